/*
 * Shows an ad group as a header with an optional link, a horizontal image carousel, and a text
 * block with the title, desc and price of one item. The text tracks the page after the current
 * one, so the text, a tap on the text block and a tap on a page each resolve an item from the
 * pager position. A Handler runs autoScrollTask repeatedly. It is posted on attach and on activity
 * resume, and removed on detach and on pause. pageChangeListener is kept in a field so the next
 * bind can remove it before adding a new one.
 */
package com.cytevan.mall.adapter.viewholder;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.widgets.banner.BaseBannerPagerAdapter;
import com.cytevan.core.business_center.widgets.banner.BaseBannerView;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.core.support.widgets.ViewPagerCompat;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.interfaces.IActivityLifecycle;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.List;

public class L3CViewHolder extends BaseAdViewHolder implements IActivityLifecycle {
    /**
     * Delay between auto-scroll steps, in milliseconds as Handler.postDelayed expects.
     */
    private static int AUTO_SCROLL_INTERVAL = 4000;// 滚动间隔时间
    private ViewPagerCompat viewPager; // 轮播图
    private TextView groupTitleView;
    private TextView titleView;
    private TextView descView;
    private TextView priceView;
    private View groupTitleContainer;
    private ImageView linkIcon;
    private View contentView;
    /**
     * Created on the thread that builds the holder, so autoScrollTask runs on that thread's
     * Looper.
     */
    private Handler handler = new Handler();
    private ViewPager.OnPageChangeListener pageChangeListener;

    public L3CViewHolder(View itemView) {
        super(itemView);
        viewPager = (ViewPagerCompat) XViewUtil.findById(itemView, R.id.vp_c);
        groupTitleView = (TextView) XViewUtil.findById(itemView, R.id.tv_group_title);
        titleView = (TextView) XViewUtil.findById(itemView, R.id.tv_title);
        descView = (TextView) XViewUtil.findById(itemView, R.id.tv_desc);
        priceView = (TextView) XViewUtil.findById(itemView, R.id.tv_text);
        groupTitleContainer = XViewUtil.findById(itemView, R.id.v_group_title);
        linkIcon = (ImageView) XViewUtil.findById(itemView, R.id.iv_title_link);
        contentView = XViewUtil.findById(itemView, R.id.v_content);
        // 轮播图高度=(屏幕宽度-左边距-右边距)/3
        int leftMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp54);
        int rightMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp18);
        int width = (XScreenUtil.getScreenWidth() - leftMargin - rightMargin) / 3;

        // The pager's height is set to the computed width. On a 1080 px screen where dp54 is 162
        // px and dp18 is 54 px, that gives (1080 - 162 - 54) / 3 = 288 px.
        viewPager.getLayoutParams().height = width;
        // Keeps three pages built on each side of the current one, so neighbouring visible pages
        // are not rebuilt while scrolling.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setViewTouchMode(true);

        // 注册图片轮播任务
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(autoScrollTask);
            }
        });
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        return new L3CViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m_l3_c, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean object) {
        final BaseAdSectionBean baseAdSectionBean = (BaseAdSectionBean) object;
        final List<MallAdItemModel> items = baseAdSectionBean.adGroup.getItems();

        groupTitleView.setText(baseAdSectionBean.adGroup.getTitle());

        // title是否可以跳转
        final boolean groupTitleClickable = XTextUtil.isNotEmpty(baseAdSectionBean.adGroup.app_route);
        // Without a route, the link icon is hidden. The container's listener is cleared and
        // clickable is reset, because setOnClickListener(null) leaves a view clickable.
        if (groupTitleClickable) {
            linkIcon.setVisibility(View.VISIBLE);
            final String route = baseAdSectionBean.adGroup.app_route;
            groupTitleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEvent(baseAdSectionBean.adGroup.getReport_param());
                    RouteProxy.goActivity(activity, route);
                }
            });
        } else {
            linkIcon.setVisibility(View.GONE);
            groupTitleContainer.setOnClickListener(null);
            groupTitleContainer.setClickable(false);
        }

        // 滚动文字轮播
        final int size = items.size();
        // A new adapter is built for each bind, so the pager always reflects the current list.
        BaseBannerPagerAdapter adapter = new GoodsPagerAdapter(items);
        adapter.setUpViewViewPager(viewPager);
        viewPager.setAdapter(adapter);
        // Drops the listener from the previous bind, so old item lists do not keep updating the
        // text views.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shows the item after the selected page. With 5 items, position 4 maps to index
                // (4 + 1) % 5 = 0.
                int index = (position + 1) % size;
                MallAdItemModel model = items.get(index);
                titleView.setText(model.getTitle());
                descView.setText(model.getDesc());
                priceView.setText("\uffe5" + model.getText());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        adapter.setPageClickListener(new BaseBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Page taps use the position exactly as the adapter reports it, without the +1
                // offset used for the text.
                setEvent(items.get(position).getReport_param());
                RouteProxy.goActivity(activity, items.get(position).getApp_route());
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same +1 offset as onPageSelected, so tapping the text block opens the
                // item whose text is shown.
                int index = (viewPager.getCurrentItem() + 1) % size;
                MallAdItemModel model = items.get(index);
                setEvent(model.getReport_param());
                RouteProxy.goActivity(activity, model.getApp_route());
            }
        });
    }


    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward. When the next page would be the adapter's last one, it jumps
            // to page 0 without animation instead. With a count of 5 and current page 3, the next
            // page would be 4, which equals 5 - 1, so it jumps to 0. The task reposts itself in
            // both branches and stops only through removeCallbacks.
            int curPosition = viewPager.getCurrentItem() + 1;
            if (curPosition == viewPager.getAdapter().getCount() - 1) { // 滑到最后一张图片时，下次的图片序号为0
                viewPager.setCurrentItem(0, false);
                handler.postDelayed(this, AUTO_SCROLL_INTERVAL);
            } else {
                viewPager.setCurrentItem(curPosition);
                handler.postDelayed(this, AUTO_SCROLL_INTERVAL);
            }
        }
    };

    @Override
    public void onPause() {
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onResume() {
        handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
    }

    /**
     * Builds each carousel page from item_m_l3_c_img and loads the item's image into its rounded
     * image view.
     */
    public class GoodsPagerAdapter extends BaseBannerPagerAdapter<MallAdItemModel> {

        public GoodsPagerAdapter(List<MallAdItemModel> models) {
            super(models, true, R.layout.item_m_l3_c_img);
        }

        @Override
        public View convert(View view, MallAdItemModel model, int position) {
            RoundedView ivGoods = (RoundedView) ViewHolder.get(view, R.id.iv_goods);
            ivGoods.setImageURL(model.getImage().getUrl());

            return view;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page is set to take this fixed fraction of the pager's width, so several pages
            // show side by side.
            return 0.32448378f;
        }
    }

}
