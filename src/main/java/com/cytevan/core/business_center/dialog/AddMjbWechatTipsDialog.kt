/*
 * A reusable dialog that shows an account ID and an image, copies that ID to the system clipboard
 * and offers a button that opens WeChat. Callers get an instance from create, then pass the
 * display data to setOfficialData. setOfficialData stores that data in fields and runs initData
 * again, which refreshes the clipboard, the texts, the image and the click handlers.
 */
package com.cytevan.core.business_center.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load

/**
 * 添加官方微信号弹窗公共组件
 */
open class AddMjbWechatTipsDialog(activity: Activity, themeResId: Int) : BaseDialog(activity, themeResId) {

    /**
     * Holds the ID that initData both copies to the clipboard and shows in tvOfficialWechatId; it
     * stays null until setOfficialData is called.
     */
    private var officialWeChatExternal: String? = null
    private var imageUrl: String? = null
    private var officialWechatTitle: String? = null
    private var tips1: String? = null
    private var tips2: String? = null

    companion object {
        @JvmStatic
        fun create(activity: Activity): AddMjbWechatTipsDialog {
            return AddMjbWechatTipsDialog(activity, R.style.SimpleDialog)
        }
    }

    /**
     * initData first runs here while every field is still null, so the texts start from empty
     * values. Its findViewById calls need the layout from createContentView to be attached by this
     * point.
     */
    init {
        initData()
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        val clipboard = activity
                .getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", this.officialWeChatExternal.orEmpty()))
        findViewById<TextView>(R.id.tvSubOfficialWechatName).text = "您已复制${tips2.orEmpty()}："
        findViewById<TextView>(R.id.tvOfficialWechatId).text = "${this.officialWeChatExternal.orEmpty()}"
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        // Widens the close icon's touch area by a 20dp margin converted to pixels.
        XViewUtil.expandViewTouchDelegate(findViewById<ImageView>(R.id.ivClose), XDensityUtil.dp2px(20f))

        findViewById<ImageView>(R.id.ivImage).load(imageUrl.orEmpty())

        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // The dialog closes only when WeChat is available; otherwise it shows a toast and
            // stays open.
            if (XUtil.isWeixinAvilible(activity)) {
                XUtil.launchWechat(activity)
                dismiss()
            }else{
                XToastUtil.showToast("请安装微信客户端")
            }
        }
    }

    /* * 创建ContentView对象
    * */
    override fun createContentView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_add_mjb_school_wechat_tips, null)
    }

    fun setOfficialData(officialWeChatExternal: String?, imageUrl: String?, officialWechatTitle: String?, tips1: String?, tips2: String?) {
        this.officialWeChatExternal = officialWeChatExternal
        this.imageUrl = imageUrl
        this.officialWechatTitle = officialWechatTitle
        this.tips1 = tips1
        this.tips2 = tips2
        initData()
    }
}
