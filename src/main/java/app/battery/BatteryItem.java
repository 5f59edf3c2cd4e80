package app.battery;

/** One entry of a share list: a label and the drawable id of its icon. */
public class BatteryItem {
    private String name;
    private int icon;

    public BatteryItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
