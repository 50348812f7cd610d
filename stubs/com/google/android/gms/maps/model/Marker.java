package com.google.android.gms.maps.model;

// Stand-in for Google Maps' Marker: a pin at a position, whose info window can be shown.
public final class Marker {
    private final LatLng position;
    private boolean infoWindowShown;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
