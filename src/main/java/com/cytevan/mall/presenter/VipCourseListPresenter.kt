/*
 * Loads the VIP course list from the data source and turns each VipCoursePojo into a VipCourseBean
 * with VipCourseBeanMapper before the result reaches the view. A non-empty result is wrapped
 * between a header item and a footer item and passed to successLoadData. An empty result or a
 * failure only shows a toast. The loading indicator is shown when the subscription starts and
 * dismissed in onAnyway on every outcome.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.mall.model.pojo.VipCoursePojo
import com.cytevan.mall.model.repository.OtherRepository
import com.cytevan.mall.model.repository.datasource.OtherDataSource
import com.cytevan.mall.view.bean.VipCourseBean
import rx.functions.Func1

class VipCourseListPresenter (view:VipCourseListProtocol.View):VipCourseListProtocol.Presenter,BasePresenterImpl<VipCourseListProtocol.View>(view){

    private val dataSource: OtherDataSource = OtherRepository.create(context)

    override fun loadData() {
                compositeSubscription.add(dataSource.getVipCourseList()
                    .map(VipCourseBeanMapper())
                    .serviceSubscribeBy ({
                        view.showLoading("加载中")

                    }, {
                        // A null or empty list never reaches successLoadData, so the view is never
                        // given a header and footer with no courses between them.
                        if (it != null && it.isNotEmpty()){
                            val viewModelList = ArrayList<TypeViewModel>()
                            // Type 0 header first, then the beans, then a type 2 footer: for
                            // example, 3 courses give the view 5 items.
                            viewModelList.add(TypeViewModel(0,"type_header"))
                            viewModelList.addAll(it)
                            viewModelList.add(TypeViewModel(2,"type_footer"))
                            view.successLoadData(viewModelList)

                        }else{
                            view.showToast("专属教程为准备好，敬请期待")
                        }

                    },onAnyway = {
                        view.dismissLoading()

                    },onFailed = { _, _ ->
                        view.showToast("加载教程数据失败，请退出重试")

                    },onServerError = { code, msg ->
                        view.showToast("加载教程数据出错，请退出重试")
                    }))

    }

    private class VipCourseBeanMapper : Func1<List<VipCoursePojo>, List<VipCourseBean>> {

        override fun call(pojoList: List<VipCoursePojo>?): List<VipCourseBean> {

            // A null response becomes an empty list, which then takes the toast branch in loadData
            // instead of failing.
            pojoList?.let {
                val beanList = ArrayList<VipCourseBean>()
                for (pojo in it){
                    beanList.add(VipCourseBean.fromPojo(pojo))
                }
                return beanList
            }
            return ArrayList()


        }

    }

}
