package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

// Stand-in for Google Maps' CameraUpdate: a move of the camera to a target.
public final class CameraUpdate {
    private final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }

    LatLng apply(LatLng current) {
        return target == null ? current : target;
    }
}
