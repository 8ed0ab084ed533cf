/*
 * Builds and drives the header of a goods search result list: up to four attribute filter buttons,
 * a no-results panel and a horizontal row of recommended filters. Tapping a button passes a clone
 * of its AttrsModel to one shared AttrsMultipleOptionsPopup. When the user completes a choice, the
 * popup callback stores the chosen options back into attrsList, updates the button and reports the
 * attribute key and value to the OnFilterClickListener. selectedAttrIndex ties the open popup to
 * its button and holds -1 when no button is active. The caller places the header through getView.
 */
package com.cytevan.mall.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cytevan.core.business_center.models.mall.AttrsModel;
import com.cytevan.core.business_center.models.mall.AttrsOptionsModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;
import com.cytevan.mall.model.GoodsRecommendFilterModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchResultHeadAttrsView {

    /**
     * Matches the four attribute text views; attributes beyond the fourth get no button.
     */
    private static final int MAX_VISIBLE_ATTRS = 4;
    private View headView;
    private LinearLayout attrsLayout;
    private TextView attr1TextView;
    private TextView attr2TextView;
    private TextView attr3TextView;
    private TextView attr4TextView;
    private AttrsMultipleOptionsPopup attrsOptionsPopup;
    private OnFilterClickListener filterClickListener;
    private Context context;
    /**
     * Ordered so that index i matches attrsList.get(i) and the slot chosen in bindAttrView.
     */
    private TextView[] attrTextViews;
    private List<AttrsModel> attrsList = new ArrayList<>();
    /**
     * Index of the button whose options the popup is editing, or -1.
     */
    private int selectedAttrIndex = -1;
    private ConstraintLayout noSearchDataLayout;
    private RecyclerView recommendFilterView;

    public GoodsSearchResultHeadAttrsView(Activity context) {
        this.context = context;
        headView = context.getLayoutInflater().inflate(R.layout.goods_search_result_activity_headview, null);
        // The header gets StaggeredGridLayoutManager layout params, full width and content height.
        headView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT));

        // The popup must exist before initViews, because initPopupListeners registers on it.
        attrsOptionsPopup = new AttrsMultipleOptionsPopup(context);
        initViews();
    }

    public void dismissAttrsOptionsView() {
        if (attrsOptionsPopup != null && attrsOptionsPopup.isShowing()) {
            attrsOptionsPopup.dismiss();
        }
    }

    /**
     * Returns clones, so callers can change the copies without altering the models behind the
     * buttons.
     */
    public List<AttrsModel> getCopyAttrsList(){
        List<AttrsModel> temp = new ArrayList<>();
        for (AttrsModel model:attrsList){
            temp.add((AttrsModel) model.clone());
        }
        return temp;
    }

    public View getView() {
        return headView;
    }

    /**
     * True as soon as any option of any attribute is selected; an empty list gives false.
     */
    public boolean hasSelectedAttrs() {
        for (AttrsModel attrsModel : attrsList) {
            for (AttrsOptionsModel optionsModel : attrsModel.getOptions()) {
                if (optionsModel.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Passing null is harmless here, because both update methods return or hide without reading
     * the list when isVisible is false.
     */
    public void setNoSearchDataView(String text, boolean isVisible,boolean isClearFilter) {
        if (isVisible) {
            if(isClearFilter){
                updateRecommendFilterView(null,false);
                updateAttrsView(null, false);
            }
            noSearchDataLayout.setVisibility(View.VISIBLE);
        } else {
            noSearchDataLayout.setVisibility(View.GONE);
        }
    }


    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        filterClickListener = onFilterClickListener;
    }

    /**
     * When hidden, attrsList keeps its previous content. When visible, attrsModels must be
     * non-null, and slots beyond its size are made invisible by bindAttrView.
     */
    public void updateAttrsView(List<AttrsModel> attrsModels, boolean isVisible) {
        if (!isVisible) {
            attrsLayout.setVisibility(View.GONE);
            return;
        } else {
            attrsLayout.setVisibility(View.VISIBLE);
        }
        attrsList.clear();
        attrsList.addAll(attrsModels);

        for (int i = 0; i < MAX_VISIBLE_ATTRS; i++) {
            bindAttrView(i);
        }
    }

    /**
     * A new adapter is built on every call with isVisible true, and filters must then be non-null.
     */
    public void updateRecommendFilterView(List<GoodsRecommendFilterModel> filters, boolean isVisible) {
        if (isVisible) {
            recommendFilterView.setVisibility(View.VISIBLE);
            RecommendFilterAdapter filterAdapter = new RecommendFilterAdapter(filters);
            recommendFilterView.setAdapter(filterAdapter);
        } else {
            recommendFilterView.setVisibility(View.GONE);
        }

    }

    private void initPopupListeners() {

        attrsOptionsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (selectedAttrIndex != -1) {
                    // A button stays highlighted only if its text differs from the attribute name,
                    // meaning it shows chosen options.
                    boolean selected = !attrsList.get(selectedAttrIndex).getName().equals(attrTextViews[selectedAttrIndex].getText().toString());
                    attrTextViews[selectedAttrIndex].setSelected(selected);
                }
                // Reset on every dismissal, so the next tap on any button opens the popup fresh.
                selectedAttrIndex = -1;
            }
        });
        attrsOptionsPopup.setOnSelectOptionListener(new AttrsMultipleOptionsPopup.OnSelectOptionListener() {
            @Override
            public void complete(List<AttrsOptionsModel> options, String name, String value) {
                // Ignored when no button is active or no options came back.
                if (selectedAttrIndex == -1 || XUtil.isEmpty(options)) return;
                // The button is highlighted only when a non-empty value was chosen; name is the
                // label the popup supplies for the button.
                attrTextViews[selectedAttrIndex].setSelected(XTextUtil.isNotEmpty(value));
                attrTextViews[selectedAttrIndex].setText(name);
                // Only here are the popup's edited options copied back, since the popup worked on
                // a clone.
                attrsList.get(selectedAttrIndex).setOptions(options);
                if (filterClickListener != null) {
                    // The first callback carries the attribute key and value; the second carries
                    // the attribute name and the shown label.
                    filterClickListener.onAttrsClick(attrsList.get(selectedAttrIndex).getKey(), value);
                    filterClickListener.onAttrsClickEvent(attrsList.get(selectedAttrIndex).getName(), name);
                }
            }
        });
    }

    private void initViews() {
        attr1TextView = headView.findViewById(R.id.tv_attr1);
        attr2TextView = headView.findViewById(R.id.tv_attr2);
        attr3TextView = headView.findViewById(R.id.tv_attr3);
        attr4TextView = headView.findViewById(R.id.tv_attr4);
        attrsLayout = headView.findViewById(R.id.ll_attrs);
        attrTextViews = new TextView[]{attr1TextView, attr2TextView, attr3TextView, attr4TextView};
        noSearchDataLayout = headView.findViewById(R.id.cl_no_search_data);
        recommendFilterView = headView.findViewById(R.id.rv_recommend_filter);
        // Recommended filters scroll horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recommendFilterView.setLayoutManager(linearLayoutManager);
        initPopupListeners();
    }

    /**
     * Fills one button from attrsList.get(i). The switch maps 1–3 to the second to fourth views,
     * and any other index to the first.
     */
    private void bindAttrView(int i) {
        TextView attrTextView;
        switch (i) {
            case 1:
                attrTextView = attr2TextView;
                break;
            case 2:
                attrTextView = attr3TextView;
                break;
            case 3:
                attrTextView = attr4TextView;
                break;
            default:
                attrTextView = attr1TextView;
        }
        // A missing attribute leaves the slot invisible, keeping its place in the row.
        AttrsModel attrsModel = attrsList.size() <= i ? null : attrsList.get(i);
        if (attrsModel == null) {
            XViewUtil.setVisibility(View.INVISIBLE, attrTextView);
            return;
        }
        // Joins the names of the selected options with commas: "Red" and "Blue" selected give
        // "Red,Blue" once the trailing comma is cut.
        StringBuffer text = new StringBuffer();
        text.setLength(0);
        for (AttrsOptionsModel option : attrsModel.getOptions()) {
            if (option.isSelected()) {
                text.append(option.getName());
                text.append(",");
            }
        }
        // With nothing selected the button shows the attribute name and is not highlighted.
        if (XTextUtil.isEmpty(text.toString())) {
            attrTextView.setText(attrsModel.getName());
            attrTextView.setSelected(false);
        } else {
            attrTextView.setText(text.substring(0, text.length() - 1).toString());
            attrTextView.setSelected(true);
        }
        XViewUtil.setVisibility(View.VISIBLE, attrTextView);
        // The click listener captures this model and view when bindAttrView runs, so a later
        // update must rebind to replace them.
        AttrsModel finalAttrsModel = attrsModel;
        TextView finalAttrTextView = attrTextView;
        finalAttrTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First restores the highlight of the previously active button, using the same
                // rule as onDismiss.
                if (selectedAttrIndex != -1) {
                    boolean selected = !attrsList.get(selectedAttrIndex).getName().equals(attrTextViews[selectedAttrIndex].getText().toString());
                    attrTextViews[selectedAttrIndex].setSelected(selected);
                }
                // Tapping the active button again closes the popup, and onDismiss then resets the
                // index.
                if (i == selectedAttrIndex) {
                    dismissAttrsOptionsView();
                    return;
                }
                EventStatisticsUtil.onEvent("clickAttrsOnGoodsSearchResultPage", "attrsName", "" + finalAttrsModel.getName());
                attrTextViews[i].setSelected(true);
                // The popup edits a clone; if it is already open for another attribute, its data
                // is swapped in place without showing it again.
                attrsOptionsPopup.setData((AttrsModel) finalAttrsModel.clone());
                if (!attrsOptionsPopup.isShowing()) {
                    attrsOptionsPopup.showAsDropDown(attrsLayout);
                }
                // Recorded last, so the highlight rule above still saw the previously active
                // index.
                selectedAttrIndex = i;
            }
        });
    }

    /**
     * Implemented by the screen hosting the header to receive filter choices and
     * recommended-filter taps.
     */
    public interface OnFilterClickListener {

        public void onAttrsClick(String type, String selected);

        public void onAttrsClickEvent(String type, String selected);

        void onRecommendFilterClick(GoodsRecommendFilterModel filterModel);
    }

    /**
     * An inner class, so it can use the outer context and filterClickListener.
     */
    public class RecommendFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<GoodsRecommendFilterModel> filters = new ArrayList<>();

        public RecommendFilterAdapter(List<GoodsRecommendFilterModel> filters) {
            this.filters = filters;
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
            filterViewHolder.onBindView(holder.itemView, filters.get(position), position);

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Items are inflated with the outer context rather than the parent's.
            return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.goods_search_filter_item, parent, false));
        }
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private RoundedView imageView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            titleView = XViewUtil.findById(itemView, R.id.tv_title);
            imageView = XViewUtil.findById(itemView, R.id.iv_image);
        }

        /**
         * The click is bound on the image only, and it is rebound on every bind so that a recycled
         * holder reports its current filter.
         */
        public void onBindView(View view, GoodsRecommendFilterModel filter, int position) {
            titleView.setText(filter.getTitle());
            imageView.setImageURL(filter.getImage().getUrl());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterClickListener != null)
                        filterClickListener.onRecommendFilterClick(filter);
                }
            });
        }
    }

}
