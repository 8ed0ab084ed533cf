/*
 * Converts resource-slot trees from the business layer into a ResourceSlotBean for the mall page,
 * and exposes the conversion as RxJava Func1 operators that return an Observable, which suits
 * flatMap chains. Each operator takes only the first slot and hands it to toResourceSlotBean. That
 * method sorts the slot's children into a page tab, a tab list and a list of view beans. Each view
 * bean is built by toAdapterBean, which fills a MallAdGroupModel whose items come from toAdItems,
 * toAdItem and applyStyleTexts. Empty input yields a default-constructed ResourceSlotBean rather
 * than an error.
 */
package com.cytevan.mall.util;

import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.models.slot.ResourceSlotBean;
import com.cytevan.core.business_center.models.slot.ResourceSlotModel;
import com.cytevan.core.business_center.models.slot.ResourceTabBean;
import com.cytevan.core.business_center.models.slot.RootResourceSlotModel;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.adapter.viewholder.model.A1Bean;
import com.cytevan.mall.adapter.viewholder.model.BannerBean;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.adapter.viewholder.model.CategoriesBean;
import com.cytevan.mall.adapter.viewholder.model.LabelBean;
import com.cytevan.mall.adapter.viewholder.model.S1Bean;
import com.cytevan.mall.adapter.viewholder.model.S2Bean;
import com.cytevan.mall.adapter.viewholder.model.VouchersBean;
import com.cytevan.mall.factory.AdListTypeFactory;
import com.cytevan.mall.model.MallAdGroupModel;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 商城资源转换类
 */
@Deprecated
public class ResourceTransFormerHelper {

    /**
     * Each call returns a new operator; the operators hold no state of their own.
     */
    public ResourceSlotToAdFunc getResourceSlotToAd() {
        return new ResourceSlotToAdFunc();
    }

    public ResourceListToAdFunc getResourceListToAd() {
        return new ResourceListToAdFunc();
    }

    /**
     * Only the root's first child is converted and later children are ignored; an empty child list
     * or a null first child emits a default ResourceSlotBean.
     */
    private class ResourceSlotToAdFunc implements Func1<RootResourceSlotModel, Observable<ResourceSlotBean>> {
        @Override
        public Observable<ResourceSlotBean> call(RootResourceSlotModel resourceSlotModel) {
            ResourceSlotBean resourceSlotBean = new ResourceSlotBean();
            if (XUtil.isNotEmpty(resourceSlotModel.getChildren())) {
                if (resourceSlotModel.getChildren().get(0) != null) {
                    ResourceSlotModel model = resourceSlotModel.getChildren().get(0);
                    resourceSlotBean = toResourceSlotBean(model);
                }
            }
            return Observable.just(resourceSlotBean);
        }
    }

    /**
     * Same as the root operator but for a plain list: only element 0 is converted, and an empty
     * list or a null first element emits a default bean.
     */
    private class ResourceListToAdFunc implements Func1<List<ResourceSlotModel>, Observable<ResourceSlotBean>> {

        @Override
        public Observable<ResourceSlotBean> call(List<ResourceSlotModel> resourceSlotModels) {
            ResourceSlotBean resourceSlotBean = new ResourceSlotBean();
            if (XUtil.isNotEmpty(resourceSlotModels)) {
                if (resourceSlotModels.get(0) != null) {
                    ResourceSlotModel model = resourceSlotModels.get(0);
                    resourceSlotBean = toResourceSlotBean(model);
                }
            }
            return Observable.just(resourceSlotBean);
        }
    }

    /**
     * Walks the slot's direct children once, in order. model.getExtra() and each child's style
     * must be non-null, because the fields are read and style.equals is called without checks.
     */
    private ResourceSlotBean toResourceSlotBean(ResourceSlotModel model) {
        ResourceSlotBean resourceSlotBean = new ResourceSlotBean();
        List<ResourceTabBean> resourceTabBeanList = new ArrayList<>();//tab List
        List<BaseAdapterBean> adapterBeanList = new ArrayList<>();//数据

        resourceSlotBean.categoryIcon = model.getExtra().category_icon;
        resourceSlotBean.serviceIcon = model.getExtra().service_icon;

        //将一级的model数据整理到对应的bean里面
        for (ResourceSlotModel childModel : model.getChildren()) {
            String style = childModel.getStyle();
            // If several children have style "m_goods", each overwrites pageTabBean, so the last
            // one wins.
            if (style.equals("m_goods")) {
                ResourceTabBean resourceTabBean = new ResourceTabBean();
                resourceTabBean.name = childModel.getTitle();
                resourceTabBean.id = childModel.getId() + "";
                resourceTabBean.route = childModel.getExtra().getRoute();
                resourceSlotBean.pageTabBean = resourceTabBean;
            } else if (style.equals("m_goods_b") && resourceTabBeanList.isEmpty() && XUtil.isNotEmpty(childModel.getChildren())) {
                for (ResourceSlotModel goodsAdModel : childModel.getChildren()) {
                    ResourceTabBean resourceTabBean = new ResourceTabBean();
                    resourceTabBean.name = goodsAdModel.getTitle();
                    // Ids are stored as strings; for example id 42 becomes "42".
                    resourceTabBean.id = goodsAdModel.getId() + "";
                    resourceTabBeanList.add(resourceTabBean);
                }
            } else {
                // A null result means the style is not a UI type or the slot lacks required
                // children, so the child is skipped.
                BaseAdapterBean adapterBean = toAdapterBean(childModel);
                if (adapterBean != null) {
                    adapterBeanList.add(adapterBean);
                }
            }
        }
        resourceSlotBean.components = adapterBeanList;
        resourceSlotBean.tabBeanList = resourceTabBeanList;
        return resourceSlotBean;
    }

    /**
     * Returns null for styles that AdListTypeFactory.isNeedUIType rejects, and for any style other
     * than M_S1 or M_S2 whose slot has no children.
     */
    private BaseAdapterBean toAdapterBean(ResourceSlotModel resourceSlotModel) {
        String mStyle = resourceSlotModel.getStyle();
        if(!AdListTypeFactory.isNeedUIType(mStyle)){
            return null;
        }
        // M_S1 and M_S2 are built without group data, so they are the only styles allowed to have
        // no children.
        boolean hasChild = true;
        if (mStyle.equals("M_S1") || mStyle.equals("M_S2")) {
            hasChild = false;
        }
        if (XUtil.isEmpty(resourceSlotModel.getChildren()) && hasChild) {
            return null;
        }

        // Group fields are filled before the switch so every branch shares them; the M_S1 and M_S2
        // branches discard the model.
        MallAdGroupModel mallAdGroupModel = new MallAdGroupModel();
        mallAdGroupModel.type = mStyle;
        mallAdGroupModel.report_param = resourceSlotModel.getReport_param();
        mallAdGroupModel.ratio = resourceSlotModel.getExtra().getRatio();
        mallAdGroupModel.title = resourceSlotModel.getTitle();
        mallAdGroupModel.app_route = resourceSlotModel.getExtra().getRoute();
        mallAdGroupModel.background = new ImageModel(resourceSlotModel.getExtra().getBackground(),"");
        // Matching is exact and case-sensitive. Any style that passed isNeedUIType but is not
        // listed falls to the default and becomes a BaseAdSectionBean with items.
        switch (mStyle) {
            case "m_banner":
                mallAdGroupModel.items = toAdItems(resourceSlotModel);
                return new BannerBean(mallAdGroupModel);
            case "m_coupon":
                mallAdGroupModel.items = toAdItems(resourceSlotModel);
                return new VouchersBean(mallAdGroupModel);
            case "m_category_nav":
                mallAdGroupModel.items = toAdItems(resourceSlotModel);
                return new CategoriesBean(mallAdGroupModel);
            // M_C1 is rendered with the same BannerBean as "m_banner".
            case "M_C1":
                mallAdGroupModel.items = toAdItems(resourceSlotModel);
                return new BannerBean(mallAdGroupModel);
            case "M_S1":
                return new S1Bean();
            case "M_S2":
                return new S2Bean();
            case "M_S3":
                // M_S3 keeps only each child's title as a label text; the group's items list is
                // not filled.
                List<String> labels = new ArrayList<>();
                for (ResourceSlotModel labelResourceSlotModel : resourceSlotModel.getChildren()) {
                    labels.add(labelResourceSlotModel.getTitle());
                }
                return new LabelBean(mallAdGroupModel, labels);
            // Besides the items, M_A1 copies the slot's start and end time and the color from
            // extra.
            case "M_A1":
                mallAdGroupModel.items = toAdItems(resourceSlotModel);
                mallAdGroupModel.setEnd_time(resourceSlotModel.getEnd_time());
                mallAdGroupModel.setStart_time(resourceSlotModel.getStart_time());
                mallAdGroupModel.setColor(resourceSlotModel.getExtra().getColor());
                return new A1Bean(mallAdGroupModel);
            default:
                mallAdGroupModel.items = toAdItems(resourceSlotModel);
                return new BaseAdSectionBean(mallAdGroupModel);
        }
    }

    /**
     * Builds one item per child, in child order. Each item gets its base fields from toAdItem,
     * then its texts from applyStyleTexts according to the parent's style.
     */
    private List<MallAdItemModel> toAdItems(ResourceSlotModel resourceSlotModel) {
        String mStyle = resourceSlotModel.getStyle();
        List<MallAdItemModel> adItems = new ArrayList<>();
        // count is used only to recognise the last child below.
        int count = resourceSlotModel.getChildren().size();
        for (ResourceSlotModel childResourceSlotModel : resourceSlotModel.getChildren()) {
            MallAdItemModel mallAdItemModel = toAdItem(childResourceSlotModel);
            applyStyleTexts(mStyle, childResourceSlotModel, mallAdItemModel);
            // For M_L2_E and M_L2_C, every child except the last becomes a flash-sale item. With 3
            // children, the first two are retyped and the third keeps the type toAdItem gave it.
            // The position is found with indexOf.
            if ((mStyle.equals("M_L2_E") || mStyle.equals("M_L2_C")) && resourceSlotModel.getChildren().indexOf(childResourceSlotModel) != count - 1) {
                // Overrides the type toAdItem derived from the child's style.
                mallAdItemModel.setType("flash_sale");
                mallAdItemModel.setEnd_time(childResourceSlotModel.getEnd_time());
                // extra holds the end time as a decimal string.
                mallAdItemModel.setExtra(childResourceSlotModel.getEnd_time()+"");
            }
            adItems.add(mallAdItemModel);
        }
        return adItems;
    }

    /**
     * Copies the route, title, background, image (image1), report parameter and label (image2)
     * from the child and its extra; extra must be non-null.
     */
    private MallAdItemModel toAdItem(ResourceSlotModel childResourceSlotModel) {
        MallAdItemModel mallAdItemModel = new MallAdItemModel();
        mallAdItemModel.setApp_route(childResourceSlotModel.getExtra().getRoute());
        mallAdItemModel.setTitle(childResourceSlotModel.getTitle());
        mallAdItemModel.setBackground(new ImageModel(childResourceSlotModel.getExtra().getBackground(),""));
        mallAdItemModel.setImage(new ImageModel(childResourceSlotModel.getExtra().getImage1(),""));
        mallAdItemModel.setReport_param(childResourceSlotModel.getReport_param());
        mallAdItemModel.setLabel(childResourceSlotModel.getExtra().getImage2());
        // The type is the child's style with "content_more" replaced by "more"; for example
        // "content_more" becomes "more".
        mallAdItemModel.setType(childResourceSlotModel.getStyle().replace("content_more", "more"));
        // The coupon is set only when present, so a missing coupon leaves the item's default
        // untouched.
        if (childResourceSlotModel.getExtra().coupon != null) {
            mallAdItemModel.setCoupon(childResourceSlotModel.getExtra().coupon);
        }
        return mallAdItemModel;
    }

    /**
     * Chooses which extra text fields feed desc and text. The listed styles use text2/text3, and
     * all others use text1/text2. M_L2_C and M_L2_E also set the end time and extra on every
     * child, including the last one. The same item instance is returned, and toAdItems does not
     * use the return value.
     */
    private MallAdItemModel applyStyleTexts(String style, ResourceSlotModel childResourceSlotModel, MallAdItemModel mallAdItemModel) {
        switch (style) {
            case "M_C2":
                applyAltTexts(childResourceSlotModel, mallAdItemModel);
                return mallAdItemModel;
            case "M_C3":
                applyAltTexts(childResourceSlotModel, mallAdItemModel);
                return mallAdItemModel;
            case "M_L2_C":
                applyAltTexts(childResourceSlotModel, mallAdItemModel);
                mallAdItemModel.setEnd_time(childResourceSlotModel.getEnd_time());
                mallAdItemModel.setExtra(childResourceSlotModel.getEnd_time()+"");
                return mallAdItemModel;
            case "M_L2_E":
                applyAltTexts(childResourceSlotModel, mallAdItemModel);
                mallAdItemModel.setEnd_time(childResourceSlotModel.getEnd_time());
                mallAdItemModel.setExtra(childResourceSlotModel.getEnd_time()+"");
                return mallAdItemModel;
            case "M_L3_C":
                applyAltTexts(childResourceSlotModel, mallAdItemModel);
                return mallAdItemModel;
            case "M_L3_B":
                applyAltTexts(childResourceSlotModel, mallAdItemModel);
                return mallAdItemModel;
            case "M_G3":
                applyAltTexts(childResourceSlotModel, mallAdItemModel);
                return mallAdItemModel;
            default:
                applyDefaultTexts(childResourceSlotModel, mallAdItemModel);
        }
        return mallAdItemModel;
    }

    /**
     * Default mapping: desc takes text1 and text text2.
     */
    private void applyDefaultTexts(ResourceSlotModel childResourceSlotModel, MallAdItemModel mallAdItemModel) {
        mallAdItemModel.setDesc(childResourceSlotModel.getExtra().getText1());
        mallAdItemModel.setText(childResourceSlotModel.getExtra().getText2());
    }

    /**
     * Alternate mapping for the listed styles: desc takes text2 and text text3.
     */
    private void applyAltTexts(ResourceSlotModel childResourceSlotModel, MallAdItemModel mallAdItemModel) {
        mallAdItemModel.setDesc(childResourceSlotModel.getExtra().getText2());
        mallAdItemModel.setText(childResourceSlotModel.getExtra().getText3());
    }
}
