/*
 * Provides a search bar with a text field, a back control and an optional post button, all
 * inflated into this ConstraintLayout. A styled boolean, read once at construction, decides
 * whether the back control is the arrow image or the text view. Either control closes the hosting
 * Activity. getBackButton returns whichever of the two that choice made visible.
 * setPostOpusAvailable shows the post button and routes its clicks to the supplied listener.
 */
package com.cytevan.core.business_center.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.business_center.R;

public class MJBSearchBar extends ConstraintLayout {

    public static final String TAG = "MJBSearchBar";

    private EditText etSearch;
    private ImageView ivBack;
    private TextView ivPostOpus;
    private TextView tvBack;
    /**
     * Public and read once in init; changing it later alters only what getBackButton returns, not
     * which control is shown.
     */
    public boolean showArrow;

    private OnPostOpusClickedListener mOnPostOpusClickedListener;

    public MJBSearchBar(Context context) {
        this(context, null);
    }

    public MJBSearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MJBSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MJBSearchBar);
        showArrow = typedArray.getBoolean(R.styleable.MJBToolbar_showLine, false);
        // The TypedArray is recycled right after the flag is read, before any views exist.
        typedArray.recycle();

        // Passing this as the root attaches the layout directly to the bar, so contentView is the
        // bar itself.
        View contentView = inflate(getContext(), R.layout.mjb_search_bar, this);

        etSearch = (EditText) contentView.findViewById(R.id.et_search);
        ivBack = (ImageView) contentView.findViewById(R.id.iv_cancel);
        tvBack = (TextView) contentView.findViewById(R.id.tv_cancel);
        ivPostOpus = (TextView) contentView.findViewById(R.id.tv_post_opus);

        ivBack.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        tvBack.setVisibility(showArrow ? View.GONE : View.VISIBLE);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() runs only when the view was created with an Activity context; in any
                // other context the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        tvBack.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public View getBackButton(){
        return showArrow ? ivBack : tvBack;
    }

    public EditText getEtSearch(){
        return etSearch;
    }

    public void setHint(String hint){
        if(!TextUtils.isEmpty(hint)){
            etSearch.setHint(hint);
            // Keeps the cursor at the end of any existing text; an empty or null hint leaves the
            // current hint unchanged.
            etSearch.setSelection(etSearch.getText().length());
        }
    }

    public void setPostOpusAvailable(@NonNull OnPostOpusClickedListener listener) {
        ivPostOpus.setVisibility(VISIBLE);
        // INVISIBLE hides the text back control but keeps its space in the layout.
        tvBack.setVisibility(INVISIBLE);

        mOnPostOpusClickedListener = listener;
        ivPostOpus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is marked non-null, so the click calls it without a check.
                mOnPostOpusClickedListener.onPostOpus();
            }
        });
    }

    public interface OnPostOpusClickedListener {
        void onPostOpus();
    }
}
