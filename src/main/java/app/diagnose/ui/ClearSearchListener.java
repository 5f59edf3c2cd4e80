/*
 * When the search box is cleared, this empties the owning menu fragment's search key. Unless the
 * menu type is "149", it also blanks the saved "search_key_tpms" preference.
 */
package app.diagnose.ui;

import com.renvenix.x431pro.widget.ClearEditText;

import prefs.PreferenceHelper;

public final class ClearSearchListener implements ClearEditText.OnClearListener {
    public final SyteVexMenuFragment fragment;

    @Override
    public final void onClear() {
        fragment.searchKey = "";
        if (!fragment.menuType.equals("149")) {
            PreferenceHelper.getInstance(fragment.mContext).putString("search_key_tpms", "");
        }
    }

    public ClearSearchListener(SyteVexMenuFragment fragment) {
        this.fragment = fragment;
    }
}
