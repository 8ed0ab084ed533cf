/*
 * Holds two lists of region results, one named jobs and one named resumes, as plain get/set state;
 * both stay null until set, and each setter stores the list reference it is given, not a copy.
 */
package com.cytevan.core.business_center.data.pojo;

import com.cytevan.core.business_center.models.RegionModelResult;

import java.io.Serializable;
import java.util.List;

public class ImportantCitiesResponse implements Serializable {
    private List<RegionModelResult> jobs;
    private List<RegionModelResult> resumes;

    public List<RegionModelResult> getJobs() {
        return jobs;
    }

    public List<RegionModelResult> getResumes() {
        return resumes;
    }

    public void setJobs(List<RegionModelResult> jobs) {
        this.jobs = jobs;
    }

    public void setResumes(List<RegionModelResult> resumes) {
        this.resumes = resumes;
    }
}
