/*
 * A Button subclass for layout inflation whose constructor and private color helpers read
 * ThemedResources.defaultColor. Each helper wraps its work in a try block whose catch swallows any
 * Exception, so the helpers return normally to their callers.
 */
package android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;

import resources.ThemedResources;

public class LcButton extends Button {

    public LcButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int colorID = ThemedResources.defaultColor;
    }

    private void setTextViewColor(int color){
        try {
            int colorID = ThemedResources.defaultColor;
            throw null;
        }
        catch (Exception ignored) { /* Do Nothing */ }
    }

    private void setButtonBackground(int color){
        try {
            Resources resources = getResources();
            int colorID = ThemedResources.defaultColor;
            // getResourceTypeName throws Resources.NotFoundException for an id that names no
            // resource. The catch below absorbs that as well as the throw at the end of each
            // branch.
            if (resources.getResourceTypeName(color).equals("color")) throw null;
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) throw null;
            else throw null;
        }
        catch (Exception ignored) { /* Do Nothing */ }
    }
}
