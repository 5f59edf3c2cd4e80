/*
 * Applies a skinned typeface to a TextView, loading the font by resource id straight from the
 * skin's Resources rather than through the attribute-name lookup that the other skin attributes
 * use.
 */
package skin.attr;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import skin.SkinManager;

public final class FontFamilyAttr extends ExposureListener {
    @Override
    public final void apply(View view) {
        if ("font".equals(this.attrName) && (view instanceof TextView)) {
            Typeface font = SkinManager.Holder.INSTANCE.skinResources.getResources().getFont(this.resourceId);
            if (font != null) {
                ((TextView) view).setTypeface(font);
            }
        }
    }

    public FontFamilyAttr(String str, int i, String str2, String str3) {
        super(i, str2, str3);
        this.type = EventType.FONTFAMILY;
    }
}
