/*
 * Singleton manager for the app-wide debug windows: a statistics log panel, created hidden, and a
 * float button that toggles it. The two onNewLogReport overloads turn event and action log beans
 * into StatisticLogView models and pass them on. Reports are dropped while logView is still null
 * before initialize.
 */
package com.cytevan.core.business_center.widgets.window;

import com.cytevan.core.business_center.utils.statistics.StatisticsLogDelegate;
import com.cytevan.core.support.widgets.window.BaseActivityWindowView;
import com.cytevan.core.support.widgets.window.BaseWindowViewManager;

public class DefaultWindowManager extends BaseWindowViewManager {

    private static class SingletonHolder {
        private static final DefaultWindowManager instance = new DefaultWindowManager();
    }

    public static DefaultWindowManager getInstance() {
        return SingletonHolder.instance;
    }

    private StatisticLogView logView;

    @Override
    public void initialize() {
        super.initialize();
        // 初始化统计日志视图
        logView = new StatisticLogView();
        add(logView);
        logView.show();
        logView.hidePanel();

        //全局浮动工具
        BaseActivityWindowView floatHelperView = new FloatHelperView();
        add(floatHelperView);
        floatHelperView.show();
    }

    /**
     * Event beans carry only an id and params, so the model gets the fixed event page label and
     * the event type from the two-argument constructor.
     */
    public void onNewLogReport(StatisticsLogDelegate.EventLogBean logBean) {
        if (logView == null) {
            return;
        }
        logView.onNewLogReport(new StatisticLogView.StatisticLogAdapterModel(
                logBean.registeredId, logBean.params));
    }

    /**
     * Expects initialize to have run, since logView is used without a null check.
     */
    public void toggleStatistic() {
        if (logView.isHidden()) {
            logView.showPanel();
        } else {
            logView.hidePanel();
        }
    }

    /**
     * Action beans map field by field onto the full constructor with TYPE_ACTION, and isOutpoint
     * becomes the model's outpoint text.
     */
    public void onNewLogReport(StatisticsLogDelegate.ActionLogBean logBean) {
        if (logView == null) {
            return;
        }
        logView.onNewLogReport(new StatisticLogView.StatisticLogAdapterModel(
                logBean.pageName, logBean.actionName, logBean.pageParam,
                logBean.actionParams, StatisticLogView.StatisticLogAdapterModel.TYPE_ACTION, logBean.isOutpoint));
    }
}
