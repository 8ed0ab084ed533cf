package eu.inmite.android.lib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for android-styled-dialogs (eu.inmite.android.lib.dialogs, not served): a dialog fragment whose look a subclass describes to a builder (a(builder), the library's
 * build): a title, a message or a view of its own, and up to two buttons.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This stub uses a plain Dialog holding a layout built in code with a white background,
        // whereas android-styled-dialogs creates the dialog with its own dialog theme.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(a(new a_2(getActivity())).create());
        return dialog;
    }

    /** Describes the dialog to the builder. */
    protected abstract a_2 a(a_2 builder);

    /** The builder (short names: a(title), a(view), a(positive text, listener), b(negative text, listener)). */
    public static class a_2 {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence positiveText;
        private View.OnClickListener positiveListener;
        private CharSequence negativeText;
        private View.OnClickListener negativeListener;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(CharSequence title) {
            this.title = title;
            return this;
        }

        public a_2 setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public a_2 a(View view) {
            this.view = view;
            return this;
        }

        public a_2 a(CharSequence text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public a_2 b(CharSequence text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        View create() {
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(0xFFFFFFFF);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setTextColor(0xFF333333);
                root.addView(titleView);
            }
            if (view != null) {
                root.addView(view);
            } else if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(0xFF666666);
                messageView.setPadding(0, pad, 0, pad);
                root.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            addButton(buttons, negativeText, negativeListener);
            addButton(buttons, positiveText, positiveListener);
            root.addView(buttons);
            return root;
        }

        private void addButton(LinearLayout buttons, CharSequence text, View.OnClickListener listener) {
            if (text != null) {
                Button button = new Button(context);
                button.setText(text);
                button.setOnClickListener(listener);
                buttons.addView(button);
            }
        }
    }
}
