/*
 * Wraps one page of loaded items with has-more and error flags.
 */
package com.cytevan.education.presenter

data class ConcatRequestMoreBean<T>(
        val list:List<T>,//返回的数据
        val isMore:Boolean,//是否还有更多
        val isError:Boolean//返回数据是否异常
)
