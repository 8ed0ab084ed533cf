/*
 * Builds a bottom sheet for live beauty settings with two tabs: a row of three style icons and a
 * seek bar for the white level. Icon clicks go through BeautyTagClickListener to handleTagSelect,
 * which passes the chosen index to beautyLevelChangedListener straight away. Seek bar changes are
 * pushed into a subject and throttled, so whiteLevelChangedListener and the level label get at
 * most one value per 1.5 s window. onStop cancels that stream and delivers any level still
 * pending, and onStart rebuilds the stream after a stop, so the dialog can be shown again.
 */
package com.cytevan.core.business_center.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.support.utils.XDensityUtil
import core.support.unsafeLazy
import java.util.concurrent.TimeUnit
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject

class LiveBeautySettingDialog(activity: Activity, themeResId: Int) : Dialog(activity, themeResId) {
    /**
     * Index of the selected style icon. It starts at 0, so the first icon is selected when the
     * views are built.
     */
    private var beautyStylePosition: Int = 0

    private lateinit var tvSeekBarResult: TextView

    private var subscription: Subscription? = null

    // The last level the seek bar reported and the last one delivered: onStop delivers a level
    // still waiting for its window, so closing right after a drag keeps it.
    private var latestProgress = 0
    private var shownProgress = 0

    /**
     * The subject is serialized so that onNext calls from different threads are delivered one at a
     * time; it is created on first use.
     */
    private val notifySubject by unsafeLazy {
        SerializedSubject(PublishSubject.create<Int>())
    }

    /**
     * Both are set by create: the beauty listener receives a style index and the white listener
     * receives a seek bar level.
     */
    var beautyLevelChangedListener: ((Int) -> Unit)? = null
    var whiteLevelChangedListener: ((Int) -> Unit)? = null

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(
            activity: Activity,
            beautyLevelChangedListener: ((Int) -> Unit)? = null,
            whiteLevelChangedListener: ((Int) -> Unit)? = null
        ): LiveBeautySettingDialog {
            val dialog = LiveBeautySettingDialog(activity, R.style.NormalDialogTheme)
            this.let {

                val inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_live_beauty_setting, null)

                // initViews has to run before anything can reach showProgress, because it assigns
                // the lateinit tvSeekBarResult.
                dialog.initViews(inflate)
                dialog.initSubscription()
                dialog.setContentView(inflate)
                val dialogWindow = dialog.window
                dialogWindow?.let { window ->
                    val lp = window.attributes
                    lp.gravity = Gravity.BOTTOM
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT
                    // The window is pinned to the bottom, full width and 200dp tall, and the decor
                    // padding is removed so the content reaches the edges.
                    lp.height = XDensityUtil.dp2px(200f)
                    window.decorView.setPadding(0, 0, 0, 0)
                    window.attributes = lp
                }
                dialog.beautyLevelChangedListener = beautyLevelChangedListener
                dialog.whiteLevelChangedListener = whiteLevelChangedListener
            }
            return dialog
        }
    }

    internal fun handleTagSelect(index: Int, beautySettingGroup: Array<ImageView>) {
        // Tapping the icon that is already selected does nothing and does not notify the listener.
        if (index == beautyStylePosition) {
            return
        }
        // getOrNull skips an index outside the array instead of throwing.
        beautySettingGroup.getOrNull(index)?.isSelected = true
        beautySettingGroup.getOrNull(beautyStylePosition)?.isSelected = false
        this.beautyStylePosition = index
        beautyLevelChangedListener?.invoke(beautyStylePosition)

    }

    @SuppressLint("SetTextI18n")
    private fun initSubscription() {

        subscription = notifySubject
            .throttleLast(1500, TimeUnit.MILLISECONDS)
            .onTerminateDetach()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { progress -> showProgress(progress) }
    }

    @SuppressLint("SetTextI18n")
    private fun showProgress(progress: Int) {
        shownProgress = progress
        whiteLevelChangedListener?.invoke(progress)
        tvSeekBarResult.text = "${progress}级"
    }

    override fun onStart() {
        super.onStart()
        // The subscription made in create is still live on the first start, so it is rebuilt only
        // after onStop has cancelled it.
        if (subscription?.isUnsubscribed == true) {
            initSubscription()
        }
    }

    override fun onStop() {
        subscription?.unsubscribe()
        // The stream is cancelled first so it cannot deliver the level a second time. For example,
        // closing 0.8 s after reaching 30 delivers 30 here directly.
        if (latestProgress != shownProgress) showProgress(latestProgress)
        super.onStop()
    }

    private fun initViews(contentView: View) {
        tvSeekBarResult = contentView.findViewById(R.id.tvSeekBarResult)
        val beautySettingGroup = arrayOf<ImageView>(
            contentView.findViewById(R.id.ivBeautySettingIcon1)
            , contentView.findViewById(R.id.ivBeautySettingIcon2)
            , contentView.findViewById(R.id.ivBeautySettingIcon3))

        // tab 切换
        val llBeautyLevel = contentView.findViewById<LinearLayout>(R.id.llBeautyLevel)
        llBeautyLevel.isSelected = true
        val llWhiteLevel = contentView.findViewById<LinearLayout>(R.id.llWhiteLevel)
        llWhiteLevel.isSelected = false
        contentView.findViewById<TextView>(R.id.tvDismiss)
            .setOnClickListener { _ ->
                dismiss()
            }

        contentView.findViewById<LinearLayout>(R.id.llBeautyLevel)
            .setOnClickListener(BeautyLevelTabClickListener(contentView))
        contentView.findViewById<LinearLayout>(R.id.llWhiteLevel)
            .setOnClickListener(WhiteLevelTabClickListener(contentView))

        val position = beautyStylePosition
        beautySettingGroup.getOrNull(position)?.isSelected = true
        beautySettingGroup.forEachIndexed { index, imageView ->
            imageView.setOnClickListener(BeautyTagClickListener(index, this, beautySettingGroup))
        }

        contentView.findViewById<SeekBar>(R.id.sbWhiteSeekBar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                @SuppressLint("SetTextI18n")
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                    // Every change, whether made by the user or set in code, is recorded before it
                    // is queued for throttling.
                    latestProgress = progress
                    notifySubject.onNext(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })

    }
}
