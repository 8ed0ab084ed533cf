/*
 * Contract between the shipping-address presenter and its view: the view asks the presenter to
 * load addresses, read them and handle item clicks, and the presenter replies through a success
 * callback or an empty-state callback.
 */
package com.cytevan.core.business_center.presenters;

import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

public class ShippingAddressManagerProtocol {

    public interface Presenter{

        void loadShippingAddress();

        List<ShippingAddressModel> getData();

        ShippingAddressModel getSelectAddress();

        void handelClickAddressItem(int viewType, int position);

    }

    public interface View extends BaseView {

        void onLoadShippingAddressSuccess();

        void showEmptyView();
    }
}
