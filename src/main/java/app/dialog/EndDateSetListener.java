/*
 * Turns the day picked in a date dialog into an end-of-day timestamp on a shared calendar. It
 * writes that timestamp to the dialog's sub-user and shows it, formatted as year-month-day, in the
 * end-date label.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import app.util5.AppUtils;

public final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Dialog instance
     */
    public final SubUserEditDialog dialog;

    /**
     * Calendar receiving the picked date
     */
    public final Calendar calendar;

    /**
     * Constructor
     *
     * @param dialog   Dialog instance
     * @param calendar Calendar receiving the picked date
     */
    public EndDateSetListener(final SubUserEditDialog dialog, final Calendar calendar) {
        this.dialog = dialog;
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(final DatePicker view, final int year, final int monthOfYear,
                                final int dayOfMonth) {
        // The month is zero-based, as the picker reports it. Hour 23 and minute 58 place the end
        // near the close of the picked day, while seconds and milliseconds keep whatever the
        // calendar already held.
        calendar.set(year, monthOfYear, dayOfMonth, 23, 58);
        dialog.subUser.setEndTime(calendar.getTimeInMillis());
        dialog.endDateText.setText(AppUtils.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd"));
    }
}
