/*
 * Carries one answer (its author, text, praise state and count, and id) and copies itself through
 * an Android Parcel. If no user is set, getUser creates and keeps an empty UserModel, so callers
 * always get an object and changes made through it stay on this answer. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.support.utils.XTextUtil;

public class AnswerEntityModel implements Parcelable {
    private UserModel user;
    private String content;
    private boolean praised;
    private int praise_count;
    private String answer_id;

    public String getAnswer_id() {
        return XTextUtil.isEmpty(answer_id, "");
    }

    public String getContent() {
        return XTextUtil.isEmpty(content, "");
    }

    public int getPraise_count() {
        return praise_count;
    }

    public UserModel getUser() {
        // The new object is stored, so a second call returns the same instance instead of another
        // empty one.
        if (user == null) {
            user = new UserModel();
        }
        return user;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null user is written as a null marker and read back as null; getUser then replaces it
        // with an empty UserModel on first access.
        dest.writeParcelable(this.user, 0);
        dest.writeString(this.content);
        // praised is written as a single byte, 1 or 0, and is decoded as true for any nonzero
        // value.
        dest.writeByte(this.praised ? (byte) 1 : (byte) 0);
        dest.writeInt(this.praise_count);
        dest.writeString(this.answer_id);
    }

    public AnswerEntityModel() {
    }

    protected AnswerEntityModel(Parcel in) {
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.content = in.readString();
        this.praised = in.readByte() != 0;
        this.praise_count = in.readInt();
        this.answer_id = in.readString();
    }

    public static final Parcelable.Creator<AnswerEntityModel> CREATOR = new Parcelable.Creator<AnswerEntityModel>() {
        @Override
        public AnswerEntityModel createFromParcel(Parcel source) {
            return new AnswerEntityModel(source);
        }

        @Override
        public AnswerEntityModel[] newArray(int size) {
            return new AnswerEntityModel[size];
        }
    };
}
