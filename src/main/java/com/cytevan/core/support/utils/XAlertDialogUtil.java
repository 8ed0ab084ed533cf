/*
 * Builds and shows the app's dialogs: loading and progress dialogs that are returned unshown to
 * the caller, list dialogs that map each clicked row to its own callback, a single-choice list,
 * and one- or two-button message dialogs. Every AlertDialog except the single-choice list comes
 * from createAlertDialog. That method applies the theme stored by setTheme, which is static state
 * shared by every caller, so setTheme must run before any builder that should use it. The three
 * progress-style dialogs put their text in a tv_message view, which setProgressDialogMsg later
 * rewrites. Message dialogs route button clicks through a DetachableClickListener and are shown
 * only when the context is an Activity that is not finishing, or, for any other context, when show
 * does not throw.
 */
package com.cytevan.core.support.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.cytevan.core.support.R;
import com.cytevan.core.support.dialog.DetachableClickListener;

/**
 * Holds only static members, so a theme set anywhere applies to every later dialog built through
 * createAlertDialog.
 */
public class XAlertDialogUtil {




    /**
     * A value of 0 means no theme was set. The field keeps its value for the whole process until
     * setTheme is called again.
     */
    private static int theme;




    /**
     * Returns an unshown builder. With theme 0, the state before setTheme is called or after
     * setTheme(0), the builder takes its default theme from the context.
     */
    public static AlertDialog.Builder createAlertDialog(Context context) {

        if (theme != 0) {
            return new AlertDialog.Builder(context , theme);
        } else {
            return new AlertDialog.Builder(context);
        }

    }

    /**
     * Returns the dialog unshown, so the caller shows and dismisses it. A null or empty message
     * keeps the text the layout already has. isCancelable controls both the back key and touches
     * outside, and the cancel listener is attached only when it is non-null.
     */
    public static Dialog createTranslucenceDialog(Activity activity, String message, boolean isCancelable, DialogInterface.OnCancelListener mCanceledListener){
        Dialog progressDialog = new Dialog(activity,R.style.NormalDialogThemeWithOutAnim);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_translucence_loading, null);
        progressDialog.setContentView(contentView);
        TextView tvMsg = (TextView) contentView.findViewById(R.id.tv_loading_msg);
        if(!TextUtils.isEmpty(message)) {
            tvMsg.setText(message);
        }
        Window dialogWindow = progressDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Only the width is fixed, to the dp120 dimension in pixels, and the window is centred.
        // The height keeps whatever the style and layout give it.
        layoutParams.width = XResourcesUtil.getDimensionPixelSize(R.dimen.dp120);
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        progressDialog.setCancelable(isCancelable);
        progressDialog.setCanceledOnTouchOutside(isCancelable);

        if (mCanceledListener !=  null) {
            progressDialog.setOnCancelListener(mCanceledListener);
        }

        return progressDialog;
    }

    /**
     * The dialog cannot be cancelled by the back key or by a touch outside, so the caller must
     * dismiss it. Its text sits in tv_message, which setProgressDialogMsg can change later.
     */
    public static Dialog getProgressDialog(Context context ,@NonNull final String msg){
        Dialog progress = new Dialog(context, R.style.SimpleDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.myprogess_dialog, null);

        TextView textView = ((TextView) view.findViewById(R.id.tv_message));

        textView.setText(msg);

        progress.setContentView(view);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);

        return progress;
    }

    /**
     * Works like progressDialog but uses the horizontal style and layout. The text may be null,
     * and the callback may be null, in which case back only dismisses the dialog.
     */
    public static  Dialog horizontalLoadingDialog (Context context ,String text  , final Callback callback) {
        Dialog progress = new Dialog(context, R.style.HorizontalSimpleDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_loading_dialog, null);

        TextView textView = ((TextView) view.findViewById(R.id.tv_message));

        textView.setText(text);
        progress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Because setCancelable(false) blocks cancelling on back, this listener is what
                // lets back close the dialog. Only the first event of a key press, with repeat
                // count 0, runs the callback and then dismisses.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (callback != null) {
                        callback.getCallback();
                    }

                    dialog.dismiss();
                }
                // Returning false does not consume the event. Default handling still sees the key,
                // but it does not cancel the dialog because the dialog is not cancelable.
                return false;
            }
        });
        progress.setContentView(view);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);

        return progress;

    }

    /**
     * Uses the same style and layout as getProgressDialog, and adds the back-key handling: on
     * back, the callback runs first and the dialog is then dismissed.
     */
    public static  Dialog progressDialog (Context context ,String text  , final Callback callback) {
        Dialog progress = new Dialog(context, R.style.SimpleDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.myprogess_dialog, null);

        TextView textView = ((TextView) view.findViewById(R.id.tv_message));

        textView.setText(text);
        progress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (callback != null) {
                        callback.getCallback();
                    }

                    dialog.dismiss();
                }
                return false;
            }
        });
        progress.setContentView(view);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);

        return progress;

    }

    /**
     * Looks the view up in the dialog's current content. The translucence dialog uses
     * tv_loading_msg instead, so for it, or for any dialog without tv_message, this call does
     * nothing.
     */
    public static void setProgressDialogMsg(Dialog progress , String msg) {

        TextView textView = ((TextView) progress.findViewById(R.id.tv_message));
        if(textView != null)
            textView.setText(msg);
    }

    /**
     * Only builders created after this call pick up the theme; dialogs already built keep theirs.
     * Passing 0 returns to the context's default theme.
     */
    public static void setTheme(int theme) {
        XAlertDialogUtil.theme = theme;
    }

    /**
     * 单个控件的对话框
     */
    public static void simpleBaseDialog(Context context, String title, String msg, final Callback callback) {
        // The message becomes the only row of a list. Tapping it runs the callback, and the list
        // click also closes the dialog.
        AlertDialog.Builder builder = createAlertDialog(context);

        builder.setTitle(title).setItems(new String[]{msg}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (callback != null) {
                    callback.getCallback();
                }
            }
        });

        // The cancel button is added only when a title is given. With a null title, the dialog has
        // no title and no button, and it closes through the row, the back key or a touch outside.
        if (title != null)
            builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 单个控件的对话框
     */
    public static void simpleBaseDialog(Context context, String title, String msg, final Callback callback, String negativeButtonText) {
        // Shows a plain message with a single negative button. A null or empty label falls back to
        // 取消. A click runs the callback first and then cancels the dialog.
        createAlertDialog(context).setTitle(title).setMessage(msg).setNegativeButton(TextUtils.isEmpty(negativeButtonText) ? "取消" : negativeButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.getCallback();
                }
                dialog.cancel();
            }
        }).create().show();
    }

    /**
     * 两个控件的对话框
     */
    public static void simpleBaseDialog(Context context, String msg1, final Callback callback1, String msg2, final Callback callback2) {
        // Passing a null title also leaves out the cancel button.
        simpleBaseDialog(context,null,msg1,callback1,msg2,callback2);
    }

    /**
     * 两个控件的对话框
     */
    public static void simpleBaseDialog(Context context, String title, String msg1, final Callback callback1, String msg2, final Callback callback2) {
        AlertDialog.Builder builder = createAlertDialog(context);

        builder.setTitle(title).setItems(new String[]{msg1, msg2}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // i is the position of the tapped row, so 0 runs callback1 for msg1 and 1 runs
                // callback2 for msg2. A null callback makes that row only close the dialog.
                switch (i) {
                    case 0:
                        if (callback1 != null) {
                            callback1.getCallback();
                        }
                        break;
                    case 1:
                        if (callback2 != null) {
                            callback2.getCallback();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        if (title != null) {
            builder.setNegativeButton("取消", null);
        }
        builder.create().show();

    }

    /**
     * 三个控件的对话框
     */
    public static void simpleBaseDialog(Context context, String msg1, final Callback callback1, String msg2, final Callback callback2, String msg3, final Callback callback3) {
        // Delegates with a null title, so the dialog has no title and no cancel button.
        simpleBaseDialog(context,null,msg1,callback1,msg2,callback2,msg3,callback3);
    }

    /**
     * 三个控件的对话框
     */
    public static void simpleBaseDialog(Context context, String title, String msg1, final Callback callback1, String msg2, final Callback callback2, String msg3, final Callback callback3) {
        AlertDialog.Builder builder = createAlertDialog(context);

        builder.setTitle(title).setItems(new String[]{msg1, msg2, msg3}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        if (callback1 != null) {
                            callback1.getCallback();
                        }
                        break;
                    case 1:
                        if (callback2 != null) {
                            callback2.getCallback();
                        }
                        break;
                    case 2:
                        if (callback3 != null) {
                            callback3.getCallback();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        if (title != null) {
            builder.setNegativeButton("取消", null);
        }
        builder.create().show();


    }

    /**
     * 四个控件的对话框
     */
    public static void simpleBaseDialog(Context context, String msg1, final Callback callback1, String msg2, final Callback callback2, String msg3, final Callback callback3, String msg4, final Callback callback4) {
        // Delegates with a null title, so the dialog has no title and no cancel button.
        simpleBaseDialog(context,null,msg1,callback1,msg2,callback2,msg3,callback3,msg4,callback4);
    }

    /**
     * 四个控件的对话框
     */
    public static void simpleBaseDialog(Context context, String title, String msg1, final Callback callback1, String msg2, final Callback callback2, String msg3, final Callback callback3, String msg4, final Callback callback4) {
        // Follows the same pattern as the two-row overload, with rows 0 to 3 mapped to callback1
        // to callback4.
        AlertDialog.Builder builder = createAlertDialog(context);

        builder.setTitle(title).setItems(new String[]{msg1, msg2, msg3, msg4}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        if (callback1 != null) {
                            callback1.getCallback();
                        }
                        break;
                    case 1:
                        if (callback2 != null) {
                            callback2.getCallback();
                        }
                        break;
                    case 2:
                        if (callback3 != null) {
                            callback3.getCallback();
                        }
                        break;
                    case 3:
                        if (callback4 != null) {
                            callback4.getCallback();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        if (title != null) {
            builder.setNegativeButton("取消", null);
        }
        builder.create().show();

    }

    /**
     * 五个控件的对话框
     */
    public static void simpleBaseDialog(Context context, String title, String msg1, final Callback callback1, String msg2, final Callback callback2,
                                        String msg3, final Callback callback3, String msg4, final Callback callback4, String msg5, final Callback callback5) {
        // This five-row form has no overload without a title. Pass null to leave out both the
        // title and the cancel button.
        AlertDialog.Builder builder = createAlertDialog(context);

        builder.setTitle(title).setItems(new String[]{msg1, msg2, msg3, msg4, msg5}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                switch (i) {
                    case 0:
                        if (callback1 != null) {
                            callback1.getCallback();
                        }
                        break;
                    case 1:
                        if (callback2 != null) {
                            callback2.getCallback();
                        }
                        break;
                    case 2:
                        if (callback3 != null) {
                            callback3.getCallback();
                        }
                        break;
                    case 3:
                        if (callback4 != null) {
                            callback4.getCallback();
                        }
                        break;
                    case 4:
                        if (callback5 != null) {
                            callback5.getCallback();
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        if (title != null) {
            builder.setNegativeButton("取消", null);
        }
        builder.create().show();

    }

    public static void singleChoiceItemsDialog(Context context , String title , final String[] items ,final String selectedItem , final StringCallback callback){
        // Works out which row starts checked. For items {"A","B","C"}: an empty selectedItem gives
        // 0, so "A" is checked; "B" gives 1; "D" is not found and gives -1, so nothing is checked.
        int selectedPos = 0;
        if(!XTextUtil.isEmpty(selectedItem)){
            selectedPos = -1;
            for(int i =0;i<items.length;i++){
                // equals is called on each entry, so when selectedItem is not empty every entry of
                // items must be non-null.
                if(items[i].equals(selectedItem)){
                    selectedPos = i;
                    break;
                }
            }
        }

        // This dialog uses the fixed AlertDialogStyle rather than the shared theme. callback is
        // called without a null check, so it must be non-null. A tap passes the chosen string and
        // closes the dialog.
        new AlertDialog.Builder(context , R.style.AlertDialogStyle).setTitle(title).setSingleChoiceItems(items, selectedPos, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.getCallback(items[which]);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Delegates with a null title.
     */
    public static void myAlertDialog(Context context, String msg, String firstOption, final Callback callback1, String secondOption, final Callback callback2) {
        myAlertDialog(context,null,msg,firstOption,callback1,secondOption,callback2);
    }

    /*成对出现的控件组合起来的AlertDialog*/

    /**
     * 自定义AlertDialog
     */
    public static void myAlertDialog(Context context, String title, String msg, String firstOption, final Callback callback1, String secondOption, final Callback callback2) {

        // firstOption is the negative button and runs callback1, and secondOption is the positive
        // button and runs callback2. Both buttons share this single wrapped listener.
        DetachableClickListener clickListener = DetachableClickListener.wrap(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (callback1 != null) {
                        callback1.getCallback();
                    }
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (callback2 != null) {
                        callback2.getCallback();
                    }
                }

            }
        });

        Dialog alertDialog = createAlertDialog(context).setTitle(title).setMessage(msg).setNegativeButton(firstOption, clickListener).setPositiveButton(secondOption, clickListener).create();
        // Ties the wrapped listener to the dialog through DetachableClickListener.clearOnDetach,
        // once the dialog exists.
        clickListener.clearOnDetach(alertDialog);
        // The builder is already created before this check. A null context only skips the show
        // step.
        if (context == null) {
            return;
        }
        // An Activity that is finishing cannot host a new dialog, so the dialog is only logged,
        // never shown.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                alertDialog.show();
            } else {
                XLogUtil.log().e("activity is finished already, cancel dialog show!");
            }
        } else {
            // Showing from a context that is not an Activity can throw. The exception is caught
            // and logged, and no dialog appears.
            try {
                alertDialog.show();
            } catch (Exception e) {
                XLogUtil.log().e("use global alert dialog , show error!");
            }
        }

    }

    public static void myAlertDialog(Context context, String msg, String firstOption, final Callback callback1) {
        // Passes an empty title rather than null, unlike the two-button overload.
        myAlertDialog(context,"",msg,firstOption,callback1);
    }

    /**
     * Has only a negative button, which runs callback1. There is no positive button.
     */
    public static void myAlertDialog(Context context, String title,String msg, String firstOption, final Callback callback1){
        DetachableClickListener clickListener = DetachableClickListener.wrap(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (callback1 != null) {
                        callback1.getCallback();
                    }
                }
            }
        });
       Dialog alertDialog = createAlertDialog(context).setTitle(title).setMessage(msg).setNegativeButton(firstOption, clickListener).create();

        clickListener.clearOnDetach(alertDialog);
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                alertDialog.show();
            } else {
                XLogUtil.log().e("activity is finished already, cancel dialog show!");
            }
        } else {
            try {
                alertDialog.show();
            } catch (Exception e) {
                XLogUtil.log().e("use global alert dialog , show error!");
            }
        }
    }


    /**
     * Same as myAlertDialog, except that a non-Activity context gets a system alert window type
     * (TYPE_APPLICATION_OVERLAY from Android O on, TYPE_SYSTEM_ALERT before) so
     * it can appear without an Activity. If that fails, the error is logged and nothing is shown.
     */
    public static void showAlertDialogWithSystemAlertType(Context context, String title, String msg, String firstOption, final Callback callback1, String secondOption, final Callback callback2)  {

        DetachableClickListener clickListener = DetachableClickListener.wrap(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (callback1 != null) {
                        callback1.getCallback();
                    }
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (callback2 != null) {
                        callback2.getCallback();
                    }
                }

            }

        });
        Dialog alertDialog = createAlertDialog(context).setTitle(title).setMessage(msg).setNegativeButton(firstOption, clickListener).setPositiveButton(secondOption, clickListener).create();
        clickListener.clearOnDetach(alertDialog);
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                alertDialog.show();
            } else {
                XLogUtil.log().e("activity is finished already, cancel dialog show!");
            }
        } else {
            try {
                // The window type has to be set before show so that the window is added as an
                // overlay. Without the system alert window permission, show throws and the error
                // is only logged.
                alertDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                alertDialog.show();
            } catch (Exception e) {
                XLogUtil.log().e("use global alert dialog , show error!");
            }
        }

    }


    /**
     * 单击检点或AlertDialog回调
     */
    public interface Callback {
        /**
         * Called with no arguments when the row or button it is bound to is clicked, or on back
         * for the progress dialogs.
         */
        public abstract void getCallback();
    }
    /**
     * 单击检点或AlertDialog回调
     */
    public interface StringCallback {
        /**
         * Receives the string of the item chosen in singleChoiceItemsDialog.
         */
        public abstract void getCallback(String string);
    }

}
