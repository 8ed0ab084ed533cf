/*
 * Wraps each activity list entry as a type tag plus one payload: a company, a resume, an ad or a
 * privilege card. The empty item has no payload. There are two type levels: coarse item types, set
 * by the build methods, and finer view types. toViewType derives a view type from the payload, and
 * toItemType maps a view type back to its item type. The adapter uses view types for recycling,
 * and the view factory uses toItemType to choose the holder family.
 */
package com.cytevan.job.view.adapter.activity;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.model.PrivilegeCardActivityModel;

public class ActivityDataItem {
    /**
     * Company view types fall in the 100000 range and resume view types in the 200000 range.
     */
    public static final int ITEM_TYPE_COMPANY = 100000;
    public static final int ITEM_TYPE_RESUME = 200000;
    public static final int ITEM_TYPE_AD_SENSE = 300000;
    public static final int VIEW_TYPE_COMPANY_NONE_JOB = 100100;
    public static final int VIEW_TYPE_COMPANY_ONLY_ONE_JOB = 100200;
    public static final int VIEW_TYPE_COMPANY_MORE_THEN_ONE_JOB = 100300;
    public static final int VIEW_TYPE_RESUME_HAS_IMAGES = 200100;
    public static final int VIEW_TYPE_RESUME_NO_IMAGES = 200200;
    /**
     * Ad view types are the String hash codes of the ad type names; for example "A1".hashCode() is
     * 65 * 31 + 49 = 2064. The hashes of "A1" to "A5" are therefore 2064 to 2068, which match none
     * of the other constants.
     */
    public static final int VIEW_TYPE_AD_A1_HASH = "A1".hashCode();
    public static final int VIEW_TYPE_AD_A2_HASH = "A2".hashCode();
    public static final int VIEW_TYPE_AD_A3_HASH = "A3".hashCode();
    public static final int VIEW_TYPE_AD_A4_HASH = "A4".hashCode();
    public static final int VIEW_TYPE_AD_A5_HASH = "A5".hashCode();
    /**
     * The empty item has no separate view type: toViewType returns 40000 and toItemType passes it
     * through unchanged.
     */
    public static final int ITEM_TYPE_EMPTY_VIEW = 40000;
    public static final int ITEM_TYPE_PRIVILEGE_CARD = 50000;
    public static final int VIEW_TYPE_PRIVILEGE_CARD = 300200;

    /**
     * Each build method sets this tag together with only the matching payload field, and leaves
     * the other payloads null.
     */
    public int type;

    public CompanyModel company;
    public ResumeModel resume;
    public PrivilegeCardActivityModel privilegeCardActivityModel;

    public PrivilegeCardActivityModel getPrivilegeCardActivityModel() {
        return privilegeCardActivityModel;
    }

    public AdSenseModel adSense;

    public static ActivityDataItem buildEmptyItem() {
        ActivityDataItem item = new ActivityDataItem();
        item.type = ITEM_TYPE_EMPTY_VIEW;
        return item;
    }

    public static ActivityDataItem buildItem(@NonNull CompanyModel company) {
        ActivityDataItem item = new ActivityDataItem();
        item.company = company;
        item.type = ITEM_TYPE_COMPANY;
        return item;
    }

    public static ActivityDataItem buildItem(@NonNull ResumeModel resume) {
        ActivityDataItem item = new ActivityDataItem();
        item.resume = resume;
        item.type = ITEM_TYPE_RESUME;
        return item;
    }

    public static ActivityDataItem buildPrivilegeCardItem(@NonNull PrivilegeCardActivityModel model) {
        ActivityDataItem item = new ActivityDataItem();
        item.privilegeCardActivityModel = model;
        item.type = ITEM_TYPE_PRIVILEGE_CARD;
        return item;
    }

    public static ActivityDataItem buildItem(@NonNull AdSenseModel adSense) {
        ActivityDataItem item = new ActivityDataItem();
        item.adSense = adSense;
        item.type = ITEM_TYPE_AD_SENSE;
        return item;
    }

    /**
     * Maps a view type back to its item type: 100200 gives 100000, "A3".hashCode() gives 300000,
     * and 300200 gives 50000. Any other value is returned unchanged, so 40000 and the item types
     * that toViewType falls back to map to themselves.
     */
    public static int toItemType(int type) {
        if (type == VIEW_TYPE_COMPANY_NONE_JOB
                || type == VIEW_TYPE_COMPANY_ONLY_ONE_JOB
                || type == VIEW_TYPE_COMPANY_MORE_THEN_ONE_JOB) {
            return ITEM_TYPE_COMPANY;
        } else if (type == VIEW_TYPE_RESUME_NO_IMAGES
                || type == VIEW_TYPE_RESUME_HAS_IMAGES) {
            return ITEM_TYPE_RESUME;
        } else if (type == VIEW_TYPE_AD_A1_HASH ||
                type == VIEW_TYPE_AD_A2_HASH ||
                type == VIEW_TYPE_AD_A3_HASH ||
                type == VIEW_TYPE_AD_A4_HASH ||
                type == VIEW_TYPE_AD_A5_HASH) {
            return ITEM_TYPE_AD_SENSE;
        } else if (type == VIEW_TYPE_PRIVILEGE_CARD) {
            return ITEM_TYPE_PRIVILEGE_CARD;
        } else {
            return type;
        }
    }

    /**
     * Returns the item's own type when its payload is missing or its ad type is unknown. For
     * example, an ad typed "A9" yields 300000.
     */
    public static int toViewType(ActivityDataItem item) {
        switch (item.type) {
            case ITEM_TYPE_COMPANY:
                if (item.company != null) {
                    // A company whose job list is empty gets the no-job view type; one job gives
                    // 100200, and two or more give 100300.
                    if (XUtil.isEmpty(item.company.getJobs())) {
                        return VIEW_TYPE_COMPANY_NONE_JOB;
                    } else if (item.company.getJobs().size() == 1) {
                        return VIEW_TYPE_COMPANY_ONLY_ONE_JOB;
                    } else {
                        return VIEW_TYPE_COMPANY_MORE_THEN_ONE_JOB;
                    }
                }
                break;

            case ITEM_TYPE_RESUME:
                if (item.resume != null) {
                    // Resumes are split only by whether getAllImages() has any entries.
                    if (XUtil.isEmpty(item.resume.getAllImages())) {
                        return VIEW_TYPE_RESUME_NO_IMAGES;
                    } else {
                        return VIEW_TYPE_RESUME_HAS_IMAGES;
                    }
                }
                break;

            case ITEM_TYPE_AD_SENSE:
                if (item.adSense != null && XTextUtil.isNotEmpty(item.adSense.getType())) {
                    // Selects the view type by the ad type's hash code, which is why the ad
                    // constants are hashes and not strings.
                    if (item.adSense.getType().hashCode() == VIEW_TYPE_AD_A1_HASH) {
                        return VIEW_TYPE_AD_A1_HASH;
                    }else  if (item.adSense.getType().hashCode() == VIEW_TYPE_AD_A2_HASH) {
                        return VIEW_TYPE_AD_A2_HASH;
                    } else if (item.adSense.getType().hashCode() == VIEW_TYPE_AD_A3_HASH) {
                        return VIEW_TYPE_AD_A3_HASH;
                    } else if (item.adSense.getType().hashCode() == VIEW_TYPE_AD_A4_HASH) {
                        return VIEW_TYPE_AD_A4_HASH;
                    } else if (item.adSense.getType().hashCode() == VIEW_TYPE_AD_A5_HASH) {
                        return VIEW_TYPE_AD_A5_HASH;
                    }
                }
                break;
            case ITEM_TYPE_PRIVILEGE_CARD:
                if (item.privilegeCardActivityModel != null) {
                    return VIEW_TYPE_PRIVILEGE_CARD;
                }
                break;
        }
        return item.type;
    }
}
