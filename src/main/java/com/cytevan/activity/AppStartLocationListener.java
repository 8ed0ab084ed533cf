/*
 * Decides sale-city mode from a location fix. A null fix turns the mode off; otherwise the fix is
 * saved and its city is matched against the cities string given at construction.
 */
package com.cytevan.activity;

import com.baidu.location.BDLocation;
import com.cytevan.MJLApplication;
import com.cytevan.util.MapLocationManager;

class AppStartLocationListener implements MapLocationManager.LocationCallback {
    final AppStartActivity activity;
    private final String cities;
    AppStartLocationListener(AppStartActivity activity,String cities){this.activity = activity;this.cities = cities;}

    @Override
    public void onLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            MJLApplication.getInstance().saleCityMode = false;
        } else {
            MapLocationManager.getInstance().saveLocation(bdLocation);
            String currentCity = bdLocation.getCity();

            // If either string is null, saleCityMode is left unchanged.
            if(cities!=null&&currentCity!=null){
                // The match is on a substring: with cities "A,B" and city "B", indexOf returns 2,
                // so the mode turns on.
                if(cities.indexOf(currentCity)!=-1){
                    MJLApplication.getInstance().saleCityMode = true;
                }
                else {
                    MJLApplication.getInstance().saleCityMode = false;
                }
            }
        }

    }
}
