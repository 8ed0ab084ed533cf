/*
 * Describes a titled group of selectable tags, with a limit on how many may be checked at once.
 * Instances are built through constructors. Both field-spec methods give the same list: the tag
 * names nested under tags[], followed by title and desc.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class PhotoTagModel extends BaseModel implements Serializable {

    /**
     * A single tag text. Its field spec is just "name", and it has a constructor only, with no
     * no-argument form.
     */
    public static class TagText extends BaseModel{
        public TagText(String name) {
            this.name = name;
        }

        public String name;

        @Override
        public String tofieldSpecialString() {
            return getStringBuilder().append("name").toString();
        }

        @Override
        public String tofieldString() {
            return getStringBuilder().append("name").toString();
        }
    }

    /**
     * Leaves maxCheckedLimit at 0. getMaxCheckedLimit reports that as 1.
     */
    public PhotoTagModel(String title, String desc, List<TagText> tags) {
        this.title = title;
        this.desc = desc;
        this.tags = tags;
    }

    public PhotoTagModel(String title, String desc, List<TagText> tags,int maxCheckedLimit) {
        this.title = title;
        this.desc = desc;
        this.tags = tags;
        this.maxCheckedLimit = maxCheckedLimit;
    }

    public String title;
    public String desc;
    public List<TagText> tags;
    /**
     * 0 means "not set". The getter turns it into a limit of 1.
     */
    public int maxCheckedLimit;

    @Override
    public String tofieldSpecialString() {
        // Each tag is requested with TagText's full list (name), and after that title and desc.
        return getStringBuilder().append(getChildFields("tags[]",tofieldToString(TagText.class))).append(",")
                .append("title,desc").toString();
    }

    @Override
    public String tofieldString() {
        return getStringBuilder().append(getChildFields("tags[]",tofieldToString(TagText.class))).append(",")
                .append("title,desc").toString();
    }

    public String getDesc() {
        return desc;

    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<TagText> getTags() {
        return tags;
    }

    public void setTags(List<TagText> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMaxCheckedLimit() {
        // Worked case: a stored 0 reads as 1, and a stored 3 reads as 3. Negative values pass
        // through unchanged.
        return maxCheckedLimit == 0 ? 1 : maxCheckedLimit;
    }

    public void setMaxCheckedLimit(int maxCheckedLimit) {
        // Stores the value exactly, including 0. Reads still go through the 0-to-1 mapping in the
        // getter.
        this.maxCheckedLimit = maxCheckedLimit;
    }

    /**
     * Stores 1 in place of 0, so the field itself is never 0 after this call. Any other value,
     * including a negative one, is stored as given.
     */
    public void setMaxCheckedLimited(int maxCheckedLimit) {
        if (maxCheckedLimit == 0){
            this.maxCheckedLimit = 1;
        } else {
            this.maxCheckedLimit = maxCheckedLimit;
        }
    }
}
