/*
 * Converts between application-status labels and their index in status; an unknown label gives 0,
 * and an out-of-range index gives the first label.
 */
package com.cytevan.core.business_center.utils;

public class XApplyStatusUtil {
    public static String[] status={"在职暂不考虑","在职考虑机会","离职随时到岗","","","首次求职"};

    public static int getStatusCode(String value){
        for (int i=0;i<status.length;i++) {
            if (value.equals(status[i])){
                return i;
            }
        }
        return 0;
    }

    public static String getStatusText(int value){
        if (-1 < value&&value < status.length){
            return status[value];
        }
        return status[0];
    }

}
