/*
 * Starts QQ or Sina sign-in through the social SDK service obtained in the constructor, showing an
 * optional progress bar while it runs. Each login stores its callback and the progress bar in
 * fields and passes the SDK a listener built on this helper. startAuthThread launches an
 * AuthThread with the token, identities and type. The host activity must forward onActivityResult
 * here so the result reaches the SDK handler for its request code.
 */
package com.cytevan.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.cytevan.ApiKeys;
import com.umeng.socialize.controller.UMSocialService;

public class SocialLoginHelper
{
	SinaLoginCallback sinaCallback;
	QqLoginCallback qqCallback;
	ProgressBar progressBar;
	Activity activity = null;
	Handler handler = new LoginHandler(this);
	private UMSocialService shareController;

	public SocialLoginHelper(Activity activity)
	{
		this.activity = activity;
		shareController = com.umeng.socialize.controller.c.a("com.umeng.login", com.umeng.socialize.controller.a_2.SOCIAL);
		shareController.a().a(this.activity, ApiKeys.TENCENT_APP_ID, ApiKeys.TENCENT_APP_KEY, "http://m.app.example/#!index");
		shareController.a().d(new com.umeng.socialize.sso.j());
	}

	final void startAuthThread(String identifyKey, String snsIdentity, String accessToken, int type)
	{
		AuthThread authThread = new AuthThread(this, type, accessToken, identifyKey, snsIdentity);
		authThread.start();
	}

	public void loginQq(ProgressBar progressBar, QqLoginCallback qqCallback)
	{
		this.qqCallback = qqCallback;
		this.progressBar = progressBar;

		// A null progress bar is allowed and skips the visibility change.
		if (this.progressBar != null)
			this.progressBar.setVisibility(View.VISIBLE);

		// Without a service the login is not started and the progress bar stays visible.
		if (shareController != null)
			shareController.a(activity, com.umeng.socialize.bean.g.QQ, new QqAuthListener(this));
	}

	public void loginSina(ProgressBar progressBar, SinaLoginCallback sinaCallback)
	{
		this.sinaCallback = sinaCallback;
		this.progressBar = progressBar;

		if (this.progressBar != null)
			this.progressBar.setVisibility(View.VISIBLE);

		if (shareController != null)
			shareController.a(activity, com.umeng.socialize.bean.g.SINA, new SinaAuthListener(this));
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// When the SDK gives no handler for this request code, the result is ignored.
		com.umeng.socialize.sso.x ssohandler = shareController.a().a(requestCode);
		if (ssohandler != null)
			ssohandler.a(requestCode, resultCode, data);
	}

	public interface SinaLoginCallback
	{
		void onComplete();
	}

	public interface QqLoginCallback
	{
		void onComplete();
	}

}
