package com.cytevan.di

import com.cytevan.core.business_center.di.DaggerInjection
import com.cytevan.core.business_center.mvp.AbsMvpActivity
import com.cytevan.job.presenter.JobDetailPresenter
import com.cytevan.job.view.activity.JobDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The application's component (found by MJLApplication) injects a job screen: its activity
 * injector holds the screen's subcomponent, which sets the presenter field.
 */
@RunWith(RobolectricTestRunner::class)
class AppComponentTest {

    @Test
    fun theAppComponentInjectsAJobScreensPresenter() {
        val activity = Robolectric.buildActivity(JobDetailActivity::class.java).get()
        DaggerInjection.inject(activity)
        val presenter = AbsMvpActivity::class.java.getDeclaredField("presenter")
            .apply { isAccessible = true }.get(activity)
        assertTrue(presenter is JobDetailPresenter)
    }
}
