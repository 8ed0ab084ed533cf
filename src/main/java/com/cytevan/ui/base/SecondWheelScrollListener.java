package com.cytevan.ui.base;

import kankan.wheel.widget.WheelView;

class SecondWheelScrollListener implements kankan.wheel.widget.d
{

	final LocationWheel locationWheel;

	SecondWheelScrollListener(LocationWheel locationwheel)
	{
		locationWheel = locationwheel;
	}

	@Override
	public void a(WheelView wheelview)
	{
		// Makes the district change listener ignore values while the wheel moves.
		locationWheel.districtLocked = true;
	}

	@Override
	public void b(WheelView wheelview)
	{
		locationWheel.districtLocked = false;
		// On scroll end, the index is reread from districtWheel and only the selection is updated.
		locationWheel.districtIndex = locationWheel.districtWheel.e();
		locationWheel.notifyLocationChanged();
	}
}
