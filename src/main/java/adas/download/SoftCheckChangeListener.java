package adas.download;

import android.view.View;
import android.widget.AdapterView;

/**
 * Told when a row of the ADAS data list was checked or unchecked: the bottom buttons follow the
 * new selection.
 */
public final class SoftCheckChangeListener implements AdapterView.OnItemClickListener {
    public final AdasUpgradeFragment fragment;

    public SoftCheckChangeListener(AdasUpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.updateBottomButtons();
    }
}
