/*
 * Contract between the tag editor screen and its presenter: the view receives an initial list and
 * later the loaded rows, and the presenter loads, initialises and resets them.
 */
package com.cytevan.community.presenter;

import com.cytevan.community.model.CombinePhotoTagBean;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

public interface PhotoTagProtocol {
    interface View extends BaseView {
        void onInitData(List<CombinePhotoTagBean> combineBeans);
        void onGettingTagsSuccess(List<CombinePhotoTagBean> tags);
    }

    interface Presenter {
        void getPhotoTags();
        void initData(boolean b);
        void resetOriginalData();
    }
}
