package xy;

import androidx.fragment.app.Fragment;

/** An entry of the device state menu: its id, title, icon and the page it opens. */
public final class MenuItem {
    public final int id;
    public final String title;
    public final int iconRes;
    public final Class<? extends Fragment> fragmentClass;

    public MenuItem(int id, String title, int iconRes, Class<? extends Fragment> fragmentClass) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
    }
}
