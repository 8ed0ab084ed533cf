package com.cytevan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

/**
 * The legacy screens' dialogs: menus of up to four items, each with its action; confirmations,
 * either answered to the activity by request code (styled dialogs) or to a given action; the
 * photo source menu (camera or album, through PhotoPicker) and its result; the call menu of a
 * shop's numbers.
 */
public class DialogHelper {

    /** The request codes PhotoPicker starts the camera and the album with. */
    private static final int TAKE_PHOTO = 2000;
    private static final int PICK_PHOTO = 2001;

    private static DialogHelper instance;

    /** The first item of a menu, or the confirmation of a confirm dialog. */
    public interface BlacklistAction {
        void onFirstItem();
    }

    /** The second item of a menu. */
    public interface DeletePhotoAction {
        void onSecondItem();
    }

    /** The third item of a menu. */
    public interface DeleteCommentAction {
        void onThirdItem();
    }

    /** The fourth item of a menu. */
    public interface DialogExtraCallback {
        void onFourthItem();
    }

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public void showMenu(Context context, String title, String first, BlacklistAction firstAction,
                         String second, DeletePhotoAction secondAction,
                         String third, DeleteCommentAction thirdAction) {
        showThreeItemMenu(context, title, first, firstAction, second, secondAction, third, thirdAction);
    }

    public void showThreeItemMenu(Context context, String title, String first, final BlacklistAction firstAction,
                                  String second, final DeletePhotoAction secondAction,
                                  String third, final DeleteCommentAction thirdAction) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(new String[]{first, second, third}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            firstAction.onFirstItem();
                        } else if (which == 1) {
                            secondAction.onSecondItem();
                        } else {
                            thirdAction.onThirdItem();
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    public void showFourItemMenu(Context context, String title, String first, final BlacklistAction firstAction,
                                 String second, final DeletePhotoAction secondAction,
                                 String third, final DeleteCommentAction thirdAction,
                                 String fourth, final DialogExtraCallback fourthAction) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(new String[]{first, second, third, fourth}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            firstAction.onFirstItem();
                        } else if (which == 1) {
                            secondAction.onSecondItem();
                        } else if (which == 2) {
                            thirdAction.onThirdItem();
                        } else {
                            fourthAction.onFourthItem();
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * A confirmation whose buttons the activity hears as a styled dialog's listener (the pressed
     * button, or the cancel), with the request code.
     */
    public void showConfirm(FragmentActivity activity, int requestCode, String message,
                            String positive, String negative) {
        SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
                .setTitle("提示").setMessage(message)
                .setPositiveButtonText(positive).setNegativeButtonText(negative)
                .setRequestCode(requestCode).show();
    }

    public void showConfirmDialog(FragmentActivity activity, int requestCode, String message,
                                  String positive, String negative) {
        showConfirm(activity, requestCode, message, positive, negative);
    }

    /** A confirmation that runs the action on its button. */
    public void showConfirmDialog(Context context, String message, String positive,
                                  final BlacklistAction action) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.onFirstItem();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /** Camera or album; the activity gets the photo's path from getImagePathFromResult. */
    public void showPhotoDialog(final Activity activity, String title) {
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhotoPicker.getInstance().launchPicker(activity, which == 0 ? TAKE_PHOTO : PICK_PHOTO);
                    }
                }).setNegativeButton("取消", null).show();
    }

    public void showDialog(Activity activity, String title) {
        showPhotoDialog(activity, title);
    }

    /** The photo's path from the camera's or the album's result, or null (cancelled, failed). */
    public String getImagePathFromResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return PhotoPicker.getInstance().resolveResult(activity, requestCode, resultCode, data);
    }

    public String handleImageResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return getImagePathFromResult(activity, requestCode, resultCode, data);
    }

    /** The numbers to choose from; the chosen one opens the dialer. */
    public void showCallDialog(final Context context, String title, final String[] numbers) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(numbers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + numbers[which].trim())));
                    }
                }).setNegativeButton("取消", null).show();
    }
}
