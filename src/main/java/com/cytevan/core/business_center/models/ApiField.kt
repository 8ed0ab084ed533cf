/*
 * Selects which of a model's three field-list builders fieldToString calls.
 */
package com.cytevan.core.business_center.models

enum class ApiField {
    normal,
    special,
    smallSpecial
}
