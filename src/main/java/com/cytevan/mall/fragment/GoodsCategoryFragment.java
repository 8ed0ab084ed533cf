/*
 * Shows a two-level category browser: a column of first-level tabs built into a LinearLayout
 * beside a VerticalViewPager that holds one GoodsCategoryListFragment per first-level category.
 * initView sets up the toolbar and asks the presenter for first-level data. When the presenter
 * calls onLoadGoodsCategoryLevel1Success, the tabs and pages are built from the presenter's list.
 * Tab clicks and page changes both go through selectLevel1, which keeps the highlighted tab and
 * selectedLevel1Index in step, and that index is kept across recreation in the saved state bundle.
 * When opened from the mall index, the fragment hides the action bar, shows its own toolbar and
 * attaches tab and statistics lifecycle delegates.
 */
package com.cytevan.mall.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate;
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy;
import com.cytevan.core.business_center.fragment.delegate.NavigationStatisticDelegate;
import com.cytevan.core.business_center.fragment.delegate.TabFragmentDelegate;
import com.cytevan.core.business_center.models.slot.RouterIconModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.VerticalViewPager;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.adapter.GoodsCategoryFragmentAdapter;
import com.cytevan.mall.interfaces.UpdateToolBar;
import com.cytevan.mall.model.GoodsCategoryLevel1Model;
import com.cytevan.mall.presenter.GoodsCategoryPresenter;
import com.cytevan.mall.presenter.GoodsCategoryProtocol;
import com.cytevan.mall.view.MallIndexToolBarView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryFragment extends NewBaseMvpFragment<GoodsCategoryProtocol.Presenter> implements GoodsCategoryProtocol.View, NavigationStatisticDelegate.NavigationStatisticHost, UpdateToolBar {
    private static final String allCategoriesTitle = "商城全部分类";
    /**
     * Bundle key for the selected tab index, written by onSaveInstanceState and read by
     * onCreateViewLayoutId.
     */
    private static final String sideBarIndexKey = "keyFirstLevelSideBarIndex";
    private static final int defaultValue = 1;

    @BindView(R2.id.ll_goods_category_level1)
    LinearLayout llGoodsCategoryLevel1;
    @BindView(R2.id.viewpager)
    VerticalViewPager viewPager;
    @BindView(R2.id.vToolBar)
    MallIndexToolBarView vToolBar;

    /**
     * Index of the highlighted first-level tab. It is 0 unless restored from saved state, and
     * addLevel1Tabs applies it once the tabs exist.
     */
    private int selectedLevel1Index;
    /**
     * pinkColor and grayColor are resolved in onCreate and backgroundColor in initView;
     * selectLevel1 applies them to the selected tab and to the other tabs.
     */
    private int pinkColor;
    private int grayColor;
    private int backgroundColor;

    /**
     * Used as the statistics page name, as the toolbar event page and as the page in click
     * tracking.
     */
    private String pageName = "商城全部分类";
    /**
     * Built on first request and then reused.
     */
    private ArrayMap<String, String> statisticInfo;

    private static final String fromMallIndexKey = "from_mall_index";

    /**
     * customIcon and searchText are cached so values that arrive before the toolbar is bound, or
     * while the fragment is hidden, can be applied later by initView and onHiddenChanged.
     */
    private RouterIconModel customIcon;
    private String searchText = "";
    /**
     * Defaults to true if the arguments lack the key; newInstance always writes it.
     */
    private boolean fromMallIndex;

    public static Fragment newInstance(boolean fromMallIndex){
        Bundle bundle = new Bundle();
        bundle.putBoolean(fromMallIndexKey,fromMallIndex);
        Fragment fragment = new GoodsCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ArrayMap<String, String> getStatisticInfo() {
        if (statisticInfo == null) {
            statisticInfo = new ArrayMap<>();
            statisticInfo.put("PAGE_NAME", pageName);
        }
        return statisticInfo;
    }

    @Override
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        // From the mall index, both the tab delegate and the navigation statistics delegate are
        // combined in a proxy. Otherwise no delegate is returned.
        if (fromMallIndex) {
            TabFragmentDelegate tabFragmentDelegate = new TabFragmentDelegate(this,false,true);
            LifecycleDelegateProxy proxy = new LifecycleDelegateProxy();
            proxy.addDelegate(tabFragmentDelegate);
            proxy.addDelegate(new NavigationStatisticDelegate(this));
            return proxy;
        } else {
            return null;
        }
    }

    @Override
    protected void initView(View rootView) {
        backgroundColor = getResources().getColor(R.color.bg_f8f8f8);
        getSupportActionBar().setTitle("全部分类");

        // The mall-index variant swaps the action bar for the custom toolbar and applies the
        // cached icon and search text.
        if(fromMallIndex){
            getSupportActionBar().setVisibility(View.GONE);
            vToolBar.setVisibility(View.VISIBLE);
            vToolBar.setEventPage(pageName,"品类");
            if(customIcon != null){
                vToolBar.showCustomIcon(customIcon);
            }else {
                vToolBar.hideCustomIcon();
            }
            vToolBar.setSearchViewText(searchText);
        }else {
            getSupportActionBar().setVisibility(View.VISIBLE);
            vToolBar.setVisibility(View.GONE);
        }
        // Only starts the load; tabs and pages appear when the presenter reports success.
        getPresenter().loadGoodsCategoryLevel1();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // fromMallIndex is read before super.onCreate so it is already set while the base class's
        // onCreate runs.
        Bundle bundle = getArguments();
        if(bundle != null){
            fromMallIndex = bundle.getBoolean(fromMallIndexKey,true);
        }
        super.onCreate(savedInstanceState);
        // Without a context the two text colors stay 0.
        if(getContext() == null){
            return;
        }
        pinkColor = ContextCompat.getColor(getContext(), R.color.pink_ff5577);
        grayColor = ContextCompat.getColor(getContext(), R.color.text_color_333333);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        // Restores the index saved by onSaveInstanceState, or 0 if the key is missing.
        if (savedInstanceState != null) {
            selectedLevel1Index = savedInstanceState.getInt(sideBarIndexKey, 0);
        }
        return R.layout.fragment_goods_category;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the toolbar icon is set again from the cache, which
        // updateCustomIcon may have changed while the fragment was hidden.
        if (!hidden) {
            if(customIcon != null){
                vToolBar.showCustomIcon(customIcon);
            }else {
                vToolBar.hideCustomIcon();
            }
        }
    }

    @Override
    public void onLoadGoodsCategoryLevel1Success() {
        // The same presenter list feeds both the tabs and the pages, so tab i and page i refer to
        // the same category.
        List<GoodsCategoryLevel1Model> goodsCategoryLevel1ModelList = getPresenter().getGoodsCategoryLevel1ModelList();
        addLevel1Tabs(goodsCategoryLevel1ModelList);
        setupPager(goodsCategoryLevel1ModelList);
    }

    @Override
    protected GoodsCategoryProtocol.Presenter initPresenter() {
        return new GoodsCategoryPresenter(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(sideBarIndexKey, selectedLevel1Index);
    }

    /**
     * Builds one list page per first-level model, each given that model's id. The loop runs to the
     * size of the presenter's list, so the caller must pass that same list.
     */
    private List<Fragment> createPageFragments(List<GoodsCategoryLevel1Model> goodsCategoryLevel1ModelList) {
        List<Fragment> pageFragments = new ArrayList<>();
        for (int i = 0, size = getPresenter().getGoodsCategoryLevel1ModelList().size(); i < size; i++) {
            pageFragments.add(GoodsCategoryListFragment.newInstance(goodsCategoryLevel1ModelList.get(i).getId()));
        }
        return pageFragments;
    }

    /**
     * Walks the tab children up to the presenter list's size, so it needs addLevel1Tabs to have
     * added at least that many children. For example, with 3 tabs and selectedIndex 1, tab 1 gets
     * a white background, pink text and a visible line, while tabs 0 and 2 get the gray-white
     * background, dark text and no line.
     */
    private void selectLevel1(int selectedIndex) {
        selectedLevel1Index = selectedIndex;

        for (int i = 0, size = getPresenter().getGoodsCategoryLevel1ModelList().size(); i < size; i++) {
            View tabLayout = llGoodsCategoryLevel1.getChildAt(i);
            View vLine = tabLayout.findViewById(R.id.v_line);
            TextView tvCategoryLevel1 = (TextView) tabLayout.findViewById(R.id.tv_category_level1);
            if (i == selectedIndex) {
                vLine.setVisibility(View.VISIBLE);
                tabLayout.setBackgroundColor(Color.WHITE);
                tvCategoryLevel1.setTextColor(pinkColor);
            } else {
                vLine.setVisibility(View.GONE);
                tabLayout.setBackgroundColor(backgroundColor);
                tvCategoryLevel1.setTextColor(grayColor);
            }
        }
    }

    /**
     * Inflates and appends one tab view per model, in list order. Each click listener captures its
     * own final index, then the stored selection is highlighted.
     */
    private void addLevel1Tabs(final List<GoodsCategoryLevel1Model> level1Models) {
        for (int i = 0; i < level1Models.size(); i++) {
            View convertView = getLayoutInflater().inflate(R.layout.item_goods_category_level1, null);
            final int index = i;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click highlights the tab, moves the pager to the matching page and records
                    // the click.
                    selectLevel1(index);
                    viewPager.setCurrentItem(index);
                    trackLevel1Click(level1Models, index);
                }
            });

            TextView tvCategoryLevel1 = (TextView) convertView.findViewById(R.id.tv_category_level1);
            tvCategoryLevel1.setText(level1Models.get(i).getTitle());

            llGoodsCategoryLevel1.addView(convertView);
        }

        selectLevel1(selectedLevel1Index);
    }

    private void setupPager(List<GoodsCategoryLevel1Model> level1Models) {
        List<Fragment> pageFragments = createPageFragments(level1Models);
        final GoodsCategoryFragmentAdapter adapter = new GoodsCategoryFragmentAdapter(getChildFragmentManager(), pageFragments);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one, so both neighbours touched in
        // onPageSelected normally exist already.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // For example, selecting page 2 of 5 scrolls page 1 to its bottom and page 3 to its
            // top. Moving back up then lands at the end of the previous list, and moving down
            // lands at the start of the next. The instanceof checks skip any item that is not a
            // list page.
            @Override
            public void onPageSelected(int position) {
                // 滚动二级列表后显示一级菜单
                selectLevel1(position);

                // 上一页滚动到底部，下一页滚动到顶部
                int leftIndex = position - 1;
                int rightIndex = position + 1;
                if (leftIndex >= 0) {
                    Object item = adapter.instantiateItem(viewPager, leftIndex);
                    if (item instanceof GoodsCategoryListFragment) {
                        ((GoodsCategoryListFragment) item).scrollToBottom();
                    }
                }
                // On the last page, say position 4 of 5, rightIndex is 5, which is past getCount()
                // - 1 = 4, so no page below is touched.
                if (rightIndex <= adapter.getCount() - 1 && rightIndex >= 0) {
                    Object item = adapter.instantiateItem(viewPager, rightIndex);
                    if (item instanceof GoodsCategoryListFragment) {
                        ((GoodsCategoryListFragment) item).scrollToTop();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Records the tap with the title of the category at index i.
     */
    private void trackLevel1Click(List<GoodsCategoryLevel1Model> level1Models, int i) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName)
                .action("点击一级分类")
                .pageParam("品类")
                .actionParam("name", level1Models.get(i).getTitle())
                .build());
    }

    /**
     * Stores the icon first so it survives an unbound toolbar. A null icon hides the custom icon.
     */
    @Override
    public void updateCustomIcon(RouterIconModel customIcon) {
        this.customIcon = customIcon;
        if(vToolBar == null){
            return;
        }
        if(customIcon != null){
            vToolBar.showCustomIcon(customIcon);
        }else {
            vToolBar.hideCustomIcon();
        }
    }

    @Override
    public void updateSearchText(String value) {
        this.searchText = value;
        if(vToolBar == null){
            return;
        }
        vToolBar.setSearchViewText(value);
    }
}
