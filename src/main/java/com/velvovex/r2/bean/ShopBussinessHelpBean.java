/*
 * Turns one ShopBussinessResultBean into a list of titled sections, one section per grouping list
 * that passes its check. Each of the three static builders reads a fixed set of grouping lists
 * from the result. It wraps each accepted list in a new instance with a fixed Chinese title and
 * appends the sections in a fixed order. The lists are stored by reference, so a section and the
 * result bean share the same list objects. A null result makes every builder return null rather
 * than an empty list.
 */
package com.velvovex.r2.bean;

import com.velvovex.r2.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 对数据结果按具体展示所需进行的分类
 */
public class ShopBussinessHelpBean {
    /**
     * Section heading, always one of the fixed strings the builders assign.
     */
    private String title;
    /**
     * Rows of the section: the same list object held by the ShopBussinessResultBean it came from,
     * not a copy.
     */
    private List<ShopBussinessKeyValues> shopBussinessKeyValuesList;

    /**
     * 进行充值业绩分类的bean集合
     * @param shopBussinessResultBean
     * @return
     */
    public static List<ShopBussinessHelpBean> generateRechargeBeanList(ShopBussinessResultBean shopBussinessResultBean){
        // A null input yields null, so callers must check for null as well as for an empty result.
        if (shopBussinessResultBean==null){
            return null;
        }
        List<ShopBussinessHelpBean> shopBussinessHelpBeanList=new ArrayList<>();
        // Each grouping list is fetched once through the result's getters; the getters hand back
        // the stored lists themselves.
        List<ShopBussinessKeyValues> rechargePerformanceGroupByClerk = shopBussinessResultBean.getRechargePerformanceGroupByClerk();
        List<ShopBussinessKeyValues> rechargePerformanceGroupByMemberLevel = shopBussinessResultBean.getRechargePerformanceGroupByMemberLevel();
        List<ShopBussinessKeyValues> rechargePerformanceGroupByPayType = shopBussinessResultBean.getRechargePerformanceGroupByPayType();
        // Sections are appended in the order clerk, member level, pay type, each only when
        // ListUtil.isNotEmpty accepts its list, so the result holds zero to three sections.
        if (ListUtil.isNotEmpty(rechargePerformanceGroupByClerk)){
            ShopBussinessHelpBean shopBussinessHelpBean=new ShopBussinessHelpBean();
            shopBussinessHelpBean.setTitle("按员工");
            // The section keeps the result's list itself, so later edits through either object
            // show up in both.
            shopBussinessHelpBean.setShopBussinessKeyValuesList(rechargePerformanceGroupByClerk);
            shopBussinessHelpBeanList.add(shopBussinessHelpBean);
        }
        if (ListUtil.isNotEmpty(rechargePerformanceGroupByMemberLevel)){
            ShopBussinessHelpBean shopBussinessHelpBean=new ShopBussinessHelpBean();
            shopBussinessHelpBean.setTitle("按卡类型分类");
            shopBussinessHelpBean.setShopBussinessKeyValuesList(rechargePerformanceGroupByMemberLevel);
            shopBussinessHelpBeanList.add(shopBussinessHelpBean);
        }
        if (ListUtil.isNotEmpty(rechargePerformanceGroupByPayType)){
            ShopBussinessHelpBean shopBussinessHelpBean=new ShopBussinessHelpBean();
            shopBussinessHelpBean.setTitle("按支付方式");
            shopBussinessHelpBean.setShopBussinessKeyValuesList(rechargePerformanceGroupByPayType);
            shopBussinessHelpBeanList.add(shopBussinessHelpBean);
        }
        return shopBussinessHelpBeanList;
    }

    /**
     * 进行服务业绩bean分类的集合
     * @param shopBussinessResultBean
     * @return
     */
    public static List<ShopBussinessHelpBean> generateLabourBeanList(ShopBussinessResultBean shopBussinessResultBean){
        if (shopBussinessResultBean==null){
            return null;
        }
        List<ShopBussinessHelpBean> shopBussinessHelpBeanList=new ArrayList<>();
        List<ShopBussinessKeyValues> labourPerformanceGroupByCategory = shopBussinessResultBean.getLabourPerformanceGroupByCategory();
        List<ShopBussinessKeyValues> labourPerformanceGroupByClerk = shopBussinessResultBean.getLabourPerformanceGroupByClerk();
        List<ShopBussinessKeyValues> labourPerformanceGroupByPayType = shopBussinessResultBean.getLabourPerformanceGroupByPayType();
        // These checks test only for null, unlike the recharge builder, so an empty but non-null
        // list still produces a section with no rows. After withNoNullData has run on the result,
        // all three lists are non-null, and this method returns exactly three sections in the
        // order category, clerk, pay type.
        if (labourPerformanceGroupByCategory!=null){
            ShopBussinessHelpBean shopBussinessHelpBean=new ShopBussinessHelpBean();
            shopBussinessHelpBean.setTitle("按项目分类");
            shopBussinessHelpBean.setShopBussinessKeyValuesList(labourPerformanceGroupByCategory);
            shopBussinessHelpBeanList.add(shopBussinessHelpBean);
        }
        if (labourPerformanceGroupByClerk!=null){
            ShopBussinessHelpBean shopBussinessHelpBean=new ShopBussinessHelpBean();
            shopBussinessHelpBean.setTitle("按员工");
            shopBussinessHelpBean.setShopBussinessKeyValuesList(labourPerformanceGroupByClerk);
            shopBussinessHelpBeanList.add(shopBussinessHelpBean);
        }
        if (labourPerformanceGroupByPayType!=null){
            ShopBussinessHelpBean shopBussinessHelpBean=new ShopBussinessHelpBean();
            shopBussinessHelpBean.setTitle("按支付方式");
            shopBussinessHelpBean.setShopBussinessKeyValuesList(labourPerformanceGroupByPayType);
            shopBussinessHelpBeanList.add(shopBussinessHelpBean);
        }
        return shopBussinessHelpBeanList;
    }

    /**
     * 按业务类型分类和支付类型分类的集合
     * @param shopBussinessResultBean
     * @return
     */
    public static List<ShopBussinessHelpBean> generateIncomeBeanList(ShopBussinessResultBean shopBussinessResultBean){
        if (shopBussinessResultBean==null){
            return null;
        }
        List<ShopBussinessHelpBean> shopBussinessHelpBeanList=new ArrayList<>();
        List<ShopBussinessKeyValues> incomeGroupByBussinessMode = shopBussinessResultBean.getIncomeGroupByBussinessMode();
        List<ShopBussinessKeyValues> incomeGroupByPayType = shopBussinessResultBean.getIncomeGroupByPayType();
        // Uses the same null-only test as the labour builder, in the order business mode then pay
        // type. This gives zero to two sections, or exactly two once withNoNullData has run on the
        // result.
        if (incomeGroupByBussinessMode!=null){
            ShopBussinessHelpBean shopBussinessHelpBean=new ShopBussinessHelpBean();
            shopBussinessHelpBean.setTitle("按业务类型");
            shopBussinessHelpBean.setShopBussinessKeyValuesList(incomeGroupByBussinessMode);
            shopBussinessHelpBeanList.add(shopBussinessHelpBean);
        }
        if (incomeGroupByPayType!=null){
            ShopBussinessHelpBean shopBussinessHelpBean=new ShopBussinessHelpBean();
            shopBussinessHelpBean.setTitle("按支付方式");
            shopBussinessHelpBean.setShopBussinessKeyValuesList(incomeGroupByPayType);
            shopBussinessHelpBeanList.add(shopBussinessHelpBean);
        }
        return shopBussinessHelpBeanList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ShopBussinessKeyValues> getShopBussinessKeyValuesList() {
        return shopBussinessKeyValuesList;
    }

    public void setShopBussinessKeyValuesList(List<ShopBussinessKeyValues> shopBussinessKeyValuesList) {
        this.shopBussinessKeyValuesList = shopBussinessKeyValuesList;
    }
}
