/*
 * Holds districtLocked during a scroll so SecondWheelChangeListener skips the steps. At the end,
 * it reads districtWheel's current item once and calls notifyLocationChanged. Unlike the city
 * wheel, no list is rebuilt.
 */
package com.cytevan.ui.base;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class SecondWheelScrollListener implements OnWheelScrollListener
{

	final LocationWheel locationWheel;

	SecondWheelScrollListener(LocationWheel locationwheel)
	{
		locationWheel = locationwheel;
	}

	@Override
	public void onScrollingStarted(WheelView wheelview)
	{
		locationWheel.districtLocked = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheelview)
	{
		locationWheel.districtLocked = false;
		locationWheel.districtIndex = locationWheel.districtWheel.getCurrentItem();
		locationWheel.notifyLocationChanged();
	}
}
