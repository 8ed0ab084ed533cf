/*
 * Row model for a cart list that holds a group-property model and an item model. Each getter
 * creates and stores an empty instance when its field is null, so the getters never return null.
 * The public fields can still be null when read directly.
 */
package com.cytevan.core.business_center.models.mall;

public class CartRecylerModel {
    public CartGroupPropertyModel cartGroupPropertyModel;

    public void setCartGroupPropertyModel(CartGroupPropertyModel cartGroupPropertyModel) {
        this.cartGroupPropertyModel = cartGroupPropertyModel;
    }

    public CartGroupPropertyModel getCartGroupPropertyModel() {
        if (cartGroupPropertyModel == null) {
            cartGroupPropertyModel = new CartGroupPropertyModel();
        }
        return cartGroupPropertyModel;
    }

    public CartItemModel cartItemModel;

    public void setCartItemModel(CartItemModel cartItemModel) {
        this.cartItemModel = cartItemModel;
    }

    public CartItemModel getCartItemModel() {
        if (cartItemModel == null) {
            cartItemModel = new CartItemModel();
        }
        return cartItemModel;
    }
}
