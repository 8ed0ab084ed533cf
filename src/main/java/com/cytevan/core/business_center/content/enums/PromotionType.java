/*
 * Enumerates the mall promotion kinds and converts a server type string either into a constant or
 * into display text. The two methods accept different sets of keys.
 */
package com.cytevan.core.business_center.content.enums;

public enum PromotionType {

    none,

    combine,//组合

    premium,//加价购

    premium_condition,//满加价

    premium_optional,//可选加价

    reduce_reach,//满减

    gift_buy,//买赠

    discount_reach,//满折

    gift_reach,//满赠

    gift_reach_for_all; //全场满赠

    /**
     * The argument must not be null, because a switch on a null String throws
     * NullPointerException. Only five keys map to constants. Every other string, including
     * reduce_reach, gift_buy, discount_reach and gift_reach, returns none.
     */
    public static PromotionType getPromotionType(String type) {
        switch (type) {
            case "combine":
                return combine;
            case "premium":
                return premium;
            case "premium_condition":
                return premium_condition;
            case "premium_optional":
                return premium_optional;
            case "gift_reach_for_all":
                return gift_reach_for_all;
            default:
                return none;
        }
    }

    /**
     * This method accepts "promotion_price", which is not one of the constants. premium_condition,
     * premium_optional and unknown keys return an empty string, and a null type throws
     * NullPointerException.
     */
    public static String getPromotionTypeTxt(String type) {
        switch (type) {
            case "combine":
                return "组合购";
            case "premium":
                return "加价换购";
            case "promotion_price":
                return "促销价";
            case "reduce_reach":
                return "满减";
            case "gift_buy":
                return "买赠";
            case "discount_reach":
                return "满折";
            case "gift_reach":
                return "满赠";
            case "gift_reach_for_all":
                return "全场满赠";
            default:
                return "";
        }
    }
}
