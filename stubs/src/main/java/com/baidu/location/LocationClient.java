package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK (com.baidu.location). There is no Baidu location service here: a request reads the system's last known location
 * from the providers the caller's mode asks for (GPS for Device_Sensors, the network for
 * Battery_Saving, GPS then the network for Hight_Accuracy) and reports it. When the option asks
 * for an address and there is a fix, the address is looked up off the main thread with the
 * device's Geocoder (the first address found for the fix); with none found the location is
 * reported without one. With no such location the result is TypeNone; no fix is invented.
 * Results come on the main thread.
 */
public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Geocoder geocoder;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
        this.geocoder = new Geocoder(context, Locale.CHINA);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts the client and asks for one location. */
    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Returns 0 when a request was made, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        report(locate(), false);
        return 0;
    }

    /** Returns 0 when a request was made, 1 when the client is not started. */
    public int requestPoi() {
        if (!started) return 1;
        report(locate(), true);
        return 0;
    }

    /** Tells the listeners on the main thread, after the address look-up when the option asks for one and there is a fix. */
    private void report(final BDLocation location, final boolean poi) {
        final Runnable tell = () -> {
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                if (poi) listener.onReceivePoi(location);
                else listener.onReceiveLocation(location);
            }
        };
        if (!option.needAddress || location.getLocType() == BDLocation.TypeNone) {
            main.post(tell);
            return;
        }
        new Thread(() -> {
            try {
                List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    location.addrStr = address.getAddressLine(0);
                    location.province = address.getAdminArea();
                    location.city = address.getLocality();
                    location.district = address.getSubLocality();
                }
            } catch (IOException | IllegalArgumentException e) {
                // no geocoder or no answer: the location goes without an address
            }
            main.post(tell);
        }).start();
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return result;
        List<String> providers = new ArrayList<>();
        if (option.mode != LocationClientOption.LocationMode.Battery_Saving) providers.add(LocationManager.GPS_PROVIDER);
        if (option.mode != LocationClientOption.LocationMode.Device_Sensors) providers.add(LocationManager.NETWORK_PROVIDER);
        for (String provider : providers) {
            Location fix;
            try {
                fix = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                fix = null;
            }
            if (fix != null) {
                result.setLocType(LocationManager.GPS_PROVIDER.equals(provider)
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
                result.setLatitude(fix.getLatitude());
                result.setLongitude(fix.getLongitude());
                result.setRadius(fix.getAccuracy());
                result.setDirection(fix.getBearing());
                result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix.getTime())));
                break;
            }
        }
        return result;
    }
}
