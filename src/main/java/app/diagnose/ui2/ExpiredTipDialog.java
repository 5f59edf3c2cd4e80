/*
 * Tip dialog about expired software that stores, for two action types, whether the tip should keep
 * being shown.
 */
package app.diagnose.ui2;

import android.content.Context;

import app.dialog.TipDialog;
import prefs.PreferenceHelper;

/**
 * <pre>
 *     desc   : 软件过保弹窗
 * </pre>
 */
public final class ExpiredTipDialog extends TipDialog {
    public ExpiredTipDialog(Context context, String title, String content) {
        super(context, title, content, true);
    }

    @Override
    public final void onTipAction(int type, boolean showTip) {
        // Only types 1 and 2 write showTip to the "is_show_expired_diaglog_tip" preference; any
        // other type leaves it unchanged.
        if (type == 1 || type == 2) {
            // 更新提示状态
            PreferenceHelper.getInstance(context).putBoolean("is_show_expired_diaglog_tip", showTip);
        }
    }
}
