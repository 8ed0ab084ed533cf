/*
 * Holds a base64 string and a JsErrorBean side by side. Unlike the neighbouring result beans it is
 * not Parcelable, so it cannot be put into a Parcel or Bundle as one.
 */
package com.velvovex.r2.bean;

public class JsDownLoadImageCallBackBean {
    private String base64;
    private JsErrorBean error;

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public JsErrorBean getError() {
        return error;
    }

    public void setError(JsErrorBean error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "JsDownLoadImageCallBackBean{" +
        		"base64='" + base64 + '\'' +
        		", error=" + error +
        		'}';
    }
}
