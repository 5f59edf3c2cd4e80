// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served). Here: the description of something drawn on a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay getOverlay();
}
