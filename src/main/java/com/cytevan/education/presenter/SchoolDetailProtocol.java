/*
 * Declares the school detail view callbacks and presenter calls. The view receives the shared row
 * list from onInitData and is then notified once the school detail and comments have loaded.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.education.SchoolModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.education.model.CombineSchoolModel;

import java.util.List;

public class SchoolDetailProtocol {

    public interface View extends BaseView {
        void onGettingDetailAndCommentsSuccess(List<CombineSchoolModel> combinedItems, SchoolModel school);
        void onInitData(List<CombineSchoolModel> combinedItems);
    }

    public interface Presenter {
        void getSchoolDetailAndComments(String schoolId);
        void initData();
    }

}
