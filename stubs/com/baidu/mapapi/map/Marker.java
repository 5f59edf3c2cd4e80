// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served). Here: a marker added to a map: its point, its picture
// and the screen point it is pinned to, if any.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    final Point fixedScreenPosition;

    Marker(LatLng position, BitmapDescriptor icon, Point fixedScreenPosition) {
        this.position = position;
        this.icon = icon;
        this.fixedScreenPosition = fixedScreenPosition;
    }
}
