/*
 * Runs the screen for publishing an image post with a description, tags, an optional special id
 * and an optional share. Callers start it through goActivity, and initView then loads the cover,
 * the text and the share toggle from the intent. The publish button hands imagePath, the
 * description, selectedTags and specialId to the presenter, which answers through
 * onCreateOpusSuccess or onCreateOpusFail. onActivityResult keeps imagePath and selectedTags
 * current: request 232 carries tags, 233 carries deletions, and any other code goes to the picker
 * dialog.
 */
package com.cytevan.community.activitys

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.LinearLayout
import com.cytevan.community.R
import com.cytevan.community.presenter.CreateOpusPresenter
import com.cytevan.community.presenter.CreateOpusProtocol
import com.cytevan.community.view.dialogs.CreateOpusDialog
import com.cytevan.core.business_center.activity.ImageLookActivity
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.load
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.umeng.socialize.bean.SHARE_MEDIA
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.activity_create_opus.*

class CreateOpusActivity : NewBaseMvpActivity<CreateOpusPresenter>(), CreateOpusProtocol.View {

    companion object {
        /**
         * Missing optional values become "" or false, and the screen reads them back that way;
         * starting for result with 231 lets the caller receive RESULT_OK after a successful
         * publish.
         */
        @JvmStatic fun goActivity(activity: Activity, imagePath : String, shareContent : String = "", needBack : Boolean = false, specialId : String = "") {
            val intent = Intent(activity, CreateOpusActivity::class.java)
            FillIntent.fillIntentArguments(intent, arrayOf(
                    "imagePath" to imagePath,
                    "shareContent" to shareContent,
                    "needBack" to needBack,
                    "specialId" to specialId
            ))
            activity.startActivityForResult(intent, 231)
        }
    }

    // True while the cover is shrunk by the layout's transition callback; it is only used as a
    // tracking parameter.
    private var isEdit = false
    // An empty string means no cover is chosen; it is set from the intent or the picker and
    // cleared by deletion.
    private var imagePath : String = ""
    private val shareContent : String by unsafeLazy { intent.getStringExtra("shareContent")?:"" }
    private val needBack : Boolean by unsafeLazy { intent.getBooleanExtra("needBack",false) }
    private val specialId : String by unsafeLazy { intent.getStringExtra("specialId")?:"" }
    // Replaced as a whole by each tag result, then passed both to the tag screen and to
    // createOpus.
    private val selectedTags = ArrayList<String>()
    // Lazy, so the dialog is built on first use, which may be the else branch of onActivityResult
    // rather than a click.
    private val createOpusDialog : CreateOpusDialog by unsafeLazy {CreateOpusDialog(this@CreateOpusActivity) }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_create_opus
    }

    override fun initPresenter(): CreateOpusPresenter {
        return CreateOpusPresenter(this)
    }

    override fun initView() {
        initDefaultViewData()
        // The transition callback shrinks the cover to a 160dp thumbnail and sets isEdit; the
        // reverse restores full width and clears it.
        keyboardLayout.addOnResizeListener(onTransition = {
            changeImageSize(false)
        },onUnTransition = {
            changeImageSize(true)
        })
        tvCreate.setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击发布按钮").isOutpoint("1").build())
            // The progress dialog stays up until onCreateOpusFail or finishAndGoOpusPage dismisses
            // it.
            showProgressDialogMessage("发布中")
            presenter.createOpus(imagePath, etDesc.text.toString(), selectedTags, specialId)
        }
        tvAddTag.setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击添加标签").pageParam(if (isEdit) "编辑" else "非编辑").isOutpoint("1").build())
            startOpusTagActivity()
        }
        tvShareWechat.setOnClickListener {
            // Flipped first, so both the tracking event and the presenter setting see the new
            // state.
            tvShareWechat.isSelected = !tvShareWechat.isSelected
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击一键同步朋友圈").pageParam(if (isEdit) "编辑" else "非编辑").actionParam("操作状态", if (tvShareWechat.isSelected) "点亮" else "点灭").build())
            presenter.setShareWechatSetting(tvShareWechat.isSelected)
        }
        ivUploadCover.setOnClickListener {
            // With a cover, the viewer opens in delete mode under request 233; without one, the
            // picker dialog opens.
            if (imagePath.isNotEmpty()){
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME).action("点击图片").isOutpoint("1").build())
                ImageLookActivity.goActivity(mActivity, ImageLookIntent(ImageLookActivity.ImageLookType.images_delete, imagePath),233)
            }else{
                createOpusDialog.show()
            }
        }
        etDesc.setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME).action("点击内容输入区").pageParam(if (isEdit) "编辑" else "非编辑").build())
        }
    }

    private fun startOpusTagActivity(){
        CreateOpusTagActivity.goActivity(this,imagePath,selectedTags)
    }

    private fun changeImageSize(big : Boolean){
        // The cast expects the cover's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        val layoutParams = ivUploadCover.layoutParams as LinearLayout.LayoutParams
        if(big){
            isEdit = false
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            layoutParams.leftMargin = 0
            layoutParams.topMargin = 0
        }else{
            isEdit = true
            layoutParams.width = XDensityUtil.dp2px(160f)
            layoutParams.height = XDensityUtil.dp2px(160f)
            layoutParams.leftMargin = XDensityUtil.dp2px(15f)
            layoutParams.topMargin = XDensityUtil.dp2px(12f)
        }
        // Assigning the params back makes the view lay out again with the new size.
        ivUploadCover.layoutParams = layoutParams
    }

    private fun finishAndGoOpusPage(opusId:String){
        dismissProgressDialog()
        // Opens the post detail only if the caller did not ask to get control back and an id came
        // back. If no screen handles the action, the exception is logged and the activity still
        // finishes.
        if(!needBack && opusId.isNotEmpty()){
            try {
                val intent = Intent("SharesDetailActivity")
                intent.putExtra("id", opusId)
                intent.putExtra("source", "create")
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results are dropped entirely, including any meant for the picker dialog.
        if(resultCode != Activity.RESULT_OK){
            return
        }

        when(requestCode){
            232 ->{
                data?.apply {
                    val tags = getStringArrayListExtra("selectTags")
                    // A null list leaves the tags unchanged. An empty list clears them and resets
                    // the label; three tags show "3个标签".
                    tags?.apply {
                        selectedTags.clear()
                        selectedTags.addAll(this)
                        tvAddTag?.apply {
                            text = if(tags.size > 0) "${tags.size}个标签" else "+ 添加标签"
                        }
                    }

                }
            }
            233 -> {
                data?.let {
                    val strings = it.getStringArrayListExtra("deletePath")
                    strings?.apply {
                        // Any non-empty deletion list clears the single cover and shows the
                        // placeholder.
                        if(this.size > 0){
                            ivUploadCover.setImageResource(R.drawable.ic_crate_opus_default)
                            imagePath = ""
                        }
                    }
                }
            }
            else -> {
                // Other request codes go to the dialog; a null return leaves the current cover
                // unchanged.
                val photoPath = createOpusDialog.onActivityResult(requestCode, resultCode, data,false)
                photoPath?.let {
                    imagePath = it
                    ivUploadCover.load(imagePath)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back does not call super, so the screen closes only when the user confirms in this
        // dialog.
        XAlertDialogUtil.myAlertDialog(mContext,
                XResourcesUtil.getString(R.string.dialog_sharephoto),
                XResourcesUtil.getString(R.string.dialog_cancel),
                null,
                XResourcesUtil.getString(R.string.dialog_submit), object : XAlertDialogUtil.Callback {
            override fun getCallback() {
                finish()
            }
        })
    }

    override fun onCreateOpusSuccess(shareModel: ShareModel) {
        // Skips late callbacks once the activity is already closing.
        if(isFinishing){
            return
        }

        // Completion and error both end the screen; onH5ShareSuccess does nothing, so that
        // callback does not finish it.
        if(presenter.needShareWechat()){
            ShareUtil.getInstance().showShare(this, shareModel.sns_share_entity, 2, object : ShareUtil.OnShareAuthListener {
                override fun onComplete(platform: SHARE_MEDIA) {
                    finishAndGoOpusPage(shareModel.share_id)
                }

                override fun onError() {
                    finishAndGoOpusPage(shareModel.share_id)
                }

                override fun onH5ShareSuccess() {

                }
            })
        }else{
            finishAndGoOpusPage(shareModel.share_id)
        }
    }

    override fun onCreateOpusFail() {
        // Only hides the progress dialog, so the user stays on the form and can publish again.
        dismissProgressDialog()
    }

    /**
     * 设置默认跟用户数据
     */
    private fun initDefaultViewData(){
        imagePath = intent.getStringExtra("imagePath")?:""
        if(imagePath.isNotEmpty()){
            ivUploadCover.load(imagePath)
            // selectedTags is still empty on this first call, so an incoming image immediately
            // opens the tag screen.
            if(selectedTags.isEmpty()){
                startOpusTagActivity()
            }
        }else{
            ivUploadCover.setImageResource(R.drawable.ic_crate_opus_default)
        }

        etDesc.setText(shareContent)

        // The toggle starts from the presenter's stored share setting, which the toggle click
        // updates.
        tvShareWechat.isSelected = presenter.needShareWechat()
    }

    // Page name sent with every tracking event on this screen.
    private val PAGE_NAME : String
        get() = "图片发布页"

}
