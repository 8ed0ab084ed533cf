/*
 * Holds one piece of homework for a course: its author, text content, cover and preview images,
 * creation time, status and an optional review. Getters for object fields create and store empty
 * instances when the field is null, while getCourse_id and getHomework_id return the raw value.
 * hasReview reports whether a review exists, so it must be asked before getReview, which fills the
 * field itself. The field-list methods combine the child specs of cover and author, and in
 * tofieldString also preview_image and review, with the scalar names.
 */
package com.cytevan.core.business_center.models.community;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ReviewModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class HomeworkModel extends BaseModel {
    UserModel author;
    String content;
    @Nullable
    public ReviewModel review;
    String course_id;//课程ID
    double create_time;//作业发布时间
    ImageCollectionModel cover;
    String homework_id;//作业ID
    ImageCollectionModel preview_image;//作业预览图
    int status;//作业状态


    public UserModel getAuthor() {
        if(author == null) author = new UserModel();
        return author;
    }

    public String getContent() {
        return XTextUtil.isEmpty(content,"");
    }

    /**
     * Returns the field as is with no fallback, so the result can be null.
     */
    public String getCourse_id() {
        return course_id;
    }

    public ImageCollectionModel getCover() {
        if(cover == null) cover = new ImageCollectionModel();
        return cover;
    }

    public double getCreate_time() {
        return create_time;
    }

    /**
     * Like getCourse_id, null passes straight through.
     */
    public String getHomework_id() {
        return homework_id;
    }

    public ImageCollectionModel getPreview_image() {
        if(preview_image == null) preview_image = new ImageCollectionModel();
        return preview_image;
    }

    public ReviewModel getReview() {
        // Creates and stores an empty ReviewModel when none exists, which makes every later
        // hasReview call return true. Code that needs to know whether a real review arrived must
        // call hasReview first.
        if (review == null) review = new ReviewModel();
        return review;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Tests the raw field rather than calling getReview. It stays false only while nothing has set
     * review and getReview has not yet run.
     */
    public boolean hasReview() {
        return review != null;
    }

    public void setAuthor(UserModel author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCover(ImageCollectionModel cover) {
        this.cover = cover;
    }

    public void setCreate_time(double create_time) {
        this.create_time = create_time;
    }

    public void setHomework_id(String homework_id) {
        this.homework_id = homework_id;
    }

    public void setPreview_image(ImageCollectionModel preview_image) {
        this.preview_image = preview_image;
    }

    public void setReview(ReviewModel review) {
        this.review = review;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String tofieldSpecialString() {
        // Requests only the cover and author child specs, leaving out preview_image, review and
        // all the scalar names that tofieldString lists.
        return getStringBuilder().append(getChildFields("cover",tofieldToSpecialString(ImageCollectionModel.class)))
                .append(",")
                .append(getChildFields("author",tofieldToSpecialString(UserModel.class)))
                .append(",")
                .toString();
    }

    @Override
    public String tofieldString() {
        return getStringBuilder().append(getChildFields("cover",tofieldToSpecialString(ImageCollectionModel.class)))
                .append(",")
                .append(getChildFields("preview_image",tofieldToSpecialString(ImageCollectionModel.class)))
                .append(",")
                .append(getChildFields("author",tofieldToSpecialString(UserModel.class)))
                .append(",")
                .append(getChildFields("review",tofieldToSpecialString(ReviewModel.class)))
                .append(",")
                .append("homework_id,create_time,content,course_id")
                .toString();
    }
}
