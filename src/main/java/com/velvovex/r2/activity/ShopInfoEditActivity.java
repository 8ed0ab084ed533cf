/*
 * Edits shop details in create or edit mode. start() passes the mode as a boolean extra, and
 * onCreate hands it to a ShopInfoEditManager that wraps the ShopInformView before asking the
 * manager to render. The confirm button delegates saving to the manager, the back button records a
 * statistics event and closes the screen, and activity results are forwarded to the manager.
 */
package com.velvovex.r2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.velvovex.r2.R;
import com.velvovex.r2.layout.ShopInformView;
import com.velvovex.r2.layoutcontrol.ShopInfoEditManager;
import com.velvovex.r2.util.DwtEventStatisticsUtil;
import com.velvovex.r2.util.StatusBarCompat;

public class ShopInfoEditActivity extends GaoDeCheckPermissionsActivity {
    private static final String CREATESHOP_KEY = "CREATESHOP_KEY";
    private ShopInformView mShopInformView;
    private ShopInfoEditManager mShopInfoEditManager;
    private static final String TAG = "ShopInfoEditActivity";
    private static final String TITLE = "店铺资料";

    public static void start(Context context, boolean isCreate) {
        Intent intent = new Intent(context, ShopInfoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(CREATESHOP_KEY, isCreate);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopinform);
        mShopInformView = (ShopInformView) findViewById(R.id.activity_shopinform_id);
        mShopInfoEditManager = new ShopInfoEditManager(mShopInformView);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key reads as false; with no extras at all, setCreate is never called and
            // the manager keeps its own default.
            boolean isCreate = bundle.getBoolean(CREATESHOP_KEY, false);
            mShopInfoEditManager.setCreate(isCreate);
        }
        // Rendering comes after setCreate, so the manager already knows the mode when it builds
        // the view.
        mShopInfoEditManager.renderShopKeeperView(this, getApplicationContext());
        setTitle(TITLE);
        StatusBarCompat.compat(this);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before finish, so the back tap is recorded even though the
                // screen closes.
                DwtEventStatisticsUtil.onEvent(ShopInfoEditActivity.this,
                        "click_Btn_ShopInfoPage_Back");
                finish();
            }
        });
        setShowEnsure(true, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShopInfoEditManager.saveInfo(ShopInfoEditActivity.this, getApplicationContext());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShopInfoEditManager.onActivityResult(this, getApplicationContext(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Permission results are handled only by the superclass here; unlike activity results,
        // they are not passed to the manager.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
