/*
 * Wraps one row of a recruitment list: any payload plus an int type code, taken from the constants
 * below, that tells consumers how to treat data.
 */
package com.cytevan.job.model;

@SuppressWarnings("unused")
public class RecruitmentListItemBean<T> {
    private T data;
    private int dataType;
    public static final int ADSENSE_GROUP_TYPE = 1;
    public static final int FILTER_BAR_TYPE = 2;
    public static final int COMPANY_TYPE = 0;
    public static final int RESUME_TYPE = 3;
    public static final int COMPANY_SMS_CARD_TYPE = 4;
    public static final int RESUME_SMS_CARD_TYPE_NO_COMPANY = 5;
    public static final int RESUME_SMS_CARD_TYPE_NO_JOB = 6;
    public static final int NO_JOB_TIP = 7;

    /**
     * -1 marks an empty row and lies outside the 0 to 7 range of the type codes above.
     */
    public static final int DATA_TYPE_EMPTY_TYPE = -1;

    public RecruitmentListItemBean(T data, int dataType) {
        this.data = data;
        this.dataType = dataType;
    }

    public T getData() {
        return data;
    }

    /**
     * Replaces the payload without touching dataType. Nothing here checks that the two still
     * agree.
     */
    public void setT(T data) {
        this.data = data;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
