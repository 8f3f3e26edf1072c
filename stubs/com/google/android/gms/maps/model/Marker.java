// Stand-in for Google Maps (play-services-maps is not served here): a marker placed on a GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        if (options.getPosition() == null) throw new IllegalArgumentException("no position given");
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
