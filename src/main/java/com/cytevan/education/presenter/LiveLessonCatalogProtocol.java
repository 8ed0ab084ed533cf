/*
 * Contract for the catalog screen: the presenter's two calls and the view's two callbacks, both of
 * which receive the presenter's catalog list.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.education.model.CombineCatalogModel;

import java.util.List;

public class LiveLessonCatalogProtocol {

    @SuppressWarnings("all")
    public interface View extends BaseView {
        void onGettingCatalogSuccess(List<CombineCatalogModel> mData);
        void onInitData(List<CombineCatalogModel> mData);
    }

    public interface Presenter{
        void getCatalogs(String liveLessonId);
        void initData(String liveLessonId);
    }
}
