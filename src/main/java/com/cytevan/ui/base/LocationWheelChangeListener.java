/*
 * Applies city wheel changes to LocationWheel only while cityLocked is false: it stores the new
 * cityIndex, rebuilds the districts for it and calls notifyLocationChanged. Changes during a drag
 * are skipped, and LocationWheelScrollListener applies the final one.
 */
package com.cytevan.ui.base;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**<pre>
 * @PackageName  : com.cytevan.ui.base
 * @类描述：滚动条滚动改变事件监听  
 * </pre>
 */
class LocationWheelChangeListener implements OnWheelChangedListener
{
	final LocationWheel locationWheel;

    LocationWheelChangeListener(LocationWheel locationwheel)
    {
    	locationWheel = locationwheel;
    }

    @Override
    public void onChanged(WheelView wheelview, int oldValue, int newValue)
    {
        if (!locationWheel.cityLocked)
        {
        	locationWheel.cityIndex = newValue;
        	locationWheel.updateDistricts(locationWheel.cityIndex);
        	locationWheel.notifyLocationChanged();
        }
    }
    
}
