package menu;

/** One entry of a menu grid: the id its click handler switches on, its title and its icon (resource ids). */
public class MenuItem {
    public final int id;
    public final int titleRes;
    public final int iconRes;

    public MenuItem(int id, int titleRes, int iconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
