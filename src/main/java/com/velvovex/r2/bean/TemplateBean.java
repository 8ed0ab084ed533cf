/*
 * Describes a template: an id, a list of TempleteComponentBean components, background width and
 * height, and a minimum version, parcelled in that order. Each instance also carries a public
 * RxJava PublishSubject typed to TemplateBean; the field initializer creates it and it is not
 * written to the Parcel. The component list goes through writeList and readList, which store each
 * element's class alongside its data, unlike the typed-list calls used for the stamp lists.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

/**
 * function：模板bean
 */
public class TemplateBean implements Parcelable {
    private int id;
    private List<TempleteComponentBean> components;
    private int bgWidth;
    private int bgHeight;
    private int minVersion;
    /**
     * Created fresh for every instance, including one rebuilt from a Parcel, so subscribers of one
     * instance receive nothing emitted on a copy made through CREATOR. A PublishSubject delivers
     * only items emitted after a subscription is made.
     */
    public PublishSubject<TemplateBean> subject = PublishSubject.create();

    public TemplateBean() {
    }

    protected TemplateBean(Parcel in) {
        this.id = in.readInt();
        // readList fills an existing list, so one is allocated first. The result is therefore an
        // ArrayList, whatever list type was written.
        this.components = new ArrayList<TempleteComponentBean>();
        // The class loader lets readList resolve the component class names that writeList stored.
        in.readList(this.components, TempleteComponentBean.class.getClassLoader());
        this.bgWidth = in.readInt();
        this.bgHeight = in.readInt();
        this.minVersion = in.readInt();
    }

    public int getBgHeight() {
        return bgHeight;
    }

    public void setBgHeight(int bgHeight) {
        this.bgHeight = bgHeight;
    }

    public int getBgWidth() {
        return bgWidth;
    }

    public void setBgWidth(int bgWidth) {
        this.bgWidth = bgWidth;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<TempleteComponentBean> getComponents() {
        return components;
    }

    public void setComponents(List<TempleteComponentBean> components) {
        this.components = components;
    }

    @Override
    public String toString() {
        return "TemplateBean{" +
                "id=" + id +
                ", components=" + components +
                ", bgWidth=" + bgWidth +
                ", bgHeight=" + bgHeight +
                ", minVersion=" + minVersion +
                ", subject=" + subject +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeList(this.components);
        dest.writeInt(this.bgWidth);
        dest.writeInt(this.bgHeight);
        dest.writeInt(this.minVersion);
    }

    public static final Creator<TemplateBean> CREATOR = new Creator<TemplateBean>() {
        @Override
        public TemplateBean createFromParcel(Parcel source) {
            return new TemplateBean(source);
        }

        @Override
        public TemplateBean[] newArray(int size) {
            return new TemplateBean[size];
        }
    };
}
