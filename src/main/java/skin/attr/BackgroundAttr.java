/*
 * Skins a view's background: apply asks the shared SkinManager for a color or a drawable, chosen
 * by the attribute name, and sets the result only when the lookup succeeds, so a failed lookup
 * leaves the current background in place.
 */
package skin.attr;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import skin.SkinManager;

public final class BackgroundAttr extends ExposureListener {
    public BackgroundAttr(String str, int i, String str2, String str3) {
        super(i, str2, str3);
        this.type = EventType.BACKGROUND;
    }

    @Override
    public final void apply(View view) {
        if ("color".equals(this.attrName)) {
            int color = SkinManager.Holder.INSTANCE.getColor(this.attrName, this.attrValue, this.resourceId);
            // -1 marks a color that could not be resolved; opaque colors are negative ints
            if (color != -1) {
                view.setBackgroundColor(color);
                return;
            }
            return;
        }
        if ("drawable".equals(this.attrName)) {
            Drawable drawable = SkinManager.Holder.INSTANCE.getDrawable(this.attrName, this.attrValue, this.resourceId);
            if (drawable != null) {
                // setBackground exists only from API 16 (JELLY_BEAN); older devices need the
                // deprecated setBackgroundDrawable, which sets the same background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(drawable);
                } else {
                    view.setBackgroundDrawable(drawable);
                }
            }
        }
    }
}
