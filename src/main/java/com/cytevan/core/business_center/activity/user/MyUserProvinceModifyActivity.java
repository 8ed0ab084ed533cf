/*
 * Lets the user pick a province and then a city, and sends the chosen pair to the server as region
 * codes. One class serves both steps, switched by the type extra: 33 lists every province from
 * StaticApi.getCheckRegion, and 34 lists the cities of the province passed in. A province tap
 * starts a second instance in city mode with request code 34. When that instance saves
 * successfully it returns RESULT_OK, and onActivityResult then finishes the province screen with
 * RESULT_OK too, so the result passes on to whoever opened it. In province mode a header row shows
 * the cached map location and saves it directly when tapped.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit;
import com.cytevan.core.business_center.utils.MyLocationCodeUtil;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.widgets.PullToRefreshXListView;
import com.cytevan.core.support.widgets.pulltorefresh.huewu.pla.lib.internal.PLA_AdapterView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市和地区  省份选择
 */

public class MyUserProvinceModifyActivity extends BusinessBaseActivity {

    /**
     * Header row holding the current-location entry; init shows it only in province mode when a
     * cached location exists.
     */
    private View mHead = null;
    private PullToRefreshXListView mListView = null;
    private SetCityAdapter mAdapter = null;
    private String mCity = "";
    private String mProvince = "";
    /**
     * Rows shown by SetCityAdapter: provinces in mode 33 and the chosen province's cities in mode
     * 34. Each load clears and refills this same list before notifying the adapter.
     */
    private List<RegionModelResult> mRegion = new ArrayList<>();
    /**
     * Screen mode read from the intent: 33 for provinces, 34 for cities. init and the item click
     * treat any value other than 33 as city mode.
     */
    private int type;
    private TextView mLocationText;
    private RelativeLayout mRlLocation;
    /**
     * Cached map location. When it is null the location header stays hidden.
     */
    private LocationModel mLocationResult = null;

    public static void goActivity(Activity activity, int type, String province) {
        goActivity(activity, type, province, -1000);
    }

    /**
     * The code goes to BaseActivity.startGoActivity as the request code. The city step is started
     * with 34 so that onActivityResult here can recognise its reply.
     */
    public static void goActivity(Activity activity, int type, String province, int code) {
        Intent intent = new Intent(activity, MyUserProvinceModifyActivity.class);
        intent.putExtra("type", type);// type:33:省份选择  34：城市选择
        intent.putExtra("province", province);// province:省份名
        BaseActivity.startGoActivity(activity, intent, code);
    }

    private void init() {
        // A missing type extra defaults to 33, the province list.
        type = getIntent().getIntExtra("type", 33);
        if (type == 33) {
            getSupportActionBar().setTitle("省份");
            mLocationResult = BaiDuMapUtilInit.getInstance().getMapCache();
            if (mLocationResult != null) {
                mLocationText.setText("" + mLocationResult.getCity());
                mHead.setPadding(0, XDensityUtil.dp2px(10), 0, XDensityUtil.dp2px(10));
                mHead.setVisibility(View.VISIBLE);
            } else {
                mLocationText.setText("");
                // With no cached location the header is set to GONE and also pulled up by a
                // negative 70dp top padding, so it leaves no gap above the list.
                mHead.setPadding(0, -XDensityUtil.dp2px(70), 0, 0);
                mHead.setVisibility(View.GONE);
            }
        } else {
            getSupportActionBar().setTitle("城市");
            mHead.setPadding(0, -XDensityUtil.dp2px(70), 0, 0);
            mHead.setVisibility(View.GONE);
            // Only city mode needs the province name, which selects whose cities to show once the
            // regions arrive.
            mProvince = getIntent().getExtras().getString("province");
        }
        // Pull-to-refresh and load-more are both off because the region list is loaded once, in
        // full.
        mListView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
        mAdapter = new SetCityAdapter(MyUserProvinceModifyActivity.this);
        mListView.setAdapter(mAdapter);

        StaticApi.getCheckRegion(new StaticApi.OnStaticJsonListener<List<RegionModelResult>>() {
            @Override
            public void success(List<RegionModelResult> regions) {
                if (regions != null) {
                    mRegion.clear();
                    // In city mode, the index from MyLocationCodeUtil.getCurr picks the province.
                    // For example, an index of 3 fills the list with regions.get(3).getCities().
                    if (type == 33) {
                        mRegion.addAll(regions);
                    } else {
                        //获取地区数据
                        mRegion.addAll(regions.get(MyLocationCodeUtil.getCurr(regions, mProvince)).getCities());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 发送所选省份和城市给服务器
     */
    private void sendMessage(final String province, final String city) {
        // Each outcome handled below dismisses this dialog: null regions, onFail and onSuccess.
        showProgressDialogMessage("请稍后");
        StaticApi.getCheckRegion(new StaticApi.OnStaticJsonListener<List<RegionModelResult>>() {
            @Override
            public void success(List<RegionModelResult> regions) {
                if (regions != null) {
                    // Region data is fetched again so the names can be turned into codes. The
                    // province is looked up with type 33 and no parent, and the city with type 34
                    // under that province.
                    MyLocationCodeUtil.sendCodeMessage(mContext, MyLocationCodeUtil.getCode(regions, null, province, 33), MyLocationCodeUtil.getCode(regions, province, city, 34), new MyLocationCodeUtil.UserProfileListener() {
                        @Override
                        public void onFail() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onSuccess() {
                            dismissProgressDialog();
                            // The province screen's onActivityResult waits for this RESULT_OK
                            // before it finishes as well.
                            setResult(Activity.RESULT_OK);// 返回一个成功的标志
                            finish();
                        }
                    });
                } else {
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.myusercitymodifyactivity;
    }

    @Override
    public void findViewByIds() {
        // The header is inflated on its own and added to the list, so it scrolls with the rows.
        // init later decides whether it shows.
        mHead = LayoutInflater.from(this).inflate(R.layout.myusercitymodifyadapter_head, null);
        mLocationText = (TextView) mHead.findViewById(R.id.location_tv);
        mListView = (PullToRefreshXListView) findViewById(R.id.city_list);
        mListView.addHeaderView(mHead);
        // The click target for saving the cached location lives inside the header.
        mRlLocation = (RelativeLayout) mHead.findViewById(R.id.rl_city_province);
    }

    @Override
    public void initAllData() {
        init();
    }

    @Override
    public void initListener() {
        mListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list view rather than by indexing mRegion. Only a
                // non-null item acts.
                RegionModelResult cityModelResult = (RegionModelResult) mListView.getItemAtPosition(position);
                if (cityModelResult != null) {
                    if (type == 33) {
                        // A province tap opens city mode for this province with request code 34,
                        // which onActivityResult matches.
                        goActivity(mActivity, 34, cityModelResult.getName(), 34);
                    } else {
                        mCity = cityModelResult.getName();
                        sendMessage(mProvince, mCity);
                    }
                }
            }
        });

        mRlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location header can be tapped only in province mode with a cached location,
                // so mLocationResult is set whenever this runs.
                mProvince = mLocationResult.getProvince();
                mCity = mLocationResult.getCity();
                sendMessage(mProvince, mCity);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful city save reports back here. The province screen then finishes with the
        // same flag, so the result reaches whoever opened the province list.
        if (requestCode == 34) {
            if (resultCode == Activity.RESULT_OK) {
                //结束当前activity
                setResult(Activity.RESULT_OK);// 返回一个成功的标志
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the rows of mRegion. It reads mRegion and type from the outer activity, so one adapter
     * class serves both modes.
     */
    public class SetCityAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater inflater;

        public SetCityAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mRegion.size();
        }

        @Override
        public Object getItem(int position) {
            return mRegion.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.myusercitymodifyadapter_item, null);
            }
            TextView view = ViewHolder.get(convertView, R.id.city_province_tv);
            ImageView arrowImage = ViewHolder.get(convertView, R.id.arrow_head);
            // The arrow shows only in province mode, where a tap leads on to the city list.
            if (type == 33) {
                arrowImage.setVisibility(View.VISIBLE);
            } else {
                arrowImage.setVisibility(View.GONE);
            }
            view.setText(mRegion.get(position).getName());
            return convertView;
        }
    }

}
