/*
 * Loads pages of a group's topics for a list screen and handles the praise, collect and follow
 * actions on them. initData must run before loadTopics, because it sets the topic type that picks
 * the request parameters. Each response moves the paging offset forward, records the pinned count
 * and refreshes the short-video list. It is then turned into view models in dataList, which the
 * view reads directly. A Top update restarts paging and replaces both lists, any other update
 * appends, and every subscription is added to the base presenter's compositeSubscription.
 */
package com.cytevan.community.presenter

import android.os.Bundle
import com.cytevan.community.model.transformer.TopicPojoListToHolderTransformer
import com.cytevan.community.view.fragments.GroupTopicListFragment
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.business_center.data.repository.UserDataSource
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.transformer.SvideoBeanTransformerHelper
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XLogUtil

class GroupTopicListPresenter(view: GroupTopicListProtocol.View) : BasePresenterImpl<GroupTopicListProtocol.View>(view), GroupTopicListProtocol.Presenter {

    private val topicDataSource = TopicDataSource.Factory.get()
    private val userDataSource = UserDataSource.Factory.get()

    /**
     * The view reads this same instance through getDataList or as a Java field, so each clear and
     * addAll here changes what the view shows.
     */
    @JvmField
    val dataList = mutableListOf<TypeViewModel>()
    /**
     * Stays ALL until initData replaces it with the value from the arguments.
     */
    private var topicType = GroupTopicListFragment.Companion.TopicType.ALL

    private val svideoBeanList:MutableList<SvideoBean> = mutableListOf()

    override fun initData(bundle: Bundle?) {
        // The bundle must carry TOPIC_TYPE. With a null bundle or a missing key the non-null cast
        // throws before super.initData runs.
        topicType = bundle?.getSerializable("TOPIC_TYPE") as GroupTopicListFragment.Companion.TopicType
        super.initData(bundle)
    }

    /**
     * Set to the number of pinned topics in the most recent page only, since each response
     * overwrites it.
     */
    private var topCount: Int = 0
    /**
     * Index of the next page to request. It is reset on Top and advanced in steps of 24, matching
     * the limit sent in every request.
     */
    private var offset: Int = 0

    override fun getDataList(): MutableList<TypeViewModel> {
        return dataList
    }

    override fun getSvideoBeanList(): MutableList<SvideoBean> {
        return svideoBeanList
    }

    override fun loadTopics(groupId: String, updateType: Update) {

        if (updateType == Update.Top) {
            offset = 0
        }

        // ALL sorts by create_time for group ids "3" and "10" and by response_time for every other
        // group. SORT_BY_CREATE always sorts by create_time, and any other type also adds the best
        // filter.
        val request = when(topicType)
        {
            GroupTopicListFragment.Companion.TopicType.ALL ->{
                mapOf("offset"  to "$offset",
                        "limit" to 24.toString(),
                        "sortby" to if(groupId == "3" || groupId=="10")"create_time:desc" else"response_time:desc")
            }
            GroupTopicListFragment.Companion.TopicType.SORT_BY_CREATE ->{
                mapOf("offset"  to "$offset",
                        "limit" to 24.toString(),
                        "sortby" to "create_time:desc")
            }
            else ->{
                mapOf("offset"  to "$offset",
                        "limit" to 24.toString(),
                        "sortby" to "create_time:desc",
                        "filter" to "best")
            }
        }

        val subscription = topicDataSource.getGroupsTopics(groupId, request)
                .doOnNext{
                    if(it.isNotEmpty())
                    {
                        // The offset moves only when the page has items. For example, a Top load
                        // returns 24 topics and the offset becomes 24, so the next load asks for
                        // offset 24. An empty page leaves the offset where it was.
                        offset += 24
                    }
                }
                .doOnNext{
                    it.count{
                        it.is_top
                    }.also { topCount = it }
                }
                .doOnNext{
                    if (updateType == Update.Top) {
                        // On Top the old short videos are dropped before the new page is added, so
                        // the list follows the same reset rule as dataList.
                        svideoBeanList.clear()
                    }
                    // Only topics with a shortVideo become SvideoBeans, so this list can be
                    // shorter than the page and its indexes need not match dataList.
                    svideoBeanList.addAll(it.asSequence().filter{ it.shortVideo != null}.map{ SvideoBeanTransformerHelper.dataToSvideoBean(it)})
                }
                .flatMap(TopicPojoListToHolderTransformer(topicType == GroupTopicListFragment.Companion.TopicType.ALL))
                .serviceSubscribeBy (
                        onDataFound = {
                            if (updateType == Update.Top) {
                                // Clearing happens only when converted items arrive. The
                                // onCompleted branch below notifies the view without touching
                                // dataList.
                                dataList.clear()
                            }
                            dataList.addAll(it)
                            view.onLoadTopicsSuccess()
                        }, onCompleted = {
                    view.onLoadTopicsSuccess()
                },onError = {_,_->
                    view.onLoadTopicsFail()
                })
        // The safe call means nothing is tracked when compositeSubscription is null.
        compositeSubscription?.add(subscription)
    }

    override fun postPraise(topicId: String) {
        val subscription = topicDataSource.postPraise(topicId)
                .serviceSubscribeBy (
                        onNext = {
                            XLogUtil.log().i("postPraise onNext $topicId")
                        }, onError = {_,message->
                    XLogUtil.log().d("postPraise onError $topicId : $message")
                })
        compositeSubscription?.add(subscription)
    }

    override fun deletePraise(topicId: String) {
        val subscription = topicDataSource.deletePraise(topicId)
                .serviceSubscribeBy (
                        onNext = {
                            XLogUtil.log().i("postPraise onNext $topicId")
                        }, onError = {_,message->
                    XLogUtil.log().d("postPraise onError $topicId : $message")
                })
        compositeSubscription?.add(subscription)
    }

    override fun postCollect(topicId: String) {
        val subscription = topicDataSource.postCollect(topicId)
                .serviceSubscribeBy (
                        onNext = {
                            XLogUtil.log().i("postCollect onNext $topicId")
                        }, onError = {_,message->
                    XLogUtil.log().d("postCollect onError $topicId : $message")
                })
        compositeSubscription?.add(subscription)
    }

    override fun deleteCollect(topicId: String) {
        val subscription = topicDataSource.deleteCollect(topicId)
                .serviceSubscribeBy (
                        onNext = {
                            XLogUtil.log().i("deleteCollect onNext $topicId")
                        }, onError = {_,message->
                    XLogUtil.log().d("deleteCollect onError $topicId : $message")
                })
        compositeSubscription?.add(subscription)
    }

    override fun deleteFollow(userId: String) {

        // The list is changed before the request is sent. onError only logs, so these marks stay
        // as they are whatever the server answers.
        updateFriendStatus(userId,false)

        val subscription = userDataSource.deleteFollow(userId)
                .serviceSubscribeBy (
                        onNext = {
                            XLogUtil.log().i("deleteFollow onNext $userId")
                            UserDataUtil.getInstance().userData.friend_count = UserDataUtil.getInstance().userData.friend_count -1
                        }, onError = {_,message->
                    XLogUtil.log().d("deleteFollow onError $userId : $message")
                })
        compositeSubscription?.add(subscription)
    }

    override fun postFollow(userId: String) {

        // The list is marked as friend before the request is sent, in the same way as
        // deleteFollow.
        updateFriendStatus(userId,true)

        val subscription = userDataSource.postFollow(userId)
                .serviceSubscribeBy (
                        onNext = {
                            XLogUtil.log().i("postFollow onNext $userId")
                            UserDataUtil.getInstance().userData.friend_count = UserDataUtil.getInstance().userData.friend_count + 1
                        }, onError = {_,message->
                    XLogUtil.log().d("postFollow onError $userId : $message")
                })
        compositeSubscription?.add(subscription)
    }

    // Marks every item of the given user as friend or not and refreshes the view when more than one item changed.
    private fun updateFriendStatus(userId:String,isFriend:Boolean)
    {
        // Every item changed in one call gets the same timestamp value.
        val timestamp = System.currentTimeMillis()
        var count = 0
        dataList.forEach{
            // Only BaseCommunityUnitModel items carry a userId, so other item types in dataList
            // are left alone.
            if(it is BaseCommunityUnitModel && it.userId == userId)
            {
                it.isFriend = isFriend
                (it as BaseCommunityUnitModel).timestamp = timestamp
                count ++
            }
        }
        // With zero or one matching item the view is not asked to refresh here.
        if(count>1)
        {
            view.submitSource()
        }
    }
}
