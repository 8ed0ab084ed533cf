/*
 * Presenter for a shipping-address list screen. loadShippingAddress fetches addresses into a list
 * it owns, marks the entry whose id came in the launch bundle, and tells the view to show the list
 * or an empty state. A click on an item either moves the selection flag or opens the edit screen
 * for that entry. initData must run before loading, because markSelectedAddress reads the id that
 * initData stores.
 */
package com.cytevan.core.business_center.presenters;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.activity.user.ShippingAddressEditCreateActivity;
import com.cytevan.core.business_center.data.repository.UserDataSource;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ShippingAddressManagerPresenter extends BasePresenterImpl<ShippingAddressManagerProtocol.View> implements ShippingAddressManagerProtocol.Presenter {
    /**
     * The view reads this through getData. Each load refills the same list instead of swapping in
     * a new one.
     */
    private List<ShippingAddressModel> addresses = new ArrayList<>();
    /**
     * Read from the launch bundle under "addressId". When XTextUtil.isEmpty reports it empty, no
     * entry is pre-marked.
     */
    private String selectedAddressId;

    public ShippingAddressManagerPresenter(@NonNull ShippingAddressManagerProtocol.View view) {
        super(view);
    }

    @Override
    public List<ShippingAddressModel> getData() {
        return addresses;
    }

    @Override
    public ShippingAddressModel getSelectAddress() {
        for (ShippingAddressModel address : addresses) {
            if (address.is_select()) {
                return address;
            }
        }
        return null;
    }

    @Override
    public void handelClickAddressItem(int viewType, int position) {
        // Positions at or past the end of the list are ignored.
        if (position >= addresses.size()) {
            return;
        }

        // For viewType 142 the selection moves: the first selected entry is cleared, the clicked
        // entry is set, and the view redraws. Any other viewType opens the edit screen for the
        // clicked entry, passing 0x5b.
        if (viewType == 142) {

            if (getSelectAddress() != null) {
                getSelectAddress().setIs_select(false);
            }

            addresses.get(position).setIs_select(true);

            view.onLoadShippingAddressSuccess();
        } else {
            ShippingAddressEditCreateActivity.goActivity((Activity) context, addresses.get(position), 0x5b);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        selectedAddressId = bundle.getString("addressId");
    }

    @Override
    public void loadShippingAddress() {

        // The subscription is added to compositeSubscription, and onFinally hides the loading
        // indicator.
        Subscription subscription =
                UserDataSource.Factory.get().getShippingAddressesList().subscribe(new RxSubscriber<List<ShippingAddressModel>>() {

            @Override
            protected void onDataNotFound() {
                // Clearing here keeps entries from an earlier load from lingering behind the empty
                // view.
                addresses.clear();
                view.showEmptyView();
            }

            @Override
            protected void onFinally() {
                view.dismissLoading();
            }

            @Override
            public void onNext(List<ShippingAddressModel> items) {
                addresses.clear();
                addresses.addAll(items);

                // This runs after the refill, so the flag is set on the newly loaded model
                // objects.
                markSelectedAddress();

                if(addresses.isEmpty()){
                    view.showEmptyView();
                } else {
                    view.onLoadShippingAddressSuccess();
                }
            }
        });
        compositeSubscription.add(subscription);
    }

    private void markSelectedAddress(){
        XLogUtil.log().d("handleData=="+selectedAddressId);
        if(XTextUtil.isEmpty(selectedAddressId)) return ;
        for (ShippingAddressModel address : addresses) {
            // Every entry with a matching id is flagged. The comparison calls equals on
            // getAddress_id, so that value must not be null.
            if(address.getAddress_id().equals(selectedAddressId)){
                address.setIs_select(true);
                XLogUtil.log().d("handleData=="+"address"+address.is_select());
            }
        }
    }
}
