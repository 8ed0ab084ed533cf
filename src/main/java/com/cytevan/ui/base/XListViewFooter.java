/*
 * Footer for XListView. The bottom margin of its content view carries the pull-up distance, and
 * that view's height switches between 0 and WRAP_CONTENT to hide or show it. setState shows a hint
 * text for NORMAL and READY, and only the progress bar for LOADING.
 */
package com.cytevan.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.activity.R;

/**<pre>
 * @PackageName  : com.cytevan.ui.base
 * @类描述： 底部刷新界面视图
 * </pre>
 */
public class XListViewFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;//正常状态
    public final static int STATE_READY = 1;//准备状态
    public final static int STATE_LOADING = 2;//加载状态

    private Context context;
    private View progressBar;//进度条视图
    private TextView hintView;//文字提示视图
    private View contentView;//布局视图

    /**
     * 构造函数
     * @param context 上下文句柄
     */
    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**更新状态
     * @param state 底部刷新状态
     */
    public void setState(int state) {
        hintView.setVisibility(View.INVISIBLE);//隐藏文字提示
        progressBar.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        // Any state other than READY and LOADING falls through to the normal hint.
        if (state == STATE_READY) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.footer_Refresh_before);
        } else if (state == STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.footer_Refresh_stata);
        }
    }

    /**设置底部边界
     * @param height
     */
    public void setBottomMargin(int height) {
        // Negative margins are ignored; from 5, a requested -5 leaves 5 in place.
        if (height < 0) return;
        // The cast needs contentView's layout params to be LinearLayout params, which its parent
        // in xlistview_footer decides.
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    /**获取底部边界
     * @return
     */
    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void showHint(){
        // Unlike setState, which uses INVISIBLE, these two use GONE, so the hidden view gives up
        // its space.
        hintView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void showProgress(){
        hintView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * @Title: hide
     * @说明：将内容视图高度设为0，隐藏底部视图
     * @return:void
     */
    public void hide() {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        // Only the height changes; any bottom margin set earlier still applies once show()
        // restores WRAP_CONTENT.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void show()
    {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        this.context = context;
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.xlistview_footer, null);
        // moreView is added to this layout first and then given full width and wrapped height.
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // setState, hide, show and the margin methods read these views, so the layout must contain
        // all three ids.
        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView
                .findViewById(R.id.xlistview_footer_hint_textview);
    }

}
