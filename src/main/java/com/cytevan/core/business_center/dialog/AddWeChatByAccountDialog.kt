/*
 * A dialog that shows a contact name, an account and an image, copies the account to the clipboard
 * when shown, and opens WeChat on request. setData fills the fields and views, and show performs
 * the copy. The go-to-WeChat click logs a tracking event carrying position, account and name
 * before closing.
 */
package com.cytevan.core.business_center.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.core.support.widget.show
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.unsafeLazy

/**
 * 添加微信（通过微信号）弹窗
 */
class AddWeChatByAccountDialog @JvmOverloads constructor(val hostActivity: Activity, themeResId: Int = R.style.SimpleDialog) : Dialog(hostActivity, themeResId) {

    private var name = ""
    private var account = ""
    private var imageUrl = ""
    //经过为 点击位置-event_property
    private var position = ""

    /**
     * These lazy view lookups resolve on first access, so none may be touched before
     * setContentView in init has run; init reads them only after that call.
     */
    private val tvNameTip: TextView by unsafeLazy { findViewById<TextView>(R.id.tvNameTip) }
    private val tvAccount: TextView by unsafeLazy { findViewById<TextView>(R.id.tvAccount) }
    private val ivImage: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivImage) }
    private val tvGotoWechat: TextView by unsafeLazy { findViewById<TextView>(R.id.tvGoToWechat) }
    private val ivClose: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivClose) }

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_add_wechat_by_account, null))

        tvGotoWechat.setOnClickListener {
            XUtil.launchWechat(hostActivity)
            // The event reads the fields at click time, so it carries whatever setData last
            // stored, or empty strings if setData was never called.
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("弹窗-通过微信号添加微信好友")
                    .action("点击弹窗内打开微信的按钮")
                    .actionParam("position", position)
                    .actionParam("account", account)
                    .actionParam("name", name)
                    .isOutpoint("1")
                    .build())
            dismiss()
        }

        ivClose.setOnClickListener {
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(name: String, account: String, imageUrl: String, position: String) {
        this.name = name
        this.account = account
        this.imageUrl = imageUrl
        this.position = position
        tvNameTip.text = "您已复制${name}微信："
        tvAccount.text = account
        ivImage.show(imageUrl)
    }

    /**
     * The copy runs after super.show() on every show and uses the account last passed to setData;
     * if setData was never called, an empty string is copied.
     */
    override fun show() {
        super.show()
        val clipboard = hostActivity
                .getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", account))
    }
}
