/*
 * Submits a new assignment for the period named in the launch bundle, optionally with one photo.
 * When a photo path is set, the image is uploaded first and the code returned by the upload is
 * attached to the submit request; otherwise only the text is sent. Progress and results reach the
 * view through onSubmitStart, onSubmitSuccess and onSubmitFailure. cancelAssignment drops any
 * request still running.
 */
package com.cytevan.education.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.education.LiveLessonAssignmentModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.ImageUpload;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.education.model.SchoolApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class YanXiSheCreateAssignmentPresenter extends BasePresenterImpl<YanXiSheCreateAssignmentProtocol.View>
        implements YanXiSheCreateAssignmentProtocol.Presenter {

    private String periodId;
    /**
     * Local path of the photo to attach; empty or null means the assignment is submitted without
     * an image.
     */
    private String uploadPhotoPath;

    public YanXiSheCreateAssignmentPresenter(@NonNull YanXiSheCreateAssignmentProtocol.View view) {
        super(view);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // A bundle without PERIOD_ID gives an empty period id rather than null, but the bundle
        // itself must be non-null.
        this.periodId = bundle.getString("PERIOD_ID","");
    }

    @Override
    public void submitAssignment(final String content) {

        final Observable<LiveLessonAssignmentModel> observable;
        // Upload and submit are chained with flatMap, so the submit starts only after the upload
        // emits. An upload failure reaches onError without any submit being sent.
        if (!TextUtils.isEmpty(uploadPhotoPath)) {
            observable = ImageUpload.uploadImageObservable(context, uploadPhotoPath, "yanxishe_assignment", true)
                    .flatMap(new Func1<ImageUpload.ImageUploadBeen, Observable<LiveLessonAssignmentModel>>() {
                        @Override
                        public Observable<LiveLessonAssignmentModel> call(ImageUpload.ImageUploadBeen imageUploadBeen) {
                            return buildSubmitRequest(content, imageUploadBeen.getCode());
                        }
                    });
        } else {
            observable = buildSubmitRequest(content, null);
        }


        compositeSubscription.add(observable.subscribe(new RxSubscriber<LiveLessonAssignmentModel>() {
            @Override
            public void onStart() {
                super.onStart();
                view.onSubmitStart();
            }

            @Override
            public void onNext(LiveLessonAssignmentModel liveLessonAssignmentModel) {
                XLogUtil.log().i("submitAssignment onNext!");
                view.onSubmitSuccess();
            }

            @Override
            protected void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                XLogUtil.log().e("submitAssignment onError!");
                view.onSubmitFailure(message);
            }
        }));
    }

    @Override
    public void cancelAssignment() {
        // With RxJava 1 CompositeSubscription, clear() unsubscribes the pending subscriptions
        // while still accepting ones added later.
        compositeSubscription.clear();
    }

    @Override
    public String getUploadPhotoPath() {
        return uploadPhotoPath;
    }

    @Override
    public void setUploadPhotoPath(String uploadPhotoPath) {
        this.uploadPhotoPath = uploadPhotoPath;
    }

    /**
     * Builds the submit call. Content is always sent; images is added only when an image code
     * exists, as a one-element list formatted by BaseRetrofitApi.listToStringParams. The raw
     * Observable return type lets the result be assigned to Observable<LiveLessonAssignmentModel>
     * through an unchecked conversion.
     */
    private Observable buildSubmitRequest(String content, final String imageCode) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        if (!TextUtils.isEmpty(imageCode)) {
            params.put("images", BaseRetrofitApi.listToStringParams(Arrays.asList(imageCode)));
        }
        return RxRetrofit.Builder.newBuilder(context)
                .build().load(SchoolApi.submitYanXiSheAssignment(periodId, params));
    }
}
