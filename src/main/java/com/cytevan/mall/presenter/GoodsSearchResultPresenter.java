/*
 * Drives the goods search results list. Each load concatenates a search page with a recommendation
 * page, keeps the first acceptable list and merges it into resultItems, which the view reads
 * through getPresenterData. A refresh clears the list and requests offset 0 from both sources.
 * Load-more continues from searchOffset and recommendOffset, which the offset actions advance.
 * Once a recommendation page has been shown, hasRecommends makes later load-more calls skip the
 * search request. Sort, attribute and category state build the search query, and the view is told
 * which range was inserted.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.business_center.models.mall.AttrsModel;
import com.cytevan.core.business_center.models.mall.AttrsOptionsModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.model.GoodsSearchResultItemModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 商品搜索结果界面的具体业务逻辑
 */

public class GoodsSearchResultPresenter extends BasePresenterImpl<GoodsSearchResultProtocol.View> implements GoodsSearchResultProtocol.Presenter {
    /**
     * SORT_* values form the field part of sortOrder, which is sent as "field:asc" or
     * "field:desc".
     */
    public static final String SORT_COMMENT = "comment";//评价
    public static final String SORT_RECOMMEND = "recommend";//推荐
    public static final String SORT_SALES_VOLUME = "sales_volume";//销量
    public static final String SORT_PRICE = "price";//价格
    public static final String LOADING = "getOnlyOnShelfItem";//上架
    /**
     * TYPE_* values tag each CombineBean in resultItems. This lets the load logic and the list
     * tell apart search results, keyword rows, recommendations, the recommendations title and the
     * empty footer.
     */
    public static final String TYPE_SEARCH_RESULT = "TYPE_SEARCH_RESULT";
    public static final String TYPE_GOODS_RECOMMENDS = "TYPE_GOODS_RECOMMENDS";
    public static final String TYPE_SEARCH_KEYWORD = "TYPE_SEARCH_KEYWORD";
    public static final String TYPE_RECOMMENDS_TITLE = "TYPE_RECOMMENDS_TITLE";
    public static final String TYPE_EMPTY_FOOTER = "EMPTY_FOOTER";
    private String keyword = "";
    private String sortOrder = SORT_RECOMMEND + ":desc";//排序
    private String categoryId = "";//分类
    private String title = "";
    /**
     * Maps each filter key to its selected values; it is sent as JSON under "attrs" unless
     * searchData discards it.
     */
    private HashMap<String, String> attrs = new HashMap<>();//筛选属性
    /**
     * Set only by loadData; the next buildSearchObservable call reads it and resets it.
     */
    private boolean refreshRequested = false;

    /**
     * Load-more offsets. A refresh always requests 0, after which the offset actions set the value
     * to 24 on a non-empty page and add 24 for each later non-empty page.
     */
    int recommendOffset = 0;//推荐列表请求偏移量
    int searchOffset = 0;//搜索列表请求偏移量
    /**
     * The view reads this same list instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<CombineBean<GoodsSearchResultItemModel>> resultItems = new ArrayList<>();
    /**
     * Stays -1 until a load reaches insertRecommendsTitle while no title is in the list.
     */
    private int searchGoodsSize = -1;

    /**
     * Set once a list starting with a recommendation has been delivered. loadGoods resets it on
     * every non-load-more call.
     */
    boolean hasRecommends = false;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SortMode {

    }

    public GoodsSearchResultPresenter(@NonNull GoodsSearchResultProtocol.View view) {
        super(view);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // category_id has no default, so categoryId is null when the bundle lacks it.
        categoryId = bundle.getString("category_id");
        title = bundle.getString("title", "");
        keyword = bundle.getString("keyword", "");

        //properties
        HashMap<String, String> params = (HashMap<String, String>)bundle.getSerializable("params");
        if (params != null && params.size() != 0) {
            attrs.clear();
            attrs.putAll(params);
        } else {
            attrs = new HashMap<>();
        }
    }

    @Override
    public List<CombineBean<GoodsSearchResultItemModel>> getPresenterData() {
        return resultItems;
    }

    @Override
    public int getSearchGoodsSize() {
        return searchGoodsSize;
    }

    @Override
    public void changeSort(String order, boolean isAscending) {
        // For example, changeSort("price", true) gives "price:asc". The reload passes searchEnd
        // false, so category and attrs stay in the query.
        sortOrder = order + ":" + (isAscending ? "asc" : "desc");

        loadGoods(Update.Top, false);
    }

    @Override
    public void changeAttrs(String key, String value) {
        // An empty value removes the filter; any other value sets or overwrites it.
        if (XTextUtil.isEmpty(value)) {
            if (attrs.containsKey(key)) {
                attrs.remove(key);
            }
        } else {
            attrs.put(key, value + "");
        }

        loadGoods(Update.Top, false);
    }

    @Override
    public void changeAttrsGroup(List<AttrsModel> attrsModels) {
        // An empty list returns before attrs is cleared, so the current filters stay and nothing
        // reloads.
        if (XUtil.isEmpty(attrsModels)) {
            return;
        }

        attrs.clear();

        // The buffer is reused for each model. Selected values are joined with commas and the
        // trailing comma is cut, so selected "red" and "blue" become "red,blue". A model with
        // nothing selected adds no key.
        StringBuffer values = new StringBuffer();
        for (AttrsModel attrsModel : attrsModels) {
            values.setLength(0);

            for (AttrsOptionsModel optionsModel : attrsModel.getOptions()) {
                if (optionsModel.isSelected()) {
                    values.append(optionsModel.getValue()).append(",");
                }
            }

            if (XTextUtil.isNotEmpty(values.toString())) {
                String key = attrsModel.getKey();
                String value = values.substring(0, values.length() - 1).toString();

                attrs.put(key, value);
            }
        }

        //update "属性" display-status
        view.updateAttrsView(!attrs.isEmpty());

        loadGoods(Update.Top, false);
    }

    @Override
    public void loadData() {
        // lets buildSearchObservable() keep the category and attrs on this load
        refreshRequested = true;

        loadGoods(Update.Top, true);
    }

    @Override
    public void loadMoreData() {
        loadGoods(Update.Bottom, false);
    }

    @Override
    public void searchData() {
        // Unlike loadData, this leaves refreshRequested false. buildSearchObservable therefore
        // drops the category and clears attrs for this load and later ones.
        loadGoods(Update.Top, true);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Inserts the title just before the first recommendation item; if a title already exists,
     * nothing changes. With two search items followed by recommendations, the title goes to index
     * 2 and searchGoodsSize becomes 3. With no recommendation items, position stays -1 and
     * searchGoodsSize becomes 0.
     */
    private void insertRecommendsTitle() {
        //查寻到有推荐商品，一定要找到插入标签的位置，而不能加在最后面
        int position = -1;
        for (int index = 0; index < resultItems.size(); index++) {
            CombineBean combineBean = resultItems.get(index);
            if (TYPE_RECOMMENDS_TITLE.equals(combineBean.tag())) {
                return;
            } else if (TYPE_GOODS_RECOMMENDS.equals(combineBean.tag())) {
                position = index;
                break;
            }
        }

        if (position != -1) {
            resultItems.add(position, new CombineBean(TYPE_RECOMMENDS_TITLE, new GoodsSearchResultItemModel()));
        }

        searchGoodsSize = position + 1;
    }

    private void loadGoods(final Update type, final boolean searchEnd) {
        XLogUtil.log().i("[猜你喜欢] getGoods concat : offset : " + recommendOffset);
        // Update.Bottom means load-more; any other type replaces the list. searchEnd reaches the
        // search request as its refresh flag.
        final boolean isLoadMore = type == Update.Bottom;
        //刷新一次，判断是否有推荐，以后就不用再刷新了
        if (!isLoadMore){
            hasRecommends = false;
        }
        final List<CombineBean<GoodsSearchResultItemModel>> temps = new ArrayList<>();
        // concat subscribes to the recommendation source only after the search source completes
        // without takeFirst accepting a list. Both observables are built here, so the search query
        // is fixed now.
        Subscription subscription = Observable.concat(buildSearchObservable(type, searchEnd), buildRecommendObservable(type))
            .takeFirst(new Func1<List<CombineBean<GoodsSearchResultItemModel>>, Boolean>() {
                @Override
                public Boolean call(List<CombineBean<GoodsSearchResultItemModel>> goodsSearchResultModel) {
                    if (XUtil.isEmpty(goodsSearchResultModel)){
                        return false;
                    }
                    if (TYPE_SEARCH_RESULT.equals(goodsSearchResultModel.get(0).tag())
                            || TYPE_SEARCH_KEYWORD.equals(goodsSearchResultModel.get(0).tag())){
                        if (!isLoadMore){
                            //如果只有一个或者两个商品，不停止，继续加载推荐商品
                            boolean condition = (goodsSearchResultModel.size() <= 2);
                            if (condition){
                                temps.addAll(goodsSearchResultModel);
                            }
                            return !condition;
                        }else{
                            return XUtil.isNotEmpty(goodsSearchResultModel);
                        }
                    }
                    return true;
                }
            })
            .map(new Func1<List<CombineBean<GoodsSearchResultItemModel>>, List<CombineBean<GoodsSearchResultItemModel>>>() {
                @Override
                public List<CombineBean<GoodsSearchResultItemModel>> call(List<CombineBean<GoodsSearchResultItemModel>> combineBeens) {
                    // Marks recommendations as shown when the accepted list starts with a
                    // recommendation item.
                    if (!hasRecommends && XUtil.isNotEmpty(combineBeens) && combineBeens.get(0) != null
                        && TYPE_GOODS_RECOMMENDS.equals(combineBeens.get(0).tag())){
                            hasRecommends = true;
                    }
                    return combineBeens;
                }
            })
            .switchIfEmpty(buildEmptyFooterObservable())
            .compose(RxHelper.<List<CombineBean<GoodsSearchResultItemModel>>>applySchedule())
            .onTerminateDetach()
            .subscribe(new RxSubscriber<List<CombineBean<GoodsSearchResultItemModel>>>() {
                @Override
                protected void onError(int code, String msg) {
                    super.onError(code, msg);
                    XLogUtil.log().i("[TEST 猜你喜欢] getGoodsWithRecommends onError!");
                    view.showToast("加载失败请稍后重试:" + msg);
                }

                @Override
                public void onNext(List<CombineBean<GoodsSearchResultItemModel>> combineBeens) {
                    XLogUtil.log().i("[TEST 猜你喜欢] getGoodsWithRecommends onNext!");
                    if (isFinished()) return;

                    if (!isLoadMore) {
                        view.scrollToTop();

                        // A refresh clears the list in place and notifies the view before any new
                        // items are appended.
                        resultItems.clear();

                        view.notifyRefresh();
                    }
                    //第一次加载时只有一两个的搜索结果
                    if (XUtil.isNotEmpty(temps)){
                        resultItems.addAll(temps);
                    }
                    // The inserted count is read after insertRecommendsTitle, so a newly added
                    // title is included in the notified range.
                    int positionStart = resultItems.size();
                    resultItems.addAll(combineBeens);
                    insertRecommendsTitle();
                    view.notifyInsertData(positionStart, resultItems.size() - positionStart);
                    updateFooterState();
                }
            });

        compositeSubscription.add(subscription);
    }

    private Observable<List<CombineBean<GoodsSearchResultItemModel>>> buildSearchObservable(final Update type, final boolean searchEnd) {
        final boolean isLoadMore = type == Update.Bottom;
        // A refresh always asks for the first page.
        final int offset = isLoadMore ? searchOffset : 0;

        final ArrayMap<String, String> options = new ArrayMap<>();
        options.put("sort_by", sortOrder);
        if (XTextUtil.isNotEmpty(keyword)) {
            options.put("keyword", keyword);
        }
        if (XTextUtil.isNotEmpty(categoryId)) {
            options.put("category", categoryId);
        }

        // True only for searchData, because loadData sets refreshRequested first and the other
        // callers pass searchEnd false. It clears categoryId and attrs on the presenter itself,
        // not just in this query.
        if (!refreshRequested && searchEnd) {
            categoryId = "";
            options.remove("category");
            attrs.clear();
        } else if (!attrs.isEmpty()) {
            options.put("attrs", XGsonUtil.objectToJson(attrs).toString());

        }
        // Reset here so the flag set by loadData applies to one build only.
        refreshRequested = false;

        return Observable.unsafeCreate(new GoodsSearchOnSubscribe(this, offset, options, isLoadMore, searchEnd));
    }

    private Observable<List<CombineBean<GoodsSearchResultItemModel>>> buildRecommendObservable(final Update type) {
        final boolean isLoadMore = type == Update.Bottom;
        // Same rule as the search: offset 0 on a refresh, otherwise the current recommendOffset.
        final int offset = isLoadMore ? recommendOffset : 0;

        XLogUtil.log().i("[猜你喜欢 onStart before] goodsRecommendOffset : " + offset);

        return Observable.unsafeCreate(new GoodsRecommendOnSubscribe(this, offset, isLoadMore));
    }

    private void updateFooterState(){
         // Only a trailing empty-footer item triggers the call; a list that ends in real items
         // leaves the view as it is.
         if (XUtil.isNotEmpty(resultItems) &&
            XTextUtil.isNotEmpty(resultItems.get(resultItems.size() - 1).tag())
            && TYPE_EMPTY_FOOTER.equals(resultItems.get(resultItems.size() - 1).tag())){
             view.updateListView(false);
        }
    }

    private Observable<List<CombineBean<GoodsSearchResultItemModel>>> buildEmptyFooterObservable() {
        List<CombineBean<GoodsSearchResultItemModel>> list = new ArrayList<>();
        list.add(new CombineBean(TYPE_EMPTY_FOOTER, new GoodsSearchResultItemModel()));
        // A one-item list lets the footer travel the same onNext path as real results.
        return Observable.just(list);
    }
}
