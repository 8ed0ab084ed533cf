/*
 * Shows the presenter's shipping addresses in a list, or an empty-state panel when there are none,
 * and hands the selected address back to whoever started the screen. initView builds the adapter
 * on the presenter's data and asks the presenter to load. The presenter answers through
 * onLoadShippingAddressSuccess or showEmptyView. Item clicks go to the presenter together with the
 * launch type. A RESULT_OK return from the create screen triggers a reload, and the back key and
 * the home button both leave through submitFinish so a result is always set.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.adapters.ShippingAddressAdapter;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.presenters.ShippingAddressManagerPresenter;
import com.cytevan.core.business_center.presenters.ShippingAddressManagerProtocol;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;

/**
 * The presenter drives this view through the two protocol callbacks, and the activity itself
 * handles clicks on the add row and on the empty button.
 */
public class ShippingAddressActivity extends NewBaseMvpActivity<ShippingAddressManagerPresenter> implements ShippingAddressManagerProtocol.View, View.OnClickListener {
    @BindView(R2.id.lv_shippingaddress_list)
    RecyclerView lvList;
    @BindView(R2.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    @BindView(R2.id.btn_empty)
    Button btnEmpty;
    @BindView(R2.id.v_empty)
    View vEmpty;

    private ShippingAddressAdapter adapter;

    /**
     * Starts the screen for a result, so the caller receives the address that submitFinish puts in
     * the result intent; type is read back in initView.
     */
    public static void goActivity(Activity activity, String addressId, int type, int requestCode) {
        Intent intent = new Intent(activity, ShippingAddressActivity.class);
        intent.putExtra("addressId", addressId);
        intent.putExtra("type", type);
        BaseActivity.startGoActivity(activity, intent, requestCode);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.shippingaddressactivity_main;
    }

    @Override
    protected void initView() {
        getSupportActionBar().setTitle("收货地址");

        ivEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.VISIBLE);
        btnEmpty.setVisibility(View.VISIBLE);

        ivEmpty.setImageResource(R.drawable.ico_no_address);
        tvEmpty.setText("还没有收货地址哦~");
        btnEmpty.setText("去添加");
        btnEmpty.setOnClickListener(this);

        // Falls back to 142 when the caller supplied no type; the same value goes to the adapter
        // and to every item-click call to the presenter.
        final int type = getIntent().getIntExtra("type", 142);

        // A blank header with a height of dp10 puts a gap above the first address row.
        View header = new View(mContext);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                XResourcesUtil.getDimensionPixelSize(R.dimen.dp10)));

        // The footer holds the add-address row, and a click on it reaches onClick through the
        // listener set a few lines below.
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.shippingaddressactivity_foot, null);
        adapter = new ShippingAddressAdapter(mContext, getPresenter().getData());
        adapter.setType(type);
        footerView.findViewById(R.id.rl_shippingaddress_add).setOnClickListener(this);
        adapter.addHeader(header);
        adapter.addFooter(footerView);
        lvList.setLayoutManager(new LinearLayoutManager(mContext));
        lvList.setAdapter(adapter);
        // The adapter is assigned before loading starts, so the success callback's null check
        // finds it and refreshes the list.
        getPresenter().loadShippingAddress();

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                getPresenter().handelClickAddressItem(type, position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is ignored: any RESULT_OK return reloads the list, including one from
        // the create screen started in onClick.
        if (resultCode == Activity.RESULT_OK) {
            getPresenter().loadShippingAddress();
        }
    }

    @Override
    public void onClick(View v) {
        // R.id values are not constant in a library module, so no switch here
        int id = v.getId();
        // The footer row and the empty-state button do the same thing: each opens the create
        // screen with a null id and 90.
        if (id == R.id.rl_shippingaddress_add) {
            ShippingAddressEditCreateActivity.goActivity(mActivity, null, 90);
        } else if (id == R.id.btn_empty) {
            ShippingAddressEditCreateActivity.goActivity(mActivity, null, 90);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the down event is consumed, so the activity closes through submitFinish
                // with a result instead of by the default back handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitFinish();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                submitFinish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The result is always RESULT_OK, even with no selection; the shippingAddress extra is present
     * only when the presenter holds a selected address, so the caller must allow for it being
     * missing.
     */
    private void submitFinish() {
        Intent intent = new Intent();
        if (getPresenter().getSelectAddress() != null) {
            intent.putExtra("shippingAddress", getPresenter().getSelectAddress());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showEmptyView() {
        ivEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.VISIBLE);
        btnEmpty.setVisibility(View.VISIBLE);
        vEmpty.setVisibility(View.VISIBLE);
        lvList.setVisibility(View.GONE);
    }

    @Override
    public void onLoadShippingAddressSuccess() {
        // Switches back to the list only when the empty panel is showing. The list is refreshed in
        // both cases.
        if (vEmpty.getVisibility() == View.VISIBLE) {
            vEmpty.setVisibility(View.GONE);
            lvList.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ShippingAddressManagerPresenter initPresenter() {
        return new ShippingAddressManagerPresenter(this);
    }
}
