/*
 * Maps AppBarLayout offsets to three states and calls the matching hook only when the state
 * changes. Subclasses override the hooks. Offset 0 is expanded, and an offset within
 * scrollThreshold pixels of the total scroll range counts as collapsed. Example: with a range of
 * 300, an offset of -260 collapses because 260 >= 250.
 */
package com.cytevan.core.business_center.widgets.listener;

import com.google.android.material.appbar.AppBarLayout;

public class OnOffsetChangedImpl implements AppBarLayout.OnOffsetChangedListener {

    public static final int STATE_EXPANDED = 1000;         //第1种状态，展开
    public static final int STATE_COLLAPSED = 2000;        //第2种状态，折叠
    public static final int STATE_INTERMEDIATE = 3000;     //第3种状态，中间状态
    static final int scrollThreshold = 50;
    /**
     * Last raw offset received: 0 when fully expanded, negative as the bar scrolls up.
     */
    public int verticalOffset = 0;
    /**
     * Starts as intermediate, so a first callback in the intermediate state calls no hook.
     */
    private int state = 3000;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        this.verticalOffset= verticalOffset;

        if (verticalOffset == 0) {
            setState(STATE_EXPANDED);
        } else if (Math.abs(verticalOffset) >= (appBarLayout.getTotalScrollRange() - scrollThreshold)) {

            setState(STATE_COLLAPSED);
        } else {
           setState(STATE_INTERMEDIATE);
        }

    }

    /***
     * 更改当前状态
     * @param state 状态
     */
    void setState(int state){
        // Repeated offsets within the same state are ignored, so each hook runs once per
        // transition.
        if (this.state == state) return;

        this.state = state;
        switch (this.state) {
            case STATE_EXPANDED:
                changeExpanded();
                break;
            case STATE_COLLAPSED:
                changeCollapsed();
                break;
            case STATE_INTERMEDIATE:
                changeIntermediate();
                break;
        }

    }

    public int getState() {
        return state;
    }

    //状态回调
    protected void changeIntermediate(){

    }
    protected void changeExpanded(){

    }

    protected void changeCollapsed(){

    }
    //清除数据

    public void clear(){

    }
}
