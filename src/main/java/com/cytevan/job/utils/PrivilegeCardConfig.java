/*
 * Maps a privilege card's string code to the description, instructions, drawable background,
 * button text color and help texts shown for it, and decides expiry, the button label and whether
 * a code is claimed as an applicant or recruiter card. Each lookup is a switch over the same job_
 * and resume_ codes, with a default branch for any other code, so a new code needs a case in every
 * switch. getBackground and getReceiveText take a validity flag of the kind isCardValid computes.
 */
package com.cytevan.job.utils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.job.R;
import com.cytevan.job.model.PrivilegeCardActivityModel;

/**
 * Holds only static constants and static lookups, so it is used without an instance.
 */
public final class PrivilegeCardConfig {
    /**
     * Receive states passed to getReceiveText; only CARD_NOT_RECEIVED is tested there, so any
     * other int counts as received.
     */
    public static final int CARD_HAS_RECEIVED = 1;
    public static final int CARD_NOT_RECEIVED = 0;

    /**
     * 招聘者领取的特权卡类型
     */
    public static final int CARD_FOR_RECRUITER = 11;

    /**
     * 求职者领取的特权卡类型
     */
    public static final int CARD_FOR_APPLICANT = 12;

    /**
     * 求职者活动code
     */
    public static final String[] CODE_LIST_ACTIVITY_APPLICANT = {
            "resume_sticky",
            "resume_assistant",
    };

    /**
     * 招聘活动code
     */
    public static final String[] CODE_LIST_ACTIVITY_FOR_RECRUITER = {
            "job_sticky",
            "job_refresh_update_time",
            "job_assistant",
    };

    /**
     * 无身份特权卡code
     */
    public static final String[] CODE_LIST_ACTIVITY_FOR_NONE_IDENTITY = {
            "resume_sticky",
            "resume_assistant",
            "job_sticky",
            "job_refresh_update_time",
            "job_assistant"
    };

    //region 描述

    /**
     * 获取特权卡描述
     * @param specialCode 特权卡Code
     * @return 特权卡描述
     */
    public static String getDesc(String specialCode) {
        // A null code returns an empty string here, whereas the other switch-based lookups hand
        // the code straight to a String switch, which throws NullPointerException on null.
        if (specialCode == null) {
            return "";
        }

        // Known codes get a fixed description; an unrecognised code such as "job_other" falls to
        // the generic default text rather than an empty string.
        switch (specialCode) {
            case "job_sticky":
                return "让你的职位排在Top位置的招聘神器";
            case "job_sms":
                return "向同城正在求职的美甲师推荐你的职位";
            case "job_refresh_update_time":
                return "刷新职位，排名升至第一";
            case "job_assistant":
                return "让你的职位在app内获得更多曝光";
            case "job_recommend_resume":
                return "官方推荐员工特权";
            case "job_session":
                return "参与首页招聘专场特权";
            case "job_custom":
                return "为你量身定做的专属招聘服务";
            case "resume_sticky":
                return "让你的简历排在Top位置的求职神器";
            case "resume_sms":
                return "向同城正在着招聘的店主推荐简历";
            case "resume_refresh_update_time":
                return "刷新简历，排名升至第一";
            case "resume_assistant":
                return "让你的简历在app内获得更多曝光";
            case "resume_recommend_job":
                return "官方推荐职位特权";
            case "resume_session":
                return "参与首页求职专场特权";
            case "resume_custom":
                return "为你量身定做的专属求职服务";
            default:
                return "招聘求职特权卡";
        }
    }
    //endregion

    //region 功能说明

    /**
     * 特权卡功能说明
     */
    public static String getInstructions(String specialCode) {
        // specialCode must be non-null, because a String switch on null throws
        // NullPointerException; unknown codes get a generic line.
        switch (specialCode) {
            case "job_sticky":
                return "一键置顶，黄金top广告位展示你的职位";
            case "job_sms":
                return "App内简历不够看？每天向同城40位正在求职的美甲师短信推荐职位";
            case "job_refresh_update_time":
                return " 刷新职位，排名升至第一";
            case "job_assistant":
                return "每天向app内同城的40位美甲师推荐你的职位";
            case "job_recommend_resume":
                return "指尖汇为你推荐符合条件的美甲师";
            case "job_session":
                return "持有该卡的用户有资格入选首页招聘专题，获得百万曝光机会";
            case "job_custom":
                return "小聘为你精准打造最合适的招聘方案";
            case "resume_sticky":
                return "一键置顶，黄金top广告位展示你的简历";
            case "resume_refresh_update_time":
                return "刷新简历，排名升至第一";
            case "resume_sms":
                return "职位不够看？每天向同城40位正在招聘的店主短信推荐你的简历";
            case "resume_assistant":
                return "每天向app内同城的40位店主推荐你的简历";
            case "resume_recommend_job":
                return "指尖汇为你推荐符合条件的职位";
            case "resume_session":
                return "持有该卡的用户有资格入选首页求职专题，获得百万曝光机会";
            case "resume_custom":
                return "小聘为你精准打造最合适的求职方案";
            default:
                return "提升招聘求职效率";
        }
    }
    //endregion

    //region 背景
    @DrawableRes
    public static int getBackground(String specialCode, boolean isCardValid) {
        // Only job_sticky, resume_sticky, job_assistant, resume_assistant and
        // job_refresh_update_time choose a separate expired drawable from isCardValid; every other
        // case ignores the flag, e.g. "resume_refresh_update_time" gives bg_2 either way. The job_
        // and resume_ forms of a feature share drawables, and specialCode must be non-null.
        switch (specialCode) {
            case "job_sticky":
                return isCardValid ? R.drawable.img_privilege_card_bg_1 : R.drawable.img_privilege_card_stiky_invalid_bg;
            case "job_sms":
                return R.drawable.img_privilege_card_bg_3;
            case "job_refresh_update_time":
                return isCardValid ? R.drawable.img_privilege_card_bg_2 : R.drawable.img_privilege_card_refresh_invalid_bg;
            case "job_assistant":
                return isCardValid ? R.drawable.img_privilege_card_bg_4 : R.drawable.img_privilege_card_assisitant_invalid_bg;
            case "job_recommend_resume":
                return R.drawable.img_privilege_card_bg_6;
            case "job_session":
                return R.drawable.img_privilege_card_bg_5;
            case "job_custom":
                return R.drawable.img_privilege_card_bg_7;
            case "resume_sticky":
                return isCardValid ? R.drawable.img_privilege_card_bg_1 : R.drawable.img_privilege_card_stiky_invalid_bg;
            case "resume_sms":
                return R.drawable.img_privilege_card_bg_3;
            case "resume_refresh_update_time":
                return R.drawable.img_privilege_card_bg_2;
            case "resume_assistant":
                return isCardValid ? R.drawable.img_privilege_card_bg_4 : R.drawable.img_privilege_card_assisitant_invalid_bg;
            case "resume_recommend_job":
                return R.drawable.img_privilege_card_bg_6;
            case "resume_session":
                return R.drawable.img_privilege_card_bg_5;
            case "resume_custom":
                return R.drawable.img_privilege_card_bg_7;
            default:
                return R.drawable.img_privilege_card_default_bg;
        }
    }
    //endregion

    //region 是否过期
    /**
     * 卡是否未过期
     */
    public static boolean isCardValid(PrivilegeCardActivityModel cardModel) {
        // The card stays valid until the system timestamp passes end_time, so end_time must use
        // the same unit as XTimeUtil.getSystemTimestamp. Example: now 500 and end 500 give diff 0,
        // still valid; now 501 gives 1, expired. A null model throws.
        long diff = XTimeUtil.getSystemTimestamp() - cardModel.getEnd_time();
        return diff <= 0;
    }
    //endregion

    //region 获取按钮的 文案
    public static String getReceiveText(boolean cardIsValid, int receiveType) {
        // Expiry is checked first, so an expired card shows the expired label even if it was
        // already received.
        if (!cardIsValid) {
            return "已过期";
        }
        // Only 0 (CARD_NOT_RECEIVED) shows the claim-now label; 1 or any other value shows the
        // received, go-use label.
        return receiveType == CARD_NOT_RECEIVED ? "立即领取" : "已领取，去使用";
    }
    //endregion

    //region 按钮颜色
    @ColorRes
    public static int getUseButtonTextColor(String specialCode) {
        // Each job_ code and its resume_ counterpart map to the same color, so the tint follows
        // the feature rather than the identity; unknown codes get purple_7582fe. A null code
        // throws.
        switch (specialCode) {
            case "job_sticky":
                return R.color.pink_f76ab4;
            case "job_refresh_update_time":
                return R.color.purple_c783ff;
            case "job_sms":
                return R.color.blue_80a7ff;
            case "job_assistant":
                return R.color.orange_ffa580;
            case "job_recommend_resume":
                return R.color.red_fa7594;
            case "job_session":
                return R.color.green_70c481;
            case "job_custom":
                return R.color.orange_fe7d5c;
            case "resume_sticky":
                return R.color.pink_f76ab4;
            case "resume_refresh_update_time":
                return R.color.purple_c783ff;
            case "resume_sms":
                return R.color.blue_80a7ff;
            case "resume_assistant":
                return R.color.orange_ffa580;
            case "resume_recommend_job":
                return R.color.red_fa7594;
            case "resume_session":
                return R.color.green_70c481;
            case "resume_custom":
                return R.color.orange_fe7d5c;
            default:
                return R.color.purple_7582fe;
        }
    }
    //endregion

    //region 功能介绍
    public static String getHowToUseText(String specialCode) {
        // Session cards get text saying they cannot be used by hand and are deducted by the
        // backend; the rest describe the list, select and use steps. A null code throws.
        switch (specialCode) {
            case "job_sticky":
                return "特权卡列表——选择“置顶卡”——点击“使用”";
            case "job_refresh_update_time":
                return "特权卡列表——选择“刷新卡”——点击“使用”";
            case "job_sms":
                return "特权卡列表——选择“推广短信卡”——点击“使用”\n";
            case "job_assistant":
                return "特权卡列表——选择“推广小秘书卡”——点击“使用”";
            case "job_recommend_resume":
                return "特权卡列表——选择“推荐员工卡”——点击“使用”";
            case "job_session":
                return "不支持用户自主使用，参与专场后，后台自动扣除该卡片";
            case "job_custom":
                return "特权卡列表——选择“私人定制”——点击“使用”\n";
            case "resume_sticky":
                return "特权卡列表——选择“置顶卡”——点击“使用”";
            case "resume_refresh_update_time":
                return "特权卡列表——选择“刷新卡”——点击“使用”";
            case "resume_sms":
                return "特权卡列表——选择“推广短信卡”——点击“使用";
            case "resume_assistant":
                return "特权卡列表——选择“推广小秘书卡”——点击“使用”";
            case "resume_recommend_job":
                return "特权卡列表——选择“推荐职位卡”——点击“使用”";
            case "resume_session":
                return "不支持用户自主使用，参与专场后，后台自动扣除该卡片";
            case "resume_custom":
                return "特权卡列表——选择“私人定制”——点击“使用”";
            default:
                // 默认文案
                return "特权卡列表——选择该卡片——点击“使用”";
        }
    }
    //endregion

    //region 查看效果
    public static String getViewEffectText(String specialCode) {
        // Paired cases fall through to one string on each side: refresh and sticky share the
        // ranking steps, while sms and assistant share the messages steps. A null code throws.
        switch (specialCode) {
            case "job_refresh_update_time":
            case "job_sticky":
                return "点击“店铺”——切换至“求职大厅”——查看职位排名";
            case "job_sms":
            case "job_assistant":
                return "点击“消息”——查看最近联系你的美甲师";
            case "job_recommend_resume":
                return "小聘为你推荐符合条件的员工";
            case "job_session":
                return "卡片生效期间在首页广告位即可查看到店铺展示信息";
            case "job_custom":
                return "小聘为你提供专属服务";
            case "resume_refresh_update_time":
            case "resume_sticky":
                return "退出登陆——重新选择“招聘”身份进入——查看简历排名";
            case "resume_sms":
            case "resume_assistant":
                return "点击“消息”——查看最近联系你的店主";
            case "resume_recommend_job":
                return "小聘为你推荐符合条件的职位";
            case "resume_session":
                return "卡片生效期间在首页广告位即可查看到简历展示信息";
            case "resume_custom":
                return "小聘为你提供专属服务";
            default:
                return "点击“消息”——选择“招聘消息”，查看最近联系你的消息";
        }
    }
    //endregion

    //region 领取类型

    /**
     * 特权卡的领取类型 ，招聘或求职
     * @param cardType 特权卡Code
     * @return CARD_FOR_APPLICANT 或 CARD_FOR_RECRUITER
     */
    public static int getReceiveCardType(String cardType) {
        // Only the applicant list is scanned, so any code not in it, including null and unknown
        // codes, yields CARD_FOR_RECRUITER. Example: "resume_sticky" returns 12, "job_assistant"
        // returns 11, and "resume_sms" also returns 11 because it is absent from
        // CODE_LIST_ACTIVITY_APPLICANT.
        for (String code : CODE_LIST_ACTIVITY_APPLICANT) {
            // Calling equals on the list entry rather than on cardType keeps a null cardType from
            // throwing.
            if (code.equals(cardType)) {
                return CARD_FOR_APPLICANT;
            }
        }
        return CARD_FOR_RECRUITER;
    }
    //endregion
}
