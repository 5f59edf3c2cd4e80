package utils;

/** A choice shown as an icon with a label; choosing it reports option. */
public class IconItem {
    public final int iconRes;
    public final int labelRes;
    public final String option;

    public IconItem(int iconRes, int labelRes, String option) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.option = option;
    }
}
