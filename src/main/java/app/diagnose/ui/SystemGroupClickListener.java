package app.diagnose.ui;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on a system of the left panel selects it and, while the software takes the choice
 * (enabled), answers it with the system's row ("82" {0, 0, row >> 8, row}).
 */
public final class SystemGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final LeftSystemStatusFragment owner;

    public SystemGroupClickListener(LeftSystemStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        owner.statusAdapter.selectedPosition = groupPosition;
        owner.statusAdapter.notifyDataSetChanged();
        if (owner.enabled && owner.controller != null) {
            owner.controller.sendCommand("82", new byte[]{0, 0, (byte) (groupPosition >> 8), (byte) groupPosition});
        }
        // false: the group still expands or collapses as usual
        return false;
    }
}
