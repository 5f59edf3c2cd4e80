/*
 * Runs on the UI thread for ReportView to show the selected serial and decide whether it can be
 * changed. With more than one serial it adds a down arrow and routes clicks to ReportView.onClick;
 * otherwise it removes both.
 */
package app.report5;

import android.graphics.drawable.Drawable;

import com.renvenix.x431.R;

public final class SerialTitleUpdater implements Runnable {
    /**
     * 宿主
     */
    public final ReportView owner;

    @Override
    public final void run() {
        owner.serialView.setText(owner.selectedSerial);
        if (owner.serialNumbers.size() > 1) {
            Drawable rightDrawable = owner.context.getResources().getDrawable(R.drawable.down_red_arrow);
            // setCompoundDrawables draws with the drawable's own bounds, so a 19 by 11 box is set
            // first.
            rightDrawable.setBounds(0, 0, 19, 11);

            owner.serialView.setCompoundDrawables(null, null, rightDrawable, null);
            owner.serialView.setOnClickListener(owner);
        } else {
            owner.serialView.setCompoundDrawables(null, null, null, null);
            owner.serialView.setOnClickListener(null);
        }
    }

    public SerialTitleUpdater(ReportView obj) {
        this.owner = obj;
    }
}
