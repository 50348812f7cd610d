package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

// Stand-in for Google Maps' Projection: Web Mercator at the camera's zoom (256 px tiles), the camera
// target at the centre of the view.
public final class Projection {
    private final LatLng target;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.worldSize = 256 * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng position) {
        double x = worldX(position) - worldX(target);
        double y = worldY(position) - worldY(target);
        return new Point((int) Math.round(width / 2.0 + x), (int) Math.round(height / 2.0 + y));
    }

    private double worldX(LatLng p) {
        return (p.longitude + 180) / 360 * worldSize;
    }

    private double worldY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
