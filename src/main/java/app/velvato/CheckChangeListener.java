/*
 * Reacts to the correct/incorrect choice on one property row. Correct hides and empties the
 * real-data input and copies the displayed value as the real data. Incorrect shows the input,
 * marks the property wrong and schedules focus handling and the soft keyboard. Every change,
 * including the -1 sent by clearCheck, is also passed to the analytics tracker.
 */
package app.velvato;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.docs.ViewRunnable;

import java.util.Timer;
import java.util.TimerTask;

import nordemex.NordeMexCarPropertyInfo;

public final class CheckChangeListener implements RadioGroup.OnCheckedChangeListener{
    public final CarPropertyAdapter adapter;
    public final CarPropertyAdapter.PropertyHolder holder;
    public final NordeMexCarPropertyInfo carInfo;

    public CheckChangeListener(CarPropertyAdapter adapter, CarPropertyAdapter.PropertyHolder holder, NordeMexCarPropertyInfo carInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.carInfo = carInfo;
    }

    /**
     * 正确/错误选项点击事件
     */
    @Override
    public void onCheckedChanged( RadioGroup group, int checkedId ) {
       if (checkedId == R.id.vin_diag_rb_correct) {
            holder.realDataInput.setText("");
            holder.realDataInput.setVisibility(View.GONE);
            carInfo.setCorrect(true);
            // When the user confirms the value, the expected value becomes the real data.
            carInfo.setRealData(carInfo.getPropertyValue());
        } else if (checkedId == R.id.vin_diag_rb_incorrect) {
            //弹出软键盘
            holder.realDataInput.setVisibility(View.VISIBLE);
            // realData keeps its previous value; the input text is not copied here.
            carInfo.setCorrect(false);
            //显示键盘
            Context context=adapter.context;
            View focus = holder.realDataInput;
            if (context != null && focus != null) {
                // Posted on the input view after 300 ms, while the keyboard task below runs on a
                // timer thread after 100 ms, so the keyboard request comes first.
                focus.postDelayed(new ViewRunnable(focus, 2), 300);
                final Timer timer = new Timer();
                final ShowKeyboardTask task = new ShowKeyboardTask(context);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            task.run();
                        } finally {
                            // Cancelling in finally ends the one-shot timer's thread even if the
                            // keyboard call throws.
                            timer.cancel();
                        }
                    }
                }, 100);
            }
       }
       SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}
