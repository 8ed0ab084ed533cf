/*
 * Holds the current user's profile and session cookie and answers login and notification questions
 * from them. init restores the profile from DataCache or, if none is cached, requests it through a
 * CookieStringRequest whose listeners write the result back into user. setUser persists to
 * DataCache and needs init to have set context first. The remaining helpers give role titles,
 * default avatars and avatar loading around the same user.
 */
package com.cytevan.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytevan.MJLApplication;
import com.cytevan.activity.LoginClickActivity;
import com.cytevan.activity.MyContentPerfectActivity;
import com.cytevan.activity.R;
import com.cytevan.api.request.ApiClient;
import com.cytevan.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserManager {

	/**
	 * Starts as an empty UserInfo so the status checks work before any load completes. Server
	 * responses replace it directly.
	 */
	UserInfo user = new UserInfo();

	private StringBuffer titleBuffer = new StringBuffer();

	private Map<String, String> headers = new HashMap<String, String>();

	public static UserManager instance = null;

	public static UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	Context context;

	public void init(Context context) {

		this.context = context;

		// Only when nothing is cached under mCache_mUser does a server load start, with no
		// callback.
		UserInfo tempuser = (UserInfo) DataCache
				.get(context).getAsObject("mCache_mUser");

		if (tempuser != null) {

			user = tempuser;

			Log.e("mUser.getUid()", user.getUid() + "");

		} else {

			loadUserInfo(context, null);

		}

	}

	public void checkPerfectProfile(Context context) {

		if (user != null) {

			// A logged-in user with userType 0, which maps to an empty role title, has the
			// application's loggedIn flag cleared and is sent to MyContentPerfectActivity.
			if (isLoggedIn() && user.getUserType() == 0) {

				MJLApplication.getInstance().loggedIn = false;

				Intent intent = new Intent();
				intent.setClass(context, MyContentPerfectActivity.class);
				context.startActivity(intent);

			}

		}

	}

	/**
	 * The callback runs only when the user is already logged in. Otherwise a no_login toast shows
	 * and LoginClickActivity opens, and nothing here calls the callback later.
	 */
	public void requireLogin(Context context, LoginCallback callback) {

		if (user != null) {

			if (isLoggedIn()) {

				if (callback != null) {
					callback.onLoggedIn();
				}

			} else {

				ToastUtil.show(context, R.string.no_login, 1500);
				context.startActivity(new Intent(context,
						LoginClickActivity.class));

			}

		}

	}

	public Boolean isNotifyOn() {
		if (user != null) {
			if (user.getNotifyStatus() == 1)
				return true;
			else
				return false;
		} else {
			return false;
		}
	}

	public Boolean isLoggedIn() {
		if (user != null) {
			// Only login status 1 counts as logged in. Any other value, or a null user, gives
			// false.
			if (user.getLoginStatus() == 1)
				return true;
			else
				return false;
		} else {
			return false;
		}

	}

	public UserInfo getUser() {
		if (user != null) {
			return user;
		} else {
			return new UserInfo();
		}
	}

	public void setUser(UserInfo user) {
		// Does nothing when no cookie is stored, so a profile is persisted only once a session
		// exists. DataCache.get needs the context set by init.
		if (user != null && !getCookie().equals("")) {

			DataCache.get(context)
					.put("mCache_mUser", user);
			this.user = user;

		}
	}

	public void loadUserInfo(final Context context, final UserCallback callback) {
		// headers is a reused field, cleared on each call. The cookie is added by
		// CookieStringRequest when the request is sent, and user changes only when a response
		// arrives.
		headers.clear();
		headers.put("method", "user_info");
		String url = ApiClient.buildUrl(headers, 60);
		CookieStringRequest request = new CookieStringRequest(this, url, null,
				new UserInfoResponseListener(this, callback),
				new UserInfoErrorListener(this));
		RequestManager.getInstance(context).getRequestQueue().add(request);
	}

	/** Loads the user's info from the server again (HomeActivity, when the app asks for it). */
	public void refreshUser(Context context) {
		loadUserInfo(context, null);
	}

	public String getCookie() {
		return CookieStore.get("cookie") != null ? CookieStore
				.get("cookie") : "";
	}

	public void setCookie(String cookie) {
		CookieStore.put("cookie", cookie);
	}

	public String getRoleTitle(int role) {
		// Reuses one buffer. Roles 1 to 4 map to fixed titles, and any other value, including 0,
		// gives "".
		titleBuffer.setLength(0);
		switch (role) {
		case 1:
			titleBuffer.append("美甲爱好者");
			break;
		case 2:
			titleBuffer.append("美甲学徒");
			break;
		case 3:
			titleBuffer.append("美甲师");
			break;
		case 4:
			titleBuffer.append("店主");
			break;
		default:
			titleBuffer.append("");
			break;
		}
		return titleBuffer.toString();
	}

	public Bitmap getDefaultAvatar(int gender) {
		// Only gender 1 gets icon_man. Every other value gets icon_women.
		if (gender == 1) {
			return ImageUtils.getBitmap(R.drawable.icon_man);
		} else {
			return ImageUtils.getBitmap(R.drawable.icon_women);
		}
	}

	public String getCurrentRoleTitle() {
		return user != null ? getRoleTitle(user.getUserType()) : "";
	}

	public void loadAvatar(String url, ImageView imageView) {
		// Loading is skipped when imageView is null.
		if (imageView != null)
			ImageLoader.getInstance().displayImage(url, imageView,
					new AvatarLoadingListener(this, imageView));
	}

	/**
	 * 用户;信息;回调
	 */
	public interface UserCallback {
		public void onUserLoaded(UserInfo user);
	}

	/**
	 * 登录后;回调
	 */
	public interface LoginCallback {
		public void onLoggedIn();
	}
}
