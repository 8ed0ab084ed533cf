/*
 * Comment input bar that switches between a collapsed state (placeholder text, praise and comment
 * icons) and an editing state (text box, photo button, emoji/keyboard toggle). It gathers typed
 * text and an optional photo. A picked photo is uploaded through LuBanImageUploadUtils as soon as
 * it is chosen, and the returned code is sent with the text through OnSendClick. The flags
 * hasPhoto and imageUpload, with imageUrl and code, track that upload: a send pressed mid-upload
 * waits behind a progress dialog and completes in imageUploadSuccess. The host must forward
 * activity results to onActivityResult_2 and register keyboard visibility through
 * addOnSoftKeyBoardVisibleListener, and the context must be a BusinessBaseActivity, since it is
 * cast to one.
 */
package com.cytevan.core.business_center.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.utils.LuBanImageUploadUtils;
import com.cytevan.core.business_center.utils.TakePhotosUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

/**帖子评论框
 */
public class SendMessageLayout1 extends FrameLayout implements View.OnClickListener, LuBanImageUploadUtils.ImageUpLoadListener{
    public TextView tvMessage;
    public ImageView ivComment;
    public ImageView ivPraise;
    public RelativeLayout rlTool;
    public EditText etMessage;
    public ImageView ivKeyboard;
    public ImageView ivEmoji;
    public FaceRelativeLayout lytEmoji;
    public ImageView ivPhoto;
    /**
     * Host callback; every use checks it for null, so the bar still works without one.
     */
    private OnSendClick mOnSendClick;

    /**
     * hasPhoto is true once a picked photo is shown; imageUpload is true only while an upload is
     * in flight; clickFaceView marks that the emoji panel just replaced the keyboard, so the next
     * keyboard event is ignored.
     */
    private boolean hasPhoto = false, imageUpload = false, clickFaceView = false;
    /**
     * Set just before the camera or album is opened, so onActivityResult_2 only consumes results
     * this view asked for.
     */
    private boolean isClickUploadPhoto;
    /**
     * Local file path of the picked photo, kept so a failed upload can be retried on send.
     */
    private String imageUrl;
    /**
     * Image code from the last successful upload; null or empty means no uploaded image is
     * attached yet.
     */
    private String code;
    /**
     * Upload category passed to initImageCode; change it with setPostPhotoType before a photo is
     * picked.
     */
    private String postPhotoType = "topic_comment";

    public SendMessageLayout1(Context context) {
        super(context);
        initView();
    }

    public SendMessageLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SendMessageLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public SendMessageLayout1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnSendClick(OnSendClick mOnSendClick) {
        this.mOnSendClick = mOnSendClick;
    }

    /**
     * Wires the emoji panel and the keyboard's send action; initView calls it last because it
     * dereferences lytEmoji and etMessage.
     */
    private void initSend(){
        lytEmoji.setOnFaceSelectedListener(new FaceRelativeLayout.OnFaceSelectedListener() {
            @Override
            public void onFaceSelected(String faceText) {
                // Inserts the face text at the cursor, rebuilds the text through
                // MyTextUtil.replace, then puts the cursor after the insertion: a cursor at 3 with
                // a 4-character face text ends at 7.
                int focusIndex = etMessage.getSelectionEnd();
                etMessage.setText(MyTextUtil.replace(etMessage.getText().insert(focusIndex, faceText), etMessage));
                etMessage.setSelection(focusIndex + faceText.length());
            }

            @Override
            public void onDeleted() {
                //有可能删除的最后一位正好是代表这个表情的图标
                if (etMessage.getSelectionStart() > 0) {
                    // Sends a real DEL key event so the EditText deletes just as the keyboard's
                    // backspace would; the check above skips it when the cursor is at the start.
                    etMessage.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }

            @Override
            public void onSend() {
                // After sending, the bar returns to its collapsed state.
                sendComment();
                lytEmoji.setVisibility(GONE);
                tvMessage.setVisibility(VISIBLE);
                ivPraise.setVisibility(VISIBLE);
                ivComment.setVisibility(VISIBLE);
                ivPhoto.setVisibility(GONE);
                rlTool.setVisibility(GONE);
            }
        });
        etMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action is consumed even when there is nothing to send, so an empty box
                // does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (hasContent())
                        sendComment();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Inflates the bar, binds the views and their listeners, and must finish before initSend runs.
     */
    private void initView() {
        // Inflated without a parent, then attached to this FrameLayout with addView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sendmessagelayout_view1, null);
        ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
        rlTool = (RelativeLayout) view.findViewById(R.id.rlTool);
        ivEmoji = (ImageView) view.findViewById(R.id.ivEmoji);
        ivKeyboard = (ImageView) view.findViewById(R.id.ivKeyboard);
        etMessage = (EditText) view.findViewById(R.id.etMessage);
        lytEmoji = (FaceRelativeLayout) view.findViewById(R.id.lytEmoji);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        ivComment = (ImageView) view.findViewById(R.id.ivComment);
        ivPraise = (ImageView) view.findViewById(R.id.ivPraise);
        ivPhoto.setOnClickListener(this);
        rlTool.setOnClickListener(this);
        ivPraise.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        // Touching the text box switches to the editing state; returning false lets the EditText
        // still handle the touch and place the cursor.
        etMessage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                XLogUtil.log().e("onSoftKeyBoardVisible==" + event.getAction());
                if (mOnSendClick != null)
                    mOnSendClick.showCount(false);
                setEdtView();
                etMessage.requestFocus();
                return false;
            }
        });
        etMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only prompts for login; nothing follows on success.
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
                // Every text change refreshes the send action state.
                checkShowActionView();
            }
        });
        addView(view);
        initSend();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // rlTool toggles between the emoji panel and the keyboard, swapping the ivEmoji and
        // ivKeyboard icons to show which one the next tap brings back.
        if (id == R.id.rlTool) {
            if (lytEmoji.getVisibility() == GONE){
                if (ivKeyboard.getVisibility() == GONE)
                    ivKeyboard.setVisibility(VISIBLE);
                if (ivEmoji.getVisibility() ==VISIBLE)
                    ivEmoji.setVisibility(GONE);

                lytEmoji.setVisibility(VISIBLE);
                XKeyboardUtil.closeKeyboard(getContext());
                // Closing the keyboard fires a keyboard-hidden event; this flag stops that event
                // from collapsing the bar.
                clickFaceView = true;
            } else {
                if (ivKeyboard.getVisibility() == VISIBLE)
                    ivKeyboard.setVisibility(GONE);
                if (ivEmoji.getVisibility() ==GONE)
                    ivEmoji.setVisibility(VISIBLE);
                XKeyboardUtil.openKeyboard(etMessage);
                lytEmoji.setVisibility(GONE);
            }
        } else if (id == R.id.ivPhoto) {
            selectPhoto();
        } else if (id == R.id.ivPraise) {
             // Praise and comment callbacks run only once the login check succeeds.
             UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
                 @Override
                 public void LoginSuccess() {
                     if (mOnSendClick != null)
                         mOnSendClick.toPraise();
                 }
             });
        } else if (id == R.id.ivComment) {
             UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
                 @Override
                 public void LoginSuccess() {
                     if (mOnSendClick != null)
                         mOnSendClick.toCommentPosition();
                 }
             });
        }
    }

    /**
     * Shows the source chooser; a third delete option appears only when a photo is already
     * attached.
     */
    private void onPhotoClick() {

        String Dialog_CameraUpload = XResourcesUtil.getString(R.string.myuser_avatar_dialog_cameraupload);
        XAlertDialogUtil.Callback firstCallback = new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                //打开相机
                isClickUploadPhoto = true;
                // The flag set above lets onActivityResult_2 claim the result; the cast needs an
                // Activity context.
                TakePhotosUtil.takeSystemImageCapture((Activity) getContext());
            }
        };

        String Dialog_PhotoUpload = XResourcesUtil.getString(R.string.myuser_avatar_dialog_photoupload);
        XAlertDialogUtil.Callback secondCallback = new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                //打开相册
                isClickUploadPhoto = true;
                TakePhotosUtil.takePhotosByAlbum((Activity) getContext(),0,1,1);
            }
        };

        if (hasPhoto) {
            String Dialog_Delete = XResourcesUtil.getString(R.string.coursesdetail_delete_photo);
            XAlertDialogUtil.simpleBaseDialog(getContext(), Dialog_CameraUpload, firstCallback,
                    Dialog_PhotoUpload, secondCallback, Dialog_Delete, new XAlertDialogUtil.Callback() {
                        @Override
                        public void getCallback() {
                            // Deleting resets all photo state and the icon, then refreshes the
                            // send action.
                            hasPhoto = false;
                            imageUpload = false;
                            code = null;
                            imageUrl = null;
                            ivPhoto.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_send_photo));
                            checkShowActionView();
                        }
                    });
        } else {
            XAlertDialogUtil.simpleBaseDialog(getContext(), Dialog_CameraUpload, firstCallback,
                    Dialog_PhotoUpload, secondCallback);
        }
    }

    /**
     * Entry point for the photo button; asks for login first.
     */
    public void selectPhoto(){
        UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                onPhotoClick();
            }
        });

    }

    /**
     * Sends after a login check, choosing a branch by upload state.
     */
    private void sendComment() {
        UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface(){
            @Override
            public void LoginSuccess() {
                // Upload still running: show the progress dialog and let imageUploadSuccess send
                // once the code arrives.
                if (imageUpload) {
                    ((BusinessBaseActivity) getContext()).showProgressDialog(getContext(), "发送中...", null);
                } else if (!imageUpload && !XTextUtil.isEmpty(imageUrl) && XTextUtil.isEmpty(code)) {
                    ((BusinessBaseActivity) getContext()).showProgressDialog(getContext(), "发送中...", null);
                    // A photo path is held but no code, as after a failed upload: show the dialog
                    // and upload again; success then sends.
                    uploadImage();
                } else if (mOnSendClick != null) {
                    // Without a photo, code is set to an empty string so send never receives null.
                    if (!hasPhoto)
                        code = "";
                    // Sends the stored code with the current text.
                    mOnSendClick.send(code,etMessage.getText().toString());
                }
            }
        });

    }

    /**
     * Resets text, hint and photo state, closes the keyboard and refreshes the send action;
     * imageUpload is left as it is.
     */
    public void clear() {
        etMessage.setText("");
        etMessage.setHint("说说你的想法");
        hasPhoto = false;
        code = null;
        imageUrl = null;
        ivPhoto.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_send_photo));
        XKeyboardUtil.closeKeyboard(getContext());
        checkShowActionView();
    }

    public void setText(String text) {
        etMessage.setText(text);
    }

    public boolean isFaceEmojiVisibility(){
        return lytEmoji.getVisibility() == VISIBLE;
    }

    /**
     * true opens the emoji panel with the keyboard icon; false collapses the bar, showing the
     * placeholder only when the text box is empty.
     */
    public void setFaceEmojiVisibility(boolean isInvisibility){
        if (isInvisibility){
            if (lytEmoji.getVisibility() == GONE)
                lytEmoji.setVisibility(VISIBLE);
            if (ivEmoji.getVisibility() ==VISIBLE)
                ivEmoji.setVisibility(GONE);
            if (ivKeyboard.getVisibility() == GONE)
                ivKeyboard.setVisibility(VISIBLE);
        }else {
            XLogUtil.log().e("onSoftKeyBoardVisible==" + "tvMessage");
            if (XTextUtil.isEmpty(etMessage.getText().toString())) {
                tvMessage.setVisibility(VISIBLE);
            } else {
                tvMessage.setVisibility(GONE);
            }
            ivPraise.setVisibility(VISIBLE);
            ivComment.setVisibility(VISIBLE);
            ivPhoto.setVisibility(GONE);
            rlTool.setVisibility(GONE);
            if (lytEmoji.getVisibility()==VISIBLE)
                lytEmoji.setVisibility(GONE);
            if (ivEmoji.getVisibility() ==GONE)
                ivEmoji.setVisibility(VISIBLE);
            if (ivKeyboard.getVisibility() == VISIBLE)
                ivKeyboard.setVisibility(GONE);
        }
    }

    /**
     * Switches to editing, shows the given hint and opens the keyboard.
     */
    public  void setHintText(String text){
        setEdtView();
        etMessage.setHint(text);
        XKeyboardUtil.openKeyboard(etMessage);
    }
    /**
     * Registers a keyboard listener that keeps this bar in step with the keyboard and forwards
     * events to the given listener.
     */
    public void addOnSoftKeyBoardVisibleListener(final XKeyboardUtil.OnSoftKeyBoardVisibleListener onSoftKeyBoardVisibleListener,boolean isShowEmoji){
        XKeyboardUtil.addOnSoftKeyBoardVisibleListener((Activity)getContext(), new XKeyboardUtil.OnSoftKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(boolean visible) {
                XLogUtil.log().e("onSoftKeyBoardVisible==" + visible);
                // A keyboard-hidden event caused by opening the emoji panel is skipped here and
                // not forwarded.
                if (!visible&&!clickFaceView) {
                    XLogUtil.log().e("onSoftKeyBoardVisible==" + "1tvSendmessagelayoutMessage");
                    if (XTextUtil.isEmpty(etMessage.getText().toString())) {
                        tvMessage.setVisibility(VISIBLE);
                    } else {
                        tvMessage.setVisibility(GONE);
                    }
                    ivPraise.setVisibility(VISIBLE);
                    ivComment.setVisibility(VISIBLE);
                    ivPhoto.setVisibility(GONE);
                    rlTool.setVisibility(GONE);
                }

                if (onSoftKeyBoardVisibleListener != null&&!clickFaceView)
                    onSoftKeyBoardVisibleListener.onSoftKeyBoardVisible(visible);
                // Cleared after each event, so only the first event after an emoji toggle is
                // skipped.
                clickFaceView = false;
                if (visible){
                    // With a photo attached, showing the keyboard restores the editing state.
                    if (hasPhoto)
                        setEdtView();
                    if (lytEmoji.getVisibility()==VISIBLE)
                        lytEmoji.setVisibility(GONE);
                    if (ivEmoji.getVisibility() ==GONE)
                        ivEmoji.setVisibility(VISIBLE);
                    if (ivKeyboard.getVisibility() == VISIBLE)
                        ivKeyboard.setVisibility(GONE);

                }else {
                    // Keyboard hidden: the icons reflect whether the emoji panel is what replaced
                    // it.
                    if (lytEmoji.getVisibility()==VISIBLE) {
                        if (ivEmoji.getVisibility() ==VISIBLE)
                            ivEmoji.setVisibility(GONE);
                        if (ivKeyboard.getVisibility() == GONE)
                            ivKeyboard.setVisibility(VISIBLE);
                    }else {
                        if (ivEmoji.getVisibility() ==GONE)
                            ivEmoji.setVisibility(VISIBLE);
                        if (ivKeyboard.getVisibility() == VISIBLE)
                            ivKeyboard.setVisibility(GONE);
                    }
                }
            }
        },isShowEmoji);
    }
    /**
     * True when there is text or an attached photo, even one still uploading.
     */
    public boolean hasContent() {
        return etMessage.getText().length() != 0 || hasPhoto;
    }

    /**
     * Called after text edits, photo removal and upload results to pass the current content state
     * to lytEmoji.sendAction.
     */
    public void checkShowActionView() {
        if (hasContent()) {
            lytEmoji.sendAction(true);
        } else {
            lytEmoji.sendAction(false);
        }
    }

    /**
     * Returns false when this view did not start the picker, so the host can handle the result;
     * otherwise it clears the flag and returns true, even when no photo came back.
     */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        if (!isClickUploadPhoto)
            return false;
        isClickUploadPhoto = false;

        List<String> selectPhotoPath = TakePhotosUtil.onActivityResult((Activity) getContext(),
                requestCode, resultCode, data);
        if (selectPhotoPath != null && !selectPhotoPath.isEmpty()) {
            hasPhoto = true;
            XKeyboardUtil.openKeyboard(etMessage);
            // Only the first path is used; the preview loads from the local file and the upload
            // starts at once.
            imageUrl = selectPhotoPath.get(0);
            XImageLoader.get().load(ivPhoto, "file://" + imageUrl);
            uploadImage();
        }
        return true;
    }


    /**
     * imageUpload is set before the call so that sendComment waits for this upload; position 0
     * comes back in the callbacks.
     */
    private void uploadImage() {
        imageUpload = true;
        LuBanImageUploadUtils.getInstance().initImageCode(getContext(), imageUrl, postPhotoType,0,SendMessageLayout1.this);
    }

    public void setPostPhotoType(String postPhotoType) {
        this.postPhotoType = postPhotoType;
    }
    /**
     * Forwards to the shared uploader; call it from the host's teardown.
     */
    public void onDestroy(){
        LuBanImageUploadUtils.getInstance().onDestroy();
    }
    /**
     * Editing state: hides the collapsed controls and shows the photo and emoji buttons.
     */
    private void setEdtView(){
        tvMessage.setVisibility(GONE);
        lytEmoji.setVisibility(GONE);
        ivComment.setVisibility(GONE);
        ivPraise.setVisibility(GONE);
        ivPhoto.setVisibility(VISIBLE);
        rlTool.setVisibility(VISIBLE);
    }

    /**
     * send receives the image code and text; showCount(false) is called when the box is touched;
     * toCommentPosition and toPraise follow a login check.
     */
    public interface OnSendClick{
        void send(String code,String content);
        void showCount(boolean isShow);
        void toCommentPosition();
        void toPraise();
    }

    @Override
    public void imageUploadSuccess(String code, int position) {
        imageUpload = false;
        this.code = code;
        // Sends only if the progress dialog is up, meaning send was already pressed; otherwise the
        // code is kept for the next send.
        if (((BusinessBaseActivity) getContext()).isProgressDialogShow() && mOnSendClick != null) {
            mOnSendClick.send(code, etMessage.getText().toString());
        }
        checkShowActionView();
    }

    @Override
    public void imageUploadFail(int errorCode, String errorMessage, int position) {
        // Shows the error, clears the upload flag and dismisses the dialog; imageUrl is kept so
        // the next send retries the upload.
        XToastUtil.showToast("" + errorMessage);
        imageUpload = false;
        ((BusinessBaseActivity) getContext()).dismissProgressDialog();
        checkShowActionView();
    }
}
