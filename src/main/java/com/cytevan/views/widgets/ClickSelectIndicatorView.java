/*
 * A horizontally scrolling strip of radio buttons, one per string, that keeps the tapped button
 * centered. init builds a single RadioGroup as the scroll view's only child; initData fills it,
 * giving each button an id and a tag equal to its index. A tap reads the index back from the tag
 * into position, posts a scroll that centers that button, then tells the listener.
 * checkRadioGroupExternal checks and scrolls without changing position or calling the listener.
 */
package com.cytevan.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorroro.im.R;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;

/**
 * Desc:可点击滚动选择项目改变内容框
 */
public class ClickSelectIndicatorView extends HorizontalScrollView {
    /**
     * Index of the last tapped button; initData resets it to 0.
     */
    int position;
    RadioGroup radioGroup;
    SelectClickListener selectClickListener;

    public ClickSelectIndicatorView(Context context) {
        super(context);
        init();
    }

    public ClickSelectIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickSelectIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 动画滚动到指定item
     *
     * @param tabIndex 位置索引
     */
    private void animateToTab(final int tabIndex) {

        if (tabIndex >= radioGroup.getChildCount())
            return;

        // Any scroll still queued is removed first, so only the latest selection is applied.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                View tabView = radioGroup.getChildAt(tabIndex);
                if (tabIndex + 1 < radioGroup.getChildCount()) {
                    radioGroup.getChildAt(tabIndex + 1);
                }
                // Centers the tab: with left 300, width 100 and a 400-wide strip, 300 + 50 - 200 =
                // 150.
                int scrollPos = (tabView.getLeft() + tabView.getWidth() / 2) - getWidth() / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        // Posted rather than run at once so the child's position and width come from a completed
        // layout.
        post(mTabSelector);
    }

    /**
     * 外部手动设置选择按钮
     *
     * @param index
     */
    public void checkRadioGroupExternal(int index) {
        // Button ids equal their indices, so index here is the position in the list.
        radioGroup.check(index);
        animateToTab(index);
    }


    public int getPosition() {
        return position;
    }

    void init() {
        //设置滚动条效果
        this.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        //设置底层背景
        this.setBackgroundColor(XResourcesUtil.getColor(R.color.white));
        //Runtime  init RadioGroup
        radioGroup = new RadioGroup(getContext());
        radioGroup.setGravity(Gravity.CENTER_VERTICAL);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        // This padding plus each button's 7.5dp margins gives 15dp at both ends and 15dp between
        // neighbouring buttons.
        radioGroup.setPadding(XDensityUtil.dp2px(7.5f),0,XDensityUtil.dp2px(7.5f),0);
        // Width wraps the buttons so the group can grow wider than the view and be scrolled.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(radioGroup, params);
    }

    /**
     * 初始化填入数据
     *
     * @param noteStringArray 文字数组
     */
    public void initData(String[] noteStringArray) {
        if (noteStringArray == null)
            return;
        radioGroup.removeAllViews();
        position = 0;
        //create RadioButton
        for (int i = 0; i < noteStringArray.length; i++) {
            RadioButton rb = (RadioButton) inflate(getContext(), com.cytevan.activity.R.layout.clickselectindicator_radiobutton, null);
            rb.setId(i);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, XDensityUtil.dp2px(30f));
            params.rightMargin = XDensityUtil.dp2px(7.5f);
            params.leftMargin = XDensityUtil.dp2px(7.5f);
            rb.setLayoutParams(params);
            rb.setText(noteStringArray[i]);
            rb.setPadding(XDensityUtil.dp2px(15f), 0, XDensityUtil.dp2px(15f), 0);
            // The tag stores the index that the click handler reads back into position.
            rb.setTag(com.cytevan.job.R.string.tag_avatar_key, i);
            rb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    position = (int) v.getTag(com.cytevan.job.R.string.tag_avatar_key);
                    animateToTab(position);
                    if (selectClickListener != null){
                        selectClickListener.OnClick(position);
                    }
                }
            });
            radioGroup.addView(rb);
            // The first button starts checked, and position stays at 0 until a click.
            if (i == 0){
                radioGroup.check(rb.getId());
            }
        }
    }

    /**
     * The queued centering scroll, or null before any is queued and once it has run.
     */
    Runnable mTabSelector;

    /**
     * Called only on user taps, not on checkRadioGroupExternal.
     */
    public void setOnSelectClickListener(SelectClickListener selectClickListener){
        this.selectClickListener = selectClickListener;
    }

    public interface SelectClickListener{
        void OnClick(int position);
    }
}
