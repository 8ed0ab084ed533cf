/*
 * Shows the detail page of one privilege card category and lets the user consume a card from it.
 * The static launchers put a category id in the intent, initView asks the presenter to load, and
 * the presenter reports back through onLoadDataComplete and onConsumeCardComplete; both redraw
 * from getPresenter().getCardCategory(). A consume click passes a suspected-user check, a login
 * check and an identity branch, then calls the presenter's consumeCard with an empty or chosen
 * company id, using a company picker dialog when there are several companies. The loading dialog
 * is delayed one second by an Rx subscription that showLoading and dismissLoading share, and the
 * cached dialogs are closed in onDestroy.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.widgets.DefaultDividerItemDecoration;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.model.PrivilegeCardCategoryModel;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.presenter.PrivilegeCardCategoryDetailProtocol;
import com.cytevan.job.utils.PrivilegeCardConfig;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements the protocol's View callbacks; the presenter holds the card category, the company
 * list and the target category id, and this activity only reads them.
 */
public class PrivilegeCardCategoryDetailActivity
        extends AbsMvpActivity<PrivilegeCardCategoryDetailProtocol.Presenter>
        implements PrivilegeCardCategoryDetailProtocol.View {

    @BindView(R2.id.tv_consume) TextView tvConsume;
    @BindView(R2.id.iv_item_bg) ImageView ivItemBg;
    @BindView(R2.id.tv_category_name) TextView tvCategoryName;
    @BindView(R2.id.tv_category_desc) TextView tvCategoryDesc;
    @BindView(R2.id.tv_card_count) TextView tvCardCount;
    @BindView(R2.id.tv_valid_time) TextView tvValidTime;
    @BindView(R2.id.iv_instructions) ImageView ivInstructions;
    @BindView(R2.id.iv_instructions_arrow) ImageView ivInstructionsArrow;
    @BindView(R2.id.tv_instructions) TextView tvInstructions;
    @BindView(R2.id.iv_how_to_use) ImageView ivHowToUse;
    @BindView(R2.id.iv_how_to_use_arrow) ImageView ivHowToUseArrow;
    @BindView(R2.id.tv_how_to_use) TextView tvHowToUse;
    @BindView(R2.id.iv_view_effect) ImageView ivViewEffect;
    @BindView(R2.id.iv_view_effect_arrow) ImageView ivViewEffectArrow;
    @BindView(R2.id.tv_view_effect) TextView tvViewEffect;
    /**
     * lytMain and lytNoPrivilegeCard act as alternatives: the main layout is hidden and the empty
     * layout shown when loading fails or no cards are left.
     */
    @BindView(R2.id.lyt_main) LinearLayout lytMain;
    @BindView(R2.id.lyt_no_privilege_card) View lytNoPrivilegeCard;

    /**
     * Built on first successful consume and reused, so its message is the category tip read at
     * that first creation.
     */
    private Dialog dialogConsumeSuccess;
    /**
     * Built on the first multi-company consume click with the company list of that moment, then
     * reused for later clicks.
     */
    private Dialog dialogChooseCompany;
    /**
     * Pending delayed show of the progress dialog, kept so dismissLoading can cancel it before it
     * fires.
     */
    private Subscription showLoadingDialogSubscription;

    public static void goActivity(Activity activity, String categoryId) {
        Intent intent = new Intent(activity, PrivilegeCardCategoryDetailActivity.class);
        intent.putExtra("BundleKey:CategoryId", categoryId);
        BaseActivity.startGoActivity(activity, intent);
    }

    /**
     * Result-returning variant: onConsumeCardComplete sets RESULT_OK when status is 1, so the
     * caller can tell a card was consumed.
     */
    public static void goActivity(Activity activity, String categoryId, int requestCode) {
        Intent intent = new Intent(activity, PrivilegeCardCategoryDetailActivity.class);
        intent.putExtra("BundleKey:CategoryId", categoryId);
        BaseActivity.startGoActivity(activity, intent, requestCode);
    }

    @Override
    protected void initPresenter() {
        // The view is handed to the factory here; initView, initLifecycleDelegate, the click
        // handlers and the tracking calls all reach the presenter through getPresenter().
        setPresenter(PresenterFactory.create(this));

    }

    @Override
    protected void initView() {
        if (getSupportActionBar() != null) {
            // The title is blanked and the status bar made transparent before the load; the load
            // result comes back through onLoadDataComplete.
            getSupportActionBar().setTitle("");
        }
        StatusBarUtil.setStatusBarColorResource(this, android.R.color.transparent);
        getPresenter().loadData();
    }

    @OnClick({R2.id.tv_consume, R2.id.cl_instructions, R2.id.cl_how_to_use, R2.id.cl_view_effect})
    public void onClick(View view) {
        // Clicks that XViewUtil.isValidClick rejects are dropped before any branch runs.
        if (!XViewUtil.isValidClick(view))return;
        int id = view.getId();

        if (id == R.id.tv_consume) {
            //疑似用户提示
            String suspectedText = getResources().getString(R.string.suspected_privilege_card_text);
            // When the helper returns true the consume flow stops here; only a false result lets
            // consumeCard run.
            boolean supected = XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), suspectedText, true);
            if(supected){return;}
            consumeCard();
        } else if (id == R.id.cl_instructions) {
            // Each section passes its own image from the loaded category;
            // showGroupInstructionImage ignores a null model or an empty URL.
            showGroupInstructionImage(id, getPresenter().getCardCategory().getIntroduce_img());
        } else if (id == R.id.cl_how_to_use) {
            showGroupInstructionImage(id, getPresenter().getCardCategory().getHow_to_use_img());
        } else if (id == R.id.cl_view_effect) {
            showGroupInstructionImage(id, getPresenter().getCardCategory().getView_the_effect_img());
        }
    }

    private void consumeCard() {
        UserDataUtil.getInstance().getUserData();
        if (!UserDataUtil.getInstance().getLoginStatus()){
            XToastUtil.showToast("请先登录!");
            return;
        }
        // Identity 2 consumes with an empty company id. Any other identity needs a company: none
        // shows a toast, exactly one is used directly, and two or more open the picker dialog.
        if (XRecruitmentIdentityUtil.getRecruitmentIdentity()==2){
            sendEventStatistics("点击使用按钮");
            getPresenter().consumeCard("");
        }else {
            //商家身份
            if (XUtil.isEmpty(getPresenter().getCompanies())) {
                XToastUtil.showToast("您还没有店铺，请先创建店铺！");
                return;
            }
            List<CompanyModel> companies = getPresenter().getCompanies();
            if (companies.size() == 1) {
                sendEventStatistics("点击使用按钮");
                getPresenter().consumeCard(companies.get(0).getCompany_id());
            } else {
                // The dialog is created only once, so it keeps listing the companies captured on
                // this first call.
                if (dialogChooseCompany == null) {
                    dialogChooseCompany = createChooseCompanyDialog(companies);
                }
                dialogChooseCompany.show();
            }
        }
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_privilege_card_category_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        // The enter and leave events carry the page name, the target category id and the current
        // tracking identity.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        //身份
        arrayMap.put("identity", UserDataUtil.getInstance().getUserTrackJobIdentity());
        return new EnterOutEventDelegate("特权卡详情页", getPresenter().getTargetCategoryId(), arrayMap);
    }

    @Override
    public void onConsumeCardComplete(int status) {
        // Traced by value: status 1 redraws, shows the success dialog and sets RESULT_OK; status 3
        // does nothing here; any other value redraws and shows the dialog without setting a
        // result.
        if (status != 3) {
            fillCardGroup();
            showConsumeSuccess();
        }

        if (status == 1) {
            setResult(Activity.RESULT_OK);

        }
    }

    @Override
    public void onLoadDataComplete(int status) {
        // Only status 1 fills the card and shows the main layout; every other status swaps in the
        // empty layout.
        if (status == 1) {
            fillCardGroup();
            lytMain.setVisibility(View.VISIBLE);
        } else {
            lytMain.setVisibility(View.GONE);
            lytNoPrivilegeCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Both cached dialogs are dismissed before super.onDestroy so no dialog window outlives
        // the activity.
        if (dialogConsumeSuccess != null) {
            dialogConsumeSuccess.dismiss();
        }
        if (dialogChooseCompany != null) {
            dialogChooseCompany.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading(String message) {
        // Cancels an earlier pending show so at most one delayed show is waiting.
        if (showLoadingDialogSubscription != null && !showLoadingDialogSubscription.isUnsubscribed()) {
            showLoadingDialogSubscription.unsubscribe();
        }
        // Emits once after one second on the computation scheduler and shows the progress dialog
        // on the main thread; if dismissLoading runs within that second the dialog never appears,
        // so quick requests show no spinner.
        showLoadingDialogSubscription = Observable.just("")
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        showProgressDialogMessage(message);
                    }
                });
        // Also tracked in the inherited subscriptions collection together with the activity's
        // other subscriptions.
        subscriptions.add(showLoadingDialogSubscription);
    }

    @Override
    public void dismissLoading() {
        // Cancelling covers a dialog not yet shown, and dismissProgressDialog covers one already
        // on screen.
        if (showLoadingDialogSubscription != null && !showLoadingDialogSubscription.isUnsubscribed()) {
            showLoadingDialogSubscription.unsubscribe();
        }
        dismissProgressDialog();
    }

    @Override
    public void showHasExpiredDialog(String tip) {
        // An empty tip from the caller falls back to the fixed expired text; a non-empty tip is
        // shown as is.
        showDialog("使用失败", XTextUtil.isEmpty(tip) ? "抱歉，特权卡已过期" : tip);
    }

    @Override
    public void showNotInUseDialog(String tip) {
        // Same fallback rule as the expired dialog, with the not-yet-started text.
        showDialog("使用失败", XTextUtil.isEmpty(tip) ? "抱歉，未到使用开始时间" : tip);
    }

    /**
     * 疑似用户多次刷新提示
     */
    @Override
    public void showSuspectedHintDialog() {
        String suspectedText = getResources().getString(R.string.suspected_refresh_text);
        // Uses the refresh text and passes false as the flag, where the consume click passes true;
        // the helper's return value is ignored here.
        XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), suspectedText, false);
    }

    private void showConsumeSuccess() {
        if (dialogConsumeSuccess == null) {
            // The dialog is not cancelable by back or outside touch, so only the confirm button,
            // which cancels it, closes it.
            dialogConsumeSuccess = XAlertDialogUtil.createAlertDialog(this)
                    .setTitle("特权卡已生效")
                    .setMessage(getPresenter().getCardCategory().getTip())
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    })
                    .create();
            dialogConsumeSuccess.setCancelable(false);
            dialogConsumeSuccess.setCanceledOnTouchOutside(false);
            dialogConsumeSuccess.show();
        }
        dialogConsumeSuccess.show();
    }

    /**
     * 选择店铺使用
     */
    private Dialog createChooseCompanyDialog(List<CompanyModel> companies) {
        // Inflated without a parent because the dialog sets its own layout params below.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_company, null, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText("请选择将该卡使用到哪家店铺");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CompanyAdapter(companies, new CompanyAdapter.ChooseCompanyListener() {
            @Override
            public void chooseCompany(CompanyModel company) {
                // Closes the picker first, then tracks the click and consumes the card for the
                // chosen company's id.
                if (dialogChooseCompany != null) {
                    dialogChooseCompany.dismiss();
                    sendEventStatistics("点击使用按钮");
                    getPresenter().consumeCard(company.getCompany_id());
                }
            }
        }));
        DefaultDividerItemDecoration itemDecoration = new DefaultDividerItemDecoration();
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp10);
        itemDecoration.setDividerHeight(margin);
        recyclerView.addItemDecoration(itemDecoration);

        // Width is fixed at dp270. With more than three companies the height is a third of the
        // screen, for example 640px on a 1920px screen, and the list scrolls; with three or fewer
        // it wraps content.
        int width = getResources().getDimensionPixelOffset(R.dimen.dp270);
        int height;
        if (companies.size() > 3) {
            height = (int) (XScreenUtil.getScreenHeight(this) / 3.0);
        } else {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Uses the inherited mActivity and the GuideDialog style; the dialog is cancelable, unlike
        // the alert dialogs here.
        Dialog dialog = new Dialog(this.mActivity, R.style.GuideDialog);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        dialog.setCancelable(true);

        return dialog;
    }

    private void fillCardGroup() {
        PrivilegeCardCategoryModel cardCategory = getPresenter().getCardCategory();
        // Nothing is drawn until the presenter holds a category. A zero available count swaps to
        // the empty layout but the views below are still filled.
        if (cardCategory == null){ return;}
        if (cardCategory.getAvailable_count() == 0){
            lytMain.setVisibility(View.GONE);
            lytNoPrivilegeCard.setVisibility(View.VISIBLE);
        }
        // Background, description and the three section texts all come from PrivilegeCardConfig
        // keyed by the category code.
        ivItemBg.setImageResource(PrivilegeCardConfig.getBackground(cardCategory.getCode(), true));
        tvCategoryName.setText(cardCategory.getName());
        tvCategoryDesc.setText(PrivilegeCardConfig.getDesc(cardCategory.getCode()));
        tvInstructions.setText(PrivilegeCardConfig.getInstructions(cardCategory.getCode()));
        tvHowToUse.setText(PrivilegeCardConfig.getHowToUseText(cardCategory.getCode()));
        tvViewEffect.setText(PrivilegeCardConfig.getViewEffectText(cardCategory.getCode()));

        //设置卡片数量
        int availableCount = cardCategory.getAvailable_count();
        String strAvailableCount;
        // Counts above 99 are capped: 150 becomes "99+张", while 7 becomes "7张".
        if (availableCount > 99) {
            strAvailableCount = "99+张";
        } else {
            strAvailableCount = XTextUtil.format("%d张", availableCount);
        }
        int countFontSize = getContext().getResources().getDimensionPixelSize(R.dimen.sp50);
        int tailFontSize = getContext().getResources().getDimensionPixelSize(R.dimen.sp18);
        SpannableString spannableString = new SpannableString(strAvailableCount);
        // All characters except the last get the large size and the last unit character the small
        // one; for "99+张" (length 4) indexes 0 to 3 are sp50 and index 3 to 4 is sp18.
        spannableString.setSpan(new AbsoluteSizeSpan(countFontSize), 0, strAvailableCount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(tailFontSize), strAvailableCount.length() - 1, strAvailableCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCardCount.setText(spannableString);
        tvValidTime.setText(PrivilegeCardCategoryModel.transformValidTimeTip(cardCategory));
        //usage_mode==0表示用户点击使用按钮
        if (cardCategory.getUsage_mode()==0){
            // The consume button is only ever made visible here, when usage_mode is 0; otherwise
            // it keeps the visibility set by the layout.
            tvConsume.setVisibility(View.VISIBLE);
        }
    }

    private void showGroupInstructionImage(int tagId, ImageModel imageModel) {
        // A missing image or empty URL leaves all sections unchanged.
        if (imageModel==null||XTextUtil.isEmpty(imageModel.getUrl())){return;}

        if (tagId == R.id.cl_instructions) {
            // Acts only when the target section is collapsed, so clicking an open section keeps it
            // open; opening one collapses the other two, and one tracking event is sent per
            // opening.
            if(ivInstructions.getVisibility()==View.GONE){
                sendEventStatistics("点击展开功能介绍");
                showInstructions(ivInstructionsArrow, ivInstructions, imageModel,true);
                showInstructions(ivHowToUseArrow, ivHowToUse, null,false);
                showInstructions(ivViewEffectArrow, ivViewEffect, null,false);
            }
        } else if (tagId == R.id.cl_how_to_use) {
            if(ivHowToUse.getVisibility()==View.GONE){
                sendEventStatistics("点击展开如何使用");
                showInstructions(ivInstructionsArrow, ivInstructions, null,false);
                showInstructions(ivHowToUseArrow, ivHowToUse, imageModel,true);
                showInstructions(ivViewEffectArrow, ivViewEffect, null,false);
            }
        } else if (tagId == R.id.cl_view_effect) {
            if(ivViewEffect.getVisibility()==View.GONE){
                sendEventStatistics("点击展开如何查看效果");
                showInstructions(ivInstructionsArrow, ivInstructions, null,false);
                showInstructions(ivHowToUseArrow, ivHowToUse, null,false);
                showInstructions(ivViewEffectArrow, ivViewEffect, imageModel,true);
            }
        }
    }

    private void showInstructions(ImageView arrow, ImageView content, ImageModel imageModel,boolean isShow) {
        // Showing loads the URL into the image and turns the arrow down; hiding turns it right.
        // The image model is read only when showing, so callers pass null when hiding.
        if (isShow){
            content.setVisibility(View.VISIBLE);
            XImageLoader.get().load(content,imageModel.getUrl());
            arrow.setImageResource(R.drawable.icon_arrow_down_14dp);
        }else {
            content.setVisibility(View.GONE);
            arrow.setImageResource(R.drawable.icon_arrow_right_14dp);
        }
    }

    private void showDialog(String title, String message) {
        // A new dialog is built on every call; it cannot be cancelled by back or outside touch,
        // only by its confirm button.
        Dialog dialog = XAlertDialogUtil.createAlertDialog(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** 事件统计：页面命中 */
    private void sendEventStatistics(String actionName) {
        //特权卡详情页，action：点击使用按钮&点击展开功能介绍&点击展开如何使用&点击展开如何查看效果，identity：当前身份，page_param：卡片ID
        UserTrackerModel.Builder tracker = new UserTrackerModel.Builder("特权卡详情页");
        // The page param is the target category id and the identity is sent as an action param,
        // matching the fields listed in the comment above.
        tracker.pageParam(getPresenter().getTargetCategoryId());
        tracker.action(actionName);
        tracker.actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity());
        EventStatisticsUtil.onPageHit(tracker.build());
    }

    /**
     * Feeds the picker list and reports the tapped company to the listener given by the activity.
     */
    private static class CompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CompanyModel> companies = new ArrayList<>();
        private ChooseCompanyListener listener;

        public CompanyAdapter(List<CompanyModel> companies, ChooseCompanyListener listener) {
            // The entries are copied into the adapter's own list, so later changes to the caller's
            // list do not change the rows.
            this.companies.addAll(companies);
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return companies.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CompanyModel company = companies.get(position);
            // The company is stored as a tag so the one click listener set at creation reads the
            // current item after the view is recycled.
            holder.itemView.setTag(R.id.tag_first, company);
            TextView tvName = XViewUtil.findById(holder.itemView, R.id.tv_name);
            TextView tvAddress = XViewUtil.findById(holder.itemView, R.id.tv_address);
            // A null entry shows blank text and keeps a null tag, so clicking that row is ignored
            // by the null check in the listener.
            if (company == null) {
                tvName.setText("");
                tvAddress.setText("");
                return;
            }
            tvName.setText(company.getName());
            if (company.getLocation() == null) {
                tvAddress.setText("");
            } else {
                // The address is the city and district joined by a space; a company without a
                // location shows an empty address.
                String address = String.format(Locale.getDefault(), "%s %s", company.getLocation().getCity(), company.getLocation().getDistrict());
                tvAddress.setText(address);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_company, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyModel company = (CompanyModel) v.getTag(R.id.tag_first);
                    if (company != null && listener != null) {
                        listener.chooseCompany(company);
                    }
                }
            });
            return new CompanyViewHolder(view);
        }

        interface ChooseCompanyListener {
            void chooseCompany(CompanyModel company);
        }
    }

    /**
     * Plain holder with no cached views; the adapter looks the text views up on every bind.
     */
    private static class CompanyViewHolder extends RecyclerView.ViewHolder {
        public CompanyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
