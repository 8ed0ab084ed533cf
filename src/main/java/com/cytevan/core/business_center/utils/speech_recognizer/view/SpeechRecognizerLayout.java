/*
 * Speech gesture view that inflates speech_recognizer_layout and restyles its cl_root_view through
 * the Internal hooks: the e5e5e5 drawable while held outside the cancel range, the ffffff drawable
 * after release, cancel or while inside the cancel range.
 */
package com.cytevan.core.business_center.utils.speech_recognizer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.business_center.R;

public class SpeechRecognizerLayout extends SpeechRecognizerGestureView {

    private static final String TAG = "SpeechRecognizerButton";
    /**
     * Set in init, which every constructor runs, so the hooks below find it ready before any touch
     * arrives.
     */
    ConstraintLayout mRootView;

    public SpeechRecognizerLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflating with this as root returns this view, so the lookup searches the inflated
        // children.
        View view = ViewGroup.inflate(getContext(), R.layout.speech_recognizer_layout, this);
        mRootView = (ConstraintLayout) view.findViewById(R.id.cl_root_view);
    }

    @Override
    protected void onActionCancelInternal() {
        super.onActionCancelInternal();
        mRootView.setBackgroundResource(R.drawable.corners_ffffff_radius18);
    }

    @Override
    protected void onActionDownInternal() {
        super.onActionDownInternal();
        mRootView.setBackgroundResource(R.drawable.corners_e5e5e5_radius18);
    }

    @Override
    protected void onActionUpInternal() {
        super.onActionUpInternal();
        mRootView.setBackgroundResource(R.drawable.corners_ffffff_radius18);
    }

    @Override
    protected void onTouchCancelRangeChangedInternal(boolean insideCancelRange) {
        super.onTouchCancelRangeChangedInternal(insideCancelRange);
        // For example, sliding past mCancelDistance swaps to the ffffff drawable, and sliding back
        // within it restores the e5e5e5 one.
        mRootView.setBackgroundResource(insideCancelRange ? R.drawable.corners_ffffff_radius18 : R.drawable.corners_e5e5e5_radius18);
    }

    public SpeechRecognizerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeechRecognizerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
