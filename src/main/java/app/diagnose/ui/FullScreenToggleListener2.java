/*
 * Toggles full-screen mode on the TPMS function screen. When the checkbox is checked, the car
 * image area is hidden and the button shows its exit-full-screen image. When unchecked, the area
 * is shown again and the original image is restored.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FullScreenToggleListener2 implements CompoundButton.OnCheckedChangeListener {
    public final TpmsFunctionFragment3 owner;
    public FullScreenToggleListener2(TpmsFunctionFragment3 owner){
        this.owner=owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // GONE also releases the layout space the car image took, so the other views can grow into
        // it.
        if (isChecked) {
            // 功能：选中时隐藏 carImageLayout
            owner.carImageLayout.setVisibility(View.GONE);
            // 同时更改全屏按钮背景为“退出全屏”的样式
            owner.fullCheckBox.setBackground(ContextCompat.getDrawable(
                    owner.mContext, R.drawable.full_screen_img_off));

        } else {
            // 功能：取消选中时重新显示 carImageLayout
            owner.carImageLayout.setVisibility(View.VISIBLE);
            // 恢复全屏按钮初始的背景
            owner.fullCheckBox.setBackground(ContextCompat.getDrawable(
                    owner.mContext, R.drawable.full_screen_img));
        }
        // The change is tracked after either branch, using the same call as click listeners but
        // passing the button.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
