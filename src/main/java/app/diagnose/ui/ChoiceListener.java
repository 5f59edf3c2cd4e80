/*
 * Callback for the two-option popup in SysListTopFragment. It replays the label and position
 * captured at construction once an option is picked.
 */
package app.diagnose.ui;

import app.diagnose.dialog.DataBaseSelectPopup;
import app.common.FunctionCodeInfo;

import com.renvenix.x431pro.activity.HomeFragment2;

/**
 * 处理 SysListTopFragment 选择对话框的选项：关闭对话框后按所选序号执行对应查询。
 */
public final class ChoiceListener implements DataBaseSelectPopup.SelectCallback {
    public final SysListTopFragment host;
    public final String label;
    public final int position;

    public ChoiceListener(SysListTopFragment host, String label, int position) {
        this.host = host;
        this.label = label;
        this.position = position;
    }

    @Override
    public final void onSelect(int index) {
        SysListTopFragment host = this.host;
        String label = this.label;
        int position = this.position;
        // The dialog closes before any branch runs, so an index other than 0 or 1 only closes it.
        host.dialog.dismiss();
        if (index == 0) {
            host.openHaynesInfo(label, position);
        } else if (index == 1) {
            // Index 1 ignores the captured label and position and passes a new, empty
            // FunctionCodeInfo.
            HomeFragment2.sInstance.openAlldataWeb(host.mainActivity, new FunctionCodeInfo());
        }
    }
}
