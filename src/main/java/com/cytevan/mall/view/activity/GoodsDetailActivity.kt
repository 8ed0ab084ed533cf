package com.cytevan.mall.view.activity

import android.app.Dialog
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.models.mall.GoodsItemModel
import com.cytevan.core.business_center.network.base.RxThrowable
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.mall.R
import com.cytevan.mall.event.UpdateCartContentEvent
import com.ypy.eventbus.EventBus
import rx.Observable
import rx.functions.Func1

class GoodsDetailActivity {
    object OnlyOnShelfErrorFallback : Func1<Throwable?, Observable<out GoodsItemModel>?> {
        override fun call(throwable: Throwable?): Observable<out GoodsItemModel>? {
            return Observable.error<GoodsItemModel>(RxThrowable(20101, "getOnlyOnShelfItem fail"))
        }
    }

    object OnlyOnShelfCartRefresh : (Boolean?) -> Unit {
        override fun invoke(p1: Boolean?) {
            MessageFactory.getInstance()
                    .setCount(MessageType.unreadcart, MessageFactory.getInstance().getCount(MessageType.unreadcart) + 1)
            val event = UpdateCartContentEvent(true)
            EventBus.getDefault().post(event)
        }
    }

    object GoodsSharePostResult : (Int, String?) -> Unit {
        override fun invoke(p1: Int, p2: String?) {
            when (p1) {
                30310 -> {
                    XToastUtil.showToast(R.string.share_goods_coin_fail)
                }
            }
        }
    }

    class FlashSaleQualifyDismiss(private val dialog: Dialog) : () -> Unit {
        override fun invoke() {
            dialog.dismiss()
        }
    }
}
