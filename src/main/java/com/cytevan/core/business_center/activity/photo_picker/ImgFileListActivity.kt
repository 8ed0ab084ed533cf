/*
 * Lists the media directories that MediaStorage finds as albums and lets the user pick one to
 * browse its images. After a storage-permission check, it asks MediaStorageHelper for a
 * MediaStorage, maps each MediaDir to an ImgFileBean and refreshes the adapter. The refresh comes
 * from the completion listener, from a three-second fallback, or from debounced directory updates.
 * Tapping an album starts ImgsActivity for a result, passing the caller's size and position extras
 * plus the album id. A successful result is passed back to the caller before this screen finishes.
 */
package com.cytevan.core.business_center.activity.photo_picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.photo_picker.util.MediaDir
import com.cytevan.core.business_center.activity.photo_picker.util.MediaStorage
import com.cytevan.core.business_center.activity.photo_picker.util.MediaStorageHelper
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.support.permission.PermissionManager
import com.cytevan.core.support.utils.BackgroundTasks
import com.cytevan.core.support.utils.XToastUtil
import core.support.unsafeLazy

/**
 * desc   :选择相册
 */

class ImgFileListActivity : BusinessBaseActivity(), AdapterView.OnItemClickListener {

    /**
     * The adapter is built with this exact list, so notifyAdapterData clears and refills it in
     * place rather than assigning a new list.
     */
    private var dataList: MutableList<ImgFileBean> = mutableListOf()

    private val listAdapter by unsafeLazy { ImgFileListAdapter(this@ImgFileListActivity, dataList) }

    private val requestCode by unsafeLazy { intent.getIntExtra(KEY_REQUEST_CODE, 0) }
    private val imageSize by unsafeLazy { intent.getIntExtra(KEY_IMAGE_SIZE, 0) }
    private val thisSize by unsafeLazy { intent.getIntExtra(KEY_THIS_POSITION, 0) }
    /**
     * Falls back to 2 when the caller sends no sort mode; the value is only passed on to
     * getMediaStorage.
     */
    private val sortMode by unsafeLazy { intent.getIntExtra(KEY_SORT_MODE, 2) }

    override fun findViewByIds() {

    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_img_file_list
    }

    override fun initListener() {

    }

    override fun initAllData() {
        setTitle("选择相册")
        initData()
    }

    private fun initData() {
        // Without read permission the list is never bound and no load starts, so the screen stays
        // empty apart from the toast.
        if (!PermissionManager.checkPermissionsGroup(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))) {
            XToastUtil.showToast("没有文件读权限，请开启该权限")
            return
        }
        // The open dialog also acts as a flag in loadData: while it shows, the first full fill of
        // the list has not happened yet.
        showProgressDialogMessage("相册加载中")

        val listView = findViewById<ListView>(R.id.vListView)
        listView.adapter = listAdapter
        findViewById<ListView>(R.id.vListView).onItemClickListener = this


        loadData()
    }

    private fun loadData() {
        // The fallback and the completion listener only act while the dialog shows, and both
        // dismiss it, so whichever fires first does the first fill. The debounced runnable skips
        // while the dialog shows, so it only handles later updates.
        MediaStorageHelper.get().getMediaStorage(this@ImgFileListActivity, sortMode) { mediaStorage ->

            BackgroundTasks.getHandler().postDelayed({
                if (isProgressDialogShow) {
                    notifyAdapterData(mediaStorage)
                    dismissProgressDialog()
                }
            }, 3000)

            mediaStorage.setOnMediaDirUpdateListener(object : MediaStorage.OnMediaDirUpdate {
                override fun onDirUpdate(dir: MediaDir?) {
                    if (runnable == null) {
                        runnable = Runnable {
                            if (isProgressDialogShow) {
                                return@Runnable
                            }
                            notifyAdapterData(mediaStorage)
                        }
                    }
                    // Debounce: only refresh once updates pause for a second
                    BackgroundTasks.getHandler().removeCallbacks(runnable!!)
                    // For example, updates at 0, 400 and 900 ms each cancel the pending post, so
                    // the list refreshes once, at 1900 ms.
                    BackgroundTasks.getHandler().postDelayed(runnable!!, 1000)
                }
            })

            mediaStorage.setOnCompletionListener {
                if (isProgressDialogShow) {
                    notifyAdapterData(mediaStorage)
                    dismissProgressDialog()
                }
            }
        }
    }

    /**
     * Created on the first directory update and then reused, so removeCallbacks matches the
     * pending post by identity.
     */
    var runnable: Runnable? = null

    private fun MediaDir.mediaDirToImgFileBean(totalSize: Int): ImgFileBean {
        return ImgFileBean().apply {
            // Falls back to the file path when there is no thumbnail.
            imgPath = thumbnailUrl ?: filePath
            id = this@mediaDirToImgFileBean.id
            // The entry with id -1 is labelled with the count of every media item instead of its
            // own fileCount. With 120 medias it shows "120张".
            if (id == -1) {
                name = "相机胶卷"
                count = "${totalSize}张"
            } else {
                name = dirName
                count = "${this@mediaDirToImgFileBean.fileCount}张"
            }
        }
    }

    internal fun notifyAdapterData(mediaStorage: MediaStorage) {
        val beans = mediaStorage.dirs.toMutableList().map { it.mediaDirToImgFileBean(mediaStorage.medias.size) }
        dataList.clear()
        dataList.addAll(beans)

        listAdapter.notifyDataSetChanged()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Ignores taps on a row index that the current list no longer holds.
        if (position >= dataList.size) {
            return
        }
        Intent(this, ImgsActivity::class.java).apply {
            putExtras(Bundle().apply {
                putInt(ImgFileListActivity.KEY_IMAGE_SIZE, imageSize)
                putInt(ImgFileListActivity.KEY_THIS_POSITION, thisSize)
                // ImgsActivity gets the chosen album's id, so the all-media entry sends -1.
                putInt(ImgFileListActivity.KEY_ID, dataList[position].id)
            })
        }.run {
            startActivityForResult(this, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for this screen's own request code count. RESULT_OK with data is forwarded
        // to the caller, RESULT_OK without data finishes with no result set, and any other result
        // keeps this screen open.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            if (data !== null) {
                setResult(Activity.RESULT_OK, data)
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            } else {
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the getMediaStorage call made in loadData.
        MediaStorageHelper.get().onDestroy()
    }


    class ImgFileBean {
        var name: String? = null
        var imgPath: String? = null
        var count: String? = null
        var id: Int = -1
    }

    companion object {
        const val KEY_REQUEST_CODE = "requestCode"
        const val KEY_IMAGE_SIZE = "imageSize"
        const val KEY_THIS_POSITION = "thisSize"
        const val KEY_ID = "id"
        const val KEY_SORT_MODE = "sortMode"
        @JvmStatic
        fun goActivity(activity: Activity, imageSize: Int, thisSize: Int, sortMode: Int, requestCode: Int = 271) {
            val pairs = arrayOf<Pair<String, Any?>>(KEY_REQUEST_CODE to requestCode,
                    KEY_IMAGE_SIZE to imageSize,
                    KEY_THIS_POSITION to thisSize,
                    KEY_SORT_MODE to sortMode)
            val intent = Intent(activity, ImgFileListActivity::class.java)
            // These extras are read back by the lazy properties at the top of the class, under the
            // same keys.
            FillIntent.fillIntentArguments(intent, pairs)
            // -1000 means no result is expected
            if (requestCode != -1000) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
