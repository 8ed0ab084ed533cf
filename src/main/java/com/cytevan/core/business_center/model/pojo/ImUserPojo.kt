/*
 * Holds an IM user's id, identifier and user_sig; each defaults to null.
 */
package com.cytevan.core.business_center.model.pojo

data class ImUserPojo(val id: String? = null,
                      val identifier: String? = null,
                      val user_sig: String? = null) : BasePojo()
