/*
 * Pulls notice messages in pages and counts the new ones after a known notice id. The same
 * lastNoticeId anchors both calls.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.PullMessageBean;
import com.velvovex.r2.bean.PullMessageIncreaseNumBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:消息下拉刷新请求接口
 */
public interface PullMessageService {

    /**
     * Every argument is an int, so all five keys are always sent. directionFlag travels as a plain
     * number with the lastNoticeId anchor and the limit/offset paging.
     */
    @GET("notice/list")
    Observable<HttpResultBean<List<PullMessageBean>>> getPullMessages(
            @Query("lastNoticeId") int lastNoticeId,
            @Query("type") int type,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("directionFlag") int directionFlag
    );


    /**
     * Sends only the anchor id, so a client can ask how many notices exist past it without
     * fetching them.
     */
    @GET("notice/increaseNum")
    Observable<HttpResultBean<PullMessageIncreaseNumBean>> getPullMsgIncreaseNum(
            @Query("lastNoticeId") int lastNoticeId
    );

}
