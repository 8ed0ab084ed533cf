/*
 * coverToViewModel flattens gift levels into rows, a title row followed by one row per gift, and
 * keeps them. The tests set a row's isSelected themselves, then call handleConflictItemSelect with
 * a level index so the other levels are cleared. getSelectedIds, getSelectedLevel and
 * isCanSelected read the result, and a gift that cannot be chosen is not counted in any of these
 * cases.
 */
package com.cytevan.mall.presenter

import com.cytevan.mall.model.pojo.CartGiftItemPojo
import com.cytevan.mall.model.pojo.GiftLevelPojo
import com.cytevan.mall.view.adapter.viewholder.gift.GiftItemViewModel
import com.cytevan.mall.view.adapter.viewholder.gift.GiftTitleViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The gift picker's rule: gifts of one promotion level at a time are chosen and confirmed. */
class GiftDialogPresenterTest {

    private fun gift(id: Int, selected: Boolean, canSelect: Boolean = true) =
            CartGiftItemPojo(id = id, goodsName = "赠品$id", originalPrice = 20, quantity = 1, isSelected = selected, isCanSelect = canSelect, goodsSpecId = id * 10)

    @Test
    fun choosingInOneLevelClearsTheOthers() {
        val presenter = GiftDialogPresenter()
        val rows = presenter.coverToViewModel(listOf(
                GiftLevelPojo("满3件赠送", listOf(gift(1, true), gift(2, false, canSelect = false))),
                GiftLevelPojo("满5件赠送", listOf(gift(3, false)))))

        // The rows are: title, gifts 1 and 2, title, gift 3.
        assertEquals(5, rows.size)
        assertTrue(rows[0] is GiftTitleViewModel && rows[3] is GiftTitleViewModel)
        assertEquals("￥20", (rows[1] as GiftItemViewModel).originalPrice)
        // Gift 1 is selected and selectable, so its level, the first, is reported as 1.
        assertEquals(listOf(1), presenter.getSelectedIds())
        assertEquals(1, presenter.getSelectedLevel())

        // the user ticks the gift of the second level: the first level's selectable gift is cleared
        (rows[4] as GiftItemViewModel).isSelected = true
        // 1 names the second level counted from 0, while getSelectedLevel answers 2, counting from
        // 1.
        presenter.handleConflictItemSelect(1)
        assertEquals(listOf(3), presenter.getSelectedIds())
        assertEquals(2, presenter.getSelectedLevel())
        assertTrue(presenter.isCanSelected())
    }

    @Test
    fun giftsThatCannotBeChosenAreNeitherSelectedNorConfirmable() {
        val presenter = GiftDialogPresenter()
        // This gift is selected by the server but not selectable, so it is not counted: no ids,
        // level 0 and no confirm.
        presenter.coverToViewModel(listOf(GiftLevelPojo("已赠完", listOf(gift(5, true, canSelect = false)))))

        assertFalse(presenter.isCanSelected())
        assertEquals(emptyList<Int>(), presenter.getSelectedIds())
        assertEquals(0, presenter.getSelectedLevel())
    }

    @Test
    fun aNewGiftListIsChosenByItsOwnRows() {
        val presenter = GiftDialogPresenter()
        presenter.coverToViewModel(listOf(
                GiftLevelPojo("满3件赠送", listOf(gift(1, false), gift(2, false), gift(3, false))),
                GiftLevelPojo("满5件赠送", listOf(gift(4, false)))))
        // the dialog is given the levels again, now with one gift in the first and three in the second
        val rows = presenter.coverToViewModel(listOf(
                GiftLevelPojo("满3件赠送", listOf(gift(1, false))),
                GiftLevelPojo("满5件赠送", listOf(gift(4, false), gift(5, false), gift(6, false)))))

        (rows[3] as GiftItemViewModel).isSelected = true
        // Index 3 in the new rows is gift 4; in the first call's rows it would have been gift 3.
        // The answer [4] shows the presenter works from the latest rows.
        presenter.handleConflictItemSelect(1)
        assertEquals(listOf(4), presenter.getSelectedIds())
    }
}
