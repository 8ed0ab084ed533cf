/*
 * When résumé image uploads finish, this hook posts the resulting URLs to the résumé data source
 * and ignores the response. Unlike the company hook, it passes no id and posts no refresh event.
 */
package com.cytevan.job.utils;

import android.content.Context;

import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.ImageUpload;
import com.cytevan.core.business_center.utils.ImageUploadService;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.job.model.repository.DataSourceFactory;

import java.util.List;

public class JobResumeImageCodeUploadClass extends ImageUploadService.ImageCodeUploadClass{
    @Override
    public void complete(List<ImageUpload.ImageUploadBeen> imageUploadModels, List<String> imageUrl) {
        // Both a null list and an empty list stop here, so no request is sent when no URL came
        // back.
        if(imageUrl == null || imageUrl.size() == 0)return;

        // The application context is used so the request does not hold on to the screen that
        // started the upload.
        final Context context = AppContextHelper.getContext().getApplicationContext();
        DataSourceFactory.createResumeDataSource(context)
                .postResumeImages(RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false),imageUrl)
                .subscribe(new RxSubscriber<ResumeModel>() {
                    // The returned ResumeModel is ignored, so nothing on the client updates when
                    // this call succeeds.
                    @Override
                    public void onNext(ResumeModel resumeModel) {

                    }
                });
    }
}
