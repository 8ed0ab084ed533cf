/*
 * Launch screen that decides where the app goes next. onCreate goes fullscreen, starts the
 * sale-city check and keeps any deep-link target in pendingValue. It then starts statistics and
 * plays a 1500 ms animation whose end is handled by AppStartAnimationListener. openNextScreen
 * sends the first launch of each version code to the guide pager and later launches to
 * MainTabActivity, passing the deep-link target only on that second path. The sale-city steps
 * share their result through saleCityMode on MJLApplication.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import com.cytevan.AppConstants;
import com.cytevan.BasicActivity;
import com.cytevan.MJLApplication;
import com.cytevan.R;
import com.cytevan.api.request.ApiClient;
import com.cytevan.model.LocationInfo;
import com.cytevan.util.MapLocationManager;
import com.cytevan.util.RequestManager;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;

import java.util.HashMap;
import java.util.Map;

public class AppStartActivity extends BasicActivity {

    SharedPreferences saleCityPrefs;
    /**
     * Target forwarded to MainTabActivity as the myValue extra. It starts as this activity's own
     * myValue extra and is replaced for VIEW intents.
     */
    private String pendingValue;
    private Map<String, String> params = new HashMap<String, String>();
    private LocationInfo currentCity;
    private com.android.volley.toolbox.s stringRequest = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.appstartactivity_main, null);
        setContentView(view);

        loadSaleCities();

        pendingValue=this.getIntent().getStringExtra("myValue");

        Intent in = getIntent();
        String action = in.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = in.getData();
            if (uri != null) {
                pendingValue = uri.getHost() + uri.getPath();
            }
        }
        StatisticsManager.getInstance().init();
        // Opacity goes from 1.0 to 1.0, so nothing visibly changes. The animation only serves as a
        // 1500 ms delay before the listener runs.
        AlphaAnimation aa = new AlphaAnimation(1.0f, 1.0f);
        aa.setDuration(1500);
        view.startAnimation(aa);
        aa.setAnimationListener(new AppStartAnimationListener(this));
    }

    /**
     * Sets saleCityMode to true when the cached district name occurs anywhere in url and to false
     * when it does not. It leaves the flag untouched if either string is null. Without a cached
     * location it asks for one and hands url to AppStartLocationListener.
     */
    private void checkSaleCityFromUrl(final String url) {
        currentCity = MapLocationManager.getInstance().getCachedLocation();
        if (currentCity != null) {
            String cityName = currentCity.getDistrict();
            if (url != null && cityName != null) {
                if (url.indexOf(cityName) != -1) {
                    MJLApplication.getInstance().saleCityMode=true;
                } else {
                    MJLApplication.getInstance().saleCityMode=false;
                }
            }
        } else {
            MapLocationManager.getInstance().requestLocation(new AppStartLocationListener(this,url));
        }
    }

    final void openNextScreen() {
        // The key includes the version code, so the guide shows once per installed version. A
        // missing key defaults to true, which marks the first run.
        String key = "appstart" + ApiClient.getVersionCode();
        Intent intent = new Intent();
        SharedPreferences settings = getSharedPreferences("app", 0);
        if (settings.getBoolean(key, true)) {
            intent.setClass(AppStartActivity.this, AppStartViewPagerActivity.class);
            MJLApplication.getInstance().loggedIn = true;
            UserManager.getInstance().init(this);
        } else {
            if (pendingValue != null) {
                intent.putExtra("myValue", pendingValue);
            }
            intent.setClass(AppStartActivity.this, MainTabActivity.class);
        }

        // The flag is cleared on both paths, and commit writes it synchronously before the next
        // screen starts.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, false);
        editor.commit();
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Finishing removes the launch screen, so Back from the next screen does not return here.
        finish();
    }

    /**
     * 加载销售城市:
     * 1)SharedPreferences中已标记为销售城市时,设置saleCityMode为true;
     * 2)否则从网络中加载销售城市列表.
     */
    private void loadSaleCities() {
        saleCityPrefs = getSharedPreferences("salecity", 0);
        if (saleCityPrefs.getBoolean("isSaleCity", false)) {
            MJLApplication.getInstance().saleCityMode=true;
        } else {
            AppStartJsonRequest jsonRequest=new AppStartJsonRequest(this,
                    AppConstants.ONLINE_SALES_CITIES_URL,
                    null,
                    new AppStartCitiesResponseListener(this),
                    new AppStartErrorListener(this));
            RequestManager.getInstance(this).getRequestQueue().a(jsonRequest);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().pageStart(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.getInstance().pageEnd(this);

    }
}
