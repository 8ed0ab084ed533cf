/*
 * Holds a title, a WaybillModel, a current ProgressModel and a list of ProgressModel, and parcels
 * each nested model in turn. The getters for the nested parts create an empty object or list on
 * first call and store it. waybill and current_progress are public fields, though, so reading them
 * directly can still see null. Both field-list methods build the same string: title plus child
 * field lists that BaseModel derives from WaybillModel and ProgressModel.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderProgressModel extends BaseModel implements Parcelable {

    private String title;
    public WaybillModel waybill;
    public ProgressModel current_progress;
    private List<ProgressModel> progress;


    public WaybillModel getWaybill() {
        if (waybill == null) {

            waybill = new WaybillModel();
        }
        return waybill;
    }

    public void setWaybill(WaybillModel waybill) {
        this.waybill = waybill;
    }



    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ProgressModel getCurrent_progress() {
        if (current_progress == null) {
            current_progress = new ProgressModel();
        }
        return current_progress;
    }

    public void setCurrent_progress(ProgressModel current_progress) {
        this.current_progress = current_progress;
    }

    /**
     * Stores the new empty ArrayList, so items a caller adds to the returned list stay in the
     * model and get parcelled.
     */
    public List<ProgressModel> getProgress() {
        if(progress == null){
            progress = new ArrayList<>();
        }
        return progress;
    }

    public void setProgress(List<ProgressModel> progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String tofieldSpecialString() {
        // Clears the builder from getStringBuilder before appending, so the result starts with
        // "title,". Entries of the progress list are requested under the name "progress[]".
        StringBuilder builder = getStringBuilder();
        builder.setLength(0);
        return builder.append("title,")
                .append(BaseModel.getChildFields("waybill", BaseModel.tofieldToString(WaybillModel.class)))
                .append(",")
                .append(BaseModel.getChildFields("current_progress", BaseModel.tofieldToString
                        (ProgressModel.class)))
                .append(",")
                .append(BaseModel.getChildFields("progress[]", BaseModel.tofieldToString
                        (ProgressModel.class)))
                .toString();
    }

    /**
     * Builds exactly the same text as tofieldSpecialString.
     */
    @Override
    public String tofieldString() {
        StringBuilder builder = getStringBuilder();
        builder.setLength(0);
        return builder.append("title,")
                .append(BaseModel.getChildFields("waybill", BaseModel.tofieldToString(WaybillModel.class)))
                .append(",")
                .append(BaseModel.getChildFields("current_progress", BaseModel.tofieldToString
                        (ProgressModel.class)))
                .append(",")
                .append(BaseModel.getChildFields("progress[]", BaseModel.tofieldToString
                        (ProgressModel.class)))
                .toString();
    }

    /**
     * The order title, waybill, current_progress, progress must match the Parcel constructor.
     * current_progress is written with flags 0, while waybill receives the caller's flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.waybill, flags);
        dest.writeParcelable(this.current_progress, 0);
        // writeTypedList writes each element's data without a class name, so the constructor must
        // rebuild the elements with ProgressModel.CREATOR.
        dest.writeTypedList(this.progress);
    }

    public OrderProgressModel() {
    }

    protected OrderProgressModel(Parcel in) {
        this.title = in.readString();
        this.waybill = in.readParcelable(WaybillModel.class.getClassLoader());
        this.current_progress = in.readParcelable(ProgressModel.class.getClassLoader());
        // A list written as null comes back null here, and getProgress then turns it into an empty
        // list.
        this.progress = in.createTypedArrayList(ProgressModel.CREATOR);
    }

    public static final Parcelable.Creator<OrderProgressModel> CREATOR = new Parcelable.Creator<OrderProgressModel>() {
        @Override
        public OrderProgressModel createFromParcel(Parcel source) {
            return new OrderProgressModel(source);
        }

        @Override
        public OrderProgressModel[] newArray(int size) {
            return new OrderProgressModel[size];
        }
    };
}
