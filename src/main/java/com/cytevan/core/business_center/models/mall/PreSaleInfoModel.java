/*
 * Carries a pre-sale's deposit amount, final-payment amount and their time bounds, and formats
 * amounts through XDecimalUtil.priceString. Each field maps from either a camelCase or a
 * snake_case JSON key, and tofieldString names the five fields for the request.
 */
package com.cytevan.core.business_center.models.mall;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XDecimalUtil;

public class PreSaleInfoModel extends BaseModel {
    /**
     * Gson accepts either the value key or the alternate key when reading into each field, and
     * writes the value key when serializing. The times are plain longs and are stored without
     * conversion.
     */
    @SerializedName(value = "depositEndTime", alternate = "deposit_end_time") private long deposit_end_time;
    @SerializedName(value = "depositPrice", alternate = "deposit_price") private double deposit_price;
    @SerializedName(value = "finalPaymentEndTime", alternate = "final_payment_end_time") private long final_payment_end_time;
    @SerializedName(value = "finalPaymentPrice", alternate = "final_payment_price") private double final_payment_price;
    @SerializedName(value = "finalPaymentStartTime", alternate = "final_payment_start_time") private long final_payment_start_time;



    public String getDepositPriceString() {
        return XDecimalUtil.priceString(deposit_price);
    }

    public long getDeposit_end_time() {
        return deposit_end_time;
    }

    public double getDeposit_price() {
        return deposit_price;
    }

    public String getFinalPaymentPriceString() {
        return XDecimalUtil.priceString(final_payment_price);
    }

    public long getFinal_payment_end_time() {
        return final_payment_end_time;
    }

    public long getFinal_payment_start_time() {
        return final_payment_start_time;
    }

    /**
     * Adds the two amounts as doubles before formatting. For example, a deposit of 100.0 and a
     * final payment of 899.5 give priceString(999.5). Because the sum is plain double arithmetic,
     * 0.1 + 0.2 reaches priceString as 0.30000000000000004.
     */
    public String getTotalPriceString(){
        return XDecimalUtil.priceString(deposit_price+final_payment_price);
    }
    public void setDeposit_end_time(long deposit_end_time) {
        this.deposit_end_time = deposit_end_time;
    }

    public void setDeposit_price(double deposit_price) {
        this.deposit_price = deposit_price;
    }

    public void setFinal_payment_end_time(long final_payment_end_time) {
        this.final_payment_end_time = final_payment_end_time;
    }

    public void setFinal_payment_start_time(long final_payment_start_time) {
        this.final_payment_start_time = final_payment_start_time;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        // Appends the names to the builder returned by getStringBuilder. Every name except the
        // last ends with a comma, so the result has no trailing separator.
        return getStringBuilder()
                .append("deposit_price,")
                .append("final_payment_price,")
                .append("final_payment_start_time,")
                .append("final_payment_end_time,")
                .append("deposit_end_time")
                .toString();
    }
}
