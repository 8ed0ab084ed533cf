/*
 * Pairs a job with a resume and carries them between Android components as a Parcelable. Both
 * getters create an empty object on the first read of a null field. isEmployer reads the current
 * recruitment identity from XRecruitmentIdentityUtil on every call rather than storing it, so that
 * identity is not part of the parcel.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.job.JobInnerCompanyModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;

public class JobMatchInfoModel implements Parcelable {

    public JobInnerCompanyModel job;
    public ResumeModel resume;

    public JobInnerCompanyModel getJob() {
        if(job == null)
            job = new JobInnerCompanyModel();
        return job;
    }

    public ResumeModel getResume() {
        if(resume == null)
            resume = new ResumeModel();
        return resume;
    }

    /**
     * Returns true only when the identity is 1. The result is a boxed Boolean, but it is never
     * null.
     */
    public Boolean isEmployer(){
        int i = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        // 1 表示招聘方身份
        if (i == 1) {
           return true;
        } else {
            return false;
        }
    }

    public void setJob(JobInnerCompanyModel job) {
        this.job = job;
    }

    public void setResume(ResumeModel resume) {
        this.resume = resume;
    }

    public JobMatchInfoModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable sends full serialized copies of job and resume. They are written and
        // read in the same order, job first and then resume, and a null field comes back as null.
        dest.writeSerializable(this.job);
        dest.writeSerializable(this.resume);
    }

    protected JobMatchInfoModel(Parcel in) {
        this.job = (JobInnerCompanyModel) in.readSerializable();
        this.resume = (ResumeModel) in.readSerializable();
    }

    public static final Creator<JobMatchInfoModel> CREATOR = new Creator<JobMatchInfoModel>() {
        @Override
        public JobMatchInfoModel createFromParcel(Parcel source) {
            return new JobMatchInfoModel(source);
        }

        @Override
        public JobMatchInfoModel[] newArray(int size) {
            return new JobMatchInfoModel[size];
        }
    };
}
