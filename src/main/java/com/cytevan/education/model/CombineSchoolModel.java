/*
 * One row of a school detail list. The type enum is passed in at construction, and the overloaded
 * constructor chosen decides which single payload is filled. Setters change only their own field,
 * so type and payload can drift apart if set separately. A static helper scans a list of rows to
 * find whether the school is signed.
 */
package com.cytevan.education.model;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.community.VideoModel;
import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.models.education.SchoolModel;

import java.io.Serializable;
import java.util.List;

public class CombineSchoolModel implements Serializable{
    public static final String TAG = "CombineSchoolModel";
    private SchoolModel schoolModel;
    private String title;
    private LessonModel lesson;
    private boolean isCommentEmpty;
    private VideoModel video;
    private CommentModel comment;

    /**
     * The constructors take the kind from the caller rather than deriving it from the payload, so
     * the two can disagree.
     */
    private Type type;
    public enum Type {
        SignSchoolHeader, NotSignSchoolHeader, TeacherHeader,Title,Lesson,
        Comment,CommentEmpty,Video
    }

    public CombineSchoolModel(SchoolModel schoolModel, Type type) {
        this.schoolModel = schoolModel;
        this.type = type;
    }
    public CombineSchoolModel(String title, Type type) {
        this.title = title;
        this.type = type;
    }
    public CombineSchoolModel(LessonModel lesson, Type type) {
        this.lesson = lesson;
        this.type = type;
    }

    /**
     * The only constructor that fills isCommentEmpty; every other row leaves it false.
     */
    public CombineSchoolModel(boolean isCommentEmpty, Type type) {
        this.isCommentEmpty = isCommentEmpty;
        this.type = type;
    }

    /**
     * Picked by overload resolution on the argument's static type. Passing a literal null is
     * ambiguous across these constructors and needs a cast.
     */
    public CombineSchoolModel(VideoModel video, Type type) {
        this.video = video;
        this.type = type;
    }

    public CombineSchoolModel(CommentModel comment, Type type) {
        this.comment = comment;
        this.type = type;
    }

    public SchoolModel getSchoolModel() {
        return schoolModel;
    }

    public void setSchoolModel(SchoolModel schoolModel) {
        this.schoolModel = schoolModel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LessonModel getLesson() {
        return lesson;
    }

    public void setLesson(LessonModel lesson) {
        this.lesson = lesson;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Returns the signed flag of the first row that has a non-null school, ignoring any later
     * ones. An empty list, or one with no school rows, gives false, and a null list throws
     * NullPointerException. For example, [Title row, header row with a signed school] gives true.
     */
    public static boolean isSchoolSigned(List<CombineSchoolModel> combineModels) {
        for (CombineSchoolModel combineModel : combineModels) {
            if (combineModel.getSchoolModel() != null){
                return combineModel.getSchoolModel().isSigned();
            }
        }
        return false;
    }

    public boolean isCommentEmpty() {
        return isCommentEmpty;
    }

    public void setCommentEmpty(boolean commentEmpty) {
        isCommentEmpty = commentEmpty;
    }

    public VideoModel getVideo() {
        return video;
    }

    public void setVideo(VideoModel video) {
        this.video = video;
    }

    public CommentModel getComment() {
        return comment;
    }

    public void setComment(CommentModel comment) {
        this.comment = comment;
    }
}
