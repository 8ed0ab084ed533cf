/*
 * A work-history entry with an id, company name, job name and start and end times held as long
 * values. Both field lists request the same five fields, and the text getters give empty strings
 * in place of null.
 */
package com.cytevan.core.business_center.models.job;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * Not Parcelable, unlike CompanyModel, so it is passed around only as a plain object.
 */
public class JobExperienceModel extends BaseModel {
    String job_experience_id; // 工作经历id
    String company_name; // 公司名称
    String job_name; // 职位名称
    long start_time; // 开始时间
    long end_time; // 结束时间

    /**
     * Same five fields as tofieldString, so a caller gets identical data at either detail level.
     */
    @Override
    public String tofieldSpecialString() {
        return "job_experience_id" + "," +
                "company_name" + "," +
                "job_name" + "," +
                "start_time" + "," +
                "end_time";
    }

    @Override
    public String tofieldString() {
        return "job_experience_id" + "," +
                "company_name" + "," +
                "job_name" + "," +
                "start_time" + "," +
                "end_time";
    }

    /**
     * Passes "" as the default to XTextUtil.isEmpty; the job_experience_id and job_name getters
     * below work the same way.
     */
    public String getCompany_name() {
        return XTextUtil.isEmpty(company_name, "");
    }

    /**
     * The start and end times are returned as stored, with no conversion or default.
     */
    public long getEnd_time() {
        return end_time;
    }

    public String getJob_experience_id() {
        return XTextUtil.isEmpty(job_experience_id, "");
    }

    public String getJob_name() {
        return XTextUtil.isEmpty(job_name, "");
    }

    public long getStart_time() {
        return start_time;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setJob_experience_id(String job_experience_id) {
        this.job_experience_id = job_experience_id;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
