/*
 * Bridges crop requests from web page script to native image cropping and sends each outcome back
 * through a script callback. cropImage reads the JSON request and chooses a path. A silent request
 * turns a file path or base64 image into a centered square base64 string. Any other request
 * compresses the image, saves it to a temp PNG and opens RoundRectCropActivity. cropImageWidthRect
 * opens ActivityImageCrop and returns only the chosen rectangle. Each request overwrites the
 * shared callBackId, and the activity paths register a one-shot result listener that
 * onCropActivityResult routes by request code.
 */
package com.velvovex.r2.js.control

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvovex.r2.activity.ActivityImageCrop
import com.velvovex.r2.activity.DwtBaseActivity
import com.velvovex.r2.activity.RoundRectCropActivity
import com.velvovex.r2.activity.WebViewBaseActivity
import com.velvovex.r2.activityconfig.ImageCropConfig
import com.velvovex.r2.activityconfig.ImageCropResult
import com.velvovex.r2.activityconfig.RoundRectCropConfig
import com.velvovex.r2.bean.JsBaseBean
import com.velvovex.r2.bean.JsCropImageBean
import com.velvovex.r2.bean.JsCropImageResultBean
import com.velvovex.r2.bean.JsCropWidthRectResultBean
import com.velvovex.r2.bean.JsErrorBean
import com.velvovex.r2.rx.SimpleAction
import com.velvovex.r2.util.FileUtil
import com.velvovex.r2.util.ImageUtil
import com.velvovex.r2.util.JsonUtil
import com.velvovex.r2.util.SafeCloseUtils
import com.takephoto.compress.CompressConfig
import com.takephoto.compress.CompressImage
import com.takephoto.compress.CompressImageImpl
import com.takephoto.model.TImage
import com.takephoto.uitl.TFileUtils
import java.io.File
import java.io.IOException
import kotlin.properties.Delegates
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class JsCropImageControl(private val activity: WebViewBaseActivity) {

    companion object {
        private val TAG = "JsCropImageControl"
    }

    /**
     * Set by each incoming request before any result is sent, and read by callbackMethod. A newer
     * request replaces the id, so later results go to the newer callback. Reading it before any
     * request throws, because of the notNull delegate.
     */
    private var callBackId: String by Delegates.notNull()

    /**
     * Assigned just before RoundRectCropActivity starts, and read again in onRoundRectResult to
     * find the cropped output file.
     */
    private var roundRectCropConfig: RoundRectCropConfig by Delegates.notNull()

    /**
     * These two codes let onCropActivityResult tell the two crop screens apart in the shared
     * result listener.
     */
    private val roundRectRequestCode = 1000
    private val imageCropRequestCode = 1001

    /**
     * Wraps the callback-based compressor in an Observable. It emits one decoded Bitmap on
     * success, or an error on failure, and never calls onCompleted.
     */
    private fun compressToBitmap(path: String): Observable<Bitmap> {
        return Observable.create(object : Observable.OnSubscribe<Bitmap> {
            override fun call(opt: Subscriber<in Bitmap>) {
                CompressImageImpl.of(activity, CompressConfig.Builder()
                        .enablePixelCompress(true)
                        .enableQualityCompress(true)
                        .create(), ArrayList<TImage>().apply {
                    add(TImage.of(path))

                },
                        object:CompressImage.CompressListener{
                            override fun onCompressSuccess(images: ArrayList<TImage>) {
                                // The compressor writes a new file, and the success callback reads
                                // its path from the first list entry.
                                Log.i(TAG, "onCompressSuccess path: " + images[0].path)
                                val thread = Thread.currentThread()
                                Log.i(TAG, "thread " + thread.name)
                                // Decoding is skipped once the subscriber is gone, but the
                                // compressed file is still deleted afterwards.
                                if (opt != null && !opt.isUnsubscribed) {
                                    val bitmap = ImageUtil.getBitmapForFilePath(images[0].path)
                                    opt.onNext(bitmap)
                                }
                                // The bitmap is already in memory here, so the compressed temp
                                // file is no longer needed.
                                FileUtil.deleteFile(images[0].path)
                            }

                            override fun onCompressFailed(images: ArrayList<TImage>, msg: String) {
                                Log.e(TAG, msg)
                                opt.onError(RuntimeException(msg))
                            }
                        }
                ).compress()
            }

        })
    }

    /**
     * Emits the request's base64 image, with its data prefix, as one decoded Bitmap when
     * subscribed.
     */
    private class Base64BitmapOnSubscribe(private val bean: JsCropImageBean) : Observable.OnSubscribe<Bitmap> {
        override fun call(opt: Subscriber<in Bitmap>) {
            emitBitmap(opt)
        }

        fun emitBitmap(opt: Subscriber<in Bitmap>) {
            val bitmap = ImageUtil.base64WithDataPrefixToBitmap(bean.image)
            opt.onNext(bitmap)
        }
    }

    private fun cropSilently(bean: JsCropImageBean) {
        // resourceType 1 marks the image field as base64 data, and any other value is read as a
        // file path.
        val fromBean = bean.resourceType == 1
        val sourceObservable: Observable<Bitmap>
        if (fromBean) {
            //如果是base64字符串，处理图片为base64和图片分别处理
            sourceObservable = Observable.create(Base64BitmapOnSubscribe(bean))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        } else {
            // A file path is compressed first, so large photos are downscaled before they are
            // cropped.
            sourceObservable = compressToBitmap(bean.image)
        }
        sourceObservable
                .flatMap { it ->
                    cropBitmapToBase64(it, fromBean, bean)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())                }
                .subscribe(object : SimpleAction<String>() {

                    // A null or empty string means no bitmap was available. It is reported as
                    // failure code 1, while code 0 carries the image.
                    override fun onNext(it: String?) {
                        if (it == null || it.isEmpty()) {
                            sendCropResult("", 1, "剪裁失败")
                        } else {
                            sendCropResult(it, 0, "")
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        sendCropResult("", 1, "剪裁失败")

                    }
                })

    }

    /**
     * Crops the center square whose side equals the shorter edge, then base64-encodes it with a
     * MIME header. A null bitmap yields an empty string, which the caller treats as failure.
     */
    private fun cropBitmapToBase64(it: Bitmap?, fromBean: Boolean, bean: JsCropImageBean): Observable<String> {
        if (it == null) {
            return Observable.just("")
        }
        return Observable
                .create {opt ->
                    var base64: String
                    // An image that is already square needs no crop. Base64 input is passed back
                    // unchanged, and file input is encoded.
                    if (it.height == it.width) {
                        base64 = if (fromBean) {
                            //图片若来自base64字符串则，直接使用即可。
                            bean.image
                        } else {
                            val sqrare = it
                            val bitmapToBase64 = ImageUtil.bitmapToBase64(sqrare)
                            //统一使用addMime增加头部
                            activity.addMime(bitmapToBase64)
                        }
                        //及时回收资源
                        SafeCloseUtils.close(it)
                    } else if (it.height < it.width) {
                        //高比较小，宽较大时，保留中间高度方形原始图形。
                        val left: Float = (it.width - it.height) / 2.0f
                        // Example: a 400x300 bitmap gives left = 50.0, so the crop starts at x =
                        // 51, y = 0 and is 300x300, which stays inside the 400-pixel width.
                        val sqrare =
                                Bitmap.createBitmap(it, left.toInt() + 1, 0, it.height, it.height)
                        //及时回收资源
                        SafeCloseUtils.close(it)
                        // The source bitmap is closed before encoding, so only the cropped copy is
                        // still held.
                        val bitmapToBase64 = ImageUtil.bitmapToBase64(sqrare)
                        base64 = activity.addMime(bitmapToBase64)
                        //及时回收资源
                        SafeCloseUtils.close(sqrare)
                    } else {
                        // Example: a 300x500 bitmap gives top = 100.0, so the crop starts at x =
                        // 0, y = 101 and is 300x300.
                        val top: Float = (it.height - it.width) / 2.0f
                        val sqrare =
                                Bitmap.createBitmap(it, 0, top.toInt() + 1, it.width, it.width)
                        //及时回收资源
                        SafeCloseUtils.close(it)
                        val bitmapToBase64 = ImageUtil.bitmapToBase64(sqrare)
                        base64 = activity.addMime(bitmapToBase64)
                        //及时回收资源
                        SafeCloseUtils.close(sqrare)
                    }
                    // Exactly one string is emitted, and onCompleted is not called.
                    opt.onNext(base64)

                }
    }

    /**
     * Maps an existing file to its location in the photo cache directory. A null or missing file
     * is returned as it was given.
     */
    private fun resolveCacheFile(file: File?): File? {
        return if (file != null && file.exists())
            TFileUtils.getPhotoCacheDir(activity.applicationContext, file)
        else
            file
    }

    /**
     * Produces a file path for the crop screen on the io scheduler and delivers it on the main
     * thread. A failed base64 save yields an empty string, not an error.
     */
    private fun resolveImagePath(bean: JsCropImageBean): Observable<String> {
        return Observable.create {opt->
            var imagePath: String
            if (bean.resourceType == 1) {
                //如果是base64字符串，先将它转成文件。
                val file = "${activity.externalCacheDir}${File.separator}${System.currentTimeMillis()}.png"
                imagePath = file
                try {
                    ImageUtil.saveImage(file, bean.image)
                    Log.i(TAG, "cropImIage: $file")
                } catch (e: IOException) {
                    Log.e(TAG, "cropImage: ", e)
                    imagePath = ""
                }
            } else {
                //如果是文件路径，直接剪裁
                imagePath = bean.image
            }
            // Nothing is emitted once the subscriber has unsubscribed.
            if (opt != null && !opt.isUnsubscribed) {
                opt.onNext(imagePath)
            }

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 先得到图片文件并压缩，再跳转圆角矩形剪裁页面。
     */
    private fun cropWithRoundRect(bean: JsCropImageBean) {
        resolveImagePath(bean)
                .flatMap {
                    // An empty path, meaning the base64 save failed, is turned into an error, so
                    // onError reports the crop failure.
                    if (it == null || it.isEmpty()) {
                        Observable.error<Bitmap>(RuntimeException())
                    } else {
                        compressToBitmap(it)
                    }
                }
                .subscribe(object : SimpleAction<Bitmap>() {

                    override fun onNext(it: Bitmap?) {
                        // The compressed bitmap is saved to a fresh temp PNG. The crop screen then
                        // reads and overwrites this same file.
                        val file = "${activity.externalCacheDir}${File.separator}${System.currentTimeMillis()}.png"
                        ImageUtil.saveBitmap(file, it)
                        // The config must be stored before the activity starts, because
                        // onRoundRectResult reads its outputPath.
                        roundRectCropConfig = buildRoundRectConfig(bean, file)
                        val intent = RoundRectCropActivity.getIntent(activity, roundRectCropConfig)
                        RoundRectCropActivity.start(activity, intent, roundRectRequestCode)
                        //绑定返回data接收事件
                        activity.setOnActivityResultListener(object : com.velvovex.r2.activity.WebViewBaseActivity.OnActivityResultListener {
                            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                onCropActivityResult(requestCode, resultCode, data)
                                //删除临时文件
                                FileUtil.deleteFile(file)
                                //使用完成后移除
                                activity.setOnActivityResultListener(null)
                            }

                        })
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        sendCropResult("", 1, "剪裁失败")
                    }
                })

    }

    /**
     * Entry point called with a JSON envelope that holds callbackId and content. isSilent chooses
     * the in-process square crop over the interactive screen.
     */
    fun cropImage(json: String) {
        val type = object : TypeToken<JsBaseBean<JsCropImageBean>>() {
        }.type
        val fromJson = Gson().fromJson<JsBaseBean<JsCropImageBean>>(json, type)
        callBackId = fromJson.callbackId
        val needCrop = fromJson.content.isSilent

        if (needCrop) {
            cropSilently(fromJson.content)
        } else {
            cropWithRoundRect(fromJson.content)
        }

    }

    /**
     * inPath and outputPath are the same file, so the cropped result replaces the input. The 2:2
     * ratio and radius 0 give a plain square crop.
     */
    private fun buildRoundRectConfig(bean: JsCropImageBean, file: String): RoundRectCropConfig {
        return RoundRectCropConfig().apply {
            isCompress = false
            inPath = file
            outputPath = file
            reHeight = 2
            reWidth = 2
            reRadius = 0
        }
    }

    /**
     * Result codes other than the two known request codes are ignored, and no callback is sent for
     * them.
     */
    private fun onCropActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == imageCropRequestCode) {
            onImageCropResult(requestCode, resultCode, data)
        } else if (requestCode == roundRectRequestCode) {
            onRoundRectResult(requestCode, resultCode, data)
        }
    }

    /**
     * Any result other than RESULT_OK is reported as code 1 with a cancel message. On success, the
     * file at outputPath is read, base64-encoded with a MIME header and sent.
     */
    private fun onRoundRectResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            sendImageResult("", 1, "已取消")
        } else {
            val outputPath = roundRectCropConfig.outputPath
            if (outputPath == null || outputPath.isEmpty()) {
                sendImageResult("", 1, "剪裁失败")
            } else {
                val imageToBase64 = ImageUtil.imageToBase64(outputPath)
                val base64WithHead = activity.addMime(imageToBase64)
                sendImageResult(base64WithHead, 0, "")
                // The output file is deleted after it is sent. Because outputPath equals the temp
                // input, the listener's own deleteFile targets the same path.
                FileUtil.deleteFile(outputPath)
            }
        }
    }

    /**
     * Sends the image and error bean to the script callback. Code 0 means success and 1 means
     * failure.
     */
    private fun sendImageResult(imageUrl: String, code: Int, message: String) {
        val errorBean = JsErrorBean().apply {
            this.setMessage(message)
            this.setCode(code)
        }
        val resultBean = JsCropImageResultBean().apply {
            this.setImageUrl(imageUrl)
            this.setError(errorBean)
        }
        activity.loadJsMethod(callbackMethod(), JsonUtil.toJson(resultBean))
    }

    private fun callbackMethod(): String {
        // Gson quotes and escapes the id, so an id of abc forms the expression
        // window.$native.callbacks["abc"].callback.
        return "window.\$native.callbacks[${Gson().toJson(callBackId)}].callback"
    }

    /**
     * 自定义剪裁后返回结果
     */
    private fun onImageCropResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            sendRectResult(1, "已取消")
        } else {
            // The crop screen's result Intent is parsed and cast to ImageCropResult, whose x, y,
            // width and height are forwarded.
            val cropResult: ImageCropResult = DwtBaseActivity.parseResult(data) as ImageCropResult
            val rectResult = JsCropWidthRectResultBean(cropResult.x, cropResult.y, cropResult.width, cropResult.height)
            sendRectResult(0, "", rectResult)
        }
    }

    /**
     * A cancelled crop passes no bean, so an empty rectangle carrying only the error part is sent.
     */
    private fun sendRectResult(code: Int, message: String, bean: JsCropWidthRectResultBean = JsCropWidthRectResultBean()) {
        val error = JsErrorBean()
        error.setMessage(message)
        error.setCode(code)
        bean.error = error

        activity.loadJsMethod(callbackMethod(), JsonUtil.toJson(bean))
    }

    /**
     * Builds the same JSON shape as sendImageResult, for the silent crop path.
     */
    private fun sendCropResult(base64: String, code: Int, message: String) {
        val error = JsErrorBean()
        error.setMessage(message)
        error.setCode(code)
        val imageResult = JsCropImageResultBean()
        imageResult.setImageUrl(base64)
        imageResult.setError(error)
        activity.loadJsMethod(callbackMethod(), JsonUtil.toJson(imageResult))
    }

    /**
     * Parses the same envelope as cropImage and records callBackId as a side effect, so later
     * results go to this request's callback.
     */
    private fun parseContent(json: String): JsCropImageBean {
        val type = object : TypeToken<JsBaseBean<JsCropImageBean>>() {
        }.type
        val fromJson = Gson().fromJson<JsBaseBean<JsCropImageBean>>(json, type)
        callBackId = fromJson.callbackId
        return fromJson.content
    }

    /**
     * Opens the custom crop screen with a square ratio and no compression. Only the chosen
     * rectangle goes back to the script, not the image.
     */
    fun cropImageWidthRect(json: String) {
        val bean: JsCropImageBean = parseContent(json)
        //跳转自定义的剪裁页面
        ActivityImageCrop.start(activity, ImageCropConfig(
                bean.image,
                compress = false,
                reHeight = 2,
                reWidth = 2,
                reRadius = 0),
                imageCropRequestCode)

        // The listener is registered after start returns, and clears itself after the first result
        // it receives.
        activity.setOnActivityResultListener(object : com.velvovex.r2.activity.WebViewBaseActivity.OnActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                onCropActivityResult(requestCode, resultCode, data)
                //使用完成后移除
                activity.setOnActivityResultListener(null)
            }

        })

    }
}
