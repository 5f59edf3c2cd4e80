/*
 * A LinearLayout subclass whose constructor hands the inflation attributes to a private
 * default-background helper. A second helper checks a resource id's type and the API level inside
 * a try whose catch swallows any Exception.
 */
package android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;

import resources.ThemedResources;

public class LcLinearLayout extends LinearLayout {
    public LcLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultBackground(attrs);
    }

    private void setDefaultBackground(AttributeSet attrs){
        int id = ThemedResources.defaultColor;
    }

    private void setLayoutBackground(int color){
        try {
            Resources resources = getResources();
            int id = ThemedResources.defaultColor;
            // For an id that names no resource, getResourceTypeName throws
            // Resources.NotFoundException, and the catch below absorbs it.
            if (resources.getResourceTypeName(color).equals("color")) throw null;
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) throw null;
            else throw null;
        }
        catch (Exception ignored) { /* Do Nothing */ }
    }
}
