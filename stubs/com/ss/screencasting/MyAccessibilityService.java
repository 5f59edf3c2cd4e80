// Stand-in for the ScreenCasting module (com.ss.screencasting, not served). Here: the type of its accessibility
// service; it handles no events.
package com.ss.screencasting;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class MyAccessibilityService extends AccessibilityService {
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
