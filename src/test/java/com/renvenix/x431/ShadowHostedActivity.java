package com.renvenix.x431;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ShadowActivity answers getParent() from a field only its own tests set, so a page
 * that LocalActivityManager starts inside MainActivity (an ActivityGroup) sees no parent. This
 * shadow answers with the parent Android's attach() recorded when the shadow has none. Named in
 * src/test/resources/robolectric.properties.
 */
@Implements(Activity.class)
public class ShadowHostedActivity extends ShadowActivity {
    @RealObject
    private Activity realActivity;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = super.getParent();
        return parent != null ? parent : ReflectionHelpers.getField(realActivity, "mParent");
    }
}
