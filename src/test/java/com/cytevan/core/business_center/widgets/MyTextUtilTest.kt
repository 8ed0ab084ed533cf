package com.cytevan.core.business_center.widgets

import android.text.Spanned
import com.cytevan.core.support.utils.VerticalImageSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Face texts in messages become images: the faces come from the app's assets faces.xml
 * (XFacesUtil), as MessageAdapter shows a rating as "[花朵]" faces.
 */
@RunWith(RobolectricTestRunner::class)
class MyTextUtilTest {

    @Test
    fun eachFaceTextBecomesAnImageAndOtherTextStays() {
        val text = MyTextUtil.replace("[花朵][花朵]好[花]") as Spanned

        val spans = text.getSpans(0, text.length, VerticalImageSpan::class.java)
        assertEquals(listOf(0 to 4, 4 to 8), spans.map { text.getSpanStart(it) to text.getSpanEnd(it) }.sortedBy { it.first })
        assertEquals("[花朵][花朵]好[花]", text.toString())
    }
}
