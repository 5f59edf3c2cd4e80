// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served). Here: something added to a map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
