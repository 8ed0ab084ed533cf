/*
 * Plain data holder for one navigation request: a url that the jump handlers match on, an optional
 * title, and an optional Parcelable payload that handlers cast to their own config type. It can
 * also hold an OnJumpListener for callers that want one.
 */
package com.velvovex.r2.jump;

import android.os.Parcelable;

public class JumpBean
{
    private String url;
    private String title;
    private Parcelable parcelable;

    public interface OnJumpListener {
        void onJump(Object phase);
    }

    private OnJumpListener onJumpListener;

    public void setOnJumpListener(OnJumpListener onJumpListener)
    {
        this.onJumpListener = onJumpListener;
    }

    public OnJumpListener getOnJumpListener()
    {
        return onJumpListener;
    }

    public JumpBean()
    {
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public Parcelable getParcelable()
    {
        return parcelable;
    }

    public void setParcelable(Parcelable parcelable)
    {
        this.parcelable = parcelable;
    }

    @Override
    public String toString()
    {
        // Only the url is printed, so the title, payload and listener never appear in log output.
        return "JumpBean{" + "url='" + url + '\'' + '}';
    }
}
