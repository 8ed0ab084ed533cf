/*
 * Hosts the short-video editing screen for a list of media passed in by the caller. After the base
 * activity reports data ready, it fills the horizontal selected-media strip and shows the total
 * duration. It sizes the preview surface to the editor's output aspect ratio and asks the
 * presenter to load item 0. The play button overlays a preview fragment fed with every clip's
 * editor, and the back key removes that overlay before it finishes the activity.
 */
package com.cytevan.svideo.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.qupai.editor.AliyunIEditor
import com.lorroro.svideo.editor.bean.MediaInfo
import com.cytevan.core.business_center.activity.photo_picker.util.MediaInfoModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.StatusBarUtil
import com.cytevan.core.business_center.utils.Util
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.svideo.R
import com.cytevan.svideo.adapter.SelectedMediaAdapter
import com.cytevan.svideo.fragment.SvideoPlayFragment
import com.cytevan.svideo.persenter.VideoEditorPresenter
import com.cytevan.svideo.persenter.VideoEditorProtocol

import core.support.toIntNoNull
import core.support.unsafeLazy

import java.util.ArrayList
import java.util.Formatter

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_video_edit.*

class SvideoEditorActivity : NewBaseMvpActivity<VideoEditorPresenter>(), VideoEditorProtocol.View {

    companion object {

        const val KEY_PATHS = "KEY_PATHS"

        /**
         * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
         */
        private const val MAX_VIDEO_DURATION = 5 * 60 * 1000//最大视频编辑时长

        @JvmStatic
        fun goActivity(activity: Activity, video: List<MediaInfoModel>, requestCode: Int) {
            // Rapid repeated taps are dropped, so only one editor launch happens per burst.
            if (Util.isFastClick()) {
                return
            }
            // The list is copied into an ArrayList because the parcelable-list extra needs that
            // type; results come back through requestCode.
            activity.startActivityForResult(
                    Intent(activity, SvideoEditorActivity::class.java)
                        .putParcelableArrayListExtra(
                            KEY_PATHS,
                            ArrayList(video)
                        ),
                    requestCode)
        }
    }

    // Lazy because this property is declared before selectedMedia, so eager construction would
    // read that field before it is initialised; the adapter shares the same list instance that
    // initSelectView later fills.
    private val selectedMediaAdapter by unsafeLazy { SelectedMediaAdapter(this, selectedMedia) }
    private val selectedMedia = mutableListOf<MediaInfo>()
    private var playFragment: SvideoPlayFragment? = null

    override fun initView() {
        StatusBarUtil.setStatusBarMode(this, false)
        StatusBarUtil.setStatusBarColorResource(this, R.color.black_141414)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_video_edit
    }

    override fun onDataReadyComplete() {
        // The list is set up before the preview, then item 0 is loaded into vPlayView, so the
        // first clip is shown on entry.
        initSelectView()
        initGlSurfaceView()
        presenter.changeEditorItem(vPlayView, 0)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // While the preview overlay is showing, back only removes it and hides the
                // container, and true consumes the key; otherwise the activity finishes.
                if (flContainer.visibility == ViewGroup.VISIBLE && playFragment != null) {
                    val ft = supportFragmentManager.beginTransaction()
                    ft.remove(playFragment!!)
                    ft.commitAllowingStateLoss()
                    flContainer.visibility = ViewGroup.GONE
                    return true
                } else {
                    finish()
                    return false
                }
            }
            else -> return false
        }
    }

    override fun initPresenter(): VideoEditorPresenter {
        return VideoEditorPresenter(this)
    }

    /**
     * 播放视频视图缩放
     */
    private fun initGlSurfaceView() {
        val relativeParam =
            mGlSurfaceContainer.layoutParams as ConstraintLayout.LayoutParams
        val glParam = vPlayView.layoutParams as FrameLayout.LayoutParams

        val videoWidth = presenter.getEditorManager()?.videoParam?.outputWidth.toIntNoNull()
        val videoHeight = presenter.getEditorManager()?.videoParam?.outputHeight.toIntNoNull()
        // rate is the long side over the short side, so it is always at least 1 whatever the
        // orientation.
        val rate: Float = if (videoWidth >= videoHeight) {
            videoWidth.toFloat() / videoHeight
        } else {
            videoHeight.toFloat() / videoWidth
        }

        glParam.width = XScreenUtil.getScreenWidth()
        // The height keeps the output aspect at full screen width, e.g. screen 1080 with output
        // 1280x720 gives 1080 * 720 / 1280 = 607.5, rounded to 608.
        glParam.height =
            (XScreenUtil.getScreenWidth().toFloat() * videoHeight / videoWidth).roundToInt()
        // Near-square output (e.g. 4:3, rate 1.33) gets a 64dp top gap; wide landscape (e.g. 16:9,
        // rate 1.78) gets 128dp; tall portrait output gets no margin.
        if (rate < 1.5f) {
            glParam.setMargins(0, XDensityUtil.dp2px(64f), 0, 0);
        } else {
            if (videoWidth > videoHeight) {
                glParam.setMargins(0, XDensityUtil.dp2px(64f) * 2, 0, 0);
            }
        }
        mGlSurfaceContainer.layoutParams = relativeParam
        vPlayView.layoutParams = glParam
    }

    /**
     * 视频列表相关
     *
     */
    @SuppressLint("SetTextI18n")
    private fun initSelectView() {
        // When the editor manager is null, an empty list is added and the strip stays empty.
        selectedMedia.addAll(presenter.getEditorManager()?.videoPaths ?: arrayListOf())
        var count = 0//统计选中视频总时长（ms）
        for (item in selectedMedia) {
            count += item.duration
        }
        // Milliseconds are shown as seconds with one decimal, e.g. 12345 ms becomes "12.3s".
        tvAllSelectedDuration.text = "${Formatter().format("%.1f", count / 1000f)}s"
        rvSelectedVideo.adapter = selectedMediaAdapter
        selectedMediaAdapter.setOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Tapping a clip switches the editor preview to that clip's position.
                presenter.changeEditorItem(vPlayView, position)
            }
        })
        rvSelectedVideo.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        selectedMediaAdapter.notifyDataSetChanged()

        llPlay.setOnClickListener {
            playSvideo()
        }
    }

    /**
     * 播放当前编辑视频
     */
    private fun playSvideo() {
        // The fragment instance is reused across plays, but it is added again each time; the back
        // handler removes it.
        if (playFragment == null) {
            playFragment = SvideoPlayFragment.newInstance()
        }
        flContainer.visibility = ViewGroup.VISIBLE
        supportFragmentManager.beginTransaction().add(R.id.flContainer, playFragment!!)
                .commitAllowingStateLoss()
        val data = arrayListOf<AliyunIEditor>()
        // Editors are collected in list order, and clips whose editor is null are skipped, so the
        // fragment may get fewer editors than there are clips.
        presenter.getEditorManager()?.videoInfoData?.let { list ->
            list.forEach { item ->
                item.mAliyunIEditor?.let { editor ->
                    data.add(editor)
                }
            }
        }
        playFragment!!.play(data)
    }

}
