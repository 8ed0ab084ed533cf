package com.cytevan.core.business_center.factorys;

import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;

/**
 * The recruitment slot under an author (opus, topic, article): the author's own recruitment entry
 * (a recruiter's company or a job seeker's resume), or else the recommendation to look for jobs.
 */
public final class RecruitmentSlotUtil {

    private RecruitmentSlotUtil() {
    }

    /**
     * True when the author is an active recruiter with a company, or an active job seeker with a
     * resume.
     */
    public static boolean showPersonalInfo(UserModel user) {
        if (user == null) {
            return false;
        }
        RecruitmentRelatedModel related = user.getRecruitment_related();
        if (!related.is_active()) {
            return false;
        }
        if (related.getIdentity() == RecruitmentRelatedModel.IDENTITY_RECRUITER) {
            return !related.getCompanies().isEmpty();
        }
        return related.getIdentity() == RecruitmentRelatedModel.IDENTITY_APPLICANT && related.getResume() != null;
    }

    /**
     * True when the author has no entry of their own but the server asks to recommend the job
     * service under them.
     */
    public static boolean showRecommendRecruitmentInfo(UserModel user) {
        return user != null && !showPersonalInfo(user) && user.getRecruitment_related().isDisplay_recommend();
    }

    /**
     * The text of the recommendation slot.
     */
    public static String combineRecommendInfo(UserModel user) {
        String nickname = user == null ? "" : user.getNickname();
        return nickname + "推荐：美甲人都在这里找工作、招人";
    }
}
