/*
 * Click handler for menu views that reads the position tag set by setMenuItems and forwards it to
 * the activity's onMenuItemSelected.
 */
package app.ui;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {

    public final BaseActivity3 activity;


    public MenuClickListener(BaseActivity3 baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View v) {
        // The cast throws if the view's tag is not an Integer.
        activity.onMenuItemSelected(((Integer) v.getTag()).intValue());
    }
}
