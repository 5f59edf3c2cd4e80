// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served). Here: turns a point of the map into a point of the
// view. With no map tiles behind it, the map's centre is the view's centre and one degree is one pixel.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final MapView view;
    private final MapStatus status;

    Projection(MapView view, MapStatus status) {
        this.view = view;
        this.status = status;
    }

    public Point toScreenLocation(LatLng latLng) {
        int x = view.getWidth() / 2;
        int y = view.getHeight() / 2;
        if (latLng != null && status != null && status.target != null) {
            x += (int) Math.round(latLng.longitude - status.target.longitude);
            y -= (int) Math.round(latLng.latitude - status.target.latitude);
        }
        return new Point(x, y);
    }
}
