/*
 * Common open root marking model types java.io.Serializable, with no members.
 */
package com.cytevan.core.business_center.model.pojo

import java.io.Serializable

open class BasePojo : Serializable
