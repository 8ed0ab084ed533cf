package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.views.adapters.ShareFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 晒单详情: one OpusDetailFragment page per opus id of "idList", opened at "id". Callers start it
 * by goActivity or by the action "SharesDetailActivity" with the same extras. The opus menu of a
 * page asks this screen to delete the user's own opus or shows the admins' actions.
 */
public class SharesDetailActivity extends BusinessBaseActivity {

    private ViewPager viewPager;
    private ShareFragmentPagerAdapter adapter;
    private ArrayList<String> idList;

    public static void goActivity(Activity activity, String id, ArrayList<String> idList) {
        BaseActivity.startGoActivity(activity, intent(activity, id, idList));
    }

    /**
     * Started for a result (requestCode), so the caller learns of a deletion; source is passed on
     * as the extra "source".
     */
    public static void goActivity(Activity activity, String id, ArrayList<String> idList, String source, int requestCode) {
        activity.startActivityForResult(intent(activity, id, idList).putExtra("source", source), requestCode);
    }

    private static Intent intent(Activity activity, String id, ArrayList<String> idList) {
        return new Intent(activity, SharesDetailActivity.class).putExtra("id", id).putStringArrayListExtra("idList", idList);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.shares_detail_activity;
    }

    @Override
    public void findViewByIds() {
        viewPager = findViewById(R.id.vp_shares);
    }

    @Override
    public void initAllData() {
        String id = getIntent().getStringExtra("id");
        idList = getIntent().getStringArrayListExtra("idList");
        // Without a list the screen shows the one opus; an id missing from the list is put first.
        if (idList == null) {
            idList = new ArrayList<>();
        }
        if (id != null && !idList.contains(id)) {
            idList.add(0, id);
        }
        adapter = new ShareFragmentPagerAdapter(getSupportFragmentManager(), idList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(Math.max(0, idList.indexOf(id)), false);
    }

    @Override
    public void initListener() {
    }

    /**
     * The opus id of the page the user sees now ("" when there is none).
     */
    public String getCurrentUserVisibleOpusId() {
        int position = viewPager == null ? -1 : viewPager.getCurrentItem();
        return idList != null && position >= 0 && position < idList.size() ? idList.get(position) : "";
    }

    /**
     * Asks, then deletes the opus and closes the screen with RESULT_OK.
     */
    public void deleteDialog(String opusId) {
        XAlertDialogUtil.myAlertDialog(mActivity, "确定删除该作品?", "取消", null, "删除", () -> deleteOpus(opusId));
    }

    /**
     * The admins' actions on another user's opus: recommend it on the home page (or take it off),
     * or delete it.
     */
    public void showAdminActionsDialog(ShareModel share) {
        String opusId = share.getShare_id();
        boolean recommended = share.isHome_recommend();
        XAlertDialogUtil.simpleBaseDialog(mActivity, "管理",
                recommended ? "取消推荐" : "推荐", () -> setRecommended(share, !recommended),
                "删除", () -> deleteDialog(opusId));
    }

    private void setRecommended(ShareModel share, boolean recommended) {
        subscriptions.add(RxRetrofit.Builder.newBuilder(mContext).setErrorToastShown(true).build()
                .load(recommended ? ShareApi.addToRecommends(share.getShare_id()) : ShareApi.removeFromRecommends(share.getShare_id()))
                .compose(RxHelper.<Void>applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    public void onNext(Void data) {
                    }

                    @Override
                    protected void onComplete() {
                        share.setIs_home_recommend(recommended);
                        XToastUtil.showToast(recommended ? "已推荐" : "已取消推荐");
                    }
                }));
    }

    private void deleteOpus(String opusId) {
        ShareApi.deleteShare(mContext, opusId, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                XToastUtil.showToast("已删除");
                setResult(RESULT_OK, new Intent().putExtra("id", opusId));
                finish();
            }
        });
    }
}
