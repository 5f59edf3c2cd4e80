package skin;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.renvenix.x431pro.activity.GDApplication;

import resource.SkinResources;

/** The skin in use: the resources of the loaded skin package, null while the app's own look is used. */
public final class SkinManager {

    public static final class Holder {
        public static final SkinManager INSTANCE = new SkinManager();
    }

    public SkinResources skinResources;

    /**
     * The id of the skin's resource named name of type type, or 0 when no skin is switched on or
     * it has no such resource.
     */
    private int skinId(String type, String name) {
        SkinResources skin = skinResources;
        String skinPackage = SkinLoader.Holder.instance.skinPackage;
        if (skin == null || !skin.isEnabled() || name == null || skinPackage == null) {
            return 0;
        }
        return skin.getResources().getIdentifier(name, type, skinPackage);
    }

    /** The skin's colour of that name, else the app's colour resId; -1 when neither resolves. */
    public int getColor(String type, String name, int resId) {
        try {
            int id = skinId(type, name);
            if (id != 0) {
                return ResourcesCompat.getColor(skinResources.getResources(), id, null);
            }
            return ContextCompat.getColor(GDApplication.appContext, resId);
        } catch (Resources.NotFoundException e) {
            return -1;
        }
    }

    /** The skin's colour state list of that name, else the app's resId; null when neither resolves. */
    public ColorStateList getColorStateList(String type, String name, int resId) {
        try {
            int id = skinId("color", name);
            if (id != 0) {
                return ResourcesCompat.getColorStateList(skinResources.getResources(), id, null);
            }
            return ContextCompat.getColorStateList(GDApplication.appContext, resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The skin's drawable of that name, else the app's drawable resId; null when neither resolves. */
    public Drawable getDrawable(String type, String name, int resId) {
        try {
            int id = skinId(type, name);
            if (id != 0) {
                return ResourcesCompat.getDrawable(skinResources.getResources(), id, null);
            }
            return ContextCompat.getDrawable(GDApplication.appContext, resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
