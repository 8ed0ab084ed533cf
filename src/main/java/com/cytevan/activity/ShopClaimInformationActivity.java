/*
 * Collects a new shop's name, address, one or two phone numbers and location, then sends them as a
 * "nailshop_add" request through the shared Volley queue. onCreate binds the views, seeds the form
 * from the launching intent and then attaches listeners. The region wheel, the
 * province/city/district labels and the city and district buffers together track the chosen area.
 * A map-launch click geocodes the area whenever the labels have drifted from the buffers.
 * Coordinates live in latitudeE6/longitudeE6 as microdegrees, come from the cached fix or the map
 * picker result, and are divided back into degrees on submit.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytevan.BasicActivity;
import com.cytevan.MJLApplication;
import com.cytevan.R;
import com.cytevan.api.request.ApiClient;
import com.cytevan.api.request.ConfigManager;
import com.cytevan.model.GoodsInfo;
import com.cytevan.model.LocationInfo;
import com.cytevan.model.MenuNode;
import com.cytevan.ui.base.LocationWheel;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.MapLocationManager;
import com.cytevan.util.RequestManager;
import com.cytevan.util.UserManager;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 商铺认领信息提交页
 *
 */
public class ShopClaimInformationActivity extends BasicActivity implements View.OnClickListener, LocationWheel.LocationSelectListener {
    private ImageView mapImage;
    TextView lineView;
    RelativeLayout whereChosenLayout;
    private RelativeLayout mapLaunchLayout;
    ImageView mapLaunchButton;
    private TextView provinceText;
    RelativeLayout whereChosenPanel;
    private TextView backButton;
    private TextView cityText;
    private LocationWheel locationWheel;
    private TextView districtText;
    TextView submitButton;
    EditText shopNameEdit;
    EditText addressEdit;
    EditText phone1Edit;
    private EditText phone2Edit;
    private ImageView phoneImage1;
    private ImageView phoneImage2;
    private RelativeLayout phoneLayout;
    /** 点击确认按钮变深背景 */
    Drawable claimSubmitBg;
    /** 默认背景 */
    Drawable claimSubmitDefaultBg;
    /**
     * Flipped on every accepted toggleLocationPanel call and also passed in as its isVisible
     * argument, so that argument is the state from before the flip; after initFromIntent's call it
     * is true, so the next map-launch click shows the panel.
     */
    private Boolean wheelExpanded = false;
    /**
     * Guards against overlapping panel animations: toggleLocationPanel clears it when a toggle
     * starts and ignores every call while it is false.
     */
    Boolean canToggle = true;
    /**
     * cityBuffer and districtBuffer hold the area last applied from the intent or applyLocation;
     * onClick compares them with the on-screen labels to decide whether a new geocode is needed.
     */
    private StringBuffer cityBuffer = new StringBuffer();
    private StringBuffer districtBuffer = new StringBuffer();
    /**
     * Area dialing code used to prefix the phone fields; replaced whenever the wheel reports a
     * selection.
     */
    private StringBuffer dialingCodeBuffer = new StringBuffer();
    /**
     * Request parameters, cleared and refilled on each submit.
     */
    private Map<String, Object> params = new HashMap<>();
    GoodsInfo goodsInfo = new GoodsInfo();
    /**
     * Microdegrees, so 31.5 degrees is stored as 31500000; both stay zero until a cached fix or a
     * map pick sets them.
     */
    int latitudeE6;
    int longitudeE6;
    /**
     * Delay in milliseconds before the toggle task runs; each toggle uses the value the previous
     * call left, 500 on the first call, and then sets 1000 or 600 for the next one.
     */
    int animationDuration = 500;
    LinearLayout shopLayout;

    /**
     * Attached to the name, address and first phone fields in bindListeners.
     */
    TextWatcher textWatcher = new ShopClaimInformationTextWatcher(this);

    /**
     * findViews must run first because initFromIntent writes into the views; listeners are bound
     * last, so the text set during initialisation is not reported to the text watcher.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopclaiminformationactivity_main);
        findViews();
        initFromIntent();
        bindListeners();
    }

    private void bindListeners() {
        mapImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        mapLaunchLayout.setOnClickListener(this);
        mapLaunchButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        phoneImage1.setOnClickListener(this);
        phoneImage2.setOnClickListener(this);

        shopNameEdit.addTextChangedListener(textWatcher);
        addressEdit.addTextChangedListener(textWatcher);
        phone1Edit.addTextChangedListener(textWatcher);
    }

    /**
     * Reads the extras the search page sends into the buffers; StringBuffer.append writes a
     * missing extra as the text "null", and so does the shop name concatenation below.
     */
    private void initFromIntent() {
        String shopNameString = getIntent().getStringExtra("titlename");
        String provinceString = getIntent().getStringExtra("province");
        cityBuffer.setLength(0);
        cityBuffer.append(getIntent().getStringExtra("city"));
        districtBuffer.setLength(0);
        districtBuffer.append(getIntent().getStringExtra("district"));
        dialingCodeBuffer.setLength(0);
        dialingCodeBuffer.append(getIntent().getStringExtra("diallingcode"));
        // Submit starts disabled; no code in this class enables it.
        submitButton.setEnabled(false);
        shopNameEdit.setText(shopNameString + "");
        shopNameEdit.setSelection(shopNameEdit.getText().toString().length());
        // wheelExpanded is false here, so the hide animation is posted and wheelExpanded becomes
        // true.
        toggleLocationPanel(true, wheelExpanded);
        // reset the rotation of the map launch arrow
        ObjectAnimator.ofFloat(mapLaunchButton, "rotation", new float[]{0.0F}).setDuration(0L).start();
        // The search page stores a cached fix's district in its city buffer, so comparing
        // getDistrict with the city extra checks whether the user is still in the cached area; if
        // so the cached coordinates are used directly with no geocode, and city, district and
        // street fill the three labels.
        LocationInfo locationInfo = MapLocationManager.getInstance().getCachedLocation();
        if (locationInfo != null) {
            if (locationInfo.getDistrict().equals(cityBuffer.toString())) {
                showStaticMap((float) locationInfo.getLongitude(), (float) locationInfo.getLatitude(), 10);
                showLocation(locationInfo.getCity(), locationInfo.getDistrict(), locationInfo.getStreet(), dialingCodeBuffer.toString(), true);
                // Degrees to microdegrees with truncation toward zero: 31.5 becomes 31500000.
                latitudeE6 = (int) (locationInfo.getLatitude() * 1e6);
                longitudeE6 = (int) (locationInfo.getLongitude() * 1e6);
            } else {
                // Otherwise the area named in the intent is geocoded.
                applyLocation(provinceString, cityBuffer.toString(), districtBuffer.toString(), dialingCodeBuffer.toString());
            }
        } else {
            applyLocation(provinceString, cityBuffer.toString(), districtBuffer.toString(), dialingCodeBuffer.toString());
        }
    }

    /**
     * Opens or closes the second phone row and swaps the first phone icon between its pressed and
     * normal images to match.
     */
    private void togglePhoneLayout() {
        if (phoneLayout.getVisibility() != View.VISIBLE) {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneImage1.setImageBitmap(ImageUtils.getBitmapFromResource(R.drawable.btn_add_press));
        } else {
            phoneLayout.setVisibility(View.GONE);
            phoneImage1.setImageBitmap(ImageUtils.getBitmapFromResource(R.drawable.btn_add));
        }
    }

    /**
     * Records the area, registers a fresh ShopClaimLocationCallback before the geocode request so
     * the callback is in place when it is sent, then geocodes the district within the city, or the
     * city within itself when district is null. The wheel and labels are reloaded with the same
     * area, with an empty district label when none was given.
     */
    private void applyLocation(String province, String city, String district, String dialingCode) {
        cityBuffer.setLength(0);
        cityBuffer.append(city);
        districtBuffer.setLength(0);
        districtBuffer.append(district);
        MapLocationManager.getInstance().initSearch(new ShopClaimLocationCallback(this));
        if (district != null) {
            MapLocationManager.getInstance().geocode(district, city);
            showLocation(province, city, district, dialingCode, true);
        } else {
            MapLocationManager.getInstance().geocode(city, city);
            showLocation(province, city, "", dialingCode, true);
        }
    }

    /**
     * Loads a static map picture for the point and zoom into mapImage; the parameters come
     * longitude first, matching buildStaticMapUrl.
     */
    final void showStaticMap(float lonitude, float latitude, int zoom) {
        ImageLoader.getInstance().displayImage(MapLocationManager.getInstance().buildStaticMapUrl(lonitude, latitude, zoom), mapImage);
    }

    private void findViews() {
        mapImage = (ImageView) findViewById(R.id.mapView);
        lineView = (TextView) findViewById(R.id.line);
        whereChosenPanel = (RelativeLayout) findViewById(R.id.where_chosen);
        mapLaunchButton = (ImageView) findViewById(R.id.btn_maplaunch);
        mapLaunchLayout = (RelativeLayout) findViewById(R.id.rl_maplaunch);
        provinceText = (TextView) findViewById(R.id.province_text);
        cityText = (TextView) findViewById(R.id.city_text);
        districtText = (TextView) findViewById(R.id.district_text);
        whereChosenLayout = (RelativeLayout) findViewById(R.id.rl_wherechosen);
        locationWheel = (LocationWheel) findViewById(R.id.Wheel);
        shopLayout = (LinearLayout) findViewById(R.id.shop_ly);
        backButton = (TextView) findViewById(R.id.back);
        submitButton = (TextView) findViewById(R.id.submit);
        shopNameEdit = (EditText) findViewById(R.id.shop_name);
        addressEdit = (EditText) findViewById(R.id.shop_addr);
        phone1Edit = (EditText) findViewById(R.id.shop_phone1);
        phone2Edit = (EditText) findViewById(R.id.shop_phone2);
        phoneImage1 = (ImageView) findViewById(R.id.shop_phoneimage1);

        phoneImage2 = (ImageView) findViewById(R.id.shop_phoneimage2);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone);
        claimSubmitBg = getResources().getDrawable(R.drawable.corners_claimsub_bg);
        claimSubmitDefaultBg = getResources().getDrawable(R.drawable.corners_claimsumint_defualt_bg);
    }

    /**
     * With load true, the wheel is rebuilt from a copy of the region list held by MJLApplication
     * and this activity becomes its selection listener. If the list is empty, a region update is
     * requested, but the copy is taken right after that call, so the wheel gets whatever the list
     * holds at that moment. The labels are always set, and a non-empty dialing code such as "021"
     * replaces both phone fields with "021-" with the caret at the end.
     */
    private void showLocation(String provinceString, String cityString, String districtString, String dialingCodeString, Boolean load) {
        if (load) {
            List<MenuNode> provinceList = new ArrayList<>();
            if (MJLApplication.getInstance().images.size() == 0) {
                ConfigManager.getInstance().checkRegionUpdates();
            }
            provinceList.addAll(MJLApplication.getInstance().images);
            locationWheel.setSelectListener(this);
            locationWheel.setLocations(ShopClaimInformationActivity.this, 3, provinceList, provinceString, cityString, districtString);
        }
        provinceText.setText(provinceString + "");
        cityText.setText(cityString + "");
        districtText.setText(districtString + "");
        if (!dialingCodeString.equals("")) {
            phone1Edit.setText(dialingCodeString + "-");
            phone1Edit.setSelection(phone1Edit.getText().toString().length());
            phone2Edit.setText(dialingCodeString + "-");
            phone2Edit.setSelection(phone2Edit.getText().toString().length());
        }
    }

    /**
     * Ignored while canToggle is false. Otherwise it flips wheelExpanded, clears canToggle and
     * schedules ShopClaimInformationToggleTask after the current animationDuration. Only
     * afterwards does it set animationDuration (1000 when quick, 600 otherwise), so the new value
     * applies to the next call. isVisible true makes the layout visible before the show animation
     * is posted; false posts the hide animation.
     */
    private void toggleLocationPanel(Boolean quick, Boolean isVisible) {
        if (canToggle) {
            wheelExpanded = !wheelExpanded;
            canToggle = !canToggle;
            new Handler().postDelayed(new ShopClaimInformationToggleTask(this), animationDuration);
            if (quick) {
                animationDuration = 1000;
            } else {
                animationDuration = 600;
            }
            if (isVisible) {
                whereChosenLayout.setVisibility(View.VISIBLE);
                whereChosenLayout.post(new ShopClaimInformationShowAnimation(this));
            } else {
                whereChosenLayout.post(new ShopClaimInformationHideAnimation(this));
            }
        }
    }

    @Override public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_maplaunch:
            case R.id.rl_maplaunch: // 当前位置按钮
                // Toggles the panel. onLocationSelected updates the labels without touching the
                // buffers, so if the labels now differ from the buffers, the wheel choice is
                // applied and geocoded.
                toggleLocationPanel(false, wheelExpanded);
                if (!cityBuffer.toString().equals(cityText.getText().toString()) || !districtBuffer.toString().equals(districtText.getText().toString())) {
                    applyLocation(provinceText.getText().toString(), cityText.getText().toString(), districtText.getText().toString(), dialingCodeBuffer.toString());
                }
                break;

            case R.id.mapView: // 地图
                // The current coordinates go to the picker in microdegrees; request code 20 is
                // matched in onActivityResult.
                intent.putExtra("lat", latitudeE6);
                intent.putExtra("lon", longitudeE6);
                intent.setClass(ShopClaimInformationActivity.this, ShopClaimBaiduMapActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.back: // 返回按钮
                finish();
                break;

            case R.id.submit: // 提交按钮
                submitShop();
                break;
            // The first phone icon only opens the second row; the second row's icon toggles it,
            // which in practice closes it.
            case R.id.shop_phoneimage1:
                if (phoneLayout.getVisibility() != View.VISIBLE) {
                    togglePhoneLayout();
                }
                break;
            case R.id.shop_phoneimage2: // 添加电话号码的按钮
                togglePhoneLayout();
                break;
        }
    }

    /**
     * The second phone is sent only while its row is visible, joined to the first with "|", for
     * example "021-1111|021-2222".
     */
    private void submitShop() {
        Log.e("SubmitOnClick", "SubmitOnClick");
        params.clear();
        params.put("method", "nailshop_add");
        params.put("uid", UserManager.getInstance().getUser().getUid());
        params.put("title", shopNameEdit.getText().toString());
        params.put("address", addressEdit.getText().toString());

        String newPhoneString;
        if (phoneLayout.getVisibility() == View.VISIBLE) {
            newPhoneString = phone1Edit.getText().toString() + "|" + phone2Edit.getText().toString();
        } else {
            newPhoneString = phone1Edit.getText().toString();
        }
        params.put("telephone", newPhoneString);
        // Microdegrees back to degrees: 31500000 gives 31.5.
        params.put("latitude", latitudeE6 / 1e6);
        params.put("longitude", longitudeE6 / 1e6);
        params.put("city", cityBuffer.toString());
        String url = ApiClient.buildUrl(params, 86);

        // The same values are packed into goodsInfo: shop name as description, address as name,
        // phone string as cover URL, and latitude and longitude as price and original price.
        goodsInfo.setDescription(shopNameEdit.getText().toString());
        goodsInfo.setName(addressEdit.getText().toString());
        goodsInfo.setCoverUrl(newPhoneString);
        goodsInfo.setPrice((float) (latitudeE6 / 1e6));
        goodsInfo.setOriginalPrice((float) (longitudeE6 / 1e6));

        // Disabled before queueing, so taps while the request is pending do not send it again. The
        // tag, which is this class's simple name, lets the shared queue cancel these requests
        // together.
        submitButton.setEnabled(false);
        com.android.volley.toolbox.JsonObjectRequest strRequest = new ShopClaimInformationRequest(this, url, null, new ShopClaimInformationSuccessListener(this), new ShopClaimInformationErrorListener(this));
        strRequest.setTag(ShopClaimInformationActivity.class.getSimpleName());
        RequestManager.getInstance(this).getRequestQueue().add(strRequest);
    }

    /**
     * Handles the map picker's answer for request 20. The picked microdegree coordinates replace
     * the stored ones, so the next submit sends the picked point, and a missing zoom falls back to
     * 10. The picker's address fills the address field only while it is still empty, and the
     * static map is redrawn at the new point.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20 && resultCode == BasicActivity.RESULT_OK && data != null) {
            String addrString = data.getStringExtra("addr");
            float latitude = (float) (data.getIntExtra("lat", 0) / 1e6);
            float longitude = (float) (data.getIntExtra("lon", 0) / 1e6);
            latitudeE6 = data.getIntExtra("lat", 0);
            longitudeE6 = data.getIntExtra("lon", 0);
            float zoom = data.getFloatExtra("zoom", 10);
            if (addressEdit.getText().toString().equals("")) {
                addressEdit.setText(addrString + "");
                addressEdit.setSelection(addressEdit.getText().toString().length());
            }
            showStaticMap(longitude, latitude, (int) zoom);
        }
    }

    @Override protected void onDestroy() {
        // Releases the map manager's search before the activity is torn down.
        MapLocationManager.getInstance().destroySearch();
        super.onDestroy();
    }

    @Override
    public void onLocationSelected(Map<String, String> location) {
        // The new dialing code is stored and the labels and phone prefixes are refreshed without
        // reloading the wheel. The buffers keep the old area until a map-launch click applies the
        // new one.
        dialingCodeBuffer.setLength(0);
        dialingCodeBuffer.append(location.get("DiallingCode"));
        showLocation(location.get("Province"), location.get("City"), location.get("District"), dialingCodeBuffer.toString(), false);
    }
}
