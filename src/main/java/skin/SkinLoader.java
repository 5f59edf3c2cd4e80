package skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * Skin drawables: when a skin package's resources are loaded, a drawable of the app is replaced by
 * the skin's drawable of the same name. With no skin loaded, getDrawable gives null and callers use
 * their own resource.
 */
public final class SkinLoader {

    public static final class Holder {
        public static final SkinLoader instance = new SkinLoader();
    }

    public Resources skinResources;
    public String skinPackage;

    /**
     * The skin's drawable standing for resId (or named name, when given), or null. context may be
     * null: the application context is used.
     */
    public Drawable getDrawable(Context context, String name, int resId) {
        Resources skin = skinResources;
        if (skin == null || skinPackage == null) {
            return null;
        }
        Context ctx = context != null ? context : GDApplication.appContext;
        try {
            String entry = name != null ? name : ctx.getResources().getResourceEntryName(resId);
            int skinId = skin.getIdentifier(entry, "drawable", skinPackage);
            return skinId == 0 ? null : ResourcesCompat.getDrawable(skin, skinId, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
