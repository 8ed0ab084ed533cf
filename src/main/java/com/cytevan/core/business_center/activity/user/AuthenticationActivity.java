/*
 * Collects two photos, a shop licence and an ID card, uploads each one as soon as it is picked,
 * and submits the two returned image codes for shop-owner authentication. uploadImageType records
 * which slot the photo menu was opened for. onActivityResult uses it to start the upload, clear
 * that slot's old code and show a preview. imageUploadSuccess stores the code for the slot named
 * by picNum. The submit button is enabled only when both businessCode and idcardCode are
 * non-empty. It is disabled again whenever a new photo is picked or a submit is pending. A
 * successful submit closes this screen and opens AuthenticationCompleteActivity, and an error
 * re-enables the button.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.utils.LuBanImageUploadUtils;
import com.cytevan.core.business_center.utils.TakePhotosUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AuthenticationActivity extends BusinessBaseActivity implements LuBanImageUploadUtils.ImageUpLoadListener {
    @BindView(R2.id.iv_authentication_business)
    ImageView ivAuthenticationBusiness;
    @BindView(R2.id.iv_authentication_idcard)
    ImageView ivAuthenticationIdcard;
    @BindView(R2.id.tv_authentication_submit)
    TextView tvAuthenticationSubmit;

    /**
     * These slot tags go to the uploader as the picture number and come back as picNum in its
     * callbacks, where they pick which code field to fill.
     */
    static final int BUSINESS = 100;
    static final int IDCARD = 102;
    /**
     * Index 0 holds the licence image URI and index 1 the ID-card URI. Both are used for the
     * preview and for tap-to-enlarge.
     */
    private String[] paths = new String[2];

    private String businessCode;
    private String idcardCode;
    /**
     * This is set in onClick when the chooser opens and read later in onActivityResult, when that
     * chooser's result arrives.
     */
    int uploadImageType;

    public static void goActivity(Activity activity) {
        BaseActivity.startGoActivity(activity, new Intent(activity, AuthenticationActivity.class));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.authenticationactivity_main;
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("店主认证");
        ivAuthenticationBusiness.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.ico_shop_license));
        ivAuthenticationIdcard.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.ico_idcard));
        // The submit button starts disabled because neither slot has an uploaded code yet.
        setViewEnable(tvAuthenticationSubmit, false);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first returned path is used, and an empty list ends the method without changing
        // any slot.
        List<String> list = TakePhotosUtil.onActivityResult(mActivity, requestCode, resultCode, data);
        if (paths == null || list.isEmpty()) {
            return;
        }
        String pic = list.get(0);
        XLogUtil.log().e("pic=========" + pic);
        // The upload is started with uploadImageType as its picture number, so its callback names
        // the slot the photo was picked for.
        LuBanImageUploadUtils.getInstance().initImageCode(mContext, pic, "shop_authenticate", uploadImageType, this);
        if (uploadImageType == BUSINESS) {
            // The stale code is cleared so that submit stays off until this new photo's upload
            // succeeds. For example, with both codes set, re-picking the licence sets businessCode
            // to "" and disables submit until imageUploadSuccess(code, 100) arrives.
            businessCode = "";
            if ((pic.indexOf("file://") != 0)) {
                paths[0] = "file://" + pic;
            } else {
                paths[0] = pic;
            }
            setViewEnable(tvAuthenticationSubmit, false);
            XImageLoader.get().load(ivAuthenticationBusiness, paths[0]);
        } else if (uploadImageType == IDCARD) {
            idcardCode = "";
            if ((pic.indexOf("file://") != 0)) {
                paths[1] = "file://" + pic;
            } else {
                paths[1] = pic;
            }
            setViewEnable(tvAuthenticationSubmit, false);
            XImageLoader.get().load(ivAuthenticationIdcard, paths[1]);
        }
    }

    @OnClick({R2.id.tv_authentication_uploadbusiness,
            R2.id.tv_authentication_uploadidcard, R2.id.tv_authentication_submit,
            R2.id.iv_authentication_business, R2.id.iv_authentication_idcard})
    void onClick(View view) {
        if (view.getId() == R.id.tv_authentication_uploadbusiness) {
            // This opens the photo chooser and marks its coming result as belonging to the licence
            // slot.
            TakePhotosUtil.showChooseMenu(this, 0, 1);
            uploadImageType = BUSINESS;
        } else if (view.getId() == R.id.tv_authentication_uploadidcard) {
            TakePhotosUtil.showChooseMenu(this, 0, 1);
            uploadImageType = IDCARD;
        } else if (view.getId() == R.id.iv_authentication_business) {
            // Tapping a preview opens the viewer only after a photo has been picked for that slot.
            if (!XTextUtil.isEmpty(paths[0])) {
                toImageLookActivity(paths[0]);
            }
        } else if (view.getId() == R.id.iv_authentication_idcard) {
            if (!XTextUtil.isEmpty(paths[1])) {
                toImageLookActivity(paths[1]);
            }
        } else if (view.getId() == R.id.tv_authentication_submit) {
            // A submit is ignored until both slots hold an uploaded code.
            if (XTextUtil.isEmpty(businessCode) || XTextUtil.isEmpty(idcardCode)) {
                return;
            }
            postAuthenticationImg();
            // The button is disabled so a second submit cannot be sent while the request is
            // pending; onError turns it back on.
            setViewEnable(tvAuthenticationSubmit, false);
        }
    }

    private void postAuthenticationImg() {
        HashMap<String, String> map = new HashMap<>();
        map.clear();
        // The codes are sent as one "images" parameter, with the licence code first and the
        // ID-card code second.
        String images = BaseRetrofitApi.listToStringParams(Arrays.asList(businessCode, idcardCode));
        map.put("images", images);
        UserApi.postShopAuthenticate(mContext, map, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                // On success this screen finishes and the completion screen opens to show the
                // review status.
                finish();
                AuthenticationCompleteActivity.goActivity(mActivity);
            }

            @Override
            public boolean onError(int errorCode, String errorMsg) {
                setViewEnable(tvAuthenticationSubmit, true);
                // After re-enabling the button, the default error handling still runs.
                return super.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Wraps the single URL in a one-item list and opens the image viewer at position 0.
     */
    private void toImageLookActivity(String url) {
        List<ImageCollectionModel> lookItems = new ArrayList<>();

        ImageCollectionModel collectionModel = new ImageCollectionModel();
        ImageModel imageModel = new ImageModel();
        imageModel.setUrl(url);
        collectionModel.setM(imageModel);
        lookItems.add(collectionModel);
        ImageLookActivity.goActivity(mActivity, new ImageLookIntent(0, ImageLookActivity.ImageLookType.images, lookItems));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the shared uploader singleton that this screen is going away.
        LuBanImageUploadUtils.getInstance().onDestroy();
    }

    @Override
    public void imageUploadSuccess(String imageCode, int picNum) {
        if (picNum == BUSINESS) {
            businessCode = imageCode;
        } else if (picNum == IDCARD) {
            idcardCode = imageCode;
        }

        // The button is enabled only once both codes exist, in whichever order the two uploads
        // finish.
        if (!XTextUtil.isEmpty(businessCode) && !XTextUtil.isEmpty(idcardCode)) {
            setViewEnable(tvAuthenticationSubmit, true);
        }
    }

    @Override
    public void imageUploadFail(int code, String message, int picNum) {
        // On a failed upload the slot's placeholder image is restored, and the code cleared when
        // the photo was picked stays empty, so submit stays disabled.
        if (picNum == BUSINESS) {
            ivAuthenticationBusiness.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.ico_shop_license));
        } else if (picNum == IDCARD) {
            ivAuthenticationIdcard.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.ico_idcard));
        }
    }
}
