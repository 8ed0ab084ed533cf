/*
 * Loads important city tags from the job data source into a set and answers membership checks
 * against it. setForRecruiter picks which list is requested and must run before
 * loadImportantCities to take effect; tags from repeated loads accumulate, and the view hears
 * onLoadCoreCitySuccess whether data arrives or is reported missing.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.model.repository.datasource.JobDataSource;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Subscription;

public class ImportantCityPresenter<V extends ImportantCityProtocol.View> extends AbsPresenter<V> implements ImportantCityProtocol.Presenter<V> {
	private Set<String> importantCities = new HashSet<>();
	private boolean forRecruiter;

	private JobDataSource jobDataSource;

	@Inject
	public ImportantCityPresenter(JobDataSource jobDataSource) {
		this.jobDataSource = jobDataSource;
	}

	@Override
	public boolean isImportantCity(String cityTag) {
		// False for a tag that XTextUtil.isNotEmpty rejects, and for every tag before a load has
		// filled the set.
		return XTextUtil.isNotEmpty(cityTag) && importantCities.contains(cityTag);
	}

	@Override
	public void loadImportantCities() {
		Subscription subscription = jobDataSource
				.getJobImportantCities(forRecruiter)
				.compose(RxHelper.<List<String>>applySchedule())
				.subscribe(new RxSubscriber<List<String>>() {
					@Override
					protected void onDataNotFound() {
						// A not-found result still reports success to the view, leaving the set
						// unchanged; once isFinished is true, nothing is done.
						if (isFinished()) return;
						super.onDataNotFound();
						getView().onLoadCoreCitySuccess();
					}

					@Override
					public void onNext(List<String> cities) {
						handleImportantCities(cities);
					}

					private void handleImportantCities(List<String> cities) {
						if (isFinished()) return;
						if (XUtil.isNotEmpty(cities)) {
							// Merging into a HashSet drops duplicates: loading bj, sh and then sh,
							// gz leaves three tags.
							importantCities.addAll(cities);
						}
						getView().onLoadCoreCitySuccess();
					}
				});

		subscriptions.add(subscription);
	}

	@Override
	public void setForRecruiter(boolean forRecruiter) {
		this.forRecruiter = forRecruiter;
	}
}
