// Stand-in for Google Maps (play-services-maps is not served here): names the image of a marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource the icon was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
