/*
 * Presents a bottom sheet of mall shortcuts and badges. initView, run from init, inflates the
 * layout and wires each entry's click to one of the action methods. It also puts count badges on
 * the cart, order and coupon icons using counts from MessageFactory. Every action method opens a
 * destination and then dismisses the sheet. collection, gold, messageCenter, order and voucherList
 * go through UserDataUtil.onLoginIsSuccessClick, so their destination opens only in the
 * LoginSuccess callback. createShop and gold read their web URLs from online config, with built-in
 * defaults.
 */
package com.cytevan.mall.view.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cytevan.core.business_center.activity.WebActivity
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.BadgePointUtil
import com.cytevan.core.business_center.utils.ChatUtil
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.mall.R
import com.cytevan.mall.activity.CartActivity
import com.cytevan.mall.activity.GoodsCategoryActivity
import com.cytevan.mall.activity.MallMessageCenterActivity
import com.cytevan.mall.util.PointUtil
import com.cytevan.mall.view.activity.CollectedGoodsActivity
import com.cytevan.mall.view.activity.MallOrderActivity
import com.cytevan.mall.view.activity.VoucherListActivity
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 * `context` supplies the dialog and its theme, while `activity` is used for most navigation and
 * login checks.
 */
class MallIndexBottomDialog(context: Context, val activity: Activity) : BottomSheetDialog(context, R.style.bottomDialog) {
    init {
        initView()
    }

    /**
     * Opens the cart directly, with no login check.
     */
    fun cart() {
        CartActivity.goActivity(activity)
        dismiss()
    }

    /**
     * 分类
     */
    fun category() {
        // Starts the category screen from the dialog's context rather than from `activity`.
        GoodsCategoryActivity.goActivity(context)
        dismiss()
    }

    /**
     * 收藏
     */
    fun collection() {
        // The target screen opens only inside LoginSuccess. dismiss below runs right after the
        // login check is requested, without waiting for its outcome.
        UserDataUtil.getInstance().onLoginIsSuccessClick(activity, object : UserDataUtil.UserIsLoginInterface {
            override fun LoginSuccess() {
                CollectedGoodsActivity.goActivity(activity)
            }
        })
        dismiss()
    }

    fun createShop() {
        // The second argument is used when the online config has no value for this key.
        val url = OnlineConfigUtil.getParams("mall_home_nav_force_url", "https://m.mallsite.example/force/web/index.html?page=beb37fd4c0e35277_82")
        WebActivity.goActivity(activity, null, url)
        dismiss()
    }

    fun customerService() {
        ChatUtil.directToStartMallChat(context)
        dismiss()
    }

    fun gold() {
        UserDataUtil.getInstance().onLoginIsSuccessClick(activity, object : UserDataUtil.UserIsLoginInterface {
            override fun LoginSuccess() {
                // Uses the getParams overload that takes a context, unlike createShop.
                WebActivity.goActivity(activity, null, OnlineConfigUtil.getParams(context, "coin_url", "http://m.mallsite.example/#!gold"))
            }
        })
        dismiss()
    }

    fun initView() {
        setContentView(R.layout.mall_index_bottom_dialog)

        // The safe-call skips wiring when a view is absent from the layout; the badge icons below
        // use !! and would throw instead.
        findViewById<View?>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<View?>(R.id.ll_customer_service)?.setOnClickListener {
            customerService()
        }
        findViewById<View?>(R.id.ll_create_shop)?.setOnClickListener {
            createShop()
        }
        findViewById<View?>(R.id.ll_coupon)?.setOnClickListener {
            voucherList()
        }
        findViewById<View?>(R.id.ll_collection)?.setOnClickListener {
            collection()
        }
        findViewById<View?>(R.id.ll_gold)?.setOnClickListener {
            gold()
        }
        findViewById<View?>(R.id.ll_cart)?.setOnClickListener {
            cart()
        }
        findViewById<View?>(R.id.ll_member)?.setOnClickListener {
            vipIntroduce()
        }
        findViewById<View?>(R.id.ll_message)?.setOnClickListener {
            messageCenter()
        }
        findViewById<View?>(R.id.ll_category)?.setOnClickListener {
            category()
        }
        findViewById<View?>(R.id.ll_order)?.setOnClickListener {
            order()
        }

        val imageView = findViewById<View>(R.id.iv_cart)!!
        // Creates a badge attached to the cart icon with a 14dp size value, then sets it from the
        // unread-cart count.
        val pointCount = BadgePointUtil.getBottomDialogPoint(context,
                imageView,
                XDensityUtil.dp2px(14.0f),
                R.drawable.bg_badge)
        val count = MessageFactory.getInstance().getCount(MessageType.unreadcart)
        PointUtil.setPointCount(count, pointCount)

        val findViewById = findViewById<View>(R.id.iv_order)!!
        val bottomDialogPoint = BadgePointUtil.getBottomDialogPoint(context,
                findViewById,
                XDensityUtil.dp2px(14.0f),
                R.drawable.bg_badge)
        // The order badge takes MessageFactory's mall order count directly instead of a
        // MessageType lookup.
        PointUtil.setPointCount(MessageFactory.getInstance().mallOrderCount, bottomDialogPoint)

        val iv_coupon = findViewById<View>(R.id.iv_coupon)!!
        val bottomDialogPoint3 = BadgePointUtil.getBottomDialogPoint(context,
                iv_coupon,
                XDensityUtil.dp2px(14.0f),
                R.drawable.bg_badge)
        PointUtil.setPointCount(MessageFactory.getInstance().getCount(MessageType.voucher), bottomDialogPoint3)
    }

    /**
     * 消息
     */
    fun messageCenter() {
        UserDataUtil.getInstance().onLoginIsSuccessClick(activity, object : UserDataUtil.UserIsLoginInterface {
            override fun LoginSuccess() {
                // The page-hit event is recorded only after login succeeds, just before the
                // message center opens.
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城我的页")
                        .action("点击消息")
                        .build())
                MallMessageCenterActivity.goActivity(activity)
            }
        })
        dismiss()
    }

    /**
     * 订单
     */
    fun order() {
        UserDataUtil.getInstance().onLoginIsSuccessClick(activity, object : UserDataUtil.UserIsLoginInterface {
            override fun LoginSuccess() {
                // Starts the order screen from the dialog's context.
                MallOrderActivity.start(context)
            }
        })
        dismiss()
    }

    fun vipIntroduce() {
        // Opens the VIP introduction by route string, with no login check.
        RouteProxy.goActivity(activity, "lorroro://auto_vip_introduce")
        dismiss()
    }

    /**
     * 优惠券
     */
    fun voucherList() {
        UserDataUtil.getInstance().onLoginIsSuccessClick(activity, object : UserDataUtil.UserIsLoginInterface {
            override fun LoginSuccess() {
                VoucherListActivity.goActivity(activity)
            }
        })
        dismiss()
    }
}
