/*
 * Classifies cart items; getCartItemType converts the numeric server type into a constant.
 */
package com.cytevan.core.business_center.content.enums;

public enum CartItemType {

    /***
     * 普通
     */
    normal,

    /***
     * 赠品
     */
    gift,

    /***
     * 可选加价
     */
    premium_optional,

    /***
     * 其他
     */
    other;

    /**
     * Maps 0 to normal, 2 to gift and 6 to premium_optional. Any other value, such as 1 or -1,
     * becomes other.
     */
    public static CartItemType getCartItemType(int type) {
        switch (type) {
            case 0:return normal;
            case 2:return gift;
            case 6: return premium_optional;
            default:return other;
        }
    }
}
