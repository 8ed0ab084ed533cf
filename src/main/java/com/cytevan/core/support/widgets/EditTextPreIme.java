/*
 * EditText that catches the Back key before the input method can handle it, and reports it to an
 * optional listener.
 */
package com.cytevan.core.support.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextPreIme extends EditText
{

    private dispatchKeyEventPreImeListener dispatchKeyEventPreIme;

    public interface dispatchKeyEventPreImeListener
    {
        void onBack();
    }

    /**
     * Passing null removes the listener, but Back is still consumed.
     */
    public void setOnBack(dispatchKeyEventPreImeListener dispatchKeyEventPreIme)
    {
        this.dispatchKeyEventPreIme = dispatchKeyEventPreIme;
    }

    public EditTextPreIme(Context context)
    {
        super(context);
    }

    public EditTextPreIme(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public EditTextPreIme(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event)
    {
        // Matches every Back event, both key down and key up, so onBack can run more than once for
        // one press.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            if(dispatchKeyEventPreIme != null)
            {
                dispatchKeyEventPreIme.onBack();
            }
            // Consuming the event keeps the input method and the rest of the view tree from acting
            // on Back, even when no listener is set.
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

}
