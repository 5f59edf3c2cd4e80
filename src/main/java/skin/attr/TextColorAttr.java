/*
 * Skins a TextView's text color by fetching a ColorStateList from SkinManager for a "color" or
 * "hintTextColor" attribute and setting it, so state-dependent colors carry over to the new skin;
 * other views, names and null lookups change nothing.
 */
package skin.attr;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import skin.SkinManager;

public final class TextColorAttr extends ExposureListener {
    public TextColorAttr(String str, int i, String str2, String str3) {
        super(i, str2, str3);
        this.type = EventType.TEXT_COLOR;
    }

    @Override
    public final void apply(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if ("color".equals(this.attrName) || "hintTextColor".equals(this.attrName)) {
                ColorStateList colorStateList = SkinManager.Holder.INSTANCE.getColorStateList(this.attrName, this.attrValue, this.resourceId);
                if (colorStateList != null) {
                    textView.setTextColor(colorStateList);
                }
            }
        }
    }
}
