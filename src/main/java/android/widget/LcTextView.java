/*
 * A TextView subclass with a plain constructor and an inflation constructor that reads
 * ThemedResources.defaultColor. Its final override of the int form of
 * setCompoundDrawablesWithIntrinsicBounds lets the superclass set the four drawables by resource
 * id. It then checks which ids are non-zero inside a try whose catch swallows any Exception.
 */
package android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;

import resources.ThemedResources;

public class LcTextView extends TextView {

    public LcTextView(Context context) {
        super(context);
    }

    public LcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int id = ThemedResources.defaultColor;
    }

    private void setTextViewColor(int color){
        try {
            int id = ThemedResources.defaultColor;
            throw null;
        }
        catch(Exception ignored) { /* Do Nothing */ }
    }

    private void setTextViewBackground(int color){
        try {
            Resources resources = getResources();
            int id = ThemedResources.defaultColor;
            if (resources.getResourceTypeName(color).equals("color")) throw null;
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) throw null;
            else throw null;
        }
        catch (Exception ignored) { /* Do Nothing */ }
    }

    @Override
    public final void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom){
        // The superclass applies the drawables before the checks below, so the given ids take
        // effect even when the later block throws.
        super.setCompoundDrawablesWithIntrinsicBounds(left,top,right,bottom);
        try {
            if(left != 0){int id = ThemedResources.defaultColor; throw null;}
            if (top != 0) {int id = ThemedResources.defaultColor; throw null;}
            if (right != 0){int id = ThemedResources.defaultColor; throw null;}
            if (bottom != 0){int id = ThemedResources.defaultColor; throw null;}
            // Reached only when all four ids are 0. The null arguments select the Drawable
            // overload, which clears the compound drawables instead of calling this int override
            // again.
            setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        catch (Exception ignored) { /* Do Nothing */ }
    }
}
