/*
 * Routes link navigations inside the topic's WebView into the app. items are jsoup elements. When
 * the URL-decoded URL contains an item's href, that item is routed through UrlRouter, using its
 * app_route attribute when set and its href otherwise. shouldOverrideUrlLoading does this for
 * every navigation. onPageFinished repeats the match after passing the URL through
 * activity.regexReplace with "about:blank".
 */
package com.cytevan.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytevan.util.UrlRouter;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class SpecialTopicWebViewClient extends WebViewClient {
	final SpecialTopicActivity activity;
	private final Elements items;

	SpecialTopicWebViewClient(SpecialTopicActivity activity, Elements items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		if (url != null) {
			url = activity.regexReplace("about:blank", url.toString(), "");
			Boolean isDuplicate = true;
			try {
				// Decoding lets a percent-encoded URL match a plain href. If decoding throws the
				// caught exception, the raw URL is matched instead.
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// only the first matching link is routed
			for(Element item : items){
					// indexOf matches whenever the href appears anywhere in the URL, so a short
					// href also matches longer links. Flipping isDuplicate to false makes every
					// later item fail this test.
					if (url.indexOf(item.attr("href")) != -1 && isDuplicate) {
						if(!item.attr("app_route").isEmpty() && item.attr("app_route") != null){
							UrlRouter.getInstance().route(activity, item.attr("app_route"));
						}else{
							UrlRouter.getInstance().route(activity, item.attr("href"));
						}
						isDuplicate = !isDuplicate;
					}
			}
		}
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);

		if (url != null) {
			try {
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			Boolean isDuplicate = true;
			for(Element item : items){
				if (url.indexOf(item.attr("href")) != -1 && isDuplicate) {
					if(!item.attr("app_route").isEmpty() && item.attr("app_route") != null){
						UrlRouter.getInstance().route(activity, item.attr("app_route"));
					}else{
						UrlRouter.getInstance().route(activity, item.attr("href"));
					}
					isDuplicate = !isDuplicate;
				}
			}
		}
		// Returning true tells the WebView the app has handled the URL, so the WebView does not
		// load it, even when no item matched.
		return true;
	}
}
