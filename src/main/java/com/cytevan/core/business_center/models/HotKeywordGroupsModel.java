/*
 * Groups five separate keyword lists, for community, course, goods, home and opus, each a List of
 * SearchKeywordModel. Every getter returns its stored list, first creating and keeping an empty
 * ArrayList when the field is null, so callers can iterate without null checks and additions
 * through the returned list persist. Setters store whatever they get; a null makes the next getter
 * call build a new empty list. Both selector overrides return null.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class HotKeywordGroupsModel extends BaseModel {
    private List<SearchKeywordModel> community_hot_keywords;
    private List<SearchKeywordModel> course_hot_keywords;
    private List<SearchKeywordModel> goods_hot_keywords;
    private List<SearchKeywordModel> home_hot_keywords;
    private List<SearchKeywordModel> opus_hot_keywords;

    /**
     * The lists are independent: an empty community list does not fall back to another group's
     * keywords.
     */
    public List<SearchKeywordModel> getCommunity_hot_keywords() {
        return community_hot_keywords == null ? community_hot_keywords = new ArrayList<>() : community_hot_keywords;
    }

    public List<SearchKeywordModel> getCourse_hot_keywords() {
        return course_hot_keywords == null ? course_hot_keywords = new ArrayList<>() : course_hot_keywords;
    }

    public List<SearchKeywordModel> getGoods_hot_keywords() {
        return goods_hot_keywords == null ? goods_hot_keywords = new ArrayList<>() : goods_hot_keywords;
    }

    public List<SearchKeywordModel> getHome_hot_keywords() {
        return home_hot_keywords == null ? home_hot_keywords = new ArrayList<>() : home_hot_keywords;
    }

    public List<SearchKeywordModel> getOpus_hot_keywords() {
        return opus_hot_keywords == null ? opus_hot_keywords = new ArrayList<>() : opus_hot_keywords;
    }

    /**
     * The list is kept by reference, so later changes to the caller's list show through this
     * model.
     */
    public void setCommunity_hot_keywords(List<SearchKeywordModel> community_hot_keywords) {
        this.community_hot_keywords = community_hot_keywords;
    }

    public void setCourse_hot_keywords(List<SearchKeywordModel> course_hot_keywords) {
        this.course_hot_keywords = course_hot_keywords;
    }

    public void setGoods_hot_keywords(List<SearchKeywordModel> goods_hot_keywords) {
        this.goods_hot_keywords = goods_hot_keywords;
    }

    public void setHome_hot_keywords(List<SearchKeywordModel> home_hot_keywords) {
        this.home_hot_keywords = home_hot_keywords;
    }

    public void setOpus_hot_keywords(List<SearchKeywordModel> opus_hot_keywords) {
        this.opus_hot_keywords = opus_hot_keywords;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return null;
    }
}
