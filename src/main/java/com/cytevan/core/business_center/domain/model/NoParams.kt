package com.cytevan.core.business_center.domain.model

/**
 * The params of a use case that takes none.
 */
object NoParams
