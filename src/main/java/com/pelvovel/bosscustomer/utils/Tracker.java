/*
 * Forwards location fixes from every enabled platform provider to a single callback. The
 * constructor only looks up LocationManager. connectClient registers this object with each
 * provider at a 10-second minimum interval and no distance threshold, with delivery on the main
 * looper. disConnectClient or stopLocationUpdates then unregisters it from all providers at once.
 */
package com.pelvovel.bosscustomer.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Location updates from the platform's LocationManager, handed to the callback while connected.
 * Without a location permission nothing is requested.
 */
public class Tracker implements LocationListener {

    /**
     * Implemented by the caller. It receives every fix unfiltered, on the main thread.
     */
    public interface LocationCallback {
        void onLocationReceived(Location location);
    }

    Context context;
    LocationCallback callback;
    LocationManager locationManager;

    public Tracker(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void connectClient() {
        // Either fine or coarse permission is enough to go on.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getProviders(true) lists only enabled providers, so a provider enabled later is not
        // registered until connectClient runs again; onProviderEnabled does nothing.
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, 10000, 0, this, Looper.getMainLooper());
        }
    }

    public void disConnectClient() {
        stopLocationUpdates();
    }

    public void stopLocationUpdates() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        callback.onLocationReceived(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
