/*
 * Edits an existing company record. It loads the company by id, shows it in a CompanyInfoFragment
 * form, and on submit sends only the fields that differ from the loaded model. Image uploads in
 * the fragment report back through imageUploadStatus, so a save either goes ahead at once or waits
 * for that callback. The save zips three requests (new images, image deletions, field update) and
 * succeeds only if all three succeed. In switch-identity mode the field update goes through the
 * job data source's identity switch instead, and its result is cached and broadcast.
 * originalCompanyModel is the baseline for the diff and must be loaded before any submit does
 * anything.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.ActivityForResult;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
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
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.event.NeedRefreshRecruitmentRelatedEvent;
import com.cytevan.job.event.RecruitmentRelatedChangedEvent;
import com.cytevan.job.model.repository.DataSourceFactory;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.view.fragment.CompanyInfoFragment;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

public class EditCompanyActivity extends AbsActivity implements LuBanImagesManyUploadUtils.LuBanImagesManyUploadListener, CompanyInfoFragment.OnSubmitListener {
    /**
     * 切换身份需要的字段
     */
    private static final String SWITCH_IDENTITY = "is_switch_identity";
    /**
     * Read from the intent. When true, a save always posts, even with no changes, and uses the
     * identity-switch request instead of the plain company update.
     */
    private boolean isSwitchIdentity;

    /**
     * Filled by the generated view binding from the layout's main view, which is also the
     * container the form fragment replaces.
     */
    @BindView(R2.id.main)
    LinearLayout llContainer;

    private static final String KEY_COMPANY_ID ="intentKey_companyId";

    private String companyId;
    CompanyDataSource companyDataSource;

    JobDataSource jobDataSource;

    /**
     * Baseline model from the server; setEditCompanyMap compares the form against it, and submit
     * and putCompany do nothing while it is null.
     */
    private CompanyModel originalCompanyModel;
    /**
     * Holds only the fields that differ from originalCompanyModel, as parameter names mapped to
     * string values. It is cleared and rebuilt on every putCompany, and the switch-identity path
     * also adds "id" to it.
     */
    private ArrayMap<String,String> updateCompanyInfoMap = new ArrayMap<>();

    /**
     * Created only after the company loads; it stays null if companyId is empty or the load
     * returns null, and then submit does nothing.
     */
    private CompanyInfoFragment fragment;

    public static void goActivity(Activity activity,String companyId){
        goActivity(activity,companyId,false);
    }

    /**
     * Starts the screen with the EDIT_COMPANY request code, so the caller gets RESULT_OK after a
     * successful save. The literal extra key is the same string as SWITCH_IDENTITY, which initData
     * reads.
     */
    public static void goActivity(Activity activity, String companyId, boolean isSwitchIdentity){
        Intent intent = new Intent(activity,EditCompanyActivity.class);
        intent.putExtra(KEY_COMPANY_ID,companyId);
        intent.putExtra("is_switch_identity",isSwitchIdentity);
        BaseActivity.startGoActivity(activity,intent,ActivityForResult.EDIT_COMPANY);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.createcompany_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // Both data sources must exist before initView, because getCompany and the save paths use
        // them.
        companyDataSource = DataSourceFactory.createCompanyDataSource(this);
        jobDataSource = DataSourceFactory.createJobDataSource(this);
        companyId = getIntent().getStringExtra(KEY_COMPANY_ID);
        // Defaults to false, so the two-argument goActivity and any intent without the extra take
        // the plain update path.
        isSwitchIdentity = getIntent().getBooleanExtra(SWITCH_IDENTITY,false);
    }

    @Override
    protected void initView() {
        // Without an id nothing is loaded and no fragment is created, so the screen stays empty
        // apart from the toast.
        if(XTextUtil.isEmpty(companyId)){
            XToastUtil.showToast("数据无效，请退出重试!");
            return;
        }
        getSupportActionBar().setTitle("编辑店铺信息");
        getCompany();
    }

    private void getCompany(){
        // The loading dialog shows on subscribe and is dismissed in onFinally whether the load
        // succeeds or fails. The subscription is kept in subscriptions with the others.
        Subscription subscription = companyDataSource.getUserCompany(companyId)
                .compose(RxHelper.<CompanyModel>applySchedule())
                .subscribe(new RxSubscriber<CompanyModel>() {
                    @Override
                    public void onNext(CompanyModel companyModel) {
                        // Stored before the null check, so a null result also clears the baseline
                        // and blocks later submits.
                        originalCompanyModel = companyModel;
                        if(companyModel == null){
                            XToastUtil.showToast("数据无效，请退出重试!");
                            return;
                        }
                        fragment = CompanyInfoFragment.newInstance(companyModel);
                        // Registers this activity for upload callbacks, so imageUploadStatus can
                        // resume a save that was waiting on images.
                        fragment.setImagesManyUpLoadListener(EditCompanyActivity.this);
                        // commitAllowingStateLoss lets the replace go through even if the response
                        // arrives after the activity state was saved, where a plain commit would
                        // throw.
                        getSupportFragmentManager().beginTransaction().replace(R.id.main,fragment).commitAllowingStateLoss();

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
            // Forwarded explicitly so the fragment receives every result delivered to this
            // activity.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Toolbar back asks for confirmation instead of closing. Only the exit button logs
                // the close event and finishes; the cancel button just dismisses the dialog.
                showConfirmDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    void showConfirmDialog(){
        XAlertDialogUtil.myAlertDialog(mContext, "", "退出此次编辑?", "取消", null
                , "退出", new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                        EventStatisticsUtil.onEvent("clickCloseOnCompanyInfoPage","type","编辑");
                        finish();
                    }
                });
    }

    @Override
    public void imageUploadStatus(LuBanImagesManyUploadUtils.UploadStatus status) {
        // On success this calls putCompany again, which goes ahead only while the progress dialog
        // from submit is still showing. On failure it dismisses that dialog, which ends the
        // pending save.
        if (status == LuBanImagesManyUploadUtils.UploadStatus.success) {
            XLogUtil.log().e("imageUploadStatus:success");
            //图片上传成功

            putCompany();
        } else if (status == LuBanImagesManyUploadUtils.UploadStatus.fail) {
            dismissProgressDialog();
        }
    }

    @Override
    public void onSubmit(CompanyModel companyModel) {
        // The passed model is not used; submit reads the form through the fragment instead.
        submit();
    }

    private void submit(){
        XKeyboardUtil.closeKeyboard(mContext);
        if(fragment == null){
            return;
        }
        if(originalCompanyModel == null){
            return;
        }
        showProgressDialog(mContext, "请稍候...", null);

        LuBanImagesManyUploadUtils.UploadStatus uploadStatus = fragment.getUploadStatus();
        // While images are still uploading, or after a failed upload, the dialog stays up and
        // nothing is posted here. The save continues only when imageUploadStatus later reports
        // success. Any other status posts right away.
        if (uploadStatus == LuBanImagesManyUploadUtils.UploadStatus.loading) {
            XLogUtil.log().e("图片还没上传完,请稍后...");
        } else if (uploadStatus == LuBanImagesManyUploadUtils.UploadStatus.fail) {
            XLogUtil.log().e("图片重新上传......");
        } else {
            putCompany();
        }
    }

    private void putCompany(){
        // Ignores an upload-success callback that arrives when no submit is pending. submit shows
        // the dialog first, and a failed upload or a finished save dismisses it.
        if(!isProgressDialogShow()){
            return;
        }
        if(originalCompanyModel == null){
            return;
        }
        showProgressDialog(mContext, "请稍候...", null);
        // Must run before the requests are built, since both update paths read
        // updateCompanyInfoMap when they are created.
        setEditCompanyMap();
        // Building these observables sends nothing yet; the requests start when one of the post
        // methods subscribes to the zip.
        Observable<List<ImageCollectionModel>> resetImageCodes = postCompanyImages();
        Observable<Boolean> deleteImageId = deleteCompanyImage();

        // Switch-identity mode posts even when nothing changed. The plain path first asks
        // checkIfNeedUpload, which may finish the activity instead.
        if (isSwitchIdentity) {
            postCompanySwitchIdentity(resetImageCodes, deleteImageId);
        } else if(checkIfNeedUpload()){
            postCompanyNotSwitchIdentity(resetImageCodes, deleteImageId);
        }
    }

    /**
     * Returns false and finishes without a result when no field differs, no image is marked for
     * deletion and no new image is waiting to be posted. The caller then sends nothing. Example:
     * opening the form and saving it untouched closes the screen with no request.
     */
    private boolean checkIfNeedUpload() {
        boolean nothingChanged = updateCompanyInfoMap.isEmpty();
        boolean noDeletedImages = fragment.getDeleteImageID() == null || fragment.getDeleteImageID().isEmpty();
        boolean noChangeImages = fragment.getCompanyDataImages().isEmpty();
        if (nothingChanged && noDeletedImages && noChangeImages) {
            finish();
            return false;
        }
        return true;
    }

    private void postCompanySwitchIdentity(Observable<List<ImageCollectionModel>> resetImageCodes, Observable<Boolean> deleteImageId) {
        // zip waits for one item from each source and fails as a whole if any of them errors. So
        // the success toast appears only when the images, the deletions and the identity update
        // all went through.
        Subscription subscription = Observable.zip(resetImageCodes, deleteImageId, putCompanyByJsonParams(), new Func3<List<ImageCollectionModel>, Boolean, RecruitmentRelatedModel, RecruitmentRelatedModel>() {
            @Override
            public RecruitmentRelatedModel call(List<ImageCollectionModel> imageCollectionModels, Boolean aBoolean, RecruitmentRelatedModel recruitmentRelatedModel) {
                // postCompanyImages emits null when there was nothing to post, so the fragment's
                // pending images are cleared only after a real upload.
                if (imageCollectionModels != null && !imageCollectionModels.isEmpty()) {
                    originalCompanyModel.setImages(imageCollectionModels);
                    fragment.cleanImageCodes();
                }
                if (aBoolean) {
                    fragment.cleanDeleteImageID();
                }
                if (recruitmentRelatedModel != null) {
                   // The first company in the identity response becomes the new baseline.
                   originalCompanyModel = recruitmentRelatedModel.getCompanies().get(0);
                }
                return recruitmentRelatedModel;
            }
        })
                .doOnNext(new Action1<RecruitmentRelatedModel>() {
                    @Override
                    public void call(RecruitmentRelatedModel recruitmentRelatedModel) {
                        // Runs before the subscriber's onNext, so the cache already holds the new
                        // data when the change event is posted.
                        if (recruitmentRelatedModel != null) {
                            CacheManager.get(mActivity)
                                    .put("JobModule:CacheKey:RecruitmentRelated", recruitmentRelatedModel);
                        }
                    }
                })
                .compose(RxHelper.<RecruitmentRelatedModel>applySchedule())
                .subscribe(new RxSubscriber<RecruitmentRelatedModel>() {
                    @Override
                    public void onNext(RecruitmentRelatedModel recruitmentRelatedModel) {
                        if (recruitmentRelatedModel != null) {
                            // After a non-null response, the recruiter identity is set to 1,
                            // further identity changes are turned off, and listeners get
                            // RecruitmentRelatedChangedEvent. The toast, RESULT_OK and finish
                            // follow even when the response is null.
                            XRecruitmentIdentityUtil.updateRecruitIdentity(1);
                            XRecruitmentIdentityUtil.updateChangeIdentityAllow(false);
                            EventBus.getDefault().post(new RecruitmentRelatedChangedEvent());
                        }
                        XToastUtil.showToast("修改成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onError(int code, @NonNull String error) {
                        // Errors from any of the three sources arrive here already wrapped as
                        // RxThrowable with code -1. The activity stays open so the user can try
                        // again.
                        XLogUtil.log().e("EDIT=="+error);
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

    private void postCompanyNotSwitchIdentity(Observable<List<ImageCollectionModel>> resetImageCodes, Observable<Boolean> deleteImageId) {
        // Same combination as the switch path, but the field update is the plain company update,
        // which emits null when the map is empty.
        Subscription subscription = Observable.zip(resetImageCodes, deleteImageId, putUserCompany(updateCompanyInfoMap), new Func3<List<ImageCollectionModel>, Boolean, CompanyModel, CompanyModel>() {
            @Override
            public CompanyModel call(List<ImageCollectionModel> imageCollectionModels, Boolean aBoolean, CompanyModel companyModel) {
                if (imageCollectionModels != null && !imageCollectionModels.isEmpty()) {
                    originalCompanyModel.setImages(imageCollectionModels);
                    fragment.cleanImageCodes();
                }
                if (aBoolean) {
                    fragment.cleanDeleteImageID();
                }
                if (companyModel != null) {
                    // The server's copy becomes the baseline only when fields were actually sent.
                    originalCompanyModel = companyModel;
                }
                return companyModel;
            }
        })
                .compose(RxHelper.<CompanyModel>applySchedule())
                .subscribe(new RxSubscriber<CompanyModel>() {
                    @Override
                    public void onNext(CompanyModel companyModel) {
                        if(companyModel != null){
                            // A null companyModel means no fields were sent, so the refresh event
                            // is posted only when the company itself was updated.
                            EventBus.getDefault().post(new NeedRefreshRecruitmentRelatedEvent());
                        }
                        XToastUtil.showToast("修改成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onError(int code, @NonNull String error) {
                        XLogUtil.log().e("EDIT=="+error);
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

    /**
     * Emits false without a request when nothing is marked for deletion, and true once the delete
     * call emits. Any failure becomes RxThrowable(-1), so zip fails the whole save.
     */
    private Observable<Boolean> deleteCompanyImage(){
        if(fragment.getDeleteImageID() == null || fragment.getDeleteImageID().isEmpty()){
            return Observable.just(false);
        }
        return companyDataSource.deleteCompanyImage(companyId,fragment.getDeleteImageID())
                .flatMap(new Func1<Void, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Void aVoid) {
                        return Observable.just(true);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Throwable throwable) {
                        return Observable.error(new RxThrowable(-1,"deleteCompanyImage fail"));
                    }
                });
    }

    /**
     * Emits null when no images are pending. Otherwise it posts them with the library's error
     * toast turned off and emits the image list of the returned company. Failures become
     * RxThrowable(-1).
     */
    private Observable<List<ImageCollectionModel>> postCompanyImages(){
        if(fragment.getCompanyDataImages().isEmpty()){
            return Observable.just(null);
        }
        RxRetrofit.Builder builder = RxRetrofit.Builder.newBuilder(mContext).setErrorToastShown(false);
        return companyDataSource.postCompanyImages(builder,companyId,fragment.getCompanyDataImages())
                .flatMap(new Func1<CompanyModel, Observable<List<ImageCollectionModel>>>() {
                    @Override
                    public Observable<List<ImageCollectionModel>> call(CompanyModel companyModel) {
                        return Observable.just(companyModel.getImages());
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<ImageCollectionModel>>>() {
                    @Override
                    public Observable<? extends List<ImageCollectionModel>> call(Throwable throwable) {
                        return Observable.error(new RxThrowable(-1,"postCompanyImages fail"));
                    }
                });
    }

    @NonNull
    private Observable<RecruitmentRelatedModel> putCompanyByJsonParams() {
        // 这里补一个id的提交参数
        Map<String, String> map = updateCompanyInfoMap.isEmpty() ? new HashMap<String, String>(1) : updateCompanyInfoMap;
        // map is a new one-entry map when nothing changed, otherwise the member map itself, which
        // gains the id entry here. Example: with only the name changed, the JSON holds name and
        // id.
        map.put("id", companyId);
        String jsonArrayStr = XGsonUtil.objectToJson(map);
        // Scheduling is applied to this inner request as well as to the zip around it. Errors
        // become RxThrowable(-1) with the same message that putUserCompany uses.
        return jobDataSource.switchIdentity(1, "", jsonArrayStr, true)
                .compose(RxHelper.<RecruitmentRelatedModel>applySchedule())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends RecruitmentRelatedModel>>() {
                    @Override
                    public Observable<? extends RecruitmentRelatedModel> call(Throwable throwable) {
                        return Observable.error(new RxThrowable(-1,"putUserCompany fail"));
                    }
                });
    }

    private Observable<CompanyModel> putUserCompany(ArrayMap<String, String> resultMap){
        // Emits null instead of sending an empty update; the zip combiner and onNext read null as
        // no fields sent.
        if(resultMap.isEmpty()){
            return Observable.just(null);
        }
        return companyDataSource.putUserCompanies(companyId,resultMap)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CompanyModel>>() {
                    @Override
                    public Observable<? extends CompanyModel> call(Throwable throwable) {
                        return Observable.error(new RxThrowable(-1,"putUserCompany fail"));
                    }

                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The fragment's form state is stored in the activity's bundle and read back in
        // onRestoreInstanceState. Both calls are skipped while the fragment is null.
        if (fragment != null) {
            fragment.onFramentSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (fragment != null) {
            fragment.onFramentViewStateRestored(savedInstanceState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page-leave and page-enter tracking events pair up on pause and resume, with the same
        // page, edit parameter and recruiter identity.
        EventStatisticsUtil.onPageHit(new UserTrackerModel
                .Builder("创建/编辑店铺页")
                .pageParam("编辑")
                .action("out")
                .actionParam("identity", "招聘方")
                .build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel
                .Builder("创建/编辑店铺页")
                .pageParam("编辑")
                .action("enter")
                .actionParam("identity", "招聘方")
                .build());
    }

    /**
     * Called on every save; it diffs the form fragment's model against the baseline field by
     * field.
     */
    private void setEditCompanyMap() {
        // 若map中有旧信息需要清除
        updateCompanyInfoMap.clear();

        // Each compared getter on this model and on its location must return non-null, since
        // equals is called on them.
        CompanyModel companyModel = fragment.getCompanyData();
        if(!companyModel.getName().equals(originalCompanyModel.getName())){
            updateCompanyInfoMap.put("name", companyModel.getName());
        }
        if(!companyModel.getLocation().getProvince().equals(originalCompanyModel.getLocation().getProvince())) {
            updateCompanyInfoMap.put("province", companyModel.getLocation().getProvince());
        }
        if(!companyModel.getLocation().getCity().equals(originalCompanyModel.getLocation().getCity())) {
            updateCompanyInfoMap.put("city", companyModel.getLocation().getCity());
        }
        if(!companyModel.getLocation().getDistrict().equals(originalCompanyModel.getLocation().getDistrict())) {
            updateCompanyInfoMap.put("district", companyModel.getLocation().getDistrict());
        }
        if(!companyModel.getLocation().getDetail().equals(originalCompanyModel.getLocation().getDetail())) {
            updateCompanyInfoMap.put("detail", companyModel.getLocation().getDetail());
        }
        if(!companyModel.getBenefits().equals(originalCompanyModel.getBenefits())) {
            // A cleared list is sent as an empty string. Otherwise the list becomes one parameter
            // string through listToStringParams.
            if (companyModel.getBenefits().isEmpty()) {
                updateCompanyInfoMap.put("benefits", "");
            } else {
                updateCompanyInfoMap.put("benefits", BaseRetrofitApi.listToStringParams(companyModel.getBenefits()));
            }
        }
        if(!companyModel.getBusinesses().equals(originalCompanyModel.getBusinesses())) {
            if (companyModel.getBusinesses().isEmpty()) {
                updateCompanyInfoMap.put("businesses", "");
            } else {
                updateCompanyInfoMap.put("businesses", BaseRetrofitApi.listToStringParams(companyModel.getBusinesses()));
            }
        }
        if(!companyModel.getContact().equals(originalCompanyModel.getContact())) {
            updateCompanyInfoMap.put("contact", companyModel.getContact());
        }
        if(!companyModel.getWechat_number().equals(originalCompanyModel.getWechat_number())) {
            updateCompanyInfoMap.put("wechat_number", companyModel.getWechat_number());
        }
        if(!companyModel.getLocation_type().equals(originalCompanyModel.getLocation_type())) {
            updateCompanyInfoMap.put("location_type", companyModel.getLocation_type());
        }
        if(!companyModel.getStyle().equals(originalCompanyModel.getStyle())) {
            updateCompanyInfoMap.put("style", companyModel.getStyle());
        }
        if(!companyModel.getOpening_years().equals(originalCompanyModel.getOpening_years())) {
            updateCompanyInfoMap.put("opening_years", companyModel.getOpening_years());
        }
        if(!companyModel.getArea().equals(originalCompanyModel.getArea())) {
            updateCompanyInfoMap.put("area", companyModel.getArea());
        }
        if(!companyModel.getEmployee().equals(originalCompanyModel.getEmployee())) {
            updateCompanyInfoMap.put("employee", companyModel.getEmployee());
        }
        // Booleans are sent as "1" or "0". Example: turning chain on for a store saved as
        // non-chain adds is_chain=1.
        if(companyModel.isIs_chain() != originalCompanyModel.isIs_chain()) {
            updateCompanyInfoMap.put("is_chain", companyModel.isIs_chain() ? "1" : "0");
        }
        if(!companyModel.getStart_time_string().equals(originalCompanyModel.getStart_time_string())) {
            updateCompanyInfoMap.put("start_time_string", companyModel.getStart_time_string());
        }
        if(!companyModel.getEnd_time_string().equals(originalCompanyModel.getEnd_time_string())) {
            updateCompanyInfoMap.put("end_time_string", companyModel.getEnd_time_string());
        }

    }
}
