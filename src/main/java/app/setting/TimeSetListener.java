/*
 * Writes the picked time into a text view as zero-padded hours and minutes separated by a colon.
 */
package app.setting;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
  public final TextView timeView;

  public TimeSetListener(TextView timeView) {
    this.timeView = timeView;
  }

  /**
   * Values of 10 and above are appended as they are, and smaller ones get a leading zero. For
   * example, hour 0 and minute 7 show as 00:07, and hour 23 and minute 45 show as 23:45.
   */
  @Override
  public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
    java.lang.StringBuilder timeString;
    timeString = new StringBuilder();
    if (hourOfDay < 10) {
      timeString.append("0");
      timeString.append(hourOfDay);
    } else {
      timeString.append(hourOfDay);
      timeString.append("");
    }

    String startNose = timeString.toString();
    // A new builder is used so the minute text starts empty and does not include the hour.
    timeString = new StringBuilder();
    if (minute < 10) {
      timeString.append("0");
      timeString.append(minute);
    } else {
      timeString.append(minute);
      timeString.append("");
    }

    String endNose = timeString.toString();
    timeView.setText(startNose + ":" + endNose);
  }
}
