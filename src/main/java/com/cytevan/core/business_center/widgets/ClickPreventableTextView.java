/*
 * TextView whose clicks can be suppressed when a touch falls outside its clickable spans.
 * setOnClickListener keeps the caller's listener and registers the view itself, so onClick decides
 * whether to forward a click. When LocalLinkMovementMethod is installed as the movement method, it
 * inspects each touch. On a link, it fires or selects the span and sets ignoreSpannableClick;
 * elsewhere, it sets preventClick. onTouchEvent then uses these flags to decide what to report as
 * handled.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickPreventableTextView extends TextView implements View.OnClickListener{

    private View.OnClickListener clickListener;
    /**
     * preventClick drops the next onClick and is cleared by it. ignoreSpannableClick records that
     * the current touch hit a link.
     */
    private boolean                     preventClick, ignoreSpannableClick;

    public ClickPreventableTextView(Context context) {
        super(context);
    }

    public boolean ignoreSpannableClick(){
        return ignoreSpannableClick;
    }

    @Override
    public void onClick(View v) {
        if(preventClick){
            preventClick = false;
        }else{
            if(clickListener != null){
                clickListener.onClick(v);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset before super, because TextView.onTouchEvent hands the event to the movement
        // method, which may set it again for this touch. When preventClick is set, the result
        // becomes whether a link was hit, so touches on plain text are reported as unhandled.
        ignoreSpannableClick = false;
        boolean result = super.onTouchEvent(event);
        if(preventClick){
            return ignoreSpannableClick;
        }else{
            return result;
        }
    }

    public void preventNextClick(){
        this.preventClick = true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
        super.setOnClickListener(this);
    }

    public ClickPreventableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickPreventableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasFocusable() {
        // Always reports false, whatever focusability a link movement method gives the view.
        return false;//禁用获取焦点事件
    }



    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        static LocalLinkMovementMethod instance;

        /**
         * Lazily created shared instance, reused by every view that installs it.
         */
        public static LocalLinkMovementMethod getInstance() {
            if (instance == null){
                instance = new LocalLinkMovementMethod();
            }

            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                // Converts the touch into text layout coordinates. For example, x = 120 with 20 px
                // of total left padding and no scroll gives 100.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // The zero-width range at the touched offset returns the spans covering it, and
                // only the first of them is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    if(widget instanceof ClickPreventableTextView){
                        ((ClickPreventableTextView) widget).ignoreSpannableClick = true;
                    }
                    return true;
                } else {
                    // A miss clears any selection, lets Touch handle scrolling, and marks the view
                    // so that its next click is swallowed.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    if(widget instanceof ClickPreventableTextView){
                        ((ClickPreventableTextView) widget).preventClick = true;
                    }
                    return false;
                }
            }
            // Moves and other actions skip the link lookup and go only to Touch for scrolling.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
