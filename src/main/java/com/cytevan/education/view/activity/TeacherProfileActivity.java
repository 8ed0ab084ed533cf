/*
 * Shows one teacher's profile page: a collapsing header with avatar, name and title/award, a
 * toolbar that fades in as the header scrolls away, and a list whose data TeacherProfilePresenter
 * loads. The teacher id arrives as an intent extra and is handed to both the adapter and the
 * presenter, and the first load runs during initView. Later loads come from swipe-to-refresh
 * (Update.Top) and from pull-up at the list end (Update.Bottom). The presenter answers through the
 * onLoading… and friend callbacks, which redraw the adapter and clear the shared isRefreshing flag
 * so the next load can start. Follow and unfollow taps from the adapter pass a login check before
 * reaching the presenter.
 */
package com.cytevan.education.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.MJBToolbar;
import com.cytevan.core.business_center.widgets.SwipeRefreshView;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.image.CircleOption;
import com.cytevan.core.support.image.MJBImageOption;
import com.cytevan.core.support.image.RoundGrayPlaceHolderOption;
import com.cytevan.core.support.image.util.RecyclerViewScrollListener;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.education.R;
import com.cytevan.education.presenter.TeacherProfilePresenter;
import com.cytevan.education.presenter.TeacherProfileProtocol;
import com.cytevan.education.view.adapter.TeacherProfileAdapter;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * goActivity puts the id under TEACHER_ID_KEY, which is the only extra initView reads.
 */
@MJBRoute({"lorroro://teacher_profile"})
public class TeacherProfileActivity extends NewBaseMvpActivity<TeacherProfileProtocol.Presenter> implements TeacherProfileProtocol.View {

    public static final String TAG = "TeacherProfileActivity";
    // Serves as the analytics page name and as the toolbar title once the header has scrolled
    // away. onOffsetChanged compares the current title against it.
    public static final String PAGE_NAME = "讲师主页";

    public static final String TEACHER_ID_KEY = "teacher_id";

    @BindView(R.id.teacher_intro_header)
    ConstraintLayout clTeacherIntro;
    @BindView(R.id.toolbar)
    MJBToolbar toolbar;
    @BindView(R.id.iv_toolbar_share)
    ImageView ivToolbarShare;
    @BindView(R.id.lyt_app_bar)
    AppBarLayout appBar;
    @BindView(R.id.refresh_layout)
    SwipeRefreshView lytRefresh;
    @BindView(R.id.list)
    PullToRefreshRecyclerView recyclerView;

    @BindView(R.id.iv_teacher_avatar)
    ImageView ivTeacherAvatar;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_award)
    TextView tvTeacherAward;

    // Created as the activity is built, so the delayed runnables posted to it run on that same
    // thread.
    private Handler handler = new Handler();
    // True while a top or bottom load is in flight. Both refresh listeners return early while it
    // is set, and handRefreshFinished clears it.
    private boolean isRefreshing;
    // Tracks whether the app bar is fully expanded. The swipe refresh view reads it through its
    // ready listener.
    private boolean isReadyRefreshing;

    private String teacherId;
    private TeacherProfileAdapter adapter;

    public static void goActivity(Context context, String teacherId) {
        Intent intent = new Intent(context, TeacherProfileActivity.class);
        intent.putExtra(TEACHER_ID_KEY, teacherId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Null when the extra is absent; it is passed on to the adapter and presenter as is.
        teacherId = getIntent().getStringExtra(TEACHER_ID_KEY);

        // Order matters: initRecyclerView creates the adapter that initUserFriendOperation
        // attaches to, and initDataAfterView gives the presenter the id before the first load.
        initAppBarLayout();
        initRecyclerView();
        initDataAfterView();
        initUserFriendOperation();
    }

    private void initUserFriendOperation() {
        adapter.setUserFriendOperationListener(new TeacherProfileAdapter.UserFriendOperationListener() {
            @Override
            public void deleteUserFriend(final String uid) {
                // The presenter call runs only inside LoginSuccess, so an unfollow always passes
                // the login check first.
                UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {
                        getPresenter().deleteUserFriend(uid);
                    }
                });
            }

            @Override
            public void postUserFriend(final String teacherId) {
                // The follow tap is logged before the login check, so it is counted even when
                // login does not succeed.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(teacherId).action("点击关注").isOutpoint("0").build());
                UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {
                        getPresenter().postUserFriend(teacherId);
                    }
                });
            }
        });
    }

    @Override
    protected TeacherProfileProtocol.Presenter initPresenter() {
        return new TeacherProfilePresenter(this);
    }

    private void initAppBarLayout() {
        // Stays hidden until onLoadingTeacherSuccess knows whether a share entity exists.
        ivToolbarShare.setVisibility(View.GONE);
        getSupportActionBar().setTitle("");
        // Starts collapsed without animation; the delayed runnable below reveals the header and
        // animates the bar open.
        appBar.setExpanded(false, false);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and negative while collapsing, so swipe
                // refresh is allowed only at the very top.
                isReadyRefreshing = verticalOffset >= 0;
                int alpha;
                if (Math.abs(verticalOffset) >= XDensityUtil.dp2px(64f)) { // 当滚动距离超过64dp时的处理
                    if (!PAGE_NAME.equals(toolbar.getTitle())) {
                        toolbar.setTitle(PAGE_NAME);
                        toolbar.showLine(true);
                        ivToolbarShare.setImageResource(R.drawable.ic_share_white_24dp);
                    }
                    alpha = 255;
                } else { // 当滚动距离小于64dp时的处理，透明度的处理
                    // Maps scroll distance linearly onto 0..255. If dp2px(64f) returns 192, an
                    // offset of -96 gives 0.5 * 255 = 127, which is not above 127, so the title is
                    // cleared. An offset of -100 gives 132, so the title is shown.
                    alpha = (int) (Math.abs(verticalOffset) * 1.0f / XDensityUtil.dp2px(64f) * 255);
                    if (alpha > 255 / 2) {
                        // The title set here skips the guard above, so the line and icon go with it.
                        toolbar.setTitle(PAGE_NAME);
                        toolbar.showLine(true);
                        ivToolbarShare.setImageResource(R.drawable.ic_share_white_24dp);
                    } else {
                        toolbar.setTitle("");
                        toolbar.showLine(false);
                        ivToolbarShare.setImageResource(R.drawable.ic_share_transparent);
                    }
                    // Only this branch changes the title colour; beyond 64dp the colour keeps
                    // whatever value was last set here.
                    toolbar.setTitleTextColor(Color.argb(alpha, 0x33, 0x33, 0x33));
                }
                // Both branches feed the same alpha to the toolbar and status bar backgrounds,
                // which become opaque white beyond 64dp.
                setToolbarAlpha(alpha);
            }
        });

        // After 300 ms the intro header becomes visible and the bar animates open, whether or not
        // teacher data has arrived yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clTeacherIntro.setVisibility(View.VISIBLE);
                appBar.setExpanded(true, true);
            }
        }, 300);
    }

    private void initRecyclerView() {
        // The view callbacks never hand the adapter new data; they only call notifyDataSetChanged,
        // so what is shown comes from the object passed here.
        adapter = new TeacherProfileAdapter(this, getPresenter().getPresenterData());
        adapter.setTeacherId(teacherId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Load-more starts enabled; the presenter can switch it through disableLoadMoreAction and
        // enableLoadMoreAction.
        enableLoadMoreAction();
        recyclerView.getRefreshableView().setOnScrollListener(new RecyclerViewScrollListener());
        recyclerView.setAdapter(adapter);
        recyclerView.getRefreshableView().addItemDecoration(new SectionDecoration());

        initSwipeRefreshView();
    }

    private void initSwipeRefreshView() {
        lytRefresh.setColorSchemeColors(getResources().getIntArray(R.array.swipe_color));
        // The spinner ends 100dp from the top, and false means it is not scaled as it moves in.
        lytRefresh.setProgressViewEndTarget(false, XDensityUtil.dp2px(getContext(), 100));
        lytRefresh.setOnReadyRefreshListener(new SwipeRefreshView.OnReadyRefreshListener() {
            @Override
            public boolean isReadyRefreshing() {
                return isReadyRefreshing;
            }
        });
        lytRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops a swipe while a load from either direction is running; isRefreshing is
                // cleared only in handRefreshFinished.
                if (isRefreshing) {
                    return;
                }
                isRefreshing = true;
                getPresenter().loadTeacherAndCoursesData(Update.Top);
            }
        });

        recyclerView.setOnXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                if (isRefreshing) {
                    return;
                }
                isRefreshing = true;
                getPresenter().loadTeacherAndCoursesData(Update.Bottom);
            }
        });
    }

    private void initDataAfterView() {
        // The id must be set before the load, which uses Update.Top, the same call a swipe refresh
        // makes.
        getPresenter().setTeacherId(teacherId);
        getPresenter().loadTeacherAndCoursesData(Update.Top);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so both are in place ahead of the base activity's own setup.
        setLayoutFullScreenFlag(true);
        StatusBarUtil.setStatusBarColorResource(this, R.color.transparent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_teacher_profile;
    }

    @Override
    public void enableLoadMoreAction() {
        XLogUtil.log().i("enableLoadMoreAction");
        recyclerView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    public void disableLoadMoreAction() {
        XLogUtil.log().i("disableLoadMoreAction");
        recyclerView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
    }

    // This callback and the two below take the same path, so whichever one the presenter calls
    // redraws the list and frees isRefreshing.
    @Override
    public void onLoadingDataSuccess(int pageNo, int pageSize) {
        adapter.notifyDataSetChanged();
        handRefreshFinished();
    }

    @Override
    public void onLoadingDataFailure(String errorMessage) {
        // errorMessage is not shown here; the list is still redrawn and both indicators stop.
        adapter.notifyDataSetChanged();
        handRefreshFinished();
    }

    @Override
    public void onLoadingDataSuccess() {
        adapter.notifyDataSetChanged();
        handRefreshFinished();
    }

    @Override
    public void onLoadingTeacherSuccess(final TeacherModel teacher) {
        // Loads the avatar with a round grey placeholder and a circle crop, applied in that option
        // order.
        XImageLoader.get()
                .load(ivTeacherAvatar, teacher.getAvatar().getM().getUrl(), new MJBImageOption[]{RoundGrayPlaceHolderOption.get(), CircleOption.get()});
        ivTeacherAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(teacher.getId()).action("点击头部讲师头像").isOutpoint("1").build());
                // The avatar opens the user-details route with the teacher's uid, while analytics
                // logs the teacher id.
                RouteProxy.goActivity(TeacherProfileActivity.this, String.format("lorroro://user_details?uid=%s", teacher.getUid()));
            }
        });

        tvTeacherName.setText(teacher.getName());
        // Joins title and award with a comma when both are set, e.g. "A,B"; otherwise it shows
        // whichever one exists. When both are empty, the text view keeps its previous text.
        if (!TextUtils.isEmpty(teacher.getTitle()) && !TextUtils.isEmpty(teacher.getAward())) {
            tvTeacherAward.setText(String.format("%s,%s", teacher.getTitle(), teacher.getAward()));
        } else if (!TextUtils.isEmpty(teacher.getTitle())) {
            tvTeacherAward.setText(teacher.getTitle());
        } else if (!TextUtils.isEmpty(teacher.getAward())) {
            tvTeacherAward.setText(teacher.getAward());
        }

        ivToolbarShare.setVisibility(teacher.getSns_share_entity() == null ? View.GONE : View.VISIBLE);
        ivToolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(teacher.getId()).action("点击分享").isOutpoint("0").build());
                // Checked again at tap time, even though the icon is visible only when the entity
                // was non-null at load.
                if (teacher.getSns_share_entity() != null) {
                    ShareUtil.getInstance().openShareWindow(TeacherProfileActivity.this, teacher.getSns_share_entity());
                }
            }
        });
    }

    // Stops both loading indicators and frees isRefreshing. onRefreshComplete is called even when
    // the load came from the swipe side.
    private void handRefreshFinished() {
        if (lytRefresh.isRefreshing()) {
            lytRefresh.setRefreshing(false);
        }
        isRefreshing = false;
        recyclerView.onRefreshComplete();
    }

    @Override
    public void showSwipeRefresh() {
        lytRefresh.setRefreshing(true);
    }

    @Override
    public void dismissSwipeRefresh() {
        // Stops the swipe spinner 2 s later rather than at once; handRefreshFinished may already
        // have stopped it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lytRefresh.setRefreshing(false);
            }
        }, 2 * 1000);
    }

    private void setToolbarAlpha(int alpha) {
        toolbar.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
        // The status bar is tinted only from API 23 (M) upward; older versions change only the
        // toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, Color.argb(alpha, 0xff, 0xff, 0xff));
        }
    }

    @Override
    protected Dialog buildProgressDialog(String messageTip, XAlertDialogUtil.Callback cancelCallback) {
        // Builds a translucent dialog showing messageTip and makes it cancelable by the user.
        Dialog dialog = XAlertDialogUtil.createTranslucenceDialog(this, messageTip, false, null);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume and pause, so returning from another screen records a fresh
        // enter/out pair.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").build());
    }

    // Follow results, success or failure, redraw only adapter position 0.
    @Override
    public void postUserFriendSuccess() {
        adapter.notifyItemChanged(0);
    }

    @Override
    public void operateUserFriendFailure() {
        adapter.notifyItemChanged(0);
    }

    @Override
    public void deleteUserFriendFailure() {
        adapter.notifyItemChanged(0);
    }

    // Draws a white gap above a run of items of view type 992 or 993 and below its last item
    private class SectionDecoration extends RecyclerView.ItemDecoration {

        /**
         * White paint used for every gap; dividerHeight is the pixel size of R.dimen.dp15.
         */
        private Paint dividerPaint;
        private int dividerHeight;

        public SectionDecoration() {
            this.dividerHeight = XResourcesUtil.getDimensionPixelSize(R.dimen.dp15);
            this.dividerPaint = new Paint();
            this.dividerPaint.setColor(XResourcesUtil.getColor(R.color.white));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // For types A, 992, 993, A, position 1 gets only a top offset, and position 2 gets top
            // and bottom because the item after it is neither type. Every item of these types gets
            // a top gap, not only the first one in a run.
            int position = parent.getChildAdapterPosition(view);
            int currentType = adapter.getItemViewType(position);
            int nextType = adapter.getItemViewType(position + 1);
            XLogUtil.log().i("next view type : " + nextType);
            if (currentType == 992 || currentType == 993) {
                outRect.top = dividerHeight;
                if (!(nextType == 992 || nextType == 993)) {
                    outRect.bottom = dividerHeight;
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Paints beneath the children into the space getItemOffsets reserved, across the
            // parent's full width, for each child currently attached.
            super.onDraw(c, parent, state);

            for (int i = 0, count = parent.getChildCount(); i < count; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                int currentType = adapter.getItemViewType(position);
                int nextType = adapter.getItemViewType(position + 1);
                if (currentType == 992 || currentType == 993) {
                    // The top gap spans child.getTop() - dividerHeight to child.getTop(), matching
                    // outRect.top.
                    c.drawRect(parent.getLeft(), child.getTop() - dividerHeight, parent.getRight(), child.getTop(), dividerPaint);
                    if (!(nextType == 992 || nextType == 993)) {
                        c.drawRect(parent.getLeft(), child.getBottom(), parent.getRight(), child.getBottom() + dividerHeight, dividerPaint);
                    }
                }
            }
        }
    }
}
