/*
 * Stores the district wheel's new index and calls notifyLocationChanged, but only while
 * districtLocked is false; changes during a drag are left to SecondWheelScrollListener.
 */
package com.cytevan.ui.base;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**<pre>
 * @PackageName  : com.cytevan.ui.base
 * @类描述：滚动条滚动改变事件监听
 * </pre>
 */
class SecondWheelChangeListener implements OnWheelChangedListener
{

	final LocationWheel locationWheel;

	SecondWheelChangeListener(LocationWheel locationwheel)
	{
		locationWheel = locationwheel;
	}

	/**
	 * 滑动条改变状态
	 * 未在滚动时，更新位置索引
	 */
	@Override
	public void onChanged(WheelView wheelview, int oldValue, int newValue)
	{
		if (!locationWheel.districtLocked)
		{
			locationWheel.districtIndex = newValue;
			locationWheel.notifyLocationChanged();
		}
	}
}
