/*
 * Turns resource-slot data from the server into lists of adapter beans for a mall page. Three
 * inner transformer classes, created only through their getters, each pick one ResourceSlotModel
 * (the first list element, the model itself, or the first child of a root) and hand it to
 * convertSlot. convertSlot walks that slot's children in order, emitting one bean per usable
 * component plus tab and recommended-goods data. isAdStyle and isGoodsStyle decide which extra
 * text fields fill item descriptions, and a static method wraps plain goods models into goods
 * beans. Empty or null input yields an empty ResourceSlotBean wrapped in an Observable, not an
 * error.
 */
package com.cytevan.mall.util;

import com.cytevan.core.business_center.data.pojo.mall.MallPromotionPojo;
import com.cytevan.core.business_center.model.bean.G3PriceBean;
import com.cytevan.core.business_center.model.bean.GoodsBean;
import com.cytevan.core.business_center.model.bean.GoodsBeanKt;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.models.slot.ResourceSlotBean;
import com.cytevan.core.business_center.models.slot.ResourceSlotModel;
import com.cytevan.core.business_center.models.slot.ResourceTabBean;
import com.cytevan.core.business_center.models.slot.RootResourceSlotModel;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.adapter.viewholder.model.A1Bean;
import com.cytevan.mall.adapter.viewholder.model.BannerBean;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.adapter.viewholder.model.CategoriesBean;
import com.cytevan.mall.adapter.viewholder.model.GuideBoxAdBean;
import com.cytevan.mall.adapter.viewholder.model.LabelBean;
import com.cytevan.mall.adapter.viewholder.model.S1Bean;
import com.cytevan.mall.adapter.viewholder.model.S2Bean;
import com.cytevan.mall.adapter.viewholder.model.VouchersBean;
import com.cytevan.mall.factory.AdListTypeFactory;
import com.cytevan.mall.model.MallAdGroupModel;
import com.cytevan.mall.model.MallAdItemModel;
import com.cytevan.mall.model.view.NormalGoodsBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ResourceTransFormerUtil {

    /**
     * Items under these styles take desc from text1 and text from text2 in convertSlot.
     */
    private boolean isAdStyle(String style) {
        return style.equals("M_A1")
                || style.equals("M_A2")
                || style.equals("M_A3")
                || style.equals("M_A4")
                || style.equals("M_A5")
                || style.equals("M_C1")
                || style.equals("M_L2")
                || style.equals("M_L2_B")
                || style.equals("M_L2_D")
                || style.equals("M_L3")
                || style.equals("M_L3_D")
                || style.equals("M_C4")
                || style.equals("M_C5")
                || style.equals("M_L4")
                || style.equals("M_L4_B");
    }

    /**
     * Items under these styles take desc from text2 and text from text3; a style in neither list
     * leaves both unset.
     */
    private boolean isGoodsStyle(String style) {
        return style.equals("M_C3")
                || style.equals("M_L3_B")
                || style.equals("M_L3_C")
                || style.equals("M_G3")
                || style.equals("M_C2")
                || style.equals("M_L2_C")
                || style.equals("M_L2_E");
    }

    /**
     * Null entries are dropped, so the result can be shorter than the input, with the order of the
     * rest kept.
     */
    public static List<BaseAdapterBean> transformBaseAdapterBeanList(List<GoodsModel> goodsModelList) {
        List<BaseAdapterBean> dataSource = new ArrayList<>();
        for (GoodsModel item : goodsModelList) {
            if (item != null) {
                dataSource.add(new NormalGoodsBean(GoodsBeanKt.toBean(item)));
            }
        }
        return dataSource;
    }


    /**
     * These are non-static inner classes because call uses the outer instance's convertSlot; the
     * private constructor leaves the getter as the way to create one.
     */
    public class ResourceListToAdTransformer implements Func1<List<ResourceSlotModel>, Observable<ResourceSlotBean>> {

        private ResourceListToAdTransformer() {}

        @Override
        public Observable<ResourceSlotBean> call(List<ResourceSlotModel> rootResourceSlotModels) {
            ResourceSlotBean slotBean = new ResourceSlotBean();
            // Only the first element is converted: an empty list or a null first element yields an
            // empty bean, and later elements are ignored.
            if (!XUtil.isNotEmpty(rootResourceSlotModels) || rootResourceSlotModels.get(0) == null) {
                return Observable.just(slotBean);
            }
            ResourceSlotModel tab = rootResourceSlotModels.get(0);
            if (tab != null) {
                slotBean = convertSlot(tab);
            }
            return Observable.just(slotBean);
        }
    }

    public HomeMallAdTransformer getHomeMallAdTransformer() {
        return new HomeMallAdTransformer();
    }

    /**
     * Converts the given slot directly; a null slot yields an empty bean.
     */
    public class HomeMallAdTransformer implements Func1<ResourceSlotModel, Observable<ResourceSlotBean>> {

        private HomeMallAdTransformer() {}

        @Override
        public Observable<ResourceSlotBean> call(ResourceSlotModel resourceSlotModel) {
            ResourceSlotBean slotBean = new ResourceSlotBean();
            if (resourceSlotModel != null) {
                slotBean = convertSlot(resourceSlotModel);
                return Observable.just(slotBean);
            }
            return Observable.just(slotBean);
        }
    }

    public ResourceListToAdTransformer getResourceListToAdTransformer() {
        return new ResourceListToAdTransformer();
    }

    public ResourceSlotToAdTransformer getResourceSlotToAdTransformer() {
        return new ResourceSlotToAdTransformer();
    }

    public class ResourceSlotToAdTransformer implements Func1<RootResourceSlotModel, Observable<ResourceSlotBean>> {

        private ResourceSlotToAdTransformer() {}

        @Override
        public Observable<ResourceSlotBean> call(RootResourceSlotModel rootResourceSlotModel) {
            ResourceSlotBean slotBean = new ResourceSlotBean();
            // Same rule as the list transformer, applied to the root's children, so only the first
            // child is converted.
            if (!XUtil.isNotEmpty(rootResourceSlotModel.getChildren()) || rootResourceSlotModel.getChildren().get(0) == null) {
                return Observable.just(slotBean);
            }
            ResourceSlotModel tab = rootResourceSlotModel.getChildren().get(0);
            if (tab != null) {
                slotBean = convertSlot(tab);
            }
            return Observable.just(slotBean);
        }
    }

    /**
     * Item mapping used only for m_guide_box children. Title and desc come from text1 and text2,
     * unlike the general path in convertSlot, which uses the slot title and style-dependent text
     * and also fills goods and report data.
     */
    private static MallAdItemModel toAdItemModel(ResourceSlotModel slotModel) {
        MallAdItemModel adItemModel = new MallAdItemModel();
        adItemModel.setTitle(slotModel.getExtra().getText1());
        adItemModel.setDesc(slotModel.getExtra().getText2());
        adItemModel.setImage(new ImageModel(slotModel.getExtra().getImage1(), ""));
        adItemModel.setBackground(new ImageModel(slotModel.getExtra().getBackground(), ""));
        adItemModel.setApp_route(slotModel.getExtra().getRoute());
        return adItemModel;
    }

    /**
     * Builds one bean per component in child order, so the adapter list follows the server layout.
     * Tab and recommendation data go into separate fields of the slot bean, not into the list.
     */
    private ResourceSlotBean convertSlot(ResourceSlotModel tab) {
        ResourceSlotBean slotBean = new ResourceSlotBean();
        List<ResourceTabBean> tabBeanList = new ArrayList<>();
        List<BaseAdapterBean> adapterBean = new ArrayList<>();
        slotBean.categoryIcon = tab.getExtra().category_icon;
        slotBean.serviceIcon = tab.getExtra().service_icon;
        slotBean.forceUrl = tab.getExtra().getUrl();
        for (ResourceSlotModel component : tab.getChildren()) {
            String style = component.getStyle();
            // Components are dropped unless the factory accepts their UI type. m_goods and
            // m_goods_b are always let through because they feed tab fields, not list rows.
            if (!AdListTypeFactory.isNeedUIType(style) && !style.equals("m_goods") && !style.equals("m_goods_b")) {
                continue;
            }
            if (style.equals("M_S1")) {
                // 间距
                adapterBean.add(new S1Bean());
                continue;
            } else if (style.equals("M_S2")) {
                // 分割线
                adapterBean.add(new S2Bean());
                continue;
            } else if (style.equals("m_goods")) {
                // 选项卡
                ResourceTabBean tabBean = new ResourceTabBean();
                tabBean.name = component.getTitle();
                tabBean.id = component.getId() + "";
                tabBean.route = component.getExtra().getRoute();
                // A later m_goods component overwrites this page tab, so the last one wins.
                slotBean.pageTabBean = tabBean;
                continue;
            } else if (style.equals("m_goods_b") && XUtil.isNotEmpty(tabBeanList)) {
                // 推荐商品
                continue;
            } else if (style.equals("m_goods_b") && XUtil.isEmpty(tabBeanList)) {
                slotBean.recommendGoodsListName = component.getTitle();
                for (ResourceSlotModel tabComponent : component.getChildren()) {
                    ResourceTabBean stringTabBean = new ResourceTabBean();
                    stringTabBean.name = tabComponent.getTitle();
                    stringTabBean.id = tabComponent.getId() + "";
                    tabBeanList.add(stringTabBean);
                }
                continue;
            } else {
                // A component without children produces no row, except m_title, which still
                // becomes a section row.
                if (XUtil.isEmpty(component.getChildren()) && !style.equals("m_title")) {
                    continue;
                }
                MallAdGroupModel group = new MallAdGroupModel();
                group.type = style;
                group.report_param = component.getReport_param();
                group.ratio = component.getExtra().getRatio();
                group.title = component.getTitle();
                group.app_route = component.getExtra().getRoute();
                group.background = new ImageModel(component.getExtra().getBackground(), "");
                group.color = component.getExtra().getColor();
                // M_S3 becomes a label row built only from child titles, and none of the item
                // mapping below runs for it.
                if (style.equals("M_S3")) {
                    List<String> title = new ArrayList<>();
                    for (ResourceSlotModel itemBean : component.getChildren()) {
                        title.add(itemBean.getTitle());
                    }
                    adapterBean.add(new LabelBean(group, title));
                    continue;
                }
                List<MallAdItemModel> item = new ArrayList<>();
                // childSize also counts null children, so the last-position check below refers to
                // the last entry of the raw list.
                int childSize = component.getChildren().size();
                for (ResourceSlotModel itemBean : component.getChildren()) {
                    // Null children are skipped and add no item.
                    if (itemBean == null) continue;
                    if(style.equals("m_guide_box")){
                        item.add(toAdItemModel(itemBean));
                    }else{
                        MallAdItemModel adItemModel = new MallAdItemModel();
                        adItemModel.setApp_route(itemBean.getExtra().getRoute());
                        adItemModel.setTitle(itemBean.getTitle());
                        adItemModel.setBackground(new ImageModel(itemBean.getExtra().getBackground(), ""));
                        adItemModel.setImage(new ImageModel(itemBean.getExtra().getImage1(), ""));
                        adItemModel.setReport_param(itemBean.getReport_param());
                        adItemModel.setLabel(itemBean.getExtra().getImage2());
                        // The item type comes from the child style, with content_more shortened to
                        // more.
                        adItemModel.setType(itemBean.getStyle().replace("content_more", "more"));

                        if (itemBean.getExtra().coupon != null) {
                            adItemModel.setCoupon(itemBean.getExtra().coupon);
                        }
                        if (isAdStyle(style)) {
                            adItemModel.setDesc(itemBean.getExtra().getText1());
                            adItemModel.setText(itemBean.getExtra().getText2());
                        } else if (isGoodsStyle(style)) {
                            adItemModel.setDesc(itemBean.getExtra().getText2());
                            adItemModel.setText(itemBean.getExtra().getText3());
                        }
                        // In M_L2_E and M_L2_C every child except the last becomes a flash_sale
                        // item carrying its end time, also as text in extra. With four children,
                        // positions 0 to 2 are marked and position 3 keeps its style type;
                        // position comes from indexOf, which finds the first equal element.
                        if ((style.equals("M_L2_E") || style.equals("M_L2_C"))&& component.getChildren().indexOf(itemBean) != childSize - 1) {
                            adItemModel.setType("flash_sale");
                            adItemModel.setEnd_time(itemBean.getEnd_time());
                            adItemModel.setExtra(itemBean.getEnd_time() + "");
                        }
                        GoodsBean goodsBean = new GoodsBean();
                        GoodsModel goodsModel = itemBean.getExtra().getGoods();
                        if(XUtil.isNotEmpty(goodsModel.getPromotion_info().getPromotionList())){
                            List<MallPromotionPojo> promotionList = goodsModel.getPromotion_info().getPromotionList();
                            List<String> promotionStringList = new ArrayList<>();
                            for (MallPromotionPojo mallPromotionPojo : promotionList) {
                                if(mallPromotionPojo != null && XTextUtil.isNotEmpty(mallPromotionPojo.getStepwiseLabel())){
                                    promotionStringList.add(mallPromotionPojo.getStepwiseLabel());
                                }
                            }
                            goodsBean.setPromotions(promotionStringList);
                        }
                        // Only a deposit above 0.000001 marks presale, so a zero deposit stays a
                        // normal item; a deposit of 5.0, for example, sets a presale price of 5.
                        if(goodsModel.getPresale_info() != null && goodsModel.getPresale_info().getDeposit_price() - 0 > 0.000001){
                            goodsBean.setPreSaleGoods(true);
                            goodsBean.setPreSalePrice(new BigDecimal(goodsModel.getPresale_info().getDeposit_price()));
                        }
                        if(goodsModel.getPrice_info() != null){
                            // A priceType of 2 is what flags the goods as flash sale.
                            goodsBean.setFlashSaleGoods(goodsModel.getPrice_info().getPriceType() == 2);
                            goodsBean.setSalePrice(goodsModel.getPrice_info().getSalePrice());
                            goodsBean.setVipPrice(goodsModel.getPrice_info().getVipPrice());
                            goodsBean.setPrice(goodsModel.getPrice_info().getMallPrice());
                            goodsBean.setG3PriceBean(new G3PriceBean(goodsModel.getPrice_info().getDisplayPrice(),goodsModel.getPrice_info().getCrossPrice(),goodsModel.getPrice_info().getDisplayableVipPrice()));
                            if(XUtil.isNotEmpty(goodsModel.getPrice_info().getPriceTags())){
                                // Only the first price tag's text is used as the sale price label.
                                goodsBean.setSalePriceLabel(goodsModel.getPrice_info().getPriceTags().get(0).getText());
                            }
                        }
                        adItemModel.setGoods(goodsBean);
                        item.add(adItemModel);
                    }

                }
                // The style picks the bean type for the row, and styles not matched below fall
                // back to a generic BaseAdSectionBean.
                group.items = item;
                if (style.equals("M_C1") || style.equals("m_banner")) {
                    // 大图
                    adapterBean.add(new BannerBean(group));
                } else if(style.equals("m_category_nav")){
                    adapterBean.add(new CategoriesBean(group));
                } else if (style.equals("M_A1")) {
                    // A1 rows also carry the component's start and end time and its color.
                    group.setEnd_time(component.getEnd_time());
                    group.setStart_time(component.getStart_time());
                    group.setColor(component.getExtra().getColor());
                    adapterBean.add(new A1Bean(group));
                } else if (style.equals("m_coupon")) {
                    adapterBean.add(new VouchersBean(group));
                }else if (style.equals("M_C5")) {
                    // M_C5 keeps only the component's end time, with no start time.
                    group.setEnd_time(component.getEnd_time());
                    adapterBean.add(new BaseAdSectionBean(group));
                }else if (style.equals("m_title")) {
                    // A title row takes its description from text1 of the component's own extra.
                    group.setDesc(component.getExtra().getText1());
                    adapterBean.add(new BaseAdSectionBean(group));
                }else if (style.equals("m_guide_box")) {
                    adapterBean.add(new GuideBoxAdBean(group));
                } else {
                    adapterBean.add(new BaseAdSectionBean(group));
                }
            }

        }
        // Both lists are new ArrayLists, so a converted slot always hands callers non-null lists,
        // even when they are empty.
        slotBean.components = adapterBean;
        slotBean.tabBeanList = tabBeanList;
        return slotBean;
    }
}
