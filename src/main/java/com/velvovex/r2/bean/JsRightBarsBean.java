/*
 * Holds a title, an enabled flag, an image, a field named String and a state, and parcels all
 * five. writeToParcel and the Parcel constructor follow the same order, with enabled sent as a
 * single byte between title and image. Both methods must change together when a field is added.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JsRightBarsBean implements Parcelable {

    private String title;
    private boolean enabled;
    private String image;
    /**
     * Inside this class, a bare String in an expression resolves to this field, because Java
     * prefers a variable over a type for a simple name. Type positions such as return and
     * parameter types still mean java.lang.String.
     */
    private String String;
    private String state;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getString() {
        return String;
    }

    public void setString(String String) {
        this.String = String;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "JsRightBarsBean{" +
        		"title='" + title + '\'' +
        		", enabled=" + enabled +
        		", image='" + image + '\'' +
        		", String='" + String + '\'' +
        		", state='" + state + '\'' +
        		'}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // enabled defaults to false and is written as byte 1 or 0. The reader treats any nonzero
        // byte as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.image);
        dest.writeString(this.String);
        dest.writeString(this.state);
    }

    public JsRightBarsBean() {
    }

    /**
     * Reads title, enabled, image, String and state in the written order. Reordering either side
     * would shift every later value into the wrong field.
     */
    protected JsRightBarsBean(Parcel in) {
        this.title = in.readString();
        this.enabled = in.readByte() != 0;
        this.image = in.readString();
        this.String = in.readString();
        this.state = in.readString();
    }

    public static final Creator<JsRightBarsBean> CREATOR = new Creator<JsRightBarsBean>() {
        @Override
        public JsRightBarsBean createFromParcel(Parcel source) {
            return new JsRightBarsBean(source);
        }

        @Override
        public JsRightBarsBean[] newArray(int size) {
            return new JsRightBarsBean[size];
        }
    };
}
