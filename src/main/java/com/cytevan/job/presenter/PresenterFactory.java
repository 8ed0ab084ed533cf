/*
 * Builds each screen's presenter from the view it will drive, with one static create overload per
 * protocol; the compiler picks the overload from the static type of the View passed in. Every
 * overload asks DataSourceFactory for the data sources that its presenter's constructor takes,
 * building each from view.getContext(). It then constructs the presenter, attaches the view with
 * takeView and returns it. Callers therefore receive a presenter that is already bound to its
 * view.
 */
package com.cytevan.job.presenter;

import com.cytevan.job.model.repository.DataSourceFactory;

/**
 * Holds only static factory methods. PrivilegeCardCategoryDetailPresenter and
 * RecruiterServicePresenter have package-private constructors, so code outside this package can
 * obtain them only through these overloads.
 */
public final class PresenterFactory {

    /**
     * The job list presenter takes three sources, passed in the order company, resource slot, job,
     * which is the order its constructor expects.
     */
    public static JobListProtocol.Presenter create(JobListProtocol.View view) {
        JobListProtocol.Presenter presenter;
        // view.getContext() is called once for each data source, so the view must be able to
        // supply a context before any presenter exists for it.
        presenter = new JobListStickyPresenter(DataSourceFactory.createCompanyDataSource(view.getContext())
                , DataSourceFactory.createResourceSlotDataSource(view.getContext())
                , DataSourceFactory.createJobDataSource(view.getContext()));
        // takeView runs only after the constructor has received every data source, so the
        // presenter is fully wired before it sees the view. The same step closes every overload
        // below.
        presenter.takeView(view);
        return presenter;
    }

    public static ResumeListProtocol.Presenter create(ResumeListProtocol.View view) {
        ResumeListProtocol.Presenter presenter;
        // The resume list needs four sources, including the job source as well as the resume
        // source, in the order company, resource slot, resume, job.
        presenter = new ResumeListPresenter(DataSourceFactory.createCompanyDataSource(view.getContext())
                , DataSourceFactory.createResourceSlotDataSource(view.getContext())
                , DataSourceFactory.createResumeDataSource(view.getContext())
                , DataSourceFactory.createJobDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static CollectCompanyListProtocol.Presenter create(CollectCompanyListProtocol.View view) {
        CollectCompanyListProtocol.Presenter presenter;
        presenter = new CollectCompanyListPresenter(DataSourceFactory.createCompanyDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static CompanyDetailProtocol.Presenter create(CompanyDetailProtocol.View view) {
        CompanyDetailProtocol.Presenter presenter;
        presenter = new CompanyDetailPresenter(DataSourceFactory.createCompanyDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static CompleteCompanyInfoProtocol.Presenter create(CompleteCompanyInfoProtocol.View view) {
        CompleteCompanyInfoProtocol.Presenter presenter;
        presenter = new CompleteCompanyInfoPresenter(DataSourceFactory.createCompanyDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static CreateCompanyProtocol.Presenter create(CreateCompanyProtocol.View view) {
        CreateCompanyProtocol.Presenter presenter;
        // Creating a company also needs the job source, passed after the company source.
        presenter = new CreateCompanyPresenter(DataSourceFactory.createCompanyDataSource(view.getContext())
                , DataSourceFactory.createJobDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static CreateJobProtocol.Presenter create(CreateJobProtocol.View view) {
        CreateJobProtocol.Presenter presenter;
        presenter = new CreateJobPresenter(DataSourceFactory.createCompanyDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static EditJobProtocol.Presenter create(EditJobProtocol.View view) {
        EditJobProtocol.Presenter presenter;
        presenter = new EditJobPresenter(DataSourceFactory.createCompanyDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static JobActivityProtocol.Presenter create(JobActivityProtocol.View view) {
        JobActivityProtocol.Presenter presenter;
        // The job activity presenter takes the company source first and then the job source.
        presenter = new JobActivityPresenter(DataSourceFactory.createCompanyDataSource(view.getContext())
                , DataSourceFactory.createJobDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static JobDetailProtocol.Presenter create(JobDetailProtocol.View view) {
        JobDetailProtocol.Presenter presenter;
        presenter = new JobDetailPresenter(DataSourceFactory.createCompanyDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static JobListForRecruiterProtocol.Presenter create(JobListForRecruiterProtocol.View view) {
        JobListForRecruiterProtocol.Presenter presenter;
        // The two sub-presenters are built here and handed to the outer presenter. The ad sense
        // group gets only the resource slot source and the list filter presenter gets none. Only
        // the outer presenter receives takeView in this method.
        AdSenseGroupPresenter adSensePresenter = new AdSenseGroupPresenter(DataSourceFactory.createResourceSlotDataSource(view.getContext()));
        ListFilterPresenter listFilterPresenter = new ListFilterPresenter();
        presenter = new JobListForRecruiterPresenter(adSensePresenter
                , listFilterPresenter
                , DataSourceFactory.createCompanyDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static MyCompanyProtocol.Presenter create(MyCompanyProtocol.View view) {
        MyCompanyProtocol.Presenter presenter;
        // My-company also takes the user source, passed after the company source.
        presenter = new MyCompanyPresenter(DataSourceFactory.createCompanyDataSource(view.getContext())
                , DataSourceFactory.createUserDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static PrivilegeCardCategoryDetailProtocol.Presenter create(PrivilegeCardCategoryDetailProtocol.View view) {
        PrivilegeCardCategoryDetailProtocol.Presenter presenter;
        // The order (company, job) matches the PrivilegeCardCategoryDetailPresenter constructor.
        // That presenter uses the job source to fetch and consume cards and the company source to
        // list the user's companies.
        presenter = new PrivilegeCardCategoryDetailPresenter(DataSourceFactory.createCompanyDataSource(view.getContext())
                , DataSourceFactory.createJobDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static RecruiterServiceProtocol.Presenter create(RecruiterServiceProtocol.View view) {
        RecruiterServiceProtocol.Presenter presenter;
        // The order (company, job, user) matches the RecruiterServicePresenter constructor. That
        // presenter reads refresh times from the company source, the cached recruitment model from
        // the job source and login status from the user source.
        presenter = new RecruiterServicePresenter(DataSourceFactory.createCompanyDataSource(view.getContext())
                , DataSourceFactory.createJobDataSource(view.getContext())
                , DataSourceFactory.createUserDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static RefreshCompaniesProtocol.Presenter create(RefreshCompaniesProtocol.View view) {
        RefreshCompaniesProtocol.Presenter presenter;
        presenter = new RefreshCompaniesPresenter(DataSourceFactory.createCompanyDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static ApplicantServiceProtocol.Presenter create(ApplicantServiceProtocol.View view) {
        ApplicantServiceProtocol.Presenter presenter;
        // No overload from here to the end of the class passes a company source; these presenters
        // use only job, resume or user sources.
        presenter = new ApplicantServicePresenter(DataSourceFactory.createJobDataSource(view.getContext())
                , DataSourceFactory.createResumeDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static JobCityProtocol.Presenter create(JobCityProtocol.View view) {
        JobCityProtocol.Presenter presenter;
        presenter = new JobCityPresenter(DataSourceFactory.createJobDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static JobIndexProtocol.Presenter create(JobIndexProtocol.View view) {
        JobIndexProtocol.Presenter presenter;
        // The job index presenter pairs the job source with the user source.
        presenter = new JobIndexPresenter(DataSourceFactory.createJobDataSource(view.getContext())
                , DataSourceFactory.createUserDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static OwnPrivilegeCardListProtocol.Presenter create(OwnPrivilegeCardListProtocol.View view) {
        OwnPrivilegeCardListProtocol.Presenter presenter;
        // The own privilege card list needs only the job source.
        presenter = new OwnPrivilegeCardListPresenter(DataSourceFactory.createJobDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static ResumeActivityProtocol.Presenter create(ResumeActivityProtocol.View view) {
        ResumeActivityProtocol.Presenter presenter;
        presenter = new ResumeActivityPresenter(DataSourceFactory.createJobDataSource(view.getContext())
                , DataSourceFactory.createResumeDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static MyResumeProtocol.Presenter create(MyResumeProtocol.View view) {
        MyResumeProtocol.Presenter presenter;
        // This overload and the two after it each take only the resume source.
        presenter = new MyResumePresenter(DataSourceFactory.createResumeDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static RefreshResumeProtocol.Presenter create(RefreshResumeProtocol.View view) {
        RefreshResumeProtocol.Presenter presenter;
        presenter = new RefreshResumePresenter(DataSourceFactory.createResumeDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    public static ResumeDetailProtocol.Presenter create(ResumeDetailProtocol.View view) {
        ResumeDetailProtocol.Presenter presenter;
        presenter = new ResumeDetailPresenter(DataSourceFactory.createResumeDataSource(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }
}
