/*
 * Holds one period assignment for IAssignmentModel, shaped like LiveLessonAssignmentModel, but its
 * reviews are YanXiShePeriodReviewModel entries. The string getters pass their fields through
 * XTextUtil.isEmpty with "" as the fallback argument. The lists are created on first access, while
 * the user is returned as stored.
 */
package com.cytevan.core.business_center.models.education;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A student's assignment: its text and images, who handed it in and when (epoch seconds), and the
 * teachers' reviews of it.
 */
public class YanXiShePeriodAssignmentModel extends BaseModel implements IAssignmentModel, Serializable {

    private String id;
    private String lesson_id;
    private String content;
    /**
     * Public, so it can be read or set directly as well as through getCreate_time.
     */
    public long create_time;
    private List<ImageCollectionModel> images;
    private List<YanXiShePeriodReviewModel> reviews;
    private UserModel user;

    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }

    public String getLesson_id() {
        return XTextUtil.isEmpty(lesson_id, "");
    }

    public String getContent() {
        return XTextUtil.isEmpty(content, "");
    }

    public long getCreate_time() {
        return create_time;
    }

    /** Never null. */
    public List<ImageCollectionModel> getImages() {
        // The created list is stored, so items added through the getter persist; getReviews works
        // the same way.
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    /** Never null. */
    public List<YanXiShePeriodReviewModel> getReviews() {
        if (reviews == null) {
            reviews = new ArrayList<>();
        }
        return reviews;
    }

    /**
     * Not guarded, so this returns null when no user came with the assignment.
     */
    public UserModel getUser() {
        return user;
    }

    @Override
    public String tofieldString() {
        // A flat list that names images, reviews and user without their nested fields.
        return "id,lesson_id,content,create_time,images,reviews,user";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
