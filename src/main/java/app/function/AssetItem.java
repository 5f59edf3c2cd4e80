package app.function;

/**
 * One module tile of the home page: its bit in the module masks, icon and title, and whether the
 * user has added it.
 */
public final class AssetItem {

    /** The module's bit (or bits) in the available and installed masks. */
    public final int value;

    public final int iconResId;

    public final int titleResId;

    public boolean installed;

    public AssetItem(int value, int iconResId, int titleResId) {
        this.value = value;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }
}
