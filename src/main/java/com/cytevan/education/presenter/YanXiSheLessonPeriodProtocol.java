/*
 * Empty view and presenter contracts for the lesson period screen.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.mvp.BaseView;

public class YanXiSheLessonPeriodProtocol {
    public interface View extends BaseView {
    }

    public interface Presenter {
    }
}
