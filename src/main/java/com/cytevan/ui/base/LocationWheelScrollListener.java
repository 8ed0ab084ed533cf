/*
 * Sets cityLocked for the length of a scroll so LocationWheelChangeListener ignores the
 * intermediate steps. When scrolling ends, it reads cityWheel's current item once, rebuilds the
 * districts for it and calls notifyLocationChanged.
 */
package com.cytevan.ui.base;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class LocationWheelScrollListener implements OnWheelScrollListener
{

	final LocationWheel locationWheel;

    LocationWheelScrollListener(LocationWheel locationwheel)
    {
    	locationWheel = locationwheel;
    }

    @Override
    public void onScrollingStarted(WheelView wheelview)
    {
    	locationWheel.cityLocked = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheelview)
    {
    	locationWheel.cityLocked = false;
    	locationWheel.cityIndex = locationWheel.cityWheel.getCurrentItem();
    	locationWheel.updateDistricts(locationWheel.cityIndex);
    	locationWheel.notifyLocationChanged();
    }
}
