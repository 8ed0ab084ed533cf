/*
 * Builds a new SkillLearningFragment on each createFragment call, for the third tab of the
 * discover page.
 */
package com.cytevan.fragments.index

import androidx.fragment.app.Fragment

import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.fragments.community.SkillLearningFragment

internal class SkillLearningFragmentInitializer : XFragmentUtil.InitFragmentListener {
    companion object {
        /**
         * Holds no state, so one shared instance is enough.
         */
        val instance = SkillLearningFragmentInitializer()
    }

    override fun createFragment(): Fragment = createSkillLearningFragment()

    fun createSkillLearningFragment() = SkillLearningFragment.newInstance()
}
