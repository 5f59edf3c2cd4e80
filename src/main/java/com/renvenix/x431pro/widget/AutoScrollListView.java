package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that jumps to a row on its next layout: the owner sets requestedPosition (and
 * lastPosition, the row last asked for), raises scrollRequested and positionChanged and calls
 * requestLayout(); the layout then selects that row, so the newest message stays in view.
 */
public class AutoScrollListView extends ListView {
    /** The row last asked for; -1 before any. */
    public int lastPosition = -1;
    /** The row to show on the next layout. */
    public int requestedPosition;
    public boolean scrollRequested;
    public boolean positionChanged;

    public AutoScrollListView(Context context) {
        super(context);
    }

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (scrollRequested && positionChanged) {
            scrollRequested = false;
            positionChanged = false;
            setSelection(requestedPosition);
        }
    }
}
