package skin.attr;

import android.view.View;

/**
 * One skinnable attribute of a view: the resource type name (attrName, e.g. "color"), the resource
 * entry name (attrValue), the app's own resource id, and which view attribute it paints.
 */
public abstract class ExposureListener {

    /** The view attributes a skin can repaint, under their layout attribute names. */
    public enum EventType {
        BACKGROUND("background"),
        TEXT_COLOR("textColor"),
        SRC("src"),
        FONTFAMILY("fontFamily"),
        DRAWABLE_LEFT("drawableLeft"),
        DRAWABLE_TOP("drawableTop"),
        DRAWABLE_RIGHT("drawableRight"),
        DRAWABLE_BOTTOM("drawableBottom");

        private final String realName;

        EventType(String realName) {
            this.realName = realName;
        }

        public String getRealName() {
            return realName;
        }
    }

    public final int resourceId;
    public final String attrName;
    public final String attrValue;
    public EventType type;

    public ExposureListener(int resourceId, String attrName, String attrValue) {
        this.resourceId = resourceId;
        this.attrName = attrName;
        this.attrValue = attrValue;
    }

    public abstract void apply(View view);
}
