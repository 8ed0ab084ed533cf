package com.baidu.mapapi.search;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu map SDK (com.baidu.mapapi): the old API's search. Geocoding and reverse
 * geocoding are handed to the device's Geocoder (getFromLocationName with the city before the
 * address, getFromLocation with the point), off the main thread; the first address found answers
 * the listener on the main thread (its address line, and its point, or for a reverse geocode the
 * point asked). With no address found the answer is no result and ERROR_NO_SERVICE.
 */
public class MKSearch {
    /** The error this stand-in answers when the Geocoder finds nothing. */
    public static final int ERROR_NO_SERVICE = -1;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;
    private Geocoder geocoder;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        this.geocoder = new Geocoder(manager.context, Locale.CHINA);
        return true;
    }

    public int geocode(String address, String city) {
        return lookup(MKAddrInfo.MK_GEOCODE, city == null || address.contains(city) ? address : city + address, null);
    }

    public int reverseGeocode(GeoPoint point) {
        return lookup(MKAddrInfo.MK_REVERSEGEOCODE, null, point);
    }

    public void destory() {
        listener = null;
    }

    /** Looks up by name, or by point when one is given. */
    private int lookup(final int type, final String name, final GeoPoint point) {
        if (listener == null) return ERROR_NO_SERVICE;
        final double latitude = point == null ? 0 : point.getLatitudeE6() / 1e6;
        final double longitude = point == null ? 0 : point.getLongitudeE6() / 1e6;
        if (Build.VERSION.SDK_INT >= 33) {
            Geocoder.GeocodeListener heard = new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer(type, point, addresses);
                }

                @Override
                public void onError(String message) {
                    answer(type, point, null);
                }
            };
            if (point == null) geocoder.getFromLocationName(name, 1, heard);
            else geocoder.getFromLocation(latitude, longitude, 1, heard);
        } else {
            new Thread(() -> {
                List<Address> addresses;
                try {
                    addresses = point == null ? geocoder.getFromLocationName(name, 1) : geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException | IllegalArgumentException e) {
                    addresses = null;
                }
                answer(type, point, addresses);
            }).start();
        }
        return 0;
    }

    /** Builds the result from the first address and hands it to the listener on the main thread. */
    private void answer(int type, GeoPoint point, List<Address> addresses) {
        MKAddrInfo info = new MKAddrInfo();
        info.type = type;
        Address found = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        if (found != null && (point != null || found.hasLatitude() && found.hasLongitude())) {
            info.strAddr = found.getAddressLine(0);
            info.geoPt = point != null ? point : new GeoPoint((int) (found.getLatitude() * 1e6), (int) (found.getLongitude() * 1e6));
        }
        final int error = info.geoPt == null ? ERROR_NO_SERVICE : 0;
        main.post(() -> {
            if (listener != null) listener.onGetAddrResult(info, error);
        });
    }
}
