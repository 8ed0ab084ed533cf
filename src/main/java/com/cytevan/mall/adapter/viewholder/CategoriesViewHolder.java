/*
 * Binds a grid of category entries over an optional background image, using a CategoriesBean. When
 * categories exist, the grid's column count, column width, padding and height are computed from
 * the bean and the screen width, and then a MallIndexCategroiesAdapter is attached. Otherwise the
 * grid is hidden. Tapping a cell whose item is a MallAdItemModel reports it and routes to its
 * app_route.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.MallIndexCategroiesAdapter;
import com.cytevan.mall.adapter.viewholder.model.CategoriesBean;
import com.cytevan.mall.model.MallAdItemModel;

public class CategoriesViewHolder extends BaseAdViewHolder {
    private GridView categoriesGrid;
    private ImageView backgroundView;

    public CategoriesViewHolder(View itemView) {
        super(itemView);
        categoriesGrid = (GridView)XViewUtil.findById(itemView, R.id.gv_categories);
        backgroundView = (ImageView) XViewUtil.findById(itemView,R.id.iv_bg);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CategoriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_home_categories_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean bean) {
        CategoriesBean adSection = (CategoriesBean) bean;
        // A blank URL clears the image, so a reused view does not keep an earlier background.
        if(XTextUtil.isNotEmpty(adSection.bgUrl)){
            XImageLoader.get().load(backgroundView,adSection.bgUrl);
        }else {
            backgroundView.setImageDrawable(null);
        }
        if (XUtil.isEmpty(adSection.categories)) {
            categoriesGrid.setVisibility(View.GONE);
        }else {
            categoriesGrid.setVisibility(View.VISIBLE);
            // The screen width left after both paddings is split evenly among the columns.
            // numColumns must be non-zero or this division throws.
            int columnWidth = (XScreenUtil.getScreenWidth()-adSection.leftPadding-adSection.rightPadding) / adSection.numColumns;
            // The row count is the category count divided by numColumns, rounded up. For example,
            // 10 categories in 4 columns give 10 / 4 + 1 = 3 rows.
            int lines = adSection.categories.size()%adSection.numColumns==0 ? adSection.categories.size()/adSection.numColumns : adSection.categories.size()/adSection.numColumns+1;
            // Each row takes dp85, plus one extra dp15 for the whole grid, so 3 rows need 3 * dp85
            // + dp15 pixels.
            int gridViewHeight = lines*XResourcesUtil.getDimensionPixelSize(R.dimen.dp85)+XResourcesUtil.getDimensionPixelSize(R.dimen.dp15);
            // These are RelativeLayout params and replace whatever params the grid had, which
            // assumes the grid sits in a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridViewHeight);
            categoriesGrid.setLayoutParams(layoutParams);
            categoriesGrid.setPadding(adSection.leftPadding, 0, adSection.rightPadding, 0);
            categoriesGrid.setNumColumns(adSection.numColumns);
            categoriesGrid.setColumnWidth(columnWidth);
            categoriesGrid.setAdapter(new MallIndexCategroiesAdapter(itemView.getContext(), adSection, XResourcesUtil.getDimensionPixelSize(R.dimen.dp50)));
        }
        // The listener is set even when the grid is hidden. Cells whose item is not a
        // MallAdItemModel are ignored.
        categoriesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (categoriesGrid.getItemAtPosition(position) instanceof MallAdItemModel) {
                    MallAdItemModel adItem = (MallAdItemModel) categoriesGrid.getItemAtPosition(position);
                    // The category statistics event fires only when pageName equals this fixed
                    // page name. setEvent and routing happen on every page.
                    if (pageName.equals("商城首页")) {
                        EventStatisticsUtil.onEvent("clickCategoryOnMall","name", adItem.getTitle());
                    }
                    setEvent(adItem.getReport_param());
                    RouteProxy.goActivity(activity,adItem.getApp_route());
                }
            }
        });
    }
}
