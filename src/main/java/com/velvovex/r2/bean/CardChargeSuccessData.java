/*
 * Wraps a CardChargeSuccessBean under a field named data; toString embeds that bean's own
 * toString.
 */
package com.velvovex.r2.bean;

public class CardChargeSuccessData {
    private CardChargeSuccessBean data;

    public CardChargeSuccessBean getData() {
        return data;
    }

    public void setData(CardChargeSuccessBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CardChargeSuccessData{" +
                "data=" + data +
                '}';
    }
}
