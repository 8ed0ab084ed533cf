/*
 * Shows a guide dialog whose title, picture and button text depend on whether the current user has
 * a shop id. Construction inflates the layout, binds the views and immediately requests the user's
 * extra attributes, with a progress bar shown while the request runs. The response is mapped to a
 * boolean, true only for a non-empty id other than "0". drawLayout then reveals the title, confirm
 * and close views, and a failed request draws the false variant. Confirm dismisses the dialog and
 * routes to a fixed in-app address.
 */
package com.cytevan.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.core.business_center.models.ExtraAttributeModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;

import rx.functions.Func1;

public class DwtGuideDialog extends Dialog {

    /**
     * Fields are filled by ButterKnife.bind in init. Their ids come from several R classes and
     * must match the ones used in DwtGuideDialog_ViewBinding.
     */
    @BindView(com.cytevan.job.R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(com.cytevan.mall.R.id.iv_close)
    ImageView ivClose;
    @BindView(com.cytevan.job.R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(com.cytevan.lame.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.cytevan.activity.R.id.iv_guide_photo)
    ImageView ivGuidePhoto;
    /**
     * Kept because RouteProxy.goActivity takes an Activity, which getContext does not provide as
     * that type.
     */
    private Activity activity;

    public DwtGuideDialog(@NonNull Activity context) {
        super(context);
        init(context);
    }

    public DwtGuideDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected DwtGuideDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Uses the SimpleDialog style. Loading starts during construction, before show is called.
     */
    public static DwtGuideDialog create(Activity activity){
        return new DwtGuideDialog(activity, com.cytevan.job.R.style.SimpleDialog);
    }

    /**
     * Views must be bound before loadShopId, because its onStart already touches pbLoading.
     */
    private void init(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(getContext()).inflate(com.cytevan.activity.R.layout.dialog_dwt_guide, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        loadShopId();
    }

    private void loadShopId() {
        RxRetrofit
                .Builder
                .newBuilder(getContext())
                .setErrorToastShown(false)
                .build()
                .load(UserApi.getUserExtraAttribute())
                .compose(RxHelper.<ExtraAttributeModel>applySchedule())
                .map(new Func1<ExtraAttributeModel, Boolean>() {
                    // An empty id or "0" gives false; any other value, such as "42", gives true.
                    @Override
                    public Boolean call(ExtraAttributeModel extraAttributeModel) {
                        XLogUtil.log().i("extraAttribute : "+ extraAttributeModel);
                        if (XTextUtil.isEmpty(extraAttributeModel.getSaas_shop_id()).booleanValue()) {
                            return false;
                        } else if ("0".equals(extraAttributeModel.getSaas_shop_id())) {
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new RxSubscriber() {
                    // The spinner is shown when the subscription starts and hidden in onFinally.
                    @Override
                    public void onStart() {
                        super.onStart();
                        pbLoading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        pbLoading.setVisibility(View.GONE);
                    }

                    // Error toasts are turned off in the builder, so failure is shown only by
                    // drawing the no-shop-id variant, which keeps the dialog from staying blank.
                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        drawLayout(false);
                    }

                    // The mapped Boolean arrives as an Object and is cast back here.
                    @Override
                    public void onNext(Object o) {
                        onShopIdChecked((Boolean) o);
                    }

                    public void onShopIdChecked(Boolean hasShopId) {
                        drawLayout(hasShopId);
                    }
                });
    }

    /**
     * Title, confirm and close are made visible only here, after a result or an error.
     */
    private void drawLayout(boolean hasShopId) {
        tvTitle.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);

        // true selects the opus_detail_dwt_guide string and picture with the one-cent button text;
        // false selects the with_shop_id resources and the other button text.
        tvTitle.setText(hasShopId ? com.cytevan.job.R.string.opus_detail_dwt_guide : com.cytevan.job.R.string.opus_detail_dwt_guide_with_shop_id);
        ivGuidePhoto.setImageResource(hasShopId ? com.cytevan.activity.R.drawable.photo_opus_detail_dwt_guide : com.cytevan.activity.R.drawable.photo_opus_detail_dwt_with_shop_id_guide);
        tvConfirm.setText(hasShopId ? "限时一分钱领取" : "开启我的百万图库");
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Confirm dismisses first, then routes using the stored activity.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                RouteProxy.goActivity(activity, "lorroro://dianwutong/wechat_applet");
            }
        });

    }

}
