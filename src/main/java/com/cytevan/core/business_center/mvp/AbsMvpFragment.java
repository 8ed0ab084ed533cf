/*
 * Fragment base that builds its presenter in initData, passes it the fragment arguments and clears
 * it when the view is destroyed.
 */
package com.cytevan.core.business_center.mvp;

public abstract class AbsMvpFragment<P extends IPresenter> extends AbsFragment{

    public static final String TAG="AbsMvpFragment";

    P presenter;

    @Override
    protected void initData() {
        super.initData();
        initPresenter();
        presenter.initData(getArguments());
    }



    protected abstract void initPresenter();

    protected P getPresenter() {
        return presenter;
    }

    protected void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Depends on initPresenter having set the presenter during initData.
        presenter.clear();
    }

}
