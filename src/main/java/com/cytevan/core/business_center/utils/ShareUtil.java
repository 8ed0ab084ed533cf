/*
 * Opens the share popup with a chosen set of channels and performs a single share through the
 * Umeng share SDK. Menu selections and direct calls all end in the five-argument showShare. That
 * method clones the model, fills default image and link URLs from online config, adjusts the text
 * per platform, and builds an image, mini-program or web-link payload. A ShareResultListener built
 * for each share reports success to the caller and posts a share event through postShareEvent,
 * which reuses the eventParams map held by this single instance. Copy-link selections bypass the
 * SDK and write to the clipboard.
 */
package com.cytevan.core.business_center.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.data.repository.CommonDataSource;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.widgets.popup.SharePopupWindow;
import com.cytevan.core.business_center.widgets.popup.shares.CircleShare;
import com.cytevan.core.business_center.widgets.popup.shares.CopyImageShare;
import com.cytevan.core.business_center.widgets.popup.shares.CopyLinkShare;
import com.cytevan.core.business_center.widgets.popup.shares.QQShare;
import com.cytevan.core.business_center.widgets.popup.shares.QZoneShare;
import com.cytevan.core.business_center.widgets.popup.shares.SinaShare;
import com.cytevan.core.business_center.widgets.popup.shares.WeChatShare;
import com.cytevan.core.business_center.widgets.popup.shares.base.CommonShare;
import com.cytevan.core.business_center.widgets.popup.shares.base.Shareable;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ShareUtil {

    /**
     * Share target ids. toSharePlatform accepts only SINA through QQ and throws
     * IllegalArgumentException for any other value.
     */
    public static final int SHARE_TO_SINA = 1;
    public static final int SHARE_TO_WEIXIN_CIRCLE = 2;
    public static final int SHARE_TO_WEIXIN = 3;
    public static final int SHARE_TO_QZONE = 4;
    public static final int SHARE_TO_QQ = 5;
    public static final int SHARE_TO_TENCENT = 6;

    /**
     * The holder class creates the single instance on the first getInstance call, exactly once,
     * through JVM class initialization.
     */
    private static class ShareUtilHolder {
        private static ShareUtil instance = new ShareUtil();
    }

    public static ShareUtil getInstance() {
        return ShareUtilHolder.instance;
    }

    private ShareUtil() {
    }

    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Hands the activity result to UMShareAPI for the share flow the SDK started.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 微信是否安装
     * @param activity
     * @return
     */
    public Boolean isWXAppInstalled(Context activity){
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        return api.isWXAppInstalled();
    }

    /**
     * onComplete fires when the SDK reports success, before the share event is posted. onError
     * covers both failure and cancel. onH5ShareSuccess fires only after the event post completes.
     */
    public interface OnShareAuthListener {
        void onComplete(SHARE_MEDIA platform);

        void onError();

        void onH5ShareSuccess();//分享事件上报完成后回调
    }

    public void openShareWindow(final Activity activity, final ShareEntityModel shareEntityModel) {
        openShareWindow(activity, shareEntityModel, false, null);
    }

    public void openShareWindow(final Activity activity, final ShareEntityModel shareEntityModel, OnShareAuthListener onShareAuthListener) {
        openShareWindow(activity, shareEntityModel, false, onShareAuthListener);
    }

    public void openShareWindow(final Activity activity, final ShareEntityModel shareEntityModel, boolean onlyImageShare) {
        openShareWindow(activity, shareEntityModel, onlyImageShare, null);
    }

    /**
     * Every openShareWindow overload without an image URL ends here; when a flag or listener is
     * omitted, it defaults to false or null.
     */
    public void openShareWindow(final Activity activity, final ShareEntityModel shareEntityModel, boolean onlyImageShare, OnShareAuthListener onShareAuthListener) {
        SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, onlyImageShare, onShareAuthListener);
        sharePopupWindow.show(shareEntityModel);
    }

    public void openShareWindowAddShare(final Activity activity, final ShareEntityModel shareEntityModel, Shareable... shareables) {
        openShareWindowAddShare(activity, shareEntityModel, false, shareables);
    }

    /**
     * Extra shareables are appended through addShareMedias, and this path takes no
     * OnShareAuthListener.
     */
    public void openShareWindowAddShare(final Activity activity, final ShareEntityModel shareEntityModel, boolean onlyImageShare, Shareable... shareables) {
        SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, onlyImageShare);
        sharePopupWindow.addShareMedias(shareables);
        sharePopupWindow.show(shareEntityModel);
    }

    public void openShareWindow(final Activity activity, final ShareEntityModel shareEntityModel, String imageUrl) {
        openShareWindow(activity, shareEntityModel, imageUrl, null, null);
    }

    /**
     * Builds the full channel list itself: the five default channels, then copy-link with the
     * given model, then copy-image with a separate model whose link URL is imageUrl. Every channel
     * gets the same eventName and shareMap, and both are null when reached from the three-argument
     * overload.
     */
    public void openShareWindow(final Activity activity, final ShareEntityModel shareEntityModel, String imageUrl, String eventName, Map<String, String> shareMap) {
        SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, false);
        //设置默认的分享渠道
        List<Shareable> shareables = new ArrayList<>();
        Collections.addAll(shareables, createShareables(activity, false, shareEntityModel));
        //自行追加拷贝链接分享渠道
        CommonShare shareCopyLink = new CopyLinkShare(activity);
        shareCopyLink.setShareModel(shareEntityModel);
        shareables.add(shareCopyLink);
        //自行追加拷贝图片分享渠道
        CommonShare shareCopyImage = new CopyImageShare(activity);
        ShareEntityModel copyModel = new ShareEntityModel();
        copyModel.setLink_url(imageUrl);
        shareCopyImage.setShareModel(copyModel);
        shareables.add(shareCopyImage);

        /*添加统计参数*/
        for (Shareable shareable : shareables) {
            shareable.setEventName(eventName);
            shareable.setEventParams(shareMap);
        }
        // Channels are set explicitly, so show() is called without a model; each shareable already
        // carries its own.
        sharePopupWindow.setShareMedias(shareables.toArray(new Shareable[shareables.size()]));

        sharePopupWindow.show();
    }

    /**
     * Always returns five channels in the fixed order WeChatShare, CircleShare, SinaShare,
     * QQShare, QZoneShare, all sharing one model. onlyImageShare reaches only the first two.
     */
    private static Shareable[] createShareables(Activity activity, boolean onlyImageShare, ShareEntityModel shareEntityModel) {
        Shareable[] shareables = new Shareable[5];
        shareables[0] = new WeChatShare(activity, onlyImageShare);
        shareables[0].setShareModel(shareEntityModel);
        shareables[1] = new CircleShare(activity, onlyImageShare);
        shareables[1].setShareModel(shareEntityModel);
        shareables[2] = new SinaShare(activity);
        shareables[2].setShareModel(shareEntityModel);
        shareables[3] = new QQShare(activity);
        shareables[3].setShareModel(shareEntityModel);
        shareables[4] = new QZoneShare(activity);
        shareables[4].setShareModel(shareEntityModel);
        return shareables;
    }

    public void onShareOptionsItemSelected(final Activity activity, MenuItem item, final ShareEntityModel shareEntityModel, boolean onlyImageShare,OnShareAuthListener onShareAuthListener) {
        onShareOptionsItemSelected(activity, item, shareEntityModel, "", onlyImageShare, onShareAuthListener);
    }

    public void onShareOptionsItemSelected(final Activity activity, MenuItem item, final ShareEntityModel shareEntityModel) {
        onShareOptionsItemSelected(activity, item, shareEntityModel, "", false, null);
    }

    /**
     * Maps the menu item to a target id and a statistics label, and unknown item ids return before
     * any share or event. Only the WeChat friend item can change shareType: a model with weapp set
     * gets Min ahead of onlyImageShare, so onlyImageShare has no effect on the other items.
     */
    public void onShareOptionsItemSelected(final Activity activity, MenuItem item, final ShareEntityModel shareEntityModel, String eventName, boolean onlyImageShare, OnShareAuthListener onShareAuthListener) {
        int shareToId;
        ShareType shareType = ShareType.Other;

        String eventType = "wechat_friend";
        int itemId = item.getItemId();
        if (itemId == R.id.share_wechat_friend) {
            shareToId = SHARE_TO_WEIXIN;
            eventType = "wechat_friend";

            if (shareEntityModel.weapp != null){//接入小程序
                shareType = ShareType.Min;
            } else if (onlyImageShare) {
                shareType = ShareType.OnlyImageShare;
            }
        } else if (itemId == R.id.share_wechat_circle) {
            shareToId = SHARE_TO_WEIXIN_CIRCLE;
            eventType = "wechat_circle";
        } else if (itemId == R.id.share_sina) {
            shareToId = SHARE_TO_SINA;
            eventType = "sina";
        } else if (itemId == R.id.share_qq_zone) {
            shareToId = SHARE_TO_QZONE;
            eventType = "qzone";
        } else if (itemId == R.id.share_qq) {
            shareToId = SHARE_TO_QQ;
            eventType = "qq";
        } else if (itemId == R.id.share_copy_link) {
            // The value -1 marks copy-link, which skips the SDK and copies the model's link URL to
            // the clipboard.
            shareToId = -1;
            eventType = "copy_link";
        } else {
            return;
        }
        if (shareToId != -1) {
            showShare(activity, shareEntityModel, shareToId, shareType, onShareAuthListener);
        } else {
            copyLinkToClipboard(activity, shareEntityModel.getLink_url());
        }
        // The event name is eventName appended to a fixed prefix. The overloads that pass an empty
        // eventName never record this event.
        if (XTextUtil.isNotEmpty(eventName)) {
            EventStatisticsUtil.onEvent("clickShareTypeOn"+eventName, "type", eventType);
        }

    }

    //分享的内容类型
    public enum ShareType {
        OnlyImageShare,Min,Other
    }

    /**
     * Wraps the loose fields into a fresh model and shares it as a web link (ShareType.Other).
     */
    public void showShare(Activity activity, String imageUrl, String title, String text, String linkUrl, int shareTo, OnShareAuthListener onShareAuthListener) {
        ShareEntityModel shareEntityModel = new ShareEntityModel();
        shareEntityModel.setText(text);
        shareEntityModel.setImage_url(imageUrl);
        shareEntityModel.setLink_url(linkUrl);
        shareEntityModel.setTitle(title);
        showShare(activity, shareEntityModel, shareTo, onShareAuthListener);
    }




    /**
     * @param activity 上下文
     * @param shareEntityModel 分享实体数据
     * @param shareTo 分享目标id
     * @param onShareAuthListener 回调
     */
    public void showShare(Activity activity, ShareEntityModel shareEntityModel, int shareTo, OnShareAuthListener onShareAuthListener) {
        showShare(activity, shareEntityModel, shareTo, ShareType.Other, onShareAuthListener);
    }

    /**
     * 分享
     * @param activity
     * @param shareEntityModel
     * @param shareTo
     * @param isShare 为true时只分享图片
     * @param onShareAuthListener
     */
    public void showShare(Activity activity, ShareEntityModel shareEntityModel, int shareTo, boolean isShare, OnShareAuthListener onShareAuthListener) {
       // isShare true selects OnlyImageShare; false selects the web-link payload.
       showShare(activity, shareEntityModel, shareTo, isShare ? ShareType.OnlyImageShare : ShareType.Other, onShareAuthListener);
    }

    /**
     * @param activity 上下文
     * @param shareEntityModel 分享实体数据
     * @param shareTo 分享目标id
     * @param shareType 当前分享的类型
     * @param onShareAuthListener 回调
     */
    public void showShare(Activity activity, ShareEntityModel shareEntityModel, int shareTo, ShareType shareType, OnShareAuthListener onShareAuthListener) {
        // A null model, or one whose clone fails, ends the share silently without calling the
        // listener.
        if (shareEntityModel == null) {
            return;
        }
        ShareEntityModel cloneShareEntityModel = null;
        try {
            // Works on a clone so that the default URLs and text changes below never alter the
            // caller's model.
            cloneShareEntityModel = (ShareEntityModel) shareEntityModel.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (cloneShareEntityModel == null) {
            return;
        }
        // An empty image URL, or the literal string "null", is replaced by the online-config
        // value, which falls back to the given default.
        if (XTextUtil.isEmpty(cloneShareEntityModel.getImage_url()) || cloneShareEntityModel.getImage_url().equals("null")) {
            String defaultImageUrl = OnlineConfigUtil.getParams(activity, "default_image_share_for_sns", "http://m.shop.example/images/logo-radius-144x144.png");
            cloneShareEntityModel.setImage_url(defaultImageUrl);
        }
        // The link URL is replaced the same way when it is empty or equals "openUrl".
        if (XTextUtil.isEmpty(cloneShareEntityModel.getLink_url())||cloneShareEntityModel.getLink_url().equals("openUrl")) {
            String defaultLinkUrl = OnlineConfigUtil.getParams(activity, "default_link_url_share_for_sns", "http://m.shop.example/");
            cloneShareEntityModel.setLink_url(defaultLinkUrl);
        }
        if (shareTo==SHARE_TO_TENCENT){
            String tencentAccountName = OnlineConfigUtil.getParams(activity, "mjb_tencent_account_user_name", "exampleaccount");
            cloneShareEntityModel.setText(shareEntityModel.getText()+"@"+tencentAccountName);
        }else if (shareTo==SHARE_TO_SINA){
            String  siNaAccountName = OnlineConfigUtil.getParams(activity, "mjb_sina_account_user_name", "示例官方微博 ");
            // The Sina text is rebuilt from the original model as title, text, "@", account name
            // and a trailing space. For example, title "A", text "B" and account "X" give "AB@X ".
            cloneShareEntityModel.setText(shareEntityModel.getTitle()+shareEntityModel.getText()+"@"+siNaAccountName+" ");
        }
        // The listener gets the clone, so the later share event uses the clone's share entity id.
        ShareResultListener umShareListener = new ShareResultListener(this,onShareAuthListener,cloneShareEntityModel);

        // An unmapped shareTo throws here, before any payload is built or callback registered.
        ShareAction shareAction = new ShareAction(activity).setPlatform(toSharePlatform(shareTo));
        switch (shareType) {
            case OnlyImageShare:
                UMImage image = new UMImage(activity, cloneShareEntityModel.getImage_url());
                image.setTitle(cloneShareEntityModel.getTitle());//标题
                image.setDescription(cloneShareEntityModel.getText());//描述
                shareAction.withMedia(image).setCallback(umShareListener).share();
                break;
            case Min:
                // Min requires getWeapp() to be non-null. onShareOptionsItemSelected picks Min
                // only when weapp is set, so other callers that pass Min must ensure the same.
                UMMin umMin = new UMMin(cloneShareEntityModel.getWeapp().getPath());
                UMImage umImage = new UMImage(activity, cloneShareEntityModel.getWeapp().getImageUrl());//小程序缩略图
                umImage.compressStyle = UMImage.CompressStyle.QUALITY;
                umMin.setThumb(umImage);
                umMin.setTitle(cloneShareEntityModel.getTitle());//分享标题
                umMin.setDescription(cloneShareEntityModel.getText());//分享内容
                umMin.setPath(cloneShareEntityModel.getWeapp().getPath());//访问小程序前端的地址

                umMin.setUserName(cloneShareEntityModel.getWeapp().getWeappId());//小程序原始ID
                shareAction.withMedia(umMin).setCallback(umShareListener).share();
                break;
            default:

                // The default payload is a web-link card: the link URL with the image as
                // thumbnail, plus title and description.
                UMImage shareImage = new UMImage(activity, cloneShareEntityModel.getImage_url());
                UMWeb web = new UMWeb(cloneShareEntityModel.getLink_url());
                web.setTitle(cloneShareEntityModel.getTitle());//标题
                web.setThumb(shareImage);  //缩略图
                web.setDescription(cloneShareEntityModel.getText());//描述
                shareAction.withMedia(web).setCallback(umShareListener).share();
                break;
        }
    }

    public void release(Context context) {
        UMShareAPI.get(context).release();
    }

    /**
     * Maps the five supported ids to SDK platforms; for example, SHARE_TO_WEIXIN gives WEIXIN, and
     * SHARE_TO_TENCENT throws IllegalArgumentException.
     */
    private SHARE_MEDIA toSharePlatform(int shareTo) {
        SHARE_MEDIA platform;
        switch (shareTo) {
            case SHARE_TO_SINA:
                platform = SHARE_MEDIA.SINA;
                break;
            case SHARE_TO_WEIXIN:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case SHARE_TO_WEIXIN_CIRCLE:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case SHARE_TO_QZONE:
                platform = SHARE_MEDIA.QZONE;
                break;
            case SHARE_TO_QQ:
                platform = SHARE_MEDIA.QQ;
                break;
            default:
                throw new IllegalArgumentException("invalid params shareTo");
        }

        return platform;
    }

    /**
     * Clears and refills the shared eventParams map on each call, so the map passed to postEvents
     * holds only this share's id and platform label; every call works on that same map.
     */
    Observable<Void> postShareEvent(String shareEntityId, String platform) {
        eventParams.clear();
        eventParams.put("param[share_entity_id]", shareEntityId);
        eventParams.put("param[platform]", platform);
        return CommonDataSource.Factory.get().postEvents("sns_share", eventParams);
    }

    /**
     * An empty link shows an invalid-link toast instead of touching the clipboard.
     */
    private void copyLinkToClipboard(Context activity, String link_url) {
        if (XTextUtil.isNotEmpty(link_url)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Share Link URL",
                    link_url);
            clipboard.setPrimaryClip(clip);
            XToastUtil.showToast("已复制到剪切板");
        } else {
            XToastUtil.showToast("链接无效");
        }
    }

    /**
     * One map, reused by every postShareEvent call on this single instance.
     */
    Map<String, String> eventParams = new HashMap<>();

}
