/*
 * Item listener shared by the two drop-downs in CanReceiveSendFragment. The target view decides
 * whether it stores a communication IO pin pair or a baud rate code.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 下拉列表选择后的回调：显示所选文字，并设置通信 IO 或波特率。
 */
public final class SpinnerItemListener implements AdapterView.OnItemClickListener {

    public final String[] labels;
    public final CanReceiveSendFragment host;
    public final View target;

    public SpinnerItemListener(CanReceiveSendFragment host, View target, String[] labels)
    {
        this.host = host;
        this.target = target;
        this.labels = labels;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        ((CheckBox) target).setText(labels[position]);
        // An identity comparison with communicateIoBox picks the branch; any other target is
        // treated as the baud rate box.
        if (target == host.communicateIoBox) {
            // 每个选项在 pinPairs 中占两个字节
            byte[] ioBytes = new byte[]{0, 0};
            // Position 3, for example, copies pinPairs bytes 6 and 7 into a new array, so
            // communicateIo is never the pinPairs array itself.
            System.arraycopy(host.pinPairs, position * 2,
                    ioBytes, 0, ioBytes.length);
            host.communicateIo = ioBytes;
        } else {
            // The position indexes baudRateCodes directly, with one code per option.
            host.baudRate = host.baudRateCodes[position];
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
