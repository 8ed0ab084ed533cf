/*
 * Pairs an optional title with optional content and classifies the pair; title wins when both are
 * set.
 */
package com.cytevan.core.business_center.models

data class TitleDataModel<K, V>(var title: K?, var content: V?) {
    fun type(): titleType {
        return when {
            title != null -> titleType.title
            content != null -> titleType.content
            else -> titleType.other
        }
    }

    enum class titleType {
        title, content, other
    }
}
