/*
 * A comment input bar with a text field, a photo button, and a tool button that swaps between an
 * emoji panel and the soft keyboard. Picking a photo goes through a login check and a
 * camera-or-album dialog. The host must then forward the activity result to onActivityResult_2,
 * which previews the file and starts an upload. That upload reports back through this view's
 * ImageUpLoadListener methods with a code. Sending waits for or restarts that upload and finally
 * passes the code and the text to OnSendClick. hasPhoto, imageUrl, code and imageUpload are shared
 * by these paths. The context must be a BaseActivity for the casts to succeed.
 */
package com.cytevan.core.business_center.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.utils.LuBanImageUploadUtils;
import com.cytevan.core.business_center.utils.TakePhotosUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class SendMessageLayout extends FrameLayout implements View.OnClickListener, LuBanImageUploadUtils.ImageUpLoadListener {
    public ImageView ivPhoto;
    public RelativeLayout rlTool;
    public ImageView ivEmoji;
    public ImageView ivKeyboard;
    public EditText etMessage;
    public FaceRelativeLayout lytEmoji;
    private OnSendClick mOnSendClick;
    private OnClickAction mOnClickAction;
    /**
     * True once a picture was picked; only the delete option and clear() reset it. hasContent and
     * sendAction read it.
     */
    private boolean hasPhoto = false;
    /**
     * Upload result for the picked image. It stays null until an upload succeeds and is set to an
     * empty string when sending without a photo.
     */
    private String code;
    /**
     * Local file path of the picked picture; it is used for the preview and as the upload source.
     */
    private String imageUrl;
    /**
     * True while an upload is in flight; sendAction uses it to wait instead of sending.
     */
    private boolean imageUpload = false;
    /**
     * Set when the tool button opens the emoji panel. The keyboard change this causes is then not
     * forwarded to the outer keyboard listener.
     */
    private boolean clickFaceView = false;
    /**
     * Set only when this view launched the camera or album, so onActivityResult_2 ignores results
     * of other requests.
     */
    private boolean isClickUploadPhoto;
    /**
     * Category passed with every upload; setPostPhotoType replaces it.
     */
    private String postPhotoType = "topic_comment";

    public SendMessageLayout(Context context) {
        super(context);
        initView();
    }

    public SendMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SendMessageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SendMessageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    public void setOnSendClick(OnSendClick mOnSendClick) {
        this.mOnSendClick = mOnSendClick;
    }

    public void setOnClickAction(OnClickAction mOnClickAction) {
        this.mOnClickAction = mOnClickAction;
    }

    private void initView() {
        // With a null root the XML root's own layout_ attributes are dropped. addView below gives
        // the inflated tree the FrameLayout's default params.
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.sendmessagelayout_view, null);
        ivPhoto = (ImageView) parentView.findViewById(R.id.ivPhoto);
        rlTool = (RelativeLayout) parentView.findViewById(R.id.rlTool);
        ivEmoji = (ImageView) parentView.findViewById(R.id.ivEmoji);
        ivKeyboard = (ImageView) parentView.findViewById(R.id.ivKeyboard);
        etMessage = (EditText) parentView.findViewById(R.id.etMessage);
        lytEmoji = (FaceRelativeLayout) parentView.findViewById(R.id.lytEmoji);
        ivPhoto.setOnClickListener(this);
        rlTool.setOnClickListener(this);
        // Touching the field closes the emoji panel. Returning false lets the EditText still
        // handle the touch for cursor placement, the keyboard and its click listener.
        etMessage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lytEmoji.setVisibility(GONE);
                etMessage.requestFocus();
                return false;
            }
        });
        etMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickAction != null) {
                    mOnClickAction.onClickAction(0);
                }
                UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {

                    }
                });
            }
        });
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit recomputes whether the panel's send action is enabled.
                checkShowActionView();
            }
        });
        this.addView(parentView);
        // Must run after the lookups above, since it wires listeners onto lytEmoji and etMessage.
        initSend();
    }

    private void initSend() {
        lytEmoji.setOnFaceSelectedListener(new FaceRelativeLayout.OnFaceSelectedListener() {
            @Override
            public void onFaceSelected(String text) {
                // The face text is inserted at the cursor and the field is reset with the
                // converted text. Because setText moves the cursor, it is restored after the
                // inserted text: cursor 3 plus 4 characters gives selection 7.
                int currsorPositon = etMessage.getSelectionEnd();
                Editable editable = etMessage.getText();
                editable.insert(currsorPositon, text);
                etMessage.setText(XFacesUtil.replace(editable, etMessage));
                int length = text.length();
                etMessage.setSelection(currsorPositon + length);
            }

            @Override
            public void onDeleted() {
                // Only when something precedes the cursor. It simulates a Delete key press so the
                // editor removes what lies before the cursor.
                if (etMessage.getSelectionStart() > 0)
                    etMessage.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            @Override
            public void onSend() {
                // The panel is hidden before sending so the icons return to the keyboard-off
                // state.
                showFaceView(false);
                sendAction();
            }
        });
        etMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘上的发送键
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendAction();
                    return true;
                }
                return false;
            }
        });
    }


    public void setHintText(String hint) {
        etMessage.setHint(hint);
        // Setting a hint also opens the keyboard on the field.
        XKeyboardUtil.openKeyboard(etMessage);
    }

    public void setViewEnabled(boolean b) {
        etMessage.setEnabled(b);
        rlTool.setEnabled(b);
        ivPhoto.setEnabled(b);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivPhoto) {
            selectPhoto();
            if (mOnClickAction != null) {
                mOnClickAction.onClickAction(0);
            }
        } else if (id == R.id.rlTool) {
            // Toggle. When the panel is hidden, it is shown with the keyboard icon and the
            // keyboard is closed. Otherwise the emoji icon returns, the keyboard opens and the
            // panel hides.
            if (lytEmoji.getVisibility() == View.GONE) {
                if (ivKeyboard.getVisibility() == View.GONE) {
                    ivKeyboard.setVisibility(View.VISIBLE);
                }
                if (ivEmoji.getVisibility() == View.VISIBLE) {
                    ivEmoji.setVisibility(View.GONE);
                }

                lytEmoji.setVisibility(View.VISIBLE);
                XKeyboardUtil.closeKeyboard(getContext());
                // Marks that the coming keyboard-hidden event was caused here, so
                // addOnSoftKeyBoardVisibleListener does not pass it on.
                clickFaceView = true;
            } else {
                if (ivKeyboard.getVisibility() == View.VISIBLE) {
                    ivKeyboard.setVisibility(View.GONE);
                }
                if (ivEmoji.getVisibility() == View.GONE) {
                    ivEmoji.setVisibility(View.VISIBLE);
                }

                XKeyboardUtil.openKeyboard(etMessage);
                lytEmoji.setVisibility(View.GONE);
            }
            if (mOnClickAction != null) {
                mOnClickAction.onClickAction(0);
            }
        }
    }


    /**
     * Builds the chooser dialog: camera and album always, plus a delete entry once a photo was
     * picked.
     */
    private void onPhotoClick() {
        String cameraText = XResourcesUtil.getString(R.string.myuser_avatar_dialog_cameraupload);
        XAlertDialogUtil.Callback cameraCallback = new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                // Set before launching so that onActivityResult_2 accepts the result that comes
                // back.
                isClickUploadPhoto = true;
                TakePhotosUtil.takeSystemImageCapture((Activity) getContext());
            }
        };
        String albumText = XResourcesUtil.getString(R.string.myuser_avatar_dialog_photoupload);
        XAlertDialogUtil.Callback albumCallback = new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                isClickUploadPhoto = true;
                TakePhotosUtil.takePhotosByAlbum((Activity) getContext(), 0, 1, 1);
            }
        };
        if (!hasPhoto) {
            XAlertDialogUtil.simpleBaseDialog(getContext(), cameraText, cameraCallback, albumText, albumCallback);
        } else {
            // 已选图片时额外提供删除选项
            XAlertDialogUtil.simpleBaseDialog(getContext(), cameraText, cameraCallback, albumText, albumCallback,
                    XResourcesUtil.getString(R.string.coursesdetail_delete_photo), new XAlertDialogUtil.Callback() {
                        @Override
                        public void getCallback() {
                            // Deleting restores every photo field to its initial state and the
                            // placeholder icon, then refreshes the send action.
                            hasPhoto = false;
                            imageUpload = false;
                            code = null;
                            imageUrl = null;
                            ivPhoto.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_send_photo));
                            checkShowActionView();
                        }
                    });
        }
    }

    /**
     * Returns false for results this view did not request, so the host can route them elsewhere.
     * Past that guard it returns true even when nothing was picked, and the flag is cleared either
     * way.
     */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        if (!isClickUploadPhoto) {
            return false;
        }
        List<String> paths = TakePhotosUtil.onActivityResult((Activity) getContext(), requestCode, resultCode, data);
        boolean temp = isClickUploadPhoto;
        isClickUploadPhoto = false;
        // A null or empty list, as after a cancel, leaves the photo state as it was.
        if (null != paths && !paths.isEmpty()) {
            hasPhoto = true;
            XKeyboardUtil.openKeyboard(etMessage);
            imageUrl = paths.get(0);
            XImageLoader.get().load(ivPhoto, "file://" + imageUrl, new RoundedCornerOption(XResourcesUtil.getDimensionPixelSize(R.dimen.dp3), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP));

            // The upload starts at once, so the code is often ready before the user presses send.
            uploadImage();
        }
        return temp;
    }

    public void selectPhoto() {
        UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                onPhotoClick();
            }
        });
    }

    private void sendAction() {
        // Runs only past the login check. There are three cases: an upload is in flight, a picture
        // exists with no code, or everything is ready.
        UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                // An upload is running, so only the progress dialog is shown. imageUploadSuccess
                // sees the dialog and sends once the code arrives.
                if (imageUpload) {
                    ((BaseActivity) getContext()).showProgressDialog(getContext(), "发送中...", null);
                } else if (!imageUpload && !XTextUtil.isEmpty(imageUrl) && XTextUtil.isEmpty(code)) {
                    ((BaseActivity) getContext()).showProgressDialog(getContext(), "发送中...", null);
                    // A picture exists but has no code and nothing is uploading, as after a failed
                    // upload. The upload is restarted with the dialog up so that success sends
                    // directly.
                    uploadImage();
                } else {
                    // Either there is no picture or its code is ready. For example, hasPhoto true
                    // and code "abc" gives send("abc", text).
                    if (mOnSendClick != null) {
                        if (!hasPhoto) {
                            // Without a photo the listener gets an empty string rather than null
                            // or a code left over from before.
                            code = "";
                        }
                        mOnSendClick.send(code, etMessage.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Tells the emoji panel whether its send action should be enabled, based on hasContent.
     */
    public void checkShowActionView() {
        if (hasContent()) {
            lytEmoji.sendAction(true);
        } else {
            lytEmoji.sendAction(false);
        }
    }

    /**
     * Resets the bar after a send: text, default hint, focus, photo fields and placeholder. It
     * then closes the keyboard and disables sending.
     */
    public void clear() {
        etMessage.setText("");
        etMessage.setHint(R.string.coursesdetail_add_a_comment);
        etMessage.clearFocus();
        hasPhoto = false;
        code = null;
        imageUrl = null;
        ivPhoto.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_send_photo));
        XKeyboardUtil.closeKeyboard(getContext());
        checkShowActionView();
    }

    /**
     * False only when the text is empty and no photo is picked. Whitespace alone counts as
     * content.
     */
    public boolean hasContent() {
        if (etMessage.getText().length() == 0 && !hasPhoto) {
            return false;
        }
        return true;
    }

    private void uploadImage() {
        // Set before the request so that a send pressed during the upload waits instead of sending
        // without a code.
        imageUpload = true;
        LuBanImageUploadUtils.getInstance().initImageCode(getContext(), imageUrl, postPhotoType, 0, this);
    }

    @Override
    public void imageUploadSuccess(String code, int type) {
        // 正在显示发送进度时，上传完成后直接发送
        imageUpload = false;
        // Kept so that a later sendAction takes its last branch and sends with this code.
        this.code = code;
        if (((BaseActivity) getContext()).isProgressDialogShow()) {
            if (mOnSendClick != null) {
                mOnSendClick.send(code, etMessage.getText().toString());
            }
        }
        checkShowActionView();
    }

    @Override
    public void imageUploadFail(int responseCode, String msg, int type) {
        // The server message is shown and the dialog dismissed. code stays null, so the next send
        // restarts the upload through sendAction's second branch.
        XToastUtil.showToast(msg + "");
        imageUpload = false;
        ((BaseActivity) getContext()).dismissProgressDialog();
        checkShowActionView();
    }

    public void setText(String text) {
        etMessage.setText(text);
    }

    public interface OnSendClick {
        public void send(String code, String text);
    }

    public void hidePhotoView() {
        ivPhoto.setVisibility(View.GONE);
    }

    public boolean isFaceEmojiVisibility() {
        return lytEmoji.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows or hides the panel directly. The emoji icon and the keyboard icon are always set to
     * opposite visibility, with the keyboard icon shown while the panel is open.
     */
    public void setFaceEmojiVisibility(boolean visible) {
        if (visible) {
            if (lytEmoji.getVisibility() == View.GONE) {
                lytEmoji.setVisibility(View.VISIBLE);
            }
            if (ivEmoji.getVisibility() == View.VISIBLE) {
                ivEmoji.setVisibility(View.GONE);
            }
            if (ivKeyboard.getVisibility() == View.GONE) {
                ivKeyboard.setVisibility(View.VISIBLE);
            }
        } else {
            if (lytEmoji.getVisibility() == View.VISIBLE) {
                lytEmoji.setVisibility(View.GONE);
            }
            if (ivEmoji.getVisibility() == View.GONE) {
                ivEmoji.setVisibility(View.VISIBLE);
            }
            if (ivKeyboard.getVisibility() == View.VISIBLE) {
                ivKeyboard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wraps the caller's listener. Changes are forwarded except the one right after the tool
     * button opened the panel, and that flag is then cleared. A shown keyboard hides the panel; a
     * hidden one only re-syncs the icons through showFaceView(true). b is passed through
     * unchanged.
     */
    public void addOnSoftKeyBoardVisibleListener(final XKeyboardUtil.OnSoftKeyBoardVisibleListener listener, boolean b) {
        XKeyboardUtil.addOnSoftKeyBoardVisibleListener((Activity) getContext(), new XKeyboardUtil.OnSoftKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(boolean visible) {
                if (listener != null && !clickFaceView) {
                    listener.onSoftKeyBoardVisible(visible);
                }
                clickFaceView = false;
                if (visible) {
                    showFaceView(false);
                } else {
                    showFaceView(true);
                }

            }
        }, b);
    }

    /**
     * false hides the panel and shows the emoji icon. true never opens the panel; it only sets the
     * icons to match whether the panel is already visible.
     */
    public void showFaceView(boolean visibility) {
        if (!visibility) {
            if (lytEmoji.getVisibility() == View.VISIBLE) {
                lytEmoji.setVisibility(View.GONE);
            }
            if (ivEmoji.getVisibility() == View.GONE) {
                ivEmoji.setVisibility(View.VISIBLE);
            }
            if (ivKeyboard.getVisibility() == View.VISIBLE) {
                ivKeyboard.setVisibility(View.GONE);
            }
        } else {
            if (lytEmoji.getVisibility() == View.VISIBLE) {
                if (ivEmoji.getVisibility() == View.VISIBLE) {
                    ivEmoji.setVisibility(View.GONE);
                }
                if (ivKeyboard.getVisibility() == View.GONE) {
                    ivKeyboard.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivEmoji.getVisibility() == View.GONE) {
                    ivEmoji.setVisibility(View.VISIBLE);
                }
                if (ivKeyboard.getVisibility() == View.VISIBLE) {
                    ivKeyboard.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface OnClickAction {
        public void onClickAction(int type);
    }

    public void onDestroy() {
        // Forwards teardown to the shared upload helper; the host should call this when its screen
        // is destroyed.
        LuBanImageUploadUtils.getInstance().onDestroy();
    }

    public void setPostPhotoType(String postPhotoType) {
        this.postPhotoType = postPhotoType;
    }
}
