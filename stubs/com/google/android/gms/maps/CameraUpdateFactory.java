package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

// Stand-in for Google Maps' CameraUpdateFactory.
public final class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }
}
