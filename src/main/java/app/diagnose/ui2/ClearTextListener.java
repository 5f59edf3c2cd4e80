/*
 * Handles the clear action of a ClearEditText on the public-menu fragment. It resets the
 * fragment's in-memory search key and stores an empty string under the preference key that
 * getSearchKeyForFunction derives from functionCode.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.widget.ClearEditText;

import prefs.PreferenceHelper;

public final class ClearTextListener implements ClearEditText.OnClearListener {
    public final CarIconFragmentForPublicMenu menuFragment;

    public ClearTextListener(CarIconFragmentForPublicMenu menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClear() {
        menuFragment.searchKey = "";
        // Writing an empty value, not removing the key, means a later read of this function's
        // saved search gives an empty string.
        PreferenceHelper.getInstance(menuFragment.mContext).putString(menuFragment.getSearchKeyForFunction(menuFragment.functionCode), "");
    }
}
