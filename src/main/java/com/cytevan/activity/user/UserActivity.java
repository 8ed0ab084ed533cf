package com.cytevan.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.activity.ActivityVideoPlayerManager;
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.user.OtherFollowerActivity;
import com.cytevan.core.business_center.content.enums.UserListType;
import com.cytevan.core.business_center.interfaces.EnableRefreshData;
import com.cytevan.core.business_center.listeners.RefreshCompleteListener;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.MJBToolbar;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widget.refresh.listener.OnScrollBoundaryCallback;
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableHelper;
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableLayout;
import com.cytevan.core.support.widgets.titleindicator.TabInfo;
import com.cytevan.core.support.widgets.titleindicator.UnderlineTitleIndicator;
import com.cytevan.fragments.UserTimeLineFragment;
import com.cytevan.presenter.UserPresenter;
import com.cytevan.presenter.UserProtocol;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * A user's page, opened by the lorroro://user_details route (UserDetailsCallback) with the "uid"
 * extra: avatar, introduction, verification badges, fan, follow and praise counts, follow and
 * add-by-WeChat buttons, and the user's timeline under the header. Pulling down reloads the user
 * and the timeline. Views are bound by UserActivity_ViewBinding.
 */
public class UserActivity extends NewBaseMvpActivity<UserPresenter>
        implements UserProtocol.View, RefreshCompleteListener, IActivityVideoPlayerManagerProvider {

    MJBToolbar toolbar;
    UserAvatarView ivAvatar;
    TextView tvIntroduce;
    TextView tvLocation;
    TextView tvFollow;
    TextView tvFollowByWechat;
    LinearLayout llVerifiedType;
    ImageView ivVerifiedType;
    ImageView ivCpmaVerifiedType;
    ImageView ivTieVerifiedType;
    TextView tvVerifiedText;
    TextView tvFollowCount;
    TextView tvFriendCount;
    TextView tvPraiseCount;
    ImageView ivArrow;
    TextView tvShopTitle;
    TextView tvShopContent;
    TextView tvShopName;
    ConstraintLayout clShop;
    View vShopTopLine;
    TextView tvRecommendRecruitmentInfo;
    View vRecommendRecruitmentInfoTopLine;
    UnderlineTitleIndicator tpiIndicator;
    ViewPager vpData;
    ScrollableLayout slLayout;
    BaseRefreshLayout refreshLayout;
    TextView tvTieInfo;
    TextView tvGoodsWindow;

    private String uid;
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private ActivityVideoPlayerManager videoPlayerManager;

    public static void goActivity(Activity activity, String uid) {
        Intent intent = new Intent(activity, UserActivity.class);
        intent.putExtra("uid", uid);
        BaseActivity.startGoActivity(activity, intent);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected UserPresenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        uid = getIntent().getStringExtra("uid");
    }

    @Override
    protected void initView() {
        setTitle("");
        clShop.setVisibility(View.GONE);
        vShopTopLine.setVisibility(View.GONE);
        tvRecommendRecruitmentInfo.setVisibility(View.GONE);
        vRecommendRecruitmentInfoTopLine.setVisibility(View.GONE);
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {
                        UserModel user = getPresenter().getUser();
                        if (user == null) return;
                        if (user.is_friend()) {
                            getPresenter().unFollow(uid);
                        } else {
                            getPresenter().toFollow(uid);
                        }
                    }
                });
            }
        });
        tvGoodsWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteProxy.goActivity(mActivity, "lorroro://sales-leagues-window-goods-preview?uid=" + uid);
            }
        });

        tabs.add(new TabInfo(0, "动态", UserTimeLineFragment.newInstance(uid)));
        vpData.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position).fragment;
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        tpiIndicator.init(0, tabs, vpData);
        slLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) tabs.get(0).fragment);

        // The header scrolls away first; a pull refreshes only while the header is fully shown.
        refreshLayout.setEnableMode(true, false);
        refreshLayout.setScrollBoundaryCallback(new OnScrollBoundaryCallback() {
            @Override
            public boolean canRefresh(@Nullable View content) {
                return slLayout.isCanPullToRefresh();
            }

            @Override
            public boolean canLoadMore(@Nullable View content) {
                return false;
            }
        });
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onRefresh(@NotNull BaseRefreshLayout layout) {
                super.onRefresh(layout);
                getPresenter().refreshUser(uid);
                ((EnableRefreshData) tabs.get(vpData.getCurrentItem()).fragment).refreshFragment();
            }
        });
        getPresenter().loadUser(uid);
    }

    @Override
    public void onLoaderUserSuccess(UserModel user) {
        showUser(user);
    }

    @Override
    public void onRefreshUserSuccess(UserModel user) {
        showUser(user);
    }

    private void showUser(UserModel user) {
        setTitle(user.getNickname());
        ivAvatar.setAvatar(user.getAvatar().getM().getUrl(), user.getHanging_mark(), user.getVerified_type(), UserAvatarView.MaskSize.big);
        tvIntroduce.setText(user.getIntroduce());
        String city = user.getLocation().getCityAndDistrictBySpace().trim();
        tvLocation.setText(city);
        tvLocation.setVisibility(XTextUtil.isEmpty(city) ? View.GONE : View.VISIBLE);

        boolean verified = XTextUtil.isNotEmpty(user.getVerified_type());
        String cpmaIcon = user.getCpmaModel().getIcon();
        boolean tie = XTextUtil.isNotEmpty(user.getTieVerifiedType());
        llVerifiedType.setVisibility(verified || XTextUtil.isNotEmpty(cpmaIcon) || tie ? View.VISIBLE : View.GONE);
        ivVerifiedType.setVisibility(verified ? View.VISIBLE : View.GONE);
        if (verified) {
            ivVerifiedType.setImageResource(verifiedIcon(user.getVerified_type()));
        }
        ivCpmaVerifiedType.setVisibility(XTextUtil.isEmpty(cpmaIcon) ? View.GONE : View.VISIBLE);
        if (XTextUtil.isNotEmpty(cpmaIcon)) {
            XImageLoader.get().load(ivCpmaVerifiedType, cpmaIcon);
        }
        ivTieVerifiedType.setVisibility(tie ? View.VISIBLE : View.GONE);
        tvTieInfo.setVisibility(tie ? View.VISIBLE : View.GONE);
        tvVerifiedText.setText(user.getVerified_desc());

        tvFollowCount.setText(String.valueOf(user.getFollower_count()));
        tvFriendCount.setText(String.valueOf(user.getFriend_count()));
        tvPraiseCount.setText(String.valueOf(user.getPraised_count()));
        tvGoodsWindow.setVisibility(user.isHasWindow() ? View.VISIBLE : View.GONE);

        boolean isMe = user.getUid().equals(UserDataUtil.getInstance().getUserData().getUid());
        tvFollow.setVisibility(isMe ? View.GONE : View.VISIBLE);
        tvFollow.setText(user.is_friend() ? "已关注" : "关注");
        tvFollow.setSelected(user.is_friend());
        tvFollowByWechat.setVisibility(!isMe && XTextUtil.isNotEmpty(user.getWechatId()) ? View.VISIBLE : View.GONE);
        invalidateOptionsMenu();
    }

    private static int verifiedIcon(String verifiedType) {
        switch (verifiedType) {
            case "official":
                return R.drawable.icon_user_official;
            case "talent":
                return R.drawable.icon_user_talent;
            case "brand":
                return R.drawable.icon_user_brand;
            default:
                return R.drawable.icon_user_verified;
        }
    }

    /** Clicks bound by UserActivity_ViewBinding. */
    void clickView(View view) {
        UserModel user = getPresenter().getUser();
        int id = view.getId();
        if (id == R.id.tvFollowCount || id == R.id.tvFollowCountTip) {
            OtherFollowerActivity.goActivity(mActivity, uid, UserListType.MyFollowers);
        } else if (id == R.id.tvFriendCount || id == R.id.tvFriendCountTip) {
            OtherFollowerActivity.goActivity(mActivity, uid, UserListType.MyFriends);
        } else if (id == R.id.tvFollowByWechat && user != null && XTextUtil.isNotEmpty(user.getWechatId())) {
            RouteUtil.Companion.gotoShowAddWeChatByAccountDialog(mActivity, user.getWechatId());
        } else if (id == R.id.tvTieInfo) {
            RouteProxy.goActivity(mActivity, "lorroro://tie-school-list");
        }
    }

    @Override
    public void refreshComplete() {
        refreshLayout.finishRefreshOrLoadMore();
    }

    @Override
    public void onSettingSuccess() {
        XToastUtil.showToast("操作成功");
    }

    @Override
    public ActivityVideoPlayerManager provideManager() {
        if (videoPlayerManager == null) {
            videoPlayerManager = new ActivityVideoPlayerManager();
            videoPlayerManager.setLoop(true);
        }
        return videoPlayerManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayerManager != null) {
            videoPlayerManager.destroyFromLifecycle();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Blocking is open to every signed-in user; the bulk deletions and the device block only
        // to admins.
        if (getPresenter().getUser() != null && UserDataUtil.getInstance().getLoginStatus()) {
            menu.add(Menu.NONE, 1, Menu.NONE, "拉黑");
            if (UserDataUtil.getInstance().getUserData().isIs_admin()) {
                menu.add(Menu.NONE, 2, Menu.NONE, "删除全部作品");
                menu.add(Menu.NONE, 3, Menu.NONE, "删除全部评论");
                menu.add(Menu.NONE, 4, Menu.NONE, "删除全部帖子");
                menu.add(Menu.NONE, 5, Menu.NONE, "封禁设备");
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                getPresenter().putBlack(uid);
                return true;
            case 2:
                getPresenter().deleteUserAllShare(uid);
                return true;
            case 3:
                getPresenter().deleteUserAllComment(uid);
                return true;
            case 4:
                getPresenter().deleteUserAllTopic(uid);
                return true;
            case 5:
                getPresenter().blackDevicesUser(uid);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
