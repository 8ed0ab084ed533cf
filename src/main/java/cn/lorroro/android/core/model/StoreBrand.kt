/*
 * Enumerates store brands, each carrying a display title, subtitle and miniAppId string. Entries
 * keep declaration order, so entries and ordinal run All, Lorroro, Meili, Independent.
 */
package cn.lorroro.android.core.model

enum class StoreBrand(
    val title: String,
    val subtitle: String,
    val miniAppId: String
) {
    All(
        title = "全部门店",
        subtitle = "查看所有可取号、可预约门店",
        miniAppId = "all"
    ),

    Lorroro(
        title = "美甲帮",
        subtitle = "美甲、美睫，到店前先安排",
        miniAppId = "YOUR_LORRORO_MINI_APP_ID"
    ),

    Meili(
        title = "美梨工坊",
        subtitle = "美梨工坊美甲美睫",
        miniAppId = "YOUR_MEILI_MINI_APP_ID"
    ),

    Independent(
        title = "独立店铺",
        subtitle = "发现附近的独立美甲美睫店",
        miniAppId = "independent"
    );
}
