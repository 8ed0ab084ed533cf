/*
 * Hosts three tabs (goods, brand and service), each backed by a fragment shown in fl_main, and
 * clickView switches between them. initData adds the goods fragment, creates a badge dot on each
 * tab icon, starts loadNewestIds, and then jumps to the brand or service tab if the launching
 * Intent asks for one. loadNewestIds compares each tab's latest id from the server with the id
 * stored in shared preferences, and shows a tab's badge when that id has changed. currentTab is
 * shared by clickView, getCurrentTab and loadNewestIds. isInit keeps the tab switches made during
 * initData out of the tab-click analytics, while onResume and onPause log enter and out hits for
 * the current tab.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.NewBaseActivity;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.BadgePointUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.BadgeView;
import com.cytevan.mall.R;
import com.cytevan.mall.fragment.PopularBrandFragment;
import com.cytevan.mall.fragment.PopularGoodsFragment;
import com.cytevan.mall.fragment.PopularServiceFragment;
import com.cytevan.mall.model.NewestIdsModel;
import com.cytevan.mall.network.MallAdvertisingApi;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * description: 常购清单
 */
public class PopularGoodsActivity extends NewBaseActivity {

    /**
     * whichTab should be one of the three tab constants; initData compares the extra against
     * BRAND_TAB and SERVICE_TAB.
     */
    public static void goActivity(Activity activity,String whichTab){
        Intent intent = new Intent(activity, PopularGoodsActivity.class).putExtra("currentTab",whichTab);
        BaseActivity.startGoActivity(activity,intent,-1000);

    }
    /**
     * Maps currentTab to the label used in analytics. Any value other than brand or service,
     * GOODS_TAB included, yields the goods label, so "service" gives "服务" and "goods" gives "商品".
     */
    private String getCurrentTab(){
        return currentTab.equals(BRAND_TAB) ? "品牌" :  currentTab.equals(SERVICE_TAB) ? "服务" : "商品";
    }

    /**
     * These fields are filled, and cleared again, by PopularGoodsActivity_ViewBinding.
     */
    @BindView(R.id.fl_main)   FrameLayout flMain;
    @BindView(R.id.iv_goods)  ImageView      ivGoods;
    @BindView(R.id.tv_goods)  TextView       tvGoods;
    @BindView(R.id.rl_goods)  RelativeLayout rlGoods;
    @BindView(R.id.rl_brand)  RelativeLayout rlBrand;
    @BindView(R.id.rl_serve)  RelativeLayout rlServe;
    @BindView(R.id.iv_brand)  ImageView      ivBrand;
    @BindView(R.id.tv_brand)  TextView       tvBrand;
    @BindView(R.id.iv_serve)  ImageView      ivServe;
    @BindView(R.id.tv_serve)  TextView       tvServe;

    /**
     * Each fragment is created on first use and reused on later switches to its tab.
     */
    PopularGoodsFragment   popularGoodsFragment;
    PopularBrandFragment  popularBrandFragment;
    PopularServiceFragment popularServiceFragment;

    /**
     * Created in initPoint on the tab icons; clickView and loadNewestIds call setVisibility on
     * them, so initPoint has to run before either.
     */
    BadgeView goodsPoint;
    BadgeView brandPoint;
    BadgeView servicePoint;

    /**
     * Preference keys that hold the last id seen for each tab.
     */
    private final String GOODSKEY   =  "GOODSKEY";
    private final String BRANDKEY   =  "BRANDKEY";
    private final String SERVICEKEY   =  "SERVICEKEY";

    public static final  String PAGE_NAME  = "常购清单";
    public static final  String GOODS_TAB  = "goods";
    public static final  String BRAND_TAB  = "brand";
    public static final  String SERVICE_TAB   = "service";
    /**
     * Holds one of the tab constants. It is set from the Intent in initData and then by clickView.
     */
    private String currentTab; //当前页面

    /**
     * True only while initData runs, so the clickView calls made from there skip the badge
     * clearing and the analytics hit.
     */
    private boolean isInit = true;
    @Override protected void initData() {
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(popularGoodsFragment==null){
            popularGoodsFragment =  PopularGoodsFragment.newInstance();
        }
        // The first fragment is added rather than replaced, because fl_main is empty at this
        // point.
        localFragmentTransaction.add(R.id.fl_main, popularGoodsFragment);
        // The commit goes through even if the activity's state has already been saved; the
        // transaction may then be lost on restore.
        localFragmentTransaction.commitAllowingStateLoss();
        // The goods tab starts out highlighted to match the fragment just added.
        ivGoods.setSelected(true);
        tvGoods.setSelected(true);
        initPoint();
        loadNewestIds();
        currentTab = getIntent().getStringExtra("currentTab");
        // Any other value, for example GOODS_TAB, leaves the goods fragment in place. BRAND_TAB
        // swaps in the brand fragment through the normal click path.
        if(currentTab.equals(BRAND_TAB))
            clickView(rlBrand);
        if(currentTab.equals(SERVICE_TAB)){
            clickView(rlServe);
        }
        // From here on, tab switches report analytics.
        isInit = false;


    }

    @Override protected void initView() {
        setTitle(PAGE_NAME);
    }

    /**
     * The null checks make a repeated call leave the existing badges alone.
     */
    void initPoint() {
        if (goodsPoint == null)
            goodsPoint = BadgePointUtil.getSmallBadge(mContext,ivGoods);
        if (brandPoint == null)
            brandPoint = BadgePointUtil.getSmallBadge(mContext,ivBrand);
        if (servicePoint == null)
            servicePoint = BadgePointUtil.getSmallBadge(mContext,ivServe);

    }


    @Override public int onCreateViewLayoutId() {
        return R.layout.popular_main;
    }

    /**
     * The previous tab's label is captured before currentTab changes, so analytics can report the
     * switch. Going from goods to brand sends pageParam 商品 and tab 品牌.
     */
    @OnClick(value = {R.id.rl_goods,R.id.rl_brand,R.id.rl_serve}) void clickView(View v) {
        String lastTabUmeng = getCurrentTab();
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        int viewId = v.getId();
        if (viewId == R.id.rl_goods) {

                currentTab = GOODS_TAB;
                selectView(v);
                if(popularGoodsFragment==null){
                    popularGoodsFragment = PopularGoodsFragment.newInstance();
                }
                // replace removes whatever fragment fl_main holds; the instance survives in its
                // field for reuse.
                localFragmentTransaction.replace(R.id.fl_main, popularGoodsFragment);
                // Opening a tab clears its own badge.
                goodsPoint.setVisibility(View.GONE);

        } else if (viewId == R.id.rl_brand) {

                currentTab = BRAND_TAB;
                selectView(v);
                if(popularBrandFragment==null){
                    popularBrandFragment = PopularBrandFragment.newInstance();
                }
                localFragmentTransaction.replace(R.id.fl_main, popularBrandFragment);
                brandPoint.setVisibility(View.GONE);
        } else if (viewId == R.id.rl_serve) {

                currentTab = SERVICE_TAB;
                selectView(v);
                if(popularServiceFragment==null){
                    popularServiceFragment = PopularServiceFragment.newInstance();
                }
                localFragmentTransaction.replace(R.id.fl_main, popularServiceFragment);
                servicePoint.setVisibility(View.GONE);
        }
        // When finishing, the transaction is dropped, but currentTab and the highlight have
        // already changed.
        if (isFinishing()) return;

        localFragmentTransaction.commitAllowingStateLoss();

        // After setup, the badge of the tab being left is also cleared, and then the switch is
        // logged.
        if(!isInit){
            if (lastTabUmeng.equals("商品")) {
                goodsPoint.setVisibility(View.GONE);
            }
            if (lastTabUmeng.equals("品牌")) {
                brandPoint.setVisibility(View.GONE);
            }
            if (lastTabUmeng.equals("服务")) {
                servicePoint.setVisibility(View.GONE);
            }
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .pageParam(lastTabUmeng)
                    .action("点击tabbar")
                    .actionParam("tab", getCurrentTab())
                    .build());
        }
    }

    /**
     * Clears all six icon and text states, then highlights the pair for the clicked container. An
     * unknown id leaves no tab highlighted.
     */
    void selectView(View view) {
        ivGoods.setSelected(false);
        tvGoods.setSelected(false);
        ivBrand.setSelected(false);
        tvBrand.setSelected(false);
        ivServe.setSelected(false);
        tvServe.setSelected(false);
        int viewId = view.getId();
        if (viewId == R.id.rl_goods) {
                ivGoods.setSelected(true);
                tvGoods.setSelected(true);
        } else if (viewId == R.id.rl_brand) {
                ivBrand.setSelected(true);
                tvBrand.setSelected(true);
        } else if (viewId == R.id.rl_serve) {
                ivServe.setSelected(true);
                tvServe.setSelected(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs leaving the page with the label of the tab open at that moment.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(getCurrentTab())
                .action("out")
                .build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs entering the page with the current tab label, on each resume.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(getCurrentTab())
                .action("enter")
                .build());
    }

    /**
     * For each tab, a non-empty id that differs from the stored one shows the badge, unless that
     * tab is open, and saves the new id. Suppose the stored goods id is "12" and the server
     * returns "15" while the brand tab is open. The goods badge appears and "15" is saved, so a
     * later "15" shows no badge.
     */
    void loadNewestIds() {
        RxRetrofit.Builder.newBuilder(mContext).build()
                .load(MallAdvertisingApi.getNewestIds())
                .compose(RxHelper.<NewestIdsModel>applySchedule())
                .subscribe(new RxSubscriber<NewestIdsModel>() {
                    @Override public void onNext(NewestIdsModel data) {

                        String goods = data.getGoods();
                        if (!goods.equals(XSharePreferencesUtil.getString(GOODSKEY, "")) && !XTextUtil.isEmpty(goods)) {
                            boolean show = true;
                            if (currentTab.equals(GOODS_TAB))
                                show = false;
                            goodsPoint.setVisibility(show ? View.VISIBLE : View.GONE);


                            XSharePreferencesUtil.put(GOODSKEY, goods);
                        }
                        String brand = data.getBrand();
                        if (!brand.equals(XSharePreferencesUtil.getString(BRANDKEY, "")) && !XTextUtil.isEmpty(brand)) {

                            boolean show = true;
                            if (currentTab.equals(BRAND_TAB))
                                show = false;
                            brandPoint.setVisibility(show ? View.VISIBLE : View.GONE);
                            XSharePreferencesUtil.put(BRANDKEY, brand);
                        }
                        String service = data.getService();
                        if (!service.equals(XSharePreferencesUtil.getString(SERVICEKEY, "")) && !XTextUtil.isEmpty(service)) {

                            boolean show = true;
                            if (currentTab.equals(SERVICE_TAB))
                                show = false;
                            servicePoint.setVisibility(show ? View.VISIBLE : View.GONE);

                            XSharePreferencesUtil.put(SERVICEKEY, service);
                        }

                    }
                    // This override adds nothing beyond the superclass's handling.
                    @Override
                    protected void onFinally() {
                        super.onFinally();
                    }
                });
    }
}
