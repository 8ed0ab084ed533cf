/*
 * Shows a mall user card in a FrameLayout: avatar, name, four counter entries (cart, vouchers,
 * collected goods, coins) with tip labels, and a member section whose layout depends on the
 * membership type. Callers turn a MallUserInfoPojo into a MembershipCardBean with toDataBean, then
 * pass it to updateData. setPageHitOption supplies the page name and action used for event reports
 * from the counter entries. Click handlers are attached once at construction and share
 * clickedStatus with updateData, so a tip hidden by a tap stays hidden on later refreshes; most
 * entries send logged-out users to login instead.
 */
package com.cytevan.mall.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.model.view_model.mall.MembershipCardBean
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.mall.R
import com.cytevan.mall.activity.MallEntryActivity
import com.cytevan.mall.model.pojo.MallUserInfoPojo
import com.cytevan.mall.view.activity.CollectedGoodsActivity
import com.cytevan.mall.view.activity.VoucherListActivity
import com.cytevan.core.business_center.activity.WebActivity
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import kotlinx.android.synthetic.main.view_membership_card.view.*

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class MembershipCardLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {
    /**
     * Read at click time by eventReport through KEY_PAGE_NAME and KEY_ACTION; while it is null
     * (before setPageHitOption) reports are skipped.
     */
    private var eventMap: Map<String, String>? = null
    // Remembers which entries were tapped so their tip labels stay hidden on later updates
    private var clickedStatus = ClickedStatus()

    /**
     * Builds a page-hit event from the page name and action in eventMap and adds the tapped
     * entry's label under the "type" parameter; a key missing from the map passes null to the
     * builder.
     */
    private fun eventReport(eventEntry: String) {
        eventMap?.let {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(it[KEY_PAGE_NAME])
                    .action(it[KEY_ACTION])
                    .actionParam(EVENT_PARAM_KEY,eventEntry)
                    .build())

        }
    }

    /**
     * Inflation must come before any synthetic view access below. The online-config tip set here
     * stays until updateData runs a "not" or "super" branch, which replaces it with couponTip.
     */
    init {
        View.inflate(context, R.layout.view_membership_card, this)
        tvMemberCoupon.text = OnlineConfigUtil.getParams(context, "mall_user_vip_tip", "9大特权，支付9.5折")
        setListener()
        ivAvatar.setPlaceholder(R.drawable.ic_mine_avatar_default)
        ivAvatar.setImageResource(R.drawable.ic_mine_avatar_default)
    }

    /**
     * Listeners are attached only when the context resolves to an Activity; if it does not, run is
     * skipped and no entry reacts to taps. Inside run, this is that Activity, which launches every
     * target screen.
     */
    private fun setListener() {
        val contextActivity = XViewUtil.getContextActivity(context)
        contextActivity?.run {
            // The cart entry needs no login, unlike the other counters; it records the tap and
            // hides its tip before opening MallEntryActivity with 3.
            llCart.setOnClickListener {
                clickedStatus.cart = true
                tvTipCart.visibility = View.GONE
                eventReport("购物车")
                MallEntryActivity.goActivity(this, 3)
            }
            llVoucher.setOnClickListener {
                // A logged-out tap only opens login, so the tip stays visible, clickedStatus is
                // unchanged and no event is reported.
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(this)
                    return@setOnClickListener
                }
                clickedStatus.voucher = true
                tvTipCoupon.visibility = View.GONE
                eventReport("优惠券")
                VoucherListActivity.goActivity(this)
            }
            llGoodsCollect.setOnClickListener {
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(this)
                    return@setOnClickListener
                }
                clickedStatus.goodsCollect = true
                tvTipCollect.visibility = View.GONE
                eventReport("收藏夹")
                CollectedGoodsActivity.goActivity(this)
            }
            llCoins.setOnClickListener {
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(this)
                    return@setOnClickListener
                }
                clickedStatus.coins = true
                tvTipCoin.visibility = View.GONE
                // The coin page address comes from online config under "coin_url", with the given
                // default when nothing is configured, and opens in WebActivity.
                val params: String = OnlineConfigUtil.getParams(this, "coin_url", "http://m.mall.example/#!gold")
                eventReport("金币")
                WebActivity.goActivity(this, null, params)
            }
            // Both bottom bars send the same fixed event and route; unlike eventReport, this event
            // does not use eventMap.
            clMemberBottom.setOnClickListener {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城我的页")
                        .action("点击会员引导")
                        .isOutpoint("1")
                        .build())
                RouteProxy.goActivity(this, "lorroro://auto_vip_introduce")
            }
            clNormalBottom.setOnClickListener {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城我的页")
                        .action("点击会员引导")
                        .isOutpoint("1")
                        .build())
                RouteProxy.goActivity(this, "lorroro://auto_vip_introduce")
            }
            llMemberUpdate.setOnClickListener {
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(this)
                    return@setOnClickListener
                }
                eventReport("升级享折扣")
                RouteProxy.goActivity(this, "lorroro://my_super_vip_growth_value")
            }
            // The route is passed as written, placeholders included.
            tvUpdateText.setOnClickListener {
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(this)
                    return@setOnClickListener
                }
                eventReport("点击升级享折扣")
                RouteProxy.goActivity(this, "lorroro://vip_introduce?type=:{type}&segment=:{segment}")
            }
            // The avatar and the card itself only prompt login; for a logged-in user these taps do
            // nothing. The card's own listener receives only taps not consumed by child listeners.
            ivAvatar.setOnClickListener {
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(this)
                }
            }
            setOnClickListener {
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(this)
                }
            }
        }
    }

    /**
     * Can be set before or after updateData, since reports read the map when a tap happens.
     */
    fun setPageHitOption(map: Map<String, String>){
        this.eventMap = map
    }

    @SuppressLint("SetTextI18n")
    fun updateData(model: MembershipCardBean) {
        ivAvatar.setActionUid(model.uid)
        ivAvatar.setAvatar(model.avatarUrl, model.headwearUrl, "", UserAvatarView.MaskSize.normal)
        tvName.text = model.name
        tvCartCount.text = model.cartCount
        tvVoucherCount.text = model.voucherCount
        tvGoodsCollectCount.text = model.goodsCollectCount
        tvCoinsCount.text = model.coinsCount
        tvMemberType.text = model.gradeText
        tvNormalType.text = model.gradeText
        when (model.memberType) {
            "not" -> {
                ivBg.setImageResource(R.drawable.ic_mine_member_bg)
                clMemberBottom.visibility = View.VISIBLE
                clNormalBottom.visibility = View.GONE
                tvMemberTip.text = model.memberTip
                // Only the "not" branch adds an 11dp top padding; the other branches reset it to
                // zero, so switching types never leaves the extra padding behind.
                tvName.setPadding(0, XDensityUtil.dp2px(11f), 0, 0)
                ivTag.visibility = View.GONE
                tvUpdateText.visibility = View.GONE
                llMemberUpdate.visibility = View.GONE
                tvMemberCoupon.text = model.couponTip
            }
            "common" -> {
                ivBg.setImageResource(R.drawable.ic_mine_normal_bg)
                clMemberBottom.visibility = View.GONE
                clNormalBottom.visibility = View.VISIBLE
                tvName.setPadding(0, 0, 0, 0)
                ivTag.visibility = View.VISIBLE
                ivTag.load(model.icon)
                tvUpdateText.visibility = View.VISIBLE
                tvUpdateText.text = model.upgradeTips
                llMemberUpdate.visibility = View.GONE
                tvNormalCoupon.text = model.couponTip
                tvNormalTip.text = model.memberTip
            }
            "super" -> {
                ivBg.setImageResource(R.drawable.ic_mine_member_bg)
                clMemberBottom.visibility = View.VISIBLE
                clNormalBottom.visibility = View.GONE
                tvMemberTip.text = model.memberTip
                tvName.setPadding(0, 0, 0, 0)
                ivTag.visibility = View.VISIBLE
                ivTag.load(model.icon)
                tvUpdateText.visibility = View.GONE
                llMemberUpdate.visibility = View.VISIBLE
                ivMemberUpdateText.text = model.upgradeTips
                // For example, a score of "120" shows as "成长值120".
                tvMemberUpdateCount.text = "成长值${model.score}"
                tvMemberCoupon.text = model.couponTip
            }
        }

        // A tip shows only when its label is non-empty and the entry has not been tapped since
        // this view was created; for example, label "新" after a cart tap stays GONE.
        tvTipCart.visibility = if (model.cartLabelText.isNullOrEmpty() || clickedStatus.cart) View.GONE else View.VISIBLE
        tvTipCart.text = model.cartLabelText ?: ""
        tvTipCoupon.visibility = if (model.voucherLabelText.isNullOrEmpty() || clickedStatus.voucher) View.GONE else View.VISIBLE
        tvTipCoupon.text = model.voucherLabelText ?: ""
        tvTipCollect.visibility = if (model.goodsCollectLabelText.isNullOrEmpty() || clickedStatus.goodsCollect) View.GONE else View.VISIBLE
        tvTipCollect.text = model.goodsCollectLabelText ?: ""
        tvTipCoin.visibility = if (model.coinsLabelText.isNullOrEmpty() || clickedStatus.coins) View.GONE else View.VISIBLE
        tvTipCoin.text = model.coinsLabelText ?: ""
    }

    companion object{
        private const val EVENT_PARAM_KEY = "type"
        const val KEY_PAGE_NAME = "NAME"
        const val KEY_ACTION = "ACTION"
        @JvmStatic
        fun toDataBean(model: MallUserInfoPojo): MembershipCardBean {
            val bean = MembershipCardBean()
            bean.uid = model.uid ?: ""
            bean.avatarUrl = model.avatar?.url ?: ""
            bean.headwearUrl = model.hanging_mark ?: ""
            bean.name = model.nickname.toString()
            bean.cartCount = model.counter?.cart?.count ?: "0"
            bean.cartLabelText = model.counter?.cart?.label_text ?: ""
            bean.voucherCount = model.counter?.coupon?.count ?: "0"
            bean.voucherLabelText = model.counter?.coupon?.label_text ?: ""
            bean.goodsCollectCount = model.counter?.collect?.count ?: "0"
            bean.goodsCollectLabelText = model.counter?.collect?.label_text ?: ""
            bean.coinsCount = model.counter?.coin?.count ?: "0"
            bean.coinsLabelText = model.counter?.coin?.label_text ?: ""
            // When vip is null, none of the member fields are set here and the bean keeps its own
            // defaults.
            model.vip?.let {
                bean.icon = it.icon ?: ""
                bean.score = it.score ?: ""
                bean.memberTip = it.tips?.expire_tips ?: ""
                bean.memberType = it.type ?: ""
                bean.upgradeTips = it.tips?.upgrade_tips ?: ""
                bean.couponTip = it.tips?.profit_tips ?: ""
                // Derives the grade label from the type; for example, type "super" with grade 3
                // gives "V3超级会员". Any other type leaves gradeText untouched.
                when (it.type) {
                    "super" -> bean.gradeText = "V${it.grade}超级会员"
                    "common" -> bean.gradeText = "普通会员"
                    "not" -> bean.gradeText = "超级会员"
                }
            }
            return bean
        }
    }
}
