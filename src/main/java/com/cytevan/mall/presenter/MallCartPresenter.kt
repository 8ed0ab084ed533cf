/*
 * Runs the cart screen: it loads the cart from the repository, keeps the latest server CartPojo in
 * cartData, turns it into a CartBean with CartPojoToViewTransformer and hands the result to the
 * view through applyCartBean. Each server call that changes the cart (spec, count, promotion,
 * gift, selection) stores the returned cart in cartData in doOnNext before mapping, so lookups
 * such as getCartUnit and getGiftData read the newest server state. Edit-mode checks live only in
 * the row beans of adapterData and are redrawn locally, while normal-mode selection is sent to the
 * server. Event-bus events set forceRefresh, and updateData reloads the cart, the message count
 * and the coupons when that flag is set or the VIP type has changed. Subscriptions go into
 * compositeSubscription, and clear unregisters from the event bus and cancels the coupon dialog.
 */
package com.cytevan.mall.presenter

import android.app.Activity
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.model.pojo.mall.CartCouponConfigPojo
import com.cytevan.core.business_center.models.MessageCountModel
import com.cytevan.core.business_center.models.mall.VoucherGroupModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.UserMessageApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.mall.data.repository.CartDataSource
import com.cytevan.mall.event.UpdateCartContentEvent
import com.cytevan.mall.model.pojo.CartPojo
import com.cytevan.mall.model.pojo.CartPromotionInfoPojo
import com.cytevan.mall.model.pojo.CartItemPojo
import com.cytevan.mall.model.pojo.CartUnitPojo
import com.cytevan.mall.model.transformer.CartPojoToViewTransformer
import com.cytevan.mall.network.MallApi
import com.cytevan.mall.network.MallGoodsApi
import com.cytevan.mall.view.activity.OrderPreviewActivity
import com.cytevan.mall.view.bean.cart.CartBean
import com.cytevan.mall.view.bean.cart.CartCombineGoodsBean
import com.cytevan.mall.view.bean.cart.CartGoodsBean
import com.cytevan.mall.view.bean.cart.CartSecondCombinePromotionBarBean
import com.cytevan.mall.view.bean.cart.CartSecondPromotionBarBean
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.ypy.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

// 列表 viewType：2 商品，3 二级营销栏，6 组合商品，7 组合营销栏
class MallCartPresenter(view: MallCartProtocol.View) : BasePresenterImpl<MallCartProtocol.View>(view), MallCartProtocol.Presenter, CartCouponDialogPresenter.CouponListProvider {
    /**
     * Filled by getCouponConfigAndList and returned as-is by syncCouponList to the coupon dialog.
     * It is emptied on not-found, on error and before each refill.
     */
    private val coupons = ArrayList<VoucherGroupModel>()
    /**
     * Set by staleCouponList, read by checkCouponConfigAndListStale and reset at the start of
     * every getCouponConfigAndList call.
     */
    private var couponListStale = false
    /**
     * Created on first use by couponDialogPresenter. It is asked to reload its list when a coupon
     * config arrives and is cancelled in clear.
     */
    private var couponDialog: CouponDialogProtocol.Presenter? = null

    /**
     * Null until the first successful response, so every lookup below returns null before then. It
     * is written in doOnNext, before the mapping step, so it is already current when applyCartBean
     * reads vipTips.
     */
    override var cartData: CartPojo? = null
        private set

    /**
     * applyCartBean replaces its contents as a whole. The edit-mode methods change its beans in
     * place and send this same list back to the view.
     */
    override var adapterData: MutableList<TypeViewModel> = mutableListOf()
        private set

    /**
     * The first read creates the dialog presenter with this class as its coupon list provider.
     * Every later read calls cancel on the existing instance and returns that same instance.
     */
    override val couponDialogPresenter: CouponDialogProtocol.Presenter
        get() {
            if (couponDialog == null) {
                couponDialog = CartCouponDialogPresenter(this)
            } else {
                couponDialog?.cancel();
            }
            return couponDialog as CouponDialogProtocol.Presenter
        }

    override val selectAllStatus: Boolean
        get() = cartData?.isSelected ?: false

    private val repository = CartDataSource.Factory.get()

    /**
     * Captured at construction. updateData compares it with the current value so that a membership
     * change triggers a reload.
     */
    private var vipType: String = UserDataUtil.getInstance().vipType

    /**
     * Copied from each CartBean in applyCartBean. A value of -1 makes handleStraightDownTipClick
     * do nothing.
     */
    private var straightDownItemPosition = -1

    companion object {
        /**
         * Of the group statuses, only STATUS_INVALID is tested here: invalid groups are skipped by
         * getCartUnitPromotion and collected by removeInvalidGroup.
         */
        const val STATUS_NORMAL = 0
        const val STATUS_UN_START = 1
        const val STATUS_INVALID = 2

        /**
         * Chooses where getGiftData looks: the unit gift info (1), a cart group's promotion (2) or
         * a top-level group's promotion (4).
         */
        const val PROMOTION_LEVEL_FIRST = 1
        const val PROMOTION_LEVEL_SECOND = 2
        const val PROMOTION_LEVEL_FOUR = 4

        /**
         * Passed to cartDetails. changeAllChecked uses "all" or "none", and plain reloads use
         * "current" to keep the server-side selection.
         */
        const val SELECT_STATUS_ALL: String = "all"
        const val SELECT_STATUS_CURRENT: String = "current"
        const val SELECT_STATUS_NONE: String = "none"
    }

    /**
     * The registration check avoids registering this instance twice. The onEvent handlers below
     * only raise forceRefresh.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun clear() {
        super.clear()
        EventBus.getDefault().unregister(this)
        couponDialog?.cancel()
    }


    /**
     * Adds the goods to the user's collection and, only on success, removes the matching cart
     * units through deleteCartItems, which then reloads the cart. hasFormula only adds a toast; on
     * failure nothing is deleted.
     */
    override fun collectCartItems(goodsIds: List<String>, cartUnitIds: List<String>, hasFormula: Boolean) {
        val subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallGoodsApi.postUserCollectGoods(goodsIds)).compose(RxHelper.applySchedule())
                .serviceSubscribeBy(next = {
                    if (hasFormula) {
                        view.showToast("私人订制开店进货套装不支持收藏")
                    }
                    deleteCartItems(cartUnitIds)
                })
        compositeSubscription?.add(subscription)
    }

    override fun collectItem(goodsId: Int, cartUnitId: Int) {
        // An id of zero is treated as missing, and no request is made.
        if (goodsId == 0 || cartUnitId == 0) {
            return
        }
        collectCartItems(arrayListOf(goodsId.toString()), arrayListOf(cartUnitId.toString()), false)
    }

    override fun deleteCartItems(ids: List<String>) {
        // Ids are joined with commas, for example ["12","15"] gives "12,15". On success the cart
        // reloads with the current selection and the cart badge count is refreshed.
        val body = ids.joinToString(",")
        val subscription = repository.deleteCartItems(body).serviceSubscribeBy(next = {
            getCart(SELECT_STATUS_CURRENT)
            refreshMessageCount()
        })
        compositeSubscription?.add(subscription)
    }


    override fun deleteItem(cartUnitId: Int) {
        deleteCartItems(listOf("$cartUnitId"))
    }

    override fun editCartGift(promotionId: Int, giftIds: List<Int>) {
        if (promotionId == 0) return
        // An empty gift list sends a single entry with actionId 0 for the promotion.
        if (giftIds.isEmpty()) {
            requestCartUpdate(null, "[{\"promotionId\":$promotionId,\"actionId\":0}]")
            return
        }
        // Builds one entry per gift, for example promotion 5 with gifts [8,9] gives
        // [{"promotionId":5,"actionId":8},{"promotionId":5,"actionId":9}]. It is sent as the json
        // argument with no id.
        val json = JSONArray()
        for (id in giftIds) {
            val item = JSONObject()
            item.put("promotionId", promotionId)
            item.put("actionId", id)
            json.put(item)
        }
        requestCartUpdate(null, "$json")
    }

    override fun editCartItemCombineGoodsSpec(cartUnitId: Int, oldSpecId: List<String>, newSpec: List<Pair<String, Int?>>) {
        XLogUtil.log().d("editCartItemCombineGoodsSpec:cartUnitId:$cartUnitId")
        XLogUtil.log().d("editCartItemCombineGoodsSpec:oldSpecId:$oldSpecId")
        newSpec.forEach {
            XLogUtil.log().d("editCartItemCombineGoodsSpec:id:${it.first}|count:${it.second}")
        }
        // Logging happens before this guard, so calls it rejects still leave log lines.
        if (cartUnitId == 0 || newSpec.isEmpty()) return
        val jsonArray = JSONArray()
        // Sends the full new item list of the combined unit: existing items whose itemId is not in
        // oldSpecId are kept, then the new specs are appended. For example, items A×1 and B×2 with
        // oldSpecId [B] and newSpec [(C,2)] give [{A,1},{C,2}]. If the unit is not in cartData,
        // only the new specs are sent.
        getCartUnit(cartUnitId)?.cartItems?.forEach {cartItem ->
            cartItem.items?.forEach {
                if (!oldSpecId.contains(it.item?.itemId.toString())) {
                    val goodsJson = JSONObject()
                    goodsJson.put("specId", it.item?.itemId ?: "")
                    goodsJson.put("count", it.count)
                    jsonArray.put(goodsJson)
                }
            }
        }
        newSpec.forEach {
            val goodsJson = JSONObject()
            goodsJson.put("specId", it.first)
            // Per org.json, putting a null count removes the key, so that entry is sent without
            // "count".
            goodsJson.put("count", it.second)
            jsonArray.put(goodsJson)
        }
        XLogUtil.log().d("editCartItemCombineGoodsSpec:itemJson:$jsonArray")
        // The whole array goes as a string under the "items" key.
        val observable =  repository.putCartItemCombineItem(cartUnitId.toString(), mapOf(Pair("items",jsonArray.toString())))
                .doOnNext {
                    cartData = it
                }
                .map(CartPojoToViewTransformer(isEditMode))
        // An error shows the empty-cart view. finally dismisses the loading view and ends the
        // pull-to-refresh whatever the outcome.
        val subscription = observable.serviceSubscribeBy(
                start = {
                    view.showLoading("")
                },
                success = {
                    applyCartBean(it)
                },
                error = { _, _ ->
                    view.showEmptyCartView()
                },
                finally = {
                    view.dismissLoading()
                    view.completeRefresh()
                })
        compositeSubscription?.add(subscription)
    }

    override fun editCartItemSpec(cartUnitId: Int, newId: String) {
        if (cartUnitId == 0 || newId.isEmpty()) {
            return
        }
        // Same pipeline as getCart, but the server swaps the unit's spec to newId and returns the
        // whole updated cart.
        val observable = repository.updateCartItemSpec(cartUnitId.toString(), newId)
                .doOnNext {
                    cartData = it
                }
                .map(CartPojoToViewTransformer(isEditMode))
        val subscription = observable.serviceSubscribeBy(
                start = {
                    view.showLoading("")
                },
                success = {
                    applyCartBean(it)
                },
                error = { _, _ ->
                    view.showEmptyCartView()
                },
                finally = {
                    view.dismissLoading()
                    view.completeRefresh()
                })
        compositeSubscription?.add(subscription)
    }

    override fun editPromotion(cartUnitId: Int, promotionId: Int) {
        if (cartUnitId == 0 || promotionId == 0) {
            return
        }
        // The body is a one-element JSON array holding an object with the id and promotionId keys.
        val value = ArrayMap<String, Int>()
        value.put("id", cartUnitId)
        value.put("promotionId", promotionId)
        val observable = repository.updateCartItem(null, "[${XGsonUtil.objectToJson(value)}]")
                .doOnNext {
                    cartData = it
                }
                .map(CartPojoToViewTransformer(isEditMode))
        // There is no error handler here, so on failure the list keeps its old content and only
        // the loading view is dismissed. On success the list scrolls back to the top.
        val subscription = observable.serviceSubscribeBy(
                start = {
                    view.showLoading("")
                },
                success = {
                    applyCartBean(it)
                    view.scrollToPosition(0)
                },
                finally = {
                    view.dismissLoading()
                })
        compositeSubscription?.add(subscription)
    }

    override fun getCart(selectionStatus: String) {
        // Clearing the flag here means updateData will not reload again until an event or a VIP
        // type change.
        forceRefresh = false
        val observable = repository.cartDetails(selectionStatus)
                .doOnNext {
                    cartData = it
                }
                .map(CartPojoToViewTransformer(isEditMode))

        val subscription = observable.serviceSubscribeBy(
                start = {
                    view.showLoading("")
                },
                success = {
                    applyCartBean(it)
                },
                error = { _, _ ->
                    view.showEmptyCartView()
                },
                finally = {
                    view.dismissLoading()
                    view.completeRefresh()
                })
        compositeSubscription?.add(subscription)
    }

    override fun getCartItem(cartUnitId: Int, position: Int?): CartItemPojo? {
        // A null position means the first item, and an index out of range gives null.
        return getCartUnit(cartUnitId)?.cartItems?.getOrNull(position ?: 0)
    }

    override fun getCartUnit(cartUnitId: Int): CartUnitPojo? {
        // Searches groups, then cart groups, then units in order. The return inside the inline
        // forEach leaves the function with the first unit whose id matches.
        cartData?.groups?.forEach { group ->
            group.cartGroups?.forEach { cartGroup ->
                cartGroup.cartUnits?.find { it.id == cartUnitId }?.also {
                    return it
                }

            }
        }
        return null
    }

    override fun getCartUnitPromotion(id: Int): CartUnitPojo? {
        // Like getCartUnit, but it skips invalid groups and only matches units that offer at least
        // one selectable promotion.
        cartData?.groups?.filter { it.status != STATUS_INVALID }?.forEach { group ->
            group?.cartGroups?.forEach { cartGroup ->
                cartGroup.cartUnits?.find { it.id == id && !it.canSelectPromotions.isNullOrEmpty() }?.also {
                    return it
                }

            }
        }
        return null
    }

    override fun getCouponConfigAndList() {
        // The flag is cleared before the request, so a later staleCouponList call during the
        // request marks the list stale again.
        couponListStale = false
        val sub = object : RxSubscriber<CartCouponConfigPojo>() {
            override fun onDataNotFound() {
                super.onDataNotFound()
                coupons.clear()
                view.toggleCouponIcon(false, false, "", "")
            }
            override fun onError(customErrorCode: Int, msg: String?) {
                super.onError(customErrorCode, msg ?: "")
                coupons.clear()
                view.toggleCouponIcon(false, false, "", "")
            }

            override fun onNext(data: CartCouponConfigPojo?) {
                if (isFinished) {
                    return
                }
                coupons.clear()
                val coupon_icon = data?.coupon_icon
                val coupons_list = data?.coupons
                if (coupon_icon == null || coupons_list == null) {
                    view.toggleCouponIcon(false, false, "", "")
                } else {
                    // XTextUtil.isEmpty with a default acts as a fallback: a missing amount
                    // becomes "0", which parses to 0.0 before formatting.
                    val image = XTextUtil.isEmpty(coupon_icon.image, "")
                    val count = XTextUtil.isEmpty(coupon_icon.amount, "0").toDouble()
                    coupons.addAll(coupons_list)
                    // An icon type of "2" is passed to the view as the new-user variant.
                    val isNewUser = TextUtils.equals("2", coupon_icon.type)
                    val priceStr = XDecimalUtil.priceString(count)
                    view.toggleCouponIcon(true, isNewUser, priceStr, image)
                    // Reloads the list only if the dialog has already been created, so an open
                    // dialog shows the new coupons.
                    couponDialog?.getCouponList()
                }
            }
        }
        // onTerminateDetach drops the chain's references to the subscriber once the stream ends.
        compositeSubscription.add(
                RxRetrofit.Builder.newBuilder(context).build()
                        .load(MallApi.getCouponConfigAndList())
                        .compose(RxHelper.applySchedule())
                        .onTerminateDetach()
                        .subscribe(sub)
        )
    }

    override fun getGiftData(promotionLevel: Int, promotionId: Int): CartPromotionInfoPojo? {
        when (promotionLevel) {
            PROMOTION_LEVEL_FIRST -> {
                cartData?.groups?.forEach { group ->
                    group?.cartGroups?.forEach { cartGroup ->
                        cartGroup.cartUnits?.find { it.giftInfo?.id == promotionId }?.also {
                            val giftInfo = it.giftInfo
                            // The purchased count in the message is the unit count only when the
                            // unit is selected. For example, an unselected unit with count 3
                            // reports 0.
                            val count = if (it.isSelected) it.count else 0
                            // Builds a new info object rather than returning the unit's gift info,
                            // so that the text carries the count.
                            return CartPromotionInfoPojo(giftInfo?.id
                                    ?: 0, "已购满${count}件,${giftInfo?.title ?: ""}", giftInfo?.tag, giftInfo?.tip, "lorroro://show_gift", giftInfo?.gifts)
                        }

                    }
                }
            }
            PROMOTION_LEVEL_SECOND -> {
                cartData?.groups?.forEach { group ->
                    group?.cartGroups?.find { it.promotionInfo?.id == promotionId }?.also {
                        return it.promotionInfo
                    }
                }
            }
            PROMOTION_LEVEL_FOUR -> {
                cartData?.groups?.find { it.promotionInfo?.id == promotionId }?.also {
                    return it.promotionInfo
                }
            }
        }
        return null
    }

    override fun handleStraightDownTipClick() {
        if (straightDownItemPosition != -1) {
            view.scrollToPosition(straightDownItemPosition)
        }
    }


    override fun removeInvalidGroup() {
        val list = ArrayList<String>()
        // Collects every unit id under invalid groups. If there are none, no request is sent.
        cartData?.groups?.filter { it.status == STATUS_INVALID }
                ?.forEach { group ->
                    group?.cartGroups?.forEach {
                        it.cartUnits?.forEach {
                            list.add(it.id.toString())
                        }
                    }
                }
        if (list.isEmpty()) {
            return
        }
        deleteCartItems(list)
    }


    override fun selectedCartUnit(promotionId: Int, id: Int) {
        // In edit mode it toggles the local check on the goods row (type 2, matched by id) or
        // combined bar (type 7, matched by cartUnitId), and remembers the promotion bar (type 3)
        // for promotionId.
        if (isEditMode) {
            var group: CartSecondPromotionBarBean? = null
            adapterData.forEach {
                when (it.viewType) {
                    2 -> {
                        val item = it as CartGoodsBean
                        if (id == item.id) {
                            item.isEditChecked = !item.isEditChecked
                        }
                    }
                    7 -> {
                        val item = it as CartSecondCombinePromotionBarBean
                        if (id == item.cartUnitId) {
                            item.isEditChecked = !item.isEditChecked
                        }
                    }
                    3 -> {
                        val item = it as CartSecondPromotionBarBean
                        if (promotionId == item.promotionId) {
                            group = item
                        }
                    }
                }
            }
            group?.also {
                // flag is the bar's old state, and groupSize counts goods rows in the promotion
                // whose check is the opposite. A checked bar stays checked only when no row is
                // unchecked. An unchecked bar becomes checked when every row is checked, for
                // example 3 of 3 after the toggle. Only type 2 rows are counted.
                val flag = it.isEditChecked
                val groupSize = adapterData.filter { (it.viewType == 2 && (it as CartGoodsBean).promotionId == promotionId) }
                        .filter { (it as CartGoodsBean).isEditChecked == !flag }.size
                if (flag) {
                    it.isEditChecked = groupSize == 0
                } else {
                    it.isEditChecked = groupSize == (adapterData.filter { it.viewType == 2 && (it as CartGoodsBean).promotionId == promotionId }.size)
                }
            }
            view.onLoadCartSuccess(adapterData)
        } else {

            // Normal mode sends the inverse of the row's current server check, for example
            // {"12":1} to select unit 12, as the id argument. Type 7 rows are matched on id here.
            val map = ArrayMap<String, Int>()
            adapterData.forEach {
                when (it.viewType) {
                    2 -> {
                        val item = it as CartGoodsBean
                        if (id == item.id) {
                            map.put(item.id.toString(), if (!item.isChecked) 1 else 0)
                        }
                    }
                    7 -> {
                        val item = it as CartSecondCombinePromotionBarBean
                        if (id == item.id) {
                            map.put(item.id.toString(), if (!item.isChecked) 1 else 0)
                        }
                    }
                }
            }
            XLogUtil.log().i("selectedGroup  item ${isEditMode}  ${XGsonUtil.objectToJson(map)}")
            if (map.isNotEmpty()) {
                this.requestCartUpdate(XGsonUtil.objectToJson(map), null)
            }
        }
    }

    override fun selectedGroup(promotionId: Int, groupSelected: Boolean) {
        // Edit mode sets the local check of every goods row, combined bar and promotion bar under
        // promotionId to groupSelected, then redraws.
        if (isEditMode) {
            adapterData.forEach {
                when (it.viewType) {
                    2 -> {
                        val item = it as CartGoodsBean
                        if (promotionId == item.promotionId) {
                            item.isEditChecked = groupSelected
                        }
                    }
                    7 -> {
                        val item = it as CartSecondCombinePromotionBarBean
                        if (promotionId == item.promotionId) {
                            item.isEditChecked = groupSelected
                        }
                    }
                    3 -> {
                        val item = it as CartSecondPromotionBarBean
                        if (promotionId == item.promotionId) {
                            item.isEditChecked = groupSelected
                        }
                    }
                }
            }
            view.onLoadCartSuccess(adapterData)
        } else {

            // Normal mode sends one entry per goods row (2) and combined goods row (6) in the
            // promotion, with 1 or 0 taken from groupSelected. Nothing is sent if none match.
            val map = ArrayMap<String, Int>()
            adapterData.forEach {
                when (it.viewType) {
                    2 -> {
                        val item = it as CartGoodsBean
                        if (item.promotionId == promotionId) {
                            map.put(item.id.toString(), if (groupSelected) 1 else 0)
                        }
                    }
                    6 -> {
                        val item = it as CartCombineGoodsBean
                        if (item.promotionId == promotionId) {
                            map.put(item.id.toString(), if (groupSelected) 1 else 0)
                        }
                    }
                }
            }
            XLogUtil.log().i("selectedGroup  ${isEditMode}  ${XGsonUtil.objectToJson(map)}")
            if (map.isNotEmpty()) {
                this.requestCartUpdate(XGsonUtil.objectToJson(map), null)
            }
        }
    }

    override fun staleCouponList() {
        couponListStale = true
    }


    override fun submitCart() {
        // Counts checked goods rows and checked combined bars. With none checked it does nothing.
        // Otherwise it opens the order preview, which requires context to be an Activity.
        var size = adapterData.filter { it.viewType == 2 }
                .filter { (it as CartGoodsBean).isChecked }
                .size
        size += adapterData.filter { it.viewType == 7 }
                .filter {
                    (it as CartSecondCombinePromotionBarBean).isChecked
                }
                .size
        if (size == 0) {
            return
        }
        OrderPreviewActivity.goActivity(context as Activity, "", 95)
    }

    override fun syncCouponList(): List<VoucherGroupModel> {
        return coupons
    }

    /**
     * Gathers edit-checked rows. Formula goods are added to the units to delete but not to the
     * goods to collect, and they raise isSupportSale.
     */
    override fun batchCollect() {
        val itemsIdList = ArrayList<String>()
        val goodsIdList = ArrayList<String>()
        val cartUnitIdList = ArrayList<String>()
        var isSupportSale = false;
        adapterData.forEach {
            when (it.viewType) {
                2 -> {
                    val item = it as CartGoodsBean
                    if (item.isEditChecked) {
                        cartUnitIdList.add(item.id.toString())
                        if (!item.isFormula) {
                            goodsIdList.add(item.goodsId.toString())
                            itemsIdList.add(item.specId)
                        } else {
                            isSupportSale = true
                        }
                    }
                }
                7 -> {
                    val item = it as CartSecondCombinePromotionBarBean
                    if (item.isEditChecked) {
                        cartUnitIdList.add(item.cartUnitId.toString())
                        // For a combined bar, only the first item of each cart item adds its goods
                        // id and item id.
                        getCartUnit(item.cartUnitId)?.cartItems?.forEach {
                            it.items?.getOrNull(0)?.item?.also {
                                it.goodsId?.also {
                                    goodsIdList.add(it.toString())
                                }
                                it.itemId?.also {
                                    itemsIdList.add(it)
                                }
                            }
                        }

                    }
                }
            }
        }
        // With nothing collectable it shows a toast that depends on whether formula goods were
        // chosen, and it sends no request.
        if (goodsIdList.isEmpty()) {
            if (isSupportSale) {
                view.showToast("私人订制开店进货套装不支持收藏")
            } else {
                view.showToast("您还没有选择需要移入收藏夹的商品")
            }
            return
        }
        XAlertDialogUtil.myAlertDialog(context,
                "",
                "确定要将这些商品移入收藏夹吗?",
                "取消",
                null,
                "移入收藏夹") {
            // On confirm, it tracks the action with item ids joined by "_" (for example "a_b") and
            // then collects, which also deletes the units.
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("购物车")
                    .action("点击移入收藏夹")
                    .actionParam("goods_item_ids", itemsIdList.joinToString(separator = "_"))
                    .build())
            collectCartItems(goodsIdList, cartUnitIdList, isSupportSale)

        }
    }

    override fun batchDelete() {
        val idList = ArrayList<String>()
        // Takes unit ids from edit-checked goods rows and combined bars. A confirmation dialog
        // runs before deleteCartItems.
        adapterData.forEach {
            when (it.viewType) {
                2 -> {
                    val item = it as CartGoodsBean
                    if (item.isEditChecked) {
                        idList.add(item.id.toString())
                    }
                }
                7 -> {
                    val item = it as CartSecondCombinePromotionBarBean
                    if (item.isEditChecked) {
                        idList.add(item.cartUnitId.toString())
                    }
                }

            }
        }
        if (idList.isEmpty()) {
            view.showToast("您还没选择需要删除的商品")
            return
        }
        XAlertDialogUtil.myAlertDialog(context,
                "",
                "确定要将这些商品删除吗?",
                "取消",
                null,
                "删除") {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("购物车")
                    .action("点击删除")
                    .build())
            deleteCartItems(idList)
        }
    }

    override fun changeAllChecked(checked: Boolean) {
        // Edit mode only changes local checks on goods, combined bars and promotion bars. Normal
        // mode reloads the cart with the all or none selection status.
        if (isEditMode) {
            adapterData.forEach {
                when (it.viewType) {
                    2 -> {
                        (it as CartGoodsBean).isEditChecked = checked
                    }
                    7 -> {
                        (it as CartSecondCombinePromotionBarBean).isEditChecked = checked
                    }
                    3 -> {
                        (it as CartSecondPromotionBarBean).isEditChecked = checked
                    }
                }
            }
            view.onLoadCartSuccess(adapterData)
        } else {
            getCart(if (checked) SELECT_STATUS_ALL else SELECT_STATUS_NONE
            )
        }
    }

    /**
     * Switches the mode on the existing rows and clears their edit checks without a request.
     * Combined goods rows (6) only get the edit flag. Later loads build rows with the new mode.
     */
    override fun changeCartMode(edit: Boolean) {
        this.isEditMode = edit
        adapterData.forEach {
            when (it.viewType) {
                2 -> {
                    (it as CartGoodsBean).also {
                        it.isEdit = this.isEditMode
                        it.isEditChecked = false
                    }
                }
                6 -> {
                    (it as CartCombineGoodsBean).also {
                        it.isEdit = this.isEditMode
                    }
                }
                7 -> {
                    (it as CartSecondCombinePromotionBarBean).also {
                        it.isEditChecked = false
                        it.isEdit = this.isEditMode
                    }
                }
                3 -> {
                    (it as CartSecondPromotionBarBean).also {
                        it.isEditChecked = false
                        it.isEdit = this.isEditMode
                    }
                }

            }
        }
        view.onLoadCartSuccess(adapterData)
    }

    override fun changeItemCount(cartUnitId: Int, count: Long) {
        // The body looks like [{"id":4,"count":2}]. The flag asks requestCartUpdate to refresh the
        // badge count after a successful response.
        refreshCountPending = true
        requestCartUpdate(null, "[{\"id\":$cartUnitId,\"count\":$count}]")
    }

    override fun updateData() {
        // Reloads only after a login or cart event, or when the VIP type now differs from the
        // stored one, which is then updated.
        if (forceRefresh || vipType != UserDataUtil.getInstance().vipType) {
            vipType = UserDataUtil.getInstance().vipType
            getCart(SELECT_STATUS_CURRENT)
            refreshMessageCount()
            getCouponConfigAndList()
        }
    }

    private var isEditMode: Boolean = false

    private var forceRefresh = false

    /**
     * The handlers only raise the flag. The reload waits until the next updateData call.
     */
    fun onEvent(event: LoginStatusChangeEvent) {
        forceRefresh = true
    }

    fun onEvent(event: UpdateCartContentEvent) {
        forceRefresh = true
    }

    override fun checkCouponConfigAndListStale() {
        if (couponListStale) {
            getCouponConfigAndList()
        }
    }


    /**
     * Set by changeItemCount and cleared by the next successful requestCartUpdate. A failed
     * request leaves it set, so a later success still refreshes the count.
     */
    private var refreshCountPending = false

    private fun applyCartBean(bean: CartBean) {
        straightDownItemPosition = bean.firstStraightDownItemPosition
        view.toggleAddonTip(bean.addOnTip.show, bean.addOnTip.text, bean.addOnTip.route)
        view.toggleVipTip(bean.vipTip.show, bean.vipTip.text, bean.vipTip.route, cartData?.vipTips?.icon
                ?: "")
        // The view gets the bean's list first, and then adapterData is refilled with the same rows
        // so that local edits act on what is shown.
        view.onLoadCartSuccess(bean.adapterData)
        adapterData.clear()
        adapterData.addAll(bean.adapterData)
        view.updateStraightDownPriceView(bean.straightDownPriceTip, bean.showStraightDownView)
        view.updateBottomView(bean.bottomBar)

    }

    private fun refreshMessageCount() {
        UserMessageApi.getMessageCount(context, "cart", object : CallbackResponseHandler<MessageCountModel>(MessageCountModel::class.java) {
            override fun onJsonDataSuccess(model: MessageCountModel?) {
                // A null model changes nothing.
                model ?: return
                val count = model.cart
                // The shared unread-cart count is stored even when the presenter has finished.
                // Only the parent view update is skipped then.
                MessageFactory.getInstance().putValue(MessageType.unreadcart, count)
                if (isFinished) {
                    return
                }
                view.updateParentFragmentCartCount(count)
            }
        })
    }

    /**
     * id carries a selection map as JSON, and json carries an item update array. Callers pass one
     * or the other. There is no error handler, so on failure only the loading view is dismissed.
     */
    private fun requestCartUpdate(id: String?, json: String?) {
        val observable = repository.updateCartItem(id, json)
                .doOnNext {
                    cartData = it
                }
                .map(CartPojoToViewTransformer(isEditMode))
        val subscription = observable.serviceSubscribeBy(
                start = {
                    view.showLoading("")
                },
                success = {
                    applyCartBean(it)
                    if (refreshCountPending) {
                        refreshCountPending = false
                        refreshMessageCount()
                    }
                },
                finally = {
                    view.dismissLoading()
                })
        compositeSubscription?.add(subscription)
    }
}
