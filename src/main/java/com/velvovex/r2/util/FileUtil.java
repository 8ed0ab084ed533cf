/*
 * Static and instance helpers for local file work on Android: creating files and folders under the
 * external storage root, copying streams to files, checking extensions, splitting paths, reading
 * raw resources and decoding bitmaps from disk. Network data reaches disk in two ways: an OkHttp
 * ResponseBody streamed chunk by chunk, or an HttpURLConnection body read fully into memory and
 * then written. Each of these has an Rx Observable wrapper that emits one Boolean and completes.
 * Many methods catch and log errors and report them through a return value, while downLoadFromUrl,
 * readInputStream and creatSDFile let IOException escape. Streams are closed through
 * SafeCloseUtils in finally blocks.
 */
package com.velvovex.r2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

public class FileUtil {
    public final static String TAG = "FileUtil";
    /**
     * 存放目录
     */
    // android内置sdcard的路径
    public static final String SDCARD = Environment
            .getExternalStorageDirectory() + "/";

    // 在SD卡上创建文件
    public File creatSDFile(String fileName) throws IOException {
        // The name is relative to SDCARD. createNewFile returns false without error when the file
        // already exists, and that result is ignored, so an existing file is returned as is. A
        // missing parent folder makes createNewFile throw IOException to the caller.
        File file = new File(SDCARD + fileName);
        file.createNewFile();
        return file;
    }

    /**
     * 在SDcard上面创建文件夹
     */
    public File creatSDDir(String dirName) {
        // mkdir creates only the last level, so for "a/b" the folder "a" must already exist. Its
        // result is ignored and the File is returned either way.
        File dir = new File(SDCARD + dirName);
        dir.mkdir();
        return dir;
    }

    // 判断文件是否存在
    public boolean isFileExist(String fileName) {
        File file = new File(SDCARD + fileName);
        return file.exists();
    }

    /**
     * 将一个输入流里面的数据保存到指定路径的文件中
     */
    public static File writeFromInput(String path, InputStream input) {
        // Returns the File even when opening or copying fails, so a non-null result does not prove
        // the data was written; failures are only logged.
        File file = null;
        OutputStream out = null;
        try {
            file = new File(path);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int length = -1;

            //用流的方式将数据写入文件中
            while ((length = input.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } catch (Exception e) {
            Log.e(TAG, "writeFromInput: " + e.getMessage(), e);
        } finally {
            // Both streams are closed here, so the caller hands ownership of input to this method.
            SafeCloseUtils.close(out);
            SafeCloseUtils.close(input);
        }
        return file;
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File write2SDFromInput(String path, String fileName, InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            // path and fileName are joined with no separator, so path should end with "/" (e.g.
            // "dl/" + "a.bin"). The folder is created first so creatSDFile has a parent to create
            // the file in.
            creatSDDir(path);
            file = creatSDFile(path + fileName);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[4 * 1024];
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            output.flush();
        } catch (Exception e) {
            Log.e("FileUtil", "write2SDFromInput: " + e.getMessage(), e);
            // On any failure the result becomes null, which is how callers tell success from
            // failure. input is not closed here and stays the caller's to close.
            file = null;
        } finally {
            SafeCloseUtils.close(output);
        }
        return file;
    }

    /**
     * file exists
     */
    public static Boolean exist(String path) {
        File file = new File(path);
        Boolean exists = false;
        try {
            // exists() can throw SecurityException, which is caught and reported as false.
            exists = file.exists();
        } catch (Exception ex) {
            Log.w(TAG, "file exists(" + path + ") error!");
        }

        return exists;
    }

    /**
     * create file
     *
     * @param path folder path
     * @param file file name
     * @return operate result
     */
    public static boolean createFile(String path, String file) {
        File folder = new File(path);
        Boolean bRet = false;
        // mkdirs builds every missing parent. Its result is not checked, so a failure shows up as
        // createNewFile throwing and the method returning false.
        if (!folder.exists() || !folder.isDirectory())
            folder.mkdirs();
        // For path "/sdcard/x" and file "a.txt" this gives "/sdcard/x/a.txt". getAbsolutePath also
        // turns a relative folder into an absolute one.
        String fileName = folder.getAbsolutePath() + File.separator + file;
        File f = new File(fileName);
        // bRet stays false when the file already exists, so false means either "already there" or
        // "could not create".
        if (!f.exists() || !f.isFile()) {
            try {
                bRet = f.createNewFile();
            } catch (Exception ex) {
                Log.e(TAG, "createFile: " + ex.getMessage(), ex);
            }
        }
        return bRet;
    }

    /**
     * create file
     *
     * @param filename file path
     * @return operate result
     */
    public static boolean createFile(String filename) {
        // Splits at the last separator, e.g. "/sdcard/x/a.txt" gives folder "/sdcard/x" and name
        // "a.txt". A path with no "/" makes getPathName throw StringIndexOutOfBoundsException.
        return createFile(getPathName(filename), getFileName(filename));
    }

    /**
     * Rename file
     *
     * @param filename old file path
     * @param newfname new file path
     * @return operate result
     */
    public static boolean renameTo(String filename, String newfname) {
        File file = new File(filename);
        // renameTo returns false on failure rather than throwing; a missing source returns false
        // without trying.
        if (file.exists()) {
            return file.renameTo(new File(newfname));
        }
        return false;
    }

    /**
     * Delete file
     *
     * @param filename file path
     */
    public static void deleteFile(String filename) {
        try {
            File file = new File(filename);
            // The result of delete is ignored, so callers get no signal whether the file was
            // removed.
            if (file.exists())
                file.delete();
        } catch (Exception ex) {
            Log.e(TAG, "deleteFile: ", ex);
        }
    }

    /**
     * Cache server return data
     */
    public static void cache(String filename, byte[] data) throws IOException {
        FileOutputStream out = null;
        try {

            // FileOutputStream truncates an existing file, so each call replaces the whole cache
            // entry. Although IOException is declared, write errors are caught and only logged.
            out = new FileOutputStream(filename);
            out.write(data);
        } catch (Exception ex) {
            Log.e(TAG, "file cache(" + filename + ") error!");

        } finally {
            SafeCloseUtils.close(out);
        }

    }

    /**
     * check file type is image file or not
     *
     * @return if image return true else return false
     */
    public static boolean checkIsImgFile(String filename) {
        // With no dot, lastIndexOf gives -1 and the +1 makes the whole name the extension. For
        // example, "Photo.JPG" yields "jpg" and returns true, while "a.jpeg" yields "jpeg" and
        // returns false.
        String ext = filename.substring(filename.lastIndexOf(".") + 1,
                filename.length()).toLowerCase();
        if (ext.equals("png") || ext.equals("jpg")) {
            return true;
        }
        return false;
    }

    /**
     * check file type is pdf file or not
     *
     * @return if pdf return true else return false
     */
    public static boolean checkIsPdfFile(String filename) {
        // Uses the same extension rule as checkIsImgFile: "doc.PDF" gives true, and a bare "pdf"
        // with no dot also gives true because the whole name is compared.
        String ext = filename.substring(filename.lastIndexOf(".") + 1,
                filename.length()).toLowerCase();
        if (ext.equals("pdf")) {
            return true;
        }
        return false;
    }

    /**
     * @return check file type is video file or not
     */
    public static boolean checkIsVideoFile(String filename) {
        // Only "mp4" and "3gp" match, case-insensitively; "clip.mkv" returns false.
        String ext = filename.substring(filename.lastIndexOf(".") + 1,
                filename.length()).toLowerCase();
        if (ext.equals("mp4") || ext.equals("3gp")) {
            return true;
        }
        return false;
    }

    /**
     * Get file name By path
     *
     * @return file name
     */
    public static String getFileName(String filepath) {
        // For example, "/sdcard/x/a.png" is cut to "/a.png" and then the slash is dropped, giving
        // "a.png". With no "/" in the path, substring(-1) throws StringIndexOutOfBoundsException.
        return filepath.substring(filepath.lastIndexOf("/")).substring(1);
    }

    /**
     * Get file path By path
     *
     * @return file path
     */
    public static String getPathName(String filepath) {
        // Splits on File.separator, which is "/" on Android, so "/sdcard/x/a.png" gives
        // "/sdcard/x" with no trailing separator.
        return filepath.substring(0, filepath.lastIndexOf(File.separator));
    }

    /**
     * 将writeResponseBodyToDisk封装为Observable
     */
    public static Observable<Boolean> writeResponseBodyToDiskOb(final ResponseBody body, final String path) {
        // Runs the blocking write on the subscribing thread, so subscribeOn decides where disk I/O
        // happens. Sends onNext, then onCompleted.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            // If the subscriber has already unsubscribed, nothing is written and no event is sent,
            // not even onCompleted.
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (subscriber != null && !subscriber.isUnsubscribed()) {
                    subscriber.onNext(writeResponseBodyToDisk(body, path));
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 写文件,返回bool值标识是否操作成功
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String path) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean isSuccess = false;
        try {
            File file = new File(path);
            byte[] fileReader = new byte[4096];
            // contentLength is -1 when the response does not state a length. It is used only in
            // the progress log and never to stop the loop.
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);
            // Reads until end of stream in 4096-byte chunks. For example, a 10000-byte body takes
            // reads of 4096, 4096 and 1808 before -1 ends the loop.
            do {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
                fileSizeDownloaded += read;
                Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
            } while (true);

            outputStream.flush();

            // Set only after every chunk is written and flushed, so any exception, including one
            // while opening, leaves the result false and may leave a partly written file on disk.
            isSuccess = true;
        } catch (Exception e) {
            Log.e(TAG, "writeResponseBodyToDisk: ", e);
        } finally {
            SafeCloseUtils.close(inputStream);
            SafeCloseUtils.close(outputStream);
        }
        return isSuccess;
    }

    /**
     * 如果文件存在返回位图，否则返回null
     */
    public static Bitmap getDiskBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            // BitmapFactory.decodeFile returns null for data it cannot decode, so null means
            // either a missing file or an undecodable one.
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            Log.e(TAG, "getDiskBitmap: ", e);
        }
        return bitmap;
    }

    // 读取raw文件夹中文件
    public static String getFromRaw(int resId, Context context) {
        String result = "";
        InputStream inputReader = null;
        try {
            inputReader = context.getResources().openRawResource(
                    resId);
            // The buffer is sized from available() and filled by a single read call, so the result
            // holds what that one read returned. On any error an empty string is returned.
            byte[] buffer = new byte[inputReader.available()];
            // 将内容读入缓冲区
            inputReader.read(buffer);
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "getFromRaw: catched", e);
        } finally {
            SafeCloseUtils.close(inputReader);
        }
        return result;
    }

    /**
     * 将downLoadFromUrl封装为Observable，下载成功发出true，否则发出false
     */
    public static Observable<Boolean> downLoadFromUrlOb(final String url, final String path) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Nothing is downloaded when the subscriber has already unsubscribed.
                if (subscriber != null && !subscriber.isUnsubscribed()) {
                    boolean result = false;
                    try {
                        // Only IOException is turned into a false result here; other exception
                        // types are not caught in this block.
                        downLoadFromUrl(url, path);
                        result = true;
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 下载url的内容并写入path指定的文件，已存在的文件会被覆盖
     */
    public static void downLoadFromUrl(String url, String path) throws IOException {
        // A malformed url throws MalformedURLException, which is an IOException, before any
        // connection is opened.
        URL realUrl = new URL(url);
        // 打开连接
        HttpURLConnection conn = (HttpURLConnection) realUrl
                .openConnection();
        // 设置超时间为3秒
        conn.setConnectTimeout(3 * 1000);
        conn.setRequestProperty("User-Agent",
                "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            // 得到输入流
            inputStream = conn.getInputStream();
            // 获取字节数组
            byte[] getData = readInputStream(inputStream);
            //文件保存位置
            File file = new File(path);
            fos = new FileOutputStream(file);
            fos.write(getData);
        } finally {
            SafeCloseUtils.close(fos);
            SafeCloseUtils.close(inputStream);
            // Errors still propagate to the caller; the finally block only releases the streams
            // and the connection.
            conn.disconnect();
        }
    }

    /**
     * 从输入流中获取字节数组
     */
    public static  byte[] readInputStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns all
        // collected bytes. The input stream is not closed here.
        SafeCloseUtils.close(bos);
        return bos.toByteArray();
    }
    /**
     * 递归创建文件夹
     * @param dirPath 文件夹路径
     * @return 创建成功则返回true，否则返回false
     */
    public static boolean makeDirs(File dirPath) {
        try {
            // Returns true when the path already exists, even if it is a file rather than a
            // folder. Otherwise mkdirs reports whether the whole chain was created.
            if (!dirPath.exists()) {
                return dirPath.mkdirs();
            }
        } catch (Exception e) {
            Log.e(TAG, "makeDirs: ", e);
            return false;
        }
        return true;
    }
}
