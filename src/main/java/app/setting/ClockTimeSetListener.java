/*
 * Formats the time chosen in a time picker as a two-digit hour and a two-digit minute joined by a
 * colon, and writes the result into the text view given at construction.
 */
package app.setting;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

public final class ClockTimeSetListener implements TimePickerDialog.OnTimeSetListener {
   public final TextView timeView;

    public ClockTimeSetListener(TextView timeView) {
        this.timeView = timeView;
    }

    /**
     * Each part below 10 gets a leading zero, so hour 9 and minute 5 show as 09:05, while hour 14
     * and minute 30 show as 14:30; the picker supplies hourOfDay in the 0 to 23 range.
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
      // A fresh builder is started so that the minute text does not carry the hour digits already
      // read out.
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
