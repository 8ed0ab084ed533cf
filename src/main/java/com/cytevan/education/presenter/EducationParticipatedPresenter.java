/*
 * Presenter for the participated screen; it only binds the view through BasePresenterImpl and adds
 * no behaviour, since its protocol is empty.
 */
package com.cytevan.education.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.mvp.BasePresenterImpl;

public class EducationParticipatedPresenter extends BasePresenterImpl<EducationParticipatedProtocol.View>
        implements EducationParticipatedProtocol.Presenter{

    public EducationParticipatedPresenter(@NonNull EducationParticipatedProtocol.View view) {
        super(view);
    }
}
