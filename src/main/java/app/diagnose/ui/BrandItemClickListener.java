package app.diagnose.ui;

import android.view.View;

/**
 * Receives the action buttons of a fault code row in SystemDtcDrawerFragment. action: 0 code
 * assist, 1 fix search, 2 database, 3 about search, 4 DTC help, 5 motor library, 6 tech data;
 * position is the row of the fault code.
 */
public interface BrandItemClickListener {
    void onMenuItemSelected(View view, int action, int position);
}
