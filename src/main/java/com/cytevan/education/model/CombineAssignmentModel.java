/*
 * One row of an assignment screen, holding several optional payloads and an int type that says
 * which kind of row it is. Each payload setter also sets type to its matching constant, so the
 * last setter called decides the row kind, and setType can override it directly. Type starts as
 * ASSIGNMENT_DESC_HEADER. The constants are 900 plus an offset, with related kinds sharing a
 * decade.
 */
package com.cytevan.education.model;

import androidx.annotation.IntDef;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.education.LiveLessonAssignmentModel;
import com.cytevan.core.business_center.models.education.LiveLessonReviewModel;
import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.business_center.models.education.YanXiShePeriodAssignmentModel;
import com.cytevan.core.business_center.models.education.YanXiShePeriodReviewModel;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CombineAssignmentModel implements Serializable{
    private String assignmentDesc;
    private String assignmentContent;
    private LiveLessonAssignmentModel liveLessonAssignment;
    private String assignmentId;
    private ImageCollectionModel assignmentImage;
    private LiveLessonReviewModel liveLessonContentReview;
    private LiveLessonReviewModel liveLessonRecordReview;
    /**
     * Stays 910 until a payload setter or setType changes it; the constructor does not touch it.
     */
    private int type = ASSIGNMENT_DESC_HEADER;
    private TeacherModel teacherProfile;
    private boolean noAnyCommentAndRating;

    public static final int DIVIDER = 1000;
    public static final int ASSIGNMENT_DESC_HEADER = 900 + 10;
    /**
     * The offsets group related kinds: 921 sits next to the Yan Xi She assignment kinds 922–924,
     * review recordings are 940/941/942, and review comments are 950/951/952.
     */
    public static final int LIVE_LESSON_ASSIGNMENT = 900 + 21;
    public static final int TEACHER_PROFILE = 900 + 30;
    public static final int LIVE_LESSON_REVIEW_RECORDING = 900 + 40;
    public static final int LIVE_LESSON_REVIEW_COMMENT = 900 + 50;
    public static final int SOUNDS_RECORDING_BUTTON = 900 + 60;
    public static final int SOUNDS_RECORDING_BUTTON_WITHOUT_DIVIDER = 900 + 61;
    public static final int RATING = 900 + 70;
    public static final int RATING_RESULT = 900 + 80;
    public static final int NO_ANY_COMMENT_AND_RATING = 900 + 90;

    public static final int YAN_XI_SHE_ASSIGNMENT = 900 + 22;
    public static final int YAN_XI_SHE_ASSIGNMENT_IMG = 900 + 23;
    public static final int YAN_XI_SHE_ASSIGNMENT_CONTENT = 900 + 24;
    public static final int YAN_XI_SHE_REVIEW_RECORDING = 900 + 41;
    public static final int YAN_XI_SHE_REVIEW_COMMENT = 900 + 51;

    /**
     * The list leaves out DIVIDER, NO_ANY_COMMENT_AND_RATING and the two FIRST constants, so lint
     * flags them when they are passed to setType.
     */
    @IntDef({ASSIGNMENT_DESC_HEADER, LIVE_LESSON_ASSIGNMENT,TEACHER_PROFILE, LIVE_LESSON_REVIEW_RECORDING
            , LIVE_LESSON_REVIEW_COMMENT,SOUNDS_RECORDING_BUTTON,SOUNDS_RECORDING_BUTTON_WITHOUT_DIVIDER,RATING,RATING_RESULT
            ,YAN_XI_SHE_ASSIGNMENT,YAN_XI_SHE_ASSIGNMENT_IMG,YAN_XI_SHE_ASSIGNMENT_CONTENT,YAN_XI_SHE_REVIEW_RECORDING,YAN_XI_SHE_REVIEW_COMMENT,LIVE_LESSON_ASSIGNMENT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Only the id is set here, so a new instance reports the 910 header type until a payload is
     * set.
     */
    public CombineAssignmentModel(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    public String getAssignmentDesc() {
        return assignmentDesc;
    }

    public void setAssignmentDesc(String assignmentDesc) {
        this.assignmentDesc = assignmentDesc;
        this.type = ASSIGNMENT_DESC_HEADER;
    }

    public LiveLessonAssignmentModel getLiveLessonAssignment() {
        return liveLessonAssignment;
    }

    public void setLiveLessonAssignment(LiveLessonAssignmentModel liveLessonAssignment) {
        this.liveLessonAssignment = liveLessonAssignment;
        this.type = LIVE_LESSON_ASSIGNMENT;
    }

    public ImageCollectionModel getAssignmentImage() {
        return assignmentImage;
    }

    public void setAssignmentImage(ImageCollectionModel assignmentImage) {
        this.assignmentImage = assignmentImage;
        this.type = YAN_XI_SHE_ASSIGNMENT_IMG;
    }

    public String getAssignmentContent() {
        return assignmentContent;
    }

    public void setAssignmentContent(String assignmentContent) {
        this.assignmentContent = assignmentContent;
        this.type = YAN_XI_SHE_ASSIGNMENT_CONTENT;
    }

    public String getAssignmentId() {
        return assignmentId;
    }

    /**
     * Unlike the payload setters, this leaves type unchanged.
     */
    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    public LiveLessonReviewModel getLiveLessonContentReview() {
        return liveLessonContentReview;
    }

    /**
     * Content and recording reviews share a model class but have separate fields, and type tells
     * which one this row displays.
     */
    public void setLiveLessonContentReview(LiveLessonReviewModel liveLessonContentReview) {
        this.liveLessonContentReview = liveLessonContentReview;
        this.type = LIVE_LESSON_REVIEW_COMMENT;//点评
    }

    public LiveLessonReviewModel getLiveLessonRecordReview() {
        return liveLessonRecordReview;
    }

    public void setLiveLessonRecordReview(LiveLessonReviewModel liveLessonRecordReview) {
        this.liveLessonRecordReview = liveLessonRecordReview;
        this.type = LIVE_LESSON_REVIEW_RECORDING;//录音点评
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the kind and leaves every payload as it is. Any payload setter called later
     * overwrites this value.
     */
    public void setType(@Type int type) {
        this.type = type;
    }

    private int rating;

    public int getRating() {
        return rating;
    }

    /**
     * rating and ratingResult are separate ints, marked by type 970 and 980 respectively.
     */
    public void setRating(int rating) {
        this.rating = rating;
        this.type = RATING;
    }

    private int ratingResult;

    public int getRatingResult() {
        return ratingResult;
    }

    public void setRatingResult(int ratingResult) {
        this.ratingResult = ratingResult;
        this.type = RATING_RESULT;
    }

    public TeacherModel getTeacherProfile() {
        return teacherProfile;
    }

    public void setTeacherProfile(TeacherModel teacherProfile) {
        this.teacherProfile = teacherProfile;
        this.type = TEACHER_PROFILE;
    }

    public boolean isNoAnyCommentAndRating() {
        return noAnyCommentAndRating;
    }

    /**
     * Passing false still switches the type to 990.
     */
    public void setNoAnyCommentAndRating(boolean noAnyCommentAndRating) {
        this.noAnyCommentAndRating = noAnyCommentAndRating;
        this.type = NO_ANY_COMMENT_AND_RATING;
    }

    private YanXiShePeriodAssignmentModel yanXiShePeriodAssignment;

    public YanXiShePeriodAssignmentModel getYanXiShePeriodAssignment() {
        return yanXiShePeriodAssignment;
    }

    public void setYanXiShePeriodAssignment(YanXiShePeriodAssignmentModel yanXiShePeriodAssignment) {
        this.yanXiShePeriodAssignment = yanXiShePeriodAssignment;
        this.type = YAN_XI_SHE_ASSIGNMENT;
    }

    private YanXiShePeriodReviewModel yanXiSheRecordReview;
    private YanXiShePeriodReviewModel yanXiSheContentReview;

    public YanXiShePeriodReviewModel getYanXiSheRecordReview() {
        return yanXiSheRecordReview;
    }

    public void setYanXiSheRecordReview(YanXiShePeriodReviewModel yanXiSheRecordReview) {
        this.yanXiSheRecordReview = yanXiSheRecordReview;
        this.type = YAN_XI_SHE_REVIEW_RECORDING;//录音点评
    }

    public YanXiShePeriodReviewModel getYanXiSheContentReview() {
        return yanXiSheContentReview;
    }

    public void setYanXiSheContentReview(YanXiShePeriodReviewModel yanXiSheContentReview) {
        this.yanXiSheContentReview = yanXiSheContentReview;
        this.type = YAN_XI_SHE_REVIEW_COMMENT;//点评
    }


    /**
     * Writes the same field as setYanXiSheContentReview and differs only in type (952 instead of
     * 951), so getYanXiSheContentReview returns the review in both cases.
     */
    public void setYanXiSheFirstContentReview(YanXiShePeriodReviewModel yanXiSheContentReview) {
        this.yanXiSheContentReview = yanXiSheContentReview;
        this.type = YAN_XI_SHE_FIRST_REVIEW_COMMENT;//点评
    }

    public static final int YAN_XI_SHE_FIRST_REVIEW_COMMENT = 900 + 52;
    public static final int YAN_XI_SHE_FIRST_REVIEW_RECORDING = 900 + 42;

    /**
     * Shares the recording-review field with setYanXiSheRecordReview; only the type differs, 942
     * instead of 941.
     */
    public void setYanXiSheFirstRecordReview(YanXiShePeriodReviewModel yanXiSheRecordReview) {
        this.yanXiSheRecordReview = yanXiSheRecordReview;
        this.type = YAN_XI_SHE_FIRST_REVIEW_RECORDING;//录音点评
    }
}
