/*
 * Shows a payment sheet for a course or an online lesson and starts a third-party payment through
 * WeChat or Alipay. On submit, the dialog asks CourseDataSource for pay data for the chosen
 * channel and hands it to WechatPay or AliPay, with itself as the OnPayCallback. The pending
 * requests are kept in compositeSubscription, and dismiss cancels them. pageName and id tag every
 * tracking event. Each path that leaves the dialog (success, failure with a message, or recharge)
 * dismisses first and then asks the host through CallBack to show the next view.
 */
package com.cytevan.core.business_center.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.data.repository.education.CourseDataSource
import com.cytevan.core.business_center.factorys.orderpay.pay.AliPay
import com.cytevan.core.business_center.factorys.orderpay.pay.WechatPay
import com.cytevan.core.business_center.interfaces.OnPayCallback
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import rx.subscriptions.CompositeSubscription

class CoursePayDialog(activity: Activity, bean: CoursePayBean, private val callBack: CallBack) : BaseDialog(activity, R.style.SimpleDialog), OnPayCallback {
    /**
     * Created lazily by the first payment request. dismiss unsubscribes everything in it, so a
     * response that arrives after the dialog closes never reaches the pay SDK.
     */
    private var compositeSubscription: CompositeSubscription? = null
    /**
     * Kept as the default when bean.type matches neither TYPE_COURSE nor TYPE_LESSON.
     */
    private var pageName = "视频教程支付弹窗（第三方)"
    private var id:String? = null
    override fun createContentView(context: Context?): View = View.inflate(this.context, R.layout.dialog_course_pay, null)
    init {
        id = bean.id
        XViewUtil.expandViewTouchDelegate(findViewById(R.id.ivClose), XDensityUtil.dp2px(20f))
        // Request code sent to postCourseThirdPay: "1" for TYPE_COURSE, "2" for TYPE_LESSON, and
        // it stays "1" for any other type.
        var type = "1"
        var diamondBi = "1"

        if (bean.type == TYPE_COURSE) {
            pageName = "视频教程支付弹窗（第三方)"
            findViewById<TextView>(R.id.tv1).text = "教程"
            findViewById<TextView>(R.id.tv2).text = "作者"
            type = "1"
        } else if (bean.type == TYPE_LESSON) {
            pageName = "线上课支付弹窗（第三方)"
            findViewById<TextView>(R.id.tv1).text = "课程"
            findViewById<TextView>(R.id.tv2).text = "讲师"
            type = "2"
        }
        // Value of the has_diamond tracking parameter. For example, userDiamond 0 or -3 gives "0",
        // and 5 gives "1".
        diamondBi = if (bean.userDiamond <= 0) "0" else "1"

        findViewById<TextView>(R.id.tvDiamondCoins).text = bean.diamond.toString()
        findViewById<TextView>(R.id.tvUserCoins).text = "余额不足，当前余额 ${bean.userDiamond}"
        findViewById<TextView>(R.id.tvTitle).text = bean.title
        findViewById<TextView>(R.id.tvAuthor).text = bean.author
        // WeChat is the preselected channel, so submitting without touching a row pays through
        // WeChat.
        findViewById<CheckBox>(R.id.cbWechat).isChecked = true
        findViewById<TextView>(R.id.tvSubmit).text = "支付¥${bean.payPrice}"
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(id ?: "").action("点击关闭").isOutpoint("1").build())
            dismiss()
        }
        // The two rows act as a radio pair: each row checks its own box and clears the other one.
        findViewById<LinearLayout>(R.id.llAli).setOnClickListener {
            findViewById<CheckBox>(R.id.cbWechat)?.isChecked = false
            findViewById<CheckBox>(R.id.cbAli)?.isChecked = true
        }
        findViewById<LinearLayout>(R.id.llWeChat).setOnClickListener {
            findViewById<CheckBox>(R.id.cbWechat).isChecked = true
            findViewById<CheckBox>(R.id.cbAli).isChecked = false
        }
        findViewById<TextView>(R.id.tvSubmit)?.setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(id ?: "").action("点击支付").actionParam("has_diamond", diamondBi).build())
            val type = type
            // The two checks are independent. Each box that is checked sends its own request.
            if (findViewById<CheckBox>(R.id.cbWechat).isChecked) {
                payByWechat(bean.id, type)
            }
            if (findViewById<CheckBox>(R.id.cbAli).isChecked) {
                payByAli(bean.id, type)
            }
        }

        findViewById<TextView>(R.id.tvRecharge)?.setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(id ?: "").action("点击充值").actionParam("has_diamond", diamondBi).build())
            // Dismissing before the callback logs "out" and cancels any pending pay request before
            // the host shows the recharge view.
            dismiss()
            callBack.showRechargeView()
        }
    }

    private fun payByAli(id: String, type: String) {
        // Requests pay data for the "alipay" channel. onNext passes the possibly-null alipay part
        // of pay_info to AliPay, and results come back through failPay or successPay.
        val subscription = CourseDataSource.Factory.get()
                .postCourseThirdPay("alipay", id, type)
                .serviceSubscribeBy(onNext = { payData ->
                    AliPay(activity).run {
                        initPayData(payData.pay_info?.alipay, this@CoursePayDialog)
                        playPay()
                    }

                })
        if (compositeSubscription == null) {
            compositeSubscription = CompositeSubscription()
        }
        compositeSubscription?.add(subscription)
    }

    private fun payByWechat(id: String, type: String) {
        // Same flow as payByAli, but on the "wechat" channel and using the wechat part of
        // pay_info.
        val subscription = CourseDataSource.Factory.get()
                .postCourseThirdPay("wechat", id, type)
                .serviceSubscribeBy(onNext = { payData ->
                    WechatPay(activity).run {
                        initPayData(payData.pay_info?.wechat, this@CoursePayDialog)
                        playPay()
                    }

                })
        if (compositeSubscription == null) {
            compositeSubscription = CompositeSubscription()
        }
        compositeSubscription?.add(subscription)
    }

    /**
     * Every close, including those from failPay, successPay and recharge, records an "out" event
     * and cancels outstanding requests.
     */
    override fun dismiss() {
        super.dismiss()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(id ?: "").action("out").build())
        compositeSubscription?.unsubscribe()
    }

    override fun failPay(code: String?, message: String?) {
        XLogUtil.log().i("failPay== ${code ?: ""}")
        // A failure with a null or empty message is only logged. The dialog stays open so the user
        // can try again.
        if (message.isNullOrEmpty()) return
        dismiss()
        callBack?.showFailView(message)

    }


    override fun show() {
        super.show()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(id ?: "").action("enter").build())
    }

    /**
     * Closes the sheet before the host shows the loading view.
     */
    override fun successPay() {
        dismiss()
        callBack?.showPayLoadingView()
    }


    /**
     * Plain holder of the sheet's inputs. type selects the labels and request code, diamond and
     * userDiamond are shown as text, and payPrice goes into the submit label.
     */
    class CoursePayBean(id: String, type: String, title: String, author: String, diamond: Int, userDiamond: Int, payPrice: String) {
        val userDiamond = userDiamond
        val payPrice = payPrice
        val diamond = diamond
        val id = id
        val type = type
        val title = title
        val author = author
    }

    /**
     * Implemented by the host. Each method is called only after this dialog has been dismissed.
     */
    interface CallBack {
        fun showFailView(msg :String)
        fun showPayLoadingView()
        fun showRechargeView()
    }

    companion object {
        const val TYPE_COURSE = "course"
        const val TYPE_LESSON = "lesson"
    }
}
