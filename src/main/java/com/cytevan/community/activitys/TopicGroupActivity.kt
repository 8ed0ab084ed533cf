/*
 * Opens the view for one group, given a title and a GroupModel, by putting a
 * TutoralIndexActivityFragment into a container. The model and title arrive as intent extras,
 * either through goActivity or through the route interceptor, which builds the model from a
 * "group_id" string. Both extras are read lazily, so they are only fetched from the intent on
 * first use.
 */
package com.cytevan.community.activitys

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import com.cytevan.community.R
import com.cytevan.community.view.fragment.TutoralIndexActivityFragment
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.models.community.GroupModel
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.MJBRouteIntercept

import java.io.Serializable

import kotlin.jvm.JvmStatic

/**
 *  圈子视图
 */
@MJBRoute("lorroro://courses_in_group")
class TopicGroupActivity : BusinessBaseActivity() {

    /**
     * Stays null if the intent lacks "groupModel"; the fragment then gets a null group id.
     */
    private val groupModel: GroupModel? by lazy { intent.getSerializableExtra("groupModel") as GroupModel? }
    private val pageTitle: String? by lazy { intent.getStringExtra("title") }

    companion object {

        /**
         * @param groupModel 圈子model
         */
        @JvmStatic
        fun goActivity(activity: Activity, title: String, groupModel: GroupModel) {
            BaseActivity.startGoActivity(activity,
                    Intent(activity, TopicGroupActivity::class.java)
                            .putExtra("title", title)
                            .putExtra("groupModel", groupModel as Serializable))
        }


        @MJBRouteIntercept
        @JvmStatic
        fun interceptRoute(activity: Activity, intent: Intent): Boolean {
            intent.extras?.apply {
                // Both "group_id" and "title" are needed; if either is missing nothing opens, yet
                // the interceptor still returns true.
                if (containsKey("group_id") && containsKey("title")) {
                    val title = getString("title", "")
                    goActivity(activity, title,
                            GroupModel(get("group_id") as String, "image_text_big"))
                }
            }
            return true
        }
    }

    override fun onCreateViewLayoutId(): Int = R.layout.topicgroupactivity_main

    override fun findViewByIds() {

    }

    override fun initListener() {

    }

    override fun initAllData() {
        supportActionBar?.setTitle(pageTitle)
        if (findViewById<ViewGroup?>(R.id.fragment_container) != null) {
            // When the activity is recreated, the fragment manager restores the existing fragment,
            // so adding it again here would create a duplicate.
            if (savedInstanceState != null)  return
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container,
                        TutoralIndexActivityFragment.newInstance(groupModel?.group_id))
            }.commitAllowingStateLoss()
        }

    }
}
