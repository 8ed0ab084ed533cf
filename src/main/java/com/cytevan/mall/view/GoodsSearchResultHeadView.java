/*
 * Builds the header for goods search results and manages an attribute filter bar. The inflated
 * header holds a no-results panel and a horizontal list of recommended filters. The attribute
 * GridView is passed in from outside, and a dropdown popup lists each attribute's options. Tapping
 * an attribute opens the popup under the grid after a 100 ms delay; picking an option relabels the
 * tapped button, marks that option selected and reports the attribute key and value to
 * OnFilterClickListener. The click handlers share selectedAttrs, selectedAttrsName, attrsButton
 * and the attrsList that backs the adapter.
 */
package com.cytevan.mall.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cytevan.core.business_center.models.mall.AttrsModel;
import com.cytevan.core.business_center.models.mall.AttrsOptionsModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.AttrsAdapter;
import com.cytevan.mall.model.GoodsRecommendFilterModel;
import com.cytevan.mall.view.popup.AttrsOptionsPopup;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchResultHeadView {


    /**
     * Callbacks to the page. onAttrsClick receives the attribute key and the chosen value, which
     * is "" when the "全部" option is picked.
     */
    public interface OnFilterClickListener {
        void onAttrsClick(String key, String value);

        void onRecommendFilterClick(GoodsRecommendFilterModel model);

        /**
         * Called on each tap that opens an attribute popup, before the popup is shown.
         */
        void scrollToTop();
    }

    private Context context;
    private View headView;
    private RecyclerView recommendFilterView;
    private ConstraintLayout noSearchDataLayout;
    private GridView attrsGrid;
    private TextView attrsButton;
    private AttrsOptionsPopup optionsPopup;
    private AttrsAdapter attrsAdapter;
    private AttrsModel selectedAttrs;
    private OnFilterClickListener filterClickListener;
    /**
     * Text of the attribute button whose popup is open, or "" when none is open; tapping a button
     * with this text closes the popup instead of reopening it.
     */
    private String selectedAttrsName = "";
    /**
     * The same list instance is handed to AttrsAdapter, so updates change it in place and then
     * notify the adapter.
     */
    private List<AttrsModel> attrsList = new ArrayList<>();

    public GoodsSearchResultHeadView(Activity activity, GridView attrsView) {
        this.context = activity;
        // Inflated with a null parent, so the layout params are set explicitly on the next line.
        headView = activity.getLayoutInflater().inflate(R.layout.goods_search_result_activity_headview, null);
        // The params are StaggeredGridLayoutManager.LayoutParams with full width and wrapped
        // height.
        headView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT));

        optionsPopup = new AttrsOptionsPopup(activity);
        this.attrsGrid = attrsView;
        bindViews();
    }

    private void bindViews() {
        noSearchDataLayout = (ConstraintLayout) headView.findViewById(R.id.cl_no_search_data);
        recommendFilterView = (RecyclerView) headView.findViewById(R.id.rv_recommend_filter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recommendFilterView.setLayoutManager(manager);
        attrsAdapter = new AttrsAdapter(context, attrsList);
        attrsGrid.setAdapter(attrsAdapter);
        bindListeners();
    }

    private void bindListeners() {
        // Clearing the name on dismiss lets the next tap on the same button open the popup again;
        // the grid is refreshed at the same time.
        optionsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectedAttrsName = "";
                if (attrsAdapter != null) {
                    attrsAdapter.notifyDataSetChanged();
                }
            }
        });
        // A one-element array gives the anonymous listeners a shared, mutable slot for the last
        // tapped grid position.
        final int[] selectedItemPosition = new int[1];
        attrsAdapter.setOnItemClickListener(new AttrsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                selectedItemPosition[0] = position;
                attrsButton = (TextView) view.findViewById(R.id.btn_attrs);
                // Tapping the button whose popup is open acts as a toggle and closes the popup.
                if (attrsButton.getText().equals(selectedAttrsName)) {
                    dismissAttrsOptionsView();
                    selectedAttrsName = "";
                    return;
                }
                if (filterClickListener != null) {
                    filterClickListener.scrollToTop();
                }
                if (attrsAdapter != null) {
                    attrsAdapter.notifyDataSetChanged();
                }
                // position indexes attrsList, the list backing the grid.
                selectedAttrs = attrsList.get(position);
                EventStatisticsUtil.onEvent("clickAttrsOnGoodsSearchResultPage", "attrsName", selectedAttrs.getName() + "");
                // The highlight and popup run 100 ms later on this Handler, after scrollToTop and
                // the grid refresh have been requested.
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        attrsButton.setBackgroundResource(R.drawable.corners_pink_ring_whitebg_radius15);
                        attrsButton.setTextColor(XResourcesUtil.getColor(R.color.main_color));
                        optionsPopup.setData(selectedAttrs.getOptions());
                        if (!optionsPopup.isShowing()) {
                            optionsPopup.showAsDropDown(attrsGrid);
                        }
                    }
                };
                handler.postDelayed(runnable, 100);
                // The name is recorded right away, before the delayed popup appears, so a quick
                // second tap counts as a toggle.
                selectedAttrsName = attrsButton.getText().toString();
            }
        });

        optionsPopup.setOnSelectOptionListener(new AttrsOptionsPopup.OnSelectOptionListener() {
            @Override
            public void complete(AttrsOptionsModel optionsModel, int position) {
                EventStatisticsUtil.onEvent("clickAttrsOptionsOnGoodsSearchResultPage", "optionsName", optionsModel.getName() + "");
                String value = "";
                // "全部" restores the attribute's own name on the button and leaves value empty; any
                // other option shows its name and sends its value.
                if (optionsModel.getName().equals("全部")) {
                    attrsButton.setText(selectedAttrs.getName());
                } else {
                    attrsButton.setText(optionsModel.getName());
                    value = optionsModel.getValue();
                }
                // Single selection: every option is cleared, then only the chosen one is marked.
                for (AttrsOptionsModel oldOptionsModel : selectedAttrs.getOptions()) {
                    oldOptionsModel.setSelected(false);
                }
                optionsModel.setSelected(true);
                // position is checked against the option count before the list is replaced; a
                // position out of range still reaches the callback.
                if (position < selectedAttrs.getOptions().size()) {
                    selectedAttrs.getOptions().set(position, optionsModel);
                    selectedAttrs.setSelectOptions(optionsModel);
                    // Writes the attribute back at the grid position saved by the last tap.
                    attrsList.set(selectedItemPosition[0], selectedAttrs);
                }
                if (filterClickListener != null) {
                    filterClickListener.onAttrsClick(selectedAttrs.getKey(), value);
                }
            }
        });
    }


    /**
     * A new adapter is created on every call. The list must be non-null when isShow is true; when
     * isShow is false it is ignored, which is why null is passed below.
     */
    public void updateRecommendFilterView(List<GoodsRecommendFilterModel> recommendFilterList, boolean isShow) {
        if (isShow) {
            recommendFilterView.setVisibility(View.VISIBLE);
            RecommendFilterAdapter adapter = new RecommendFilterAdapter(recommendFilterList);
            recommendFilterView.setAdapter(adapter);
        } else {
            recommendFilterView.setVisibility(View.GONE);
        }
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.filterClickListener = listener;
    }

    /**
     * Hiding only hides the grid and leaves attrsList unchanged. newAttrsList must be non-null
     * when isShow is true.
     */
    public void updateAttrsView(List<AttrsModel> newAttrsList, boolean isShow) {
        if (!isShow) {
            attrsGrid.setVisibility(View.GONE);
            return;
        }
        attrsGrid.setVisibility(View.VISIBLE);
        // The list is cleared and the adapter notified before the new items are added, so the grid
        // never shows old and new entries together.
        attrsList.clear();
        if (attrsAdapter != null) {
            attrsAdapter.notifyDataSetChanged();
        }
        attrsList.addAll(newAttrsList);
        if (attrsAdapter != null) {
            attrsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 隐藏属性点击的弹框
     */
    public void dismissAttrsOptionsView() {
        if (optionsPopup != null && optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        }
    }

    /**
     * 没有搜索到商品时的显示样式
     *
     * @param keyword
     * @param isShow  是否显示没有内容图
     * @param isClear 是否清除数据-为true时筛选和属性都隐藏
     */
    public void setNoSearchDataView(String keyword, boolean isShow, boolean isClear) {
        if (isShow) {
            // With isClear set, both the recommended filters and the attribute grid are hidden.
            if (isClear) {
                updateRecommendFilterView(null, false);
                updateAttrsView(null, false);
            }
            noSearchDataLayout.setVisibility(View.VISIBLE);
        } else {
            noSearchDataLayout.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return headView;
    }

    /**
     * An inner class, so it can use the outer context for inflating and the outer
     * filterClickListener for clicks.
     */
    public class RecommendFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The initial empty list is replaced by the constructor argument, which getItemCount then
         * requires to be non-null.
         */
        private List<GoodsRecommendFilterModel> filterList = new ArrayList<>();

        public RecommendFilterAdapter(List<GoodsRecommendFilterModel> filterList) {
            this.filterList = filterList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.goods_search_filter_item, viewGroup, false);
            return new FilterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            FilterViewHolder holder = (FilterViewHolder) viewHolder;
            // Hands the holder the model at this position; onBindView uses only the model.
            holder.onBindView(viewHolder.itemView, filterList.get(i), i);
        }

        @Override
        public int getItemCount() {
            return filterList.size();
        }
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private RoundedView imageView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) XViewUtil.findById(itemView, R.id.tv_title);
            imageView = (RoundedView) XViewUtil.findById(itemView, R.id.iv_image);
        }

        /**
         * Only the image is clickable, and a click passes this row's model to
         * onRecommendFilterClick. getImage() must be non-null.
         */
        public void onBindView(View view, final GoodsRecommendFilterModel model, int position) {
            titleView.setText(model.getTitle());
            imageView.setImageURL(model.getImage().getUrl());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterClickListener != null) {
                        filterClickListener.onRecommendFilterClick(model);
                    }
                }
            });
        }
    }

}
