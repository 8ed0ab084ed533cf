/*
 * Presenter for the lesson period screen; it only binds the view through the base class and adds
 * no behavior of its own.
 */
package com.cytevan.education.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.mvp.BasePresenterImpl;

public class YanXiSheLessonPeriodPresenter extends BasePresenterImpl<YanXiSheLessonPeriodProtocol.View> implements YanXiSheLessonPeriodProtocol.Presenter {

    public YanXiSheLessonPeriodPresenter(@NonNull YanXiSheLessonPeriodProtocol.View view) {
        super(view);
    }

}
