package menu;

/** One entry of a popup menu: its icon and its text, as resource ids (-1 for none). */
public class MenuEntry {
    private final int icon;
    private final int text;

    public MenuEntry(int icon, int text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public int getText() {
        return text;
    }
}
