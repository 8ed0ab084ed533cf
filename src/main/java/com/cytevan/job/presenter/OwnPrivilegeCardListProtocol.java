/*
 * Declares the contract for the owned privilege card list: the presenter loads and exposes the
 * categories, and the view gets a status code when loading ends.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;
import com.cytevan.job.model.PrivilegeCardCategoryModel;

import java.util.List;

/**
 * 我拥有的套卡列表协议
 */
public interface OwnPrivilegeCardListProtocol {
    interface View extends IView {
        /**
         * status is 1, 2 or 3 as the presenter sends it: success, no data and error.
         */
        void onLoadCardCategoriesComplete(int status);
    }

    interface Presenter extends IPresenter<View> {
        List<PrivilegeCardCategoryModel> getCardCategories();

        void loadCardCategories();
    }
}
