package resource;

import android.content.res.Resources;

/** The resources of a loaded skin package, and whether the skin is switched on. */
public class SkinResources {
    private final Resources resources;
    private boolean enabled;

    public SkinResources(Resources resources, boolean enabled) {
        this.resources = resources;
        this.enabled = enabled;
    }

    public Resources getResources() {
        return resources;
    }

    public boolean isEnabled() {
        return enabled && resources != null;
    }
}
