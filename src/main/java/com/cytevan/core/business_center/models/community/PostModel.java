/*
 * Holds one community post as Gson reads it from JSON, and overrides BaseModel's tofieldString and
 * tofieldSpecialString to supply the field lists to request. Several getters are lazy: the first
 * call stores a new empty object, a list or a fallback cover in the field. Later calls and later
 * edits then see that same instance. The three field-list variants differ in which cover key they
 * request, whether the cover size comes from XScreenUtil.getMAXWidth, and which author fields they
 * include.
 */
package com.cytevan.core.business_center.models.community;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class PostModel extends BaseModel{
    /**
     * 审核中
     */
    public static final int STATUS_IN_REVIEW = -2;
    /**
     * Status values are compared against the raw status field; nothing here checks that status is
     * one of these two constants.
     */
    public static final int STATUS_NORMAL = 1;

    @Nullable
    public String title;
    @Nullable
    public String summary;
    @Nullable
    public int view_count;
    /**
     * Gson reads either commentCount or comment_count from JSON and writes commentCount when
     * serializing; course_id and front_cover below follow the same pattern.
     */
    @SerializedName(
            alternate = {"comment_count"},
            value = "commentCount"
    )
    @Nullable
    public int comment_count;
    @SerializedName(
            alternate = {"course_id"},
            value = "courseId"
    )
    @Nullable
    public String course_id;
    @Nullable
    public long create_time;
    @Nullable
    public double latest_response_time;
    @Nullable
    public String topic_id;
    @Nullable
    public int status;
    @Nullable
    public List<ImageCollectionModel> images;

    @Nullable
    public UserModel author;
    @SerializedName(
            alternate = {"front_cover"},
            value = "frontCover"
    )
    @Nullable
    public ImageCollectionModel front_cover;
    /**
     * Raw cover from the server; getFront_cover uses it when front_cover is absent.
     */
    @Nullable
    public ImageCollectionModel cover;

    @Nullable
    public String app_route;

    public PostModel(){
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public UserModel getAuthor() {
        if(author == null)author = new UserModel();
        return author;
    }

    /**
     * Clamps negative counts to zero, so a stored -3 reads as 0 while 5 stays 5.
     */
    public int getComment_count() {
        return comment_count < 0 ? 0 : comment_count;
    }

    /**
     * Passes "0" rather than "" as the default argument to XTextUtil.isEmpty, as getTopic_id also
     * does.
     */
    public String getCourse_id() {
        return XTextUtil.isEmpty(course_id, "0");
    }

    public long getCreate_time() {
        return create_time;
    }

    /**
     * The chosen fallback is written into front_cover on first use, so a later setCover has no
     * effect on what this returns; call setFront_cover to change it.
     */
    public ImageCollectionModel getFront_cover() {
        if(front_cover == null){
            if(this.cover!=null){
                front_cover = this.cover;
            }else{
                front_cover = new ImageCollectionModel();
            }
        }
        return front_cover;
    }

    public List<ImageCollectionModel> getImages() {
        if(images == null)images = new ArrayList<>();
        return images;
    }

    public double getLatest_response_time() {
        return latest_response_time;
    }

    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return XTextUtil.isEmpty(summary, "");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public String getTopic_id() {
        return XTextUtil.isEmpty(topic_id, "0");
    }

    public int getView_count() {
        return view_count;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setAuthor(UserModel author) {
        this.author = author;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCover(ImageCollectionModel cover) {
        this.cover = cover;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setFront_cover(ImageCollectionModel front_cover) {
        this.front_cover = front_cover;
    }

    public void setImages(List<ImageCollectionModel> images) {
        this.images = images;
    }

    public void setLatest_response_time(double latest_response_time) {
        this.latest_response_time = latest_response_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    @Override
    public String tofieldSpecialString() {
        // Uses a fixed 640 cover size and an explicit author field list, and unlike tofieldString
        // also requests latest_response_time.
        return this.getStringBuilder().append("title,summary,cover.m(640|webp),view_count,status,comment_count,create_time,latest_response_time,app_route")
                .append(",").append(getChildFields("author", "uid,nickname,verified_type,avatar.m(160|webp)"))
                .append(",").append(getChildFields("images[]", "m(640|webp),")).toString();
    }

    @Override
    public String tofieldString() {
        // Cover size follows XScreenUtil.getMAXWidth at call time, and the author fields come from
        // UserModel's special field list.
        return this.getStringBuilder().append("title,summary,status,cover.m("+ XScreenUtil.getMAXWidth() +"|webp),view_count,comment_count,create_time,app_route")
                .append(",").append(getChildFields("author", tofieldToSpecialString(UserModel.class)))
                .append(",").append(getChildFields("images[]", "m(640|webp),"))
                .toString();
    }

    /**
     * Requests front_cover instead of cover and drops app_route, but otherwise matches
     * tofieldString with latest_response_time added.
     */
    public String togerenalfieldString() {
        return this.getStringBuilder().append("title,summary,status,front_cover.m("+ XScreenUtil.getMAXWidth() +"|webp),view_count,comment_count,create_time,latest_response_time")
                .append(",").append(getChildFields("author", tofieldToSpecialString(UserModel.class)))
                .append(",").append(getChildFields("images[]", "m(640|webp),"))
                .toString();
    }
}
