/*
 * Builds, shows and returns the job module's modal dialogs: welcome-back image prompts, a
 * suspected-user notice, a privilege-card prompt, a no-identity guide, a one-time disclaimer and
 * an identity-switch confirmation. The gated methods first check the recruitment identity from
 * XRecruitmentIdentityUtil, per-uid timestamps or flags from XSharePreferencesUtil, and a
 * RecruitmentRelatedModel cached in CacheManager. If a gate fails they return null or false
 * without showing anything. Otherwise they inflate or build a view, wire its buttons to caller
 * callbacks that run before the dialog is dismissed, then show it. The class keeps no state
 * between calls; everything persistent lives in preferences or the cache.
 */
package com.cytevan.job.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.ChatUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.job.R;

/**
 * @Description: 对话框辅助类，已将几种样式和交互逻辑封装起来
 */
public class XDialogUtil {

    /**
     * Identity value for a user who has neither role; each identity-gated method below returns
     * early when it sees this value.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_RECRUITER = 1;
    private static final int TYPE_APPLICANT = 2;

    /**
     * True only when the user has an identity, a recruiter inactivity time is stored for this uid,
     * at least seven days have passed since that time, and the cached model reports not active; if
     * any piece is missing the result is false.
     */
    private static boolean isRecruiterInactive(Activity activity){
        int recruitmentIdentity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        if(recruitmentIdentity == TYPE_NONE){
            return false;
        }
        // The stored value is in seconds, since it is multiplied by 1000L below; the default of -1
        // means no time was ever stored for this uid.
        int time = XSharePreferencesUtil.getInteger("JobModule:SetNotActiveTimeForRecruiter/" + UserDataUtil.getInstance().getUserData().getUid(), -1);
        if (time == -1) {
            return false;
        }
        // The 1000L makes the product a long, so a seconds value near two billion does not
        // overflow int; the window is 604,800,000 ms. Example: stored 1,700,000,000 s becomes
        // 1,700,000,000,000 ms, and at now = 1,700,300,000,000 ms the difference is 300,000,000,
        // which is below the window, so the result is still false.
        if (System.currentTimeMillis() - time * 1000L < 7 * 24 * 3600 * 1000) {
            return false;
        }
        // Without a cached model the user is not treated as inactive, even after seven days.
        RecruitmentRelatedModel relatedData = (RecruitmentRelatedModel) CacheManager.get(activity).getAsObject("JobModule:CacheKey:RecruitmentRelated");
        if (relatedData != null){
            return !relatedData.is_active();
        }
        return false;
    }

    /**
     * Same gate as the recruiter check, but with the applicant timestamp key; both checks read the
     * same cached model and its single active flag.
     */
    private static boolean isApplicantInactive(Activity activity){
        int recruitmentIdentity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        if(recruitmentIdentity == TYPE_NONE){
            return false;
        }
        int time = XSharePreferencesUtil.getInteger("JobModule:SetNotActiveTimeForApplicant/" + UserDataUtil.getInstance().getUserData().getUid(), -1);
        if (time == -1) {
            return false;
        }
        if (System.currentTimeMillis() - time * 1000L < 7 * 24 * 3600 * 1000) {
            return false;
        }
        RecruitmentRelatedModel relatedData = (RecruitmentRelatedModel) CacheManager.get(activity).getAsObject("JobModule:CacheKey:RecruitmentRelated");
        if (relatedData != null){
            return !relatedData.is_active();
        }
        return false;
    }

    /**
     * Returns null when the recruiter is not inactive, so callers must null-check. The image click
     * goes straight to onClickListener, which is not handed the dialog, so closing it on click
     * relies on the returned reference.
     */
    public static Dialog showWelcomeBackDialogForRecruiter(Activity activity, final DialogInterface.OnCancelListener cancelListener, final View.OnClickListener onClickListener) {
        if (!isRecruiterInactive(activity)) {
            return null;
        }
        final ImageView imgDialog = new ImageView(activity);
        imgDialog.setImageResource(R.drawable.img_welcome_back_dialog_for_recruiter);
        imgDialog.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imgDialog.setOnClickListener(onClickListener);

        Dialog dialog = showGuideDialog(imgDialog, cancelListener, activity);
        dialog.show();
        return dialog;
    }

    /**
     * Applicant counterpart of the recruiter prompt, with the same null return and click handling
     * but a different image and gate.
     */
    public static Dialog showWelcomeBackDialogForApplicant(Activity activity, final DialogInterface.OnCancelListener cancelListener, final View.OnClickListener onClickListener) {
        if (!isApplicantInactive(activity)) {
            return null;
        }
        final ImageView imgDialog = new ImageView(activity);
        imgDialog.setImageResource(R.drawable.img_welcome_back_dialog_for_applicant);
        imgDialog.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imgDialog.setOnClickListener(onClickListener);

        Dialog dialog = showGuideDialog(imgDialog, cancelListener, activity);
        dialog.show();
        return dialog;
    }

    /**
     * Wraps the image in a GuideDialog-styled dialog sized to its content; being cancelable, a
     * back press or outside touch fires cancelListener.
     */
    private static Dialog showGuideDialog(ImageView view, final DialogInterface.OnCancelListener cancelListener, Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.GuideDialog);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * Returns true only when the notice was shown. Gates run in order: online-config switch, then
     * identity, then suspicion. Example: needCheckAuthStatus false with any identity shows the
     * notice; true shows it only when the cached status is 2.
     */
    public static boolean showSuspectedUserTipDialogIfNeed(final Context context, String content, boolean needCheckAuthStatus) {
        if ("not_show".equals(OnlineConfigUtil.getParams(context, "suspect_dialog_show", ""))) {
            //在线配置开关
            return false;
        }
        int recruitmentIdentity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        //无身份
        if(recruitmentIdentity == TYPE_NONE){
            return false;
        }

        // Starts as true when no auth check is asked for, so the cache lookup below is skipped
        // entirely.
        boolean isSuspectedUser = !needCheckAuthStatus;
        if (needCheckAuthStatus) {
            //判断审核是否被拒绝
            RecruitmentRelatedModel relatedData = (RecruitmentRelatedModel) CacheManager.get(context).getAsObject("JobModule:CacheKey:RecruitmentRelated");
            if (relatedData != null && relatedData.getStatus() == 2) {
                isSuspectedUser = true;
            }
        }
        if (!isSuspectedUser) {
            return false;
        }

        // Cancel and outside touch are both disabled below, so only the two buttons can close this
        // dialog.
        final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Dialog);
        final View contentView = View.inflate(context, R.layout.layout_dialog_without_cancel, null);

        TextView tip = contentView.findViewById(R.id.tv_dialog_tip);
        tip.setText(content);
        Button negative = contentView.findViewById(R.id.btn_contact_customer_service);
        Button positive = contentView.findViewById(R.id.btn_know);
        negative.setText(R.string.btn_contact_custom_service);
        positive.setText(R.string.btn_know);
        // The contact button opens the customer-service chat first and then dismisses, so the chat
        // starts while the notice is still up.
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUtil.directToStartMallChat(context);
                dialog.dismiss();
            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return true;
    }

    /**
     * Callbacks for the privilege-card button; exactly one fires per click, chosen by the card
     * type, before any routing or dismissal.
     */
    public interface PrivilegeCardDialogClickListener {

        void onCreateCompanyClick();

        void onCreateResumeClick();

        void onIKnowClick();
    }

    /**
     * type is a feature id mapped by getPrivilegeCardType to the single button's text, description
     * and action. listener is called without a null check, so it must be non-null.
     */
    public static Dialog showReceivePrivilegeCardDialog(final Activity activity, final int type, final PrivilegeCardDialogClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_receive_privilege_card, null);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        Button btnPositive = (Button) view.findViewById(R.id.btn_positive);
        String desc;
        String btn;
        final Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_Dialog);
        // Content is set before the switch; tvDesc and btnPositive belong to that view, so filling
        // them in afterwards still updates the shown dialog.
        dialog.setContentView(view);
        View.OnClickListener clickListener;
        // getPrivilegeCardType returns only 0, 1 or 2, and default repeats case 0's
        // acknowledgement text and callback.
        switch (getPrivilegeCardType(type)) {
            case 0:
                desc = activity.getResources().getString(R.string.desc_check_in_service);
                btn = activity.getResources().getString(R.string.btn_know);
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onIKnowClick();
                        dialog.dismiss();

                    }
                };
                break;
            case 1:
                desc = activity.getResources().getString(R.string.desc_create_company);
                btn = activity.getResources().getString(R.string.btn_create_company);
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order is notify the listener, start the create-company route, then
                        // dismiss; the resume case below follows the same order.
                        listener.onCreateCompanyClick();
                        RouteProxy.goActivity(activity,"lorroro://create_company");
                        dialog.dismiss();
                    }
                };
                break;
            case 2:
                desc = activity.getResources().getString(R.string.desc_create_resume);
                btn = activity.getResources().getString(R.string.btn_create_resume);
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCreateResumeClick();
                        RouteProxy.goActivity(activity,"lorroro://create_resume");
                        dialog.dismiss();
                    }
                };
                break;
            default:
                desc = activity.getResources().getString(R.string.desc_check_in_service);
                btn = activity.getResources().getString(R.string.btn_know);
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onIKnowClick();
                        dialog.dismiss();

                    }
                };
                break;
        }
        tvDesc.setText(desc);
        btnPositive.setText(btn);
        btnPositive.setOnClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * 无身份的用户：type 为 12 时引导创建简历，否则引导创建店铺；已有身份的用户返回 0
     */
    private static int getPrivilegeCardType(int feature_id){
        // Users whose tracked job identity equals the no-identity label get status 0, everyone
        // else 1. Example: no identity with feature_id 12 gives 2 (resume), with feature_id 5
        // gives 1 (company), and any identity gives 0.
        int status = UserDataUtil.getInstance().getUserTrackJobIdentity().equals("无身份") ? 0 : 1;
        switch (status) {
            case 0:
                if (feature_id == 12) {
                    return 2;
                } else {
                    return 1;
                }
            default:
                return 0;
        }
    }

    /**
     * Callbacks for the no-identity guide, one per button; no callback fires on back-press cancel.
     */
    public interface OnNoIdentityGuideClickListener {
        void onCreateCompanyClick();

        void onCreateResumeClick();
    }
    /**
     * 无身份时引导用户创建店铺或简历
     */
    public static Dialog showNoIdentityGuideDialog(final Activity activity, final OnNoIdentityGuideClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_Dialog);
        View contentView = View.inflate(activity, R.layout.layout_dialog_without_cancel, null);
        TextView tip = (TextView) contentView.findViewById(R.id.tv_dialog_tip);
        tip.setText("该服务只对招聘用户或求职用户有效，创建店铺成为招聘用户，或创建简历成为求职用户即可享用");
        Button negative = (Button) contentView.findViewById(R.id.btn_contact_customer_service);
        Button positive = (Button) contentView.findViewById(R.id.btn_know);
        negative.setText(R.string.btn_create_company_no_identity);
        positive.setText(R.string.btn_create_resume_no_identity);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCreateCompanyClick();
                dialog.dismiss();
            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCreateResumeClick();
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    public interface OnNoResponsibilityAgreeListener {
        void noResponsibilityAgree();
    }
    /**
     * 声明免责，每个账号显示一次，这里会使用 SharedPreferences 存放标志位
     */
    public static Dialog showNoResponsibilityDialogIfNeed(final Context context, final OnNoResponsibilityAgreeListener agreeListener) {
        // The key includes the uid, so each account gets its own shown flag.
        final String key = "JobModule:noResponsibilityDialogShown/" + UserDataUtil.getInstance().getUserData().getUid();

        if(XRecruitmentIdentityUtil.getRecruitmentIdentity() == TYPE_NONE){
            return null;
        }
        // The flag is written only on the agree click, and the dialog can't be cancelled, so until
        // the user agrees it will show again on the next call.
        if (XSharePreferencesUtil.getBoolean(key, false)) {
            return null;
        }

        final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Dialog);
        View contentView = View.inflate(context, R.layout.layout_dialog_no_responsibility, null);
        Button negative = (Button) contentView.findViewById(R.id.btn_agree);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before dismissing and calling back, so a call made from inside
                // noResponsibilityAgree sees it set and returns null.
                XSharePreferencesUtil.putBoolean(key, true);
                dialog.dismiss();
                agreeListener.noResponsibilityAgree();
            }
        });
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public interface OnSwitchIdentityClickListener {
        void onCancelClick();

        void onSwitchIdentityClick();
    }

    /**
     * 展示切换身份的提示
     *
     * @param type    切换身份type
     * @param onClick 回调
     */
    public static Dialog showSwitchIdentityTipDialog(Activity activity, int type, final OnSwitchIdentityClickListener onClick) {
        // type 1 sets the text for switching to applicant and 2 for switching to recruiter; other
        // values keep the layout's own text. onClick may be null, and both buttons dismiss either
        // way. A back press closes the dialog without calling onCancelClick.
        final Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_Dialog);
        View root = View.inflate(activity, R.layout.layout_dialog_with_cancel, null);
        TextView tips = root.findViewById(R.id.tv_dialog_tip);
        if (type == 1) {
            tips.setText("切换成求职者后，3个月内不能再切换回来，是否确认切换？");
        } else if (type == 2) {
            tips.setText("切换成招聘者后，3个月内不能再切换回来，是否确认切换？");
        }

        Button btnCancel = (Button) root.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) root.findViewById(R.id.btn_know);
        btnCancel.setText("取消");
        btnOk.setText("确认");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onCancelClick();
                }
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onSwitchIdentityClick();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }
}
