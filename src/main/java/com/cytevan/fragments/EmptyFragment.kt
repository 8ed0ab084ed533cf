/*
 * A placeholder fragment with no behaviour of its own: it inflates frag_empty, creates a base
 * presenter with itself as the view, and does nothing in initView or in onDestroyView beyond
 * calling the superclass.
 */
package com.cytevan.fragments

import android.os.Bundle
import android.view.View
import com.cytevan.activity.R
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment

class EmptyFragment : NewBaseMvpFragment<BasePresenterImpl<BaseView>>(), BaseView {
    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl<BaseView>(this)
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.frag_empty
    }

    override fun initView(contentView: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
