/*
 * A no-argument callback whose body is empty, so invoking it does nothing.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

internal object LoadResourceSlotAction: () -> Unit{

    /**
     * Intentionally does nothing
     */
    override fun invoke() {

    }
}
