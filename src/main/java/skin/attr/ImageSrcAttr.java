/*
 * Skins the image content of an ImageView from either a drawable or a color resource, fetched
 * through SkinManager by attribute name. Views that are not ImageViews are only logged, and failed
 * lookups keep the current image.
 */
package skin.attr;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import skin.SkinManager;

public final class ImageSrcAttr extends ExposureListener {
    public ImageSrcAttr(String str, int i, String str2, String str3) {
        super(i, str2, str3);
        this.type = EventType.SRC;
    }

    @Override
    public final void apply(View view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            if ("drawable".equals(this.attrName)) {
                Drawable drawable = SkinManager.Holder.INSTANCE.getDrawable(this.attrName, this.attrValue, this.resourceId);
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                    return;
                }
                return;
            }
            if ("color".equals(this.attrName)) {
                int color = SkinManager.Holder.INSTANCE.getColor(this.attrName, this.attrValue, this.resourceId);
                // As with backgrounds, -1 counts as an unresolved color, so the image is left as
                // it was.
                if (color != -1) {
                    // A bare color int cannot be set as an image, so it is wrapped in a
                    // ColorDrawable that fills the image area.
                    imageView.setImageDrawable(new ColorDrawable(color));
                    return;
                }
                return;
            }
            return;
        }
        Log.d("skin", "ImageSrcAttr apply src not ImageView! ");
    }
}
