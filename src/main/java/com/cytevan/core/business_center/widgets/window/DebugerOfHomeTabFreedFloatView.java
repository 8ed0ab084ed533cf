/*
 * Provides the small draggable float window that shows the total shown-slot count and, when
 * tapped, asks DebugerOfHomeTabFeedWindowManager to toggle the detail panel. It remembers the last
 * position reported through onUpdatePos and uses it when the base class asks for new layout
 * parameters. It keeps the count text view so that updateRecordCount can refresh it from the slot
 * manager.
 */
package com.cytevan.core.business_center.widgets.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.utils.ShowedResourceSlotManager;
import com.cytevan.core.support.widgets.window.AbstractActivityFloatView;

public class DebugerOfHomeTabFreedFloatView extends AbstractActivityFloatView {

    /**
     * Together with DEFAULT_Y, a sentinel pair meaning onUpdatePos has not reported a position
     * yet.
     */
    private static final int DEFAULT_X = -1;

    private static final int DEFAULT_Y = -1;

    public DebugerOfHomeTabFreedFloatView() {
        super(true);
        isAlwaysTopOnActivity = true;
    }

    @Override
    public View generateContentView(Context context) {
        View view = View.inflate(context, R.layout.layout_debuger_of_home_tab_feed_float_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugerOfHomeTabFeedWindowManager.getInstance().showDetailPanel();
            }
        });
        // countView has to be set before updateRecordCount runs, so the freshly inflated view
        // already shows the current count.
        countView = (TextView) view.findViewById(R.id.tvContent);
        updateRecordCount();
        return view;
    }

    private TextView countView = null;

    /**
     * With no reported position, it reuses the x and y of the view's current window parameters
     * when attached; otherwise it falls back to half the screen width left of centre and a sixth
     * of the height above it, e.g. -540 and -320 on a 1080 by 1920 screen. A reported position is
     * used as is.
     */
    @Override
    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams layoutParams = super.generateLayoutParams();
        layoutParams.type = 13;
        layoutParams.gravity = Gravity.CENTER;
        if (posX == DEFAULT_X && posY == DEFAULT_Y) {
            if (attachView != null) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) attachView.getLayoutParams();
                if (params != null) {
                    layoutParams.x = params.x;
                    layoutParams.y = params.y;
                    return layoutParams;
                }
            }
            layoutParams.x = -screenWidth / 2;
            layoutParams.y = -screenHeight / 6;
        } else {
            layoutParams.x = posX;
            layoutParams.y = posY;
        }

        return layoutParams;
    }

    @Override
    public void onRestoreAppState(Bundle outState) {
        super.onRestoreAppState(outState);
    }

    @Override
    public void onSaveAppState(Bundle outState) {
        super.onSaveAppState(outState);
    }

    private int posX = DEFAULT_X;
    private int posY = DEFAULT_Y;

    /**
     * Stores each position the base class reports, so the next generateLayoutParams keeps the
     * window where it was dragged.
     */
    @Override
    protected void onUpdatePos(int posX, int posY, int moveMode) {
        super.onUpdatePos(posX, posY, moveMode);
        this.posX = posX;
        this.posY = posY;
    }

    /**
     * Does nothing until generateContentView has set countView; the text has one %d for the
     * manager's total shown count.
     */
    @SuppressLint("DefaultLocale")
    public void updateRecordCount(){
        if (countView != null){
            countView.setText(String.format("已展示:%d",ShowedResourceSlotManager.Companion.getInstance().getShowedCount()));
        }
    }
}
