package app.net2;

/**
 * Base of the home grid's item beans: the title and icon resources of an item and its hint flag.
 */
public class DbHelper {
    public int titleRes;
    public int iconRes;
    /** Set when the item shows its hint mark (something new to look at). */
    public boolean flag;

    public DbHelper() {
    }

    public DbHelper(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
