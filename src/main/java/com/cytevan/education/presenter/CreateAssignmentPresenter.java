/*
 * Manages one assignment submission for a lesson: an optional single photo upload through
 * ImageUpload, then a SchoolApi request carrying the view's text and the uploaded image code.
 * submitAssignment is the entry point: with no local file path it submits text only, otherwise it
 * uploads or submits according to uploadStatus. The upload callbacks, submitAssignment and
 * cancelUploadPhoto all read and write uploadStatus, uploadedImageCode and uploadHelpingBean.
 * After a successful upload the assignment is submitted automatically only when
 * canSubmitImmediately is true.
 */
package com.cytevan.education.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.education.LiveLessonAssignmentModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.ImageUpload;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.education.model.SchoolApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CreateAssignmentPresenter extends BasePresenterImpl<CreateAssignmentProtocol.View> implements CreateAssignmentProtocol.Presenter{

    public static final String TAG = "CreateAssignmentPresenter";


    /**
     * Passed to SchoolApi.submitAssignment at submit time, so a change made through setLessonId
     * affects the next submit.
     */
    private String lessonId;
    /**
     * Holds only photo-upload subscriptions, so cancelUploadPhoto can stop an upload without
     * cancelling submit requests in the inherited compositeSubscription.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Each uploadPhoto call overwrites this, so cancelUploadPhoto reaches only the most recent
     * upload.
     */
    private Subscription photoUploadSubscription;

    //图片上传完成后是否立即提交
    private boolean canSubmitImmediately = false;
    //上传图片状态
    public enum PhotoUploadStatus{
        NoPhotoUploaded,//还没有上传image啊
        Uploading,//正在上传中
        AlreadyUploaded,//上传已经完成
    }
    /**
     * Set to NoPhotoUploaded in the constructor; the switch in submitAssignment branches on it.
     */
    private PhotoUploadStatus uploadStatus ;

    /**
     * Supplies the local file path read by uploadPhoto and submitAssignment; the bean emitted by a
     * successful upload replaces it.
     */
    private ImageUpload.ImageUploadBeen uploadHelpingBean = new ImageUpload.ImageUploadBeen();
    //上传完成的图片code
    private String uploadedImageCode;

    // 上传的图片都会放在这个目录
    private static final String ASSIGNMENT_UPLOAD_FOLDER = "livelesson_assignment";

    public CreateAssignmentPresenter(@NonNull CreateAssignmentProtocol.View view, String lessonId) {
        super(view);

        this.uploadStatus = PhotoUploadStatus.NoPhotoUploaded;
        this.lessonId = lessonId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public ImageUpload.ImageUploadBeen getUploadHelpingBean() {
        return uploadHelpingBean;
    }

    public void setCanSubmitImmediately(boolean canSubmitImmediately) {
        this.canSubmitImmediately = canSubmitImmediately;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setUploadHelpingBean(ImageUpload.ImageUploadBeen uploadHelpingBean) {
        this.uploadHelpingBean = uploadHelpingBean;
    }

    @Override
    public void uploadPhoto() {
        // The upload runs on the io scheduler and its callbacks run on the main thread. If 30
        // seconds pass with no emission, onError is called.
        photoUploadSubscription = ImageUpload.uploadImageObservable(context,
                uploadHelpingBean.getOriginalFilePath(),
                ASSIGNMENT_UPLOAD_FOLDER, true)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ImageUpload.ImageUploadBeen>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        XLogUtil.log().e("uploadPhoto onError e :" + e.getLocalizedMessage());
                        view.showToast("网络不通畅，请稍后再试");
                        view.onUploadPhotoError(e.getLocalizedMessage());
                        // Resetting the status lets the next submitAssignment start the upload
                        // again instead of waiting forever.
                        uploadStatus = PhotoUploadStatus.NoPhotoUploaded;
                    }

                    @Override
                    public void onNext(ImageUpload.ImageUploadBeen imageUploadBeen) {
                        XLogUtil.log().i("uploadPhoto onNext~");
                        // After this, getUploadHelpingBean returns the upload result, and its code
                        // is what submitAssignmentInternal sends as "images".
                        uploadHelpingBean = imageUploadBeen;
                        uploadedImageCode = uploadHelpingBean.getCode();
                        view.onUploadPhotoSuccess(uploadedImageCode);
                        uploadStatus = PhotoUploadStatus.AlreadyUploaded;

                        // Without this flag the upload only finishes; the caller must call
                        // submitAssignment again, which then finds AlreadyUploaded and submits.
                        if (canSubmitImmediately){
                            submitAssignmentInternal();
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        XLogUtil.log().i("uploadPhoto onStart");
                        view.onUploadPhotoStarted();
                        // While in this state, a submitAssignment call hits the default branch and
                        // starts nothing.
                        uploadStatus = PhotoUploadStatus.Uploading;
                    }
                });
        // The local set lets cancelUploadPhoto stop the upload; the inherited set ties it to the
        // presenter's own subscription handling.
        subscriptions.add(photoUploadSubscription);
        compositeSubscription.add(photoUploadSubscription);
    }


    @Override
    public void submitAssignment() {

        // The loading indicator is shown before branching, including when an upload is still
        // running and nothing new starts.
        view.showLoading("请稍候。。。");
        // With no photo chosen, the request carries only the text content.
        if (TextUtils.isEmpty(uploadHelpingBean.getOriginalFilePath())){
            submitAssignmentInternal();
            return;
        }

        // For Uploading, the default branch does nothing; the submit then depends on onNext and
        // canSubmitImmediately.
        switch (uploadStatus){
            case NoPhotoUploaded:
                uploadPhoto();
                break;

            case AlreadyUploaded:
                submitAssignmentInternal();
                break;

            default:
                break;
        }

    }

    /**
     * The "content" parameter is always sent. "images" is added only when an upload code exists,
     * wrapped as a one-element list for listToStringParams.
     */
    public void submitAssignmentInternal(){
        XLogUtil.log().i("submitAssignment");
        RxRetrofit retrofit = RxRetrofit.Builder.newBuilder(context).build();

        HashMap<String, String> params = new HashMap<>();
        params.put("content", view.getContent());
        if (!TextUtils.isEmpty(uploadedImageCode)){
            params.put("images", BaseRetrofitApi.listToStringParams(Arrays.asList(uploadedImageCode)));
        }

        Subscription submitSubscription = retrofit.load(SchoolApi.submitAssignment(lessonId,params))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<LiveLessonAssignmentModel>() {
                    @Override
                    public void onNext(LiveLessonAssignmentModel assignmentLessonModel) {
                        XLogUtil.log().i("submitAssignment onNext!");
                        view.onSubmitSuccess();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.onSubmitStart();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        XLogUtil.log().e("submitAssignment onError!");
                        view.onSubmitFailure(message);
                    }
                });
        // Added to the inherited set rather than the photo set, so cancelUploadPhoto never cancels
        // a submit.
        compositeSubscription.add(submitSubscription);

    }


    @Override
    public void cancelUploadPhoto() {
        if (subscriptions != null && subscriptions.hasSubscriptions()){
            XLogUtil.log().e("cancel previous photo upload!");
            // In RxJava 1, CompositeSubscription.remove also unsubscribes the removed
            // subscription, which stops that upload's callbacks.
            subscriptions.remove(photoUploadSubscription);
        }

        // The code and status are cleared whether or not anything was removed, so a later submit
        // with a file path starts a fresh upload.
        view.onUploadPhotoCancel();
        uploadedImageCode = null;
        uploadStatus = PhotoUploadStatus.NoPhotoUploaded;
    }
}
