/*
 * Represents one mall index section that holds one of several payloads and reports which through
 * sectionType. Getters create and store empty defaults, setters return this for chaining, and
 * sectionType picks a kind by checking which fields are non-null.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.content.enums.MallSectionType;
import com.cytevan.core.business_center.interfaces.IndexSectionModelable;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.MallNavigatorGroupModel;

import java.util.ArrayList;
import java.util.List;

public class IndexMallSectionModel extends BaseModel implements IndexSectionModelable<MallSectionType>{

    /**
     * Fields are package-private and stay null until set; sectionType reads that nullness to
     * decide the section kind.
     */
    List<BannerModel> special_banners;
    List<NavigatorModel> special_navigators;
    MallNavigatorGroupModel goods_mall_navigators_groups;
    List<NavigatorModel> promise_navigators;
    GoodsModel goods;

    /**
     * Calling any of these getters stores a non-null default, which changes what sectionType
     * returns afterwards; for example, getSpecial_banners() on a fresh model turns its type from
     * goods into special_banners.
     */
    public List<BannerModel> getSpecial_banners() {
        if (special_banners == null) {
            special_banners = new ArrayList<>();
        }
        return special_banners;
    }

    public IndexMallSectionModel setSpecial_banners(List<BannerModel> special_banners) {
        this.special_banners = special_banners;
        return this;
    }

    public List<NavigatorModel> getSpecial_navigators() {
        if (special_navigators == null) {
            special_navigators = new ArrayList<>();
        }
        return special_navigators;
    }

    public IndexMallSectionModel setSpecial_navigators(List<NavigatorModel> special_navigators) {
        this.special_navigators = special_navigators;
        return this;
    }

    public MallNavigatorGroupModel getGoods_mall_navigators_groups() {

        if (goods_mall_navigators_groups == null) {
            goods_mall_navigators_groups = new MallNavigatorGroupModel();
        }

        return goods_mall_navigators_groups;
    }

    public IndexMallSectionModel setGoods_mall_navigators_groups(MallNavigatorGroupModel goods_mall_navigators_groups) {
        this.goods_mall_navigators_groups = goods_mall_navigators_groups;
        return this;
    }

    public List<NavigatorModel> getPromise_navigators() {
        if (promise_navigators == null) {
            promise_navigators = new ArrayList<>();
        }
        return promise_navigators;
    }

    public IndexMallSectionModel setPromise_navigators(List<NavigatorModel> promise_navigators) {
        this.promise_navigators = promise_navigators;
        return this;
    }

    public GoodsModel getGoods() {
        if (goods == null) {
            goods = new GoodsModel();
        }
        return goods;
    }

    public IndexMallSectionModel setGoods(GoodsModel goods) {
        this.goods = goods;
        return this;
    }

    @Override
    public MallSectionType sectionType() {
        // Checked in fixed priority: navigator groups, promise navigators, special banners,
        // special navigators. If both promise_navigators and special_banners are set, the result
        // is promise_navigators; an empty list still counts as set.
        if (this.goods_mall_navigators_groups != null) {
            return MallSectionType.goods_navigators_groups;
        } else if (this.promise_navigators != null) {
            return MallSectionType.promise_navigators;
        } else if (this.special_banners != null) {
            return MallSectionType.special_banners;
        } else if (this.special_navigators != null) {
            return MallSectionType.special_navigators;
        } else {
            // goods is never tested: a model with none of the four other fields set is goods, even
            // when goods itself is null.
            return MallSectionType.goods;
        }

    }

    /**
     * Both field-string methods return null for this model.
     */
    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return null;
    }
}
