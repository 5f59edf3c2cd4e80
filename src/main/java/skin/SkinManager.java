package skin;

import resource.SkinResources;

/** The skin in use: the resources of the loaded skin package, null while the app's own look is used. */
public final class SkinManager {

    public static final class Holder {
        public static final SkinManager INSTANCE = new SkinManager();
    }

    public SkinResources skinResources;
}
