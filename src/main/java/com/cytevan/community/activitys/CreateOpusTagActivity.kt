/*
 * Lets the user pick tags for one image and hands the chosen names back to the calling activity as
 * a result. One mutable list, selectedTags, is shared by the system tag layouts, the custom-tag
 * views and the delete listener. Every selection change goes through refreshContent, which
 * rewrites the summary text and switches clickability when the count crosses the configured limit.
 * Tags are loaded through the presenter, which calls back into onLoadOpusTagsSuccess. New custom
 * tags go from the dialog through presenter.postUgcTag to onPostUgcTagSuccess, and deletions go
 * through DeleteUgcTagListener to presenter.deleteUgcTag.
 */
package com.cytevan.community.activitys

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.forEach
import com.cytevan.community.R
import com.cytevan.community.model.CreateOpusTagItemModel
import com.cytevan.community.model.CreateOpusTagModel
import com.cytevan.community.presenter.CreateOpusTagPresenter
import com.cytevan.community.presenter.CreateOpusTagProtocol
import com.cytevan.community.view.dialog.OpusCustomTagDialog
import com.cytevan.community.view.views.OpusTagLayout
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy

class CreateOpusTagActivity : NewBaseMvpActivity<CreateOpusTagPresenter>(),
        CreateOpusTagProtocol.View {
    companion object {
        @JvmStatic
        fun goActivity(activity: Activity, imagePath: String, tags: List<String>? = null) {
            val intent = Intent(activity, CreateOpusTagActivity::class.java)
            FillIntent.fillIntentArguments(intent, arrayOf("imagePath" to imagePath, "tags" to tags))
            activity.startActivityForResult(intent, 232)
        }

        /**
         * Extra key under which the confirm button returns the selected tag names as an ArrayList.
         */
        const val SELECT_TAGS_DATA = "selectTags"
    }

    private val PAGE_NAME = "图片标签选择页"

    private val imagePath: String by unsafeLazy { intent.getStringExtra("imagePath") ?: "" }

    /**
     * Copied into a new mutable list so selections can be added and removed; built lazily on first
     * access and then shared by every tag view on the page.
     */
    private val selectedTags: MutableList<String> by unsafeLazy {
        intent.getStringArrayListExtra("tags")?.toMutableList() ?: mutableListOf()
    }

    /**
     * The limit comes from online config with "15" as the default; a non-numeric value such as
     * "abc" makes toInt throw, and the catch falls back to 15.
     */
    private val allCanSelectedTagCount: Int by unsafeLazy {
        try {
            val num = OnlineConfigUtil.getParams("create_opus_tag_max_count", "15")
            num.toInt()
        } catch (e: NumberFormatException) {
            15
        }
    }

    override fun onCreateViewLayoutId(): Int = R.layout.activity_create_opus_tag

    override fun initPresenter(): CreateOpusTagPresenter = CreateOpusTagPresenter(this)

    override fun initView() {
        val imageView = findViewById<ImageView>(R.id.ivCover)
        imageView.load(imagePath)
        // Loads asynchronously; the result arrives in onLoadOpusTagsSuccess, which builds both tag
        // areas.
        presenter.loadOpusTags()

        findViewById<TextView>(R.id.tvAddTag).setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击手动添加标签")
                    .build())
            val opusCustomTagDialog = OpusCustomTagDialog(this)
            opusCustomTagDialog.setSubmitListener {
                // The progress dialog stays up until onPostUgcTagSuccess or onLoadFail dismisses
                // it.
                showProgressDialogMessage("请稍后")
                presenter.postUgcTag(it)
            }
            opusCustomTagDialog.show()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击左上角取消")
                    .isOutpoint("1")
                    .build())
            finish()
        }

        findViewById<TextView>(R.id.tvCreate).setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击右上角确定")
                    .isOutpoint("1")
                    .build())
            // The result carries an ArrayList copy of the shared list taken at this moment; cancel
            // finishes without setting a result.
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(SELECT_TAGS_DATA, ArrayList(selectedTags))
            })
            finish()
        }
    }

    /**
     * Mirrors the current under-limit state from checkCanSelectTag; custom tag views and
     * onPostUgcTagSuccess read it.
     */
    private var customUgcCanSelectClick: Boolean = true

    override fun onLoadOpusTagsSuccess(system: List<CreateOpusTagModel>, ugc: CreateOpusTagModel) {
        initSystemTagView(system)
        // Clearing first keeps a repeated load from adding the same custom tag views twice.
        findViewById<LinearLayout>(R.id.llAddTag).removeAllViews()
        ugc.tags.forEach { item ->
            val customTagView = getCustomTagView(item.id.toString(), item.name)
            findViewById<LinearLayout>(R.id.llAddTag).addView(customTagView)
        }
    }

    /**
     * Starts true, so the first check changes nothing unless the tags passed in already reach the
     * limit.
     */
    private var lastCanSelectTagState: Boolean = true

    private fun initSystemTagView(tagModels: List<CreateOpusTagModel>) {
        val llTagMain = findViewById<LinearLayout>(R.id.llTagMain)
        llTagMain.removeAllViews()
        //避免重复加载
        tagModels.forEach {
            val opusTagLayout = OpusTagLayout(context)
            // The same selectedTags list object is passed to every group layout, so all of them
            // and this activity work on one list.
            opusTagLayout.setTags(it.groupName, it.tags.map { it.name }, selectedTags, it.selectableChildrenCount)
            opusTagLayout.setOnSelectListener(object : OpusTagLayout.SelectListener {
                override fun disableClick() {
                    XToastUtil.showToast("每张图片最多${allCanSelectedTagCount}标签")
                }

                override fun select(name: String) {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                            .action("点击标签")
                            .actionParam("操作状态", "选中")
                            .actionParam("标签内容", name)
                            .build())
                    selectedTags.add(name)
                    refreshContent()
                }

                override fun unSelect(name: String) {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                            .action("点击标签")
                            .actionParam("操作状态", "取消")
                            .actionParam("标签内容", name)
                            .build())
                    selectedTags.remove(name)
                    refreshContent()
                }
            })
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params.topMargin = XDensityUtil.dp2px(20f)
            llTagMain.addView(opusTagLayout, params)
        }
        // Runs once after all groups are added, so the limit state is applied to the freshly built
        // layouts.
        refreshContent()
    }

    /**
     * 刷新内容
     */
    private fun refreshContent() {
        // The check runs before the text update so clickability changes as soon as the count
        // reaches or drops below the limit.
        checkCanSelectTag()
        val tvContent = findViewById<TextView>(R.id.tvContent)
        // For example, a list of "cat" and "dog" becomes "#cat  #dog", with two spaces between
        // tags.
        tvContent.text = selectedTags.joinToString("  ") { "#${it}" }
    }

    /**
     * 判断标签点击选中状态是否更改
     */
    private fun checkCanSelectTag() {
        // With a limit of 15, selecting a 15th tag turns this false, and removing one turns it
        // true again.
        val canSelectTag = selectedTags.size < allCanSelectedTagCount
        // Views are updated only when the state flips, not on every click.
        if (lastCanSelectTagState != canSelectTag) {
            customUgcCanSelectClick = canSelectTag


            // Only OpusTagLayout children are touched; any other child of llTagMain is skipped.
            findViewById<LinearLayout>(R.id.llTagMain).forEach {
                if (it is OpusTagLayout)
                    it.canClick = canSelectTag
            }
        }
        lastCanSelectTagState = canSelectTag
    }

    private fun getCustomTagView(id: String, name: String): View {
        val inflateView = View.inflate(context, R.layout.item_new_custom, null)
        inflateView.findViewById<TextView>(R.id.tvNewCustomTag).text = name
        //初次进入判断是否要选中
        inflateView.findViewById<TextView>(R.id.tvNewCustomTag).isSelected = selectedTags.contains(name)

        inflateView.findViewById<TextView>(R.id.tvNewCustomTag).setOnClickListener {
            // At the limit, only new selections are blocked; an already selected tag can still be
            // deselected, which brings the count back under the limit.
            if (customUgcCanSelectClick.not() && it.isSelected.not()) {
                XToastUtil.showToast("每张图片最多${allCanSelectedTagCount}标签")
                return@setOnClickListener
            }
            // The toggled state decides whether the name is added to or removed from the shared
            // list.
            it.isSelected = it.isSelected.not()
            if (it.isSelected) {
                selectedTags.add(name)
            } else {
                selectedTags.remove(name)
            }

            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击标签")
                    .actionParam("操作状态", if (it.isSelected) "选中" else "取消")
                    .actionParam("标签内容", name)
                    .build())
            refreshContent()
        }
        // Each close button gets its own listener holding this view, name and id, so deleting
        // removes exactly this row.
        inflateView.findViewById<ImageView>(R.id.ivNewCustomClose).setOnClickListener(DeleteUgcTagListener(inflateView, this, name, id))

        //扩大触摸区域
        XViewUtil.expandViewTouchDelegate(inflateView.findViewById<ImageView>(R.id.ivNewCustomClose), XDensityUtil.dp2px(15f))
        return inflateView
    }

    override fun onPostUgcTagSuccess(item: CreateOpusTagItemModel) {
        // A new custom tag is selected automatically only while under the limit; at the limit it
        // is still added to the row, but unselected.
        if (customUgcCanSelectClick) {
            selectedTags.add(item.name)
        }
        val customTagView = getCustomTagView(item.id.toString(), item.name)
        // Overrides the state getCustomTagView derived, so the view matches whether the name was
        // just added.
        customTagView.findViewById<TextView>(R.id.tvNewCustomTag).isSelected = customUgcCanSelectClick

        findViewById<LinearLayout>(R.id.llAddTag).addView(customTagView)
        refreshContent()
        dismissProgressDialog()
    }

    override fun onDeleteUgcTagSuccess() {
        dismissProgressDialog()
    }

    override fun onLoadFail() {
        dismissProgressDialog()
    }

    /**
     * Holds the row view and the activity so that, after confirmation, it can update the page and
     * ask the presenter to delete the tag.
     */
    private class DeleteUgcTagListener(private val customView: View, private val activity: CreateOpusTagActivity, private val name: String, private val id: String) : View.OnClickListener {

        override fun onClick(v: View) {
            val stringBuilder = StringBuilder()
            stringBuilder.append("确认删除标签\"").append(name).append("\"?")
            // Only the confirm button has a callback; the cancel button is given null.
            XAlertDialogUtil.myAlertDialog(activity.context, stringBuilder.toString(), "取消", null, "确认", object : XAlertDialogUtil.Callback {
                override fun getCallback() {
                    // The row and its selection are removed locally before the presenter is
                    // called, and onDeleteUgcTagSuccess only dismisses the progress dialog.
                    activity.findViewById<LinearLayout>(R.id.llAddTag).removeView(customView)
                    // Removes by the row's displayed text, which getCustomTagView set to the tag
                    // name.
                    activity.selectedTags.remove(customView.findViewById<TextView>(R.id.tvNewCustomTag).text.toString())
                    activity.refreshContent()
                    activity.presenter.deleteUgcTag(id)
                }
            })
        }
    }
}
