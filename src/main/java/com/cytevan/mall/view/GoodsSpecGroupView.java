/*
 * Shows one checkbox per spec entry in a wrapping layout and keeps at most one of them checked
 * through clicks. setData rebuilds every checkbox from the list, and each checkbox carries its
 * index and data as tags. The shared click listener reads those tags, unchecks the earlier choice
 * and reports the new state to the OnSelectListener. setItemViewBgId takes effect only for
 * checkboxes built later, so call it before setData. The listener is called without a null check,
 * so set it before the user can tap.
 */
package com.cytevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cytevan.core.business_center.models.mall.SpecModelResult;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择View
 */
public class GoodsSpecGroupView extends AutoWrapLayout {

    /**
     * Replaced, not copied, by setData; views are always rebuilt from it.
     */
    private List<SpecModelResult> data = new ArrayList<>();
    /**
     * Index into views of the checked box, or -1 when none is checked.
     */
    private int selectPosition = -1;
    /**
     * Data of the box clicked last, whether that click checked or unchecked it.
     */
    private SpecModelResult specModelResult;

    /**
     * -1 keeps the layout's own background; it is read only while checkboxes are created.
     */
    private int itemViewBgId = -1;
    /**
     * Kept parallel to data: entry i is the checkbox built for data item i.
     */
    private List<View> views = new ArrayList<>();
    public OnSelectListener onSelectListener;
    private LayoutInflater layoutInflater;

    public GoodsSpecGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public GoodsSpecGroupView(Context context) {
        super(context);
        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the inner CheckBox, not the inflated root, with a fixed dp35 height and its position
     * and data stored as tags for SpecClickListener.
     */
    private View createSpecView(SpecModelResult data, int position){
        View specLL = layoutInflater.inflate(R.layout.select_spec_checkbox,this,false);
        CheckBox cbSpec = (CheckBox) specLL.findViewById(R.id.cb_spec);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelOffset(R.dimen.dp35));
        cbSpec.setLayoutParams(layoutParams);
        cbSpec.setOnClickListener(new SpecClickListener());
        cbSpec.setText("   " + data.getName() + "   ");
        cbSpec.setTag(R.id.tag_spec_position, position);
        cbSpec.setTag(R.id.tag_spec_data, data);
        if (itemViewBgId != -1){
            cbSpec.setBackgroundResource(itemViewBgId);
        }
        return cbSpec;
    }

    /**
     * Clearing views and the children first keeps view indexes equal to data indexes after each
     * rebuild.
     */
    private void initView(){
        views.clear();
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            SpecModelResult data = this.data.get(i);
            View view = createSpecView(data,i);
            // The CheckBox still belongs to the inflated item layout, and addView throws
            // IllegalStateException for a child that already has a parent, so it is detached
            // first.
            if (view.getParent() != null){
                ((ViewGroup)view.getParent()).removeView(view);
            }
            views.add(view);
            addView(view);
        }
    }

    /**
     * Unchecks the box at the given index; -1 and an index past the current views, such as one
     * left over from a longer list, are ignored.
     */
    private void notifyItemChanged(int selectPosition) {
        if (selectPosition != -1 && selectPosition < views.size()){
            ((CheckBox)views.get(selectPosition)).setChecked(false);
        }
    }

    private class SpecClickListener implements OnClickListener{
        @Override
        public void onClick(View view) {
            // A CheckBox toggles itself before its click listener runs, so isChecked here is the
            // state after the tap.
            CheckBox checkedTextView = (CheckBox) view;
            int beforeSelectPosition;
            // Example: box 1 is checked and the user taps box 3, so box 1 is unchecked and
            // selectPosition becomes 3; tapping box 3 again leaves it unchecked and sets -1.
            if (checkedTextView.isChecked()){
                beforeSelectPosition = selectPosition;
                notifyItemChanged(beforeSelectPosition);
                selectPosition = (int) checkedTextView.getTag(R.id.tag_spec_position);
            }else {
                selectPosition = -1;
            }
            specModelResult = (SpecModelResult) checkedTextView.getTag(R.id.tag_spec_data);
            // Position is -1 on an uncheck, while data is still the tapped item.
            onSelectListener.onSelect(selectPosition,specModelResult,checkedTextView.isChecked());
        }
    }

    /**
     * Returns a new array, so changes to it do not affect the internal list.
     */
    public View[] getViews() {
        return views.toArray(new View[views.size()]);
    }

    public void setData(List<SpecModelResult> data){
        this.data = data;
        initView();
    }

    public void setItemViewBgId(int id){
        this.itemViewBgId = id;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Only records the index and checks no box; the next checking tap unchecks the box at this
     * index.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public interface OnSelectListener {
        void onSelect(int position, SpecModelResult data, boolean isSelected);
    }
}
