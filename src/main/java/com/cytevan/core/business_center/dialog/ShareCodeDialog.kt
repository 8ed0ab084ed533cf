/*
 * Turns clipboard text into a share-code popup. On an eligible activity, showInShareCode reads the
 * clipboard, and when the text differs from the last handled text it records that text and creates
 * a dialog whose showDialog loads the share-code content. The dialog appears only once the load
 * emits, and it is then filled with a title, content, image, an optional logo and an optional
 * button. Clicks on the button or the content area pass navigation to a login-checking callback,
 * then dismiss. The last handled text is kept in memory and in shared preferences, so the same
 * text does not pop up again, even after a restart, until clearCacheShareCode runs.
 */
package com.cytevan.core.business_center.dialog

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.Util
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.image.CircleOption
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.show
import core.support.unsafeLazy
import kotlin.jvm.JvmStatic
import rx.Subscription

class ShareCodeDialog(context: Context) : BaseDialog(context,R.style.SimpleDialog){
    /**
     * Held so that dismiss can unsubscribe from a load that is still running.
     */
    private var loadSubscription: Subscription? = null

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun createContentView(context: Context): View? {
        return View.inflate(context, R.layout.dialog_share_code,null)
    }

    override fun dismiss() {
        super.dismiss()
        // Unsubscribing here stops a pending load from reaching onNext, which would otherwise call
        // show on a dialog that was already dismissed.
        loadSubscription?.unsubscribe()
    }

    fun showDialog(code: String?) {
        code?.run {
            // A null or empty code does nothing: no load starts and the dialog is never shown.
            if (this == "") {
                return
            }

            // show() is called inside onNext rather than up front, so nothing appears unless the
            // load delivers a model.
            loadSubscription = CommonDataSource.Factory.get().loadShareCode(this).serviceSubscribeBy(onNext = {
                show()

                val model = it
                contentView.findViewById<TextView>(R.id.tvTitle).text = it.title?:""
                contentView.findViewById<TextView>(R.id.tvContent).text = it.content?:""

                contentView.findViewById<ImageView>(R.id.ivImage).show(model.image?.url?:"")
                if (!model.icon?.url.isNullOrEmpty()) {
                    contentView.findViewById<ImageView>(R.id.ivLogo).load(model.icon?.url?:"",CircleOption.get())
                }

                contentView.findViewById<TextView>(R.id.tvSubmit).visibility = if (model.buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
                contentView.findViewById<TextView>(R.id.tvSubmit).text = model.buttonText?:""
                contentView.findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
                    if (model.buttonRoute.isNullOrEmpty()) {
                        return@setOnClickListener
                    }

                    // Navigation runs as the callback passed to onLoginIsSuccessClick. Only this
                    // button path clears the clipboard before routing; the content-area click
                    // leaves it untouched.
                    activity?.let { safeActivity ->
                        UserDataUtil.getInstance().onLoginIsSuccessClick(safeActivity) {
                            Util.clearClipBoard(activity)
                            RouteProxy.goActivity(activity, model.buttonRoute?:"")
                            dismiss()
                        }
                    }
                }

                contentView.findViewById<LinearLayout>(R.id.llContent).setOnClickListener {
                    if (model.contentRoute.isNullOrEmpty()) {
                        return@setOnClickListener
                    }
                    activity?.let { safeActivity ->
                        UserDataUtil.getInstance().onLoginIsSuccessClick(safeActivity) {
                            RouteProxy.goActivity(activity, model.contentRoute?:"")
                            dismiss()
                        }
                    }
                }

            })
        }
    }

    companion object {
        private const val KET_CACHE_CLIP_BOARD_TEXT = "KET_CACHE_CLIP_BOARD_TEXT"

        /**
         * Loaded lazily from preferences on first use, then compared with the current clipboard to
         * skip text that was already handled.
         */
        private var cacheClipBoardText: String? = null

        @JvmStatic
        fun clearCacheShareCode() {
            XSharePreferencesUtil.remove(KET_CACHE_CLIP_BOARD_TEXT)
            cacheClipBoardText = null
        }

        // Activities on which the clipboard is not read
        private val filterActivity by unsafeLazy { listOf(
                "com.cytevan.activity.AppStartActivity",
                "com.cytevan.activity.AppStartByOutsideActivity",
                "com.cytevan.activity.AppStartSplashActivity",
                "com.cytevan.activity.AppStartVideoActivity",
                "com.cytevan.activity.SplashScreenAdvertisingActivity",
                "com.cytevan.activity.SplashScreenFunctionAdvertisingActivity"
        )}

        @JvmStatic
        fun showInShareCode(activity: Activity) {
            // The clipboard is read only after the privacy policy has been confirmed.
            if (!XSharePreferencesUtil.isConfirmedPrivacyPolicy()) {
                return
            }
            // Activities are matched by full class name, so the listed start and splash screens
            // never read the clipboard.
            if (filterActivity.contains(activity.componentName.className).not()) {
                Log.e("clipBoardText", "获取剪切板")
                Util.getClipBoard()?.run {
                    if(this.isNotEmpty()) {
                        // Text containing an inline jpg or png base64 data marker is never treated
                        // as a share code.
                        if (this.contains("data:img/jpg;base64").not() && this.contains("data:img/png;base64").not()) {
                            if (cacheClipBoardText == null) {
                                cacheClipBoardText = XSharePreferencesUtil.getString(KET_CACHE_CLIP_BOARD_TEXT, "")
                            }

                            // Example: the cache holds X and the clipboard holds X, so nothing
                            // happens. When the clipboard changes to Y, Y is cached, persisted and
                            // a dialog loads Y. The cache updates before the load, so a failed
                            // load of Y is not retried here.
                            if (!activity.isFinishing && this != cacheClipBoardText) {
                                cacheClipBoardText = this
                                XSharePreferencesUtil.putString(KET_CACHE_CLIP_BOARD_TEXT, cacheClipBoardText)
                                ShareCodeDialog(activity).showDialog(this)
                            }
                        }

                    }
                }
            }
        }
    }


}
