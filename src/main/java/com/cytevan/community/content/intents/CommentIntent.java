/*
 * Carries the target of a comment or reply between Android components as a Parcelable: the topic,
 * the comment, the user being replied to and the content type. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.cytevan.community.content.intents;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.community.content.TopicCourseType;

public class CommentIntent implements Parcelable{

    /**
     *  话题 id
     */
    public String topicID;
    /**
     * 评论 id
     */
    public String commentID;
    /**
     * 被回复者名
     */
    public String replyName;
    /**
     * 被回复者 id
     */
    public String replyID;

    /**
     *  话题类型 0:话题，1:公开课 2:文章 3:小视频
     */
    public TopicCourseType type;

    public CommentIntent(String topicID, String commentID, String replyName, String replyID, TopicCourseType type){
        this.topicID = topicID;
        this.commentID = commentID;
        this.replyName = replyName;
        this.replyID = replyID;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicID);
        dest.writeString(this.commentID);
        dest.writeString(this.replyName);
        dest.writeString(this.replyID);
        // The type is written as its enum ordinal, or -1 for null, so reordering or inserting
        // TopicCourseType constants changes what parcels already written decode to.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    protected CommentIntent(Parcel in) {
        this.topicID = in.readString();
        this.commentID = in.readString();
        this.replyName = in.readString();
        this.replyID = in.readString();
        int tmpType = in.readInt();
        // The ordinal is mapped back by index: 2 gives the third constant, and -1 gives null
        // again.
        this.type = tmpType == -1 ? null : TopicCourseType.values()[tmpType];
    }

    public static final Creator<CommentIntent> CREATOR = new Creator<CommentIntent>() {
        @Override
        public CommentIntent createFromParcel(Parcel source) {
            return new CommentIntent(source);
        }

        @Override
        public CommentIntent[] newArray(int size) {
            return new CommentIntent[size];
        }
    };
}
