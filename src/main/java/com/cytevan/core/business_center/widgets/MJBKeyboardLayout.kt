/*
 * Hosts a message input view at the bottom of an auto-height layout and keeps it in step with the
 * soft keyboard and the emoji panel. The init block inflates view_mjb_keyboard into this layout,
 * so sendMessageView exists before any other member runs, and most public methods forward to it.
 * Keyboard callbacks from AutoHeightLayout resize or show a spacer inside the input view. Touches
 * above the input bar, the back key and the keyboard closing all lead to reset, which closes the
 * keyboard and the emoji panel.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.keyboard.AutoHeightLayout
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XScreenUtil

import kotlinx.android.synthetic.main.view_mjb_keyboard.view.*

class MJBKeyboardLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : AutoHeightLayout(context, attrs, defStyleRes) {

    init {
        View.inflate(context, R.layout.view_mjb_keyboard, this)
        // The usable height excludes the status bar, so the parent is capped at the screen height
        // minus the status bar height.
        updateMaxParentHeight(XScreenUtil.getScreenHeight() - XScreenUtil.getStatusHeight())
    }


    fun setPostPhotoType(type: String) {
        sendMessageView.setPostPhotoType(type)
    }

    /**
     * 重置
     */
    fun reset() {
        // The listener runs first, before the spacer, keyboard and emoji panel are closed.
        resetListener?.invoke()
        sendMessageView.setSoftKeyboardSpaceVisibility(false)
        XKeyboardUtil.closeKeyboard(context)
        sendMessageView.closeFaceLayout()
    }


    /**
     * 是否显示键盘
     */
    fun setVisibility(visibility: Boolean) {
        sendMessageView.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * 设置DispatchAction
     */
    var clickAction: ((SendMessageView.Action) -> Unit)? = null
    set(value) {
        sendMessageView.setClickAction(value)
        field = value
    }


    fun clear() { sendMessageView.clear() }

    // True when there is typed text or when the photo view has been clicked, even with empty text.
    fun hasContent(): Boolean { return sendMessageView.hasContent() || sendMessageView.isClickPhotoView() }

    var sendClick: ((String?,String) -> Unit)? = null
    set(value){
        sendMessageView.setSendClick(value)
        field = value
    }

    fun setHintText(text: String) {
        sendMessageView.setHintText(text)
    }

    fun openKeyboard(){
        XKeyboardUtil.openKeyboard(sendMessageView.getMessageEditText())
    }

    fun isOpenKeyboard(): Boolean = XKeyboardUtil.isOpenKeyboard(sendMessageView.getMessageEditText())

    var resetListener: (()->Unit)? = null

    override fun onSoftKeyboardHeightChanged(height: Int) {
        // The spacer inside the input view takes the keyboard's height so the input bar stays
        // above the keyboard.
        sendMessageView.changeSoftKeyboardSpaceHeight(height)
    }

    override fun onSoftPop(height: Int) {
        super.onSoftPop(height)
        // When the keyboard pops up, the spacer is shown and the emoji panel is closed.
        sendMessageView.setSoftKeyboardSpaceVisibility(true)
        sendMessageView.closeFaceLayout()
    }

    override fun onSoftClose() {
        super.onSoftClose()
        // Resets unless the keyboard closed because the face view was tapped with the spacer
        // hidden. In that case the emoji panel stays open, and the flag is then cleared for the
        // next close.
        if(sendMessageView.softKeyboardSpaceIsShow() || !sendMessageView.isClickFaceView()){
            reset()
        }
        sendMessageView.setClickFaceView(false)
        sendMessageView.showToolFaceView(true)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // rawY is in screen coordinates. With a screen height of 2000 and a 300 px input bar, only
        // touches above y = 1700 count. A null event reads as y 0, which also counts as above.
        if ((ev?.rawY ?: 0f) < XScreenUtil.getScreenHeight() - sendMessageView.measuredHeight){
            // Only the initial ACTION_DOWN triggers a reset, and only while the keyboard or the
            // emoji panel is open. The event is still dispatched normally afterwards.
            if(ev?.action == MotionEvent.ACTION_DOWN
                && (isSoftKeyboardPop() ||
                sendMessageView.isShowFaceEmojiView())) {
                reset()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed to close the spacer or the emoji panel. Otherwise it falls through
            // to default handling.
            if (sendMessageView.softKeyboardSpaceIsShow() || sendMessageView.isShowFaceEmojiView()) {
                reset()
                true
            } else {
                super.dispatchKeyEvent(event)
            }
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    fun onDestroy() {
        // Text is cleared before the inner view is torn down.
        this.clear()
        sendMessageView.onDestroy()
    }

    fun onActivityResult_2(requestCode: Int, resultCode: Int, data: Intent?): Boolean{
        // Returns whatever the input view reports, whether or not it handled the request code.
        return sendMessageView.onActivityResult_2(requestCode,resultCode,data)
    }

}
