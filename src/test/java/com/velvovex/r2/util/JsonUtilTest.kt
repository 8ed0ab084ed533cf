package com.velvovex.r2.util

import com.velvovex.r2.bean.JsTooBarBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shop-management JSON helper: a JSON array read as the caller's beans, and a list written as a JSON array. */
@RunWith(RobolectricTestRunner::class)
class JsonUtilTest {

    @Test
    fun anArrayIsReadAsTheCallersBeans() {
        val bars: ArrayList<JsTooBarBean> = JsonUtil.toObject("""[{"title":"关闭"},{"title":"分享"}]""")

        assertEquals(listOf("关闭", "分享"), bars.map { it.title })
    }

    @Test
    fun aListIsWrittenAsAnArray() {
        assertEquals("""["a","b"]""", JsonUtil.toJson(listOf("a", "b")))
    }
}
