/*
 * A RadioButton subclass whose inflation constructor reads ThemedResources.defaultColor after the
 * superclass setup.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;

import resources.ThemedResources;

public class LcRadioButton extends RadioButton {
    public LcRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int colorID = ThemedResources.defaultColor;
    }
}
