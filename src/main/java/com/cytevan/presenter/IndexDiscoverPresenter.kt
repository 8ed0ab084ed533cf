/*
 * A presenter for the index discovery screen that adds nothing to BasePresenterImpl.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.mvp.BasePresenterImpl

class IndexDiscoverPresenter(view: IndexDiscoverProtocol.View) : BasePresenterImpl<IndexDiscoverProtocol.View>(view), IndexDiscoverProtocol.Presenter
