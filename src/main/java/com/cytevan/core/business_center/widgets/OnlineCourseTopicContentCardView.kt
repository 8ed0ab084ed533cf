/*
 * Card for online courses that reuses the normal course card by converting the bean.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.util.AttributeSet

import com.cytevan.core.business_center.model.bean.NormalCourseBean
import com.cytevan.core.business_center.model.bean.OnlineCourseBean

class OnlineCourseTopicContentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : NormalCourseTopicContentCardView(context, attrs, defStyleRes) {

    /**
     * Copies id, title, coverUrl and diamondCoins into a new NormalCourseBean and delegates to the
     * parent overload. The bean property afterwards holds that copy, not the OnlineCourseBean.
     */
    fun updateData(isValid: Boolean, bean: OnlineCourseBean) {
        updateData(
            isValid, NormalCourseBean(
                bean.id,
                bean.title,
                bean.coverUrl,
                bean.diamondCoins
            )
        )
    }
}
