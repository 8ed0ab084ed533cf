/*
 * Lists the user's claimed shops, with pull refresh and load more both turned off. The list is
 * rebuilt from the stored user on every onResume. Taps on a shop, the back button and the
 * claim-more button each go to their own listener class, which is given this screen.
 */
package com.cytevan.activity;

import android.os.Bundle;

import com.cytevan.BasicActivity;
import com.cytevan.adapter.NearbyAdapter;
import com.cytevan.model.GoodsInfo;
import com.cytevan.model.UserInfo;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我认领的店铺: the shops the user has claimed; a shop opens its page, 认领更多店铺 the nearby shops.
 */
public class MyUserClaimActivity extends BasicActivity {
    XListView shopListView;
    private final List<GoodsInfo> shops = new ArrayList<>();
    private NearbyAdapter shopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myuserclaimactivity_main);
        shopListView = (XListView) findViewById(R.id.list);
        shopListView.setPullRefreshEnabled(false);
        shopListView.setPullLoadEnabled(false);
        shopAdapter = new NearbyAdapter(this, shops);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(new UserClaimItemClickListener(this));
        findViewById(R.id.back).setOnClickListener(new UserClaimBackListener(this));
        findViewById(R.id.claim_more).setOnClickListener(new UserClaimShopClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A claim made on the shop pages adds to the user's claimed shops.
        shops.clear();
        UserInfo user = UserManager.getInstance().getUser();
        if (user != null) {
            shops.addAll(user.getClaimedShops());
        }
        shopAdapter.notifyDataSetChanged();
    }
}
