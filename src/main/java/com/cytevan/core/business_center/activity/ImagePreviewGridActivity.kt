/*
 * Shows a list of images passed in through the Intent as a three-column grid, with a title and an
 * optional description line. Tapping an image opens ImageLookActivity at that position. goActivity
 * packs the images, title and description into the Intent. initView reads the title and
 * description, sets up the grid and adapter, then subscribes to buildImageCollectionObservable.
 * That method is open, so subclasses can supply the list another way. The emitted list is stored
 * in rawImageCollections before it is mapped to grid view models, and a progress dialog covers the
 * load.
 */
package com.cytevan.core.business_center.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.activity.base.NewBaseActivity
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.views.adapter.ImagePreviewGridAdapter
import com.cytevan.core.business_center.views.adapter.ImagePreviewGridViewModel
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil

import core.support.addItemDecoration
import core.support.unsafeLazy

import kotlinx.android.synthetic.main.activity_image_preview_grid.*

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 图片预览
 * 3列展示,点击图片看大图
 */
open class ImagePreviewGridActivity : NewBaseActivity () {

    /**
     * 5dp converted to pixels, used only as the bottom spacing of each grid cell.
     */
    protected val itemGap = XDensityUtil.dp2px(5f)
    /**
     * Created on first access; initView attaches it to the grid and gives it the loaded items.
     */
    protected val imagesAdapter by unsafeLazy { ImagePreviewGridAdapter(this) }
    /**
     * Both fields are filled by initTitleAndDescription, falling back to defaults when the extras
     * are absent.
     */
    protected var title: String? = null
    protected var description: String? = null

    companion object {
        /**
         * These keys are shared by goActivity and by the methods that read the Intent back, so
         * renaming one side alone loses that value.
         */
        const val KEY_IMAGES = "KEY_IMAGES"
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_DESCRIPTION = "KEY_DESCRIPTION"

        @JvmStatic
        fun goActivity(context: Context, images: List<ImageCollectionModel>, title: String = "图片预览", description: String = "") {
            val intent = Intent(context, ImagePreviewGridActivity::class.java)
            FillIntent.fillIntentArguments(intent,
                    KEY_IMAGES to images,
                    KEY_TITLE to title,
                    KEY_DESCRIPTION to description)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_image_preview_grid
    }

    override fun initData() {
    }

    @Suppress("UNCHECKED_CAST")
    open fun buildImageCollectionObservable(): Observable<List<ImageCollectionModel>> {
        // Emits exactly one list and then completes, so the subscriber's onCompleted always
        // follows the single onNext.
        return Observable.unsafeCreate(Observable.OnSubscribe<List<ImageCollectionModel>> {
            it.onStart()
            // as? only checks that the extra is a List; element types are unchecked. A missing
            // extra or one of another type yields an empty list, so the grid stays empty but
            // loading still completes.
            val result: List<ImageCollectionModel> = (this.intent?.getSerializableExtra(KEY_IMAGES) as? List<ImageCollectionModel>) ?: emptyList()
            it.onNext(result)
            it.onCompleted()
        })
    }

    /**
     * The callback argument is ignored; every progress dialog here is the translucent one built
     * from the message.
     */
    override fun buildProgressDialog(msg: String?, callback: XAlertDialogUtil.Callback?): Dialog {
        return XAlertDialogUtil.createTranslucenceDialog(mActivity, msg, false, null)
    }

    open fun initTitleAndDescription() {
        title = this.intent?.getStringExtra(KEY_TITLE) ?: "图片预览"
        toolbar.setTitle(title)
        description = this.intent?.getStringExtra(KEY_DESCRIPTION) ?: ""
        // isNullOrBlank also hides whitespace-only descriptions, e.g. "  " leaves tvDescription
        // GONE.
        if (description.isNullOrBlank()) {
            tvDescription.visibility = View.GONE
        } else {
            tvDescription.text = description
            tvDescription.visibility = View.VISIBLE
        }
    }

    /**
     * Assigned inside the map step before the adapter receives items, so any click can only index
     * a list that is already set.
     */
    protected lateinit var rawImageCollections: List<ImageCollectionModel>

    override fun initView() {
        initTitleAndDescription()
        // Three columns per row.
        rvList.layoutManager = GridLayoutManager(this@ImagePreviewGridActivity, 3)

        rvList.addOnScrollListener(RecyclerViewScrollListener())
        rvList.addItemDecoration { outRect, _, _, _ ->
            outRect.bottom = itemGap
        }

        // The position indexes rawImageCollections directly. This works because the view models
        // are mapped one-to-one and in the same order from that list.
        imagesAdapter.setItemClick { _, position, adapter, _ ->
            ImageLookActivity.goActivity(adapter.activityHost, ImageLookIntent(
                    position,
                    ImageLookActivity.ImageLookType.images,
                    rawImageCollections))
        }

        rvList.adapter = imagesAdapter

        // map runs on the io scheduler, and the results are delivered on the main thread for the
        // adapter. onStart runs on the calling thread, here the UI thread, so the dialog shows
        // before the work moves off it.
        buildImageCollectionObservable().map { list ->
            rawImageCollections = list
            list.map {
                // A missing m or url gives an empty string rather than skipping the item, which
                // keeps positions aligned.
                ImagePreviewGridViewModel(it.image_id, it.m?.url ?: "")
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<ImagePreviewGridViewModel>>() {
                    override fun onStart() {
                        super.onStart()
                        showProgressDialogLoading()
                    }

                    override fun onCompleted() {
                        dismissProgressDialog()

                    }

                    // Errors only close the dialog; the grid keeps whatever it had.
                    override fun onError(e: Throwable?) {
                        dismissProgressDialog()
                    }

                    override fun onNext(t: List<ImagePreviewGridViewModel>?) {
                        if (t != null) {
                            imagesAdapter.submitSource(t)
                        }
                    }
                })
    }

}
