/*
 * Runs owner.searchData on the fragment's localViews with true each time the view is clicked.
 */
package app.diagnose.ui;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    public final DiagnoseDataFragment owner;

    public ToggleClickListener(DiagnoseDataFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.searchData(owner.localViews, true);
    }
}
