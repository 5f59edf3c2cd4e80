// Stand-in for Baidu Location SDK (com.baidu.location, not served). Here: the listener a LocationClient reports to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
