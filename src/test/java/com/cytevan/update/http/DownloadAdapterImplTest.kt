/*
 * The test queues a single 404 answer with an HTML body, points an UpdateHttpRequest at the server
 * and starts a download through DownloadAdapterImpl. The listener records finish or failure and
 * releases a latch. The test waits on the latch for the background download and then expects the
 * failure alone.
 */
package com.cytevan.update.http

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The update module's apk download: a server that answers with an error page gives a failed
 * download, not a finished apk to install.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadAdapterImplTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        // Shutting the server down after each test releases its port and threads.
        server.shutdown()
    }

    @Test
    fun anErrorPageIsAFailedDownload() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("<html>Not Found</html>"))
        server.start()
        val request = UpdateHttpRequest()
        request.url = server.url("/lorroro.apk").toString()
        val heard = mutableListOf<String>()
        val done = CountDownLatch(1)

        DownloadAdapterImpl.get(ApplicationProvider.getApplicationContext<Context>()).start(request, "lorroro_1.apk",
            object : IDownloadAdapter.OnDownloadListener {
                override fun onStart() {}
                override fun onInProgress(currentSize: Long, totalSize: Long, isDownloading: Boolean) {}
                override fun onFinish(downloadFilePath: String) { heard.add("finish"); done.countDown() }
                override fun onDownLoadFailure() { heard.add("failure"); done.countDown() }
            })

        // The await's result is asserted, so a download that never reports fails as a timeout
        // rather than as a wrong list.
        assertTrue("timed out", done.await(10, TimeUnit.SECONDS))
        assertEquals(listOf("failure"), heard)
    }
}
