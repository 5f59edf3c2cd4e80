// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served). Here: the picture of a marker (a drawable resource).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
