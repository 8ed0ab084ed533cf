/*
 * Bundles the group a new topic goes into (id, name and icon) with optional picked image paths and
 * a video upload bean, so they can be passed to another component through a Parcel. The public
 * constructor sets only the three group fields, and images and video are assigned afterwards. The
 * Parcel constructor reads the fields back in the same order that writeToParcel writes them.
 */
package com.cytevan.community.content.intents;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.cytevan.community.activitys.CreateTopicActivity;

import java.util.List;

public class CreateTopicIntent implements Parcelable {
    public String groupID;
    public String groupName;
    public String icon;
    public @Nullable List<String> imagePaths;
    public CreateTopicActivity.VideoUploadBean videoUploadBean;

    public CreateTopicIntent(String groupID, String groupName, String icon){
        this.groupID = groupID;
        this.groupName = groupName;
        this.icon = icon;
    }

    /**
     * Returns an intent preset to one fixed group, with no images and no video.
     */
    public static CreateTopicIntent getDefault(){
        return new CreateTopicIntent("12","美甲交流","http://cdn.example/public/upload/photos/2015/08/07/ba11837e1fe2a5b31b5f01506863f41fbxa85M.jpg@240w_80Q");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupID);
        dest.writeString(this.groupName);
        dest.writeString(this.icon);
        // writeStringList accepts a null list, and createStringArrayList then returns null again,
        // so an unset image list stays null after the round trip.
        dest.writeStringList(this.imagePaths);
        // The bean goes through Java serialization, so its class must stay Serializable and its
        // serialized form must stay readable by the cast below.
        dest.writeSerializable(this.videoUploadBean);
    }

    protected CreateTopicIntent(Parcel in) {
        this.groupID = in.readString();
        this.groupName = in.readString();
        this.icon = in.readString();
        this.imagePaths = in.createStringArrayList();
        this.videoUploadBean = (CreateTopicActivity.VideoUploadBean) in.readSerializable();
    }

    public static final Creator<CreateTopicIntent> CREATOR = new Creator<CreateTopicIntent>() {
        @Override
        public CreateTopicIntent createFromParcel(Parcel source) {
            return new CreateTopicIntent(source);
        }

        @Override
        public CreateTopicIntent[] newArray(int size) {
            return new CreateTopicIntent[size];
        }
    };
}
