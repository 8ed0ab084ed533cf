package com.cytevan.mall.content.enum_

/**
 * 搭配选择模式
 */
enum class CombineSpecSelectMode {
    //单一规格不选择
    single,
    //单一规格选择模式
    editSingle,
    //多规格不选择模式
    multiple,
    //多规格选择模式
    editMultiple
}
