/*
 * Holds one top navigation entry: its title, the id and params used to fetch its data, and its
 * selected state, passing 0 and the title to TypeViewModel.
 */
package com.cytevan.education.domain.model

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class EducationRecommendNavBean(val title:String,//顶部导航标题
                                     val paramsId:String,//点击导航获取数据的id
                                     val params:String,//点击导航获取数据的params （course等）
                                     val isSelected:Boolean//是否是点中状态
) : TypeViewModel(0, title)
