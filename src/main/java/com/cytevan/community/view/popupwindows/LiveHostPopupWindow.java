/*
 * Shows a host's profile card in a full-screen dimmed popup with a follow button. show stores the
 * HostModel, fills in the avatar, name and stats, starts the card's slide-in and displays the
 * window. The follow button checks login through UserDataUtil, sends the follow request and closes
 * the card. When the server answers, the stored host's friend flag and follower count are updated,
 * and the optional listener gets the returned UserModel. Closing, from the outside area or from
 * code, slides the card out first.
 */
package com.cytevan.community.view.popupwindows;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytevan.community.R;
import com.cytevan.community.R2;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.community.HostModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;

public class LiveHostPopupWindow extends PopupWindow {

	View mMenuView;
	Activity activity;
    /**
     * Holds the host from the last show call. Follow callbacks write server results back into it,
     * and they skip all work while it is null.
     */
    HostModel hostModel;
	@BindView(R2.id.riv_livehostpopup_avatar) UserAvatarView rivLivehostpopupAvatar;
	@BindView(R2.id.fl_livehostpopup_main) FrameLayout frameLayout;
	@BindView(R2.id.tv_livehostpopup_name) TextView tvLivehostpopupName;
	@BindView(R2.id.tv_livehostpopup_des) TextView tvLivehostpopupDes;
	@BindView(R2.id.tv_livehostpopup_submit) TextView tvLivehostpopupSubmit;

	public LiveHostPopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
        mMenuView = View.inflate(activity, R.layout.alert_livehost_popup, null);
        // Binds the fields and both click handlers before initPopup, so show and dismiss can use
        // frameLayout.
        ButterKnife.bind(this, mMenuView);
        initPopup();
    }

	private void initPopup()
	{
        //设置PopupWindow的View
        this.setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE)
        //设置PopupWindow弹出窗体可点击
            this.setOutsideTouchable(false);
        this.setFocusable(true);
        //设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimFade);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7F000000);
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
	}

	/**
	 * The answer usually arrives after the popup has been dismissed. The callback still updates
	 * the HostModel object that was passed to show, so holders of that object see the new follow
	 * state. The listener is called only on success.
	 */
	private void toFollow(String userId) {
		UserApi.postUserFollowers(activity, userId, new CallbackResponseHandler<UserModel>(UserModel.class) {
			@Override
			public void onJsonDataSuccess(UserModel data) {
                if (hostModel == null) {
                    return;
                }
                hostModel.setIs_friend(data.is_friend());
				hostModel.setFollower_count(data.getFollower_count());
				if (onFollowCompleteListener != null) {
                    onFollowCompleteListener.complete(data);
                }
			}
		});
	}
	private void unFollow(String userId) {
		UserApi.deleteUserFriends(activity, userId, new CallbackResponseHandler<UserModel>(UserModel.class) {
			@Override
			public void onJsonDataSuccess(UserModel data) {
                if (hostModel == null) {
                    return;
                }
                hostModel.setIs_friend(data.is_friend());
                hostModel.setFollower_count(data.getFollower_count());
                if (onFollowCompleteListener != null) {
                    onFollowCompleteListener.complete(data);
                }
            }
		});
	}

    /**
     * Returns this so the call can be chained with show.
     */
    public LiveHostPopupWindow setOnFollowCompleteListener(OnFollowCompleteListener onFollowCompleteListener)
    {
        this.onFollowCompleteListener = onFollowCompleteListener;
        return this;
    }

    /**
     * Optional; when left null, follow results only update hostModel.
     */
    OnFollowCompleteListener onFollowCompleteListener;

	public interface OnFollowCompleteListener {
        void complete(UserModel userModel);
    }

	public void show(HostModel hostModel){
		if (hostModel == null) {
			return;
		}
		this.hostModel = hostModel;

		this.rivLivehostpopupAvatar.setAvatar(hostModel.getAvatar().getM().getUrl(), hostModel.getVerified_type(), UserAvatarView.MaskSize.normal);
		this.tvLivehostpopupName.setText(hostModel.getNickname());
		this.tvLivehostpopupDes.setText(hostModel.getWatched_count() + "人看过   " + hostModel.getFollower_count() + "粉丝");
		// The slide-in runs on the card alone, while the window itself uses the fade style.
		frameLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in));
		//此处的View非常重要，任说一个View，这个View能够获取到Window就能够显示Popwindow成功。
		this.showAtLocation((View) activity.getWindow().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
	}

	/**
	 * ButterKnife binds this to the outside area, and it is also used for every close from code.
	 * When frameLayout is null, nothing happens. Otherwise PopupWindow's dismiss is called through
	 * super only when the slide-out ends, so this override is not called again.
	 */
	@Override
    @OnClick(R2.id.fl_livehostpopup_outside)
	public void dismiss() {
		if (frameLayout!=null) {
			final Animation animation=AnimationUtils.loadAnimation(activity, R.anim.push_bottom_out);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					LiveHostPopupWindow.super.dismiss();
				}
			});
			frameLayout.startAnimation(animation);

		}
		
	}

    @OnClick(R2.id.tv_livehostpopup_submit)
    void submit() {
        // The callback runs once login is confirmed. It re-checks hostModel because show may never
        // have been called.
        UserDataUtil.getInstance().onLoginIsSuccessClick(activity, new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                if (hostModel == null) {
                    return;
                }
                // The popup closes right after the request is sent, not after the answer comes
                // back.
                toFollow(hostModel.getUid());
                dismiss();
            }
        });
    }
}
