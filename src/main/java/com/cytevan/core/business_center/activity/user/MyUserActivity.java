package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.router.annotation.MJBRoute;

import java.util.Map;

/**
 * The signed-in user's own profile: avatar, nickname, introduction and region. The nickname and
 * the introduction are edited in a dialog and saved with the profile API; the region is picked on
 * MyUserProvinceModifyActivity.
 */
@MJBRoute("lorroro://user/user/setting")
public class MyUserActivity extends BusinessBaseActivity implements View.OnClickListener {

    private static final int REQUEST_PROVINCE = 33;

    public static void goActivity(Activity activity, int requestCode) {
        BaseActivity.startGoActivity(activity, new Intent(activity, MyUserActivity.class), requestCode);
    }

    private UserAvatarView ivAvatar;
    private TextView tvNickname;
    private TextView tvIntroduce;
    private TextView tvLocation;
    private RelativeLayout rlNickname;
    private RelativeLayout rlIntroduce;
    private RelativeLayout rlLocation;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_my_user;
    }

    @Override
    public void findViewByIds() {
        ivAvatar = findViewById(R.id.ivAvatar);
        tvNickname = findViewById(R.id.tvNickname);
        tvIntroduce = findViewById(R.id.tvIntroduce);
        tvLocation = findViewById(R.id.tvLocation);
        rlNickname = findViewById(R.id.rlNickname);
        rlIntroduce = findViewById(R.id.rlIntroduce);
        rlLocation = findViewById(R.id.rlLocation);
    }

    @Override
    public void initAllData() {
        setTitle("个人资料");
        showUser(UserDataUtil.getInstance().getUserData());
    }

    @Override
    public void initListener() {
        rlNickname.setOnClickListener(this);
        rlIntroduce.setOnClickListener(this);
        rlLocation.setOnClickListener(this);
    }

    private void showUser(UserModel user) {
        ivAvatar.setAvatar(user.getAvatar().getM().getUrl());
        tvNickname.setText(user.getNickname());
        tvIntroduce.setText(user.getIntroduce());
        tvLocation.setText(user.getLocation() == null ? "" : user.getLocation().getCityAndDistrictBySpace().trim());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlNickname) {
            editField("修改昵称", "nickname", tvNickname.getText().toString());
        } else if (id == R.id.rlIntroduce) {
            editField("修改简介", "introduce", tvIntroduce.getText().toString());
        } else if (id == R.id.rlLocation) {
            MyUserProvinceModifyActivity.goActivity(mActivity, REQUEST_PROVINCE, null, REQUEST_PROVINCE);
        }
    }

    /** Asks for the new value of field and saves it; an empty value is refused. */
    private void editField(String title, final String field, String current) {
        final EditText editText = new EditText(this);
        editText.setText(current);
        editText.setSelection(editText.getText().length());
        XAlertDialogUtil.createAlertDialog(this)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = editText.getText().toString().trim();
                        if (XTextUtil.isEmpty(value)) {
                            XToastUtil.showToast("内容不能为空");
                            return;
                        }
                        Map<String, String> params = new ArrayMap<>();
                        params.put(field, value);
                        saveProfile(params);
                    }
                })
                .show();
    }

    private void saveProfile(Map<String, String> params) {
        showProgressDialogLoading();
        UserApi.putProfile(this, params, new CallbackResponseHandler<UserModel>(UserModel.class) {
            @Override
            public void onJsonDataSuccess(UserModel userModel) {
                UserDataUtil.getInstance().setUserData(userModel);
                showUser(UserDataUtil.getInstance().getUserData());
                XToastUtil.showToast("修改成功");
            }

            @Override
            public void onHttpComplete() {
                super.onHttpComplete();
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PROVINCE && resultCode == Activity.RESULT_OK) {
            showUser(UserDataUtil.getInstance().getUserData());
            setResult(Activity.RESULT_OK);
        }
    }
}
