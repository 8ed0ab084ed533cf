/*
 * Shows a four-column grid of the presenter's media, lets the user take a photo or pick one photo,
 * several photos up to a limit, or one video, and returns the chosen paths through setResult
 * before finishing. initView wires the grid and its click routing, then asks for storage
 * permission and only then calls presenter.loadMedia. The presenter reports progress through
 * notifyMediaInserted and onLoadMediaComplete; the latter inflates the album list. Selection state
 * is shared: presenter.selectedPhotoList holds the picks in order, and each PhotoBean carries its
 * own selected flag and selectedOrder. The album list lives in a ViewStub, so vsAlbumPicker.parent
 * != null is read everywhere as "album list not inflated yet".
 */
package com.cytevan.core.business_center.extra.activity.photo_picker

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorInflater
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.activity.ImageLookActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.business_center.extra.activity.photo_picker.adapter.Adapter
import com.cytevan.core.business_center.extra.activity.photo_picker.adapter.AlbumAdapter
import com.cytevan.core.business_center.extra.activity.photo_picker.model.AlbumBean
import com.cytevan.core.business_center.extra.activity.photo_picker.model.PhotoBean
import com.cytevan.core.business_center.extra.activity.photo_picker.model.VideoBean
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.TakePhotosUtil
import com.cytevan.core.business_center.widgets.DefaultDividerGridItemDecoration
import com.cytevan.core.support.permission.PermissionManager
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XToastUtil
import core.support.unsafeLazy
import java.io.File

class PhotoPickerActivity : NewBaseMvpActivity<Protocol.Presenter>(), Protocol.View {

    /**
     * The adapter holds the same presenter.mediaList reference, so presenter inserts show up after
     * notifyMediaInserted without resubmitting. It is built on first access in initView, after the
     * presenter exists.
     */
    private val adapter by unsafeLazy { Adapter(presenter.mediaList, spanItemHeight) }
    private val albumAdapter by unsafeLazy { AlbumAdapter(this) }

    // 100：单张模式，200：多张模式
    private val pickerMode: Int by unsafeLazy { intent.getIntExtra("IntentKey:PickerMode", 100) }
    /**
     * Only enforced in multiple mode, by selectPictureByMultipleMode.
     */
    private val maxSelectCount: Int by unsafeLazy { intent.getIntExtra("IntentKey:MaxPhotoCount", DEFAULT_MAX_PHOTO_COUNT) }
    private val spanDividerSize: Int by unsafeLazy { resources.getDimensionPixelOffset(R.dimen.dp1) }
    /**
     * Example: a 1080 px screen with dp1 = 3 px gives (1080 - 15) / 4 = 266 px, after integer
     * division. This is the width of one column, passed to the adapter as the item height.
     */
    private val spanItemHeight: Int by unsafeLazy {
        // 5 = SPAN_COUNT + 1（两侧及列间的分隔线）
        (XScreenUtil.getScreenWidth() - spanDividerSize * 5) / 4
    }


    /**
     * Each lookup is cached on first use, so these must not be touched before the layout is set,
     * which is from initView onward.
     */
    private val tvAlbum by unsafeLazy { findViewById<TextView>(R.id.tvAlbum) }
    private val vArrow by unsafeLazy { findViewById<View>(R.id.vArrow) }
    private val rvMedia by unsafeLazy { findViewById<RecyclerView>(R.id.rvMedia) }
    private val tvSubmitPreview by unsafeLazy { findViewById<TextView>(R.id.tvSubmitPreview) }
    private val tvSubmitCount by unsafeLazy { findViewById<TextView>(R.id.tvSubmitCount) }
    private val tvSubmit by unsafeLazy { findViewById<TextView>(R.id.tvSubmit) }
    private val gBottomPanel by unsafeLazy { findViewById<Group>(R.id.gBottomPanel) }


    /** 相册的视图填充器 */
    private val vsAlbumPicker by unsafeLazy { findViewById<ViewStub>(R.id.vsAlbumPicker) }
    /** 相册选择列表 */
    private val rvAlbum by unsafeLazy { findViewById<RecyclerView>(R.id.rvAlbum) }


    companion object {

        /** 图片的显示列数 */
        const val SPAN_COUNT = 4
        /** 最大选择图片数量默认值 */
        const val DEFAULT_MAX_PHOTO_COUNT = 9


        /**
         * 打开照片选择器界面
         */
        @JvmStatic
        @JvmOverloads
        fun goActivityForResult(activity: Activity,
                                requestCode: Int,
                                isSingleMode: Boolean = true,
                                mediaType: Int = 100,
                                maxPhotoCount: Int = DEFAULT_MAX_PHOTO_COUNT,
                                ignorePathArray: Array<String> = emptyArray()) {

            // Mode 100 means single and 200 means multiple. The media type and the ignore array
            // are only forwarded as extras here; this activity never reads them.
            val intent = Intent(activity, PhotoPickerActivity::class.java)
                    .putExtra("IntentKey:PickerMode", if (isSingleMode) 100 else 200)
                    .putExtra("IntentKey:MediaType", mediaType)
                    .putExtra("IntentKey:MaxPhotoCount", maxPhotoCount)
                    .putExtra("IntentKey:IgnorePathArray", ignorePathArray)
            BaseActivity.startGoActivity(activity, intent, requestCode)
        }

    }

    /**
     * One shared listener for every fade-out. closeAlbumPicker sets autoSubmitMedia before each
     * run, so the flag always belongs to the current animation.
     */
    private val rvAlbumCloseAnimator = object : Animator.AnimatorListener {

        var autoSubmitMedia = false

        // 动画结束时隐藏相册列表
        override fun onAnimationEnd(animation: Animator?) {
            // INVISIBLE keeps the list in the layout. Resetting alpha to 0 makes the next fade-in
            // start from fully transparent.
            rvAlbum.visibility = View.INVISIBLE
            rvAlbum.alpha = 0f

            // Only an album switch reassigns the list. The adapter is pointed at whatever list the
            // presenter holds now, in case selecting the album replaced it.
            if (autoSubmitMedia) {
                // 重置媒体列表，刷新数据
                adapter.mediaList = presenter.mediaList
                adapter.notifyDataSetChanged()
            }
        }

        override fun onAnimationStart(animation: Animator?) {
            // The grid is emptied while the list fades out, so the old album's items are not shown
            // during the switch.
            if (autoSubmitMedia) {
                adapter.mediaList = emptyList()
                adapter.notifyDataSetChanged()
            }
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationRepeat(animation: Animator?) {
        }

    }

    /**
     * Unselecting the arrow drives its state-list animator back to the "down" state. setListener
     * replaces the show listener on the shared ViewPropertyAnimator.
     */
    private fun closeAlbumPicker(autoSubmitMedia: Boolean) {
        vArrow.isSelected = false
        rvAlbumCloseAnimator.autoSubmitMedia = autoSubmitMedia
        rvAlbum.animate()
            .alpha(0f)
            .setDuration(200)
            .setListener(rvAlbumCloseAnimator)
            .start()
    }

    private fun confirmSelectPhoto() {
        // Used only in multiple mode, from the submit button.
        val selectedPhotoList = presenter.selectedPhotoList
        if (selectedPhotoList.isEmpty()) {
            XToastUtil.showToast("请先选择照片")
            return
        }

        // Paths are returned in list order, which matches the selectedOrder numbers shown on the
        // items.
        setResult(Activity.RESULT_OK, Intent().putExtra("ResultKey:SelectedPhotoList", selectedPhotoList.map { it.path }.toTypedArray()))
        finish()
    }

    /**
     * Three guards come in order: no albums, album list still not inflated (onLoadMediaComplete's
     * post hasn't run), then toggle by the arrow's selected state.
     */
    private fun handleAlbumClick() {
        if (presenter.albumList.isEmpty()) {
            XToastUtil.showToast("没有可以切换的相册")
            return
        }

        if (vsAlbumPicker.parent != null) {
            XToastUtil.showToast("正在加载相册数据...")
            return
        }

        if (vArrow.isSelected) {
            closeAlbumPicker(false)
        } else {
            showAlbumPicker()
        }
    }

    /**
     * Only the first returned path is checked for existence, but the whole result list is returned
     * to the caller.
     */
    private fun handleTakImageCaptureResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 拍摄照片完成，获取到拍摄的照片路径。
        val result = TakePhotosUtil.onActivityResult(this, requestCode, resultCode, data)
        if (result.isEmpty()) {
            return
        }

        val file = File(result[0])
        if (!file.exists()) {
            // 文件不存在，或文件路径不正确
            return
        }

        // 更新媒体数据库，拍摄完成后系统重新扫描文件
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(file)))

        setResult(Activity.RESULT_OK, Intent().putExtra("ResultKey:SelectedPhotoList", result.toTypedArray()))
        finish()

    }

    /**
     * Safe to call repeatedly. The stub is inflated once, the RecyclerView is configured once
     * (guarded by adapter == null), and submitAlbumList decides whether album data is pushed now.
     */
    private fun initRvAlbum(submitAlbumList: Boolean = true) {
        if (vsAlbumPicker.parent != null) {
            vsAlbumPicker.inflate()
        }

        if (rvAlbum.adapter == null) {
            // 设置相册界面的 RecycleView
            rvAlbum.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            rvAlbum.adapter = albumAdapter
            rvAlbum.itemAnimator = null
            rvAlbum.setHasFixedSize(true)
            albumAdapter.setItemClick { _, position, _, _ ->
                val albumBean = presenter.albumList[position] as AlbumBean
                // Albums are compared by id. Picking the current album only closes the list; a
                // different one updates the title and closes with autoSubmitMedia = true, which
                // refreshes the grid when the fade ends.
                if (presenter.selectedAlbum.id != albumBean.id) {
                    // 如果切换前后相册不同，再执行代码刷新。
                    presenter.selectedAlbum = albumBean
                    tvAlbum.text = presenter.selectedAlbum.name

                    closeAlbumPicker(true)
                } else {
                    closeAlbumPicker(false)
                }
            }
        }

        if (submitAlbumList) {
            albumAdapter.submitSource(presenter.albumList)
        }
    }

    /**
     * Each selected path becomes an ImageCollectionModel's url, and the viewer opens at index 0.
     */
    private fun previewSelectPicture() {
        val selectedPhotoList = presenter.selectedPhotoList
        if (selectedPhotoList.isEmpty()) {
            XToastUtil.showToast("请先选择照片")
            return
        }

        val list = ArrayList<ImageCollectionModel>()
        selectedPhotoList.forEach {
            val imageCollectionModel = ImageCollectionModel()
            imageCollectionModel.l.url = it.path
            list.add(imageCollectionModel)
        }

        ImageLookActivity.goActivity(mContext as Activity, ImageLookIntent(0, ImageLookActivity.ImageLookType.images, list))
    }

    /**
     * The callback runs only on grant. A plain denial shows a toast; "never ask again" offers a
     * dialog leading to the system settings page.
     */
    private fun requestPermission(callback: () -> Unit) {
        PermissionManager.requestPermission(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                grantedCallBack = {
                    callback()
                },
                deniedCallBack = {
                    XToastUtil.showToast("开启存储权限后才可以使用此功能")
                },
                neverAskAgainDenied = {
                    if (!isFinishing) {
                        // No dialog is shown while the activity is finishing.
                        AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                                .setMessage("开启存储权限后才可以使用此功能。")
                                .setPositiveButton("去开启", object : DialogInterface.OnClickListener {
                                    override fun onClick(di: DialogInterface, i: Int) {
                                        PermissionManager.goPermissionSettingPage(this@PhotoPickerActivity)
                                    }
                                }).setNegativeButton("取消", null).show()
                    }
                })
    }

    /**
     * The captured photo comes back through onActivityResult, which handles only request code 270
     * with RESULT_OK.
     */
    internal fun requestTakeImageCapture() {
        TakePhotosUtil.takeSystemImageCapture(this)
    }

    /**
     * Returns true when the selection changed and false when it was refused. onItemClick passes
     * this value straight back to the adapter.
     */
    internal fun selectPictureByMultipleMode(bean: PhotoBean): Boolean {
        val selectedPhotoList = presenter.selectedPhotoList
        // Deselecting renumbers the rest. With A=1, B=2, C=3, removing B leaves A=1 and C=2.
        if (bean.selected) {
            bean.selected = false
            presenter.selectedPhotoList.remove(bean)
            // 重新计算已选照片的序号
            presenter.selectedPhotoList.forEachIndexed { index, photoBean ->
                if (photoBean.selectedOrder != index + 1) {
                    photoBean.selectedOrder = index + 1
                }
            }
        } else {
            if (bean.selected) {
                // 此照片已经选择过了。
                return false
            }

            // With the default of 9, a tenth pick is refused with a toast and nothing changes.
            if (selectedPhotoList.size >= maxSelectCount) {
                XToastUtil.showToast("你最多只能选择 $maxSelectCount 张照片")
                return false
            }

            presenter.selectedPhotoList.add(bean)
            bean.selected = true
            // The order is the new list size, so the third pick gets 3.
            bean.selectedOrder = presenter.selectedPhotoList.size
        }

        // This shows for example "2 / 9", and is empty when nothing is selected.
        tvSubmitCount.text = if (presenter.selectedPhotoList.isEmpty()) "" else "${presenter.selectedPhotoList.size} / $maxSelectCount"

        return true
    }

    /**
     * Single mode returns right away with a one-element path array.
     */
    internal fun selectPictureBySingleMode(bean: PhotoBean) {
        setResult(Activity.RESULT_OK, Intent().putExtra("ResultKey:SelectedPhotoList", arrayOf(bean.path)))
        finish()
    }

    /**
     *  选择小视频，时长不能超过 5 分钟
     */
    internal fun selectVideo(bean: VideoBean) {
        // Photos and a video cannot be mixed. Any photo selected in multiple mode blocks picking a
        // video.
        if (!presenter.selectedPhotoList.isEmpty()) {
            XToastUtil.showToast("不支持同时选择照片和视频")
            return
        }
        // The limit 300 matches the five-minute message. A duration of exactly 300 is still
        // accepted.
        if (bean.duration > 300) {
            XToastUtil.showToast("不支持超过5分钟的视频")
            return
        }
        // A video result uses separate keys from the photo path array.
        setResult(Activity.RESULT_OK, Intent().putExtra("ResultKey:SelectedVideo", bean.path)
                .putExtra("ResultKey:SelectedVideoThumbnail", bean.thumbnail)
                .putExtra("ResultKey:SelectedVideoDuration", bean.duration))
        finish()
    }

    /**
     * initRvAlbum(false) only makes sure the list is inflated and configured. The submit below
     * always pushes the current albums before the fade-in.
     */
    private fun showAlbumPicker() {
        vArrow.isSelected = true
        initRvAlbum(false)
        albumAdapter.submitSource(presenter.albumList)
        rvAlbum.animate()
                .alpha(1f)
                .setDuration(200)
                .setListener(rvAlbumShowAnimator)
                .start()
    }

    /**
     * This property is initialized during construction, so it already exists when showAlbumPicker
     * first runs.
     */
    private val rvAlbumShowAnimator = object : Animator.AnimatorListener {
        // 动画开始时显示相册列表
        override fun onAnimationStart(animation: Animator?) {
            rvAlbum.alpha = 0f
            rvAlbum.visibility = View.VISIBLE
        }

        override fun onAnimationRepeat(animation: Animator?) {

        }

        // 动画结束时完全显示相册列表
        override fun onAnimationEnd(animation: Animator?) {
            rvAlbum.alpha = 1f
        }

        override fun onAnimationCancel(animation: Animator?) {

        }

    }

    override fun initView() {

        // The preview, count and submit panel appear only in multiple mode (200).
        gBottomPanel.visibility = if (pickerMode == 200) View.VISIBLE else View.GONE

        // 设置照片显示列表
        rvMedia.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        // The column count and divider size match those used to compute spanItemHeight.
        rvMedia.addItemDecoration(DefaultDividerGridItemDecoration(4, resources.getDimensionPixelOffset(R.dimen.dp1)))
        rvMedia.itemAnimator = null
        rvMedia.setHasFixedSize(true)
        rvMedia.adapter = adapter
        // View types: 100 opens the camera tile, 400 is a video and 300 is a photo. The return
        // value tells the adapter whether the click was handled.
        adapter.itemClickListener = (object : Adapter.OnItemClickListener {
            override fun onItemClick(viewType: Int, position: Int, sender: View): Boolean {
                when (viewType) {
                    // 拍照
                    100 -> {
                        // Media is reloaded right after the camera is launched, once camera
                        // permission is granted.
                        requestCameraPermission {
                            requestTakeImageCapture()
                            presenter.loadMedia()
                        }
                        return true
                    }

                    // 视频
                    400 -> {
                        // A bean of an unexpected type is ignored, but the click still counts as
                        // handled.
                        val bean = presenter.mediaList[position] as? VideoBean
                        bean?.let {
                            selectVideo(it)
                        }
                        return true
                    }
                    // 照片
                    300 -> {
                        val bean = presenter.mediaList[position] as? PhotoBean
                        bean?.let {
                            // Any mode other than 100 is treated as multiple selection.
                            if (pickerMode != 100) {
                                return selectPictureByMultipleMode(it)
                            } else {
                                selectPictureBySingleMode(it)
                            }
                        }
                        return true
                    }

                    else -> {
                    }
                }

                // Unknown view types report the click as unhandled.
                return false
            }

        })

        tvSubmitPreview.setOnClickListener { previewSelectPicture() }

        tvSubmit.setOnClickListener { confirmSelectPhoto() }

        tvAlbum.text = presenter.selectedAlbum.name
        tvAlbum.setOnClickListener { handleAlbumClick() }
        vArrow.setOnClickListener { handleAlbumClick() }
        // From API 21 the arrow is animated by a state-list animator driven by isSelected. Older
        // versions use a selector drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vArrow.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.selector_arrow_down_to_up)
            vArrow.setBackgroundResource(R.drawable.ic_circle_arrow_gray_down)
        } else {
            vArrow.setBackgroundResource(R.drawable.selector_down_to_up_circle_arrow_gray)
        }

        // 请求存储权限
        requestPermission {
            // Media loads only after storage permission is granted. On denial the grid stays
            // empty.
            presenter.loadMedia()
        }
    }

    /**
     * Positions refer to presenter.mediaList, which the adapter shares.
     */
    override fun notifyMediaInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 从拍照界面返回后，处理拍摄的照片
        if (requestCode == 270 && resultCode == Activity.RESULT_OK) {
            handleTakImageCaptureResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back first closes an open album list. Because closing leaves it INVISIBLE, a second
        // press leaves the activity.
        if (vsAlbumPicker.parent == null && rvAlbum.visibility == View.VISIBLE) {
            closeAlbumPicker(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateViewLayoutId(): Int = R.layout.activity_photo_picker

    override fun initPresenter(): Protocol.Presenter = Presenter(this)

    override fun onLoadMediaComplete() {
        // post defers inflation until after the current message. Once it runs, handleAlbumClick
        // stops answering with the loading toast.
        vsAlbumPicker.post {
            initRvAlbum()
        }
    }

    /**
     * Same three outcomes as requestPermission, but using the camera permission request.
     */
    fun requestCameraPermission(callback: () -> Unit) {
        PermissionManager.requestCameraPermission(this,
                grantedCallBack = {
                    callback()
                },
                deniedCallBack = {
                    XToastUtil.showToast("开启存储和拍照权限后才可以使用此功能")
                },
                neverAskAgainDenied = {
                    if (!isFinishing) {
                        AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                                .setMessage("开启存储和拍照权限后才可以使用此功能。")
                                .setPositiveButton("去开启", object : DialogInterface.OnClickListener {
                                    override fun onClick(di: DialogInterface, i: Int) {
                                        PermissionManager.goPermissionSettingPage(this@PhotoPickerActivity)
                                    }
                                }).setNegativeButton("取消", null).show()
                    }
                })
    }
}
