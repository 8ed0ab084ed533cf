/*
 * Provides the global float button whose tap calls DefaultWindowManager.toggleStatistic to show or
 * hide the statistics log panel. Placement follows the same rules as the feed debug float view.
 * When the base class regenerates layout parameters, the last dragged position reported through
 * onUpdatePos is reused. Before any drag, the current attached position or a default offset is
 * used.
 */
package com.cytevan.core.business_center.widgets.window;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.widgets.window.AbstractActivityFloatView;

public class FloatHelperView extends AbstractActivityFloatView {

    /**
     * Together with DEFAULT_Y, marks that no drag position has been reported yet.
     */
    private static final int DEFAULT_X = -1;

    private static final int DEFAULT_Y = -1;

    public FloatHelperView() {
        super(true);
        isAlwaysTopOnActivity = true;
    }

    @Override
    public View generateContentView(Context context) {
        View floatView =  View.inflate(context, R.layout.layout_float_helper, null);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultWindowManager.getInstance().toggleStatistic();
            }
        });
        return floatView;
    }

    /**
     * The early return keeps the window's current x and y when it is already attached but not yet
     * dragged; otherwise the default is integer-divided from the screen size, e.g. x = -540 and y
     * = -320 for 1080 by 1920.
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
     * Records the reported position so a later layout pass does not move the button back to its
     * default.
     */
    @Override
    protected void onUpdatePos(int posX, int posY, int moveMode) {
        super.onUpdatePos(posX, posY, moveMode);
        this.posX = posX;
        this.posY = posY;
    }

}
