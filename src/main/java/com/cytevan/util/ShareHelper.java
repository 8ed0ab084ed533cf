/*
 * Runs sharing through one social SDK service, held in a static field and created together with
 * the singleton in getInstance. authorize, deleteAuth and getUserInfo each wrap the caller's
 * ShareCallback in a new listener and pass it to that service. share fills per-platform content
 * from URL and text templates kept in MJLApplication maps. The hosting activity passes its
 * onActivityResult arguments to onActivityResult, which hands them to whatever object the service
 * returns for that request code.
 */
package com.cytevan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cytevan.ApiKeys;
import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.api.request.ConfigManager;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.WeiXinShareContent;

import java.util.HashMap;

/**
 * 友盟集成分享类
 */
public class ShareHelper {
	
	/**
	 * ShareAuthListener calls all three methods, ShareResultListener calls onSuccess or onError,
	 * and ShareStartToastListener calls only onSuccess. Each listener checks for null, so callers
	 * may pass null.
	 */
	public interface ShareCallback{
		void onStart();
		void onSuccess();
		void onError();
	}
	
	private static ShareHelper instance;
	
	private static UMSocialService shareApi;
	
	/**
	 * The helper and the service are created together on the first call, and later calls return
	 * the same instance. shareApi is assigned nowhere else, which is why the instance methods test
	 * it for null.
	 */
	public static ShareHelper getInstance() {
		if (instance == null) {
			instance = new ShareHelper();
			shareApi = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		}
		return instance;
	}
	
	public static final SHARE_MEDIA sinaPlatform = SHARE_MEDIA.SINA;
	public static final SHARE_MEDIA wechatCirclePlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
	public static final SHARE_MEDIA qzonePlatform = SHARE_MEDIA.QZONE;
	public static final SHARE_MEDIA wechatPlatform = SHARE_MEDIA.WEIXIN;
	public static final SHARE_MEDIA qqPlatform = SHARE_MEDIA.QQ;
	
	/**
	 * One post listener per helper. shareToPlatforms gives it to the service on every share, so
	 * SharePostListener reports each completed post.
	 */
	CallbackConfig.ICallbackListener callbackListener = new SharePostListener(this);
	
	public Boolean isPlatformInstalled(Context context, SHARE_MEDIA platform) {
		return com.umeng.socialize.db.a_2.a(context, platform);
	}
	
	public void authorize(Context context, SHARE_MEDIA platform, final ShareCallback callback) {
		if( shareApi != null ){
			shareApi.a(context, platform, new ShareAuthListener(this,context, callback));
		}
	}
	
	public void deleteAuth(Context context, SHARE_MEDIA platform, final ShareCallback callback) {
		if( shareApi != null ){
			// With ShareStartToastListener the user sees a toast at start and another on status
			// 200, but onError is never called.
			shareApi.b(context, platform, new ShareStartToastListener(this, context, callback));
		}
	}
	
	public void getUserInfo(Context context, SHARE_MEDIA platform, final ShareCallback callback) {
		if( shareApi != null ){
			// With ShareResultListener a toast is shown, and onSuccess is called for status 200
			// and onError for any other code.
			shareApi.a(context, platform, new ShareResultListener(this, context, callback));
		}
	}
	
	/**
	 * Holds the template type of the last share made with 101 or 102. A share with any other type
	 * leaves the previous value in place.
	 */
	public int shareType;
	
	public void onActivityResult(int aRequestCode, int aResultCode, Intent aIntent) {
		// Nothing happens when the service is missing or no object is found for aRequestCode.
		// Otherwise the object found receives all three arguments unchanged.
		if( shareApi != null && shareApi.a() != null){
			com.umeng.socialize.sso.x ssoHandler = shareApi.a().a(aRequestCode);
			if ( ssoHandler != null ) {
				ssoHandler.a(aRequestCode, aResultCode, aIntent);	
			}			
		}
	}
	
	public void initShareConfig(Activity context) {		
		// The config is loaded only when none is cached yet. The service is then configured with
		// four platforms and the given activity.
		if (ConfigManager.getInstance().getCachedConfig() == null) {
			ConfigManager.getInstance().loadConfig();
		}
		if( shareApi != null ){
			shareApi.a().c(SHARE_MEDIA.EMAIL, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.RENREN, SHARE_MEDIA.SMS);			
			shareApi.a(context, false);
		}
		
	}
	
	public void share(Context context, String resourceId, String thumbUrl, String text, int shareType,
		String url) {
		shareToPlatforms(context, resourceId, thumbUrl, text, shareType, url);
	}
	
	
	/**
	 * context must be an Activity, because it is cast repeatedly. A failed cast, a missing
	 * template entry or any other exception falls into the empty catch, and whatever steps already
	 * ran stay in effect. The order is: configure platforms, handlers and the post listener;
	 * resolve the URLs and texts; build one content object per platform and pass it to the
	 * service; and finally pass a string-resource text and the thumbnail image.
	 */
	private void shareToPlatforms(Context context, String resourceId, String thumbUrl, String text, int shareType,
		String url) {
		 String wechatAppID = ApiKeys.WECHAT_APP_ID;
		try {
			if( shareApi != null ){
				shareApi.a().a(wechatPlatform, wechatCirclePlatform, qzonePlatform, qqPlatform, sinaPlatform);
				shareApi.a().d(new com.umeng.socialize.sso.j());	
		        
				shareApi.a().d(new com.umeng.socialize.sso.b((Activity) context, ApiKeys.TENCENT_APP_ID, ApiKeys.TENCENT_APP_KEY));
		        
				shareApi.a().d(new com.umeng.socialize.sso.k());
				shareApi.a(callbackListener);
				
				HashMap<String, String> shareInfo = new HashMap<String, String>();
				HashMap<String, String> userShare = new HashMap<String, String>();
				HashMap<String, String> title = new HashMap<String, String>();
		        
				// 101 and 102 select the user and topic share templates
				String identifier = null;
				// For 101, URL templates come from userInfo, text templates from userSettings and
				// titles from requestParams, with {share_id} as the placeholder. For 102 they come
				// from extraInfo, headers and shareInfo, with {topic_id}. Any other type leaves
				// all three maps empty and identifier null.
				if (shareType == 101) {
					userShare = MJLApplication.getInstance().userInfo;
					shareInfo = MJLApplication.getInstance().userSettings;
					title = MJLApplication.getInstance().requestParams;
					this.shareType = 101;
					identifier = "{share_id}";
				} else if (shareType == 102) {
					userShare = MJLApplication.getInstance().extraInfo;
					shareInfo = MJLApplication.getInstance().headers;
					title = MJLApplication.getInstance().shareInfo;
					this.shareType = 102;
					identifier = "{topic_id}";
				}
		        
				String wechatShareContent = userShare.get("wechat");
				String wechatMoments = userShare.get("wechat_circle");
				String weiboShareContent = userShare.get("tqq");
				String sinaShareContent = userShare.get("sina");
				String zoneShareContent = userShare.get("qzone");
				String qqShareContent = userShare.get("qq");
				
				String wechatContent = shareInfo.get("wechat");
				String wechatMomentsContent = shareInfo.get("wechat_circle");
				String weiboContent = shareInfo.get("tqq");
				String sinaContent = shareInfo.get("sina");
				String zoneContent = shareInfo.get("qzone");
				String qqContent = shareInfo.get("qq");
		        
				String wechatShareUrl = null, wechatMomentsUrl = null, weiboShareUrl = null, sinaShareUrl = null, zoneShareUrl = null;
				String qqShareUrl;
				// In each URL template the identifier is replaced by resourceId. In each text
				// template {content} is replaced by text first, then the identifier. Example with
				// resourceId 42 and text hi: s/{share_id} becomes s/42, and {content} #{share_id}
				// becomes hi #42. A missing key gives null, the replace throws, and sharing stops
				// in the catch.
				if (shareType == 101 || shareType == 102) {
					wechatShareUrl = wechatShareContent.replace(identifier, String.valueOf(resourceId));
					wechatMomentsUrl = wechatMoments.replace(identifier, String.valueOf(resourceId));
					weiboShareUrl = weiboShareContent.replace(identifier, String.valueOf(resourceId));
					sinaShareUrl = sinaShareContent.replace(identifier, String.valueOf(resourceId));
					zoneShareUrl = zoneShareContent.replace(identifier, String.valueOf(resourceId));
					qqShareUrl = qqShareContent.replace(identifier, String.valueOf(resourceId));
		            
					wechatContent = wechatContent.replace("{content}", text).replace(identifier, String.valueOf(resourceId));
					wechatMomentsContent = wechatMomentsContent.replace("{content}", text).replace(identifier, String.valueOf(resourceId));
					weiboContent = weiboContent.replace("{content}", text).replace(identifier, String.valueOf(resourceId));
					sinaContent = sinaContent.replace("{content}", text).replace(identifier, String.valueOf(resourceId));
					zoneContent = zoneContent.replace("{content}", text).replace(identifier, String.valueOf(resourceId));
					qqContent = qqContent.replace("{content}", text).replace(identifier, String.valueOf(resourceId));
				} else {
					// Without a template type, every platform gets the same url and the same text.
					wechatShareUrl = url;
					wechatMomentsUrl = url;
					weiboShareUrl = url;
					sinaShareUrl = url;
					zoneShareUrl = url;
					qqShareUrl = url;
		            
					wechatContent = text;
					wechatMomentsContent = text;
					weiboContent = text;
					sinaContent = text;
					zoneContent = text;
					qqContent = text;
				}
		        
				shareApi.a().a((Activity) context, ApiKeys.TENCENT_APP_ID, ApiKeys.TENCENT_APP_KEY, qqShareUrl);
				
				// 添加微信
				shareApi.a().a((Activity) context, wechatAppID, wechatShareUrl);
				// 添加微信朋友圈
				shareApi.a().b((Activity) context, wechatAppID, wechatMomentsUrl);
				/**
				 * 根据不同的平台设置不同的分享内容<br/>
				 * 微信分享内容
				 */
				WeiXinShareContent weixinContent = new WeiXinShareContent(new UMImage((Activity) context, thumbUrl));
				weixinContent.e(wechatContent);
		        
		        
				shareApi.a(weixinContent);
		        
				CircleShareContent circleMedia = new CircleShareContent(new UMImage((Activity) context, thumbUrl));
				circleMedia.e(wechatMomentsContent);
		        
				shareApi.a(circleMedia);
		        
				/**
				 * 腾讯微博分享内容
				 */
				TencentWbShareContent tencent = new TencentWbShareContent(new UMImage((Activity) context, thumbUrl));
				tencent.e(weiboContent);
				tencent.b(weiboShareUrl);
				shareApi.a(tencent);
		        
				/**
				 * 新浪微博分享内容
				 */
				SinaShareContent sinaShareContent1 = new SinaShareContent(new UMImage((Activity) context, thumbUrl));
				sinaShareContent1.b(sinaShareUrl);
				sinaShareContent1.e(sinaContent);
				shareApi.a(sinaShareContent1);
		        
		        
				/**
				 * QQ空间分享内容
				 */
				QZoneShareContent qzone = new QZoneShareContent(new UMImage(context, thumbUrl));
				qzone.b(zoneShareUrl);
				qzone.e(zoneContent);
				shareApi.a(qzone);
		        
				/**
				 *  QQ
				 */
				QQShareContent qqShare = new QQShareContent();
				// Only the QQ content gets a title, read from the title map under qq. For types
				// other than 101 and 102 that map is empty, so the title is null.
				qqShare.a(title.get("qq"));
				qqShare.b(qqShareUrl);
				qqShare.a(new UMImage(context, thumbUrl));
				qqShare.e(qqContent);
				shareApi.a(qqShare);
		        
		        
		        
				shareApi.a((String) context.getResources().getText(R.string.PhototActivit_shardText));
				shareApi.a((UMediaObject) new UMImage((Activity) context, thumbUrl));
			}
		} catch (Exception e) {
			
		}
	}
	
}
