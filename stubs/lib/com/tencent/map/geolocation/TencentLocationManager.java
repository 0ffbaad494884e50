package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Tencent's location manager (its SDK fails bytecode verification under
 * Robolectric): fixes come from Android's own LocationManager, with place names from its
 * Geocoder. A request answers at once with a cached fix where one is allowed and known, else with
 * the next fix a provider reports.
 */
public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Context context;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /** 0 when listening started, 1 without a location service, 2 without the permission. */
    @SuppressLint("MissingPermission")
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return 1;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && request.allowCache) {
                    listener.onLocationChanged(describe(last), TencentLocation.ERROR_OK, "OK");
                    // The listener gets the cached fix inside this call, before it returns, and
                    // nothing is registered, so no further fixes follow, whereas the SDK keeps
                    // reporting until removeUpdates.
                    return 0;
                }
            }
            LocationListener androidListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // fixes already queued for a listener that was removed are dropped
                    if (listeners.get(listener) == this) {
                        listener.onLocationChanged(describe(location), TencentLocation.ERROR_OK, "OK");
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    // The name is an Android provider such as "gps" or "network", and the status
                    // is Android's own code, not one of the SDK's status codes.
                    listener.onStatusUpdate(provider, status, "");
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            removeUpdates(listener);
            listeners.put(listener, androidListener);
            for (String provider : manager.getProviders(true)) {
                // The request's level is never read: every enabled provider reports with no
                // minimum time or distance, so fixes come as often as the providers give them.
                manager.requestLocationUpdates(provider, 0, 0, androidListener, Looper.getMainLooper());
            }
            return 0;
        } catch (SecurityException e) {
            return 2;
        }
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener androidListener = listeners.remove(listener);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (androidListener != null && manager != null) {
            manager.removeUpdates(androidListener);
        }
    }

    /**
     * Place names are looked up for every fix, whatever the request level. A failed lookup leaves
     * them null and reports no error, whereas the SDK fills them according to the level.
     */
    private TencentLocation describe(final Location location) {
        Address address = null;
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) address = found.get(0);
        } catch (Exception ignored) {
            // no geocoder here: the fix keeps its coordinates only
        }
        final Address a = address;
        return new TencentLocation() {
            public String getName() {
                // With no geocoded address, the name is the coordinates to five decimals, such as
                // "39.90420,116.40740", where the SDK gives a place name.
                if (a == null) return String.format(Locale.US, "%.5f,%.5f", location.getLatitude(), location.getLongitude());
                return a.getFeatureName() != null ? a.getFeatureName() : getAddress();
            }

            public double getLatitude() {
                return location.getLatitude();
            }

            public double getLongitude() {
                return location.getLongitude();
            }

            public String getNation() {
                return a == null ? null : a.getCountryName();
            }

            public String getProvince() {
                return a == null ? null : a.getAdminArea();
            }

            public String getCity() {
                return a == null ? null : a.getLocality();
            }

            public String getDistrict() {
                return a == null ? null : a.getSubLocality();
            }

            public String getStreet() {
                return a == null ? null : a.getThoroughfare();
            }

            public String getStreetNo() {
                return a == null ? null : a.getSubThoroughfare();
            }

            public String getAddress() {
                return a == null ? getName() : a.getAddressLine(0);
            }
        };
    }
}
