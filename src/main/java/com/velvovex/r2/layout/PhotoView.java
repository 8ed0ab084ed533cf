/*
 * Photo-source menu with take, album and cancel buttons. The constructors inflate photo_layout
 * into this vertical, transparent layout, and onFinishInflate looks up the three buttons. The
 * setters then attach the caller's click listeners to those buttons.
 */
package com.velvovex.r2.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvovex.r2.R;
import com.zhy.autolayout.AutoLinearLayout;

public class PhotoView extends AutoLinearLayout
{
    private TextView mTake;
    private TextView mAlbum;
    private TextView mCancel;

    public PhotoView(Context context)
    {
        super(context);
        initView(context);
    }

    public PhotoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context)
    {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.transparent);
        inflate(context, R.layout.photo_layout, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The buttons are found only here, so the setters need the view to have finished XML
        // inflation; before that their fields are null.
        findViewById();
    }

    private void findViewById()
    {
        mAlbum = (TextView)findViewById(R.id.photo_layout_id_album);
        mCancel = (TextView)findViewById(R.id.photo_layout_id_cancel);
        mTake = (TextView)findViewById(R.id.photo_layout_id_take);
    }

    /**
     * Each setter replaces any listener previously set on its button.
     */
    public void setOnTakeListener(OnClickListener onClickListener)
    {
        mTake.setOnClickListener(onClickListener);
    }

    public void setOnAlbumListener(OnClickListener onClickListener)
    {
        mAlbum.setOnClickListener(onClickListener);
    }

    public void setOnCancelListener(OnClickListener onClickListener)
    {
        mCancel.setOnClickListener(onClickListener);
    }
}
