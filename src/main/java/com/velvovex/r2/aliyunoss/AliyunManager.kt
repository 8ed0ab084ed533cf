/*
 * Wraps one OSS client for a given endpoint and offers upload and download operations on it. The
 * constructor builds a ClientConfiguration, turns on OSS logging outside production and passes
 * that configuration to the native initOss. The companion init loads the aliyun-oss library when
 * the class is first used, before any instance is built. Byte uploads re-post OSS callbacks to the
 * main thread, while file uploads and downloads go through PutObjectSamples and GetObjectSamples
 * with the shared client.
 */
package com.velvovex.r2.aliyunoss

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.velvovex.r2.constant.GlobleConfig
import java.io.InputStream

/**
 * oss管理类，使用oss的时候尽量利用这个类实现
 */
class AliyunManager constructor(
    private val context: Context,
    endpoint: String
) {

    /**
     * Not assigned in Kotlin; every operation below uses it as set by initOss, and upLoadBytes
     * dereferences it with !!, so it must be non-null by then.
     */
    private var oss: OSS? = null

    /**
     * Main-looper handler that moves OSS callbacks onto the UI thread; lazy, so it is only built
     * on first use.
     */
    private val UIHanlder: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    init {
        /*
        * 这是sdk中的一些自定义的网络配置
        */
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时，15秒。
        conf.socketTimeout = 15 * 1000 // socket超时，15秒。
        conf.maxConcurrentRequest = 5 // 最大并发请求数，5个。
        conf.maxErrorRetry = 2 // 失败后最大重试次数，2次。

        /*非正式环境开启日志*/
        if (!GlobleConfig.isProduct()) {
            OSSLog.enableLog()
        }

        /*这是初始化sdk需要的一些参数*/
        initOss(context, endpoint, conf)
    }

    /**
     * 通过sdk上传一个二进制字节文件
     */
    fun upLoadBytes(
        fileName: String,
        upLoadBytes: ByteArray,
        bucket: String,
        resultCallBack: PutObjectSamples.ResultCallBack
    ) {
        val request = PutObjectRequest(bucket, fileName, upLoadBytes)
        // Both outcomes are re-posted through UIHanlder, so resultCallBack runs on the main thread
        // whether the upload succeeds or fails.
        oss!!.asyncPutObject(
            request,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(
                    putObjectRequest: PutObjectRequest,
                    putObjectResult: PutObjectResult
                ) {
                    //oss回调不是UI线程
                    UIHanlder.post(object : Runnable {
                        override fun run() {
                            resultCallBack.onSuccess(putObjectRequest, putObjectResult)
                        }
                    })
                }

                override fun onFailure(
                    putObjectRequest: PutObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // Failure logs the client stack trace and the service error fields, then
                    // forwards both exceptions, either of which may be null, to the callback.
                    clientException?.printStackTrace()
                    if (serviceException != null) {
                        Log.e("ErrorCode", serviceException.errorCode)
                        Log.e("RequestId", serviceException.requestId)
                        Log.e("HostId", serviceException.hostId)
                        Log.e("RawMessage", serviceException.rawMessage)
                    }
                    //oss回调不是UI线程
                    UIHanlder.post(object : Runnable {
                        override fun run() {
                            resultCallBack.onFailure(putObjectRequest, clientException, serviceException)
                        }
                    })
                }
            })
    }

    /**
     * 通过sdk上传一个文件
     */
    fun upLoad(
        fileName: String,
        filePath: String,
        bucket: String,
        resultCallBack: PutObjectSamples.ResultCallBack
    ) {
        // File upload is delegated entirely, and PutObjectSamples decides how the callback is
        // delivered.
        val samples = PutObjectSamples(context, oss, bucket, fileName, filePath)
        samples.asyncPutObjectFromLocalFile(resultCallBack)
    }

    /**
     * 通过sdk下载一个缩略图
     *
     * 只能在后台线程中执行
     */
    fun syncDownLoad(
        bucketObject: String,
        bucket: String,
        width: Int,
        height: Int
    ): InputStream {
        // Blocking call; this overload asks for a width by height thumbnail, while the overload
        // below fetches the whole object.
        val getObjectSamples = GetObjectSamples(oss, bucket, bucketObject)
        return getObjectSamples.sync(width, height)
    }

    /**
     * 通过sdk下载一个文件转化为输入流
     *
     * 只能在后台线程中执行
     */
    fun syncDownLoad(
        bucketObject: String,
        bucket: String
    ): InputStream {
        val getObjectSamples = GetObjectSamples(oss, bucket, bucketObject)
        return getObjectSamples.sync()
    }

    /**
     * 通过sdk下载一个文件，非阻塞，具体可以看它的回调方法哈
     */
    fun downLoad(
        bucketObject: String,
        bucket: String,
        onGetObjectListener: GetObjectSamples.OnGetObjectListener
    ) {
        // Non-blocking variant whose result arrives through the listener.
        val getObjectSamples = GetObjectSamples(oss, bucket, bucketObject)
        getObjectSamples.asyncGetObjectSample(onGetObjectListener)
    }

    /**
     * Native initializer called from init with the context, endpoint and configuration built
     * there.
     */
    external fun initOss(
        context: Context,
        endpoint: String,
        conf: ClientConfiguration
    )

    companion object {
        // Runs once when the class is loaded, so the native library is bound before any
        // constructor calls initOss.
        init {
            System.loadLibrary("aliyun-oss")
        }
    }
}
