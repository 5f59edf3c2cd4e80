/*
 * A CheckBox subclass whose two-argument constructor, the one used by layout inflation, reads
 * ThemedResources.defaultColor after the superclass setup.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;

import resources.ThemedResources;

public class LcCheckBox extends CheckBox
{
    public LcCheckBox(Context context, AttributeSet attrs){
        super(context, attrs);
        int colorID = ThemedResources.defaultColor;
        }
}
