/*
 * Writes a time picked in a TimePickerDialog into a TextView as a two-digit hour and minute joined
 * by a colon.
 */
package app.dialog;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

/**
 * 
 * @category 用于格式化时间
 *
 */
public final class TimeFormatListener implements TimePickerDialog.OnTimeSetListener {
    
    public final TextView timeText;
    
    public TimeFormatListener(TextView timeText) {
        this.timeText = timeText;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        StringBuilder sb1 = new StringBuilder();
        // Values under 10 get a leading zero: hour 9 and minute 5 give 09:05, while 14 and 30 give
        // 14:30.
        if (hourOfDay < 10) {
            sb1.append("0").append(hourOfDay);
        } else {
            sb1.append(hourOfDay).append("");
        }

        String hour = sb1.toString();

        StringBuilder sb2 = new StringBuilder();
        if (minute < 10) {
            sb2.append("0").append(minute);
        } else {
            sb2.append(minute).append("");
        }

        String minute_tem = sb2.toString();
        timeText.setText(hour + ":" + minute_tem);
    }

}
