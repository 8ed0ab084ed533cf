/*
 * Entity root type; inherits Serializable through BasePojo, adding no members.
 */
package com.cytevan.core.business_center.model.pojo

open class BaseEntity : BasePojo()
