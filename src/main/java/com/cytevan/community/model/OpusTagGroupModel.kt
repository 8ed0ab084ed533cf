/*
 * Pairs a mutable list of system tag groups with a single ugc tag group.
 */
package com.cytevan.community.model

data class OpusTagGroupModel(
	var system : MutableList<CreateOpusTagModel> = mutableListOf(),
	var ugc : CreateOpusTagModel = CreateOpusTagModel()

)
