/*
 * Builds the home screen's top tab list and drives promotional popups for a HomeTabProtocol.View.
 * Tabs start from defaultTabs. They gain a mall tab when an online-config timestamp has passed and
 * a community tab when the online parameters enable it. loadHomeTab compares the result with
 * navigators to choose between rebuilding the indicator and refreshing the pages.
 * loadUserExtraAttribute stores the gift flags that the enable* getters report, and a login status
 * change reruns both loads. The presenter registers on the EventBus at construction, and clear
 * unregisters it.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.model.pojo.slot.HNavViewModel
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.models.ExtraAttributeModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.requestdispatch.ABTestUtil
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.ypy.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class HomeTabPresenter(view: HomeTabProtocol.View) : BasePresenterImpl<HomeTabProtocol.View>(view), HomeTabProtocol.Presenter {

  /**
   * Starts with the follow and recommend tabs; tabsFromDefaultConfig2 appends mall and community
   * tabs to it, and getHomeTabIndex searches it.
   */
  private val defaultTabs = mutableListOf(HNavViewModel("HOME_FOLLOW", "关注"),
          HNavViewModel("HOME", "推荐")//default config
  )

  init {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
  }

  /**
   * Set only from the extra-attribute response, so these stay false until one arrives; they are
   * read back through the enable* getters.
   */
  private var newUserGiftShown = false
  private var newUserGiftCloseable = false
  override fun enableShowNewUserGift() = newUserGiftShown
  override fun enableShowNewUserGiftClose() = newUserGiftCloseable


  private var vipIntroduceGiftShown = false
  override fun enableShowVipIntroduceGift() = vipIntroduceGiftShown


  override fun clear() {
    super.clear()
    EventBus.getDefault().unregister(this)
  }

  override fun checkFollowMsgCount() {
    // Any pending homeFeed message shows the follow tab's red point; a count of zero or below
    // hides it.
    if (MessageFactory.getInstance().getCount(MessageType.homeFeed) > 0)
      view.showFollowRedPoint()
    else
      view.hideFollowRedPoint()
  }

  override fun loadHomeTab() {
    val subscription = tabsFromDefaultConfig2()
            .onTerminateDetach()
            .observeOn(AndroidSchedulers.mainThread())
            .serviceSubscribeBy(
                    onDataNotFound = {
                      XLogUtil.log().i("getResourceSlot onDataNotFound")
                    },
                    onStart ={},
                    onError = { code, msg ->
                      XLogUtil.log().i("getResourceSlot onError")
                    },
                    onNext = {
                      XLogUtil.log().i("getResourceSlot onNext")
                      if (!areTabsEqual(navigators, it)) {
                        // The tab set differs, which includes the first load because an empty
                        // navigators never compares equal, so rebuild the indicator. For example,
                        // [HOME_FOLLOW, HOME] against [HOME_FOLLOW, HOME, HOME_MALL] differs in
                        // size. Afterwards navigators is overwritten so the next load compares
                        // against this result.
                        view.initTitleIndicator(it)
                      } else {
                        view.refreshAllFragments()
                      }
                      navigators.clear()
                      navigators.addAll(it)
                    }
            )
    compositeSubscription?.add(subscription)
  }

  /**
   * Equal only when both lists are non-empty, the same size, and match on code and name at every
   * index, so reordered tabs count as different.
   */
  private fun areTabsEqual(list0: List<HNavViewModel>?, list1: List<HNavViewModel>?): Boolean {
    if (list0.isNullOrEmpty() || list1.isNullOrEmpty()) return false
    if (list0!!.size != list1!!.size) return false
    for (i in list1.indices) {
      if (list1[i].code != list0[i].code || list1[i].name != list0[i].name)
        return false
    }
    return true
  }

  override fun getHomeTabIndex(): Int {
    val isRecommend = ABTestUtil.getInstance().strategies == A_STRATEGY_OF_AB_TEST
    // The recommend tab is the default "HOME" tab, so both strategies target it.
    val targetCode = if (isRecommend) "HOME" else "HOME"
    // Returns the position of the target code in defaultTabs, so with the two default tabs HOME
    // gives 1; returns -1 if no tab matches.
    var i = 0
    for (tab in defaultTabs) {
      if (tab.code == targetCode)
        return i
      i++
    }
    return -1
  }

  /**
   * Tabs last delivered to the view; empty until the first onNext, and replaced wholesale after
   * each one. Errors leave it unchanged.
   */
  override val navigators = arrayListOf<HNavViewModel>()

  /**
   * Mutates defaultTabs in place and emits that same list, so additions persist across later
   * loads. The mall tab is appended before the online parameters are fetched, which places it
   * ahead of a community tab.
   */
  private fun tabsFromDefaultConfig2():Observable<List<HNavViewModel>> {
    XLogUtil.log().i("[HomeTab] tabsFromDefaultConfig")
    if (isShowMallDirectly()) {
      if (defaultTabs.none { it.code === "HOME_MALL" }) {
        defaultTabs.add(HNavViewModel("HOME_MALL", "商城"))
      }
    }
    return StaticDataSource.Factory.get().getOnlineParameters(false)
            .flatMap { item ->
              if (item.community_tab_enabled) {
                if (defaultTabs.none { it.code === "HOME_COMMUNITY" }) {
                  defaultTabs.add(HNavViewModel("HOME_COMMUNITY", "社区"))
                }
              }

              Observable.just(defaultTabs)
            }
  }

  override fun isShowMallDirectly(): Boolean {
    // Start time in seconds, defaulting to "0" when the parameter is unset.
    val timestamp = OnlineConfigUtil.getParams(AppContextHelper.getContext(),"home_show_mall_start_timestamp","0")
    // The seconds value is scaled by 1000 to compare with currentTimeMillis, so 1600000000 becomes
    // 1600000000000 ms. A non-numeric value throws and falls through to false.
    try {
      val timestampNumber = timestamp.toLong()
      // a timestamp of 0 turns the mall tab off
      return timestampNumber != 0L && System.currentTimeMillis() >= (timestampNumber.toLong() * 1000)
    } catch (e: Exception) {
      XLogUtil.log().i("parse timestamp error!")
    }
    return false
  }
  /**
   * Invoked through the EventBus registration made in init when login status changes; refreshes
   * the tabs and re-evaluates the gift popups for the new user state.
   */
  fun onEvent(event: LoginStatusChangeEvent) {
    XLogUtil.log().i("[HomeTab] HomeTabPresenter onEvent!")
    loadHomeTab()
    loadUserExtraAttribute()
  }

  /**
   * Requests the home_pop ad and hands it to the view only while isFinished is false; onError is
   * not overridden here, so failures go to RxSubscriber's own handling.
   */
  override fun loadHomePopAd(){
    val subscription = RxRetrofit.Builder.newBuilder(context).build()
            .load(GeneralApi.getAd(GeneralApi.AdType.home_pop))
            .onTerminateDetach()
            .compose(RxHelper.applySchedule())
            .subscribe(object : RxSubscriber<AdvertisingModel>() {
              override fun onNext(advertisingModel: AdvertisingModel) {
                if (!isFinished) {
                  view.onLoadingHomePopAdSuccess(advertisingModel)
                }
              }
            })
    compositeSubscription.add(subscription)
  }

  override fun loadUserExtraAttribute() {
    if (UserDataUtil.getInstance().loginStatus){
      val subscription = RxRetrofit.Builder.newBuilder(context).build()
              .load(UserApi.getUserExtraAttribute())

              .compose(RxHelper.applySchedule())
              .subscribe(object : RxSubscriber<ExtraAttributeModel>() {
                override fun onNext(attributeModel: ExtraAttributeModel) {
                  val newUserModel = attributeModel.new_user_gift_config

                  // The new-user gift and VIP introduce popups are exclusive: showing the gift
                  // forces the VIP flag to false and hides that popup.
                  if (newUserModel.isIs_show) {
                    newUserGiftShown = true
                    newUserGiftCloseable = newUserModel.isEnable_close
                    vipIntroduceGiftShown = false

                    view.showNewUserGift(newUserModel.isEnable_close)
                    view.hideVipIntroduceGift()
                  } else {
                    // Without the gift, the VIP popup follows vip_introduce_config, and the gift
                    // popup is hidden.
                    newUserGiftShown = false
                    newUserGiftCloseable = false
                    vipIntroduceGiftShown = attributeModel.vip_introduce_config.isIs_show

                    if (attributeModel.vip_introduce_config.isIs_show) view.showVipIntroduceGift()
                    else view.hideVipIntroduceGift()

                    view.hideNewUserGift()
                  }
                }
              })
      compositeSubscription?.add(subscription)
    }else{
      // Logged out: shows the new-user gift without a close button and hides VIP, leaving the
      // stored flags untouched.
      view.showNewUserGift(false)
      view.hideVipIntroduceGift()
    }

  }

  companion object {
    /**
     * Compared against ABTestUtil's strategies value in getHomeTabIndex.
     */
    const val A_STRATEGY_OF_AB_TEST = "A"
  }


}
