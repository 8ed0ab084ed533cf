/*
 * Describes the current user's recruiting state: a role code compared with the three IDENTITY
 * constants, whether the role may be switched, an active flag, a count of accepted cards and a
 * status, plus an optional résumé and a list of companies. The résumé and company getters create
 * and keep empty instances when the field is null. The overrides build the field-selection strings
 * that pick which of these values a request fetches.
 */
package com.cytevan.core.business_center.models.job;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 招聘相关信息
 */

public class RecruitmentRelatedModel extends BaseModel implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the class keeps compatible fields.
     */
    private static final long serialVersionUID = 580L;
    public static final int IDENTITY_RECRUITER = 1;
    public static final int IDENTITY_APPLICANT = 2;
    public static final int IDENTITY_UNKNOWN = 0;

    /**
     * 用户当前身份 0未确定，1招聘者，2求职者
     */
    private int identity = 0;
    /**
     * 是否可以切换身份
     */
    private boolean can_change_identity;
    /**
     * Starts true, so an instance built without data counts as active.
     */
    private boolean is_active = true;
    /**
     * 认证通过的名片数量
     */
    private int valid_cards_count = 0;
    private int status = 0;
    private ResumeModel resume;
    private List<CompanyModel> companies;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it without the
     * getter.
     */
    boolean display_recommend;// 是否显示推荐按钮

    public List<CompanyModel> getCompanies() {
        if(companies == null){
            companies = new ArrayList<>();
        }
        return companies;
    }

    public int getIdentity() {
        return identity;
    }

    public ResumeModel getResume() {
        if(resume == null){
            resume = new ResumeModel();
        }
        return resume;
    }

    public int getStatus() {
        return status;
    }

    public int getValid_cards_count() {
        return valid_cards_count;
    }

    public boolean isCan_change_identity() {
        return can_change_identity;
    }

    public boolean isDisplay_recommend() {
        return display_recommend;
    }

    public boolean is_active() {
        return is_active;
    }

    public void setCan_change_identity(boolean can_change_identity) {
        this.can_change_identity = can_change_identity;
    }

    public void setCompanies(List<CompanyModel> companies) {
        this.companies = companies;
    }

    public void setDisplay_recommend(boolean display_recommend) {
        this.display_recommend = display_recommend;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public void setResume(ResumeModel resume) {
        this.resume = resume;
    }

    public void setValid_cards_count(int valid_cards_count) {
        this.valid_cards_count = valid_cards_count;
    }

    @Override
    public String tofieldSmallSpecialString() {
        // Smaller set asks for can_change_identity, the résumé's expected city and each company's
        // province and address, but not valid_cards_count or whether a company is completed.
        return "is_active,display_recommend,identity,can_change_identity,status," +
                getChildFields("resume","resume_id,expected_job.location.city") + "," +
                getChildFields("companies[]","company_id,name,location.province,location.city,location.district,jobs[].job_id");
    }

    @Override
    public String tofieldSpecialString() {
        // Returns the same string as tofieldString, so both levels fetch the same fields.
        return tofieldString();
    }

    @Override
    public String tofieldString() {
        // Each company entry brings only its job ids, and the résumé brings only its id.
        return getStringBuilder().
                append(getChildFields("companies[]","company_id,name,completed,location.city,location.district,jobs[].job_id")).
                append(",").
                append(getChildFields("resume","resume_id")).
                append(",").
                append("identity,is_active,valid_cards_count,display_recommend,status").
                toString();
    }
}
