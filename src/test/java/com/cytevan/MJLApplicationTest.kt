package com.cytevan

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.BusinessApp
import com.cytevan.core.business_center.activity.AndRouterActivity
import com.cytevan.core.business_center.utils.MJBPlatformPushManager
import com.cytevan.core.support.image.GlideLoader
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.push.PushType
import com.cytevan.router.Router
import com.cytevan.router.route.ActivityRoute
import com.cytevan.weex.WeexFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The manifest's application starts, injects itself and runs its start-up set.
 */
@RunWith(RobolectricTestRunner::class)
class MJLApplicationTest {

    @Test
    fun theApplicationStartsAndRunsItsStartUpSet() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(app is MJLApplication)
        assertSame(app, MJLApplication.getInstance())
        assertSame(app, BusinessApp.getInstance())
        assertSame(app, AppContextHelper.application())
        assertSame(app, MJLApplication.appContext)
        // injected: the dispatchers are set (DaggerApplication throws on start otherwise)
        assertNotNull((app as MJLApplication).activityInjector())
        assertTrue(app.screenWidth > 0)

        // MJBRouter.init: the route table holds the module routes, a callback url opens AndRouterActivity
        val route = Router.getRoute("lorroro://dail") as ActivityRoute
        assertEquals(AndRouterActivity::class.java, route.activityClass)

        // image loading, and push (MiPush when no push config is stored)
        assertTrue(GlideLoader.get().isInitialized())
        assertNotNull(MJBPlatformPushManager.get().getPushSupport(PushType.mi))

        // WeexFacade.initialize: the bundled page digests are known
        assertTrue(WeexFacade.getInstance().keyRemoteMap.containsKey("mall-member"))
        // the faces of assets faces.xml, for the older screens
        assertTrue(app.faceNameList.contains("[花朵]"))
        assertEquals(app.faceNameList.size, app.faceDrawableIds.size)
    }
}
