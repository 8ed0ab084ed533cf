/*
 * Speech gesture view that inflates the speech_recognizer_button layout into itself and keeps all
 * touch handling from SpeechRecognizerGestureView; each constructor runs the parent's setup
 * through super before inflating.
 */
package com.cytevan.core.business_center.utils.speech_recognizer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.cytevan.core.business_center.R;

public class SpeechRecognizerButton extends SpeechRecognizerGestureView {

    private static final String TAG = "SpeechRecognizerButton";

    public SpeechRecognizerButton(Context context) {
        super(context);
        init();
    }

    /**
     * Inflation attaches the layout to this view as its child.
     */
    private void init() {
        ViewGroup.inflate(getContext(), R.layout.speech_recognizer_button, this);
    }

    public SpeechRecognizerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeechRecognizerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
