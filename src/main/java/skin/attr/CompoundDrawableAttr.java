/*
 * Replaces one of the four compound drawables of a TextView with a skinned drawable. The
 * constructor maps a side name to an EventType by comparing each value's getRealName, and apply
 * uses that type to pick which slot of the view's current drawables to overwrite, keeping the
 * other three as they were.
 */
package skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import skin.SkinManager;

public final class CompoundDrawableAttr extends ExposureListener {
    public CompoundDrawableAttr(String str, String str2, int i, String str3, String str4) {
        super(i, str3, str4);
        EventType[] eventTypeArrValues = EventType.values();
        int length = eventTypeArrValues.length;
        // Linear search over every EventType value where the first match wins; if no real name
        // matches, the type field is left untouched.
        for (int i2 = 0; i2 < length; i2++) {
            if (eventTypeArrValues[i2].getRealName().equals(str)) {
                this.type = eventTypeArrValues[i2];
                return;
            }
        }
    }

    @Override
    public final void apply(View view) {
        Drawable[] compoundDrawables;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Drawable drawable = SkinManager.Holder.INSTANCE.getDrawable(this.attrName, this.attrValue, this.resourceId);
            if (drawable == null) {
                return;
            }
            // setCompoundDrawables draws each drawable inside its own bounds, so without this an
            // unbounded drawable would show at zero size; a 24x24 icon gets bounds (0, 0, 24, 24).
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The array holds left, top, right and bottom at indices 0 to 3, matching the cases
            // below.
            compoundDrawables = textView.getCompoundDrawables();
            switch (this.type) {
                case DRAWABLE_LEFT:
                    compoundDrawables[0] = drawable;
                    break;
                case DRAWABLE_TOP:
                    compoundDrawables[1] = drawable;
                    break;
                case DRAWABLE_RIGHT:
                    compoundDrawables[2] = drawable;
                    break;
                case DRAWABLE_BOTTOM:
                    compoundDrawables[3] = drawable;
                    break;
                // Any other type writes nothing, so the call below only re-sets the existing
                // drawables.
                default:
                    break;
            }
            textView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }
    }
}
