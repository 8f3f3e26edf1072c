// Stand-in for Google Maps (play-services-maps is not served here): keeps the markers, camera moves and listeners it is
// given, takes "my location" from the platform's LocationManager, and lets test code click a marker.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final Context context;
    private final List<Marker> markers = new ArrayList<>();
    private final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private boolean myLocationEnabled;
    private Location myLocation;
    private Runnable onChange;

    private final LocationListener locationListener = this::onLocation;

    GoogleMap(Context context) {
        this.context = context;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        changed();
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /**
     * As with the real map, this needs a location permission; the fixes come from every enabled
     * provider of the LocationManager.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (enabled) {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("my location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
            }
            myLocationEnabled = true;
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, 0L, 0f, locationListener, Looper.getMainLooper());
            }
        } else {
            myLocationEnabled = false;
            manager.removeUpdates(locationListener);
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only records the update and redraws the view; the real map moves its camera to show the
     * area.
     */
    public void moveCamera(CameraUpdate update) {
        cameraUpdates.add(update);
        changed();
    }

    private void onLocation(Location location) {
        if (!myLocationEnabled) return;
        myLocation = location;
        changed();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    /** Test hook: a tap on the marker; true when the listener consumed it. */
    public boolean clickMarker(Marker marker) {
        // With no listener, or a tap the listener does not consume, nothing else happens here; the
        // real map then centers on the marker and opens its info window.
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<CameraUpdate> getCameraUpdates() {
        return Collections.unmodifiableList(cameraUpdates);
    }

    /** The last location fix passed to the map, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    void stop() {
        setMyLocationEnabled(false);
    }

    private void changed() {
        if (onChange != null) onChange.run();
    }
}
