/*
 * Fragment that only inflates liveroomactionfragment_main; its data, listener and view-lookup
 * hooks are all empty, so it shows a static layout.
 */
package com.cytevan.core.business_center.fragment;

import android.os.Bundle;
import android.view.View;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.fragment.base.BaseFragment;

public class LiveRoomBlankFragment extends BaseFragment {

    /**
     * Attaches an empty arguments Bundle, so getArguments is not null on the new instance.
     */
    public static LiveRoomBlankFragment newInstance() {
        Bundle args = new Bundle();
        LiveRoomBlankFragment fragment = new LiveRoomBlankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.liveroomactionfragment_main;
    }

    @Override
    public void initAllData() {
    }

    @Override
    public void setOnListener() {

    }

    @Override
    public void findIdByView(View fragmentRootView) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
