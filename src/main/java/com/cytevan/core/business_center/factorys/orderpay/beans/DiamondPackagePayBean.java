/*
 * Pairs a package id with a price held as a double, so prices with decimals fit.
 */
package com.cytevan.core.business_center.factorys.orderpay.beans;

public class DiamondPackagePayBean {
    public String package_id;
    // 用来约定带小数的价格
    public double price;
    public DiamondPackagePayBean(String package_id, double price) {
            this.package_id = package_id;
            this.price = price;
        }
}
