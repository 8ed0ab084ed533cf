package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.data.repository.UserDataSource;
import com.cytevan.core.business_center.models.MyWeelResult;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.widgets.MyWheel;
import com.cytevan.core.business_center.widgets.popup.MyWheelSelectPopupWindow;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;

import java.util.List;
import java.util.Map;

/**
 * Creates a shipping address (no address given) or edits and deletes the given one: consignee,
 * phone, province/city/district from the region wheel, street from the district's streets, detail
 * and the default flag. A saved or deleted address returns RESULT_OK, on which the address list
 * reloads.
 */
public class ShippingAddressEditCreateActivity extends BusinessBaseActivity implements View.OnClickListener {

    private static final String KEY_ADDRESS = "address";

    public static void goActivity(Activity activity, ShippingAddressModel address, int requestCode) {
        Intent intent = new Intent(activity, ShippingAddressEditCreateActivity.class);
        if (address != null) {
            intent.putExtra(KEY_ADDRESS, address);
        }
        BaseActivity.startGoActivity(activity, intent, requestCode);
    }

    private EditText etName;
    private EditText etPhone;
    private TextView tvRegion;
    private TextView tvStreet;
    private EditText etDetail;
    private CheckBox cbDefault;
    private TextView tvSave;
    private TextView tvDelete;

    /** The address being edited, or a new one. */
    private ShippingAddressModel address;
    private boolean isCreate;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_shipping_address_edit;
    }

    @Override
    public void findViewByIds() {
        etName = findViewById(R.id.etName);
        etPhone = findViewById(R.id.etPhone);
        tvRegion = findViewById(R.id.tvRegion);
        tvStreet = findViewById(R.id.tvStreet);
        etDetail = findViewById(R.id.etDetail);
        cbDefault = findViewById(R.id.cbDefault);
        tvSave = findViewById(R.id.tvSave);
        tvDelete = findViewById(R.id.tvDelete);
    }

    @Override
    public void initAllData() {
        address = (ShippingAddressModel) getIntent().getSerializableExtra(KEY_ADDRESS);
        isCreate = address == null;
        if (isCreate) {
            address = new ShippingAddressModel();
            address.setStreet("");
            setTitle("新增收货地址");
            tvDelete.setVisibility(View.GONE);
        } else {
            setTitle("编辑收货地址");
            etName.setText(address.getName());
            etPhone.setText(address.getPhone());
            etDetail.setText(address.getDetail());
            cbDefault.setChecked(address.isIs_default());
            showRegion();
        }
    }

    @Override
    public void initListener() {
        tvRegion.setOnClickListener(this);
        tvStreet.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    private void showRegion() {
        if (XTextUtil.isNotEmpty(address.getProvince())) {
            tvRegion.setText(address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
        }
        tvStreet.setText(XTextUtil.isEmpty(address.getStreet()) ? "" : address.getStreet());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        XKeyboardUtil.closeKeyboard(mActivity);
        if (id == R.id.tvRegion) {
            chooseRegion();
        } else if (id == R.id.tvStreet) {
            chooseStreet();
        } else if (id == R.id.tvSave) {
            save();
        } else if (id == R.id.tvDelete) {
            delete();
        }
    }

    private void chooseRegion() {
        StaticApi.getCheckRegion(new StaticApi.OnStaticJsonListener<List<RegionModelResult>>() {
            @Override
            public void success(List<RegionModelResult> regions) {
                MyWheelSelectPopupWindow popup = new MyWheelSelectPopupWindow(mActivity);
                popup.initData(popup.LocationDataToMyWheelData(regions), 3,
                        address.getProvince(), address.getCity(), address.getDistrict());
                popup.setOnMyWeelCompleteListener(new MyWheel.MyWheelCompleteListener() {
                    @Override
                    public void onMyWheelCompleteListener(Map<String, MyWeelResult> result) {
                        address.setProvince(nameOf(result, "vaule1"));
                        address.setCity(nameOf(result, "vaule2"));
                        address.setDistrict(nameOf(result, "vaule3"));
                        // a new district has other streets
                        address.setStreet("");
                        showRegion();
                    }
                });
                popup.showAtLocation(getContentView(), android.view.Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private static String nameOf(Map<String, MyWeelResult> result, String key) {
        MyWeelResult value = result.get(key);
        return value == null ? "" : value.getName();
    }

    private void chooseStreet() {
        if (XTextUtil.isEmpty(address.getDistrict())) {
            XToastUtil.showToast("请先选择所在地区");
            return;
        }
        subscriptions.add(UserDataSource.Factory.get()
                .getRegionStreets(address.getProvince(), address.getCity(), address.getDistrict())
                .subscribe(new RxSubscriber<List<MyWeelResult>>() {
                    @Override
                    public void onNext(List<MyWeelResult> streets) {
                        MyWheelSelectPopupWindow popup = new MyWheelSelectPopupWindow(mActivity);
                        popup.initData(streets, 1, address.getStreet(), "", "");
                        popup.setVisibilityVaule(MyWheel.VisibilityType.vaule1);
                        popup.setOnMyWeelCompleteListener(new MyWheel.MyWheelCompleteListener() {
                            @Override
                            public void onMyWheelCompleteListener(Map<String, MyWeelResult> result) {
                                address.setStreet(nameOf(result, "vaule1"));
                                showRegion();
                            }
                        });
                        popup.showAtLocation(getContentView(), android.view.Gravity.BOTTOM, 0, 0);
                    }

                    @Override
                    protected void onDataNotFound() {
                        XToastUtil.showToast("该地区暂无街道可选");
                    }
                }));
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        if (XTextUtil.isEmpty(name)) {
            XToastUtil.showToast("请填写收货人");
            return;
        }
        if (XTextUtil.isEmpty(phone)) {
            XToastUtil.showToast("请填写手机号");
            return;
        }
        if (XTextUtil.isEmpty(address.getDistrict())) {
            XToastUtil.showToast("请选择所在地区");
            return;
        }
        if (XTextUtil.isEmpty(detail)) {
            XToastUtil.showToast("请填写详细地址");
            return;
        }
        address.setName(name);
        address.setPhone(phone);
        address.setDetail(detail);
        address.setIs_default(cbDefault.isChecked());
        showProgressDialogLoading();
        UserDataSource source = UserDataSource.Factory.get();
        subscriptions.add((isCreate
                ? source.postShippingAddresses(null, address)
                : source.putShippingAddresses(null, address.getAddress_id(), address))
                .subscribe(new RxSubscriber<ShippingAddressModel>() {
                    @Override
                    public void onNext(ShippingAddressModel saved) {
                        XToastUtil.showToast("保存成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFinally() {
                        dismissProgressDialog();
                    }
                }));
    }

    private void delete() {
        showProgressDialogLoading();
        subscriptions.add(UserDataSource.Factory.get().deleteShippingAddresses(address.getAddress_id())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    public void onNext(Void ignored) {
                    }

                    @Override
                    protected void onComplete() {
                        XToastUtil.showToast("已删除");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFinally() {
                        dismissProgressDialog();
                    }
                }));
    }
}
