/*
 * Shows the shopping cart: the fragment binds the screen's views and hands every data operation to
 * CartPresenter, which calls back through the CartProtocol.View methods here (updateCartView,
 * showEmptyCartView, updateBottomView, the toggle methods and scrollToPosition) to redraw. The
 * isEdit flag switches the bottom bar between checkout mode and a delete/collect mode. The
 * remembered fields showVipLabel, addonTipAppVisibility and couponIconVisibility let leaving edit
 * mode restore the views that entering it hid. The list adapter is built in initView from the
 * presenter's own group list, so the presenter must exist before initView runs. A logged-out user
 * gets the empty-cart view and a login tip instead of a server fetch.
 */
package com.cytevan.mall.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.content.intents.GoodsRecommendIntent;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate;
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy;
import com.cytevan.core.business_center.fragment.delegate.NavigationStatisticDelegate;
import com.cytevan.core.business_center.fragment.delegate.TabFragmentDelegate;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.models.mall.CartGroupModel;
import com.cytevan.core.business_center.models.mall.GoodsItemModel;
import com.cytevan.core.business_center.models.mall.VipTipsModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.ChatUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.VerticalImageSpan;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.activity.SingleSelectGoodsItemActivity;
import com.cytevan.mall.adapter.CartGroupRecycleAdapter;
import com.cytevan.mall.adapter.cart.CartViewHolder;
import com.cytevan.mall.interfaces.UpdateMallNavigationCount;
import com.cytevan.mall.presenter.CartPresenter;
import com.cytevan.mall.presenter.CartProtocol;
import com.cytevan.mall.util.GoodsSpecHelper;
import com.cytevan.mall.view.dialog.CouponDialog;
import com.cytevan.mall.view.popup.SelectGoodsSpecPopWindow;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import org.jetbrains.annotations.NotNull;

/**
 * @info 购物车
 */
@Deprecated
public class CartFragment extends NewBaseMvpFragment<CartPresenter>
        implements View.OnClickListener,
        NavigationStatisticDelegate.NavigationStatisticHost,
        OnTopClickCallback,
        CartViewHolder.OnCartViewActionListener,
        CartProtocol.View{


    /**
     * Bundle key for the fromMallIndex flag; newInstance writes it and onCreate reads it back,
     * defaulting to false.
     */
    private static final String INTENT_KEY = "from_mall_index";
    private static final String PAGE_NAME = "购物车";
    /**
     * When true, the fragment gets tab and navigation-statistic lifecycle delegates, and becoming
     * visible while logged in reloads the whole cart rather than calling updateData.
     */
    private boolean fromMallIndex;

    /**
     * Builds the fragment with its flag in the arguments bundle, so the value is restored with the
     * fragment rather than held only in a constructor field.
     */
    public static CartFragment newInstance(boolean fromMallIndex) {
        Bundle bundle = new Bundle();
        CartFragment fragment = new CartFragment();
        bundle.putBoolean(INTENT_KEY, fromMallIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CartPresenter initPresenter() {
        // The presenter keeps this fragment as its CartProtocol.View and drives all the view
        // callbacks below.
        return new CartPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The argument is read before super.onCreate, so fromMallIndex already holds its value
        // during the base class's onCreate; a missing bundle leaves it false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromMallIndex = bundle.getBoolean(INTENT_KEY, false);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_cart;
    }

    /**
     * Page name sent with every tracking hit, and stored under "PAGE_NAME" by getStatisticInfo.
     */
    private String pageName = "购物车";

    @BindView(R2.id.tv_cart_submit)
    TextView tvCartSubmit;
    /**
     * 优惠面额
     */
    @BindView(R2.id.tv_discount)
    TextView tvDiscount;
    /**
     * 应付面额
     */
    @BindView(R2.id.tv_pay_price)
    TextView tvPayPrice;
    /** 全选按钮*/
    @BindView(R2.id.cb_cart_data)
    CheckBox cbData;
    @BindView(R2.id.tv_cart_all)
    TextView tvCartAll;
    @BindView(R2.id.tv_menu_edit)
    TextView tvMenuEdit;
    /**
     * 购物车列表
     */
    @BindView(R2.id.xlv_list)
    RecyclerView xlvList;

    @BindView(R2.id.ll_container)
    LinearLayout llContainer;
    /**
     * 是否处于编辑状态
     */
    private boolean isEdit = false;
    @BindView(R2.id.tv_cart_collect)
    TextView tvCartCollect;
    @BindView(R2.id.tv_cart_select)
    TextView tvCartSelect;

    @BindView(R2.id.tv_straight_down_tip)
    TextView tvStraightDownTip;
    @BindView(R2.id.app_bar)
    AppBarLayout vAppBar;
    @BindView(R2.id.coordinator_layout)CoordinatorLayout vCoordinator;
    /**
     * Milliseconds to wait after showing the straight-down tip before deciding whether to expand
     * or collapse the app bar, giving the list time to lay out.
     */
    private static final int ADDON_TIP_EXPAND_ENSURE_DELAY = 400;
    /** 运费凑单提示 */
    @BindView(R2.id.tvAddonTip) TextView tvAddonTip;
    /** vs_coupon_icon - 领券气泡 */
    @BindView(R2.id.vs_coupon_icon)ViewStub vsCouponIcon;
    /**
     * Set only when the coupon ViewStub is first inflated in toggleCouponIcon; until then these
     * three stay null.
     */
    @Nullable private FrameLayout flCouponIconContainer;
    @Nullable private ImageView ivCouponBackground;
    @Nullable private TextView tvCoupon;

    @BindView(R2.id.refresh_layout)BaseRefreshLayout refreshLayout;
    @BindView(R2.id.rlVipTips)RelativeLayout rlVipTips;
    @BindView(R2.id.vs_login_tip)ViewStub vsLoginTip;

    /**
     * Inflated lazily by checkLoginStatus the first time the user is seen logged out.
     */
    @Nullable private FrameLayout flLoginTip;

    /**
     * Last tip text from toggleAddonTip, sent as the tracking parameter when the tip is tapped.
     */
    private String addonTipText;
    private String addonTipAppRoute;
    /**
     * Visibility the addon tip should have outside edit mode; entering edit mode hides the tip,
     * and leaving it reapplies this value.
     */
    private int addonTipAppVisibility = View.GONE;
    private boolean isCouponFloatDiscount;
    /**
     * Title and route of the VIP strip, stored by toggleVipTip even when the strip is hidden, and
     * used by the rlVipTips click.
     */
    private String vipTipsText;
    private String vipTipsAppRoute;

    //领券气泡文字大小
    private final static int COUPON_AMOUNT_UNIT_SP_SIZE = 11;
    /** 底栏会员图标 */
    @BindView(R2.id.ivVipLabel)ImageView ivVipLabel;
    @BindView(R2.id.tv_tip)TextView tvTip;
    @BindView(R2.id.iv_vip_tip)ImageView ivVipTip;
    /**
     * Last VIP-label state from updateBottomView, used to restore the label when edit mode ends.
     */
    private boolean showVipLabel;

    @Override
    protected void initView(@NonNull View rootView) {
        // The toolbar may be absent, so the title is set only when one is returned.
        Toolbar toolbar = getSupportActionBar();
        if (toolbar != null) {
            toolbar.setTitle("购物车");
        }
        EventStatisticsUtil.onUMEvent("enterCartPage");
        // Checkout starts dimmed and disabled; updateBottomView enables it once the payable price
        // is nonzero.
        tvCartSubmit.setTextColor(XResourcesUtil.getColor(R.color.white_50));
        tvCartSubmit.setEnabled(false);
        tvCartSubmit.setClickable(false);
        // Clicks on the coupon bubble are wired when the stub inflates, because the view does not
        // exist at bind time; onClick then routes it by its id.
        vsCouponIcon.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                if (inflated != null) {
                    inflated.setOnClickListener(CartFragment.this);
                }
            }
        });
        // The adapter reads the presenter's group list directly; later changes reach the screen
        // through adapter refresh calls, not through a new list.
        cartAdapter = new CartGroupRecycleAdapter(getPresenter().getCartGroups(), false, this);

        layoutManager = new LinearLayoutManager(mActivity);
        xlvList.setLayoutManager(layoutManager);
        xlvList.setAdapter(cartAdapter);
        // Logged out, the empty view is shown with no request; logged in, the cart is fetched
        // keeping its current selection ("current") and the coupon configuration is loaded too.
        if(!UserDataUtil.getInstance().getLoginStatus()){
            showEmptyCartView();
        }else{
            getPresenter().getCart("current");
            getPresenter().getCouponConfigAndList();
        }
        xlvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // scrollToPosition turns nested scrolling off for a programmatic jump; once
                // scrolling settles and the app bar is showing, it is turned back on so the list
                // and app bar scroll together again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (vAppBar.getVisibility() == View.VISIBLE) {
                        xlvList.setNestedScrollingEnabled(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableMode(true,false);
        // Pull-to-refresh refetches the cart with its current selection; completeRefresh stops the
        // indicator when the presenter finishes.
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onRefresh(@NotNull BaseRefreshLayout baseRefreshLayout) {
                super.onRefresh(baseRefreshLayout);
                getPresenter().getCart("current");
            }
        });
        refreshLayout.setEnableMode(true,false);
    }

    @Override
    public void completeRefresh() {
        refreshLayout.finishRefreshOrLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is checked on every resume so the login tip follows a login or logout done
        // on another screen; the data refresh runs only while the fragment is visible.
        checkLoginStatus();
        if(isVisible()){
            getPresenter().updateData();
        }
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes shown again; hiding it does nothing.
        if(!hidden){
            checkLoginStatus();
            // Embedded under the mall index and logged in, the cart is fully reloaded from the
            // server; otherwise the presenter's updateData is used.
            if(fromMallIndex && UserDataUtil.getInstance().getLoginStatus()){
                getPresenter().getCart("current");
            }else{
                getPresenter().updateData();
            }
        }
    }

    private void checkLoginStatus(){
        if(!UserDataUtil.getInstance().getLoginStatus()){
            // The stub is inflated only once; after inflation, ViewStub.setVisibility applies to
            // the inflated view, so the calls below show or hide the tip itself. If the user is
            // logged in and the stub was never inflated, GONE just keeps the stub hidden.
            if(flLoginTip == null){
                flLoginTip = (FrameLayout) vsLoginTip.inflate();
                flLoginTip.setOnClickListener(this);
            }
            vsLoginTip.setVisibility(View.VISIBLE);
        }else{
            vsLoginTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        // Only the mall-index instance gets delegates, combined through a proxy so both receive
        // lifecycle events; otherwise null is returned and no delegate is used.
        if(fromMallIndex){
            TabFragmentDelegate tabFragmentDelegate = new TabFragmentDelegate(this,false,true);
            LifecycleDelegateProxy lifecycleDelegateProxy = new LifecycleDelegateProxy();
            lifecycleDelegateProxy.addDelegate(tabFragmentDelegate);
            NavigationStatisticDelegate NavigationStatisticDelegate = new NavigationStatisticDelegate(this);
            lifecycleDelegateProxy.addDelegate(NavigationStatisticDelegate);
            return lifecycleDelegateProxy;
        }else{
            return null;
        }
    }

    @Override
    @OnClick({R2.id.tv_cart_submit, R2.id.cb_cart_data, R2.id.tv_cart_collect, R2.id.tv_menu_edit,
            R2.id.tv_straight_down_tip, R2.id.iv_menu_service, R2.id.tvAddonTip, R2.id.rlVipTips})
    public void onClick(View view) {
        int id = view.getId();
        // The same button deletes the edit-checked items in edit mode and submits the selected
        // items otherwise; its text is switched between the two meanings in the tv_menu_edit
        // branch.
        if (id == R.id.tv_cart_submit) {
            if (isEdit) {
                getPresenter().batchDelete();
            } else {
                getPresenter().submitCart();
            }
        } else if (id == R.id.cb_cart_data) {

            //获取当前全选状态并取反
            boolean selectAll = !getPresenter().getSelectAllStatus(isEdit);
            cbData.setChecked(selectAll);
            // Edit-mode checks are local only and go to updateDataEditStatus, while checkout
            // selection is changed on the server through getCart("all") or getCart("none").
            if (isEdit) {
                //更新数据源编辑状态
                getPresenter().updateDataEditStatus(selectAll);
            } else {


                getPresenter().getCart(selectAll ? "all" : "none");
            }
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName).action("点击全选").actionParam("result",cbData.isChecked() ? "选中" : "未选中").build());
            if(cartAdapter!=null){
                cartAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.tv_cart_collect) {
            getPresenter().batchCollect();
        } else if (id == R.id.tv_straight_down_tip) {
            // Clicks do nothing when the last item is already fully visible. With 10 items and
            // last visible position 9, the first test is false, --itemCount makes 9, and the
            // second test is true. With an empty list both values are -1 after the decrement, so
            // nothing happens.
            int lastDataPos = layoutManager.findLastCompletelyVisibleItemPosition();
            int itemCount = layoutManager.getItemCount();
            boolean isCompletelyShowLastData = itemCount == lastDataPos || --itemCount == lastDataPos;
            if (!isCompletelyShowLastData) {
                getPresenter().handleStraightDownTipClick();
            }

        } else if (id == R.id.tv_menu_edit) {

            // Entering edit mode clears every edit check, hides the prices, turns the submit
            // button into an enabled delete button, shows the collect and select controls, and
            // hides the VIP label, addon tip and coupon bubble.
            if (!isEdit) {

                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName).action("点击编辑").build());
                tvMenuEdit.setText("完成");
                isEdit = true;
                getPresenter().updateDataEditStatus(false);
                tvCartAll.setVisibility(View.INVISIBLE);
                cbData.setChecked(false);
                tvDiscount.setVisibility(View.INVISIBLE);
                tvPayPrice.setVisibility(View.INVISIBLE);
                tvCartSubmit.setTextColor(XResourcesUtil.getColor(R.color.white));
                tvCartSubmit.setEnabled(true);
                tvCartSubmit.setClickable(true);
                tvCartSubmit.setText("删除");
                tvCartCollect.setVisibility(View.VISIBLE);
                tvCartSelect.setVisibility(View.VISIBLE);
                ivVipLabel.setVisibility(View.GONE);
                XViewUtil.setVisibility(View.GONE, tvAddonTip, flCouponIconContainer);
            } else {

                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName).action("点击完成").build());
                // Leaving edit mode restores the checkout text and recomputes the select-all box
                // for checkout selection, then reapplies the remembered VIP, addon-tip and coupon
                // visibilities.
                tvMenuEdit.setText("编辑");
                isEdit = false;
                tvCartAll.setVisibility(View.VISIBLE);
                tvDiscount.setVisibility(View.VISIBLE);
                tvPayPrice.setVisibility(View.VISIBLE);
                tvCartSubmit.setText("去结算");
                cbData.setChecked(getPresenter().getSelectAllStatus(isEdit));
                tvCartCollect.setVisibility(View.GONE);
                tvCartSelect.setVisibility(View.GONE);
                ivVipLabel.setVisibility(showVipLabel ? View.VISIBLE : View.GONE);
                XViewUtil.setVisibility(addonTipAppVisibility, tvAddonTip);
                XViewUtil.setVisibility(couponIconVisibility, flCouponIconContainer);
            }

            //所有条目 更新购物车编辑状态
            cartAdapter.setEdit(isEdit);
            cartAdapter.notifyDataSetChanged();
        } else if (id == R.id.iv_menu_service) {
            EventStatisticsUtil.onUMEvent("clickCustomServiceButtonOnCartPage");
            ChatUtil.startMallChat(mActivity);
        } else if (id == R.id.tvAddonTip) {
            // The route used is the one stored by the last toggleAddonTip call that showed the
            // tip.
            RouteProxy.getInstance().routeTo(mActivity, addonTipAppRoute);
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName).action("点击运费凑单引导").actionParam("type",addonTipText).isOutpoint("1").build());
        } else if (id == R.id.flCouponContainer) {
            // Both the cancel and dismiss listeners ask the presenter to check whether the coupon
            // data is stale; each check is skipped once the activity is finishing.
            CouponDialog dialog = new CouponDialog(mActivity, getPresenter().getCouponDialogPresenter(),pageName);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override public void onCancel(DialogInterface dialog) {
                    if(!CartFragment.this.mActivity.isFinishing()){
                        getPresenter().checkCouponConfigAndListStale();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialog) {
                    if(!CartFragment.this.mActivity.isFinishing()){
                        getPresenter().checkCouponConfigAndListStale();
                    }
                }
            });
            dialog.show();
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName).action("点击领券浮窗").actionParam("type",isCouponFloatDiscount ? "满折券" : "满减券").build());
        }else if(id == R.id.rlVipTips){
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName).action("点击会员引导").actionParam("text",vipTipsText).isOutpoint("1").build());
            RouteProxy.goActivity(mActivity,vipTipsAppRoute);
        }else if(id == R.id.flLoginTip){
            LoginActivity.goActivity(mActivity);
        }
    }

    @Override
    public void updateCartView() {
        // If the empty-cart container was showing, data has arrived, so the container is hidden
        // and the edit menu comes back before the rows refresh.
        if (llContainer.getVisibility() == View.VISIBLE) {
            llContainer.setVisibility(View.GONE);
            if (tvMenuEdit != null) {
                tvMenuEdit.setVisibility(View.VISIBLE);
            }
        }
        cartAdapter.setNotifyDataSetChanged();
    }

    @Override
    public void showEmptyCartView() {
        //购物车没有数据
        tvPayPrice.setText(getString(R.string.cart_empty_price));
        // The empty cart shows a zero discount through the same format string that
        // updateBottomView uses.
        String price = "0.00";
        tvDiscount.setText(getString(R.string.cart_discount, price));
        cbData.setChecked(false);
        tvCartSubmit.setTextColor(XResourcesUtil.getColor(R.color.white_50));
        tvCartSubmit.setEnabled(false);
        tvCartSubmit.setClickable(false);
        if (tvMenuEdit != null) {
            tvMenuEdit.setVisibility(View.GONE);
        }

        // The recommendation child fragment is looked up by its container id and added only if
        // absent, so repeated empty states do not stack copies. commitAllowingStateLoss lets the
        // add go through even after state has been saved.
        GoodsRecommendFragment fragment = (GoodsRecommendFragment) getChildFragmentManager().findFragmentById(R.id.ll_no_data);

        if (fragment == null) {
            fragment = GoodsRecommendFragment.newInstance(new GoodsRecommendIntent(
                    R.drawable.img_goods_comment_empty, R.string.cart_empty_tip, R.string.cart_empty_desc,
                    R.string.cart_goods_recommend_btn, "购物车"));

            getChildFragmentManager().beginTransaction().add(R.id.ll_no_data, fragment).commitAllowingStateLoss();
        }

        llContainer.setVisibility(View.VISIBLE);
    }

    @Override public void updateBottomView(double payPrice, double discountPrice, double addDiscount
            ,boolean showVipLabel) {
        // Stored so the VIP label can be restored after edit mode, which hides it.
        this.showVipLabel = showVipLabel;
        cbData.setChecked(getPresenter().getSelectAllStatus(isEdit));
        // The discount line shows addDiscount; the discountPrice argument is not read here.
        tvPayPrice.setText(getString(R.string.cart_normal_price, XDecimalUtil.priceString(payPrice)));
        tvDiscount.setText(getString(R.string.cart_discount, XDecimalUtil.priceString(addDiscount)));
        // Checkout is enabled only for a nonzero payable amount; for example, payPrice 0.0 leaves
        // the button dimmed and unclickable.
        if (payPrice == 0) {
            tvCartSubmit.setTextColor(XResourcesUtil.getColor(R.color.white_50));
            tvCartSubmit.setEnabled(false);
            tvCartSubmit.setClickable(false);
        } else {
            tvCartSubmit.setTextColor(XResourcesUtil.getColor(R.color.white));
            tvCartSubmit.setEnabled(true);
            tvCartSubmit.setClickable(true);
        }
        ivVipLabel.setVisibility(showVipLabel ? View.VISIBLE : View.GONE);
    }

    @Override public void toggleAddonTip(boolean show ,@NonNull String addonTipText
            ,@NonNull String addonTipAppRoute) {
        this.addonTipText = addonTipText;
        if(show){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // A space and a placeholder "1" follow the text; start is the index of that
            // placeholder, and the span over [start, start + 1) draws the arrow in its place.
            builder.append(addonTipText).append((char)0x20);
            int start = builder.length();
            Drawable rightArrowDrawable = XResourcesUtil.getDrawable(R.drawable.ic_chevron_right_14dp);
            int height = (int) tvAddonTip.getTextSize();
            // The arrow is scaled to the text height and keeps its aspect ratio. For example, an
            // intrinsic 20×40 drawable with a 30 px text size gets bounds 15×30.
            int width = (int) ((float)rightArrowDrawable.getIntrinsicWidth() / rightArrowDrawable.getIntrinsicHeight() * height);
            rightArrowDrawable.setBounds(0,0,width,height);
            builder.append("1")
                    .setSpan(new VerticalImageSpan(rightArrowDrawable),start,start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAddonTip.setText(builder);

            // The route is replaced only when the tip is shown; hiding keeps the previous route.
            this.addonTipAppRoute = addonTipAppRoute;
            addonTipAppVisibility = View.VISIBLE;
            //编辑模式下不更新运费凑单提示
            if (isEdit) {
                return;
            }
        }else{
            addonTipAppVisibility = View.GONE;
        }
        tvAddonTip.setVisibility(addonTipAppVisibility);
    }

    @Override public void toggleVipTip(boolean show, @NonNull VipTipsModel entry) {
        // Ignored when the tip view is not bound or the activity is closing.
        if(tvTip == null || mActivity.isFinishing()){
            return;
        }
        vipTipsAppRoute = entry.getRoute();
        vipTipsText = entry.getTitle();
        int vipTipVisibility = View.GONE;
        // The list and coupon bubble sit above the cart footer by default, or above the VIP strip
        // when it is shown.
        int bottomRuleId = R.id.rl_cart_foot;
        if(show){
            vipTipVisibility = View.VISIBLE;
            bottomRuleId = R.id.rlVipTips;
            // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
            tvTip.setText(Html.fromHtml(entry.getTitle()));
            if(XTextUtil.isNotEmpty(entry.getIcon())){
                ivVipTip.setVisibility(View.VISIBLE);
                XImageLoader.get().load(ivVipTip,entry.getIcon());
            }else{
                ivVipTip.setVisibility(View.GONE);
            }
        }
        rlVipTips.setVisibility(vipTipVisibility);
        //调整整个refreshLayout的位置
        RelativeLayout.LayoutParams rlListParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rlListParams.addRule(RelativeLayout.BELOW, R.id.tvAddonTip);
        rlListParams.addRule(RelativeLayout.ABOVE, bottomRuleId);
        refreshLayout.setLayoutParams(rlListParams);
        //调整领券容器的位置
        RelativeLayout.LayoutParams flParams =
                (RelativeLayout.LayoutParams) vsCouponIcon.getLayoutParams();
        // addRule overwrites the earlier ABOVE anchor in the stub's existing params, leaving its
        // other rules in place.
        flParams.addRule(RelativeLayout.ABOVE, bottomRuleId);
        vsCouponIcon.setLayoutParams(flParams);
    }

    private int couponIconVisibility;
    @Override public void toggleCouponIcon(boolean show , boolean isCouponFloatDiscount
            , @NonNull String couponAmount ,@NonNull String backgroundUrl) {
        this.isCouponFloatDiscount = isCouponFloatDiscount;
        if(show){
            // The stub is inflated once, and the two child views are looked up at that time.
            if (flCouponIconContainer == null) {
                flCouponIconContainer = (FrameLayout) vsCouponIcon.inflate();
                ivCouponBackground = (ImageView) flCouponIconContainer.findViewById(R.id.ivCouponBackground);
                tvCoupon = (TextView) flCouponIconContainer.findViewById(R.id.tvCoupon);
            }
            // Stops if inflation did not yield the expected views; tvCoupon is not part of this
            // check.
            boolean result = flCouponIconContainer != null && ivCouponBackground != null ;
            if(!result){
                return;
            }
            XImageLoader.get().load(ivCouponBackground,backgroundUrl);
            if(this.isCouponFloatDiscount){
                // The unit character gets its own size through COUPON_AMOUNT_UNIT_SP_SIZE and its
                // index range. A discount amount "8.5" gives "8.5折" with range 3 to 4; a cash
                // amount "20" gives "￥20" with range 0 to 1.
                XTextUtil.setSizeText(couponAmount + "折"
                        ,tvCoupon
                        ,COUPON_AMOUNT_UNIT_SP_SIZE
                        ,couponAmount.length(),couponAmount.length() + 1);
            }else{
                XTextUtil.setSizeText("￥" + couponAmount
                        ,tvCoupon
                        ,COUPON_AMOUNT_UNIT_SP_SIZE
                        ,0,1);
            }
            // Visibility is remembered as VISIBLE even in edit mode, where the bubble stays hidden
            // until edit mode ends.
            couponIconVisibility = View.VISIBLE;
            if (isEdit) {
                XViewUtil.setVisibility(View.GONE, flCouponIconContainer);
            } else {
                XViewUtil.setVisibility(View.VISIBLE, flCouponIconContainer);
            }
        }else{
            couponIconVisibility = View.GONE;
            // Hiding goes through the stub; if it has been inflated, ViewStub forwards the
            // visibility to the inflated bubble.
            vsCouponIcon.setVisibility(couponIconVisibility);
        }
    }

    @Override
    public void updateStraightDownPriceView(String straightDownPrice) {
        // An empty text removes the list's scrolling behavior and hides the app bar; a non-empty
        // text shows the bar and attaches ScrollingViewBehavior so the list is laid out below it.
        boolean isViewVisible = !XTextUtil.isEmpty(straightDownPrice);
        CoordinatorLayout.Behavior coordinateBehavior = null;
        int visibility = View.GONE;
        if (isViewVisible) {
            tvStraightDownTip.setText(straightDownPrice);
            coordinateBehavior = new AppBarLayout.ScrollingViewBehavior();
            visibility = View.VISIBLE;
        }

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) xlvList.getLayoutParams();
        layoutParams.setBehavior(coordinateBehavior);
        xlvList.setLayoutParams(layoutParams);
        vAppBar.setVisibility(visibility);
        if (isViewVisible) {
            // After the delay, the bar is expanded only if the first item is fully visible, that
            // is, the list is at its top; otherwise it collapses so the tip does not cover
            // scrolled content.
            vAppBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                        vAppBar.setExpanded(false);
                    } else {
                        vAppBar.setExpanded(true);
                    }
                }
            }, ADDON_TIP_EXPAND_ENSURE_DELAY);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Collapses the bar and turns nested scrolling off before jumping; the idle check in
        // initView's scroll listener turns nested scrolling back on. The item is placed at the top
        // edge with offset 0.
        vAppBar.setExpanded(false);
        xlvList.setNestedScrollingEnabled(false);
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void updateParentFragmentCartCount(int cartCount) {
        Fragment parentFragment = getParentFragment();
        // Only a parent implementing UpdateMallNavigationCount gets the count; otherwise the call
        // does nothing.
        if (parentFragment != null && parentFragment instanceof UpdateMallNavigationCount) {
            ((UpdateMallNavigationCount) parentFragment).updateCartCount(cartCount);
        }
    }

    public void initListener() {
        // Sets this fragment as the click listener on views that @OnClick also binds to onClick.
        tvCartSubmit.setOnClickListener(this);
        tvCartCollect.setOnClickListener(this);
        cbData.setOnClickListener(this);
        tvStraightDownTip.setOnClickListener(this);
        tvMenuEdit.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and only while a presenter exists.
        if (resultCode == Activity.RESULT_OK && getPresenter() != null) {
            if (requestCode == 95) {
                // Request code 95 updates the unread-cart message count, then refetches the cart
                // and the coupon data from the server.
                MessageFactory.getInstance().updataCount(MessageType.unreadcart);
                //从服务器刷新购物车数据
                getPresenter().getCart("current");
                getPresenter().getCouponConfigAndList();
            } else if (requestCode == 111 && data != null) {
                //处理重新选择规则后的逻辑
                String oldItemId = data.getStringExtra("oldItemId");
                String newItemId = data.getStringExtra("newItemId");
                boolean isPremium = data.getBooleanExtra("isPremium", false);
                getPresenter().editCartItemSpec(oldItemId, newItemId, isPremium);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter gets its own teardown call if one was created.
        if(cartAdapter != null ){
            cartAdapter.onDestroy();
        }
    }

    @Override public void onCountDownEnd() {
        // When a row's countdown ends, the cart is refetched so its prices and states are current.
        getPresenter().getCart("current");
    }

    @Override public void changeSelected(ArrayMap<String, String> selectedMap) {
        // An empty selection map is not sent to the presenter.
        if (!selectedMap.isEmpty()) {
            getPresenter().changeItemSelected(selectedMap);
        }

    }

    @Override public void toPushSelectSpecView(GoodsItemModel model,boolean isEditMode) {
        if (model != null) {
            pushSelectSpecView(model,isEditMode);
        }
    }

    @Override public void editModeNotifyDataSetChanged() {
        // The select-all box is synced only in edit mode, using edit-mode checks; rows are redrawn
        // in either mode.
        if (isEdit) {
            cbData.setChecked(getPresenter().getSelectAllStatus(true));
        }
        cartAdapter.notifyDataSetChanged();
    }

    @Override public void onLongClickListener(CartGroupModel group,int position) {
        getPresenter().handleItemCollectAndDelete(group,position);
    }

    @Override public void changeItemCount(String oldItemId,String newItemId) {
        getPresenter().changeItemCount(oldItemId,newItemId);
    }



    /**
     * @info 进入选择规则界面
     */
    private void pushSelectSpecView(GoodsItemModel model,boolean isEditMode) {
        EventStatisticsUtil.onUMEvent("clickSpecButtonOnCartPage");
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName).action("打开规格选择器").actionParam("goods_id",model.getGoods_id()).isOutpoint("1").build());
        //select_mode：0 = 弹出规格选择器、1 = 跳转商品选择页。
        if (model.getSpec_select_mode() == 0) {
            GoodsSpecHelper.GoodsSpecBean specBean = new GoodsSpecHelper.GoodsSpecBean();
            specBean.goodsID = model.getGoods_id();
            // The popup is always built in edit mode; the caller's isEditMode flag is passed only
            // to editCartItemSpec when the user picks a new spec.
            specBean.isEditMode = true;
            SelectGoodsSpecPopWindow specPopWindow = new SelectGoodsSpecPopWindow(mActivity, specBean);
            specPopWindow.setEditData(model.getItem_id(), model.getSpec_key());
            specPopWindow.showAsDropDown(xlvList);
            specPopWindow.setOnEditSpecListener(new SelectGoodsSpecPopWindow.OnEditSpecListener() {
                @Override public void onEdit(String oldItemId, String newItemId) {
                    getPresenter().editCartItemSpec(oldItemId, newItemId,isEditMode);
                }
            });
        } else if (model.getSpec_select_mode() == 1) {
            SingleSelectGoodsItemActivity.goActivity(mActivity, model.getGoods_id(),
                    model.getItem_id(), isEditMode);
        }
    }

    /**
     * Built lazily by getStatisticInfo and then reused.
     */
    private ArrayMap<String, String> statisticInfo;
    private CartGroupRecycleAdapter cartAdapter;

    @Override
    public ArrayMap<String, String> getStatisticInfo() {
        // Created on the first call with the page name, and the same map is returned afterward.
        if (statisticInfo == null) {
            statisticInfo = new ArrayMap<>();
            statisticInfo.put("PAGE_NAME", pageName);
        }
        return statisticInfo;
    }

    /**
     * Shared by the scroll, straight-down-tip and top-click logic, and set in initView.
     */
    private LinearLayoutManager layoutManager;

    /**
     * 点击tabHost，执行滑动到顶部操作
     */
    @Override
    public void topClick() {
        //空购物车视图显示时, 顶部点击无效
        if (llContainer != null && llContainer.getVisibility() == View.GONE) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }


}
