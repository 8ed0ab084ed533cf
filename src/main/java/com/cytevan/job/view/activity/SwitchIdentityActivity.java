/*
 * Shows which recruitment identity the user has now and lets them switch to the other one through
 * a confirmation dialog. initView reads a cached RecruitmentRelatedModel and takes the identity
 * from XRecruitmentIdentityUtil. It then picks the texts, the icon and a dialog listener for that
 * identity and attaches a button handler that opens the dialog. Confirming in the dialog opens a
 * resume or company screen, chosen from the cached data, and finishes this activity. The identity
 * and userTrackIdentity fields are written in initView and read later by the button handler, and
 * userTrackIdentity is also read by the lifecycle delegate.
 */
package com.cytevan.job.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.mvp.AbsActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.utils.XDialogUtil.OnSwitchIdentityClickListener;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class SwitchIdentityActivity extends AbsActivity {

    @BindView(R2.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R2.id.tv_identity)
    TextView tvIdentity;
    @BindView(R2.id.tv_switch_identity_tip1)
    TextView tvSwitchIdentityTip1;
    @BindView(R2.id.btn_switch_identity)
    Button btnSwitchIdentity;
    /**
     * Passed to the dialog when the button is clicked. It is set only in the two known identity
     * cases and otherwise stays 0.
     */
    private int identity;

    /**
     * The tracking label sent with statistics events. It is null until initView assigns it and set
     * to an empty string for an unknown identity.
     */
    private String userTrackIdentity;

    /**
     * Reads userTrackIdentity at call time. If this runs before initView, both the parameter map
     * and the delegate get null as the identity.
     */
    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        // The capacity is 1 because the map holds exactly one entry.
        ArrayMap<String, String> userTrackParams = new ArrayMap<>(1);
        userTrackParams.put("identity", userTrackIdentity);
        return new EnterOutEventDelegate("\u62db\u8058\u5207\u6362\u8eab\u4efd\u9875", userTrackIdentity, userTrackParams);
    }

    @Override
    protected void initView() {

        // If nothing is cached under this key, the method returns before any text is set or a
        // listener is attached. The screen then shows only the layout defaults, and the button
        // does nothing.
        final RecruitmentRelatedModel recruitmentRelatedModel = (RecruitmentRelatedModel) CacheManager.get(mActivity).getAsObject("JobModule:CacheKey:RecruitmentRelated");
        if (recruitmentRelatedModel == null) {
            return;
        }

        // The current identity comes from the utility, not from the cached model. The model is
        // used only later, when the user confirms a switch.
        int recruitmentIdentity = XRecruitmentIdentityUtil.getRecruitmentIdentity();

        // This stays null in the default branch, and that null is what skips wiring the button
        // further down.
        OnSwitchIdentityClickListener onSwitchIdentityClickListener = null;
        String trackAction = "";

        // 1 = recruiter, 2 = applicant
        switch (recruitmentIdentity) {
            case 1:
                identity = 1;
                userTrackIdentity = "\u62db\u8058\u65b9";

                tvIdentity.setText("\u62db\u8058\u8005");

                imgAvatar.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_switch_identity_recruiter));
                tvSwitchIdentityTip1.setText("\u5207\u6362\u4e3a\u6c42\u804c\u8005\u540e\uff0c\u5176\u4ed6\u6c42\u804c\u8005\u5c06\u770b\u4e0d\u5230\u4f60\u7684\u5e97\u94fa\u4fe1\u606f");
                btnSwitchIdentity.setText("\u5207\u6362\u4e3a\u6c42\u804c\u8005");

                onSwitchIdentityClickListener = new OnSwitchIdentityClickListener() {
                    @Override
                    public void onCancelClick() {
                        eventStatisticsReport("\u62db\u8058\u65b9", "\u5f39\u7a97\u70b9\u51fb\u53d6\u6d88\u6309\u94ae");
                    }

                    @Override
                    public void onSwitchIdentityClick() {
                        eventStatisticsReport("\u62db\u8058\u65b9", "\u5f39\u7a97\u70b9\u51fb\u786e\u8ba4\u6309\u94ae");
                        // TextUtils.isEmpty treats both null and "" as empty, so a missing resume
                        // id leads to the create flow and any other id leads to the edit flow.
                        // getResume() itself must not be null. Both paths finish this activity
                        // after starting the next one.
                        if (TextUtils.isEmpty(recruitmentRelatedModel.getResume().getResume_id())) {
                            CreateResumeStep1Activity.goActivity(mActivity, true);
                            finish();
                        } else {
                            EditResumeActivity.goActivity(mActivity, true);
                            finish();
                        }
                    }
                };

                trackAction = "\u70b9\u51fb\u5207\u6362\u6210\u6c42\u804c\u8005";
                break;
            case 2:
                identity = 2;
                userTrackIdentity = "\u6c42\u804c\u65b9";

                tvIdentity.setText("\u6c42\u804c\u8005");

                imgAvatar.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_switch_identity_applicant));
                tvSwitchIdentityTip1.setText("\u5207\u6362\u4e3a\u62db\u8058\u8005\u540e\uff0c\u5176\u4ed6\u62db\u8058\u8005\u5c06\u770b\u4e0d\u5230\u4f60\u7684\u7b80\u5386\u4fe1\u606f");
                btnSwitchIdentity.setText("\u5207\u6362\u4e3a\u62db\u8058\u8005");

                onSwitchIdentityClickListener = new OnSwitchIdentityClickListener() {
                    @Override
                    public void onCancelClick() {
                        eventStatisticsReport("\u6c42\u804c\u65b9", "\u5f39\u7a97\u70b9\u51fb\u53d6\u6d88\u6309\u94ae");
                    }

                    @Override
                    public void onSwitchIdentityClick() {
                        eventStatisticsReport("\u6c42\u804c\u65b9", "\u5f39\u7a97\u70b9\u51fb\u786e\u8ba4\u6309\u94ae");
                        List<CompanyModel> companyModelList = recruitmentRelatedModel.getCompanies();
                        // Only the first company is used. For example, with two cached companies
                        // the edit screen opens for element 0, and a null or empty list opens the
                        // create flow instead.
                        if (companyModelList != null && companyModelList.size() > 0) {
                            CompanyModel companyModel = companyModelList.get(0);
                            EditCompanyActivity.goActivity(mActivity, companyModel.getCompany_id(), true);
                            finish();
                        } else {
                            CreateCompanyActivity.goActivity(mActivity, true);
                            finish();
                        }
                    }
                };

                trackAction = "\u70b9\u51fb\u5207\u6362\u6210\u62db\u8058\u8005";

                break;
            default:
                // For an unknown identity this logs the error and leaves the texts and listener
                // unset. The button then stays without a click handler.
                XLogUtil.log().e("wrong identity");
                userTrackIdentity = "";
                break;
        }

        if (onSwitchIdentityClickListener != null) {

            // The locals above are reassigned inside the switch, so they are not effectively
            // final. Copies are needed before the anonymous class can capture them.
            final OnSwitchIdentityClickListener finalOnSwitchIdentityClickListener = onSwitchIdentityClickListener;
            final String finalTrackAction = trackAction;

            btnSwitchIdentity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens first and the event is reported right away, whatever the
                    // user later picks in the dialog. The identity field is read at click time.
                    XDialogUtil.showSwitchIdentityTipDialog(mActivity, identity, finalOnSwitchIdentityClickListener);

                    // Skips the report if either the label or the action is empty. In the default
                    // branch the label is "" and the action is "", but that branch never reaches
                    // this handler.
                    if (!TextUtils.isEmpty(userTrackIdentity) && !TextUtils.isEmpty(finalTrackAction)) {
                        eventStatisticsReport(userTrackIdentity, finalTrackAction);
                    }

                }
            });

        }

    }

    /**
     * Builds a tracker event under the same page name that the lifecycle delegate uses. The
     * identity label is sent both as the page parameter and as the "identity" action parameter.
     */
    private void eventStatisticsReport(String identity, String action) {
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder("\u62db\u8058\u5207\u6362\u8eab\u4efd\u9875")
                        .pageParam(identity)
                        .actionParam("identity", identity)
                        .action(action)
                        .isOutpoint("1").build());
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_switch_identity;
    }

    /**
     * Starts the screen without extras, because the identity is read from the utility and the
     * cache in initView, not from the intent.
     */
    public static void goActivity(Context context){
        context.startActivity(new Intent(context, SwitchIdentityActivity.class));
    }

}
