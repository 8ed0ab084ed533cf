package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.enums.UserListType;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.presenters.OtherUserPresenter;
import com.cytevan.core.business_center.presenters.OtherUserProtocol;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.MJBToolbar;
import com.cytevan.core.business_center.widgets.SwipeRefreshView;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.titleindicator.TabInfo;
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator;

import java.util.ArrayList;

/**
 * Another user's profile: name, avatar, introduction, verification, counts of fans, follows and
 * praises, a follow button, and the user's timeline and album tabs. Admins get moderation actions
 * in the menu. Views are bound by OtherUserActivity_ViewBinding.
 */
public class OtherUserActivity extends NewBaseMvpActivity<OtherUserPresenter> implements OtherUserProtocol.View {

    SwipeRefreshView swipeRefreshView;
    MJBToolbar toolbar;
    TextView tvName;
    UserAvatarView ivAvatar;
    TextView tvIntroduce;
    TextView tvLocation;
    TextView tvFollow;
    LinearLayout llVerified;
    ImageView ivVerifiedV1;
    ImageView ivVerifiedV2;
    TextView tvVerifiedText;
    LinearLayout llVerifiedContainer;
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
    TitleIndicator tpiIndicator;
    CollapsingToolbarLayout ctlCollapsingToolbar;
    AppBarLayout ablAppbar;
    ViewPager vpData;
    CoordinatorLayout clMain;
    TextView tvFeedcount;
    TextView tvSharecount;

    private String uid;
    private UserModel user;

    public static void goActivity(Activity activity, String uid) {
        Intent intent = new Intent(activity, OtherUserActivity.class);
        intent.putExtra("uid", uid);
        BaseActivity.startGoActivity(activity, intent);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_other_user;
    }

    @Override
    protected OtherUserPresenter initPresenter() {
        return new OtherUserPresenter(this);
    }

    @Override
    protected void initData() {
        uid = getIntent().getStringExtra("uid");
    }

    @Override
    protected void initView() {
        setTitle("");
        clShop.setVisibility(View.GONE);
        vShopTopLine.setVisibility(View.GONE);
        tvRecommendRecruitmentInfo.setVisibility(View.GONE);
        vRecommendRecruitmentInfoTopLine.setVisibility(View.GONE);
        // Pulling down reloads the profile and the tab on screen; it only starts while the header
        // is fully open.
        ablAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                swipeRefreshView.setEnabled(verticalOffset == 0);
            }
        });
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getUser(uid);
                getPresenter().refreshFragment(vpData.getCurrentItem());
            }
        });
        getPresenter().getUser(uid);
    }

    @Override
    public void onInitUser(UserModel user) {
        this.user = user;
        swipeRefreshView.setRefreshing(false);
        setTitle(user.getNickname());
        tvName.setText(user.getNickname());
        ivAvatar.setAvatar(user.getAvatar().getM().getUrl(), user.getHanging_mark(), user.getVerified_type(), UserAvatarView.MaskSize.big);
        tvIntroduce.setText(XTextUtil.isEmpty(user.getIntroduce()) ? "这个人很懒，什么都没有留下" : user.getIntroduce());
        String city = user.getLocation() == null ? "" : user.getLocation().getCityAndDistrictBySpace().trim();
        tvLocation.setText(city);
        tvLocation.setVisibility(XTextUtil.isEmpty(city) ? View.GONE : View.VISIBLE);
        if (XTextUtil.isEmpty(user.getVerified_type())) {
            llVerified.setVisibility(View.GONE);
        } else {
            llVerified.setVisibility(View.VISIBLE);
            ivVerifiedV1.setImageResource(verifiedIcon(user.getVerified_type()));
            ivVerifiedV2.setVisibility(View.GONE);
            tvVerifiedText.setText(user.getVerified_desc());
        }
        tvFollowCount.setText(String.valueOf(user.getFollower_count()));
        tvFriendCount.setText(String.valueOf(user.getFriend_count()));
        tvPraiseCount.setText(String.valueOf(user.getPraised_count()));
        tvFeedcount.setText(String.valueOf(user.getFeed_count()));
        tvSharecount.setText(String.valueOf(user.getShare_count()));
        boolean isMe = user.getUid() != null && user.getUid().equals(UserDataUtil.getInstance().getUserData().getUid());
        tvFollow.setVisibility(isMe ? View.GONE : View.VISIBLE);
        tvFollow.setText(user.is_friend() ? "已关注" : "关注");
        tvFollow.setSelected(user.is_friend());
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

    @Override
    public void onInitListener(final UserModel user) {
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {
                        if (OtherUserActivity.this.user.is_friend()) {
                            getPresenter().unFollow(uid);
                        } else {
                            getPresenter().toFollow(uid);
                        }
                    }
                });
            }
        });
    }

    /** The three counters (bound by OtherUserActivity_ViewBinding): fans, follows and praises. */
    void clickView(View view) {
        int id = view.getId();
        if (id == R.id.fl_otheruser_follow) {
            OtherFollowerActivity.goActivity(mActivity, uid, UserListType.MyFollowers);
        } else if (id == R.id.fl_otheruser_friend) {
            OtherFollowerActivity.goActivity(mActivity, uid, UserListType.MyFriends);
        } else if (id == R.id.fl_otheruser_praise && user != null) {
            XToastUtil.showToast("共获得" + user.getPraised_count() + "个赞");
        }
    }

    @Override
    public void onInitTab(int selected, ArrayList<TabInfo> tabInfos) {
        tpiIndicator.init(selected, tabInfos, vpData);
    }

    @Override
    public void onInitViewPagerData(int selected, FragmentPagerAdapter adapter) {
        vpData.setAdapter(adapter);
        vpData.setOffscreenPageLimit(adapter.getCount());
        vpData.setCurrentItem(selected);
    }

    @Override
    public void onSettingSuccess() {
        XToastUtil.showToast("操作成功");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Blocking is open to every signed-in user; the bulk deletions and the device block only
        // to admins.
        if (user != null && UserDataUtil.getInstance().getLoginStatus()) {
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
