/*
 * Groups the navigator lists a home section can carry: special and category navigators plus three
 * lists of mall navigator groups. Every getter swaps a null list for a new empty ArrayList and
 * stores it, so callers using getters never see null. tofieldString and tofieldSpecialString emit
 * the same comma-joined field description of all five lists.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.MallNavigatorGroupModel;

import java.util.ArrayList;
import java.util.List;

public class HomeNavigatorModel extends BaseModel {
    /**
     * These four lists are public and may be read directly, which bypasses the getters'
     * null-to-empty replacement.
     */
    public List<NavigatorModel> special_navigators;
    public List<MallNavigatorGroupModel> goods_mall_navigators_groups;
    public List<MallNavigatorGroupModel> top_goods_mall_navigators_groups;
    public List<MallNavigatorGroupModel> mid_goods_mall_navigators_groups;
    /**
     * Unlike the other four, this list is private and reachable only through its getter and
     * setter.
     */
    private List<NavigatorModel> category_navigators;

    @Override
    public String tofieldString() {
        // Appends the five lists in the order special, goods_mall, category, top, mid, with a
        // comma after each except the last; a list added to the class needs a matching append here
        // and in tofieldSpecialString.
        StringBuilder builder = getStringBuilder();
        builder.append(getChildFields("special_navigators[]", tofieldToString(NavigatorModel.class))).append(",");
        builder.append(getChildFields("goods_mall_navigators_groups[]", tofieldToString(MallNavigatorGroupModel.class))).append(",");
        builder.append(getChildFields("category_navigators[]", tofieldToString(NavigatorModel.class))).append(",");
        builder.append(getChildFields("top_goods_mall_navigators_groups[]", tofieldToString(MallNavigatorGroupModel.class))).append(",");
        builder.append(getChildFields("mid_goods_mall_navigators_groups[]", tofieldToString(MallNavigatorGroupModel.class)));
        return builder.toString();
    }

    @Override
    public String tofieldSpecialString() {
        // Same sequence as tofieldString, so child types are described through tofieldToString
        // rather than tofieldToSpecialString.
        StringBuilder builder = getStringBuilder();
        builder.append(getChildFields("special_navigators[]", tofieldToString(NavigatorModel.class))).append(",");
        builder.append(getChildFields("goods_mall_navigators_groups[]", tofieldToString(MallNavigatorGroupModel.class))).append(",");
        builder.append(getChildFields("category_navigators[]", tofieldToString(NavigatorModel.class))).append(",");
        builder.append(getChildFields("top_goods_mall_navigators_groups[]", tofieldToString(MallNavigatorGroupModel.class))).append(",");
        builder.append(getChildFields("mid_goods_mall_navigators_groups[]", tofieldToString(MallNavigatorGroupModel.class)));
        return builder.toString();
    }

    public List<MallNavigatorGroupModel> getMid_goods_mall_navigators_groups() {

        // The empty list is stored in the field, so items a caller adds to the returned list stay
        // on the model.
        if (mid_goods_mall_navigators_groups == null) {
            mid_goods_mall_navigators_groups = new ArrayList<>();
        }

        return mid_goods_mall_navigators_groups;
    }

    /**
     * Accepts null; the next get call then replaces it with a fresh empty list.
     */
    public void setMid_goods_mall_navigators_groups(List<MallNavigatorGroupModel> mid_goods_mall_navigators_groups) {
        this.mid_goods_mall_navigators_groups = mid_goods_mall_navigators_groups;
    }

    public List<MallNavigatorGroupModel> getTop_goods_mall_navigators_groups() {

        if (top_goods_mall_navigators_groups == null) {
            top_goods_mall_navigators_groups = new ArrayList<>();
        }

        return top_goods_mall_navigators_groups;
    }

    public void setTop_goods_mall_navigators_groups(List<MallNavigatorGroupModel> top_goods_mall_navigators_groups) {
        this.top_goods_mall_navigators_groups = top_goods_mall_navigators_groups;
    }

    public List<MallNavigatorGroupModel> getGoods_mall_navigators_groups() {

        if (goods_mall_navigators_groups == null) {
            goods_mall_navigators_groups = new ArrayList<>();
        }

        return goods_mall_navigators_groups;
    }

    public void setGoods_mall_navigators_groups(List<MallNavigatorGroupModel> goods_mall_navigators_groups) {
        this.goods_mall_navigators_groups = goods_mall_navigators_groups;
    }

    public List<NavigatorModel> getCategory_navigators() {

        if (category_navigators == null) {
            category_navigators = new ArrayList<>();
        }

        return category_navigators;
    }

    public void setCategory_navigators(List<NavigatorModel> category_navigators) {
        this.category_navigators = category_navigators;
    }

    /**
     * Same lazy-empty pattern: repeated calls return the one stored list.
     */
    public List<NavigatorModel> getSpecial_navigators() {

        if (special_navigators == null) {
            special_navigators = new ArrayList<>();
        }

        return special_navigators;
    }

    public void setSpecial_navigators(List<NavigatorModel> special_navigators) {
        this.special_navigators = special_navigators;
    }
}
