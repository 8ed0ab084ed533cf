/*
 * Binds a nearby-job list row: a company header plus up to two job cards taken from the first two
 * entries of the company's job list. onBindView refreshes the SimpleCompanyInfoView, then decides
 * which of the two job layouts to show and passes each one to bindJobView. bindJobView fills in
 * the title, salary and description, and rebuilds the skill tags through createSkillTag. One
 * StringBuilder is reused within each bindJobView call for the title and salary text. Taps on the
 * company view and on both job layouts go to defaultChildClick.
 */
package com.cytevan.views.adapter.contentCell

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cytevan.core.business_center.models.job.JobModel
import com.cytevan.core.business_center.widgets.AutoWrapLayout
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.job.view.view.SimpleCompanyInfoView
import com.cytevan.svideo.R

class NearbyJobViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<NearbyJobBean>(itemView,adapter) {

    /**
     * TEXT_SIZE is applied in sp to every skill tag. The two strings are compared, ignoring case,
     * against the job's experience and property fields.
     */
    companion object {
        private const val EXPERIENCE_ANY = "不限"
        private const val PROPERTY_DEFAULT = "全职"
        private val TEXT_SIZE = 12
    }

    /**
     * Shows one job card, or hides it when model is null. The title line is the name, then the
     * experience, then the property, joined by spaces. Property is left out when it equals
     * PROPERTY_DEFAULT, and an experience equal to EXPERIENCE_ANY is replaced with a fixed phrase.
     */
    @SuppressLint("ComponentNameInvalid")
    private fun bindJobView(view: View, model: JobModel?) {
        if (model == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            val tvName = view.findViewById<TextView>(R.id.tv_name)
            val tvSalaryRange = view.findViewById<TextView>(com.cytevan.activity.R.id.tv_salary_range)
            val awlSkills = view.findViewById<AutoWrapLayout>(com.cytevan.activity.R.id.awl_job_skill_tags)
            val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
            val builder = StringBuilder()
            builder.append(model.name)
            if (!XTextUtil.isEmpty(model.experience)) {
                if (EXPERIENCE_ANY.equals(model.experience, ignoreCase = true)) {
                    builder.append(" ").append("不限经验")
                } else {
                    builder.append(" ").append(model.experience)
                }
            }
            if (!XTextUtil.isEmpty(model.property) && !PROPERTY_DEFAULT.equals(
                    model.property,
                    ignoreCase = true
                )
            ) {
                builder.append(" ").append(model.property)
            }
            tvName.text = builder.toString()
            // The builder is cleared so it can be reused for the salary line.
            builder.setLength(0)
            // For example, min 8000 and max 12000 give the text "8000 - 12000".
            builder.append(model.salary_range.min).append(" - ").append(model.salary_range.max)
            tvSalaryRange.text = builder.toString()
            builder.setLength(0)

            //处理技能
            if (model.skills != null) {
                // A null or empty skill list hides the tag row entirely.
                if (model.skills.isNotEmpty()) {
                    awlSkills.visibility = View.VISIBLE
                    // A recycled row still holds the tags of its previous item, so they must be
                    // removed first or new tags would pile up after them.
                    awlSkills.removeAllViews()
                    for (s in model.skills) {
                        awlSkills.addView(createSkillTag(view.context, s))
                    }
                } else {
                    awlSkills.visibility = View.GONE
                }
            } else {
                awlSkills.visibility = View.GONE
            }
            tvDesc.text = model.desc
        }
    }

    /**
     * Rebinds the whole row for item. Each branch sets the visibility of both job layouts, so a
     * recycled view never keeps the cards of its previous item.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindView(item: NearbyJobBean, position: Int) {
        val model = item.companyModel

        //公司信息
        itemView.findViewById<SimpleCompanyInfoView>(com.cytevan.activity.R.id.vCompany).setShowTimeType(0)
        // The company view is refreshed with the same companyModel whose jobs fill the cards
        // below.
        itemView.findViewById<SimpleCompanyInfoView>(com.cytevan.activity.R.id.vCompany).refreshUI(model)
        itemView.findViewById<SimpleCompanyInfoView>(com.cytevan.activity.R.id.vCompany).setOnClickListener {
            defaultChildClick.onClick(it)
        }

        //岗位信息
        val firstJob = model.jobs.getOrNull(0)
        val secondJob = model.jobs.getOrNull(1)
        // Only indexes 0 and 1 are used, so extra jobs are never shown. Two jobs show both cards,
        // one job shows only the first, and an empty list hides both. A null at index 0 hides both
        // cards even if index 1 holds a job.
        if (firstJob!=null&&secondJob!=null) {
            bindJobView(itemView.findViewById<View>(com.cytevan.activity.R.id.lytFirstJob), firstJob)
            bindJobView(itemView.findViewById<View>(com.cytevan.activity.R.id.lytSecondJob), secondJob)
            itemView.findViewById<View>(com.cytevan.activity.R.id.lytFirstJob).visibility = View.VISIBLE
            itemView.findViewById<View>(com.cytevan.activity.R.id.lytSecondJob).visibility = View.VISIBLE
        } else if (firstJob!=null&&secondJob==null) {
            bindJobView(itemView.findViewById<View>(com.cytevan.activity.R.id.lytFirstJob), firstJob)
            itemView.findViewById<View>(com.cytevan.activity.R.id.lytFirstJob).visibility = View.VISIBLE
            itemView.findViewById<View>(com.cytevan.activity.R.id.lytSecondJob).visibility = View.GONE
        } else {
            itemView.findViewById<View>(com.cytevan.activity.R.id.lytFirstJob).visibility = View.GONE
            itemView.findViewById<View>(com.cytevan.activity.R.id.lytSecondJob).visibility = View.GONE
        }
        // Listeners are attached to both layouts whether or not they are visible, and the tapped
        // layout view itself is passed on.
        itemView.findViewById<View>(com.cytevan.activity.R.id.lytFirstJob).setOnClickListener {
            defaultChildClick.onClick(it)
        }
        itemView.findViewById<View>(com.cytevan.activity.R.id.lytSecondJob).setOnClickListener {
            defaultChildClick.onClick(it)
        }

    }

    /**
     * Builds a standalone tag TextView for the AutoWrapLayout. Text color, background and padding
     * come from resources, with the horizontal padding h and the vertical padding v read as whole
     * pixels.
     */
    private fun createSkillTag(context: Context, s: String): TextView {
        val skillTag = TextView(context)
        skillTag.text = s
        skillTag.setTextColor(ContextCompat.getColor(context, com.lorroro.im.R.color.text_color_808080))
        skillTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE.toFloat())
        skillTag.setBackgroundResource(com.lorroro.im.R.color.gray_f3f3f3)
        val h = context.resources.getDimensionPixelOffset(com.lorroro.im.R.dimen.dp5_5)
        val v = context.resources.getDimensionPixelOffset(com.lorroro.im.R.dimen.dp2)
        skillTag.setPadding(h, v, h, v)
        return skillTag
    }

}
