/*
 * Shows the detail page for one shared work, whose ID comes from the fragment arguments.
 * initAllData creates the presenter and asks it for the detail, and the presenter answers through
 * the OpusDetailProtocol.View callbacks. onGettingOpusDetailSuccess stores shareModel, decides
 * whether to show the guide-box tip, fills the adapter, builds the bottom action bar, notifies the
 * host callback once, and then requests recommended goods. Collect, follow, comment and
 * course-request actions update shareModel and the bar locally and send requests through the
 * presenter. Most handlers read shareModel without a null check, so they depend on the detail
 * having loaded first.
 */
package com.cytevan.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.activity.SharesDetailActivity;
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.community.activitys.OpusCommentActivity;
import com.cytevan.community.activitys.SeekOpusTutorialActivity;
import com.cytevan.community.helper.BaseBottomActionView;
import com.cytevan.community.helper.BottomActionBean;
import com.cytevan.community.helper.CommentBottomActionView;
import com.cytevan.community.helper.OpusCollectBottomActionView;
import com.cytevan.community.helper.RecommendProductBottomActionView;
import com.cytevan.community.helper.TopicWantBottomActionBean;
import com.cytevan.community.helper.TopicWantBottomActionView;
import com.cytevan.community.view.dialog.OpusRecommendProductDialog;
import com.cytevan.community.view.views.BottomActionLayout;
import com.cytevan.core.business_center.listener.DefaultOnScrollListener;
import com.cytevan.core.business_center.model.pojo.GuideBoxPojo;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.mvp.BaseMvpFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.popup.shares.ShareReportShare;
import com.cytevan.core.business_center.widgets.popup.shares.base.Shareable;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.smallbang.SmallBang;
import com.cytevan.core.support.widgets.smallbang.SmallBangListener;
import com.cytevan.job.R;
import com.cytevan.presenter.OpusDetailPresenter;
import com.cytevan.presenter.OpusDetailProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.adapters.OpusDetailAdapter;
import com.cytevan.views.dialogs.CloseProductRecommendDialog;

import java.util.List;

/**
 * Acts as the view side of OpusDetailProtocol; presenter stays unset until initAllData runs.
 */
public class OpusDetailFragment extends BaseMvpFragment<OpusDetailPresenter> implements OpusDetailProtocol.View {
	public static final String TAG = "OpusDetailFragment";

	/**
	 * Page name attached to every UserTrackerModel event built in this fragment.
	 */
	private static String pageTitle = "美图详情";
	/**
	 * Passed to startActivityForResult by openCommentPage and matched in onActivityResult to
	 * reload comments after the comment page returns.
	 */
	private static final int COMMENT_REQUEST_CODE = 91;
	/**
	 * Preference flag that limits the product tip in showProductTips to one appearance; it is
	 * written true the first time the tip shows.
	 */
	public static final String ALREADY_SHOW_BOTTOM_PRODUCT_TIPS = "ALREADY_SHOW_BOTTOM_PRODUCT_TIPS";
	/**
	 * Keys that identify each action view inside vBottomLayout; getActionView and
	 * updateActionLayoutItem look views up by these strings.
	 */
	private static final String collectActionKey = "collect";
	private static final String commentActionKey = "comment";
	private static final String topicWantActionKey = "topicWant";
	//推荐商品

	private static final String recommendProductActionKey = "recommendProduct";
	private OpusDetailAdapter opusAdapter;
	private String shareId;
	/**
	 * Null until onGettingOpusDetailSuccess; onClick and showProductTips check it, but the
	 * bottom-bar listeners assume it is set.
	 */
	private ShareModel shareModel;
	/**
	 * Copied from the detail; isCurrentOpusVisible treats an empty value as "no video to release".
	 */
	private String videoUrl;
	private GridLayoutManager layoutManager;
	private SmallBang smallBang;
	private OnGettingDetailActivityCallback detailCallback;
	/**
	 * Ensures detailCallback fires at most once per registration, whether the callback is set
	 * before or after the detail arrives.
	 */
	private boolean detailCallbackSent = false;
	@BindView(R.id.iv_back) ImageView ivBack;

	@BindView(com.cytevan.activity.R.id.rv_opus) RecyclerView mRecyclerView;
	@BindView(com.cytevan.activity.R.id.iv_collect_bang) ImageView ivBang;
	@BindView(com.cytevan.activity.R.id.iv_product_tips) ImageView ivProductTips;
	@BindView(com.cytevan.activity.R.id.iv_share_tips) ImageView ivShareTips;

	@BindView(com.cytevan.activity.R.id.tvGuideBoxTip) TextView tvGuideBoxTip;

	/**
	 * Builds a preference key per guide-box position, for example position "p1" gives
	 * "GUIDE_BOX_KEY:p1". The value stored under it is the tip text last dismissed.
	 */
	private String getGuideBoxKey() {
		if (null == shareModel) {
			return "";
		}
		GuideBoxPojo guideBox = shareModel.getGuideBox();
		if (guideBox == null) {
			return "";
		}

		return "GUIDE_BOX_KEY:" + guideBox.getPosition();
	}

	/**
	 * Set by onGettingOpusDetailSuccess when the tip has not been seen; the scroll listener only
	 * positions the tip while this is true.
	 */
	private boolean guideBoxTipShowing = false;


	/**
	 * Records the current tip as seen, so later loads with the same text keep it hidden, and hides
	 * the floating tip. It returns early when the activity is gone or finishing, or when there is
	 * no guide box.
	 */
	private void dismissGuideBox() {
		if (mActivity == null) {
			return;
		}

		if (mActivity.isFinishing()) {
			return;
		}

		if (null == shareModel) {
			return;
		}
		GuideBoxPojo guideBox = shareModel.getGuideBox();
		if (guideBox == null) {
			return;
		}
		// The stored text is compared case-insensitively against new tips in
		// onGettingOpusDetailSuccess.
		XSharePreferencesUtil.put(getGuideBoxKey(),guideBox.getTips());
		guideBoxTipShowing = false;
		tvGuideBoxTip.setVisibility(View.GONE);
	}

	@BindView(com.cytevan.activity.R.id.vbottomLayout) BottomActionLayout vBottomLayout;

	//弹窗
	private OpusRecommendProductDialog recommendProductDialog;
	private CloseProductRecommendDialog closeProductRecommendDialog; //是否关闭商品推荐的互斥弹窗

	/**
	 * Builds the collect, comment, course-request and optional recommend-product action views from
	 * shareModel and adds them to vBottomLayout. Each listener's boolean result goes back to the
	 * action view.
	 */
	private void initBottomActions() {
		XLogUtil.log().i("initBottomNavigator getRecommend_goods_count = " + shareModel.getRecommend_goods_count());

		// Defaults to true when never stored, so the recommend entry can appear unless this
		// preference was saved as false.
		boolean shouldShowProductsTips = XSharePreferencesUtil.getBoolean("PreferenceKey_OpusDetailShowRecommendProduct", true);

		BottomActionBean bottomActionBean = new BottomActionBean(collectActionKey, shareModel.getCollect_count(), false, shareModel.isCollected());
		OpusCollectBottomActionView opusCollectBottomActionView = new OpusCollectBottomActionView(bottomActionBean, (view, bottomActionBean1) -> {
			EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).pageParam(shareModel.getShare_id()).action("底部点击收藏").build());

			// toggleCollect runs inside the callback handed to onLoginIsSuccessClick rather than
			// directly, and the listener's result is the negated login status read right after.
			UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, () -> {
				toggleCollect();
			});
			return !UserDataUtil.getInstance().getLoginStatus();

		});
		BottomActionBean commentActionBean = new BottomActionBean(commentActionKey, shareModel.getComment_count(), false, false);
		CommentBottomActionView commentBottomActionView = new CommentBottomActionView(commentActionBean, (view, bottomActionBean12) -> {
			EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).pageParam(shareModel.getShare_id()).action("底部评论button点击").build());

			EventStatisticsUtil.onUMEvent("clickCommentButtonOnOpusDetailsPage");
			openCommentPage(shareId, true);
			return true;
		});
		TopicWantBottomActionBean topicWantBottomActionBean = new TopicWantBottomActionBean(topicWantActionKey, shareModel.getCourse_status(), shareModel.isCourse_wanted(), shareModel.getCourse_wants_count());
		TopicWantBottomActionView topicWantBottomActionView = new TopicWantBottomActionView(topicWantBottomActionBean, (view, bottomActionBean13) -> {
			handleTopicWantClick();
			return true;
		});


		BottomActionBean recommendActionBean = new BottomActionBean(recommendProductActionKey, shareModel.getRecommend_goods_count(), true, false);
		RecommendProductBottomActionView recommendProductBottomActionView = new RecommendProductBottomActionView(recommendActionBean, (view, bottomActionBean14) -> {

			EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).pageParam(shareModel.getShare_id()).action("推荐商品入口点击").build());

			// Hides the tip, marks the entry selected and redraws it before the dialog opens. The
			// dismiss listener below clears the selection, so the highlight follows the dialog's
			// lifetime.
			ivProductTips.setVisibility(View.GONE);
			bottomActionBean14.setSelect(true);
			bottomActionBean14.setShowPoint(false);
			vBottomLayout.updateActionLayoutItem(recommendProductActionKey);


			// When the activity is gone, the selection set above stays in place and no dialog
			// opens.
			if (getActivity() == null || getActivity().isDestroyed()) {
				return true;
			}

			recommendProductDialog = OpusRecommendProductDialog.create(getActivity(), shareId);
			// Closing recommendations from the product dialog opens a separate
			// CloseProductRecommendDialog on the same activity.
			recommendProductDialog.setOnCloseProductRecommendClickedListener(() -> {
				closeProductRecommendDialog = CloseProductRecommendDialog.create(mActivity);
				closeProductRecommendDialog.show();
				return null;
			});
			recommendProductDialog.setOnDismissListener(dialog -> {
				bottomActionBean14.setSelect(false);
				vBottomLayout.updateActionLayoutItem(recommendProductActionKey);
			});
			recommendProductDialog.updateArrowPoint(3, 4);
			recommendProductDialog.show();
			return true;
		});

		// Four actions in a vertical layout appear only when goods exist and the preference
		// allows. Otherwise three actions appear horizontally, for example with count 0.
		if (shareModel.getRecommend_goods_count() > 0 && shouldShowProductsTips) {
			//出现推荐商品
			EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).pageParam(shareModel.getShare_id()).action("出现推荐商品入口").build());
			vBottomLayout.setVertical(true);
			vBottomLayout.addActionView(opusCollectBottomActionView, commentBottomActionView, topicWantBottomActionView, recommendProductBottomActionView);
		} else {
			vBottomLayout.setVertical(false);
			vBottomLayout.addActionView(opusCollectBottomActionView, commentBottomActionView, topicWantBottomActionView);
		}
		// Redraws the layout after all action views are added.
		vBottomLayout.updateActionLayout();
	}

	/**
	 * Shown when the user has already asked for a course. The extra button opens the tutorial
	 * page. mActivity is dereferenced without a null check.
	 */
	private void showRequestCourseDialog() {
		Activity activity = mActivity;
		if (!activity.isFinishing()) {
			XAlertDialogUtil.myAlertDialog(activity,
					XResourcesUtil.getString(com.cytevan.activity.R.string.share_course_asked),
					XResourcesUtil.getString(com.cytevan.activity.R.string.share_course_asked_title),
					XResourcesUtil.getString(com.cytevan.push.R.string.ok), null,
					XResourcesUtil.getString(com.cytevan.activity.R.string.share_how_to_rank), () -> {
						EventStatisticsUtil.onUMEvent("clickTutorialButtonOnToast");
						SeekOpusTutorialActivity.goActivity(mActivity);
					});
		}
	}


	/**
	 * @param shareID 美图ID
	 * @return DetailFragment
	 */
	public static OpusDetailFragment newInstance(String shareID) {
		// Stores the ID under "shareID", which initAllData and onActivityResult read back.
		OpusDetailFragment opusDetailFragment = new OpusDetailFragment();
		Bundle arg = new Bundle();
		arg.putString("shareID", shareID);
		opusDetailFragment.setArguments(arg);
		return opusDetailFragment;
	}

	/**
	 * Updates the model before the request is sent. For example, a collected work with count 10
	 * becomes uncollected with count 9 and cancelCollect is sent; the other direction gives 11,
	 * sends collectOpus and plays the heart animation. No rollback is done here if the request
	 * fails.
	 */
	private void toggleCollect() {
		if (shareModel.isCollected()) {
			shareModel.setCollected(false);
			shareModel.setCollect_count(shareModel.getCollect_count() - 1);
			presenter.cancelCollect(shareModel.getShare_id());
		} else {
			EventStatisticsUtil.onEvent("clickCollectButtonAtOpusDetailsPage", "opusId", shareModel.getShare_id());
			shareModel.setCollected(true);
			shareModel.setCollect_count(shareModel.getCollect_count() + 1);
			EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).pageParam(shareModel.getShare_id()).action("点击收藏").build());

			presenter.collectOpus(shareModel.getShare_id());
			// smallBang is created in findIdByView, so this path needs the view setup to have run.
			smallBang.bang(ivBang, new SmallBangListener() {
				@Override
				public void onAnimationStart() {
					ivBang.setVisibility(View.VISIBLE);
					ivBang.setImageResource(R.drawable.icon_index_big_heart);
				}

				@Override
				public void onAnimationEnd() {
					ivBang.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * Course status 2 opens the corresponding course when one exists. Any other status goes
	 * through the login check: if the course is already wanted, the "already asked" dialog shows;
	 * otherwise, if similar courses exist, the user chooses between requesting and scrolling to
	 * them; else the request is sent at once.
	 */
	private void handleTopicWantClick() {
		if (shareModel.getCourse_status() != 2) {
			UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), () -> {
				if (shareModel.isCourse_wanted()) {
					showRequestCourseDialog();
				} else {
					Activity activity = mActivity;
					if (!activity.isFinishing()) {
						List<CourseModel> courseModels = shareModel.similar_courses;
						if (courseModels != null && courseModels.size() > 0) {
							EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美图详情-查看相似教程弹窗").action("enter").build());
							XAlertDialogUtil.myAlertDialog(activity, "麦尼已经为这张美图找到了相似的教程，您是否需要立即查看相似教程呢？", "我要求教程", () -> {
								EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美图详情-查看相似教程弹窗").action("点击我要求教程").build());
								requestCourse();
							}, "查看相似教程", () -> {
								EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美图详情-查看相似教程弹窗").action("点击查看教程").build());
								mRecyclerView.smoothScrollToPosition(5);
							});
						} else {
							requestCourse();
						}
					}
				}
			});
		} else {
			//如果已经发布了
			if (shareModel.corresponding_course != null) {
				CourseDetailActivity.goActivity(mActivity, shareModel.corresponding_course.getCourse_id());
			}
		}
	}

	/**
	 * Marks the course as wanted and raises the count in shareModel before sending postTopicWants,
	 * then copies both values into the bar's bean. The instanceof check is needed because getData
	 * returns the base BottomActionBean type.
	 */
	private void requestCourse() {
		EventStatisticsUtil.onEvent("clickRequestButtonAtOpusDetailsPage", "shareId", shareModel.getShare_id());
		EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).pageParam(shareModel.getShare_id()).action("求教程点击").build());

		shareModel.setCourse_wanted(true);
		shareModel.setCourse_wants_count(shareModel.getCourse_wants_count() + 1);
		presenter.postTopicWants(shareModel.getShare_id());

		BaseBottomActionView topicWantBottomActionView = vBottomLayout.getActionView(topicWantActionKey);
		if (topicWantBottomActionView != null) {
			BottomActionBean topicWantBottomActionBeanBase = topicWantBottomActionView.getData();
			if (topicWantBottomActionBeanBase instanceof TopicWantBottomActionBean) {
				((TopicWantBottomActionBean) topicWantBottomActionBeanBase).setCourseWanted(true);
				topicWantBottomActionBeanBase.setCount(shareModel.getCourse_wants_count());
			}
		}
		// Redraws the item even when no matching view or bean was found.
		vBottomLayout.updateActionLayoutItem(topicWantActionKey);
	}

	@Override
	protected Dialog buildProgressDialog(String progress, XAlertDialogUtil.Callback cancelCallback) {
		return XAlertDialogUtil.horizontalLoadingDialog(getActivity(), progress, cancelCallback);
	}

	/**
	 * Sets up the list once the views are bound: adapter, two-column grid, item spacing, scroll
	 * listeners, the collect animation overlay and the tip click handler.
	 */
	@Override
	public void findIdByView(View view) {
		opusAdapter = new OpusDetailAdapter(getContext(), null);
		((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		mRecyclerView.getItemAnimator().setChangeDuration(0);
		layoutManager = new GridLayoutManager(getContext(), 2);
		// Uses two columns: view type 9700 takes one column and every other type fills the row.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// works items take one column, everything else spans both
				return (opusAdapter.getItemViewType(position) == 9700) ? 1 : 2;
			}
		});
		opusAdapter.setOpusOperationListener(new OpusDetailAdapter.OpusOperationsListener() {
			@Override
			public void onCollectOpus(String shareId) {
				// The heart animation plays only when the collected item is this page's own work;
				// collectOpus is sent for any ID the adapter reports.
				if (shareId.equals(OpusDetailFragment.this.shareId)) {
					smallBang.bang(ivBang, new SmallBangListener() {
						@Override
						public void onAnimationStart() {
							ivBang.setVisibility(View.VISIBLE);
							ivBang.setImageResource(R.drawable.icon_index_big_heart);
						}

						@Override
						public void onAnimationEnd() {
							ivBang.setVisibility(View.GONE);
						}
					});

				}
				presenter.collectOpus(shareId);
			}

			@Override
			public void onCancelCollectOpus(String shareId) {
				presenter.cancelCollect(shareId);
			}

			@Override
			public void onPostFollow(String shareId) {
				presenter.postFollow(shareId);
			}

			@Override
			public void onCancelFollow(String shareId) {
				presenter.cancelFollow(shareId);
			}

			@Override
			public void gotoCommentsActivity(String shareId, boolean openKeyboard) {
				openCommentPage(shareId, openKeyboard);
			}

			@Override
			public void clickGuideBox() {
				dismissGuideBox();
			}
		});
		mRecyclerView.setLayoutManager(layoutManager);
		// Adds a 10dp top gap for the listed view types. Type 9700 also gets 12dp on the outer
		// side and 6dp on the inner side, chosen by the parity of its work index: index 0 gives
		// left 12dp and right 6dp, index 1 gives left 6dp and right 12dp.
		mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				int margin = XDensityUtil.dp2px(getContext(), 10f);
				int margin13 = XDensityUtil.dp2px(getContext(), 12f);
				int margin6 = XDensityUtil.dp2px(getContext(), 6f);
				int position = parent.getChildAdapterPosition(view);
				int type = opusAdapter.getItemViewType(position);
				switch (type) {
					case 99:
					case 94:
					case 96:
					case 95:
						outRect.top = margin;
						break;
					case 9700:
						outRect.top = margin;
						if (opusAdapter.getOpusPositionByRecyclerViewPosition(position) % 2 == 0) {
							outRect.left = margin13;
							outRect.right = margin6;
						} else {
							outRect.left = margin6;
							outRect.right = margin13;
						}
						break;
				}
			}
		});
		mRecyclerView.addOnScrollListener(new DefaultOnScrollListener());
		mRecyclerView.setAdapter(opusAdapter);
		// The overlay used by toggleCollect and onCollectOpus is attached here.
		smallBang = SmallBang.attach2Window(getActivity());
		// On every scroll this pins the floating tip just below the guide box inside the visible
		// profile row. It hides the tip when it is not meant to show, when no profile row is on
		// screen, or when the box view is not visible.
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				if (!guideBoxTipShowing) {
					tvGuideBoxTip.setVisibility(View.GONE);
					return;
				}
				View boxView = null;
				if (null == shareModel || null == shareModel.getGuideBox() || !XTextUtil.isNotEmpty(shareModel.getGuideBox().getTips())) {

				} else {
					// Scans the attached children; if several profile holders were attached, the
					// last one found wins.
					for (int i = 0; i < recyclerView.getChildCount(); i++) {
						RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
						if (viewHolder instanceof OpusDetailAdapter.UserProfileViewHolder) {
							boxView = ((OpusDetailAdapter.UserProfileViewHolder) viewHolder).vGuideBox;
						}
					}
				}


				if (boxView != null) {
					if (boxView.getVisibility() != View.VISIBLE) {
						tvGuideBoxTip.setVisibility(View.GONE);
						return;
					}
					int[] location = new int[2];
					boxView.getLocationInWindow(location);
					// X is the box's window position plus a fixed offset; Y is the box's window
					// top plus its measured height, so the tip sits under the box.
					tvGuideBoxTip.setTranslationX(location[0] + getResources().getDimensionPixelOffset(com.lorroro.im.R.dimen.dp65));
					tvGuideBoxTip.setTranslationY(location[1] + boxView.getMeasuredHeight());
					tvGuideBoxTip.setVisibility(View.VISIBLE);
				} else {
					tvGuideBoxTip.setVisibility(View.GONE);
				}

			}
		});

		// Tapping the tip marks it as seen, just like tapping the box inside the list.
		tvGuideBoxTip.setOnClickListener(v -> {
			dismissGuideBox();
		});
	}

	@Override
	public void initAllData() {
		shareId = getArguments().getString("shareID");
		setPresenter(new OpusDetailPresenter(this));
		presenter.getOpusDetail(shareId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case COMMENT_REQUEST_CODE:
				if (resultCode == Activity.RESULT_OK) {
					XLogUtil.log().i("onActivityResult COMMENT_PAGE_REQUEST_CODE ,RESULT_OK");
					String shareId = getArguments().getString("shareID");
					presenter.getComments(shareId);
					presenter.getCommentCount(shareId);
				} else {
					XLogUtil.log().i("onActivityResult COMMENT_PAGE_REQUEST_CODE ,NOT RESULT OK");
				}
				break;
		}
	}

	@Override
	public void onCancelCollectOpusSuccess() {
		// Counts were already changed in toggleCollect, so success is only logged.
		XLogUtil.log().i(R.string.collect_cancel_toast);
	}

	@Override
	public void onCancelFollowSuccess() {
		XToastUtil.showToast(R.string.cancel_share_followed);
		// Tells the adapter the follow state is now off; onPostFollowSuccess sets it back on.
		opusAdapter.setFollowUserChange(false);
	}

	@OnClick({com.cytevan.activity.R.id.iv_product_tips, com.cytevan.activity.R.id.iv_share})
	public void onClick(View view) {
		// Clicks are ignored until the detail has loaded, because shareOpus reads shareModel.
		if (shareModel == null) {
			return;
		}
		switch (view.getId()) {
			case com.cytevan.activity.R.id.iv_product_tips:
				ivProductTips.setVisibility(View.GONE);
				break;
			case com.cytevan.activity.R.id.iv_share:
				shareOpus();
				break;
		}
	}


	@Override
	public void onCollectOpusSuccess(ShareModel shareModel) {
		XLogUtil.log().i(R.string.collect_toast);
	}

	@Override
	public int onCreateViewLayoutId(Bundle savedInstanceState) {
		return com.cytevan.activity.R.layout.opus_detail_fragment2;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the video only when this work has a video and is the one the host reports as
		// visible. The host is cast to SharesDetailActivity here.
		if (isCurrentOpusVisible()) {
			opusAdapter.releaseVideo();
		}
	}

	@Override
	public void onGettingCommentCountSuccess(int count) {
		XLogUtil.log().i("onGettingCommentCountSuccess , count = " + count);
		opusAdapter.setCommentCount(count);
		if (vBottomLayout != null
				&& vBottomLayout.getActionView(commentActionKey) != null) {
			vBottomLayout.getActionView(commentActionKey).getData().setCount(count);
			vBottomLayout.updateActionLayoutItem(commentActionKey);
		}

	}

	@Override
	public void onGettingCommentsFailure() {
		XLogUtil.log().e("onGettingCommentsFailure");
	}

	@Override
	public void onGettingCommentsSuccess(List<CommentModel> commentsList) {
		XLogUtil.log().i("onGettingCommentsSuccess! commentsList : " + commentsList);
		// A null list clears the shown comments instead of leaving old ones.
		if (commentsList != null) {
			opusAdapter.setComments(commentsList);
		} else {
			opusAdapter.clearComments();
		}
	}

	@Override
	public void onGettingOpusComplete(ShareModel shareModel) {
		if (shareModel.getComment_count() > 0) {
			presenter.getComments(shareId);
		}
	}

	@Override
	public void onGettingOpusDetailFailure() {

	}

	@Override
	public void onGettingOpusDetailSuccess(ShareModel shareModel) {
		XLogUtil.log().d("onGettingOpusDetailSuccess");
		this.shareModel = shareModel;
		if (null != this.shareModel.getGuideBox() && !XTextUtil.isEmpty(this.shareModel.getGuideBox().getPosition()) && !XTextUtil.isEmpty(this.shareModel.getGuideBox().getTips())) {

			String tipBefore = XSharePreferencesUtil.getString(getGuideBoxKey(),"");
			if (tipBefore.equalsIgnoreCase(shareModel.getGuideBox().getTips())) {
				// 有过看过了,不显示
				tvGuideBoxTip.setVisibility(View.GONE);
				guideBoxTipShowing = false;
			} else {
				//第一次看 ，显示
				tvGuideBoxTip.setText(shareModel.getGuideBox().getTips());
				if (tvGuideBoxTip.getVisibility() != View.VISIBLE) {
					tvGuideBoxTip.setVisibility(View.INVISIBLE);
				}
				guideBoxTipShowing = true;
			}
		} else {
			tvGuideBoxTip.setVisibility(View.GONE);
			guideBoxTipShowing = false;
		}
		opusAdapter.setOpus(shareModel);
		opusAdapter.notifyDataSetChanged();
		videoUrl = shareModel.getVideo_url();
		initBottomActions();
		// Delivers the detail to a callback registered before loading, at most once.
		if (detailCallback != null && !detailCallbackSent) {
			detailCallbackSent = true;
			detailCallback.onSuccess(shareModel);
		}

		// Recommended goods are requested only after the detail has arrived.
		presenter.loadRecommendGoods(shareId);
	}

	@Override
	public void onLoadRecommendGoodsSuccess(List<GoodsModel> goodsModels) {
		opusAdapter.setRecommendGoods(goodsModels);
	}

	@Override
	public void onPostFollowSuccess() {
		XToastUtil.showToast(R.string.share_followed);
		opusAdapter.setFollowUserChange(true);
	}

	@Override
	public void onPostTopicWantSuccess() {
		opusAdapter.onPostTopicWantSuccess();
	}

	/**
	 * Video control is delegated to the adapter, which must already exist; only releaseVideo
	 * checks for null.
	 */
	public void pauseVideo() {
		opusAdapter.pauseVideo();
	}

	public void playVideo() {
		// Scrolls position 0 to the top before starting playback.
		layoutManager.scrollToPositionWithOffset(0, 0);
		opusAdapter.playVideo();
	}

	public void releaseVideo() {
		if (opusAdapter != null) {
			opusAdapter.releaseVideo();
		}
	}

	public void resumeVideo() {
		opusAdapter.resumeVideo();
	}

	public void sendBannerActivitiesEvent() {
		opusAdapter.sendBannerActivitiesEvent();
	}

	public void sendReferenceTagEvent() {
		opusAdapter.sendReferenceTagEvent();
	}

	/**
	 * Registering resets the sent flag. If the detail is already loaded it is delivered here;
	 * otherwise onGettingOpusDetailSuccess delivers it later.
	 */
	public void setOnGettingDetailActivityCallback(OnGettingDetailActivityCallback callback) {
		detailCallback = callback;
		detailCallbackSent = false;

		if (this.shareModel != null && detailCallback != null && !detailCallbackSent) {
			detailCallback.onSuccess(shareModel);
			detailCallbackSent = true;
		}
	}

	@Override
	public void setOnListener() {
		// The back icon finishes the host activity.
		ivBack.setOnClickListener(v -> getActivity().finish());
	}

	public interface OnGettingDetailActivityCallback {
		void onSuccess(ShareModel shareModel);
	}

	/**
	 * Shows the product tip only when the detail has loaded, goods exist and the preference flag
	 * is unset, then sets the flag. Every later call hides it.
	 */
	public void showProductTips() {
		if (shareModel == null) {
			ivProductTips.setVisibility(View.GONE);
			return;
		}
		if (shareModel.getRecommend_goods_count() <= 0) {
			ivProductTips.setVisibility(View.GONE);
			return;
		}
		if (!XSharePreferencesUtil.getBoolean(ALREADY_SHOW_BOTTOM_PRODUCT_TIPS, false)) {
			ivProductTips.setVisibility(View.VISIBLE);
			XSharePreferencesUtil.putBoolean(ALREADY_SHOW_BOTTOM_PRODUCT_TIPS, true);
		} else {
			ivProductTips.setVisibility(View.GONE);
		}

	}

	/**
	 * True only when there is an adapter, the video URL is non-empty, and the host's visible work
	 * ID equals the adapter's work ID.
	 */
	private boolean isCurrentOpusVisible() {
		return opusAdapter != null && !TextUtils.isEmpty(videoUrl) && ((SharesDetailActivity) getActivity()).getCurrentUserVisibleOpusId().equals(opusAdapter.getOpus().getShare_id());
	}

	/**
	 * Opens the share window with an extra report option, hides the share tip and stores false
	 * under SHARE_DETAIL_KEY.
	 */
	private void shareOpus() {
		EventStatisticsUtil.onUMEvent("clickShareButtonOnOpusDetailsPage");
		EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).pageParam(shareModel.getShare_id()).action("点击分享").build());

		ShareUtil.getInstance().openShareWindowAddShare(mActivity, shareModel.getSns_share_entity(), new Shareable[]{new ShareReportShare(mActivity, shareModel.getShare_id())});
		ivShareTips.setVisibility(View.GONE);
		XSharePreferencesUtil.putBoolean("SHARE_DETAIL_KEY", false);
	}

	/**
	 * Passes the work ID and keyboard flag as extras; the result returns to onActivityResult
	 * through COMMENT_REQUEST_CODE.
	 */
	private void openCommentPage(String opusId, boolean needToOpenKeyBoard) {
		Intent intent = new Intent(getContext(), OpusCommentActivity.class);
		intent.putExtra("opus_id_extra", opusId);
		intent.putExtra("opus_need_to_open_keyboard_extra", needToOpenKeyBoard);
		startActivityForResult(intent, COMMENT_REQUEST_CODE);
	}
}
