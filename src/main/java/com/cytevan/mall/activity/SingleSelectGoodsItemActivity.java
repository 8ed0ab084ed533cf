/*
 * Shows a goods item's selectable items, grouped by category, in a five-column grid and returns
 * the one the user picks. A goActivity overload starts the screen with request code 111 and passes
 * the goods id, the current item id and either a flag or a cart unit id. initAllData reads the
 * extras and requests the category spec. The response is flattened into itemList, with one header
 * row per category, and the current item is preselected. Clicks keep a single checked item in
 * lastSetectItem and lastPosition, and submit returns newItemId and cartUnitId with RESULT_OK.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.data.pojo.mall.GoodsCategoriesSpecPojo;
import com.cytevan.core.business_center.data.repository.mall.CatalogDataSource;
import com.cytevan.core.business_center.models.mall.GoodsColorItemModel;
import com.cytevan.core.business_center.models.mall.GoodsItemCategoryModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.SelectGoodsItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

@Deprecated
public class SingleSelectGoodsItemActivity extends BusinessBaseActivity{

    @BindView(R.id.listview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private SelectGoodsItemAdapter selectGoodsItemAdapter;
    private List<GoodsColorItemModel> itemList = new ArrayList<>();
    private GoodsColorItemModel lastSetectItem;
    private String goodsId;
    private String itemId;
    /**
     * Echoed back unchanged in the result; it is 0 when the boolean overload of goActivity started
     * the screen, because that overload never puts this extra.
     */
    private int cartUnitId;//需要返回给购物车页面的一个参数

    public static void goActivity(Activity activity, String goodsId, String itemId, boolean isPremiuminald){

        Intent intent = new Intent(activity, SingleSelectGoodsItemActivity.class);
        intent.putExtra("goods_id",goodsId);
        intent.putExtra("ids",itemId);
        intent.putExtra("isPremium", isPremiuminald);

        startGoActivity(activity , intent , 111);

        // Must follow the start call directly so the new screen slides up from the bottom while
        // this one stays in place.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.anim_no);
    }


    public static void goActivity(Activity activity, String goodsId, String itemId,int cartUnitId){

        Intent intent = new Intent(activity, SingleSelectGoodsItemActivity.class);
        intent.putExtra("goods_id",goodsId);
        intent.putExtra("ids",itemId);
        intent.putExtra("cartUnitId", cartUnitId);
        startGoActivity(activity, intent, 111);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_no);
    }



    @Override
    public int onCreateViewLayoutId() {
        return R.layout.selectgoodsitemactivity_main;
    }

    @Override
    public void findViewByIds() {
        selectGoodsItemAdapter = new SelectGoodsItemAdapter(mContext, itemList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,5);

        // Header rows (non-empty group title) span all five columns, so each category starts on
        // its own line, while items take one cell each; a category with 7 items gives a header
        // row, a row of 5 and a row of 2.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                GoodsColorItemModel item = itemList.get(position);
                if(XTextUtil.  isNotEmpty(item.getGroupTitle())){
                    return 5;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(selectGoodsItemAdapter);
        // Submit stays disabled until a checked item that differs from the incoming item id is
        // chosen.
        setSubmitBtnStatus(false);
    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("选择颜色");
        goodsId = getIntent().getStringExtra("goods_id");
        itemId = getIntent().getStringExtra("ids");
        cartUnitId = getIntent().getIntExtra("cartUnitId",0);
        getGoodsItemsInCategory();
    }

    @Override
    public void initListener() {
        // Uses selectGoodsItemAdapter, so findViewByIds must already have run.
        selectGoodsItemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(position>=0&&position<itemList.size()){
                    GoodsColorItemModel mItem = itemList.get(position);
                    // Out-of-stock items cannot be toggled at all.
                    if(mItem.getStock()==0){ //无库存不让选
                        return;
                    }
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_check);
                    // The new state is taken from the check icon's visibility on screen rather
                    // than from the model, so a tap flips whatever is currently shown.
                    if(imageView.getVisibility()==View.VISIBLE){
                        mItem.setCheck(false);
                    }else{
                        mItem.setCheck(true);
                    }

                    // Unchecks the previous choice to keep a single selection; tapping the same
                    // position again only toggles it. The old row is redrawn only when its item id
                    // differs from the tapped one.
                    if(lastPosition!=-1 && lastSetectItem!=null && lastPosition!=position){
                        lastSetectItem.setCheck(false);
                        if(!lastSetectItem.getItem_id().equals(mItem.getItem_id()))
                            selectGoodsItemAdapter.notifyItemChanged(lastPosition);
                    }
                    selectGoodsItemAdapter.notifyItemChanged(position);
                    lastSetectItem = mItem;
                    lastPosition = position;
                    // For example, with itemId "A", tapping A leaves submit disabled, tapping B
                    // enables it, and tapping B again unchecks it and disables it.
                    boolean btnCanClick =!mItem.getItem_id().equals(itemId)&&mItem.isCheck();
                    setSubmitBtnStatus(btnCanClick);
                }
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns a result only while the last tapped item is still checked; otherwise the
                // click does nothing.
                if(lastSetectItem.isCheck()){
                    Intent i = new Intent();
                    i.putExtra("newItemId",lastSetectItem.getItem_id());
                    i.putExtra("cartUnitId",cartUnitId);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }
        });
    }

    /**
     * 获取对应颜色及库存
     */
    private void getGoodsItemsInCategory() {
        //请求参数
        Map<String,String> params = new HashMap<>();
        params.put("sortby","color_no");



        // Fetches the "common" spec sorted by color_no on the schedulers from applySchedule, shows
        // a progress dialog from onStart until onFinally, and keeps the subscription in the shared
        // subscriptions collection.
        Subscription subscription = CatalogDataSource.Factory.get()
                .goodsCategoriesSpec(goodsId,"common",params)
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        // Assumes every emitted value is a GoodsCategoriesSpecPojo.
                        GoodsCategoriesSpecPojo goodsCategoriesSpecPojo = (GoodsCategoriesSpecPojo) data;
                        showCategories(goodsCategoriesSpecPojo);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog(mContext, "正在加载...", null);
                    }

                    public void showCategories(GoodsCategoriesSpecPojo goodsCategoriesSpecPojo) {
                        setGoodsItemInCategory(goodsCategoriesSpecPojo.getItemCategory());
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        dismissProgressDialog();
                    }
                });



        subscriptions.add(subscription);

    }

    /**
     * Appends to itemList without clearing it. Each category adds a header model that has only a
     * group title, followed by its items; categories X (x1, x2) and Y (y1) become [X, x1, x2, Y,
     * y1]. The first entry whose id equals itemId is then checked and recorded as the selection.
     */
    private void setGoodsItemInCategory(List<GoodsItemCategoryModel> allList) {
        for (GoodsItemCategoryModel model : allList) {
            GoodsColorItemModel itemCategoryModel = new GoodsColorItemModel();
            itemCategoryModel.setGroupTitle(model.getName());
            itemList.add(itemCategoryModel);
            List<GoodsColorItemModel> modelList = model.getGoods_items();
            for (GoodsColorItemModel item : modelList) {
                itemList.add(item);
            }
        }
        for(GoodsColorItemModel item : itemList){
            if(item.getItem_id().equals(itemId)){
                item.setCheck(true);
                lastSetectItem = item;
                break;
            }
        }
        if(lastSetectItem!=null){
            // lastPosition stays -1 when no entry matched itemId.
            lastPosition = itemList.indexOf(lastSetectItem);
        }
        selectGoodsItemAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter index of lastSetectItem, or -1 while nothing is selected.
     */
    private int lastPosition=-1;

    /**
     * Enables or disables submit and swaps its background between the pink drawable (enabled) and
     * the grey one (disabled).
     */
    public void setSubmitBtnStatus(boolean isClickable){
        tvSubmit.setEnabled(isClickable);
        tvSubmit.setClickable(isClickable);
        if(isClickable){
            tvSubmit.setBackgroundDrawable( XResourcesUtil.getDrawable(R.drawable.corners_pinkbg_radius5_select));
        }else {
            tvSubmit.setBackgroundDrawable( XResourcesUtil.getDrawable(R.drawable.corners_ccccccbg_radius5));
        }
    }
}
