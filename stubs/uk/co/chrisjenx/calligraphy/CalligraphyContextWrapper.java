// Stand-in for Calligraphy 2.x (uk.co.chrisjenx:calligraphy; the served 2.3.0 is pre-AndroidX). Here: wrap() hands
// back the activity's context in a plain ContextWrapper; views keep the fonts their styles give them.
package uk.co.chrisjenx.calligraphy;

import android.content.Context;
import android.content.ContextWrapper;

public class CalligraphyContextWrapper extends ContextWrapper {

    CalligraphyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context base) {
        return new CalligraphyContextWrapper(base);
    }
}
