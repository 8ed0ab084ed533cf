/*
 * Pairs the view and presenter contracts of the mall home tab: the presenter owns the section list
 * and drives the view through its notify and icon callbacks.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.models.slot.ResourceSlotBean;
import com.cytevan.core.business_center.models.slot.RouterIconModel;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

public class ChoiceTabProtocol {
    public interface View extends BaseView {

        /** 移除一段item*/
        void notifyItemRangeRemoved(int positionStart, int itemCount);

        /** 更新全部item*/
        void notifyDataSetChanged();

        /**
         * ChoiceTabPresenter calls this with 4 and 0 after every append or rebuild, and calls the
         * plain overload only from clearData.
         */
        void notifyDataSetChanged(int positionStart, int itemCount);

        /** 更新分类自定义图标*/
        void updateCustomCategoryIcon(RouterIconModel routerIconModel);

        /** 显示客服自定义图标*/
        void showCustomServiceIcon(String url, String route);

        /** 隐藏客服自定义图标*/
        void hideCustomServiceIcon();

        /** 加载数据完毕（成功或失败）*/
        void onLoadDataComplete(boolean success);
    }

    public interface Presenter {
        /**
         * ChoiceTabPresenter returns its live list here, not a copy.
         */
        List<BaseAdapterBean> getMallIndexSections();

        /**
         * In ChoiceTabPresenter this is the size of that same list.
         */
        int getDataSize();

        /** 清除全部数据*/
        void clearData();

        /** 触发加载更多*/
        void loadMoreGoods();

        /** 处理点击事件*/
        void handleClickCustomIcon();

        /** 预加载*/
        void toPreLoadGoodsList(int lastVisibleItemPosition);

        /** 刷新数据*/
        void toRefreshData(Boolean useCache);

        /** 刷新视图*/
        void toRefreshView(ResourceSlotBean resourceSlotBean);

        /** 获取推荐商品的Head的位置*/
        int getRecommendGoodsPosition();

    }
}
