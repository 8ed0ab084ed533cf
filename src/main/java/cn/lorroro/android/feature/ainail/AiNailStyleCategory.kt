/*
 * Sorts style options into categories, each with a display title and a limit count; an option
 * pairs a label with one category.
 */
package cn.lorroro.android.feature.ainail

internal enum class AiNailStyleCategory(val title: String, val limit: Int) {
    Style("风格", 3),
    Shape("甲型", 2),
    ColorFamily("色系", 1),
    Detail("元素", 3),
    Avoid("避雷", 2),
}

internal data class AiNailStyleOption(val label: String, val category: AiNailStyleCategory)
