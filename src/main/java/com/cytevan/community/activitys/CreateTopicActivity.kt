package com.cytevan.community.activitys

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.community.content.intents.CreateTopicIntent
import com.cytevan.community.domain.CreateTopicSvideoUploadClass
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.activity.base.NewBaseActivity
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.ImageUpload
import com.cytevan.core.business_center.utils.svideo.UploadSvideoHelper
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.router.annotation.MJBRoute
import rx.Observable
import java.io.Serializable

/**
 * 发帖: writes a topic in the group of the CreateTopicIntent, with the pictures or the short video
 * it carries. Pictures are uploaded first and the topic is posted with their codes; a video goes
 * through the short-video upload, which posts the topic when it ends. Without needBack a posted
 * topic is opened.
 */
@MJBRoute("lorroro://create_topic")
class CreateTopicActivity : NewBaseActivity() {

    /**
     * A short video to post: its cover, its file and its length in milliseconds.
     */
    class VideoUploadBean(val cover: String, val filePath: String, val duration: Int) : Serializable

    companion object {
        private const val KEY_INTENT = "create_topic_intent"
        private const val KEY_NEED_BACK = "need_back"

        @JvmStatic
        fun goActivity(activity: Activity, intent: CreateTopicIntent, needBack: Boolean = false, requestCode: Int) {
            BaseActivity.startGoActivity(activity, Intent(activity, CreateTopicActivity::class.java)
                    .putExtra(KEY_INTENT, intent)
                    .putExtra(KEY_NEED_BACK, needBack), requestCode)
        }
    }

    private lateinit var topicIntent: CreateTopicIntent

    override fun onCreateViewLayoutId(): Int = R.layout.activity_create_topic

    override fun initData() {
        topicIntent = intent.getParcelableExtra(KEY_INTENT) ?: CreateTopicIntent.getDefault()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvGroupName).text = topicIntent.groupName
        findViewById<TextView>(R.id.tvAttachment).text = when {
            topicIntent.videoUploadBean != null -> "视频 1 个"
            !topicIntent.imagePaths.isNullOrEmpty() -> "图片 ${topicIntent.imagePaths!!.size} 张"
            else -> ""
        }
        findViewById<TextView>(R.id.tvPost).setOnClickListener { post() }
    }

    private fun post() {
        val content = findViewById<EditText>(R.id.etContent).text.toString().trim()
        val video = topicIntent.videoUploadBean
        val images = topicIntent.imagePaths.orEmpty()
        if (content.isEmpty() && video == null && images.isEmpty()) {
            XToastUtil.showToast("请输入内容")
            return
        }
        val fields = mutableMapOf("content" to content)
        if (video != null) {
            // The upload service posts the topic once the video is up.
            UploadSvideoHelper.get().start(UploadSvideoHelper.Build(video.filePath, video.cover,
                    CreateTopicSvideoUploadClass(topicIntent.groupID, fields)))
            XToastUtil.showToast("视频上传中，完成后自动发布")
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        showProgressDialogLoading()
        val upload = ImageUpload(this)
        subscriptions.add(Observable.from(images)
                .concatMap { upload.buildUploadImageObservable(it, "topic", true) }
                .map { it.code }
                .toList()
                .flatMap { codes ->
                    if (codes.isNotEmpty()) fields["images"] = BaseRetrofitApi.listToStringParams(codes)
                    TopicDataSource.get().postTopics(topicIntent.groupID, fields)
                }
                .compose(RxHelper.applySchedule())
                .subscribe({ topic ->
                    dismissProgressDialog()
                    XToastUtil.showToast("发布成功")
                    setResult(Activity.RESULT_OK)
                    val route = topic?.getApp_route() ?: ""
                    if (!intent.getBooleanExtra(KEY_NEED_BACK, false) && route.isNotEmpty()) {
                        RouteProxy.goActivity(this, route)
                    }
                    finish()
                }, {
                    dismissProgressDialog()
                    XToastUtil.showToast("发布失败，请稍后再试")
                }))
    }
}
