/*
 * Lists the store-owner feature modules as enum constants, each bundling a display title, a
 * subtitle, a relative path and a drawable icon id. Declaration order fixes each constant's
 * ordinal and the order of entries and values(), so reordering lines changes any iteration over
 * them.
 */
package cn.lorroro.android.feature.storeowner

import androidx.annotation.DrawableRes
import cn.lorroro.android.R

enum class OwnerModule(val title: String, val subtitle: String, val path: String, @param:DrawableRes val icon: Int) {
    /**
     * Paths are relative with no leading slash; Queue and AiQuotes use the store-owner prefix
     * while all other constants use store-ops.
     */
    Queue("排队管理", "叫号、延号与过号", "store-owner/queue-tickets", R.drawable.ic_owner_queue),
    Bookings("预约管理", "预约、时段与规则", "store-ops/bookings", R.drawable.ic_owner_bookings),
    Cashier("收银开单", "消费与收款", "store-ops/accounts", R.drawable.ic_owner_cashier),
    Members("顾客管理", "会员与资产", "store-ops/members", R.drawable.ic_owner_members),
    MemberLevels("会员卡设置", "储值卡、次卡与折扣", "store-ops/member-levels", R.drawable.ic_owner_member_levels),
    Staff("员工管理", "员工与状态", "store-ops/staff", R.drawable.ic_owner_staff),
    Managers("门店管理人员", "邀请协作与权限状态", "store-ops/managers", R.drawable.ic_owner_managers),
    Services("服务项目", "价格与时长", "store-ops/services", R.drawable.ic_owner_services),
    PaymentMethods("收款方式", "现金、微信与会员卡", "store-ops/payment-methods", R.drawable.ic_owner_payment_methods),
    Marketing("营销工具", "优惠、印花与赠品", "store-ops/coupon-activities", R.drawable.ic_owner_marketing),
    ExternalVouchers("团购核销", "抖音、美团到店团券", "store-ops/external-vouchers", R.drawable.ic_owner_vouchers),
    Analytics("经营数据", "实收、充值与业绩", "store-ops/analytics", R.drawable.ic_owner_analytics),
    StampConfig("集戳设置", "消费集戳与兑换", "store-ops/stamp-config", R.drawable.ic_owner_stamp),
    Academy("经营学堂", "店长成长", "store-ops/academy/lessons", R.drawable.ic_owner_academy),
    AiQuotes("试甲报价", "附近顾客询价", "store-owner/ai-nail/quote-requests", R.drawable.ic_owner_quotes),
    Decoration("店铺装修", "头像、作品与服务展示", "store-ops/decoration", R.drawable.ic_owner_decoration),
    Settings("门店资料", "身份、权限与门店状态", "store-ops/profile", R.drawable.ic_owner_profile),
}
