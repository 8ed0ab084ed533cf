/*
 * Drives a row of attribute filter TextViews and one shared AttrsMultipleOptionsPopup.
 * updateAttrsView binds up to four attributes to the views, each showing the attribute's name or
 * the names of its selected options. Tapping a view opens the popup below the anchor view with a
 * clone of that attribute. selectedIndex records which view owns the open popup. The popup's
 * submit stores the returned options in attrsList and reports the attribute's key and value, and
 * the dismiss listener settles each view's highlight. setAttrsView must be called before
 * updateAttrsView.
 */
package com.cytevan.mall.view;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.AttrsModel;
import com.cytevan.core.business_center.models.mall.AttrsOptionsModel;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AttrsViewHelper {
    /**
     * updateAttrsView indexes attrsViews from 0 to 3, so the array given to setAttrsView needs at
     * least four entries.
     */
    private final static int ATTRS_VIEW_COUNT = 4;//属性筛选View数量
    private List<AttrsModel> attrsList = new ArrayList<>();//属性数据
    private AttrsMultipleOptionsPopup optionsPopup;
    /**
     * -1 when no view's popup is open. It is set only after the popup is shown and reset on
     * dismiss.
     */
    private int selectedIndex = -1;
    private View anchorView;
    private TextView[] attrsViews;
    private OnFilterClickListener onFilterClickListener;

    public AttrsViewHelper(Activity context){
        optionsPopup = new AttrsMultipleOptionsPopup(context);
        initPopupListeners();
    }

    public void dismissAttrsOptionsView() {
        if (optionsPopup != null && optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        }
    }

    /**
     * 获取属性筛选数据
     */
    public List<AttrsModel> getCopyAttrsList() {
        // Builds a new list of cloned models, so callers never receive attrsList itself.
        List<AttrsModel> tempList = new ArrayList<>();
        for (AttrsModel model : attrsList) {
            tempList.add((AttrsModel) model.clone());
        }
        return tempList;
    }

    /**
     * True as soon as any option of any attribute is selected; an empty attrsList gives false.
     */
    public boolean hasSelectedAttrs() {
        for (AttrsModel model : attrsList) {
            for (AttrsOptionsModel optionsModel : model.getOptions()) {
                if (optionsModel.isSelected()) return true;
            }
        }
        return false;
    }

    /**
     * 设置属性筛选View，包含默认4个属性筛选View
     * @param attrsViews 属性筛选View数组
     * @param anchorView 属性筛选弹窗定位View
     */
    public void setAttrsView(TextView[] attrsViews,View anchorView){
        this.attrsViews = attrsViews;
        this.anchorView = anchorView;
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    public void updateAttrsView(List<AttrsModel> attrsModels) {
        // When XUtil.isEmpty reports the list empty, nothing changes and the previously bound
        // attributes stay.
        if (XUtil.isEmpty(attrsModels)) {
            return;
        }
        attrsList.clear();
        attrsList.addAll(attrsModels);
        for (int i = 0; i < ATTRS_VIEW_COUNT; i++) {
            updateAttrView(i);
        }
    }

    //init属性筛选弹窗显示与dismiss
    private void initPopupListeners(){
        optionsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A view stays highlighted after closing only while its text differs from the
                // attribute name, that is, while it shows selected option names.
                if(selectedIndex!=-1) {
                    boolean isSelect = ! attrsList.get(selectedIndex).getName().equals(attrsViews[selectedIndex].getText().toString());
                    attrsViews[selectedIndex].setSelected(isSelect);
                }
                selectedIndex = -1;
            }
        });
        optionsPopup.setOnSelectOptionListener(new AttrsMultipleOptionsPopup.OnSelectOptionListener() {
            @Override
            public void complete(List<AttrsOptionsModel> attrsOptionsModels, String name, String value) {
                // The popup calls complete before it dismisses itself, so selectedIndex still
                // points at the view that opened it.
                if(selectedIndex!=-1&&!XUtil.isEmpty(attrsOptionsModels)) {
                    attrsViews[selectedIndex].setSelected(XTextUtil.isNotEmpty(value));
                    // name is either the joined option names or, when nothing was chosen, the
                    // attribute's own name. In the latter case the following dismiss un-highlights
                    // the view.
                    attrsViews[selectedIndex].setText(name);
                    // Stores the option list the popup reported, which hasSelectedAttrs,
                    // getCopyAttrsList and later rebinds then read.
                    attrsList.get(selectedIndex).setOptions(attrsOptionsModels);

                    if (onFilterClickListener != null) {
                        onFilterClickListener.onAttrsClick(attrsList.get(selectedIndex).getKey(),value);
                        onFilterClickListener.onAttrsClickEvent(attrsList.get(selectedIndex).getName(), name);
                    }
                }
            }
        });
    }

    private void updateAttrView(final int index) {
        final TextView textView = attrsViews[index];
        // Views past the attribute count are hidden but keep their space. Example: with 2
        // attributes, views 2 and 3 are made INVISIBLE.
        final AttrsModel attrsModel = attrsList.size()<=index?null:attrsList.get(index);
        if (attrsModel == null) {
            XViewUtil.setVisibility(View.INVISIBLE, textView);
            return;
        }

        StringBuffer selectedStr = new StringBuffer();
        selectedStr.setLength(0);
        // Example: if Red and Blue are selected, the text becomes "Red,Blue" and the view is
        // highlighted.
        for (AttrsOptionsModel model : attrsModel.getOptions()) {
            if (model.isSelected()) {
                selectedStr.append(model.getName());
                selectedStr.append(",");
            }
        }
        if (XTextUtil.isEmpty(selectedStr.toString())) {
            textView.setText(attrsModel.getName());
            textView.setSelected(false);
        } else {
            String str = selectedStr.substring(0, selectedStr.length() - 1).toString();
            textView.setText(str);
            textView.setSelected(true);
        }
        XViewUtil.setVisibility(View.VISIBLE, textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before switching, the highlight of the previously open view is settled by the
                // same rule the dismiss listener uses.
                if(selectedIndex!=-1) {
                    boolean isSelect = ! attrsList.get(selectedIndex).getName().equals(attrsViews[selectedIndex].getText().toString());
                    attrsViews[selectedIndex].setSelected(isSelect);
                }

                // Tapping the view whose popup is already open closes it, and the dismiss listener
                // then resets selectedIndex.
                if(index == selectedIndex){
                    dismissAttrsOptionsView();
                    return;
                }
                attrsViews[index].setSelected(true);
                // The popup receives a clone of the attribute. If it is already open for another
                // view, it is refilled in place rather than reopened.
                optionsPopup.setData((AttrsModel) attrsModel.clone());
                if (!optionsPopup.isShowing()) {
                    optionsPopup.showAsDropDown(anchorView);
                }

                selectedIndex = index;
            }
        });
    }

    public interface OnFilterClickListener{
        void onAttrsClick(String key,String value);
        void onAttrsClickEvent(String name,String value);
    }
}
