/*
 * Carries an id and a list of supported pay types, and parcels both. The list is written as typed
 * entries so that SupportPayTypes.CREATOR can rebuild each element on the way back. toString
 * prints both fields.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PayStyleBean implements Parcelable {
    /**
     * Has no getter or setter here; it is filled only by unparceling and appears only in the
     * parcel and in toString.
     */
    private int id;
    private List<SupportPayTypes> supportPayTypes;

    public PayStyleBean() {
    }

    protected PayStyleBean(Parcel in) {
        id = in.readInt();
        // Builds a new list from the typed entries that writeToParcel wrote after the id, so the
        // id-then-list order must match on both sides.
        supportPayTypes = in.createTypedArrayList(SupportPayTypes.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeTypedList(supportPayTypes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayStyleBean> CREATOR = new Creator<PayStyleBean>() {
        @Override
        public PayStyleBean createFromParcel(Parcel in) {
            return new PayStyleBean(in);
        }

        @Override
        public PayStyleBean[] newArray(int size) {
            return new PayStyleBean[size];
        }
    };

    public List<SupportPayTypes> getSupportPayTypes() {
        return supportPayTypes;
    }

    public void setSupportPayTypes(List<SupportPayTypes> supportPayTypes) {
        this.supportPayTypes = supportPayTypes;
    }

    @Override
    public String toString() {
        return "PayStyleBean{" +
                "id=" + id +
                ", supportPayTypes=" + supportPayTypes +
                '}';
    }
}
