/*
 * Builds share requests for WeChat and sends them either straight through the IWXAPI held by
 * WxLaunch or through Umeng's ShareAction. The direct path wraps a webpage, image or mini-program
 * object in a WXMediaMessage, tags it with a millisecond transaction string and sends it to the
 * given scene. WxLaunch must have been initialised first, because getApi() is used without a null
 * check. Some overloads first check that the WeChat package is installed and show a toast if it is
 * not, while the Bitmap image overload, shareWeChatApplet and the Umeng methods skip that check.
 * The Umeng methods pick the friend or timeline platform by method, not by a scene argument.
 */
package com.velvovex.r2.wx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.velvovex.r2.bean.WeChatShareMiniProgramJsBean;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.SafeCloseUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class WechatShareManager {

    /**
     * Created lazily under the class lock in getInstance; it holds no other state.
     */
    private static WechatShareManager instance;

    private WechatShareManager() {
    }

    public static synchronized WechatShareManager getInstance() {
        if (instance == null) {
            instance = new WechatShareManager();
        }
        return instance;
    }

    /**
     * activity is used only for the toast and context only for the install check; image becomes
     * thumbData as given, and scene goes into the request unchanged.
     */
    public void shareUrlToWx(Activity activity, Context context, String url, String title, byte[] image,
                             String desc, int scene) {
        if (!WxLaunch.getInstance().isWebchatAvaliable(context)) {
            Toast.makeText(activity, "该设备没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        msg.thumbData = image;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The send time in milliseconds, as a decimal string, identifies this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        WxLaunch.getInstance().getApi().sendReq(req);
    }

    public void shareImg(Activity activity, Context context, int resId, int scene) {
        if (!WxLaunch.getInstance().isWebchatAvaliable(context)) {
            Toast.makeText(activity, "该设备没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // decodeResource returns null for a resource that is not a decodable image, and that null
        // is passed on to the Bitmap overload.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        shareImg(activity, context, bitmap, scene);
    }

    /**
     * 分享视频图片到朋友圈
     */
    public void shareToTimeLine(Activity activity, Context context, String videoTempUrl) {
        // The image and its thumbnail are both built from the same URL string.
        UMImage image = new UMImage(activity, videoTempUrl);//网络图片
        UMImage thumb = new UMImage(activity, videoTempUrl);//网络图片
        image.setThumb(thumb);
        // withText("") adds no caption, and no result listener is attached, so this method never
        // learns the outcome.
        new ShareAction(activity).withText("")
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
    }

    /**
     * 将视频图片分享到朋友
     */
    public void shareToSession(Activity activity, Context context, Bitmap bitmap) {
        UMImage image = new UMImage(activity, bitmap);
        // The thumbnail is a scaled copy from ImageUtil, while the full bitmap is shared as the
        // main image.
        UMImage thumb = new UMImage(activity, ImageUtil.getWxShareThumbBitMap(bitmap));
        image.setThumb(thumb);
        new ShareAction(activity).withText("")
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .share();
    }

    /**
     * 分享视频图片到朋友
     */
    public void shareToSession(Activity activity, Context context, String videoTempUrl) {
        UMImage image = new UMImage(activity, videoTempUrl);//网络图片
        UMImage thumb = new UMImage(activity, videoTempUrl);//网络图片
        image.setThumb(thumb);
        new ShareAction(activity).withText("")
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .share();
    }

    /**
     * 将视频图片分享到朋友圈
     */
    public void shareToTimeLine(Activity activity, Context context, Bitmap bitmap) {
        UMImage image = new UMImage(activity, bitmap);
        UMImage thumb = new UMImage(activity, ImageUtil.getWxShareThumbBitMap(bitmap));
        image.setThumb(thumb);
        new ShareAction(activity).withText("")
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
    }

    /**
     * Has no install check of its own; the String and resId overloads run that check before
     * decoding.
     */
    public void shareImg(Activity activity, Context context, Bitmap bitmap, int scene) {
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // imgObj is built and the thumbnail derived before the source bitmap goes to
        // SafeCloseUtils.close, so both steps read the bitmap first.
        Bitmap thumbBmp = ImageUtil.getWxShareThumbBitMap(bitmap);
        SafeCloseUtils.close(bitmap);
        // The thumbnail bytes are taken before the thumbnail bitmap itself is closed.
        msg.thumbData = ImageUtil.bitmapTobytes(thumbBmp);
        SafeCloseUtils.close(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        WxLaunch.getInstance().getApi().sendReq(req);
    }

    public void shareImg(Activity activity, Context context, String filePath, int scene) {
        if (!WxLaunch.getInstance().isWebchatAvaliable(context)) {
            Toast.makeText(activity, "该设备没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // decodeFile returns null for a missing or unreadable file, and that null is passed on
        // unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        shareImg(activity, context, bitmap, scene);
    }
    
    /**
     * Always sends to a chat session with no install check; bean must be non-null because its
     * getters are called directly.
     */
    public void shareWeChatApplet(Context context, byte[] thumb, WeChatShareMiniProgramJsBean bean) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = bean.getWebpageUrl(); // 兼容低版本的网页链接
        miniProgramObj.userName = bean.getUserName();     // 小程序原始id
        miniProgramObj.path = bean.getPath();            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = bean.getTitle();                    // 小程序消息title
        msg.description = bean.getDescription();               // 小程序消息desc
        msg.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        WxLaunch.getInstance().getApi().sendReq(req);
    }
}
