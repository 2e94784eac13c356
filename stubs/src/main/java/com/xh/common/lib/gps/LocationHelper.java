// Stand-in for the maker's common library class com.xh.common.lib.gps.LocationHelper; only the members this project calls.
package com.xh.common.lib.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHLog;

/** Follows the GPS position while started and logs each fix. */
public final class LocationHelper {
    private static final String TAG = "Location";
    private static final long MIN_TIME_MS = 10000L;

    private static final LocationListener LISTENER = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            XHLog.i(TAG, "location: %s, %s (accuracy %s m)", location.getLatitude(), location.getLongitude(),
                    location.getAccuracy());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            XHLog.i(TAG, "provider enabled: %s", provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            XHLog.i(TAG, "provider disabled: %s", provider);
        }
    };

    private LocationHelper() {
    }

    public static void start() {
        LocationManager manager = manager();
        if (manager == null) {
            return;
        }
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, 0f, LISTENER, Looper.getMainLooper());
            XHLog.i(TAG, "location started");
        } catch (SecurityException | IllegalArgumentException e) {
            XHLog.e(TAG, "location cannot start: %s", e);
        }
    }

    public static void stop() {
        LocationManager manager = manager();
        if (manager != null) {
            manager.removeUpdates(LISTENER);
            XHLog.i(TAG, "location stopped");
        }
    }

    private static LocationManager manager() {
        Context context = XhBaseApplication.mContext;
        return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
