/*
 * Registers mall screens: initRouterTable maps fifteen route strings to fourteen activity classes,
 * with OrderListActivity taking two. initExtraRouteList adds six strings, each of which is also a
 * key in the table, including the recharge_super_vip pattern with its period_unit marker.
 */
package com.cytevan.router.router;

import android.app.Activity;

import com.cytevan.mall.activity.CartActivity;
import com.cytevan.mall.activity.ExchangeVouchersActivity;
import com.cytevan.mall.activity.MallEntryActivity;
import com.cytevan.mall.activity.OrderListActivity;
import com.cytevan.mall.activity.OrderProgressActivity;
import com.cytevan.mall.activity.SelectPaymentMethodActivity;
import com.cytevan.mall.view.activity.FreightGoodsActivity;
import com.cytevan.mall.view.activity.MallMessagesActivity;
import com.cytevan.mall.view.activity.NormalMemberOrderPreviewActivity;
import com.cytevan.mall.view.activity.PromotionCombineActivity;
import com.cytevan.mall.view.activity.SubCategoryActivity;
import com.cytevan.mall.view.activity.SuperMemberOrderPreviewActivity;
import com.cytevan.mall.view.activity.VipCourseListActivity;
import com.cytevan.mall.view.activity.VoucherListActivity;

import java.util.List;
import java.util.Map;

public class AnnotatedRouterTableInitializer$$Mall implements IActivityRouteTableInitializer {

    @Override
    public void initExtraRouteList(List<String> extra) {
        // Every entry here has an identical key below. Changing one without the other leaves that
        // extra URL with no class in this table.
        extra.add("lorroro://recharge_common_vip");
        extra.add("lorroro://super_vip_course");
        // The query marker is part of the string, so this entry equals the recharge_super_vip key
        // only when written exactly as ?period_unit=:{period_unit}.
        extra.add("lorroro://recharge_super_vip?period_unit=:{period_unit}");
        extra.add("lorroro://exchange_voucher");
        extra.add("lorroro://my_voucher_list");
        extra.add("lorroro://mall_message_list");
    }

    @Override
    public void initRouterTable(Map<String, Class<? extends Activity>> routeTable) {
        routeTable.put("lorroro://cart_shipment_add_on_goods", FreightGoodsActivity.class);
        routeTable.put("lorroro://my_voucher_list", VoucherListActivity.class);
        routeTable.put("lorroro://promotion_combines", PromotionCombineActivity.class);
        routeTable.put("lorroro://recharge_super_vip?period_unit=:{period_unit}", SuperMemberOrderPreviewActivity.class);
        routeTable.put("lorroro://super_vip_course", VipCourseListActivity.class);
        routeTable.put("lorroro://mall_message_list", MallMessagesActivity.class);
        routeTable.put("lorroro://recharge_common_vip", NormalMemberOrderPreviewActivity.class);
        routeTable.put("lorroro://sub_category", SubCategoryActivity.class);
        // The unreceived and to-comment order lists share OrderListActivity, so that class is
        // reached from two keys that differ only in text.
        routeTable.put("lorroro://unreceived_order_list", OrderListActivity.class);
        routeTable.put("lorroro://to_comment_order_list", OrderListActivity.class);
        // shipment_rule resolves to CartActivity, while the cart key at the end resolves to
        // MallEntryActivity, not CartActivity.
        routeTable.put("lorroro://shipment_rule", CartActivity.class);
        routeTable.put("lorroro://order_progress", OrderProgressActivity.class);
        routeTable.put("lorroro://select_payment", SelectPaymentMethodActivity.class);
        routeTable.put("lorroro://exchange_voucher", ExchangeVouchersActivity.class);
        routeTable.put("lorroro://cart", MallEntryActivity.class);
    }

}
