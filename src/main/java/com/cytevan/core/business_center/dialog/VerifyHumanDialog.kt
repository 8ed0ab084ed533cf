/*
 * Shows a dialog that cannot be cancelled, in which the user types the code from an image fetched
 * from the server and then posts it. A shared-preferences boolean decides whether showDialog
 * displays the dialog at all. The close icon and a successful post both store false, so every
 * later call returns early. The image view's tag carries the load state between loadVerifyImage
 * and the tap listener: false while loading or after a load, true after a failure. Only a true tag
 * lets a tap reload the image.
 */
package com.cytevan.core.business_center.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.network.base.retrofit.RetrofitUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.image.DefaultOption
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.XImageLoader

class VerifyHumanDialog(context: Context) : Dialog(context, R.style.MyDialog) {

    companion object {

        /**
         * Built once when the class is loaded, from RetrofitUtil.URL plus the image path.
         */
        private val imageUrl = RetrofitUtil.URL + "verification_code/image.file"

        @JvmStatic
        fun showDialog(activity: Activity) {
            // The default of true means the dialog keeps appearing until a false value is stored.
            if (!XSharePreferencesUtil.getBoolean("PreferencesKey_Show_Verify_Human_Dialog", true)) {
                return
            }
            // An activity that is already finishing gets no dialog attached to it.
            if (!activity.isFinishing) {
                val dialog = VerifyHumanDialog(activity)
                dialog.show()
            }
        }
    }

    init {
        val mView = LayoutInflater.from(context).inflate(R.layout.alert_verify_dialog, null)
        val tvCancel = mView.findViewById<ImageView>(R.id.tv_cancel)
        val tvConfirm = mView.findViewById<TextView>(R.id.tv_confirm)
        val imgView = mView.findViewById<ImageView>(R.id.iv_code_img)
        val editView = mView.findViewById<EditText>(R.id.edt_input_code)

        // Enlarges the close icon's touch area by 20dp, converted to pixels.
        XViewUtil.expandViewTouchDelegate(tvCancel, XDensityUtil.dp2px(20f))

        loadVerifyImage(imgView)

        // Reload the captcha image only after a failed load
        imgView.setOnClickListener {
            if (it.tag != null){
                if (it.tag as Boolean){
                    loadVerifyImage(imgView)
                }
            }
        }

        setContentView(mView)
        // Back presses and touches outside cannot close the dialog, so the only ways out are the
        // close icon or a successful post.
        setCancelable(false)

        tvCancel.setOnClickListener {
            XSharePreferencesUtil.putBoolean("PreferencesKey_Show_Verify_Human_Dialog", false)
            dismiss()
        }

        tvConfirm.setOnClickListener {
            // Empty input becomes null, so a tap on confirm with no text posts nothing and leaves
            // the dialog open.
            val verifyCode = editView.text.toString().takeIf { it.isNotEmpty() }

            verifyCode?.let {
                // Storing false and dismissing happen only in onNext, so the dialog stays up
                // unless the post emits a result.
                CommonDataSource.Factory.get().postVerifyHuman(it).serviceSubscribeBy(onNext = {
                    XSharePreferencesUtil.putBoolean("PreferencesKey_Show_Verify_Human_Dialog", false)
                    dismiss()
                })
            }
        }

    }

   private fun loadVerifyImage(imgView:ImageView){
       // The tag is reset before each load, so taps during a load, or after a successful one, do
       // not start another request.
       imgView.tag = false
       // The skipCache option is passed on every load, including reloads after a failure.
       XImageLoader.get().superLoad(imgView, imageUrl, DefaultOption.get().skipCache(), object : MJBRequestListener<Drawable>{
           override fun onLoadFailed(e: Exception?): Boolean {
               imgView.tag = true
               return false
           }

           override fun onResourceReady(resource: Drawable?) {
           }
       })
    }
}
