/*
 * Each invocation returns what DataSource.get() yields; this object keeps no DataSource itself.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.extra.activity.main.home_tab_recommend_fragment.model.DataSource

internal object RepositoryProvider: () -> DataSource {

    override fun invoke(): DataSource {
        return DataSource.get()
    }
}
