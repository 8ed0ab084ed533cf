/*
 * Inflates a title above an EditText and applies the title, content text, text colour, gravity and
 * edit-enabled flag read from the TitleTextLayout styleable. Text access and change listeners pass
 * straight through to the EditText, and a click listener also fires on touch-up inside it.
 */
package com.cytevan.core.support.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.support.R;

public class TitleEditLayout extends LinearLayout{

	public EditText edtContent;
	
	String title;
	String content;
	
	int color;

	int gravity;

	boolean editenabled = true;
	
	
	public TitleEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The attributes are recycled in finally even when a read throws.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TitleTextLayout);
		try{
			title = attributes.getString(R.styleable.TitleTextLayout_titlelayout_title);
			content = attributes.getString(R.styleable.TitleTextLayout_titlelayout_content);
			color = attributes.getColor(R.styleable.TitleTextLayout_titlelayout_content_color, 0);
			// A missing gravity attribute gives 0, which the != 0 check below skips.
			gravity = attributes.getInt(R.styleable.TitleTextLayout_titlelayout_content_gravity, 0);
			editenabled = attributes.getBoolean(R.styleable.TitleTextLayout_titlelayout_content_editenabled, true);
		}finally{
			attributes.recycle();
		}
		inflate(context, R.layout.title_edit_layout, this);
		edtContent = (EditText) findViewById(R.id.title_edit_content);
		if(title != null){
			((TextView)findViewById(R.id.title_edit_title)).setText(
					String.valueOf(title));
		}
		if(content != null){
			edtContent.setText(String.valueOf(content));
		}
		// A colour of 0 counts as unset, so the layout's own text colour stays.
		if(color != 0){
			edtContent.setTextColor(color);
		}
		if(gravity != 0){
			edtContent.setGravity(gravity);
		}
		if(!editenabled){
			edtContent.setCursorVisible(false);
			// TYPE_NULL with a hidden cursor stops typing while the field still receives touches.
			edtContent.setInputType(InputType.TYPE_NULL);
		}
		
	}
	
	/**
	 * Inflates nothing, so edtContent stays null and every method here that uses it needs the
	 * attribute constructor.
	 */
	public TitleEditLayout(Context context) {
		super(context);
	}
	
	public void addTextChangedListener(TextWatcher watcher){
		edtContent.addTextChangedListener(watcher);
	}
	
	public Editable getText(){
		return edtContent.getText();
	}
	
	public void setText(String text){
		edtContent.setText(text);
	}
	@Override
	public void setOnClickListener(final OnClickListener listener) {
		super.setOnClickListener(listener);
		// Replaces any touch listener already on the EditText; returning false keeps its own focus
		// and cursor handling working.
		edtContent.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP fires, so a single tap reports one click.
				if(event.getAction() == MotionEvent.ACTION_UP && listener != null){
					listener.onClick(TitleEditLayout.this);
				}
				return false;
			}
		});
	}
}
