package app.diagnose.ui;

import android.content.IntentFilter;
import android.os.Bundle;

import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

/**
 * A diagnosis page with the software's buttons in a DynamicButtonGroup: the group takes the
 * screen width again whenever the left system status view is shown or hidden.
 */
public abstract class ButtonGroupOwner extends DiagnoseBaseFragment {
    public DynamicButtonGroup buttonGroup;
    public ButtonGroupReceiver widthReceiver;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (widthReceiver != null) {
            mContext.unregisterReceiver(widthReceiver);
        }
        widthReceiver = new ButtonGroupReceiver(this);
        mContext.registerReceiver(widthReceiver, new IntentFilter("left_system_status_view_visible"));
    }

    @Override
    public void onDestroy() {
        if (widthReceiver != null) {
            mContext.unregisterReceiver(widthReceiver);
            widthReceiver = null;
        }
        super.onDestroy();
    }
}
