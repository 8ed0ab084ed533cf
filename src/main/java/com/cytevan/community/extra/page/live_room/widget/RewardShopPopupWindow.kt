/*
 * Bottom popup that shows the user's coin balance and up to four reward items in fixed slots.
 * setData, updateCoinCount and updateRewardList store the state, and bindRewardList draws each
 * reward into the slot with the same index. Tapping an unselected item selects and enlarges it and
 * clears any other selection. Tapping the selected item compares the balance with its cost, then
 * either notifies givingRewardListener or shows a toast. Selection is kept in the RewardBean
 * objects themselves, so the caller's list is changed. The tip text opens the coin page through
 * CoinUrlClickListener.
 */
package com.cytevan.community.extra.page.live_room.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.cytevan.community.R
import com.cytevan.community.extra.page.live_room.modal.RewardBean
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.show
import core.support.unsafeLazy

class RewardShopPopupWindow private constructor(activity: Activity) : PopupWindow(activity), View.OnClickListener {

    companion object {
        /**
         * Number of slots in the layout; rewards at index 4 or higher are never shown.
         */
        const val MAX_REWARD_COUNT = 4

        /**
         * The constructor is private, so every instance is built here with its background,
         * outside-touch dismissal, full width and animation.
         */
        fun create(activity: Activity): RewardShopPopupWindow {
            return RewardShopPopupWindow(activity)
                .apply {
                    setBackgroundDrawable(ResourcesCompat.getDrawable(activity.resources, R.drawable.corners_r12_top_solid_d8000000, activity.theme))
                    isOutsideTouchable = true
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    animationStyle = R.style.popup_anim_style
                }
        }
    }

    /**
     * These views are found lazily in contentView, so they must not be read before init has
     * inflated it.
     */
    private val llFirstReward: LinearLayout by unsafeLazy { contentView.findViewById(R.id.llFirstReward) as LinearLayout }
    private val llSecondReward: LinearLayout by unsafeLazy { contentView.findViewById(R.id.llSecondReward) as LinearLayout }
    private val llThirdReward: LinearLayout by unsafeLazy { contentView.findViewById(R.id.llThirdReward) as LinearLayout }
    private val llForthReward: LinearLayout by unsafeLazy { contentView.findViewById(R.id.llForthReward) as LinearLayout }
    /**
     * The list order is the slot index that bindRewardList and onClick both rely on.
     */
    private val rewardLayoutList: List<LinearLayout> by unsafeLazy {
        listOf(llFirstReward, llSecondReward, llThirdReward, llForthReward)
    }
    private val tvCoinInfo: TextView by unsafeLazy { contentView.findViewById(R.id.tvCoinInfo) as TextView }
    private val tvTip: TextView by unsafeLazy { contentView.findViewById(R.id.tvTip) as TextView }
    private var rewardList = emptyList<RewardBean>()
    /**
     * The last balance given to updateCoinCount; performGivingReward checks costs against it.
     */
    private var coinCount = 0


    var givingRewardListener: OnGivingRewardClickListener? = null

    interface OnGivingRewardClickListener {
        fun onGivingClick(reward: RewardBean)
    }

    init {
        // The layout is inflated with a null parent; it must be in place before tvTip is read on
        // the next line.
        contentView = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.popup_reward_shop, null, false)
        tvTip.setOnClickListener(CoinUrlClickListener(activity))
    }

    @SuppressLint("SetTextI18n")
    private fun bindReward(vReward: LinearLayout, reward: RewardBean) {
        // Made visible again because an earlier, shorter list may have hidden this slot.
        vReward.visibility = View.VISIBLE
        val ivCover = vReward.findViewById(R.id.ivCover) as ImageView
        val tvTitle = vReward.findViewById(R.id.tvTitle) as TextView
        val tvCoin = vReward.findViewById(R.id.tvCoin) as TextView
        val tvGiving = vReward.findViewById(R.id.tvGiving) as TextView

        ivCover.show(reward.cover, Options.centerCrop)
        tvCoin.text = "${reward.coinCount} 金币"

        // A selected item is scaled to 1.2, shows its price in the title and shows the giving
        // label instead of the coin line; an unselected item gets the reverse.
        vReward.isSelected = reward.isSelected
        if (reward.isSelected) {
            vReward.scaleX = 1.2f
            vReward.scaleY = 1.2f
            tvTitle.text = "${reward.coinCount} 金币"
            tvGiving.visibility = View.VISIBLE
            tvCoin.visibility = View.GONE
        } else {
            vReward.scaleX = 1f
            vReward.scaleY = 1f
            tvTitle.text = reward.title
            tvGiving.visibility = View.GONE
            tvCoin.visibility = View.VISIBLE
        }

        // Only bound slots get the click listener.
        vReward.setOnClickListener(this)
    }

    private fun bindRewardList() {
        var i = 0
        // For example, with 2 rewards slots 0 and 1 are bound, and slots 2 and 3 are set
        // INVISIBLE, so they still take up their space.
        while (i < rewardList.size && i < MAX_REWARD_COUNT) {
            val reward = rewardList[i]
            bindReward(rewardLayoutList[i], reward)
            i++
        }

        while (i < MAX_REWARD_COUNT) {
            rewardLayoutList[i].visibility = View.INVISIBLE
            i++
        }
    }

    private fun handleRewardClick(vReward: LinearLayout, reward: RewardBean) {
        if (reward.isSelected) {
            performGivingReward(reward)
        } else {
            // Every other selected reward is cleared and redrawn before this one is marked, so
            // afterwards only the tapped item is selected.
            rewardList.forEachIndexed { index, rewardModal ->
                if (rewardModal.isSelected) {
                    rewardModal.isSelected = false
                    bindReward(rewardLayoutList[index], rewardModal)
                }
            }

            reward.isSelected = true
            bindReward(vReward, reward)
        }
    }

    private fun performGivingReward(reward: RewardBean) {
        // An equal balance is enough; a balance of 10 and a cost of 10 goes on to the listener.
        if (coinCount >= reward.coinCount) {
            givingRewardListener?.onGivingClick(reward)
        } else {
            XToastUtil.showToast("金币不足，请多多发布内容获得金币哦～")
        }
    }

    override fun onClick(v: View?) {
        // Each view id maps to a fixed index in rewardList; a null view matches no branch.
        when(v?.id) {
            llFirstReward.id -> handleRewardClick(llFirstReward, rewardList[0])
            llSecondReward.id -> handleRewardClick(llSecondReward, rewardList[1])
            llThirdReward.id -> handleRewardClick(llThirdReward, rewardList[2])
            llForthReward.id -> handleRewardClick(llForthReward, rewardList[3])
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(coinCount: Int, rewardList: List<RewardBean>) {
        updateCoinCount(coinCount)
        updateRewardList(rewardList)
    }

    @SuppressLint("SetTextI18n")
    fun updateCoinCount(coinCount: Int) {
        tvCoinInfo.text = "我的金币: $coinCount"
        this.coinCount = coinCount
    }

    /**
     * Redraws every slot; the isSelected flags in the new list decide which item starts enlarged.
     */
    fun updateRewardList(list: List<RewardBean>) {
        this.rewardList = list
        bindRewardList()
    }

}
