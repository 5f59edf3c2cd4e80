/*
 * Skins a TextView's hint color: for a "color" or "hintTextColor" attribute it fetches a
 * ColorStateList from SkinManager and applies it, so hints keep their per-state colors. Other
 * views, other names or a null lookup leave the hint unchanged.
 */
package skin.attr;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import skin.SkinManager;

public final class HintTextColorAttr extends ExposureListener {
    public HintTextColorAttr(String str, int i, String str2, String str3) {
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
                    textView.setHintTextColor(colorStateList);
                }
            }
        }
    }
}
