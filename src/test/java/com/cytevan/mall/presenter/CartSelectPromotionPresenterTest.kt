/*
 * coinverToViewModel turns the promotions into dialog rows and takes the one that arrives selected
 * as the choice. handleConflictItemSelect(index) moves the choice to that row, and getSelectedId
 * and getSelectedType read it.
 */
package com.cytevan.mall.presenter

import com.cytevan.mall.model.pojo.CartSelectPromotionPojo
import com.cytevan.mall.view.dialog.CartSelectPromotionDialog
import org.junit.Assert.assertEquals
import org.junit.Test

/** A cart item takes part in one promotion: choosing another one moves the choice. */
class CartSelectPromotionPresenterTest {

    @Test
    fun oneChoiceAtATime() {
        val presenter = CartSelectPromotionPresenter()
        val rows = presenter.coverToViewModel(listOf(
                CartSelectPromotionPojo(100, "满¥100减¥50", "满减", true),
                CartSelectPromotionPojo(200, "满¥100赠美甲灯", "满赠", false)))
                .map { it as CartSelectPromotionDialog.CartSelectPromotionViewModel }

        assertEquals(100, presenter.getSelectedId())
        assertEquals("满减", presenter.getSelectedType())

        presenter.handleConflictItemSelect(1)
        // The rows were mapped before the call and still change, so the presenter updates in place
        // the same view models it returned.
        assertEquals(listOf(false, true), rows.map { it.isSelected })
        assertEquals(200, presenter.getSelectedId())
        assertEquals("满赠", presenter.getSelectedType())
    }
}
