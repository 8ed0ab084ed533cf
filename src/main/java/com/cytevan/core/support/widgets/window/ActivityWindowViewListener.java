/*
 * Callbacks for an activity window view being shown, hidden or moved.
 */
package com.cytevan.core.support.widgets.window;

public interface ActivityWindowViewListener {

    void onShown();

    void onHide();

    void onUpdatePos(int x, int y, int gravity);
}
