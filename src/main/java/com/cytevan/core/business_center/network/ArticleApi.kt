/*
 * Connects the comment calls in ArticleRepository to callback-style handlers. Each companion
 * method takes the repository's Observable and moves delivery to the Android main thread with
 * observeOn. It then subscribes an RxSubscriber that forwards the emitted value to
 * onJsonDataSuccess and signals onHttpComplete from onFinally. The methods share no state, and
 * callers pass the repository and a nullable handler on every call. A null handler makes the
 * request fire-and-forget.
 */
package com.cytevan.core.business_center.network

import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class ArticleApi: BaseRetrofitApi() {

    companion object{

        /**
         * 获取某个评论的详情
         * */
        fun getCommentsDetail(articleRepository: ArticleRepository, commentsID: String,
                              mMap: Map<String, String>?, xResponseHandler: XResponseHandler<*, CommentModel?>?){

            // The repository builds the request. This code sets only the thread that results are
            // observed on, not the thread the request is subscribed on.
            val observable: Observable<CommentModel> = articleRepository.getCommentsDetail(commentsID, mMap)

            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : RxSubscriber<CommentModel?>() {
                        override fun onFinally() {
                            super.onFinally()
                            // This runs after RxSubscriber's own onFinally, so the handler hears
                            // completion last. onError is not overridden here, so on failure
                            // onJsonDataSuccess is skipped and error handling is left to
                            // RxSubscriber.
                            xResponseHandler?.onHttpComplete()
                        }

                        override fun onNext(t: CommentModel?) {
                            xResponseHandler?.onJsonDataSuccess(t)
                        }

                    })
        }

        /**
         * 新建、回复评论
         * */
        fun postComments(articleRepository: ArticleRepository, articlesID: String, mMap: Map<String, String>?,
                         xResponseHandler: XResponseHandler<*,CommentModel?>?){

            // The flow matches getCommentsDetail, and the CommentModel emitted by postComments
            // goes to the handler unchanged.
            val observable: Observable<CommentModel> = articleRepository.postComments(articlesID, mMap)
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : RxSubscriber<CommentModel?>() {

                        override fun onFinally() {
                            super.onFinally()
                            xResponseHandler?.onHttpComplete()
                        }

                        override fun onNext(t: CommentModel?) {
                            xResponseHandler?.onJsonDataSuccess(t)
                        }

                    })
        }

        /**
         * 删除评论
         * */
        fun deleteComments(articleRepository: ArticleRepository, articlesID: String, xResponseHandler: SimpleCallbackResponseHandler?){

            val observable: Observable<Void?> = articleRepository.deleteComment(articlesID)
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : RxSubscriber<Void?>() {
                        override fun onNext(t: Void?) {
                            // The response has no body (Void), so the handler always gets null.
                            // Reaching onNext is itself the success signal.
                            xResponseHandler?.onJsonDataSuccess(null)
                        }

                        override fun onFinally() {
                            super.onFinally()
                            xResponseHandler?.onHttpComplete()
                        }

                    })
        }

    }


}
