/*
 * Draws a full-screen debug panel with a count for each kind of feed resource slot that
 * ShowedResourceSlotManager has recorded as shown. DebugerOfHomeTabFeedWindowManager creates it,
 * shows the window and hides the panel straight away, then switches it with showPanel and
 * hidePanel according to the hidden flag. showPanel re-reads every count and takes focus so the
 * back key can hide the panel. The clean button clears the manager's slots and re-reads the
 * counts, and the hide button hides the panel.
 */
package com.cytevan.core.business_center.widgets.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.utils.ShowedResourceSlotManager;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.window.BaseActivityWindowView;

public class DebugerOfHomeTabFeedDetailPanelView extends BaseActivityWindowView implements View.OnClickListener {

    /**
     * Holds the state set by showPanel and hidePanel; the window manager reads it through isHidden
     * to choose which of the two to call.
     */
    private boolean hidden;

    /**
     * Package-private, so instances are built by classes in this package such as
     * DebugerOfHomeTabFeedWindowManager.
     */
    DebugerOfHomeTabFeedDetailPanelView() {
        isAlwaysTopOnActivity = true;
    }

    /**
     * Looks up the ten count views on every call and fills them from the shared singleton, so the
     * text is a snapshot that stays stale until showPanel or the clean button runs again. Each
     * format string has one %d: the first line is the total and the other lines are tab-indented
     * per kind. The lint suppression covers String.format running without an explicit locale.
     */
    @SuppressLint("DefaultLocale")
    private void refreshCounts() {
        TextView tvTotal = (TextView) attachView.findViewById(R.id.tvTotal);
        TextView tvOpus = (TextView) attachView.findViewById(R.id.tvOpus);
        TextView tvTopic = (TextView) attachView.findViewById(R.id.tvTopic);
        TextView tvNormalCourse = (TextView) attachView.findViewById(R.id.tvNormalCourse);
        TextView tvOnlineCourse = (TextView) attachView.findViewById(R.id.tvOnlineCourse);
        TextView tvLiveRoom = (TextView) attachView.findViewById(R.id.tvLiveRoom);
        TextView tvArticle = (TextView) attachView.findViewById(R.id.tvArticle);
        TextView tvContent = (TextView) attachView.findViewById(R.id.tvContent);
        TextView tvTieTopic = (TextView) attachView.findViewById(R.id.tvTieTopic);
        TextView tvShortVideoTopic = (TextView) attachView.findViewById(R.id.tvShortVideoTopic);

        tvTotal.setText(String.format("共展示：%d 个",ShowedResourceSlotManager.Companion.getInstance().getShowedCount()));
        tvOpus.setText(String.format("\t美图（opusId）：%d 个",ShowedResourceSlotManager.Companion.getInstance().getOpusCount()));
        tvTopic.setText(String.format("\t话题（topicId）：%d 个", ShowedResourceSlotManager.Companion.getInstance().getTopicCount()));
        tvTieTopic.setText(String.format("\t研习社帖子（contentId）：%d 个", ShowedResourceSlotManager.Companion.getInstance().getTieTopicCount()));
        tvShortVideoTopic.setText(String.format("\t短视频帖子（contentId）：%d 个", ShowedResourceSlotManager.Companion.getInstance().getShortVideoTopicCount()));
        tvNormalCourse.setText(String.format("\t视频教程（normalCourseId）：%d 个",ShowedResourceSlotManager.Companion.getInstance().getNormalCourseCount()));
        tvOnlineCourse.setText(String.format("\t线上课（onlineCourseId）：%d 个", ShowedResourceSlotManager.Companion.getInstance().getOnlineCourseCount()));
        tvLiveRoom.setText(String.format("\t直播间（liveRoomId）：%d 个", ShowedResourceSlotManager.Companion.getInstance().getLiveRoomCount()));
        tvArticle.setText(String.format("\t文章（articleId）：%d 个", ShowedResourceSlotManager.Companion.getInstance().getArticleCount()));
        tvContent.setText(String.format("\t其他（contentId）：%d 个", ShowedResourceSlotManager.Companion.getInstance().getContentCount()));
    }

    boolean isHidden() {
        return hidden;
    }

    /**
     * GONE takes the panel out of layout, and clearing focus stops it from receiving keys once
     * hidden; attachView can be null before the window is attached, hence the guard.
     */
    void hidePanel() {
        XViewUtil.setVisibility(View.GONE, attachView);
        hidden = true;
        if (attachView != null) {
            attachView.clearFocus();
        }
    }

    /**
     * Counts are refreshed on every show so the panel includes slots recorded while it was hidden.
     * The view is made focusable and focused so its key listener receives the back key, which
     * hides the panel and is consumed by returning true; other keys return false and pass on. A
     * new listener replaces the old one on each show.
     */
    void showPanel() {
        XViewUtil.setVisibility(View.VISIBLE, attachView);
        refreshCounts();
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
     * Inflates the panel layout and routes both buttons to onClick in this class; the count views
     * stay empty until showPanel calls refreshCounts.
     */
    @Override
    public View generateContentView(Context context) {
        View view = View.inflate(context, R.layout.layout_debuger_of_home_tab_feed_detail_panel, null);
        View btnHide = view.findViewById(R.id.btnHide);
        btnHide.setOnClickListener(this);
        View btnClean = view.findViewById(R.id.btnClean);
        btnClean.setOnClickListener(this);
        return view;
    }

    /**
     * Starts from the base parameters and fills the parent; the offsets are minus half the screen
     * size using integer division, e.g. a 1080 by 1920 screen gives x = -540 and y = -960.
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
     * Clean empties the shared slot manager before redrawing, so the counts are read again after
     * the reset; hide leaves the recorded data untouched.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClean) {
            ShowedResourceSlotManager.Companion.getInstance().cleanShowedResourceSlot();
            refreshCounts();
        } else if (id == R.id.btnHide) {
            hidePanel();
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (attachView.getVisibility() == View.VISIBLE) {
            attachView.setVisibility(View.GONE);
        } else {
            attachView.setVisibility(View.VISIBLE);
        }
    }
}
