/*
 * A dialog for entering a custom tag: a text watcher shows a warning while the input is longer
 * than 15 characters. Submit refuses empty or over-long text and passes valid text to the
 * listener. Both buttons close the keyboard before dismissing. The view lookups in init rely on
 * the content view from createContentView already being set on the dialog.
 */
package com.cytevan.community.view.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XToastUtil
import kotlinx.android.synthetic.main.dialog_opus_custom_tag.*

class OpusCustomTagDialog(context : Context) : BaseDialog(context, R.style.SimpleDialog){

    // Receives the accepted tag text. It can be set directly or through setSubmitListener, and it
    // stays null until one of them is called.
    var listener : ((String) -> Unit)? = null

    init{
        setCancelable(true)

        etCustomTag.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit. For example, a 16-character input shows tvTip, and
                // deleting back to 15 characters hides it again.
                tvTip.visibility = if (s.toString().length> 15) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        tvCancel.setOnClickListener {
            XKeyboardUtil.closeKeyboard(etCustomTag)
            dismiss()
        }
        tvSubmit.setOnClickListener {
            // An empty tag is the only rejection that gives the user feedback, through a toast.
            if(etCustomTag.text.toString().isEmpty()){
                XToastUtil.showToast("标签不能为空")
                return@setOnClickListener
            }
            // Over-long input is refused without a toast, because tvTip is already visible from
            // the text watcher at this length.
            if(etCustomTag.text.toString().length> 15){
                return@setOnClickListener
            }
            // The listener only fires for text of 1 to 15 characters, and it runs before the
            // dialog closes.
            listener?.invoke(etCustomTag.text.toString())
            XKeyboardUtil.closeKeyboard(etCustomTag)
            dismiss()
        }
    }

    override fun createContentView(context: Context?): View? = View.inflate(this.context, com.cytevan.community.R.layout.dialog_opus_custom_tag, null)

    fun setSubmitListener(l: ((String) -> Unit)?){
        this.listener = l
    }
}
