package com.cytevan.testing

import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.business_center.network.base.retrofit.RetrofitUtil
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.ThreadLocalRandom
import okhttp3.mockwebserver.MockWebServer

/**
 * Test set-up, not a test: the one address on this machine where the tests serve the main app's API.
 *
 * The app builds some API objects once and keeps them while the process lives (TopicRepository and
 * the other repositories behind get(), services in static fields), each at the API host of the
 * moment; RetrofitUtil.setBaseUrl reaches only what is built after it. All tests of a run share that
 * process, so all of them have the app at this one address ([DeviceHost] makes it the app's API host
 * before each test), and a test that answers the API starts its server here and stops it after:
 *
 *     @Before  LocalApi.start(server)                          // a MockWebServer, or
 *              HttpServer.create(LocalApi.address, 0) … start(); LocalApi.point()
 *     @After   server.shutdown()  /  server.stop(0)            // frees the address for the next test
 *
 * Nothing listens here between such tests: the app's requests then fail at once, as offline.
 */
object LocalApi {
    /** Picked once a run, below the ports the system hands out on its own. */
    val port: Int = generateSequence { ThreadLocalRandom.current().nextInt(20000, 32000) }.first { free(it) }
    val address = InetSocketAddress(InetAddress.getLoopbackAddress(), port)
    val baseUrl = "http://${address.hostString}:$port"

    /** The app's own way to change its API host (its admin screen does the same). */
    fun point() {
        RetrofitUtil.setBaseUrl(baseUrl)
        ServiceFactory.getInstance().clear()
    }

    fun start(server: MockWebServer) {
        server.start(address.address, port)
        point()
    }

    private fun free(port: Int) = runCatching {
        ServerSocket().use { it.reuseAddress = true; it.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), port)) }
    }.isSuccess
}
