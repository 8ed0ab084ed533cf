/*
 * Shows a full-screen popup where the user picks colour variants of one goods entry from a grid of
 * grouped rows, with a horizontal strip of thumbnails that mirrors the current picks. The grid is
 * fetched on first show with sortby color_no, and fetched again with sortby color the first time
 * the colour filter is chosen. Each result is cached in its own list, so later filter switches
 * only rebuild the shared grid list. Each filter change, "selected only" toggle or return from the
 * count popup goes through changeDataWithSelected, which re-links picks to the shown list by item
 * id. Submitting hides this popup and opens EditSpecColorCountPopWindow with the picks, and its
 * edited list comes back through the update listener or onKeyBack.
 */
package com.cytevan.mall.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.data.pojo.mall.GoodsCategoriesSpecPojo;
import com.cytevan.core.business_center.data.repository.mall.CatalogDataSource;
import com.cytevan.core.business_center.models.mall.GoodsColorItemModel;
import com.cytevan.core.business_center.models.mall.GoodsItemCategoryModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.ComparatorGoodsColorsSpec;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.SelectGoodsItemAdapter;
import com.cytevan.mall.interfaces.OnAddCartSuccessCallBack;
import com.cytevan.mall.util.GoodsSpecHelper;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 颜色规格页
 */
public class SelectSpecColorPopWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * Page name attached to every analytics page hit sent from this popup.
     */
    private static String PAGE_NAME = "选择颜色";
    private View view;
    private PopupWindow popupWindow;
    private Context context;
    private RecyclerView rv;
    private TextView tvSubmit;
    private ImageView ivCancel;
    private RecyclerView selectedRecyclerView;
    /**
     * Backing list of the grid adapter, which holds this same instance, so it is only changed in
     * place. It mixes title rows, which only have a group title, with item rows.
     */
    private List<GoodsColorItemModel> itemList = new ArrayList<>();
    /**
     * Cache of the grid built from the color_no fetch. Empty means that sort has not been fetched
     * yet.
     */
    private List<GoodsColorItemModel> tempNumList = new ArrayList<>();
    /**
     * Cache of the grid built from the color fetch. Empty means that sort has not been fetched
     * yet.
     */
    private List<GoodsColorItemModel> tempColorList = new ArrayList<>();
    private SelectGoodsItemAdapter selectGoodsItemAdapter;
    private OnAddCartSuccessCallBack onAddCartSuccessCallBack;
    /**
     * Current picks in pick order, shared with the thumbnail adapter. Entries are the grid's own
     * objects, because removal looks them up with indexOf.
     */
    private List<GoodsColorItemModel> selectedGoodsItemList = new ArrayList<>();
    private SelectedAdapter selectedAdapter;
    /**
     * Created on the first submit and reused afterwards.
     */
    private EditSpecColorCountPopWindow countPopWindow;
    private PopupWindow.OnDismissListener onDismissListener;
    private RadioGroup rgFilter;
    private RadioButton rbColor;
    private RadioButton rbNumber;
    private CheckBox checkBox;
    private String goodsId = "";
    private GoodsSpecHelper.GoodsSpecBean goodsSpecBean;

    /**
     * The order of these calls matters: the layout is inflated before its views are looked up, and
     * the adapters built in findViewByIds must exist before setListener attaches their listeners.
     * No data is loaded until showAsDropDown.
     */
    public SelectSpecColorPopWindow(Context context, GoodsSpecHelper.GoodsSpecBean goodsSpecBean, boolean hasColor){
        this.context = context;
        this.goodsId = goodsSpecBean.getGoodsId();
        this.goodsSpecBean = goodsSpecBean;
        initPopupWindow();
        findViewByIds();
        initFilterView(hasColor);
        setListener();
        setSubmitBtnStatus(!selectedGoodsItemList.isEmpty());
    }

    /**
     * Clears every check flag in data, then lets setSelectedData swap each pick for the object in
     * data with the same item id. This carries check state and counts between the two cached
     * lists. With "selected only" checked, the grid shows just the picks, sorted in place by
     * ComparatorGoodsColorsSpec. Otherwise it shows all of data.
     */
    private void changeDataWithSelected(List<GoodsColorItemModel> data) {
        resetData(data);
        setSelectedData(data);
        itemList.clear();
        if (checkBox.isChecked()){
            ComparatorGoodsColorsSpec comparator = new ComparatorGoodsColorsSpec();
            Collections.sort(selectedGoodsItemList,comparator);
            itemList.addAll(selectedGoodsItemList);
        }else {
            itemList.addAll(data);
        }
        selectGoodsItemAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
        setSubmitBtnStatus(!selectedGoodsItemList.isEmpty());
    }

    private void dismiss() {
        popupWindow.dismiss();
    }

    private void findViewByIds() {
        rv = view.findViewById(R.id.listview);
        tvSubmit = view.findViewById(R.id.tv_submit);
        ivCancel = view.findViewById(R.id.iv_cancel);
        selectedRecyclerView = view.findViewById(R.id.gv_goodsitem);
        rgFilter = view.findViewById(R.id.rg_filter);
        rbColor = view.findViewById(R.id.rb_color);
        rbNumber = view.findViewById(R.id.rb_number);
        checkBox = view.findViewById(R.id.cb_selected);
        selectGoodsItemAdapter = new SelectGoodsItemAdapter(context, itemList);
        // The grid has five columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A title row spans all five columns, so each group starts on a fresh row. Item
                // rows take one cell each.
                if (XTextUtil.isNotEmpty(itemList.get(position).getGroupTitle())){
                    return 5;
                }
                return 1;
            }
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(selectGoodsItemAdapter);

        // Thumbnail strip of picks, scrolling horizontally.
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        selectedAdapter = new SelectedAdapter(context,selectedGoodsItemList);
        selectedRecyclerView.setAdapter(selectedAdapter);

        // With animators off, the notifyItem calls below redraw rows without change animations.
        rv.setItemAnimator(null);
        selectedRecyclerView.setItemAnimator(null);
    }

    /**
     * Requests the grid for the current goods and sale mode, with only the sortby parameter set. A
     * progress dialog is shown on start and closed in onFinally, which requires context to be a
     * BusinessBaseActivity.
     */
    private void getGoodsItemsInCategory(String sortby) {
        if (goodsSpecBean == null){
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("sortby",sortby);

        CatalogDataSource.Factory.get().goodsCategoriesSpec(goodsId, goodsSpecBean.getSaleMode(), params)
                .compose(RxHelper.applySchedule()).subscribe(new RxSubscriber<GoodsCategoriesSpecPojo>() {
            @Override
            public void onStart() {
                super.onStart();
                ((BusinessBaseActivity) context).showProgressDialog(context,"", null);
            }

            @Override
            protected void onFinally() {
                super.onFinally();
                ((BusinessBaseActivity) context).dismissProgressDialog();
            }

            @Override
            public void onNext(GoodsCategoriesSpecPojo pojo) {
                setGoodsItemInCategory(pojo.getItemCategory());
            }
        });
    }

    /**
     * Without a colour option, the colour button is hidden and the number button is disabled and
     * restyled, so the number view is the only one.
     */
    private void initFilterView(boolean hasColor) {
        if (hasColor){
            rbColor.setVisibility(View.VISIBLE);
        }else {
            rbColor.setVisibility(View.GONE);
            rbNumber.setBackgroundResource(R.drawable.corners_pinkbg_radius15);
            rbNumber.setClickable(false);
            rbNumber.setEnabled(false);
        }
    }

    /**
     * Full-screen, focusable popup that also closes on outside touch. Its dismissal is routed to
     * onDismiss.
     */
    private void initPopupWindow() {
        view = LayoutInflater.from(context).inflate(R.layout.view_edit_spec_color_count, null);
        popupWindow = new PopupWindow(context);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.AnimFadeFromBottom);
        // 设置PopupWindow的View
        popupWindow.setContentView(view);
        // 设置PopupWindow弹出窗体的宽
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置半透明背景
        ColorDrawable dw = new ColorDrawable(0x7F000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
    }

    /**
     * Rebinds every pick from position to the end of the strip. The strip scrolls only when the
     * new index is above 8, that is, past the first nine thumbnails.
     */
    private void insertedSelected(int position){
        selectedAdapter.notifyItemInserted(position);
        selectedAdapter.notifyItemRangeChanged(position,selectedGoodsItemList.size() - position);
        if (position > 8){
            selectedRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * position is an index into selectedGoodsItemList, and a -1 from indexOf returns early. In
     * "selected only" mode the same index is also removed from the grid. This relies on the grid
     * holding the picks in the same order, which changeDataWithSelected sets up by copying the
     * in-place-sorted pick list.
     */
    private synchronized void removeSelected(int position){
        if (position < 0){
            return;
        }
        if (checkBox.isChecked()){
            if (position >= itemList.size()){
                return;
            }
            itemList.remove(position);
            selectGoodsItemAdapter.notifyItemRemoved(position);
            selectGoodsItemAdapter.notifyItemRangeChanged(position,itemList.size());
        }
        if (position >= selectedGoodsItemList.size()){
            return;
        }
        selectedGoodsItemList.remove(position);
        selectedAdapter.notifyItemRemoved(position);
        selectedAdapter.notifyItemRangeChanged(position,selectedGoodsItemList.size());
        if (position > 8){
            selectedRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Clears only the check flag; counts are left for setSelectedData to overwrite.
     */
    private void resetData(List<GoodsColorItemModel> data) {
        for (GoodsColorItemModel model : data){
            model.setCheck(false);
        }
    }

    /**
     * Flattens the categories into one list: a title-only model, then that category's items tagged
     * with the group index. For example, Red with two items and Blue with one item gives title,
     * r1, r2, title, b1, with groups 0, 0, 1. A null or empty result leaves all lists unchanged.
     */
    private void setGoodsItemInCategory(List<GoodsItemCategoryModel> categoryList) {
        if (XUtil.isEmpty(categoryList)){
            return;
        }
        itemList.clear();
        int index = 0;
        for (GoodsItemCategoryModel goodsItemCategoryModel:categoryList){
            GoodsColorItemModel temp = new GoodsColorItemModel();
            temp.setGroupTitle(goodsItemCategoryModel.getName());
            itemList.add(temp);
            for (GoodsColorItemModel goodsItemModel:goodsItemCategoryModel.getGoods_items()){
                goodsItemModel.setGroup(index);
                // For pre-sale goods, every item's stock is replaced by the booking stock, so the
                // out-of-stock check in the click listener uses that value.
                if (goodsSpecBean instanceof GoodsSpecHelper.PreSaleGoodsSpecBean){
                    goodsItemModel.setStock(goodsSpecBean.getBookingStock());
                }
                itemList.add(goodsItemModel);
            }
            index++;
        }
        // The list is cached under whichever filter is checked. Only the colour path re-links the
        // current picks through changeDataWithSelected.
        if (rbNumber.isChecked()) {
            tempNumList.clear();
            tempNumList.addAll(itemList);
        }
        if (rbColor.isChecked() && rbColor.getVisibility() == View.VISIBLE) {
            tempColorList.clear();
            tempColorList.addAll(itemList);
            changeDataWithSelected(tempColorList);
        }
        rv.getAdapter().notifyDataSetChanged();
    }

    private void setListener() {
        selectGoodsItemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0 || position >= itemList.size()) {
                    return;
                }
                // Rows with a stock of zero ignore clicks.
                if (itemList.get(position).getStock() == 0){
                    return;
                }
                // Picks and unpicks based on whether the row's check icon is visible, not on the
                // model's flag.
                if (view.findViewById(R.id.iv_check).getVisibility() == View.VISIBLE){
                    itemList.get(position).setCheck(false);
                    // Finds the pick by object identity in the pick list and removes it there.
                    removeSelected(selectedGoodsItemList.indexOf(itemList.get(position)));
                    EventStatisticsUtil.onEvent("deleteSelectedOnSelectColorPage","result",checkBox.isChecked() ? "已选" : "全选");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsId).action("删除已选甲油胶").actionParam("result", !checkBox.isChecked() ? "全选" : "已选").build());
                }else {
                    EventStatisticsUtil.onEvent("selectSpecOnSelectColorPage","filter",rgFilter.getCheckedRadioButtonId() == R.id.rb_number ? "色号" : "颜色");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsId).action("选中规格").actionParam("filter",rgFilter.getCheckedRadioButtonId() == R.id.rb_number ? "色号" : "颜色").build());
                    itemList.get(position).setCheck(true);
                    // New picks are appended at the end, so insertedSelected gets the last index.
                    selectedGoodsItemList.add(itemList.get(position));
                    insertedSelected(selectedGoodsItemList.size() - 1);
                }
                // Rebinds the clicked row so its check icon follows the new flag.
                selectGoodsItemAdapter.notifyItemChanged(position);
                setSubmitBtnStatus(!selectedGoodsItemList.isEmpty());
            }
        });
        // Tapping a thumbnail unpicks that item. The analytics events are sent before the lookup,
        // and if the item is not in the current grid (index -1), the method returns with the pick
        // kept.
        selectedAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0 || position >= selectedGoodsItemList.size()) {
                    return;
                }
                EventStatisticsUtil.onUMEvent("clickThumbnailsOnSpecSelectPage");
                EventStatisticsUtil.onEvent("deleteSelectedOnSelectColorPage","result",checkBox.isChecked() ? "已选" : "全选");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsId).action("删除已选甲油胶").actionParam("result", !checkBox.isChecked() ? "全选" : "已选").build());
                int index = itemList.indexOf(selectedGoodsItemList.get(position));
                if (index == -1){
                    return;
                }
                itemList.get(index).setCheck(false);
                selectGoodsItemAdapter.notifyItemChanged(index);
                // The grid row is unchecked by its grid index, while removeSelected takes the
                // index in the pick list.
                removeSelected(position);
                setSubmitBtnStatus(!selectedGoodsItemList.isEmpty());
            }
        });
        tvSubmit.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        // The first time each filter is chosen, it starts a fetch with that filter's sortby and
        // returns, and the fetch then fills the cache. Later switches rebuild straight from the
        // cache.
        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsId).action("修改查看方式").actionParam("filter", checkedId == R.id.rb_number ? "色号" : "颜色").build());
                EventStatisticsUtil.onEvent("changeFilterOnSelectColorPage","filter",checkedId == R.id.rb_number ? "色号" : "颜色");
                if (checkedId == R.id.rb_color && tempColorList.isEmpty()){
                    getGoodsItemsInCategory("color");
                    return;
                }
                if (checkedId == R.id.rb_number && tempNumList.isEmpty()){
                    getGoodsItemsInCategory("color_no");
                    return;
                }
                changeDataWithSelected(checkedId == R.id.rb_number ? tempNumList : tempColorList);
            }
        });
        // Rebuilds the grid from the cache of whichever filter is checked, applying the new
        // "selected only" state.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventStatisticsUtil.onEvent("clickShowSelectedBtnOnSelectColorPage","result",checkBox.isChecked() ? "已选" : "全选");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsId).action("点击仅显示已选").actionParam("result", !isChecked ? "全选" : "已选").build());
                if (rbNumber.isChecked()){
                    changeDataWithSelected(tempNumList);
                }else if (rbColor.isChecked()){
                    changeDataWithSelected(tempColorList);
                }
            }
        });
    }

    /**
     * Rebuilds the pick list from the objects in data whose item id matches a pick, copying over
     * each pick's count. Picks with no match in data are dropped, and pick order is kept because
     * the outer loop walks the picks.
     */
    private void setSelectedData(List<GoodsColorItemModel> data) {
        List<GoodsColorItemModel> tempList = new ArrayList<>();
        if (selectedGoodsItemList.isEmpty()){
            return;
        }
        for (GoodsColorItemModel colorItemModel :selectedGoodsItemList){
            for (GoodsColorItemModel goodsItemModel :data){
                if (goodsItemModel.getItem_id().equals(colorItemModel.getItem_id())){
                    goodsItemModel.setCheck(true);
                    goodsItemModel.setCount(colorItemModel.getCount());
                    tempList.add(goodsItemModel);
                }
            }
        }
        selectedGoodsItemList.clear();
        selectedGoodsItemList.addAll(tempList);
    }

    /**
     * Hides this popup first, which also fires onDismiss, then shows the count popup over the
     * activity content view. This requires context to be an Activity.
     */
    private void toNext() {
        dismiss();
        if (countPopWindow == null){
            countPopWindow = new EditSpecColorCountPopWindow(context, goodsSpecBean);
            countPopWindow.setOnAddCartSuccessCallBack(onAddCartSuccessCallBack);
        }
        countPopWindow.setData(selectedGoodsItemList);
        // The update listener is replaced on every submit.
        countPopWindow.setOnUpdateDataListener(new EditSpecColorCountPopWindow.OnUpdateDataListener() {
            @Override
            public void onUpdate(List<GoodsColorItemModel> goodsColorItemModels, boolean isBackToSelected) {
                upDateView(goodsColorItemModels);
                // When the count popup asks to go back, this popup is shown again. Otherwise
                // "selected only" is cleared and the number filter is checked. Each setChecked
                // fires the listeners from setListener when the state changes, and those rebuild
                // the grid.
                if (isBackToSelected) {
                    showAsDropDown(((Activity) context).getWindow().findViewById(android.R.id.content));
                }else {
                    checkBox.setChecked(false);
                    rbNumber.setChecked(true);
                }
            }
        });
        countPopWindow.showAsDropDown(((Activity) context).getWindow().findViewById(android.R.id.content));
    }

    /**
     * A null or empty list clears all picks. The grid is then rebuilt from the cache of the
     * checked filter.
     */
    private void upDateView(List<GoodsColorItemModel> dataList) {
        if (dataList == null || dataList.isEmpty()){
            selectedGoodsItemList.clear();
        }else {
            selectedGoodsItemList.clear();
            selectedGoodsItemList.addAll(dataList);
        }
        changeDataWithSelected(rgFilter.getCheckedRadioButtonId() == R.id.rb_number ? tempNumList : tempColorList);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            toNext();
        } else if (id == R.id.iv_cancel) {
            dismiss();
        }
    }

    /**
     * Detaches the count popup listener, then empties and nulls every list. Most methods here use
     * those lists afterwards, so this should be the last call on the object.
     */
    public void onDestroy() {
        if (countPopWindow != null){
            countPopWindow.setOnUpdateDataListener(null);
            countPopWindow = null;
        }
        if (itemList != null){
            itemList.clear();
            itemList = null;
        }
        if (tempColorList != null){
            tempColorList.clear();
            tempColorList = null;
        }
        if (tempNumList != null){
            tempNumList.clear();
            tempNumList = null;
        }
        if (selectedGoodsItemList != null){
            selectedGoodsItemList.clear();
            selectedGoodsItemList = null;
        }
    }

    @Override
    public void onDismiss() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsId).action("out").build());
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    /**
     * Returns true to consume back while the count popup is showing: it closes that popup, takes
     * back its edited list and reopens this one. Otherwise it returns false so the caller handles
     * back.
     */
    public boolean onKeyBack() {
        if (countPopWindow != null && countPopWindow.isShow()) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("选择规格").action("返回选择颜色页").actionParam("goods_id", goodsId).isOutpoint("1").build());
            countPopWindow.dismiss();
            upDateView(countPopWindow.getList());
            showAsDropDown(((Activity) context).getWindow().findViewById(android.R.id.content));
            return true;
        } else {
            return false;
        }
    }

    public void setOnAddCartSuccessCallBack(OnAddCartSuccessCallBack onAddCartSuccessCallBack) {
        this.onAddCartSuccessCallBack = onAddCartSuccessCallBack;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
        this.onDismissListener = listener;
    }

    /**
     * Enabled state, clickability and background colour always change together.
     */
    public void setSubmitBtnStatus(boolean enable){
        tvSubmit.setEnabled(enable);
        tvSubmit.setClickable(enable);
        if (enable){
            tvSubmit.setBackgroundDrawable(XResourcesUtil.getDrawable(R.drawable.corners_r25_solid_ff5577));
        }else {
            tvSubmit.setBackgroundDrawable(XResourcesUtil.getDrawable(R.drawable.corners_r25_solid_cccccc));
        }
    }

    /**
     * Despite the name, shows the popup centred over the given view. The first show, when the grid
     * list is empty, fetches with color_no.
     */
    public void showAsDropDown(View view) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsId).action("enter").build());
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        if (itemList == null || itemList.isEmpty()){
            getGoodsItemsInCategory("color_no");
        }
    }

    /**
     * Binds each pick to a thumbnail loaded from its image URL.
     */
    public class SelectedAdapter extends BaseRecyclerAdapter<GoodsColorItemModel> {

        public SelectedAdapter(Context context, List<GoodsColorItemModel> list) {
            super(context, list, R.layout.goodsitems_catories_img);
        }

        @Override
        public void convert(View view, GoodsColorItemModel item, int pos) {
            ImageView imageView = ViewHolder.get(view, R.id.iv_item);
            XImageLoader.get().load(imageView, item.getImage().getM().getUrl());
        }
    }
}
