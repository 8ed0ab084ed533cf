package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.mvp.AbsActivity;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.RxThrowable;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.LuBanImagesManyUploadUtils;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.event.NeedRefreshRecruitmentRelatedEvent;
import com.cytevan.job.event.RecruitmentRelatedChangedEvent;
import com.cytevan.job.model.repository.DataSourceFactory;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
import com.cytevan.job.view.fragment.ResumeInfoFragment;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.NeedLogin;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * Edits the user's own resume in ResumeInfoFragment. Only fields that differ from the loaded copy
 * are sent; new opus images, removed images and the fields go out together (zip). With
 * is_switch_identity the edit goes through switchIdentity(2) and makes the user a job seeker.
 */
@NeedLogin
@MJBRoute("lorroro://my_resume")
public class EditResumeActivity extends AbsActivity implements LuBanImagesManyUploadUtils.LuBanImagesManyUploadListener, ResumeInfoFragment.OnSubmitListener {

    private static final String SWITCH_IDENTITY = "is_switch_identity";
    private static final String PAGE_NAME = "创建/编辑简历页";

    @BindView(R2.id.main)
    LinearLayout llContainer;

    // Set in initData (EditResumeActivity_MembersInjector writes them too).
    ResumeDataSource repository;
    JobDataSource jobRepository;

    private boolean isSwitchIdentity;
    private ResumeModel originalResumeModel;
    private ResumeInfoFragment fragment;

    public static void goActivity(Activity activity) {
        goActivity(activity, false);
    }

    /**
     * Callers receive RESULT_OK for request code 215 after a successful save.
     */
    public static void goActivity(Activity activity, boolean isSwitchIdentity) {
        Intent intent = new Intent(activity, EditResumeActivity.class);
        intent.putExtra(SWITCH_IDENTITY, isSwitchIdentity);
        BaseActivity.startGoActivity(activity, intent, 215);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.createcompany_main;
    }

    @Override
    protected void initData() {
        super.initData();
        repository = DataSourceFactory.createResumeDataSource(this);
        jobRepository = DataSourceFactory.createJobDataSource(this);
        isSwitchIdentity = getIntent().getBooleanExtra(SWITCH_IDENTITY, false);
    }

    @Override
    protected void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("编辑简历");
        }
        getResume();
    }

    private void getResume() {
        Subscription subscription = repository.getUserResume()
                .compose(RxHelper.<ResumeModel>applySchedule())
                .subscribe(new RxSubscriber<ResumeModel>() {
                    @Override
                    public void onNext(ResumeModel resumeModel) {
                        originalResumeModel = resumeModel;
                        if (resumeModel == null) {
                            XToastUtil.showToast("数据无效，请退出重试!");
                            return;
                        }
                        if (getSupportFragmentManager().findFragmentById(R.id.main) instanceof ResumeInfoFragment) {
                            fragment = (ResumeInfoFragment) getSupportFragmentManager().findFragmentById(R.id.main);
                            fragment.setImagesManyUpLoadListener(EditResumeActivity.this);
                            return;
                        }
                        fragment = ResumeInfoFragment.newInstance(resumeModel);
                        fragment.setImagesManyUpLoadListener(EditResumeActivity.this);
                        getSupportFragmentManager().beginTransaction().add(R.id.main, fragment).commitAllowingStateLoss();
                    }

                    @Override
                    public void onStart() {
                        showProgressDialogLoading();
                    }

                    @Override
                    protected void onFinally() {
                        dismissProgressDialog();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            XAlertDialogUtil.myAlertDialog(mContext, "", "退出此次编辑?", "取消", null, "退出", new XAlertDialogUtil.Callback() {
                @Override
                public void getCallback() {
                    finish();
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void imageUploadStatus(LuBanImagesManyUploadUtils.UploadStatus status) {
        // An upload that finishes after submit continues the pending save.
        if (status == LuBanImagesManyUploadUtils.UploadStatus.success) {
            putResume();
        } else if (status == LuBanImagesManyUploadUtils.UploadStatus.fail) {
            dismissProgressDialog();
        }
    }

    @Override
    public void onSubmit(ResumeModel resumeData) {
        XKeyboardUtil.closeKeyboard(mContext);
        if (fragment == null || originalResumeModel == null) return;
        if (fragment.getUploadStatusOfAvatar() == ResumeInfoFragment.UPLOAD_STATUS_UPLOADING) {
            XToastUtil.showToast("自拍照正在上传，请稍等片刻！");
            return;
        }
        // The dialog marks the save as pending; putResume only runs while it shows.
        showProgressDialog(mContext, "请稍候...", null);
        if (fragment.getUploadStatus() != LuBanImagesManyUploadUtils.UploadStatus.loading
                && fragment.getUploadStatus() != LuBanImagesManyUploadUtils.UploadStatus.fail) {
            putResume();
        }
    }

    private void putResume() {
        if (!isProgressDialogShow() || originalResumeModel == null) return;
        Map<String, String> params = getEditResumeMap(fragment.getResumeData(), originalResumeModel);
        boolean noDeletedImages = fragment.getDeleteImageID() == null || fragment.getDeleteImageID().isEmpty();
        if (!isSwitchIdentity && params.isEmpty() && noDeletedImages && fragment.getResumeDataImages().isEmpty()) {
            dismissProgressDialog();
            finish();
            return;
        }
        Observable<Boolean> images = postResumeImages();
        Observable<Boolean> deletedImages = deleteResumeImages();
        if (isSwitchIdentity) {
            params.put("id", originalResumeModel.getResume_id());
            Observable<ResumeModel> switchIdentity = jobRepository.switchIdentity(2, XGsonUtil.objectToJson(params), "", true)
                    .map(new Func1<RecruitmentRelatedModel, ResumeModel>() {
                        @Override
                        public ResumeModel call(RecruitmentRelatedModel recruitmentRelatedModel) {
                            if (recruitmentRelatedModel != null) {
                                CacheManager.get(mActivity).put("JobModule:CacheKey:RecruitmentRelated", recruitmentRelatedModel);
                                XRecruitmentIdentityUtil.updateRecruitIdentity(2);
                                XRecruitmentIdentityUtil.updateChangeIdentityAllow(false);
                                EventBus.getDefault().post(new RecruitmentRelatedChangedEvent());
                                return recruitmentRelatedModel.getResume();
                            }
                            return null;
                        }
                    });
            save(images, deletedImages, switchIdentity);
        } else {
            Observable<ResumeModel> putResume = params.isEmpty() ? Observable.<ResumeModel>just(null)
                    : repository.putResume(params).doOnNext(new Action1<ResumeModel>() {
                        @Override
                        public void call(ResumeModel resumeModel) {
                            EventBus.getDefault().post(new NeedRefreshRecruitmentRelatedEvent());
                        }
                    });
            save(images, deletedImages, putResume);
        }
    }

    /**
     * Succeeds or fails as one result: any part failing reports "修改失败，请重试".
     */
    private void save(Observable<Boolean> images, Observable<Boolean> deletedImages, Observable<ResumeModel> resume) {
        Subscription subscription = Observable.zip(images, deletedImages, resume, new Func3<Boolean, Boolean, ResumeModel, ResumeModel>() {
            @Override
            public ResumeModel call(Boolean uploaded, Boolean deleted, ResumeModel resumeModel) {
                if (uploaded) fragment.cleanImageCodes();
                if (deleted) fragment.cleanDeleteImageID();
                if (resumeModel != null) originalResumeModel = resumeModel;
                return resumeModel;
            }
        })
                .compose(RxHelper.<ResumeModel>applySchedule())
                .subscribe(new RxSubscriber<ResumeModel>() {
                    @Override
                    public void onNext(ResumeModel resumeModel) {
                        XToastUtil.showToast("修改成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onError(int code, @NonNull String error) {
                        XToastUtil.showToast("修改失败，请重试");
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        dismissProgressDialog();
                    }
                });
        subscriptions.add(subscription);
    }

    private Observable<Boolean> postResumeImages() {
        if (fragment.getResumeDataImages().isEmpty()) {
            return Observable.just(false);
        }
        RxRetrofit.Builder builder = RxRetrofit.Builder.newBuilder(mContext).setErrorToastShown(false);
        return repository.postResumeImages(builder, fragment.getResumeDataImages())
                .map(new Func1<ResumeModel, Boolean>() {
                    @Override
                    public Boolean call(ResumeModel resumeModel) {
                        return true;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Throwable throwable) {
                        return Observable.error(new RxThrowable(-1, "postResumeImages fail"));
                    }
                });
    }

    private Observable<Boolean> deleteResumeImages() {
        if (fragment.getDeleteImageID() == null || fragment.getDeleteImageID().isEmpty()) {
            return Observable.just(false);
        }
        RxRetrofit.Builder builder = RxRetrofit.Builder.newBuilder(mContext).setErrorToastShown(false);
        return repository.deleteResumeImages(builder, fragment.getDeleteImageID())
                .map(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return true;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Throwable throwable) {
                        return Observable.error(new RxThrowable(-1, "deleteResumeImages fail"));
                    }
                });
    }

    /**
     * The fields of the form that differ from the saved resume, under the names the resume
     * requests use (see CreateResumeStep1Activity and CreateResumeStep2Activity).
     */
    static Map<String, String> getEditResumeMap(ResumeModel edited, ResumeModel original) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // A newly picked avatar carries its upload code; the saved one is sent again only if changed.
        String avatarCode = edited.getAvatar() != null && edited.getAvatar().getM() != null ? edited.getAvatar().getM().getCode() : null;
        String originalAvatarCode = original.getAvatar() != null && original.getAvatar().getM() != null ? original.getAvatar().getM().getCode() : null;
        if (XTextUtil.isNotEmpty(avatarCode) && !avatarCode.equals(originalAvatarCode)) {
            map.put("avatar", avatarCode);
        }
        putIfChanged(map, "name", edited.getFull_name(), original.getFull_name());
        putIfChanged(map, "career_length", edited.getCareer_length(), original.getCareer_length());
        putIfChanged(map, "expected_job_name", edited.getExpected_job().getName(), original.getExpected_job().getName());
        putIfChanged(map, "expected_job_salary", edited.getExpected_job().getSalary(), original.getExpected_job().getSalary());
        putIfChanged(map, "expected_job_property", edited.getExpected_job().getProperty(), original.getExpected_job().getProperty());
        LocationModel location = edited.getExpected_job().getLocation();
        LocationModel originalLocation = original.getExpected_job().getLocation();
        if (location != null && (originalLocation == null
                || !TextUtils.equals(location.getProvince(), originalLocation.getProvince())
                || !TextUtils.equals(location.getCity(), originalLocation.getCity())
                || !TextUtils.equals(location.getDistrict(), originalLocation.getDistrict()))) {
            ArrayMap<String, String> locationMap = new ArrayMap<>();
            locationMap.put("province", location.getProvince() == null ? "" : location.getProvince());
            locationMap.put("city", location.getCity() == null ? "" : location.getCity());
            locationMap.put("district", location.getDistrict() == null ? "" : location.getDistrict());
            map.put("expected_job_location", XGsonUtil.objectToJson(locationMap));
        }
        if (edited.getStatus() != original.getStatus()) {
            map.put("status", String.valueOf(edited.getStatus()));
        }
        putIfChanged(map, "phone", edited.getPhone(), original.getPhone());
        putIfChanged(map, "wechat_number", edited.getWechat_number(), original.getWechat_number());
        putIfChanged(map, "specialty", edited.getSpecialty(), original.getSpecialty());
        putIfChanged(map, "arrival_day", edited.getArrival_day(), original.getArrival_day());
        if (edited.getAge() != original.getAge()) {
            map.put("age", String.valueOf(edited.getAge()));
        }
        if (edited.is_male() != original.is_male()) {
            map.put("is_male", edited.is_male() ? "1" : "0");
        }
        if (edited.getSkills() != null && !edited.getSkills().equals(original.getSkills())) {
            // An emptied list is sent as "" so that removing every skill reaches the server.
            map.put("skills", edited.getSkills().isEmpty() ? "" : BaseRetrofitApi.listToStringParams(edited.getSkills()));
        }
        return map;
    }

    private static void putIfChanged(Map<String, String> map, String key, String value, String original) {
        String newValue = value == null ? "" : value;
        if (!newValue.equals(original == null ? "" : original)) {
            map.put(key, newValue);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fragment != null) {
            fragment.onFragmentSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (fragment != null) {
            fragment.onFragmentViewStateRestored(savedInstanceState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam("编辑")
                .action("out")
                .actionParam("identity", "求职方")
                .build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam("编辑")
                .action("enter")
                .actionParam("identity", "求职方")
                .build());
    }
}
