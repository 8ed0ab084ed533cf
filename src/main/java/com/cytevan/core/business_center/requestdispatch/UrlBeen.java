/*
 * Holds two public URL strings, an original URL and a url, which one method sets together.
 */
package com.cytevan.core.business_center.requestdispatch;

public class UrlBeen {

    public String original_url;
    public String url;

    public void UrlBeen(String original_url, String url) {
        this.original_url = original_url;
        this.url = url;
    }
}
