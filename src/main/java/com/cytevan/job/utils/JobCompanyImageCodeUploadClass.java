/*
 * When the upload service finishes uploading a company's images, this hook posts the resulting
 * URLs to that company's record. On a successful response it broadcasts a recruitment refresh
 * event and logs the success.
 */
package com.cytevan.job.utils;

import android.content.Context;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.ImageUpload;
import com.cytevan.core.business_center.utils.ImageUploadService;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.job.event.NeedRefreshRecruitmentRelatedEvent;
import com.cytevan.job.model.repository.DataSourceFactory;
import com.ypy.eventbus.EventBus;

import java.util.List;

public class JobCompanyImageCodeUploadClass extends ImageUploadService.ImageCodeUploadClass{
    /**
     * The company that receives the images. It is fixed at construction and passed unchanged to
     * postCompanyImages.
     */
    private String companyId;

    public JobCompanyImageCodeUploadClass(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public void complete(List<ImageUpload.ImageUploadBeen> imageUploadModels, List<String> imageUrl) {
        // Only a null list stops here. An empty list still goes on to the post request.
        if(imageUrl == null)return;

        // The application context is used because the request and its subscriber can outlive the
        // screen that started the upload.
        final Context context = AppContextHelper.getContext().getApplicationContext();
        // The builder turns off error toasts. Only a successful response emits onNext.
        DataSourceFactory.createCompanyDataSource(context)
                .postCompanyImages(RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false),companyId,imageUrl)
                .subscribe(new RxSubscriber<CompanyModel>() {
                    @Override
                    public void onNext(CompanyModel companyModel) {
                        // Lets subscribers of this event reload recruitment data so the new images
                        // show.
                        EventBus.getDefault().post(new NeedRefreshRecruitmentRelatedEvent());
                        XLogUtil.log().i("JobCompanyImageCodeUploadClass:success");
                    }
                });
    }
}
