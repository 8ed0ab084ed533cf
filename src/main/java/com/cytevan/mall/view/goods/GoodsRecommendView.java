/*
 * Builds the recommended-goods block of a goods detail page: each group of goods is split into
 * pages of six cards, two rows of three, shown in a ViewPager with a FlowIndicator for the page
 * position. The constructors inflate and size the views first; setData then builds the tabs
 * through initRadioGroup, inflates every page into recommendViews keyed by group index, and shows
 * the first group that has goods. When there are two or more groups, radio tabs whose ids equal
 * the group index swap the pager adapter to that group's pages. Card clicks and page swipes send
 * tracking events tagged with goodsId and the current tab title.
 */
package com.cytevan.mall.view.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.collection.SparseArrayCompat;
import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.business_center.models.mall.GoodsGroupModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.adapter.MyPagerAdapter;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.FlowIndicator;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.core.support.widgets.ViewPagerCompat;
import com.cytevan.mall.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情-推荐商品
 */

public class GoodsRecommendView extends LinearLayout {

    /**
     * Pages per group, keyed by the group's index in the list given to setData. Groups with no
     * goods get no entry, so keys can have gaps. SparseArrayCompat keeps keys sorted, so keyAt(0)
     * is the lowest index that has goods.
     */
    private SparseArrayCompat<List<View>> recommendViews = new SparseArrayCompat<>();
    /**
     * Card width and height in pixels, computed once in initView from the screen width; every card
     * and the pager height derive from them.
     */
    private int itemW;
    private int itemH;
    private FlowIndicator flowIndicator;
    private RadioGroup rgTab;
    private TextView tvTitle;
    private ViewPagerCompat viewPager;
    private String goodsId;
    /**
     * Title of the group the pager currently shows; used only as the label in page-swipe tracking
     * events.
     */
    private String currentTab = "";

    public GoodsRecommendView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates one goods card at itemW by itemH with a square cover, fills in the name and prices,
     * and wires a click that tracks and navigates. The position argument is whatever the caller
     * passes; setData passes the page number j.
     */
    private View createSubPageView(final GoodsModel goods, final int position, final String title) {
        View subView = LayoutInflater.from(getContext()).inflate(R.layout.goodsdetail_recommend_item, null);
        subView.setLayoutParams(new LayoutParams(itemW, itemH));
        RoundedView ivCover = subView.findViewById(R.id.iv_recommend_cover);
        ivCover.setLayoutParams(new LayoutParams(itemW, itemW));
        TextView tvName = subView.findViewById(R.id.tv_recommend_name);
        TextView tvPriceReal = subView.findViewById(R.id.tv_recommend_sale_price);
        TextView tvPriceLow = subView.findViewById(R.id.tvVipPrice);
        tvName.getLayoutParams().width = itemW;

        ivCover.setImageURL(goods.getPreview().getCover());

        tvName.setText(goods.getPreview().getName());

        String realPriceValue = "￥" + XDecimalUtil.priceString(goods.getPreview().getMall_price());
        tvPriceReal.setText(realPriceValue);
        if (goods.getPreview().getLowest_price() == null) {
            tvPriceLow.setVisibility(GONE);
        } else {
            String lowPriceValue = "￥" + XDecimalUtil.priceString(goods.getPreview().getLowest_price().doubleValue());
            // Hides the lowest price when both price strings plus a dp18 gap would not fit in the
            // card width. For example, with itemW 300 px, text widths 150 and 120 px and a 36 px
            // gap, offset is 6, which is not below zero, so the lowest price is hidden.
            float offset = XViewUtil.getTextWidth(realPriceValue, tvPriceReal.getTextSize())
                    + XViewUtil.getTextWidth(lowPriceValue, tvPriceLow.getTextSize())
                    + XResourcesUtil.getDimensionPixelSize(R.dimen.dp18)
                    - itemW;
            if (offset >= 0) {
                // 宽度超出不显示
                tvPriceLow.setVisibility(GONE);
            } else {
                tvPriceLow.setVisibility(VISIBLE);
                tvPriceLow.setText(lowPriceValue);
            }
        }

        subView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品")
                        .pageParam(goodsId)
                        .action("点击" + title + "商品")
                        .actionParam("position", "" + position)
                        .actionParam("goods_id", goods.getGoods_id())
                        .isOutpoint("1")
                        .build()
                );

                //总埋点
                EventStatisticsUtil.onEvent("clickRecommandGoodsOnGoodsDetails", "goodsId", goodsId, "title", title);

                // A non-empty app route wins; otherwise the goods id opens the standard goods
                // detail screen. Both casts require the view's context to be an Activity.
                if(XTextUtil.isNotEmpty(goods.getApp_route())){
                    RouteProxy.goActivity((Activity) getContext(),goods.getApp_route());
                }else{
                    RouteUtil.Companion.gotoGoodsDetail((Activity) getContext(), goods.getGoods_id(), "", 0, "");
                }
            }
        });
        return subView;
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_goods_recommends, this, true);
        // Three cards share the screen width minus dp50 of spacing, with integer division. For
        // example, a 1080 px screen with dp50 at 150 px gives itemW 310, and itemH is 310 plus
        // dp78.
        itemW = ((XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp50)) / 3);
        itemH = itemW + XResourcesUtil.getDimensionPixelSize(R.dimen.dp78);
        viewPager = (ViewPagerCompat) findViewById(R.id.vp_recommend);
        rgTab = findViewById(R.id.rg);
        // The pager is exactly two card rows tall plus dp15, which matches a six-card page.
        viewPager.getLayoutParams().height = itemH * 2 + XResourcesUtil.getDimensionPixelSize(R.dimen.dp15);
        flowIndicator = (FlowIndicator) findViewById(R.id.f_indicator);
        tvTitle = findViewById(R.id.tv_title);
    }

    /**
     * 设置数据
     * @param recommandGroup
     * @param goodsId
     */
    public void setData(List<GoodsGroupModel> recommandGroup, final String goodsId) {
        // Kept for the tracking events fired later by card clicks and page swipes.
        this.goodsId = goodsId;
        // Tabs are built before the pages; their ids are the same group indexes used below as keys
        // in recommendViews.
        initRadioGroup(recommandGroup);
        for (int i = 0; i < recommandGroup.size(); i++) {
            String title = recommandGroup.get(i).getTitle();
            List<GoodsModel> goods = recommandGroup.get(i).getGoods();
            if (!XUtil.isEmpty(goods)) {
                List<View> pageList = new ArrayList<>();
                int goodsSize = goods.size();
                int pageSize; // 页数
                // Ceiling of goodsSize / 6: 12 goods give 2 pages, 13 give 3.
                if (goodsSize % 6 == 0) {
                    pageSize = goodsSize / 6;
                } else {
                    pageSize = 1 + goodsSize / 6;
                }
                for (int j = 0; j < pageSize; j++) {
                    AutoWrapLayout layout = (AutoWrapLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_goods_recommend_sub, null);

                    // 每页共6个 2*3
                    for (int k = 0; k < 6; k++) {
                        // Maps slot k of page j to a list index. On the last page, slots past
                        // goodsSize stay empty; for example, 13 goods leave the third page with
                        // only index 12.
                        int reallyIndex = j * 6 + k;
                        if (reallyIndex < goodsSize) {
                            View v = createSubPageView(goods.get(reallyIndex), j, title);
                            layout.addView(v);
                        }
                    }
                    pageList.add(layout);
                }
                recommendViews.put(i, pageList);
            }
        }


        // No group had goods, so the whole block is hidden and no adapter or page listener is set.
        if (recommendViews.size() == 0) {
            setVisibility(GONE);
            return; // 无数据
        }

        // Starts on the first group that has goods.
        int firstGroup = recommendViews.keyAt(0);
        // valueAt(0) is the page list of firstGroup, because both read the lowest key.
        viewPager.setAdapter(new MyPagerAdapter(recommendViews.valueAt(0)));
        if (recommandGroup.get(firstGroup) != null) {
            currentTab = recommandGroup.get(firstGroup).getTitle();
        }
        viewPager.setCurrentItem(0);
        int pagerCount = recommendViews.valueAt(0).size();
        // The indicator appears only for groups with more than one page.
        if (pagerCount > 1) {
            flowIndicator.setCount(pagerCount);
            flowIndicator.setVisibility(VISIBLE);
        } else {
            flowIndicator.setVisibility(GONE);
        }
        // Logs each swipe with the current tab title and moves the indicator to the selected page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(final int position) {

                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品")
                        .pageParam(goodsId)
                        .action("滑动查看" + currentTab)
                        .actionParam("page", "" + position)
                        .build()
                );

                flowIndicator.setSeletion(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * With two or more groups, replaces the plain title with one radio tab per group. With exactly
     * one group, puts its title in tvTitle. With none, changes nothing.
     */
    private void initRadioGroup(final List<GoodsGroupModel> recommandGroup) {
        int groupSize = recommandGroup.size();
        if (groupSize > 1) {
            tvTitle.setVisibility(GONE);
            rgTab.setVisibility(VISIBLE);
            rgTab.removeAllViews();
            // Tabs split the screen width evenly; for example, 3 groups on 1080 px give 360 px
            // each. All buttons share one LayoutParams instance.
            int tabWidth = XScreenUtil.getScreenWidth() / groupSize;
            LayoutParams lp = new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
            for (int i = 0; i < groupSize; i++) {
                String title = recommandGroup.get(i).getTitle();
                RadioButton rb = createRadioButton(title, i);
                rb.setLayoutParams(lp);
                rgTab.addView(rb);
            }
            rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // radioButton 点击事件

                    // 换viewpager适配器数据
                    XLogUtil.log().d("recommend__rb_" + checkedId);
                    // A group with no goods has no entry, so selecting its tab returns early and
                    // the pager keeps the previous group's pages.
                    if (XUtil.isEmpty(recommendViews.get(checkedId))) {
                        return;
                    }
                    int pageSize = recommendViews.get(checkedId).size();
                    if (recommendViews.indexOfKey(checkedId) >= 0) {
                        // A new adapter replaces the old one, and the pager and indicator are both
                        // reset to page 0 so they agree.
                        viewPager.setAdapter(new MyPagerAdapter(recommendViews.get(checkedId)));
                        if (recommandGroup.get(checkedId) != null) {
                            currentTab = recommandGroup.get(checkedId).getTitle();
                        }
                        viewPager.setCurrentItem(0);
                        if (pageSize > 1) {
                            flowIndicator.setCount(pageSize);
                            flowIndicator.setVisibility(VISIBLE);
                        } else {
                            flowIndicator.setVisibility(GONE);
                        }
                        flowIndicator.setSeletion(0);
                    }
                }
            });
        } else if (groupSize == 1) {
            tvTitle.setText(recommandGroup.get(0).getTitle());
        }

    }

    /**
     * Makes a text-only tab with a transparent button drawable and a color state list for the
     * checked style. Its id is set to the group index, so onCheckedChanged can use checkedId
     * directly as a key.
     */
    private RadioButton createRadioButton(String name, int checkId) {
        RadioButton tabRb = new RadioButton(getContext());
        tabRb.setTextColor(XResourcesUtil.getColorStateList(R.drawable.btn_textcolor_333333_pink));
        tabRb.setText(name);
        tabRb.setGravity(Gravity.CENTER);
        tabRb.setButtonDrawable(XResourcesUtil.getDrawable(android.R.color.transparent));
        tabRb.setTextSize(TypedValue.COMPLEX_UNIT_PX, XResourcesUtil.getDimensionPixelSize(R.dimen.sp14));
        tabRb.setId(checkId);

        // Tab 0 is checked before initRadioGroup attaches its listener, so this check fires no
        // onCheckedChanged; setData loads the first pages itself.
        if (checkId == 0) {
            tabRb.setChecked(true);
        }
        return tabRb;
    }
}
