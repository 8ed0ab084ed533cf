/*
 * Popup for picking premium goods under a promotion, capped at a buy limit. show stores the limit,
 * animates the popup in and fetches the promotion's items. The response refills the shared list,
 * rebuilds selectList from the items flagged as selected and refreshes the counts. selectList
 * holds chosen ids in pick order and drops its oldest entry once it exceeds the limit, after which
 * every item's selected flag is rewritten from it, so the adapter shows the trimmed set.
 * Submitting passes the flagged items to the listener and closes the popup; tapping an item opens
 * its detail page.
 */
package com.cytevan.mall.view.popup;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.widgets.popup.AnimPopupWindow;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.view.activity.GoodsDetailActivity;
import com.cytevan.mall.adapter.PremiumGoodsAdapter;
import com.cytevan.mall.model.PromotionGoodsItemModel;
import com.cytevan.mall.network.PromotionApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class PremiumGoodsItemPopupWindow extends AnimPopupWindow {
    private RecyclerView rvGoods;
    private TextView tvBought;
    private TextView tvContent;
    /**
     * Maximum number of items that may be selected at once. show sets it before the fetch, so the
     * counts and trimming use it.
     */
    private int buyLimit;
    private PremiumGoodsAdapter premiumGoodsAdapter;
    private List<PromotionGoodsItemModel> list;
    /**
     * Ids of selected items, oldest first. This order decides which pick is evicted when the limit
     * is exceeded.
     */
    private List<String> selectList = new ArrayList<>();
    private OnSelectListener onSelectListener;
    private String promotionId;

    public PremiumGoodsItemPopupWindow(Activity activity,String promotionId){
        super(activity, R.layout.premium_goods_pop);
        this.promotionId = promotionId;
    }
    @Override
    public void initView() {
        // initData relies on rvGoods being assigned here when it attaches the adapter.
        tvBought = (TextView) menuView.findViewById(R.id.tv_premiumgoodspup_bought);
        tvContent = (TextView) menuView.findViewById(R.id.tv_premiumgoodspup_text);
        rvGoods = (RecyclerView) menuView.findViewById(R.id.rv_premiumgoodspup_goods);

        //提交按钮
        menuView.findViewById(R.id.tv_premiumgoodspup_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    // Selection is read from each item's is_selected flag rather than from
                    // selectList. Observable.from over a list runs synchronously, so the listener
                    // receives the filtered list before the popup is dismissed.
                    Observable.from(list)
                            .filter(new Func1<PromotionGoodsItemModel, Boolean>() {
                                @Override
                                public Boolean call(PromotionGoodsItemModel goodsItemModel) {
                                    return goodsItemModel.is_selected();
                                }
                            })
                            .toList()
                            .subscribe(new Action1<List<PromotionGoodsItemModel>>() {
                                @Override
                                public void call(List<PromotionGoodsItemModel> promotionGoodsItemModelList) {
                                    onSelectListener.onSelectData(promotionGoodsItemModelList);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    XLogUtil.log().e(throwable.toString());
                                }
                            });
                }
               // Closes the popup on submit whether or not a listener is registered.
               dismiss();
            }
        });

        //关闭按钮
        menuView.findViewById(R.id.tv_premiumgoodspup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns this so the listener can be set in a chain right after construction.
     */
    public PremiumGoodsItemPopupWindow setOnSelectListener(OnSelectListener l) {
        this.onSelectListener = l;
        return this;
    }
    /**
     * Appends the id and removes the first entry once the list grows past buyLimit. With buyLimit
     * 2 and picks A, B, C, the list ends as [B, C]. With buyLimit 0, every added id is removed
     * immediately.
     */
    void addSelectList(String id) {
        selectList.add(id);
        if (selectList.size() > buyLimit) {//最新选择的替换。 最早的一个剔除
            selectList.remove(0);
        }
    }

    private void getPromotionGoodsItems(final String promotionId){
        RxRetrofit.Builder.newBuilder(activity).build()
                .load(PromotionApi.getPromotionGoodsItems(promotionId))
                .compose(RxHelper.<List<PromotionGoodsItemModel>>applySchedule())
                .subscribe(new RxSubscriber<List<PromotionGoodsItemModel>>() {
                    @Override
                    public void onNext(List<PromotionGoodsItemModel> list) {
                        applyPromotionGoods(list);
                    }

                    private void applyPromotionGoods(List<PromotionGoodsItemModel> list) {
                        // Refilled in place rather than reassigned, which keeps the list instance
                        // that was handed to the adapter in initData.
                        PremiumGoodsItemPopupWindow.this.list.clear();
                        PremiumGoodsItemPopupWindow.this.list.addAll(list);
                        PremiumGoodsItemPopupWindow.this.premiumGoodsAdapter.notifyDataSetChanged();
                        initSelectView();

                        // Rebuilt from the server's selected flags through addSelectList, so at
                        // most buyLimit ids are kept, and the earliest in list order are dropped
                        // first.
                        selectList.clear();
                        Observable.from(PremiumGoodsItemPopupWindow.this.list)
                                .forEach(new Action1<PromotionGoodsItemModel>() {
                                    @Override
                                    public void call(PromotionGoodsItemModel promotionGoodsItemModel) {
                                        if (promotionGoodsItemModel.is_selected()) {
                                            addSelectList(promotionGoodsItemModel.getId());
                                        }
                                    }
                                });
                    }


                });
    }
    @Override
    public void initData() {
        // list and premiumGoodsAdapter are created here, so the fetch started by show depends on
        // this having run.
        list = new ArrayList<>();

        premiumGoodsAdapter = new PremiumGoodsAdapter(activity, list);
        rvGoods.setLayoutManager(new LinearLayoutManager(activity));
        rvGoods.setAdapter(premiumGoodsAdapter);
        premiumGoodsAdapter.setOnCheckedChangeListener(new PremiumGoodsAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean isChecked) {
                // Positions past the end of the list are ignored.
                if (position < list.size()) {
                    PromotionGoodsItemModel itemModel = list.get(position);
                    if (isChecked) {
                        addSelectList(itemModel.getId());
                    } else {//未选择
                        selectList.remove(itemModel.getId());
                    }
                    //status checked
                    Observable.from(list)
                            .forEach(new Action1<PromotionGoodsItemModel>() {
                                @Override
                                public void call(final PromotionGoodsItemModel promotionGoodsItemModel) {
                                    // Every item is cleared first and re-flagged only if its id is
                                    // still in selectList, so an item evicted by addSelectList
                                    // becomes unchecked. For example, with buyLimit 1, if A is
                                    // chosen and then B is checked, selectList becomes [B] and A's
                                    // flag is cleared.
                                    promotionGoodsItemModel.setIs_selected(false);
                                    Observable.from(selectList)
                                            .forEach(new Action1<String>() {
                                                @Override
                                                public void call(String s) {
                                                    if (promotionGoodsItemModel.getId().equals(s)) {
                                                        promotionGoodsItemModel.setIs_selected(true);
                                                    }
                                                }
                                            });
                                }
                            });
                    // Counts are recomputed from the rewritten flags before the adapter redraws
                    // the rows.
                    initSelectView();
                    premiumGoodsAdapter.notifyDataSetChanged();
                }

            }
        });
        premiumGoodsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Out-of-range positions are ignored; otherwise the detail page opens for the
                // item's goods id.
                if(position < list.size()) {
                    PromotionGoodsItemModel promotionGoodsItemModel = list.get(position);
                    GoodsDetailActivity.goActivity(activity,promotionGoodsItemModel.getGoods_id(), null, 0, null, null);
                }
            }
        });

    }
    void initSelectView() {
        // Counts the flagged items by folding over the list from 0, so an empty list yields 0. The
        // result and buyLimit are then written to the two labels.
        Observable.from(list)
                .reduce(0, new Func2<Integer, PromotionGoodsItemModel, Integer>() {
                    @Override
                    public Integer call(Integer integer, PromotionGoodsItemModel promotionGoodsItemModel) {
                        if (promotionGoodsItemModel.is_selected()) {
                            return ++integer;
                        } else {
                            return integer;
                        }

                    }
                })
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        showCounts(integer);

                    }

                    private void showCounts(Integer integer) {
                        tvBought.setText("已换购：" + integer + "个");
                        tvContent.setText("可换购：" + buyLimit + "个");
                    }
                });
    }
    @Override
    public void show(int buyLimit) {
        // A limit of -1 leaves the popup hidden and skips the fetch.
        if (buyLimit != -1){
            this.buyLimit = buyLimit;
            super.show(R.anim.push_bottom_in);
            getPromotionGoodsItems(promotionId);
        }

    }

    public List<PromotionGoodsItemModel> getPromotionGoodsItems(){
        // Returns the live list, including any flag changes made in the popup.
        return list;
    }

    @Override
    public void dismiss() {
        // Always closes with the bottom-out animation.
        dismiss(R.anim.push_bottom_out);
    }

    public interface OnSelectListener {
        void onSelectData(List<PromotionGoodsItemModel> list);
    }

}
