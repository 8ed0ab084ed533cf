package com.cytevan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cytevan.activity.CommentActivity;
import com.cytevan.activity.HomeContentActivity;
import com.cytevan.activity.MainTabActivity;
import com.cytevan.activity.MyContentPerfectActivity;
import com.cytevan.activity.MyNoticeActivity;
import com.cytevan.activity.user.MySettingActivity;
import com.cytevan.activity.OtherUserActivity;
import com.cytevan.activity.PhotoActivity;
import com.cytevan.activity.PhotoShareActivity;
import com.cytevan.activity.PhotoTutorialActivity;
import com.cytevan.activity.R;
import com.cytevan.activity.ShopContentActivity;
import com.cytevan.activity.SpecialTopicActivity;
import com.cytevan.activity.WebActivity;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlRouter {
	private final int startIndex = 0;
	private final int stepIndex = 1;
	private static UrlRouter instance = null;
	/**
	 * Holds the query parameters of the link being routed, plus the pathname key. It is reused
	 * across calls and handed whole to PayController for payments.
	 */
	Map<String, String> params = new HashMap<String, String>();

	/**
	 * Creates the shared router on the first call and returns that same instance afterwards.
	 */
	public static UrlRouter getInstance() {
		if (instance == null) {
			instance = new UrlRouter();
		}
		return instance;
	}

	public void route(Activity activity, String url) {

		Intent intent = new Intent();
		// This flag applies only to routes that launch this shared intent. The create,
		// user_profile and dail routes build their own Intent without it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Clearing first keeps keys from an earlier link out of this one, since params outlives
		// each call.
		params.clear();

		if (url.indexOf("lorroro://") == 0
				|| (url.contains("?") && url.indexOf("http://") != 0 && url
						.indexOf("https://") != 0)) {

			url = url.replace("lorroro://", "");

			String[] parts = url.split("\\?");

			// Exactly one '?' gives two parts. With no '?', or with a second one, the else stores
			// the whole string as pathname. In that case, for example "detail?", which splits to
			// one part, fromName yields lorroro unless the string is a bare route name.
			if (parts.length == 2) {

				params.put("pathname", parts[0].toString().trim()); 
				String[] parts2 = parts[1].split("\\&");

				for (int i = 0; i < parts2.length; i++) {

					// Only pairs with a single '=' and a non-empty value are kept. "a=b=c" splits
					// into three parts and "a=" into one, so both are dropped.
					String[] parts3 = parts2[i].split("\\=");
					if (parts3.length == 2) {

						// The one-argument URLDecoder.decode uses the platform default charset and
						// turns '+' into a space.
						params.put(URLDecoder.decode(parts3[0].toString())
								.trim(), URLDecoder.decode(parts3[1].toString())
								.trim());
					}

				}

			} else {
				params.put("pathname", url.replace("lorroro://", ""));
			}

			if (params.containsKey("pathname")) {

				// For example, pathname detail with type=share and id=42 starts PhotoActivity with
				// shareId "42", while type=topic starts SpecialTopicActivity with Topic_id
				// instead.
				RouteType type = RouteType.fromName(params.get("pathname"));

				// Only detail, share_to_third_platform, create, payment and dail act in this
				// branch. Every other name, including the lorroro fallback, reaches default and is
				// only logged.
				switch (type) {
				case detail:
					if (params.containsKey("type") && params.containsKey("id")) {

						if (params.get("type").equals("share")) {
							intent.setClass(activity, PhotoActivity.class);
							intent.putExtra("shareId", params.get("id"));
							activity.startActivity(intent);
						}

						else if (params.get("type").equals("topic")) {
							intent.setClass(activity,
									SpecialTopicActivity.class);
							intent.putExtra("Topic_id", params.get("id"));
							activity.startActivity(intent);
						}

					}

					break;
				case share_to_third_platform:

					if (params.containsKey("platform_type")) {

						// share_media stays null for an unrecognised platform_type, which skips
						// sharing altogether. The chosen constant itself is passed only to
						// deleteAuth.
						com.umeng.socialize.bean.SHARE_MEDIA share_media = null;

						if (params.get("platform_type").equals("wechat_session")) {
							share_media = ShareHelper.wechatPlatform;

						} else if (params.get("platform_type").equals(
								"wechat_timeline")) {
							share_media = ShareHelper.wechatCirclePlatform;

						} else if (params.get("platform_type").equals("qq")) {
							share_media = ShareHelper.qqPlatform;

						} else if (params.get("platform_type").equals("qzone")) {
							share_media = ShareHelper.qzonePlatform;

						}

						if (share_media != null) {
							// Appending "" turns a missing parameter into the text "null" rather
							// than a null argument.
							ShareHelper.getInstance().share(
									activity,
									null,
									params.get("image_url") + "",
									params.get("content") + "",
									100,
									params.get("link_url") + "");
							ShareHelper.getInstance().deleteAuth(activity,
									share_media, null);

						}

					}

					break;

				case create:

					if (params.containsKey("type")) {

						// This inner break leaves the switch just as the outer one would.
						if (params.get("type").equals("share")) {

							Intent intent8 = new Intent();
							intent8.putExtra("shareContent", params.get("desc"));

							intent8.putExtra("shopId", params.get("shop_id"));

							intent8.putExtra("shopName", params.get("shop_name"));
							intent8.putExtra("makerId", params.get("maker_id"));

							intent8.putExtra("makerName",
									params.get("maker_name"));
							intent8.setClass(activity, PhotoShareActivity.class);
							activity.startActivity(intent8);

							break;
						}
					}

					break;
				case payment:

					if (params.containsKey("payment_type")) {

						// Only alipay is acted on. PayController receives the whole params map, so
						// its payment fields come straight from the link's query.
						if (params.get("payment_type").equals("alipay")) {

							PayController pay = new PayController(activity,
									params);
							pay.pay();

						}

					}

					break;

				case dail:

					if (params.containsKey("telephone")) {
						Log.e("telephone", params.get("telephone") + "");

						// Removes only '-', '(' and ')', so "(010)123-4567" becomes tel:0101234567
						// while spaces stay. ACTION_DIAL opens the dialer with the number instead
						// of calling it.
						Intent intent10 = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:"
										+ params.get("telephone").replace(
												"-", "").replace("(", "")
												.replace(")", "")));

						activity.startActivity(intent10);
					}

					break;

				default:
					Log.e("fail", "fail");
					break;
				}
			}

		} else {

			// Group 1 is the first path segment and group 3 the second, or null.
			// "user_profile/123" gives user_profile and 123, and "setting" gives setting and null.
			// The search is unanchored, so "a/b/c" gives a and b.
			Pattern pattern = Pattern
					.compile("([^\\/]+)(\\/([^\\/]+)|$)");

			Matcher matcher = pattern.matcher(url);

			// An empty url finds no match, so nothing is launched.
			if (matcher.find()) {

				if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
					intent.setClass(activity, WebActivity.class);
					intent.putExtra("url", url + "");
					activity.startActivity(intent);
				} else {
					// Names that match no constant become lorroro, and only the default case
					// handles them here.
					RouteType type = RouteType.fromName(matcher.group(1));

					switch (type) {
					case index:

						// The extra "cuttent" gets 0 here, 1 for topic_list, 3 for both nailshop
						// lists and 4 for my, all opening MainTabActivity.
						intent.putExtra("cuttent", 0);
						intent.setClass(activity, MainTabActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);

						break;
					case detail:

						if (matcher.group(3) != null) {

							intent.setClass(activity, PhotoActivity.class);
							intent.putExtra("shareId", matcher.group(3));
							activity.startActivity(intent);

						}

						break;
					// The list, act_list and category routes only log and open nothing.
					case list:

						Log.e("list", "list");

						break;

					case act_list:

						Log.e("act_list", "act_list");
						break;

					case category:
						Log.e("category", "category");
						break;

					case search:

						// A search link without a second segment does nothing. With one, for
						// example "search/red", that text becomes both the title and the search
						// extra, with type 18.
						if (matcher.group(3)!=null) {

							intent.setClass(activity, HomeContentActivity.class);
							intent.putExtra("title", matcher.group(3)+"");
							intent.putExtra("type", 18);
							intent.putExtra("search", matcher.group(3)+"");
							activity.startActivity(intent);

						}



						break;

					case user_profile:

						if (matcher.group(3)!=null) {

							Intent intent6 = new Intent();
							intent6.setClass(activity, OtherUserActivity.class);
							intent6.putExtra("uid", matcher.group(3));
							activity.startActivity(intent6);

						}



						break;

					case topic_list:

						intent.putExtra("cuttent", 1);
						intent.setClass(activity, MainTabActivity.class);
						activity.startActivity(intent);

						break;

					case topic:

						if (matcher.group(3)!=null) {

							intent.setClass(activity,
									SpecialTopicActivity.class);
							intent.putExtra("Topic_id", matcher.group(3));
							activity.startActivity(intent);

						}


						break;

					case nailshop_list:

						intent.putExtra("cuttent", 3);
						intent.setClass(activity, MainTabActivity.class);
						activity.startActivity(intent);

						break;
					case nailshop_groupon_list:

						intent.putExtra("cuttent", 3);
						intent.setClass(activity, MainTabActivity.class);
						activity.startActivity(intent);

						break;
					case my:

						intent.putExtra("cuttent", 4);
						intent.setClass(activity, MainTabActivity.class);
						activity.startActivity(intent);

						break;

					case sys_notice:

						intent.setClass(activity, MyNoticeActivity.class);
						activity.startActivity(intent);

						break;

					case cmt_notice:

						intent.setClass(activity, MyNoticeActivity.class);
						activity.startActivity(intent);

						break;

					case setting:

						intent.setClass(activity, MySettingActivity.class);
						activity.startActivity(intent);
						break;

					case cmt:

						// For example, "cmt/55" gives id 55 with obj_type share, and
						// "cmt/55/topic" gives id 55 with obj_type topic. Both start
						// CommentActivity with type 700.
						Pattern pattern2 = Pattern
								.compile("^[^\\/]+\\/([^\\/]+)(\\/(topic))?");

						Matcher matcher2 = pattern2.matcher(regexReplace(
								"lorroro://", url, ""));

						if (matcher2.find()) {

							if (matcher2.group(1) != null) {

								if (matcher2.group(3) == null) {
									intent.putExtra("id", matcher2.group(1));
									intent.putExtra("type", 700);
									intent.putExtra("obj_type", "share");
									intent.setClass(activity,
											CommentActivity.class);
									activity.startActivity(intent);
								} else {

									intent.putExtra("id", matcher2.group(1));
									intent.putExtra("obj_type", "topic");
									intent.putExtra("type", 700);
									intent.setClass(activity,
											CommentActivity.class);
									activity.startActivity(intent);

								}

							}

						}
						break;

					case openurl:

						intent.setClass(activity, WebActivity.class);
						intent.putExtra("meijiaweb", true);
						intent.putExtra("url",
								regexReplace("openurl/", url, ""));
						activity.startActivity(intent);

						break;
					case openurl2:

						intent.setClass(activity, WebActivity.class);
						intent.putExtra("bootom", true);
						intent.putExtra("meijiaweb", true);
						intent.putExtra("url",
								regexReplace("openurl2/", url, ""));
						activity.startActivity(intent);

						break;

					case openurl3:
						// ACTION_VIEW on the link without "openurl3/" lets the system choose which
						// app opens it.
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(regexReplace("openurl3/", url,
								"")));
						activity.startActivity(intent);

						break;

					case feedback:
						com.umeng.fb.a_2 feedbackAgent = new com.umeng.fb.a_2(activity);
						feedbackAgent.c();
						feedbackAgent.f();
						break;

					case check_update:

						checkUpdate(activity);

						break;

					case clear_cache:

						// showCleanCacheDialog needs a FragmentActivity for its fragment manager,
						// so this cast throws ClassCastException for any other Activity.
						if (activity != null) {
							showCleanCacheDialog((FragmentActivity) activity,
									activity);
						}

						break;

					case tutorial_ranking:
						intent.setClass(activity, PhotoTutorialActivity.class);
						activity.startActivity(intent);
						break;

					case push_set:

						showPushDialog((FragmentActivity) activity, activity);

						break;

					case id_confirm:
						intent.setClass(activity, MyContentPerfectActivity.class);
						activity.startActivity(intent);
						break;

					case nailshop:
						intent.putExtra("shopid", matcher.group(3));
						intent.setClass(activity, ShopContentActivity.class);
						activity.startActivity(intent);
						break;

					default:
						break;
					}
				}
			}

		}
	}

	public static enum RouteType {

		/**
		 * fromName returns this for any unrecognised name. No case handles it, so it always lands
		 * in default.
		 */
		lorroro,

		index,

		detail,

		list,

		act_list,

		category,

		search,

		user_profile,

		topic_list,

		topic,

		nailshop_list,

		nailshop_groupon_list,

		/**
		 * publish has no case in either switch, so it is only logged in the query branch and
		 * ignored in the path branch.
		 */
		my, sys_notice, cmt_notice, setting, publish,

		cmt,

		openurl,

		openurl2,

		openurl3,

		feedback,

		check_update,

		clear_cache,

		tutorial_ranking,

		push_set,

		id_confirm,

		nailshop, payment, dail, share_to_third_platform, create;

		/**
		 * Lookup ignores case because the name is lowercased first, so "Detail" yields detail. A
		 * name that matches no constant yields lorroro rather than letting valueOf throw
		 * IllegalArgumentException.
		 */
		public static RouteType fromName(String name) {

			for (RouteType t : RouteType.values()) {

				if (t.name().equals(name.toLowerCase())) {

					return RouteType.valueOf(name.toLowerCase());

				}

			}

			return RouteType.valueOf("lorroro");

		}

	}

	private void showPushDialog(FragmentActivity activity, Context context) {

		activity.setTheme(R.style.DefaultLightTheme);

		String dialogMessage = "";
		String dialogPosButton = "";

		// While push is running the dialog uses dialog_pushsuccess and dialog_pushsubmitcolse, and
		// once stopped it uses dialog_pushfail and dialog_pushsubmit.
		if (!JPushInterface.isPushStopped(context)) {

			dialogMessage = (String) (context.getResources()
					.getText(R.string.dialog_pushsuccess));

			dialogPosButton = (String) (context.getResources()
					.getText(R.string.dialog_pushsubmitcolse));

		} else {

			dialogMessage = (String) (context.getResources()
					.getText(R.string.dialog_pushfail));
			dialogPosButton = (String) (context.getResources().getText(
					R.string.dialog_pushsubmit));

		}

		// The theme is set on the activity before this builder runs. Request code 2005 here, and
		// 2006 for the cache dialog, keep the two dialogs' button results apart.
		SimpleDialogFragment
				.createBuilder(context,
						activity.getSupportFragmentManager())
				.setTitle((String) (context.getResources()
						.getText(R.string.dialog_title))).setMessage(dialogMessage)
				.setPositiveButtonText(dialogPosButton)
				.setRequestCode(2005)
				.setNegativeButtonText((String) (context.getResources()
						.getText(R.string.dialog_pushcencal))).setTag("custom-tag").show();

	}

	private void showCleanCacheDialog(FragmentActivity activity, Context context) {

		activity.setTheme(R.style.DefaultLightTheme);

		SimpleDialogFragment
				.createBuilder(context,
						activity.getSupportFragmentManager())
				.setTitle((String) (context.getResources()
						.getText(R.string.dialog_title)))
				.setMessage((String) (context.getResources().getText(R.string.dialog_cleanfile)))
				.setPositiveButtonText((String) (context.getResources().getText(R.string.dialog_submit)))
				.setRequestCode(2006)
				.setNegativeButtonText((String) (context.getResources()
						.getText(R.string.dialog_cencal)))
				.setTag("custom-tag").show();

	}

	private void checkUpdate(Context context) {

		com.umeng.c.c.b(false);
		// The UpdateListener gets this context so it can show its toasts.
		com.umeng.c.c.a(new UpdateListener(this, context));

		com.umeng.c.c.a(context);

	}

	private String regexReplace(String pattern, String doubleString,
			String replacement) {

		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(doubleString);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, replacement);
		}
		m.appendTail(sb);
		return sb.toString();

	}
}
