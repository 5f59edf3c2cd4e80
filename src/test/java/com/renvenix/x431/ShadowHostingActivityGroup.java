package com.renvenix.x431;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Robolectric's ShadowActivityGroup answers getCurrentActivity() from a field only its own tests
 * set, so MainActivity (an ActivityGroup) never sees the page it shows. This shadow answers with
 * the LocalActivityManager's resumed page, as Android does, when that field is not set. Named in
 * src/test/resources/robolectric.properties.
 */
@Implements(ActivityGroup.class)
public class ShadowHostingActivityGroup extends ShadowActivityGroup {
    @RealObject
    private ActivityGroup realGroup;

    @Implementation
    @Override
    protected Activity getCurrentActivity() {
        Activity set = super.getCurrentActivity();
        return set != null ? set : realGroup.getLocalActivityManager().getCurrentActivity();
    }
}
