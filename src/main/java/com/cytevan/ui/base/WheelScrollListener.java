/*
 * Sets provinceLocked while a scroll runs, so WheelChangeListener ignores intermediate positions.
 * When the scroll ends, it reads provinceWheel's current item once, rebuilds the cities and
 * notifies.
 */
package com.cytevan.ui.base;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class WheelScrollListener implements OnWheelScrollListener {

    WheelScrollListener(LocationWheel locationWheel) {
        this.wheel = locationWheel;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // The parameter hides the field of the same name, so the field is always reached through
        // this.wheel.
        this.wheel.provinceLocked = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        this.wheel.provinceLocked = false;
        this.wheel.provinceIndex =  this.wheel.provinceWheel.getCurrentItem();
        this.wheel.updateCities(this.wheel.provinceIndex);
        this.wheel.notifyLocationChanged();
    }

    final LocationWheel wheel;
}
