/*
 * Pull-down header for XListView. A container inflated with height 0 and bottom gravity keeps its
 * content pinned to the bottom edge as XListView raises the height. setState switches among
 * NORMAL, READY and REFRESHING, changing the hint text and showing the progress bar only while
 * refreshing. It also stops or starts an optional GIF.
 */
package com.cytevan.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytevan.activity.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**<pre>
 * @PackageName  : com.cytevan.ui.base
 * @类描述：下拉刷新头部视图  
 * </pre>
 */
public class XListViewHeader extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private LinearLayout container;
    private ProgressBar progressBar;
    private int state = STATE_NORMAL;
    private GifImageView gifView;
    private GifDrawable gifDrawable;
    private TextView hintView;

    private final int rotateAngle = 180;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**初始化视图
     * @param context 上下文句柄
     */
    private void initView(Context context) {
        // Height 0 keeps the header closed until setVisibleHeight opens it.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(container, lp);
        setGravity(Gravity.BOTTOM);

        hintView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
        gifView = (GifImageView)findViewById(R.id.xlistview_header_gif);
        // gifDrawable stays null when the layout has no GIF view or its drawable is not a
        // GifDrawable; setState checks for that.
        if (gifView != null && gifView.getDrawable() instanceof GifDrawable)
            gifDrawable = (GifDrawable) gifView.getDrawable();

    }

    public void setState(int s) {
        // Repeating the current state does nothing, so calls from every drag move change no views.
        if (s == state)
            return;

        if (s == STATE_REFRESHING) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (s) {
            case STATE_NORMAL:
                hintView.setText(R.string.head_Refresh_stata);
                break;
            case STATE_READY:
                if (state != STATE_READY) {
                    if(gifDrawable != null)
                        gifDrawable.stop();  //停止播放
                    hintView.setText(R.string.head_Refresh_before);
                }
                break;
            case STATE_REFRESHING:
                hintView.setText(R.string.Refresh_ing);
                if(gifDrawable != null)
                    gifDrawable.start();  //开始播放
                break;
            // Unknown states change only the progress bar and the stored state.
            default:
        }

        state = s;
    }

    public void setVisibleHeight(int height) {
        // Negative heights become 0.
        if (height < 0 || height == 0){
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
        container.setGravity(Gravity.BOTTOM);
    }

    public int getVisibleHeight() {
        // Returns the laid-out height, which changes only after the next layout pass, so it can
        // lag behind a recent setVisibleHeight.
        return container.getHeight();
    }

}
