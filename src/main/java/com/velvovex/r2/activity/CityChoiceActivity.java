/*
 * A dialog-style activity that inflates a CityChoiceView and hands all its behaviour to a
 * CityChoiceViewManager; callers open it with startForResult.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvovex.r2.R;
import com.velvovex.r2.layout.CityChoiceView;
import com.velvovex.r2.layoutcontrol.CityChoiceViewManager;

/**
 * @description 城市选择界面
 */

public class CityChoiceActivity extends DialogBaseActivity{

    /**
     * Public keys exposed for the result extras of this screen.
     */
    public static final String RESULT = "result";
    public static final String RESULTBEAN = "RESULTBEAN";
    //view
    private CityChoiceView mCityChoiceView;
    private CityChoiceViewManager mCityChoiceViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citychoice);
        mCityChoiceView = (CityChoiceView) findViewById(R.id.activity_citychoice_id);
        // A new manager is built on each creation and renders the view with both the activity and
        // the application context.
        mCityChoiceViewManager = new CityChoiceViewManager(mCityChoiceView);
        mCityChoiceViewManager.renderShopKeeperView(this, getApplicationContext());
    }

    public static void startForResult(Activity from, int request){
        // The caller's request code comes back in its onActivityResult.
        from.startActivityForResult(new Intent(from, CityChoiceActivity.class), request);
    }
}
