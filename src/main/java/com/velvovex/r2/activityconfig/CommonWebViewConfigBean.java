/*
 * Carries the settings for a web-view screen as eight nullable strings: the page address, the
 * title, the labels of the two header buttons, and the JavaScript function name and argument that
 * each button triggers. Callers fill it through the setters and pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel holds no field names and is read back strictly in sequence.
 */
package com.velvovex.r2.activityconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonWebViewConfigBean implements Parcelable{
    private String url;
    private String title;
    private String backBtn;//左侧按钮
    private String rightBtn;//右侧按钮

    private String rightBtnJsMethod;//右边按钮触发的js回调方法
    private String rightBtnJsMethodParam;//右边按钮触发的js回调方法要传输的参数
    private String leftBtnJsMethod;//左边按钮出发的js回调方法
    private String leftBtnJsMethodParam;//左边按钮出发的js回调方法要传递的参数

    /**
     * The no-argument constructor leaves every field null. Null strings survive the parcel round
     * trip, since writeString accepts null and readString returns it.
     */
    public CommonWebViewConfigBean()
    {

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackBtn() {
        return backBtn;
    }

    public void setBackBtn(String backBtn) {
        this.backBtn = backBtn;
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(String rightBtn) {
        this.rightBtn = rightBtn;
    }

    public String getRightBtnJsMethod() {
        return rightBtnJsMethod;
    }

    public void setRightBtnJsMethod(String rightBtnJsMethod) {
        this.rightBtnJsMethod = rightBtnJsMethod;
    }

    public String getRightBtnJsMethodParam() {
        return rightBtnJsMethodParam;
    }

    public void setRightBtnJsMethodParam(String rightBtnJsMethodParam) {
        this.rightBtnJsMethodParam = rightBtnJsMethodParam;
    }

    public String getLeftBtnJsMethod() {
        return leftBtnJsMethod;
    }

    public void setLeftBtnJsMethod(String leftBtnJsMethod) {
        this.leftBtnJsMethod = leftBtnJsMethod;
    }

    public String getLeftBtnJsMethodParam() {
        return leftBtnJsMethodParam;
    }

    public void setLeftBtnJsMethodParam(String leftBtnJsMethodParam) {
        this.leftBtnJsMethodParam = leftBtnJsMethodParam;
    }

    @Override
    public String toString() {
        return "CommonWebViewConfigBean{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", backBtn='" + backBtn + '\'' +
                ", rightBtn='" + rightBtn + '\'' +
                ", rightBtnJsMethod='" + rightBtnJsMethod + '\'' +
                ", rightBtnJsMethodParam='" + rightBtnJsMethodParam + '\'' +
                ", leftBtnJsMethod='" + leftBtnJsMethod + '\'' +
                ", leftBtnJsMethodParam='" + leftBtnJsMethodParam + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order: url, title, backBtn and rightBtn, then the right-button
     * method and parameter, then the left-button method and parameter. A new field must be
     * appended both here and in the Parcel constructor, at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.backBtn);
        dest.writeString(this.rightBtn);
        dest.writeString(this.rightBtnJsMethod);
        dest.writeString(this.rightBtnJsMethodParam);
        dest.writeString(this.leftBtnJsMethod);
        dest.writeString(this.leftBtnJsMethodParam);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Swapping two lines
     * would silently put, say, the title into url.
     */
    protected CommonWebViewConfigBean(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.backBtn = in.readString();
        this.rightBtn = in.readString();
        this.rightBtnJsMethod = in.readString();
        this.rightBtnJsMethodParam = in.readString();
        this.leftBtnJsMethod = in.readString();
        this.leftBtnJsMethodParam = in.readString();
    }

    /**
     * The Android framework looks up this static factory by the name CREATOR to rebuild single
     * instances and arrays from a Parcel.
     */
    public static final Creator<CommonWebViewConfigBean> CREATOR = new Creator<CommonWebViewConfigBean>() {
        @Override
        public CommonWebViewConfigBean createFromParcel(Parcel source) {
            return new CommonWebViewConfigBean(source);
        }

        @Override
        public CommonWebViewConfigBean[] newArray(int size) {
            return new CommonWebViewConfigBean[size];
        }
    };
}
