/*
 * Shows a full-screen panel that lists statistics log entries and lets the user filter them by
 * action, event or all, clear them, and tap one to read its details. Every report enters through
 * onNewLogReport into allLogs. refreshList then rebuilds visibleLogs for the current filterType,
 * marks the matching filter button as selected and notifies the adapter, which binds visibleLogs.
 * StatisticLogAdapterModel holds one entry and formats its detail text. DefaultWindowManager
 * creates the view, hides the panel at once and toggles it with showPanel and hidePanel through
 * the hidden flag.
 */
package com.cytevan.core.business_center.widgets.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.widgets.DefaultDividerItemDecoration;
import com.cytevan.core.support.adapter.SimpleRecyclerAdapter;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.window.BaseActivityWindowView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StatisticLogView extends BaseActivityWindowView implements View.OnClickListener {

    /**
     * The buttons and the detail text stay null until generateContentView inflates the layout, so
     * every use is guarded.
     */
    @Nullable
    private Button allButton;
    @Nullable
    private Button actionButton;
    @Nullable
    private Button eventButton;
    @Nullable
    private TextView detailText;

    /**
     * Set in generateContentView and cleared in detachAndRecycle; list changes notify it only
     * while it is non-null.
     */
    private RecyclerView.Adapter adapter;

    private boolean hidden;

    /**
     * This same list instance is handed to the adapter, so refreshList and the clear button change
     * it in place rather than replacing it; it holds the filtered subset of allLogs.
     */
    private List<StatisticLogAdapterModel> visibleLogs = new ArrayList<>();

    /**
     * Holds every report in arrival order; only the clear button removes entries.
     */
    private List<StatisticLogAdapterModel> allLogs = new ArrayList<>();

    /**
     * Starts on the action filter, matching the action button that generateContentView selects.
     */
    private @ListViewStatus
    int filterType = FILTER_ACTION;

    /**
     * Guards the rebuild in refreshList; every caller shown sets it to false first, so the list is
     * rebuilt on each call.
     */
    private boolean dirty;

    private static final int FILTER_ALL = 0;
    private static final int FILTER_ACTION = 1;
    private static final int FILTER_EVENT = 2;

    /**
     * Restricts filterType to the three filter constants for lint checks.
     */
    @IntDef({FILTER_ACTION, FILTER_EVENT, FILTER_ALL})
    private @interface ListViewStatus {

    }

    /**
     * Rebuilds visibleLogs from allLogs and selects exactly one filter button. With FILTER_EVENT,
     * for example, entries of type TYPE_EVENT are copied in arrival order and only the event
     * button is selected; an unknown filter falls back to showing all. The adapter is notified
     * even when no rebuild happened.
     */
    private void refreshList() {
        if (!dirty) {
            visibleLogs.clear();
            switch (filterType) {
                case FILTER_ALL:
                    visibleLogs.addAll(allLogs);
                    if (allButton != null) {
                        allButton.setSelected(true);
                    }
                    if (actionButton != null) {
                        actionButton.setSelected(false);
                    }
                    if (eventButton != null) {
                        eventButton.setSelected(false);
                    }
                    break;
                case FILTER_EVENT:
                    for (StatisticLogAdapterModel model : allLogs) {
                        if (model.type == StatisticLogAdapterModel.TYPE_EVENT) {
                            visibleLogs.add(model);
                        }
                    }
                    if (eventButton != null) {
                        eventButton.setSelected(true);
                    }
                    if (actionButton != null) {
                        actionButton.setSelected(false);
                    }
                    if (allButton != null) {
                        allButton.setSelected(false);
                    }
                    break;
                case FILTER_ACTION:
                    for (StatisticLogAdapterModel model : allLogs) {
                        if (model.type == StatisticLogAdapterModel.TYPE_ACTION) {
                            visibleLogs.add(model);
                        }
                    }
                    if (actionButton != null) {
                        actionButton.setSelected(true);
                    }
                    if (eventButton != null) {
                        eventButton.setSelected(false);
                    }
                    if (allButton != null) {
                        allButton.setSelected(false);
                    }
                    break;
                default:
                    visibleLogs.addAll(allLogs);
                    if (allButton != null) {
                        allButton.setSelected(true);
                    }
                    if (actionButton != null) {
                        actionButton.setSelected(false);
                    }
                    if (eventButton != null) {
                        eventButton.setSelected(false);
                    }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    StatisticLogView() {
        isAlwaysTopOnActivity = true;
    }

    boolean isHidden() {
        return hidden;
    }

    /**
     * Hides with GONE and sets the hidden flag read by isHidden, onShown and
     * DefaultWindowManager.toggleStatistic; focus is cleared so the back key listener stops
     * receiving keys.
     */
    void hidePanel() {
        XViewUtil.setVisibility(View.GONE, attachView);
        hidden = true;
        if (attachView != null) {
            attachView.clearFocus();
        }
    }

    /**
     * The panel is made focusable and focused so its key listener gets the back key, which hides
     * it and consumes the key; other keys return false. The list is not rebuilt here because
     * refreshList already runs on each report.
     */
    void showPanel() {
        XViewUtil.setVisibility(View.VISIBLE, attachView);
        hidden = false;
        if (attachView != null) {
            attachView.setFocusable(true);
            attachView.requestFocus();
            attachView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            hidePanel();
                            return true;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * With the adapter dropped, refreshList and the clear button skip notifications once the
     * window is recycled.
     */
    @Override
    public void detachAndRecycle() {
        super.detachAndRecycle();
        adapter = null;
    }

    /**
     * Inflates the layout, wires all five buttons to onClick and selects the action button to
     * match the default filter. The recycler view gets a vertical linear layout, a 1 dp divider
     * decoration and an adapter over visibleLogs.
     */
    @Override
    public View generateContentView(Context context) {
        View view = View.inflate(context, R.layout.layout_statistic_log, null);
        Button btnClearLog = (Button) view.findViewById(R.id.btn_clear);
        Button btnHideLog = (Button) view.findViewById(R.id.btn_hide);
        allButton = (Button) view.findViewById(R.id.btn_filter_all);
        actionButton = (Button) view.findViewById(R.id.btn_filter_action);
        actionButton.setSelected(true);
        eventButton = (Button) view.findViewById(R.id.btn_filter_event);
        detailText = (TextView) view.findViewById(R.id.tvStatisticDetail);
        XViewUtil.setClickListener(this, btnClearLog, btnHideLog, allButton, actionButton, eventButton);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        final Paint linePaint = new Paint();
        linePaint.setColor(XResourcesUtil.getColor(R.color.line_e9e9e9));
        // Draws a line-coloured rectangle behind each visible row except the one at adapter
        // position visibleLogs.size() - 1; with three entries, rows 0 and 1 get it and row 2 does
        // not.
        DefaultDividerItemDecoration decoration = new DefaultDividerItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int childCount = parent.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    if (parent.getChildAdapterPosition(child) != visibleLogs.size() - 1) {
                        c.drawRect(parent.getLeft(), child.getTop(),
                                parent.getRight(), child.getBottom() + getMiddleDividerHeight(parent.getContext()), linePaint);
                    }
                }
            }
        };
        decoration.setDividerHeight(XDensityUtil.dp2px(1f));
        recyclerView.addItemDecoration(decoration);

        adapter = new SimpleRecyclerAdapter<StatisticLogAdapterModel>(context, visibleLogs, R.layout.item_statistic_log) {
            @Override
            public void convert(View view, final StatisticLogAdapterModel model, int position) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detailText != null) {
                            detailText.setText(model.toString());
                        }
                    }
                });
                TextView pageTime = (TextView) XViewUtil.findById(view, R.id.tvStatisticPage);
                TextView pageAction = (TextView) XViewUtil.findById(view, R.id.tvStatisticAction);
                CheckBox cbPageExisted = (CheckBox) XViewUtil.findById(view, R.id.cbStatisticPageExisted);
                CheckBox cbActionExisted = (CheckBox) XViewUtil.findById(view, R.id.cbStatisticActionExisted);

                // 标签部分（不含空格）显示为灰色
                final String pagePrefix = "page: %s";
                // "page:" is five characters and "action:" seven, so the spans from 0 to 5 and
                // from 0 to 7 grey the label up to the colon and leave the space and the value in
                // the default colour.
                SpannableString str = new SpannableString(String.format(Locale.CHINA, pagePrefix, model.pageName));
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                pageTime.setText(str);

                final String actionPrefix = "action: %s";
                SpannableString actionStr = new SpannableString(String.format(Locale.CHINA, actionPrefix, model.actionName));
                actionStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                pageAction.setText(actionStr);

                // The page box is checked when XTextUtil finds pageParams non-empty; the action
                // box is checked whenever actionParams exists at all, even if it has no keys.
                cbPageExisted.setChecked(XTextUtil.isNotEmpty(model.pageParams));
                cbActionExisted.setChecked(model.actionParams != null);
            }
        };
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Fills the parent with offsets of minus half the screen size, integer-divided, e.g. -540 and
     * -960 on a 1080 by 1920 screen.
     */
    @Override
    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams layoutParams = super.generateLayoutParams();
        layoutParams.type = 12;
        layoutParams.x = -screenWidth / 2;
        layoutParams.y = -screenHeight / 2;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        return layoutParams;
    }

    /**
     * Clear empties both lists and the detail text but keeps filterType. Each filter button
     * rebuilds only when it changes the filter, so tapping the button already selected does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_clear) {
            visibleLogs.clear();
            allLogs.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (detailText != null) {
                detailText.setText("");
            }
        } else if (i == R.id.btn_hide) {
            hidePanel();
        } else if (i == R.id.btn_filter_all) {
            if (filterType != FILTER_ALL) {
                dirty = false;
                filterType = FILTER_ALL;
                refreshList();
            }
        } else if (i == R.id.btn_filter_action) {
            if (filterType != FILTER_ACTION) {
                dirty = false;
                filterType = FILTER_ACTION;
                refreshList();
            }
        } else if (i == R.id.btn_filter_event) {
            if (filterType != FILTER_EVENT) {
                dirty = false;
                filterType = FILTER_EVENT;
                refreshList();
            }
        }
    }

    /**
     * Appends and rebuilds at once, so a new entry appears straight away if it matches the current
     * filter, even while the panel is hidden.
     */
    public void onNewLogReport(StatisticLogAdapterModel item) {
        allLogs.add(item);
        dirty = false;
        refreshList();
    }

    /**
     * Re-applies the stored hidden state each time the window is shown, so a hidden panel stays
     * hidden and a visible one regains focus and its back key listener.
     */
    @Override
    protected void onShown() {
        super.onShown();
        if (hidden) {
            hidePanel();
        } else {
            showPanel();
        }
    }

    /**
     * One log entry; pageName and actionName are never null, because null arguments leave their
     * empty-string defaults in place.
     */
    public static class StatisticLogAdapterModel {

        @Retention(RetentionPolicy.SOURCE)
        private @interface LogType {
        }

        public static final int TYPE_ACTION = 0;
        public static final int TYPE_EVENT = 1;

        private @LogType
        int type = TYPE_EVENT;

        @NonNull
        private String pageName = "";
        @NonNull
        private String actionName = "";
        @Nullable
        private String pageParams;
        @Nullable
        private JsonObject actionParams;

        @Nullable
        private String outpoint;

        /**
         * Event entries get a fixed page label, no page params and no outpoint.
         */
        public StatisticLogAdapterModel(@NonNull String actionName, JsonObject params) {
            this("事件统计", actionName, null, params, TYPE_EVENT, null);
        }

        public StatisticLogAdapterModel(@Nullable String pageName, @Nullable String actionName,
                                        @Nullable String pageParams, @Nullable JsonObject actionParams,
                                        @LogType int type, @Nullable String outpoint) {
            if (pageName != null) {
                this.pageName = pageName;
            }
            if (actionName != null) {
                this.actionName = actionName;
            }
            this.pageParams = pageParams;
            this.actionParams = actionParams;
            this.type = type;
            this.outpoint = outpoint;
        }

        /**
         * Builds the text shown when a row is tapped, using a placeholder for missing page or
         * action params. Each action param goes on its own line; for params {"id":5} the value
         * part reads a newline and then "id" -> 5. The outpoint line is appended only when
         * outpoint is non-null.
         */
        @Override
        public String toString() {
            String pageParams = XTextUtil.isEmpty(this.pageParams, "无");
            String actionParams = "无";
            if (this.actionParams != null && this.actionParams.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (String key : this.actionParams.keySet()) {
                    builder.append("\n \"");
                    builder.append(key);
                    builder.append("\" -> ");
                    builder.append(this.actionParams.get(key));
                }
                actionParams = builder.toString();
            }
            String outpoint = this.outpoint != null ? String.format(Locale.CHINA, "\nisOutpoint: %s", this.outpoint) : "";
            return "page: " + pageName + "\n" +
                    "pageParams: " + pageParams + "\n" +
                    "action: " + actionName + "\n" +
                    "actionParams: " + actionParams + outpoint;
        }
    }
}
