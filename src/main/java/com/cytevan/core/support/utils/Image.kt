/*
 * Saves an existing image file into the device's shared media collection and picks the method by
 * API level. saveImageFileToMediaStore checks that the file exists and that getImageType reports
 * one of five supported MIME types. getImageType reads only the image header. From Android 10 the
 * file goes to saveImageScoped, which inserts a MediaStore entry under DCIM and streams the bytes
 * into it. Below Android 10 it goes to saveImageLegacy, which may copy the file into DCIM,
 * registers it with insertImage and requests a media scan. Each path returns a success flag and
 * shows a toast on some failures.
 */
package com.cytevan.core.support.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Legacy save image
 *
 * @param context
 * @param file    the image file to save.
 * When the storage permissions are granted, the file is first copied to the DCIM/camera folder (or DCIM if camera doesn't exist).
 * Only done below Android 10.
 *
 * @return true if save succeeded
 */
private fun saveImageLegacy(context: Context, file: File): Boolean {
    var isSuccess = false

    // From Q upward the body is skipped and false is returned; saveImageFileToMediaStore sends
    // those versions to saveImageScoped instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        try {
            var srcFile = file
            // The copy into DCIM happens only on M and above with both storage permissions
            // granted; below M, or without them, the original path is registered where it lies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                var dst = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                val camera = File(dst, "camera")
                if (camera.exists()) {
                    dst = camera
                }
                // copyTo with overwrite true replaces any same-named file in the target folder,
                // and the returned copy becomes the file that is registered and scanned.
                srcFile = file.copyTo(File(dst, file.getName()), true)
            }
            // Registers the image with its name minus extension as the title and no description.
            MediaStore.Images.Media.insertImage(context.contentResolver,
                srcFile.absolutePath, srcFile.nameWithoutExtension, null)
            // A scan broadcast for the file URI of the saved path follows the insert.
            val uri = Uri.fromFile(srcFile)
            val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanFileIntent.data = uri
            context.sendBroadcast(scanFileIntent)
            // Success is set only after the insert and the broadcast; only FileNotFoundException
            // is caught here, so any other exception leaves this function.
            isSuccess = true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            XToastUtil.showToast("图片不存在,无法保存图片")
        }

    }

    return isSuccess
}

@RequiresApi(api = Build.VERSION_CODES.Q)
private fun saveImageScoped(context: Context, imageFile: File): Boolean {
    var isSuccess = false
    var inputStream: InputStream? = null
    var resultStream: OutputStream? = null
    val sourcePath = imageFile.path
    // The MIME type comes from decoding the file header, not from the file name.
    val type = getImageType(sourcePath)
    // Maps the decoded type to the extension used in the saved name; for example a file named
    // scan.jpeg whose header is JPEG is stored as scan.jpg, and an unmapped type gives an empty
    // extension and an early return.
    var extension = when (type) {
        "image/png" -> "png"
        "image/jpeg" -> "jpg"
        "image/gif" -> "gif"
        "image/bmp" -> "bmp"
        "image/webp" -> "webp"
        else -> ""
    }
    /**
     * Error type parameter, no save image
     */
    if (XTextUtil.isEmpty(extension)) {
        XToastUtil.showToast("文件类型错误,无法保存图片")
        return false
    }

    val fileName = imageFile.nameWithoutExtension
    val contentValues = ContentValues().apply {
        put(MediaStore.Images.Media.DESCRIPTION, imageFile.name)
        // Display name and title are rebuilt from the base name plus the content-derived
        // extension, so a PNG file named icon.dat is saved as icon.png.
        put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName.$extension")
        put(MediaStore.Images.Media.MIME_TYPE, type)
        put(MediaStore.Images.Media.TITLE, "$fileName.$extension")
        // RELATIVE_PATH places the entry directly in DCIM.
        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
    }
    val cr = context.contentResolver
    // insert creates the entry before any bytes are written; a null URI ends the save.
    val uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    if (uri == null) {
        XToastUtil.showToast("文件URI错误,无法保存图片")
        return false
    }
    try {
        // Both streams are kept in the outer variables so the finally block can close them,
        // including after the early return below.
        inputStream = BufferedInputStream(FileInputStream(imageFile))
        resultStream = cr.openOutputStream(uri)
        if (resultStream == null) {
            XToastUtil.showToast("保存图片失败")
            return false
        }

        // Copies in 4096-byte chunks until read returns -1.
        val buffer = ByteArray(4096)
        var len = inputStream.read(buffer)
        while (len != -1) {
            resultStream.write(buffer, 0, len)
            len = inputStream.read(buffer)
        }
        // Success is marked only after the whole copy and the flush finish without an exception.
        resultStream.flush()
        isSuccess = true

    } catch (e: FileNotFoundException) {
        XToastUtil.showToast("图片不存在,无法保存图片")
    } catch (e: IOException) {
        // IOException is logged without a toast and leaves the result false.
        e.printStackTrace()
    } finally {
        // Each stream is closed in its own try, so a failure closing the input still lets the
        // output close.
        try {
            inputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            resultStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    return isSuccess
}

/**
 * Decodes only the bounds, so no bitmap is built; a missing file, or one BitmapFactory cannot
 * identify, yields an empty string, which both save paths reject.
 */
fun getImageType(path: String): String {
    val file = File(path)
    var type: String = ""
    if (file.exists()) {
        val options = BitmapFactory.Options().apply {
            this.inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)
        type = options.outMimeType ?: ""
    }
    return type
}

/**
 * @param imageFile
 * @param context
 * @return true:成功 false：失败
 */
fun saveImageFileToMediaStore(context: Context, imageFile: File?): Boolean {
    var isSuccess = false

    // A null or missing file returns false without a toast.
    if (null == imageFile || !imageFile.exists()) {
        return false
    }

    val path = imageFile.path

    val type = getImageType(path)

    /**
     * Only jpeg, png, gif, bmp and webp images can be saved
     */
    if (type != "image/jpeg" && type != "image/png" && type != "image/gif" && type != "image/bmp"
        && type != "image/webp"
    ) {
        // This list must match the extension mapping in saveImageScoped, which rejects any type it
        // cannot map.
        XToastUtil.showToast("文件类型错误,无法保存图片")
        return false
    }

    // The result is whatever the chosen path reports.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Scoped
        isSuccess = saveImageScoped(context, imageFile)
    } else {
        // Legacy
        isSuccess = saveImageLegacy(context, imageFile)
    }

    return isSuccess
}
