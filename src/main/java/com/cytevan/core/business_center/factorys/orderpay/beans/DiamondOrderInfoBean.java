/*
 * Plain data holder for a diamond-coin order: the coin count, display strings, and an id together
 * with its key.
 */
package com.cytevan.core.business_center.factorys.orderpay.beans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DiamondOrderInfoBean {
    public int diamondCoins;
    public String name;
    public String title;
    public String idKey;
    public String id;
    public String payPrice;

    /**
     * The title parameter comes before name, and payPrice is not set here, so it stays null until
     * assigned.
     */
    public DiamondOrderInfoBean(int diamondCoins, String title, String name, @IDKeyDiamond String idKey, String id) {
        this.diamondCoins = diamondCoins;
        this.title = title;
        this.name = name;
        this.id = id;
        this.idKey = idKey;
    }

    /**
     * Source retention means this marker on idKey is dropped from compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface IDKeyDiamond {
    }
}
