package com.cytevan.mall.interfaces;

/**
 * Told when a spec picker has added its goods to the cart.
 */
public interface OnAddCartSuccessCallBack {
    void onSuccess();
}
