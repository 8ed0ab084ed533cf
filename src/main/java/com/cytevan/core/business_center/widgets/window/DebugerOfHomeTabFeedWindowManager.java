/*
 * Holds one manager that builds the home-tab feed debug windows: a draggable float view showing
 * the shown count, and a detail panel that the float view toggles.
 */
package com.cytevan.core.business_center.widgets.window;

import com.cytevan.core.support.widgets.window.BaseWindowViewManager;

public class DebugerOfHomeTabFeedWindowManager extends BaseWindowViewManager {

    /**
     * The holder class defers building the instance until getInstance is first called, and class
     * initialisation makes that happen once.
     */
    private static class SingletonHolder {
        private static final DebugerOfHomeTabFeedWindowManager instance = new DebugerOfHomeTabFeedWindowManager();
    }

    public static DebugerOfHomeTabFeedWindowManager getInstance() {
        return DebugerOfHomeTabFeedWindowManager.SingletonHolder.instance;
    }

    private DebugerOfHomeTabFeedDetailPanelView detailPanel;
    private DebugerOfHomeTabFreedFloatView floatView;

    @Override
    public void initialize() {
        super.initialize();
        detailPanel = new DebugerOfHomeTabFeedDetailPanelView();
        add(detailPanel);
        // Shown and then hidden at once, so the panel window exists but starts with its hidden
        // flag set.
        detailPanel.show();
        detailPanel.hidePanel();

        floatView = new DebugerOfHomeTabFreedFloatView();
        add(floatView);
        floatView.show();
    }

    /**
     * Toggles rather than only showing; expects initialize to have run, since detailPanel is used
     * without a null check.
     */
    public void showDetailPanel(){
        if(detailPanel.isHidden()){
            detailPanel.showPanel();
        }else{
            detailPanel.hidePanel();
        }
    }

    /**
     * Does nothing before initialize, while floatView is still null.
     */
    public void updateRecordCount() {
        if (floatView != null) {
            floatView.updateRecordCount();
        }
    }
}
