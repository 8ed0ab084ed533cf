/*
 * Shows a dialog with an account name and a QR code image, and copies the account to the clipboard
 * each time it is shown. Callers must call setData before show, because show copies whatever
 * account holds at that moment. Clicks either launch the external app and record a tracking event,
 * close the dialog, or download the QR code. The download callback saves through MediaStore on
 * Android 10 and later, and by copying the file and requesting a media scan below that. Both save
 * paths map the detected MIME type to an extension and stop with a toast on an unknown type.
 */
package com.cytevan.core.business_center.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.annotation.StyleRes

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.core.support.utils.getImageType
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.show
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.unsafeLazy

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

import kotlin.jvm.JvmOverloads

class FollowWeChatOfficialAccountDialog @JvmOverloads constructor(
    val hostActivity: Activity,
    @StyleRes themeResId: Int = R.style.SimpleDialog
) : Dialog(hostActivity, themeResId), View.OnClickListener {

    /**
     * These stay empty until setData. account and position also go into the tracking event, and
     * qrcodeUrl is used for the download.
     */
    private var account: String = ""
    private var qrcodeUrl: String = ""
    private var position: String = ""

    /**
     * Each view is looked up on first access. The first access happens in init after
     * setContentView, so the ids resolve against the inflated layout.
     */
    private val tvAccount: TextView by unsafeLazy { findViewById<TextView>(R.id.tvAccount) }
    private val tvAccountTip: TextView by unsafeLazy { findViewById<TextView>(R.id.tvAccountTip) }
    private val ivImage: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivImage) }
    private val ivDownload: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivDownload) }
    private val tvGotoWechat: TextView by unsafeLazy { findViewById<TextView>(R.id.tvGoToWechat) }
    private val ivClose: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivClose) }

    init {
        // This must come before the listeners are set, otherwise the lazy lookups would find no
        // layout to search.
        setContentView(R.layout.dialog_follow_wechat_official_account)
        tvGotoWechat.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        ivDownload.setOnClickListener(this)
    }

    /**
     * Stores all three values for later clicks and downloads. The account text is set on both
     * tvAccount and tvAccountTip, and the URL is passed to ivImage.show.
     */
    fun setData(account: String, qrcodeUrl: String, position: String) {
        this.qrcodeUrl = qrcodeUrl
        this.account = account
        this.position = position

        tvAccount.text = account
        tvAccountTip.text = account

        ivImage.show(qrcodeUrl)
    }

    override fun show() {
        super.show()

        // After the dialog appears, the current account is put on the primary clip under the label
        // "Label". If setData was never called, an empty string is copied.
        val cmb: ClipboardManager =
            hostActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val mClipData = ClipData.newPlainText("Label", account)
        cmb.setPrimaryClip(mClipData)
    }

    override fun onClick(sender: View?) {
        // A null view is ignored, and ids not listed here have no effect.
        sender ?: return
        when (sender.id) {
            R.id.tvGoToWechat -> {
                XUtil.launchWechat(hostActivity)
                // The event carries position and account from the last setData and is flagged with
                // isOutpoint "1". It is sent before the dialog closes.
                val mUserTrackerModel = UserTrackerModel
                    .Builder("弹窗-关注微信公众号")
                    .action("点击弹窗内打开微信的按钮")
                    .actionParam("position", position)
                    .actionParam("account", account)
                    .isOutpoint("1")
                    .build()
                EventStatisticsUtil.onPageHit(mUserTrackerModel)
                dismiss()
            }
            R.id.ivClose -> dismiss()

            R.id.ivDownload -> {
                // The dialog stays open while the download runs, and the result arrives in the
                // listener.
                downloadQrCode()
            }
        }
    }

    private fun downloadQrCode() {

        XImageLoader.get().download(
            AppContextHelper.getContext(), this.qrcodeUrl,
            null, object : MJBRequestListener<File> {
                override fun onResourceReady(resource: File) {
                    // If the host activity is finishing, the downloaded file is dropped silently
                    // and no toast appears.
                    if (!hostActivity.isFinishing) {
                        if (resource.exists()) {
                            // Q is API 29. From there the image goes to DCIM through a MediaStore
                            // insert; below it, a copied file is inserted and scanned.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                saveQrCodeForAPI29(context, resource)
                            } else {
                                saveQrCode(context, resource)
                            }
                        } else {
                            XLogUtil.log().d("二维码文件不存在,文件路径:${resource.absoluteFile}")
                            XToastUtil.showToast("保存二维码失败")
                        }
                    }
                }

                // Shows a toast suggesting the system screenshot instead. The exception is not
                // logged.
                override fun onLoadFailed(e: Exception?): Boolean {
                    XToastUtil.showToast("保存二维码失败，请尝试使用系统截图功能")
                    return false
                }
            })
    }

    /**
     * Android 10 以下版本：复制二维码文件后插入相册
     */
    private fun saveQrCode(context: Context, qrCodeFile: File) {
        // This guard repeats the caller's version check, so a call on API 29 or later does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val qrCodePicPath = qrCodeFile.path
            val curFileType = getImageType(qrCodePicPath)

            // For example, a file detected as "image/jpeg" gets "jpg". Any type outside the five
            // listed ends with a toast and nothing is saved.
            val fileExtName = when (curFileType) {
                "image/webp" -> {
                    "webp"
                }
                "image/jpeg" -> {
                    "jpg"
                }
                "image/png" -> {
                    "png"
                }
                "image/bmp" -> {
                    "bmp"
                }
                "image/gif" -> {
                    "gif"
                }
                else -> {
                    XToastUtil.showToast("文件类型错误")
                    return
                }
            }

            //获得下载目录
            val picRootDir =
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

            // getExternalFilesDir returns null when external storage is unavailable. In that case
            // the Download folder under internal filesDir is used instead.
            val picDir = picRootDir ?: File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)
            if (!picDir.exists()) {
                picDir.mkdirs()
            }

            // Keeps the cached file's base name but replaces its extension; for example, a PNG
            // cached as "abc.0" becomes "abc.png". copyTo with overwrite true replaces an earlier
            // copy.
            val file = File("$picDir", "${qrCodeFile.nameWithoutExtension}.$fileExtName")
            //先复制一份文件，再插入相册
            qrCodeFile.copyTo(file, true)
            // The URI returned by insertImage is not checked, so the success toast appears
            // regardless of the result.
            MediaStore.Images.Media.insertImage(
                hostActivity.contentResolver,
                file.absolutePath, "二维码", null
            )
            //更新至相册
            val uri = Uri.fromFile(file)
            // The scan request points at the copied file's path.
            val intentBroadcast = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            hostActivity.sendBroadcast(intentBroadcast)
            XToastUtil.showToast("下载成功")
        }
    }


    /**
     * 兼容android Q，将二维码保存至相册中
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveQrCodeForAPI29(context: Context, qrCodeFile: File) {
        // This detected type is written as MIME_TYPE, and the identical lookup below chooses the
        // extension.
        val qrCodePicPath = qrCodeFile.path
        val curFileType = getImageType(qrCodePicPath)

        val curFileExtName = getImageType(qrCodeFile.path)


        // Uses the same mapping as saveQrCode. An unknown type returns before any MediaStore row
        // is created.
        val fileExtName = when (curFileExtName) {
            "image/webp" -> {
                "webp"
            }
            "image/jpeg" -> {
                "jpg"
            }
            "image/png" -> {
                "png"
            }
            "image/bmp" -> {
                "bmp"
            }
            "image/gif" -> {
                "gif"
            }
            else -> {
                XToastUtil.showToast("二维码文件类型错误")
                return
            }
        }


        //设置保存参数到ContentValues中
        val contentValues = ContentValues()
        //设置描述
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, "This is an qr image")
        //设置文件名
        contentValues.put(
            MediaStore.Images.Media.DISPLAY_NAME,
            "${qrCodeFile.nameWithoutExtension}.$fileExtName"
        )
        //设置文件类型
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, curFileType)
        //设置标题
        contentValues.put(
            MediaStore.Images.Media.TITLE,
            "${qrCodeFile.nameWithoutExtension}.$fileExtName"
        )
        //设置图片保存路径，保存到DCIM目录
        contentValues.put(
            MediaStore.Images.Media.RELATIVE_PATH,
            Environment.DIRECTORY_DCIM
        )

        val resolver = context.contentResolver
        //设置URI
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // If insert yields no URI, the save ends with no toast.
        if (uri == null) {
            return
        }
        // Both streams are closed by use. If openOutputStream returns null, nothing is copied and
        // no toast is shown. A copy error removes the inserted entry and shows a toast.
        BufferedInputStream(FileInputStream(qrCodeFile)).use { bis ->
            resolver.openOutputStream(uri)?.use { os ->
                try {
                    // Copies in 4 KB chunks until read returns -1, then flushes before showing the
                    // success toast.
                    val buffer = ByteArray(1024 * 4)
                    var len = bis.read(buffer)
                    while (len != -1) {
                        os.write(buffer, 0, len)
                        len = bis.read(buffer)
                    }
                    os.flush()
                    XToastUtil.showToast("下载成功")
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Deletes the row that was just inserted, so the gallery keeps no partial
                    // image.
                    resolver.delete(uri, null, null)
                    XToastUtil.showToast("保存二维码失败")
                }
            }
        }
    }

}
