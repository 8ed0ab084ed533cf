/*
 * A job that carries its company. It builds a one-line title from the job's own getters, and it
 * overrides JobModel's field lists so that the company, poster, salary range and share entity are
 * requested along with the job. getCompany creates and stores an empty CompanyModel when none is
 * set.
 */
package com.cytevan.core.business_center.models.job;

import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * 职位和公司在一起
 */

public class JobInnerCompanyModel extends JobModel {

    /**
     * Public, so it can be read or set directly and bypass getCompany's null default.
     */
    public CompanyModel company; // 公司

    /**
     * Joins the job's name, experience, property and salary range, separated by spaces. Experience
     * equal to "不限" becomes "不限经验". Property is added only when it is non-empty and not "全职", and
     * it is followed by a space. For example, name "店长", experience "不限", property "兼职" and a
     * range of 5000 to 8000 give "店长 不限经验 兼职 5000 - 8000".
     */
    public String getCombineTitle() {

        StringBuilder sb = new StringBuilder();
        sb.append(getName());
        if (!XTextUtil.isEmpty(getExperience())) {
            if (getExperience().equalsIgnoreCase("不限")) {
                sb.append(" ");
                sb.append("不限经验");
            } else {

                sb.append(" ");
                sb.append(getExperience());
            }
        }
        if (!XTextUtil.isEmpty(getProperty()) && !getProperty().equalsIgnoreCase("全职")) {
            sb.append(" ");
            sb.append(getProperty());
            sb.append(" ");
        }

        sb.append(getSalary_range().getMin());
        sb.append(" - ");
        sb.append(getSalary_range().getMax());

        return sb.toString();
    }


    /**
     * Nests CompanyModel's small list under company. That list includes the company's own jobs, so
     * the response carries that job data too. The poster list adds one avatar variant in front of
     * UserModel's special list.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder().append("job_id")
                .append(",").append("name")
                .append(",").append("contact")
                .append(",").append("wechat_number")
                .append(",").append("property")
                .append(",").append("experience")
                .append(",").append("desc")
                .append(",").append("status")
                .append(",").append("skills[]")
                .append(",").append("location.city")
                .append(",").append("location.district")
                .append(",").append("hiring_count")
                .append(",").append(getChildFields("salary_range", tofieldToSpecialString(SalaryRangeModel.class)))
                .append(",").append(getChildFields("poster", "avatar.s(180|webp)," + tofieldToSpecialString(UserModel.class)))
                .append(",").append(getChildFields("company", tofieldToSmallSpecialString(CompanyModel.class)))
                .append(",").append(getChildFields("sns_share_entity", tofieldToString(ShareEntityModel.class)))
                .toString();
    }


    /**
     * A list-item level of detail: it asks for only company.name and two poster avatar variants,
     * instead of the nested company and user lists.
     */
    @Override
    public String tofieldSpecialString() {
        return getStringBuilder().append("job_id")
                .append(",").append("name")
                .append(",").append("property")
                .append(",").append("experience")
                .append(",").append("location.city")
                .append(",").append("location.district")
                .append(",").append(getChildFields("salary_range", tofieldToSpecialString(SalaryRangeModel.class)))
                .append(",").append(getChildFields("poster", "avatar.s(180|webp)" + ",avatar.m(320|webp)"))
                .append(",").append("company.name")
                .toString();
    }

    /**
     * Stores the new empty company, so getCompany().getName() gives "" instead of failing when no
     * company was loaded.
     */
    public CompanyModel getCompany() {
        if(company == null)
            company = new CompanyModel();
        return company;
    }

    public void setCompany(CompanyModel company) {
        this.company = company;
    }
}
