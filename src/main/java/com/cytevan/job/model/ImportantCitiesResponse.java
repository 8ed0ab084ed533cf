/*
 * Serializable holder for two lists of region results, one under jobs and one under resumes;
 * getters return the stored list itself, and each is null until set.
 */
package com.cytevan.job.model;

import com.cytevan.core.business_center.models.RegionModelResult;

import java.io.Serializable;
import java.util.List;

public class ImportantCitiesResponse implements Serializable {

	private List<RegionModelResult> jobs;

	private List<RegionModelResult> resumes;

	public List<RegionModelResult> getJobs() {
		return jobs;
	}

	public void setJobs(List<RegionModelResult> jobs) {
		this.jobs = jobs;
	}

	public List<RegionModelResult> getResumes() {
		return resumes;
	}

	public void setResumes(List<RegionModelResult> resumes) {
		this.resumes = resumes;
	}
}
