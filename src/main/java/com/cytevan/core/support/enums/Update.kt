package com.cytevan.core.support.enums

/**
 * How a list load lands: [Top] reloads the first page, [Bottom] appends the next one.
 */
enum class Update {
    Top,
    Bottom
}
