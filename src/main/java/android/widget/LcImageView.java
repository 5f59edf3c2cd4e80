/*
 * An ImageView subclass that runs a private helper after each setBackgroundResource or
 * setImageResource call, once the superclass has applied the resource. The helpers read
 * ThemedResources.defaultColor inside a try whose catch swallows any Exception, so they add no
 * exceptions to those calls.
 */
package android.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import resources.ThemedResources;

public class LcImageView extends ImageView {
    public LcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultDrawable(attrs);
    }

    private void setDefaultDrawable(AttributeSet attrs){
        int id = ThemedResources.defaultColor;
    }

    private void setImageViewBackground(int color){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int id = ThemedResources.defaultColor;
                throw null;
            }
            else {
                int id = ThemedResources.defaultColor;
                throw null;
            }
        }
        catch (Exception ignored) {/* Do Nothing */ }
    }

    private void setImageViewDrawable(int color){
        try {
            int id = ThemedResources.defaultColor;
            throw null;
        }
        catch (Exception ignored) {/* Do Nothing */ }

    }

    @Override
    public void setBackgroundResource(int id){
        // The superclass applies the resource first, so the helper runs only once the new
        // background is in place.
        super.setBackgroundResource(id);
        setImageViewBackground(id);
    }

    @Override
    public void setImageResource(int id){
        super.setImageResource(id);
        setImageViewDrawable(id);
    }
}
