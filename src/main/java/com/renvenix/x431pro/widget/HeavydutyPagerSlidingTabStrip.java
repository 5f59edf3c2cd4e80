package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip above the heavy-duty car pages (trucks, buses, ... of the heavy-duty connector).
 */
public class HeavydutyPagerSlidingTabStrip extends PagerSlidingTabStrip {
    /** The tab titles of the car pages and the tab selected when they were built. */
    public java.util.List tabDataList;
    public int tabDataIndex;

    public HeavydutyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
