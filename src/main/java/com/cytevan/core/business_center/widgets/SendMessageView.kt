/*
 * A comment input bar that combines a text field, an emoji panel (frlEmoji), an optional photo
 * attachment and a spacer sized to the soft keyboard. Typing, face selection and photo changes all
 * report hasContent to frlEmoji, so the panel always knows whether there is something to send. The
 * photo button opens a camera, album or delete dialog, and the host must forward activity results
 * to onActivityResult_2, which stores the chosen path in imagePath. Sending, from the IME send key
 * or the panel's onSend, goes through a login check and then calls sendClick, either directly or
 * after uploading the image. The host should call onDestroy to cancel any upload in progress.
 */
package com.cytevan.core.business_center.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.utils.ImageUpload
import com.cytevan.core.business_center.utils.TakePhotosUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.XFacesUtil
import com.cytevan.core.business_center.utils.subscribeBy
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widgets.RoundedView
import core.support.unsafeLazy
import rx.Subscription

/**
 * The layout is inflated into this frame during init, so every lazy findViewById below resolves
 * against view_send_message. The context is cast to Activity and BaseActivity in several paths, so
 * it must be one.
 */
class SendMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {


    internal val imageUpload by unsafeLazy { ImageUpload(context) }
    internal val ivPhoto: RoundedView by unsafeLazy { findViewById<RoundedView>(R.id.ivPhoto) }
    internal val frlEmoji by unsafeLazy { findViewById<FaceRelativeLayout>(R.id.frlEmoji) }
    private val rlTool by unsafeLazy { findViewById<RelativeLayout>(R.id.rlTool) }
    internal val etMessage by unsafeLazy { findViewById<EditText>(R.id.etMessage) }
    private val ivKeyboard: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivKeyboard) }
    private val ivEmoji: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivEmoji) }
    private val vSpace: View by unsafeLazy { findViewById<View>(R.id.vSpace) }


    /**
     * This is the local file path of the attached image. Null or empty means there is no
     * attachment, and both hasContent and sendAction check for that.
     */
    private var imagePath: String? = null
    private var imageUploadSubscription: Subscription? = null
    /**
     * This is set just before the camera or album is launched, so onActivityResult_2 only consumes
     * results this view started. onActivityResult_2 clears it on every path after that check.
     */
    private var isClickUploadPhoto = false
    /**
     * These two flags are only written inside this view. The host reads and writes them through
     * isClickFaceView, isClickPhotoView and their setters.
     */
    private var isClickFaceView = false
    private var isClickPhotoView = false

    /**
     * This is passed as the type argument to buildUploadImageObservable, and setPostPhotoType
     * replaces it.
     */
    private var postPhotoType = "topic_comment"

    /**
     * This receives the uploaded image code, which is null for a text-only send, together with the
     * current message text.
     */
    private var sendClick: ((imageCode: String?, content: String) -> Unit)? = null
    private var clickAction: ((Action) -> Unit)? = null


    enum class Action {
        Message, Photo, Tool
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_send_message, this)
        initListener()
    }

    private fun initListener() {
        // The empty listener makes the bar clickable, so taps on its background are consumed here
        // instead of reaching the views behind it.
        setOnClickListener { }

        ivPhoto.setOnClickListener {
            isClickFaceView = false
            isClickPhotoView = true

            // The keyboard and the emoji panel are both closed before the dialog appears, so
            // neither stays open behind it.
            XKeyboardUtil.closeKeyboard(context)
            closeFaceLayout()
            clickAction?.invoke(Action.Photo)

            val cameraUpload = XResourcesUtil.getString(R.string.myuser_avatar_dialog_cameraupload)
            val cameraUploadClick: () -> Unit = {
                isClickUploadPhoto = true
                TakePhotosUtil.takeSystemImageCapture(context as Activity)
            }

            val photoUpload = XResourcesUtil.getString(R.string.myuser_avatar_dialog_photoupload)
            val photoUploadClick: () -> Unit = {
                isClickUploadPhoto = true
                TakePhotosUtil.takePhotosByAlbum(context as Activity, 0, 1, 1)
            }

            val builder = AlertDialog.Builder(context)
            // The delete entry is added only when an image is attached, so index 2 can occur only
            // in this branch.
            if (!imagePath.isNullOrEmpty()) {
                builder.setItems(
                    arrayOf(
                        cameraUpload, photoUpload, XResourcesUtil.getString(R.string.coursesdetail_delete_photo)
                    )
                ) { _, which ->
                    when (which) {
                        0 -> cameraUploadClick.invoke()
                        1 -> photoUploadClick.invoke()

                        // Delete drops the path, restores the placeholder icon, reopens the
                        // keyboard and refreshes the send state, because removing the image may
                        // leave nothing to send.
                        2 -> {
                            imagePath = null
                            XKeyboardUtil.openKeyboard(getMessageEditText())
                            ivPhoto.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_send_photo))
                            frlEmoji.sendAction(hasContent())
                        }
                    }
                }
            } else {
                builder.setItems(arrayOf(cameraUpload, photoUpload)) { _, which ->
                    when (which) {
                        0 -> cameraUploadClick.invoke()
                        1 -> photoUploadClick.invoke()
                    }
                }
            }
            // Cancelling reopens the keyboard closed above. Picking camera or album does not
            // reopen it here; onActivityResult_2 does that when the result arrives.
            builder.setOnCancelListener {
                XKeyboardUtil.openKeyboard(getMessageEditText())
            }

            builder.show()
        }

        // This toggles between the emoji panel and the keyboard. Showing the panel hides the
        // spacer and the keyboard; hiding it restores both.
        rlTool.setOnClickListener {
            clickAction?.invoke(Action.Tool)

            isClickFaceView = true
            isClickPhotoView = false

            if (frlEmoji.visibility == View.GONE) {
                frlEmoji.visibility = View.VISIBLE

                setSoftKeyboardSpaceVisibility(false)
                XKeyboardUtil.closeKeyboard(context)
                XKeyboardUtil.closeKeyboard(etMessage)
            } else {
                setSoftKeyboardSpaceVisibility(true)
                XKeyboardUtil.openKeyboard(etMessage)
                frlEmoji.visibility = View.GONE
            }
            // The argument is true only when the panel has just been hidden. The emoji icon then
            // shows, while an open panel shows the keyboard icon, so the icon always offers the
            // other input mode.
            showToolFaceView(frlEmoji.visibility == View.GONE)
        }

        etMessage.setOnClickListener {
            clickAction?.invoke(Action.Message)

            isClickFaceView = false
            isClickPhotoView = false

            // The success callback is empty, so this call has an effect only through what the
            // helper does itself.
            UserDataUtil.getInstance().onLoginIsSuccessClick(context) { }

        }

        etMessage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // This runs after every edit, including the setText in onFaceSelected and clear.
                frlEmoji.sendAction(hasContent())
            }

            override fun beforeTextChanged(s: CharSequence,
                                           start: Int,
                                           count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence,
                                       start: Int,
                                       before: Int,
                                       count: Int) {
            }
        })
        // The IME send key uses the same path as the panel's onSend. Returning true consumes the
        // action; any other action falls through to default handling.
        etMessage.setOnEditorActionListener { v, actionId, event ->
            if (EditorInfo.IME_ACTION_SEND == actionId) {
                sendAction()
                return@setOnEditorActionListener true
            }
            false
        }

        // Focusing the field hides the emoji panel, so the panel and the keyboard are not shown
        // together.
        etMessage.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                closeFaceLayout()
            }
        }

        frlEmoji.setOnFaceSelectedListener(object : FaceRelativeLayout.OnFaceSelectedListener {


            override fun onFaceSelected(faceName: String) {
                // The caret is saved before setText replaces the whole content, which would
                // otherwise reset the selection.
                val curPosition = etMessage.selectionEnd
                etMessage.setText(XFacesUtil.replace(etMessage.text.insert(curPosition,
                    faceName), etMessage))
                // The caret moves past the inserted name. For example, caret 3 with a face name of
                // length 4 gives caret 7.
                etMessage.setSelection(curPosition + faceName.length)
            }

            override fun onDeleted() {
                // A delete key press is simulated only when the caret is past the start, so at
                // position 0 nothing is sent to the field.
                if (etMessage.selectionStart > 0) {
                    etMessage.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                }
            }

            override fun onSend() {
                closeFaceLayout()
                sendAction()
            }
        })
    }

    private fun sendAction() {
        UserDataUtil.getInstance().onLoginIsSuccessClick(context, object : UserDataUtil.UserIsLoginInterface {

            override fun LoginSuccess() {
                // A hidden photo button (enableSendImage(false)) forces a text-only send even when
                // a path is still stored.
                if (imagePath.isNullOrEmpty() || ivPhoto.visibility != View.VISIBLE) {
                    sendClick?.invoke(null, etMessage.text.toString())
                    return
                }

                (context as BaseActivity).showProgressDialog(context, "发送中...", null)

                // The subscription is kept so that onDestroy can cancel it. The text is read when
                // the upload succeeds, so edits made during the upload are included. On failure
                // only the progress dialog is dismissed and sendClick is not called.
                imageUploadSubscription = imageUpload.buildUploadImageObservable(imagePath, postPhotoType, false)
                    .compose(RxHelper.applySchedule())
                    .subscribeBy({
                        (context as BaseActivity).dismissProgressDialog()
                        sendClick?.invoke(it.code, etMessage.text.toString())
                    }, {
                        (context as BaseActivity).dismissProgressDialog()
                    })
            }
        })
    }

    /**
     * To change SoftKeyboardSpace Height
     */
    fun changeSoftKeyboardSpaceHeight(keyboardHeight: Int, force: Boolean = false) {
        // Nothing is done when the height already matches, unless force is set. Reassigning
        // layoutParams is what makes the new height take effect.
        if (!force && vSpace.height == keyboardHeight) return
        val vlayoutParams = vSpace.layoutParams
        vlayoutParams.height = keyboardHeight
        vSpace.layoutParams = vlayoutParams
    }

    /**
     * Text, hint, attachment, image and click flags are all reset, and the keyboard is closed.
     * hasContent is then false, so frlEmoji is told there is nothing to send. The emoji panel and
     * isClickUploadPhoto are left unchanged.
     */
    fun clear() {
        etMessage.setText("")
        etMessage.setHint(R.string.coursesdetail_add_a_comment)
        etMessage.clearFocus()
        imagePath = null
        ivPhoto.resetImage()
        ivPhoto.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_send_photo))

        isClickFaceView = false
        isClickPhotoView = false
        XKeyboardUtil.closeKeyboard(context)
        frlEmoji.sendAction(hasContent())
    }

    /**
     * To close faceEmojiView
     */
    fun closeFaceLayout() {
        // Because the panel is gone before showToolFaceView(true) runs, the emoji icon is shown.
        frlEmoji.visibility = View.GONE
        showToolFaceView(true)
    }

    fun enableSendImage(enable: Boolean) {
        // Besides hiding the button, this also makes sendAction skip the upload.
        ivPhoto.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun getClickAction(): ((Action) -> Unit)? {
        return clickAction
    }

    fun getMessageEditText(): EditText? {
        return etMessage
    }

    fun getSendClick(): ((imageCode: String?, content: String) -> Unit)? {
        return sendClick
    }

    /**
     * To know if there is contents within
     */
    fun hasContent(): Boolean {
        // For example, empty text with an attached image still counts as content.
        return etMessage.length() > 0 || !imagePath.isNullOrEmpty()
    }


    fun isClickFaceView(): Boolean {
        return isClickFaceView
    }

    fun isClickPhotoView(): Boolean {
        return isClickPhotoView
    }

    /**
     * 是否显示表情模块视图
     */
    fun isShowFaceEmojiView(): Boolean {
        return frlEmoji.visibility == View.VISIBLE
    }

    fun onActivityResult_2(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Results this view did not start return false right away, without touching the keyboard,
        // so the host can route them elsewhere.
        if (!isClickUploadPhoto) return false
        XKeyboardUtil.openKeyboard(getMessageEditText())
        val paths = TakePhotosUtil.onActivityResult(context as Activity, requestCode, resultCode, data)
        if (paths != null && paths.isNotEmpty()) {
            imagePath = paths[0]
            ivPhoto.setImageURL("file://" + imagePath)
            isClickUploadPhoto = false
            return true
        }
        // Reached on cancel or an empty result; the flag is also cleared after a successful pick.
        isClickUploadPhoto = false

        return false
    }

    fun onDestroy() {
        // Unsubscribing first prevents a pending upload from calling sendClick after teardown.
        imageUploadSubscription?.unsubscribe()
        clear()
    }

    fun setClickAction(clickAction: ((Action) -> Unit)?) {
        this.clickAction = clickAction
    }

    fun setClickFaceView(isClickFaceView: Boolean) {
        this.isClickFaceView = isClickFaceView
    }

    fun setClickPhotoView(isClickPhotoView: Boolean) {
        this.isClickPhotoView = isClickPhotoView
    }


    /**
     * Only the three input controls are toggled. super is not called, so the frame's own enabled
     * state stays as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        etMessage.isEnabled = enabled
        rlTool.isEnabled = enabled
        ivPhoto.isEnabled = enabled
    }

    /**
     * Setting a hint also opens the keyboard on the field.
     */
    fun setHintText(text: String) {
        etMessage.hint = text
        XKeyboardUtil.openKeyboard(etMessage)
    }


    fun setPostPhotoType(type: String) {
        postPhotoType = type
    }

    fun setSendClick(sendClick: ((imageCode: String?, content: String) -> Unit)?) {
        this.sendClick = sendClick
    }

    /**
     * To show or hide the space reserved for the soft keyboard
     */
    fun setSoftKeyboardSpaceVisibility(visibility: Boolean) {
        vSpace.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * To change toolFaceView after showing or disappearing FaceLayout
     */
    fun showToolFaceView(show: Boolean) {
        // When show is true, the icon follows the panel's current visibility. When it is false,
        // the keyboard icon is forced.
        if (show) {
            if (frlEmoji.visibility == View.VISIBLE) {
                ivEmoji.visibility = View.GONE
                ivKeyboard.visibility = View.VISIBLE
            } else {
                ivEmoji.visibility = View.VISIBLE
                ivKeyboard.visibility = View.GONE
            }
        } else {
            ivEmoji.visibility = View.GONE
            ivKeyboard.visibility = View.VISIBLE
        }
    }

    /**
     * 弹出的软键盘是否显示
     */
    fun softKeyboardSpaceIsShow(): Boolean {
        // The spacer's visibility stands in for whether the soft keyboard is shown.
        // setSoftKeyboardSpaceVisibility keeps it in step with the panel toggle above.
        return vSpace.visibility == View.VISIBLE
    }


}
