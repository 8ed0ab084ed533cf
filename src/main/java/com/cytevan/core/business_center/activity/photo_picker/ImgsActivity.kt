/*
 * Shows the photos and videos of one media folder (or all media) in a grid, lets the user select
 * them, and returns the selection to the calling activity. Limits come from intent extras, and
 * media are loaded asynchronously into itemData, which the lazily created adapter also reads. Each
 * grid click goes through onItemClickClass, which updates selectedFileList, the adapter's allowed
 * media type and the counter text. Only images or only one video can be selected at a time.
 * sendFiles packs the selection into the result bundle and finishes, either when the submit button
 * is tapped or at once when a single image is allowed.
 */
package com.cytevan.core.business_center.activity.photo_picker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.ImageLookActivity
import com.cytevan.core.business_center.activity.photo_picker.ImgsAdapter.CanSelectType
import com.cytevan.core.business_center.activity.photo_picker.util.MediaInfoModel
import com.cytevan.core.business_center.activity.photo_picker.util.MediaStorageHelper
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.XImageLoader

import core.support.unsafeLazy
import kotlinx.android.synthetic.main.activity_photo_grally.*

class ImgsActivity : BusinessBaseActivity(), AbsListView.OnScrollListener {

    // Holds the chosen media in tap order; sendFiles returns this same list as the parcelable
    // result.
    private var selectedFileList: ArrayList<MediaInfoModel> = ArrayList()
    // Paths of the current selection, rebuilt after every click so the adapter can query them
    // through onGetCheckFileList.
    private var cacheImageStringList: List<String> = ArrayList()
    private val itemData: ArrayList<ImgsResult> = ArrayList()

    // Written into the result bundle under RESULT_KEY_MODE so the caller knows what kind of media
    // came back.
    enum class ImaSelectMode {
        IMG, VIDEO
    }


    companion object {
        const val RESULT_KEY_MODE = "mode"
        const val RESULT_KEY_ORIGINAL_FILES = "original_files"
        const val RESULT_KEY_FILES = "files"
        private const val DEFAULT_VIDEO_MAX_SIZE = 1
    }

    // Lazy, so onItemClickClass, which is declared below, is already set when the adapter is first
    // used.
    private val imgsAdapter: ImgsAdapter by unsafeLazy {
        ImgsAdapter(this, itemData, onItemClickClass)
    }

    // The total number of images allowed. With the default 0, no image can ever be added, because
    // the sum of the counts is never below 0.
    private val imageSize: Int by unsafeLazy {
        intent.getIntExtra("imageSize", 0)
    }

    /**
     * 已经选中的照片数
     */
    private val thisSize: Int by unsafeLazy {
        intent.getIntExtra("thisSize", 0)
    }
    // A value of -1 selects all media; any other value is looked up as a folder id.
    private val dirId: Int by unsafeLazy {
        intent.getIntExtra("id", 0)
    }

    private var onItemClickClass: ImgsAdapter.OnItemClickClass = object : ImgsAdapter.OnItemClickClass {
        @SuppressLint("SetTextI18n")
        override fun OnItemClick(checkView: View, position: Int) {
            val data = itemData[position]
            // Zero duration means an image. If data.data is null, the comparison is null != 0,
            // which is true, so the item is treated as a video.
            var isImg = !(data.data?.duration != 0) // 时长为0表示图片
            // A visible check mark means this tap deselects the item.
            if (checkView.visibility == View.VISIBLE) {
                data.check = false
                checkView.visibility = View.GONE
                data.data?.let {
                    selectedFileList.remove(it)
                }
                if (selectedFileList.size == 0) {//已经没有选择的照片了，都可以点击
                    imgsAdapter.canSelectType =CanSelectType.image_video
                }
                imgsAdapter.notifyDataSetChanged()
                if (!isImg) {
                    tvSubmitCount.text = "${selectedFileList.size}/$DEFAULT_VIDEO_MAX_SIZE"
                } else {
                    tvSubmitCount.text = "${selectedFileList.size + thisSize}/$imageSize"
                }
            } else {
                if (!isImg) {//视频
                    if (selectedFileList.size >=1) {
                        XToastUtil.showToast("最多只能选择${DEFAULT_VIDEO_MAX_SIZE}个视频")
                    } else {
                        // With no media data the click stops here, and the counter is not updated.
                        val duration = data.data?.duration?:return
                        // Durations are compared in milliseconds: for example, 500 shows the
                        // under-1-second toast, and 300001 shows the over-5-minutes toast.
                        if (duration<1000){
                            XToastUtil.showToast("视频时长不能少于1秒")
                        }else if (duration>300000){
                            XToastUtil.showToast("视频时长不能超过5分钟")
                        }else{
                            data.data?.let {
                                selectedFileList.add(it)
                            }
                            imgsAdapter.canSelectType = CanSelectType.video
                            data.check = true
                            checkView.visibility = View.VISIBLE
                            imgsAdapter.notifyDataSetChanged()
                        }
                    }
                    tvSubmitPreview.visibility = View.GONE
                    tvSubmitCount.text = "${selectedFileList.size}/$DEFAULT_VIDEO_MAX_SIZE"
                } else {//照片
                    // For example, with imageSize 9, thisSize 3 and 5 chosen, 8 < 9 allows one
                    // more, and the counter then reads 9/9.
                    if (selectedFileList.size + thisSize < imageSize) {
                        data.data?.let {
                            selectedFileList.add(it)
                        }
                        // When only one image is allowed, the first tap returns at once, and the
                        // bottom bar stays hidden.
                        if (imageSize ==1){
                            sendFiles()
                        }else{
                            data.check = true
                            checkView.visibility = View.VISIBLE
                        }
                        imgsAdapter.canSelectType = CanSelectType.image
                        imgsAdapter.notifyDataSetChanged()
                    } else {
                        data.check = false
                        XToastUtil.showToast("最多只能选择${imageSize}张照片")
                    }
                    tvSubmitPreview.visibility = View.VISIBLE
                    tvSubmitCount.text = "${selectedFileList.size + thisSize}/$imageSize"
                }
            }
            cacheImageStringList = selectedFileList.map { it.filePath }
        }

        // The isVideo argument is ignored; the same cached path list is returned either way.
        override fun onGetCheckFileList(isVideo: Boolean): List<String> {
            return cacheImageStringList
        }
    }


    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_photo_grally
    }

    override fun findViewByIds() {
    }

    override fun initAllData() {
        // The adapter is attached before loading, so the grid fills in when the callback below
        // notifies it.
        gvItem.adapter = imgsAdapter
        MediaStorageHelper.get().getMediaStorage(this) {
            val medias = ArrayList<MediaInfoModel>()
            if (dirId == -1) {
                title = "相机胶卷"
                it.medias?.let {
                    medias.addAll(it)
                }
            } else {
                title = it.findDirById(dirId)?.dirName ?: ""
                it.findMediaByDir(dirId)?.let {
                    medias.addAll(it)
                }
            }

            // Every item starts unchecked, because selection is tracked separately in
            // selectedFileList.
            val resMedias: MutableList<ImgsResult> = medias.map { data ->
                ImgsResult().apply {
                    this.data = data
                    this.check = false
                }
            }.toMutableList()
            itemData.clear()
            itemData.addAll(resMedias)
            imgsAdapter.notifyDataSetChanged()
        }
        // A single-image pick returns on tap, so the preview and submit controls are not needed.
        rlBottom.visibility = if (imageSize==1) View.GONE else View.VISIBLE
    }

    override fun initListener() {
        gvItem.setOnScrollListener(this)
        tvSubmitPreview.setOnClickListener {
            if (selectedFileList.size == 0) {
                XToastUtil.showToast("请选择")
            } else {
                val allImgUrl = ArrayList<ImageCollectionModel>()
                selectedFileList.forEach {
                    val mm = ImageCollectionModel()
                    mm.l.url = "file://${it.filePath}"
                    allImgUrl.add(mm)
                }
                ImageLookActivity.goActivity(mContext as Activity,
                        ImageLookIntent(0, ImageLookActivity.ImageLookType.images, allImgUrl))
            }
        }
        tvSubmit.setOnClickListener {
            // The mode follows the first selected item. With an empty selection, getOrNull gives
            // null, null != 0 is true, and VIDEO is reported.
            sendFiles(selectedFileList.getOrNull(0)?.duration != 0)
        }
    }

    // The default of false reports IMG, which is what the single-image auto-submit relies on.
    private fun sendFiles(isVideo: Boolean = false) {
        val intent = Intent()
        val bundle = Bundle()
        if (isVideo)
            bundle.putSerializable(RESULT_KEY_MODE, ImaSelectMode.VIDEO)
        else
            bundle.putSerializable(RESULT_KEY_MODE, ImaSelectMode.IMG)
        bundle.putParcelableArrayList(RESULT_KEY_ORIGINAL_FILES, selectedFileList)
        bundle.putStringArrayList(RESULT_KEY_FILES, ArrayList(selectedFileList.map { it.filePath }.filterNotNull()))
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Passes scroll state changes to the image loader so it can react to grid scrolling.
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        XImageLoader.get().handleScrollState(view, scrollState)
    }

    // Left empty; only scroll state changes are used.
    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
    }
}
