/*
 * Stand-in for the host's location service "location_service": the device's position is a setting,
 * SharedPreferences "location_stand_in" — "lat", "lng" (numbers, as float or text) and "city";
 * without them, the centre of Hangzhou. A setting that is not a number gives no position (null).
 */
package com.fenvolin.jalbelor.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fenvolin.jalbelor.location.api.ILocation;
import com.fenvolin.jalbelor.location.api.ILocationService;
import com.qualator.framework.Framework;

public class LocationService implements ILocationService {
    public static final String PREFS = "location_stand_in";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    public static final String KEY_CITY = "city";
    public static final double DEFAULT_LAT = 30.2741;
    public static final double DEFAULT_LNG = 120.1551;
    public static final String DEFAULT_CITY = "杭州市";
    private static final String TAG = "LocationService";

    /** A position with the city it lies in. */
    public static class Location implements ILocation {
        private final double latitude;
        private final double longitude;
        private final String city;

        public Location(double latitude, double longitude, String city) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.city = city;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        public String getCity() {
            return city;
        }
    }

    @Override
    public ILocation getLocation() {
        SharedPreferences settings = Framework.appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            double lat = number(settings, KEY_LAT, DEFAULT_LAT);
            double lng = number(settings, KEY_LNG, DEFAULT_LNG);
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
                Log.w(TAG, "position setting out of range: " + lat + "," + lng);
                return null;
            }
            return new Location(lat, lng, settings.getString(KEY_CITY, DEFAULT_CITY));
        } catch (NumberFormatException e) {
            Log.w(TAG, "position setting is not a number", e);
            return null;
        }
    }

    private static double number(SharedPreferences settings, String key, double defaultValue) {
        Object value = settings.getAll().get(key);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return Double.parseDouble(value.toString().trim());
    }
}
