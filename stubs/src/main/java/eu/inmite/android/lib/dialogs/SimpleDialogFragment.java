package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Stand-in for android-styled-dialogs (eu.inmite.android.lib.dialogs, not served): a dialog with a title, a message and positive / negative buttons. The target fragment, else
 * the activity, hears the pressed button (as c) or the cancel (as b), with the request code. The
 * builder answers to the library's names.
 */
public class SimpleDialogFragment extends BaseDialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive_button";
    private static final String ARG_NEGATIVE = "negative_button";
    private static final String ARG_REQUEST_CODE = "request_code";

    /**
     * The context argument is ignored here. The builder of android-styled-dialogs keeps the
     * context, for example to read texts given as resource ids.
     */
    public static a_2 createBuilder(Context context, FragmentManager fragmentManager) {
        return new a_2(fragmentManager);
    }

    private int requestCode() {
        return getArguments() != null ? getArguments().getInt(ARG_REQUEST_CODE) : 0;
    }

    private Object listener() {
        Fragment target = getTargetFragment();
        return target != null ? target : getActivity();
    }

    /** The target fragment, else the activity, when it listens to the buttons. */
    public c getDialogListener() {
        return listener() instanceof c ? (c) listener() : null;
    }

    @Override
    protected BaseDialogFragment.a_2 a(BaseDialogFragment.a_2 builder) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        builder.a(args.getCharSequence(ARG_TITLE));
        builder.setMessage(args.getCharSequence(ARG_MESSAGE));
        if (args.getCharSequence(ARG_POSITIVE) != null) {
            builder.a(args.getCharSequence(ARG_POSITIVE), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getDialogListener() != null) {
                        getDialogListener().b(requestCode());
                    }
                    dismiss();
                }
            });
        }
        if (args.getCharSequence(ARG_NEGATIVE) != null) {
            builder.b(args.getCharSequence(ARG_NEGATIVE), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getDialogListener() != null) {
                        getDialogListener().c(requestCode());
                    }
                    dismiss();
                }
            });
        }
        return builder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener() instanceof b) {
            ((b) listener()).d(requestCode());
        }
    }

    /** The builder of a simple dialog. */
    public static class a_2 {
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();
        private String tag = "simple_dialog";

        a_2(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public a_2 setTitle(CharSequence title) {
            args.putCharSequence(ARG_TITLE, title);
            return this;
        }

        public a_2 setMessage(CharSequence message) {
            args.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        public a_2 setPositiveButtonText(CharSequence text) {
            args.putCharSequence(ARG_POSITIVE, text);
            return this;
        }

        public a_2 setNegativeButtonText(CharSequence text) {
            args.putCharSequence(ARG_NEGATIVE, text);
            return this;
        }

        public a_2 setRequestCode(int requestCode) {
            args.putInt(ARG_REQUEST_CODE, requestCode);
            return this;
        }

        public a_2 setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public SimpleDialogFragment show() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setArguments(args);
            fragment.show(fragmentManager, tag);
            return fragment;
        }
    }
}
