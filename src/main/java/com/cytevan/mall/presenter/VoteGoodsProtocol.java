/*
 * Contract that pairs the voting screen's view, which only needs to display one goods item, with
 * the presenter operations that load, step through, preload and vote on goods.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.mvp.BaseView;

public class VoteGoodsProtocol {
    public interface View extends BaseView {
        void showVoteGoods(GoodsModel goodsModel);
    }

    public interface Presenter {
        void loadVoteGoods();

        GoodsModel getNextGoods();

        void preLoadNextGoodsImg();

        void toVoteGoods(boolean bool);

        boolean isLast();

        GoodsModel getCurrentGoods();
    }
}
