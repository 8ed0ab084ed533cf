/*
 * Lets a user create a live room by picking a cover image, typing a title, choosing whether replay
 * is on and whether to share to WeChat Moments, then submitting. The picked image is uploaded
 * asynchronously, and the returned code is stored in the cover ImageView's tag. Submit is enabled
 * only while that tag is set and the title is non-empty. On success the room is shared first or
 * opened directly in the host screen, and this screen finishes. A stored flag shows an intro popup
 * only until it has been displayed once.
 */
package com.cytevan.community.activitys.live

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.cytevan.community.R
import com.cytevan.community.view.popupwindows.CreateLivePopupWindow
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.network.sources.LiveDataSource
import com.cytevan.core.business_center.utils.LuBanImageUploadUtils
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.utils.TakePhotosUtil
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widgets.DrawableCenterTextView
import com.umeng.socialize.bean.SHARE_MEDIA

class CreateLiveActivity : BusinessBaseActivity(), LuBanImageUploadUtils.ImageUpLoadListener {

    /**
     * Obtained once per activity instance and used only when posting the room.
     */
    private val liveRepository = LiveDataSource.get()

    companion object {
        // Written with the share toggle's state on every tap; this screen writes it but never
        // reads it back.
        const val OPEN_WEIXIN = "OPEN_WEIXIN"
        // Defaults to true when absent, so the intro popup shows on first visit; it is set false
        // only after the popup is actually shown.
        const val POPUP_WINDOWN_OPEN = "POPUP_WINDOWN_OPEN"
        @JvmStatic
        fun goActivity(activity: Activity) {
            BaseActivity.startGoActivity(activity, Intent(activity, CreateLiveActivity::class.java))
        }
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.createliveactivity_main
    }

    override fun findViewByIds() {}

    @BindView(R.id.iv_createlive_imagebg) lateinit var ivImageBg: ImageView
    @BindView(R.id.tv_createlive_uploadimage) lateinit var dctUploadImage: DrawableCenterTextView
    @BindView(R.id.tv_createlive_submit) lateinit var tvSubmit: TextView
    @BindView(R.id.iv_createlive_share_icon) lateinit var ivShareIcon: ImageView
    @BindView(R.id.et_createlive_input_title) lateinit var etTitle: EditText
    @BindView(R.id.tv_createlive_playback_open) lateinit var tvPlayBackOpen: TextView

    /**
     * Replay flag sent with the room request; defaults to true and changes only through the replay
     * dialog, which also updates its label.
     */
    private var playBack = true

    override fun initAllData() {
        setTitle("发起一场直播")
        // Sharing always starts off on this screen, whatever OPEN_WEIXIN holds.
        ivShareIcon.isSelected = false
        // No upload code exists yet, so submit starts disabled.
        checkSubmitStatus()
        val isPopWindowOpen: Boolean = XSharePreferencesUtil.getBoolean(POPUP_WINDOWN_OPEN, true)
        if (isPopWindowOpen) {
            // After the 500 ms delay the activity may already be closing, so it is re-checked; if
            // it closed, the flag stays true and the popup appears on the next visit.
            contentView.postDelayed({
                if (mActivity != null && !mActivity.isFinishing) {
                    CreateLivePopupWindow(mActivity).show()
                    XSharePreferencesUtil.putBoolean(POPUP_WINDOWN_OPEN, false)
                }
            }, 500)
        }
    }

    override fun initListener() {
        findViewById<View>(R.id.tv_createlive_uploadimage).setOnClickListener { v -> onViewClick(v) }
        findViewById<View>(R.id.ll_createlive_playback).setOnClickListener { v -> onViewClick(v) }
        findViewById<View>(R.id.ll_createlive_share).setOnClickListener { v -> onViewClick(v) }
        findViewById<View>(R.id.tv_createlive_submit).setOnClickListener { v -> onViewClick(v) }
        // Every edit re-evaluates submit; for example, deleting the last character disables it
        // even when an image code exists.
        etTitle.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkSubmitStatus()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * 检查提交按钮是否可以点击
     */
    private fun checkSubmitStatus() {
        // The tag holds the upload code, not a file path, and is null while no image is chosen or
        // an upload is pending.
        if (ivImageBg.tag != null && etTitle.text.toString().isNotEmpty()) {
            setViewEnable(tvSubmit, true)
        } else {
            setViewEnable(tvSubmit, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser returns no data, so nothing changes.
        if (data == null) return
        val photos: List<String> = TakePhotosUtil.onActivityResult(mActivity, requestCode, resultCode, data)
        if (photos.isNotEmpty()) {
            // Only the first photo is used; the tag 0 passed here comes back in the callbacks,
            // which ignore it.
            LuBanImageUploadUtils.getInstance().initImageCode(mContext, photos[0], "create_live", 0, this)
            ivImageBg.load("file://" + photos[0])
            dctUploadImage.visibility = View.GONE
            // Clearing the old code before the new upload finishes stops a submit from pairing the
            // new preview with the previous image's code.
            ivImageBg.tag = null
            setViewEnable(tvSubmit, false)
        }
    }

    private fun postLiveRooms() {
        showProgressDialogLoading()
        // The tag is non-null here because submit is enabled only while it is set.
        liveRepository.postLiveRooms(ivImageBg.tag.toString(), etTitle.text.toString() , playBack)
            .subscribe(object : RxSubscriber<LiveRoomModel>(){
                // Runs on both success and error, so the loading dialog never stays up.
                override fun onFinally() {
                    super.onFinally()
                    dismissProgressDialog()
                }

                override fun onNext(t: LiveRoomModel) {
                    // With sharing selected, the room opens only after the share completes or
                    // fails. Without WeChat installed, a toast shows and the room opens directly.
                    if (ivShareIcon.isSelected){
                        shareWechatCircle(t)
                    }else{
                        goLiveRoom(t)
                    }
                }
            })
    }

    /**
     * Called from the share callbacks too; finishing removes this form from the back stack.
     */
    internal fun goLiveRoom(liveRoomModel: LiveRoomModel) {
        LiveHostActivity.goActivity(mActivity, liveRoomModel.room_id)
        finish()
    }

    private fun shareWechatCircle(liveRoomModel: LiveRoomModel?) {
        if (liveRoomModel == null) return
        val isInstallWeiXin = ShareUtil.getInstance().isWXAppInstalled(mContext)
        if (isInstallWeiXin) {
            // Only onComplete and onError open the room; onH5ShareSuccess does nothing.
            ShareUtil.getInstance().showShare(mActivity, liveRoomModel.sns_share_entity, 2, object : ShareUtil.OnShareAuthListener {
                override fun onH5ShareSuccess() {}
                override fun onComplete(share_media: SHARE_MEDIA) {
                    goLiveRoom(liveRoomModel)
                }

                override fun onError() {
                    goLiveRoom(liveRoomModel)
                }
            })
        } else {
            XToastUtil.showToast("您还未安装微信!")
            goLiveRoom(liveRoomModel)
        }
    }

    /** 点击事件处理  */
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.tv_createlive_uploadimage -> {
                TakePhotosUtil.showChooseMenu(this, 0, 1)
            }
            R.id.ll_createlive_playback -> {
                //开启回看，or关闭回看
                XAlertDialogUtil.myAlertDialog(mContext, "开启回看？", "开启", object  : XAlertDialogUtil.Callback {
                    override fun getCallback() {
                        tvPlayBackOpen.text = "开启"
                        playBack = true
                    }
                }, "关闭", object : XAlertDialogUtil.Callback{
                    override fun getCallback() {
                        tvPlayBackOpen.text = "关闭"
                        playBack = false
                    }
                })
            }
            R.id.ll_createlive_share -> {
                // The toggle's state is read later, in onNext, to decide whether to share before
                // opening the room.
                ivShareIcon.isSelected = !ivShareIcon.isSelected
                XSharePreferencesUtil.putBoolean(OPEN_WEIXIN, ivShareIcon.isSelected)
            }
            R.id.tv_createlive_submit -> postLiveRooms()
            else -> {
            }
        }
    }


    override fun imageUploadSuccess(code: String, tag: Int) {
        if (code.isNotEmpty()) {
            // An empty code leaves the tag cleared from the new pick, so submit stays disabled.
            ivImageBg.tag = code
        }
        checkSubmitStatus()
    }

    /**
     * The tag is still null from the pick and submit still disabled, so only the preview and
     * upload button need resetting.
     */
    override fun imageUploadFail(statusFail: Int, error: String, tag: Int) {
        ivImageBg.setImageDrawable(null)
        dctUploadImage.visibility = View.VISIBLE
        XToastUtil.showToast("图片上传失败，请重新上传")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared upload helper is notified after the activity's own teardown.
        LuBanImageUploadUtils.getInstance().onDestroy()
    }
}
