/*
 * Updates the upgrade screen on the looper of the thread that builds it, acting on message codes 1
 * to 10. Codes 1 and 2 redraw the title and the selected/total count, rebind list data and sync
 * the bottom select button. Codes 3 and 4 show expiry prompts and store the remind flag. Codes 5,
 * 6 and 7 reset selection and counters; 5 also logs out and offers a login through code 6. Code 8
 * handles a delete result and 9 a network error. All state lives in the activity's fields, and
 * codes 5 to 7 use titleTextView and countTextView without a null check.
 */
package app.upgrade;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Filterable;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.launch.core.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.s0_2;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.TipDialog;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import prefs.PreferenceHelper;

public final class UpgradeMessageHandler2 extends Handler {
    public final UpgradeActivity activity;

    public UpgradeMessageHandler2(UpgradeActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // every message is handled there.
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Skips the update if the title view does not exist yet.
                if (activity.titleTextView == null) {
                    return;
                }
                activity.titleTextView.setText(activity.defaultTitle);
                // The title gets a dropdown arrow and becomes clickable only when softList has
                // more than one entry; with 0 or 1 entries the arrow and listener are cleared.
                if (activity.softList.size() > 1) {
                    Drawable drawable;
                    if (GDApplication.isLanvoria) {
                        drawable = activity.mContext.getResources().getDrawable(R.drawable.lanvoria_arrow_down);
                    } else {
                        drawable = activity.mContext.getResources().getDrawable(com.renvenix.x431.R.drawable.up_orange_arrow);
                    }
                    // setCompoundDrawables draws a drawable only after its bounds are set, so the
                    // bounds come from its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity.titleTextView.setCompoundDrawables(null, null, drawable, null);
                    activity.titleTextView.setOnClickListener(activity);
                } else {
                    activity.titleTextView.setCompoundDrawables(null, null, null, null);
                    activity.titleTextView.setOnClickListener(null);
                }
                return;
            case 2:
                if (activity.countTextView == null) {
                    return;
                }
                activity.countTextView.setText(activity.formatCount(String.valueOf(activity.selectedCount), String.valueOf(activity.totalCount)));
                // With nothing selected out of a non-zero total, e.g. 0 of 12, the count text is
                // replaced by the all-latest string.
                if (activity.selectedCount == 0 && activity.totalCount > 0) {
                    activity.countTextView.setText(activity.getString(com.renvenix.x431.R.string.all_latest));
                }
                // The filter row and the extra pay button appear only in Lanvoria mode with a
                // non-empty current setting; otherwise the filter is hidden and the bottom bar
                // gets three buttons instead of four.
                if (!activity.isLanvoriaMode || LocaleUtils.getCurrentSetting().equalsIgnoreCase("")) {
                    activity.filterLayout.setVisibility(View.GONE);
                    if (AppUtils.isPaypalPincardEnabled(activity.mContext)) {
                        activity.initBottomView(new String[0],
                                GDApplication.isLanvoria ? com.renvenix.x431.R.string.select_all : com.renvenix.x431.R.string.common_unselect,
                                com.renvenix.x431.R.string.upgrade_download_txt, com.renvenix.x431.R.string.btn_delmode);
                    }
                } else {
                    activity.filterLayout.setVisibility(View.VISIBLE);
                    if (AppUtils.isPaypalPincardEnabled(activity.mContext)) {
                        activity.initBottomView(new String[0],
                                GDApplication.isLanvoria ? com.renvenix.x431.R.string.select_all : com.renvenix.x431.R.string.common_unselect,
                                com.renvenix.x431.R.string.upgrade_download_txt, com.renvenix.x431.R.string.btn_delmode, com.renvenix.x431.R.string.mine_pay);
                    }
                }
                // When arg1 is 1 the list is rebound. The adapter is chosen by mode (only when the
                // setting is non-empty) and given listData, and the current search text is
                // reapplied as a filter so the new data stays filtered.
                if (1 == msg.arg1) {
                    if (!LocaleUtils.getCurrentSetting().equalsIgnoreCase("")) {
                        activity.currentAdapter = activity.isLanvoriaMode ? activity.lanvoriaAdapter : activity.defaultAdapter;
                        activity.listView.setAdapter(activity.currentAdapter);
                    }
                    activity.currentAdapter.setData(activity.listData);
                    if (null != activity.searchInput) {
                        if (activity.listView.getAdapter() instanceof Filterable) {
                            ((Filterable) activity.listView.getAdapter()).getFilter().filter(activity.searchInput.getText().toString());
                        }
                    }
                }
                activity.currentAdapter.notifyDataSetChanged();
                UpgradeActivity.refreshSelectionState(activity);
                // Reads the selected count after refreshSelectionState has updated it.
                final int pn = activity.getSelectedCount();
                // The bottom button at index 1 is enabled and checked when everything is checked;
                // otherwise it is unchecked and enabled only if at least one item is selected.
                // Lanvoria builds return before the label is toggled between unselect and select.
                if (activity.allChecked) {
                    activity.resetBottomRightEnable(1, true);
                    activity.setBottomRightCheck(1, true);
                    if (GDApplication.isLanvoria) {
                        return;
                    }
                    activity.resetBottomRightViewText(1, activity.getString(com.renvenix.x431.R.string.common_unselect));
                } else {
                    activity.resetBottomRightEnable(1, 0 != pn);
                    activity.setBottomRightCheck(1, false);
                    if (GDApplication.isLanvoria) {
                        return;
                    }
                    activity.resetBottomRightViewText(1, activity.getString(com.renvenix.x431.R.string.common_select));
                }
                return;
            case 3:
                // Expiry warning that includes expiredDays; the dialog action with id 1 stores its
                // checkbox state as the expired_remind preference.
                TipDialog tipDialog = new TipDialog(activity.mContext,
                        activity.getString(com.renvenix.x431.R.string.expired_prompt_title),
                        activity.getString(com.renvenix.x431.R.string.will_expired_prompt, activity.expiredDays)) {
                    @Override
                    public final void onTipAction(int id, boolean isChecked) {
                        if (id == 1) {
                            activity.remindPrefs.putBoolean("expired_remind", isChecked);
                        }
                    }
                };
                tipDialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, null);
                // Shown only while the activity is visible; otherwise the dialog is built and
                // dropped.
                if (activity.isVisible()) {
                    tipDialog.show();
                }
                return;
            case 4:
                if (activity.isVisible()) {
                    MessageDialog messageDialog = new MessageDialog(activity.mContext);
                    messageDialog.showTitleAndMessage(com.renvenix.x431.R.string.expired_prompt_title,
                            AppUtils.isPaypalPincardEnabled(activity.mContext) ? R.string.expired_prompt_for_enable_paypal_pincard : R.string.expired_prompt);
                }
                // Stored even when the activity is hidden and no dialog was shown.
                activity.remindPrefs.putBoolean("expired_remind", true);
                return;
            case 5:
                // Login conflict: resets selection and counters, then, when a context exists,
                // broadcasts logout, sets the conflict preference and clears stored login data.
                UpgradeActivity.clearSelectionState(activity);
                activity.clearSelection();
                activity.titleTextView.setText(activity.defaultTitle);
                activity.selectedCount = 0;
                activity.totalCount = 0;
                activity.countTextView.setText(activity.formatCount(String.valueOf(activity.selectedCount),
                        String.valueOf(activity.totalCount)));
                if (null != activity.mContext) {
                    s0_2.sendBroadcast("logout", activity.mContext);
                    PreferenceHelper.getInstance(activity.mContext).putBoolean("isconflict", true);
                    LoginHelper.clearLoginInfo();
                }
                MessageDialog dialog = new MessageDialog(activity.mContext, com.renvenix.x431.R.string.login_conflict_dialog_title,
                        com.renvenix.x431.R.string.login_conflict_dialog_content);
                dialog.applyButtonTheme(2);
                dialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        // Confirm posts code 6 with zero args through the activity's handler,
                        // which leads to the login dialog.
                        Message handlerMsg = activity.handler.obtainMessage(6, 0, 0);
                        activity.handler.sendMessage(handlerMsg);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                });
                dialog.setSecondButton(com.renvenix.x431.R.string.btn_canlce, true, null);
                if (activity.isVisible()) {
                    dialog.show();
                }
                return;
            case 6:
                activity.clearSelection();
                activity.titleTextView.setText(activity.defaultTitle);
                activity.selectedCount = 0;
                activity.totalCount = 0;
                activity.countTextView.setText(activity.formatCount(String.valueOf(activity.selectedCount),
                        String.valueOf(activity.totalCount)));

                // Counters are reset even when the activity is hidden. The login dialog opens only
                // while the activity is visible and no login dialog is already showing, so
                // repeated messages do not stack dialogs.
                if (!activity.isVisible()) {
                    return;
                }
                if (null != activity.loginDialog && activity.loginDialog.isShowing()) {
                    return;
                }
                activity.loginDialog = new LoginDialog(activity.mContext).showLoginDialog();
                return;
            case 7:
                activity.clearSelection();
                activity.titleTextView.setText(activity.defaultTitle);
                activity.selectedCount = 0;
                activity.totalCount = 0;
                activity.countTextView.setText(activity.formatCount(String.valueOf(activity.selectedCount),
                        String.valueOf(activity.totalCount)));
                return;
            case 8:
                // The message must carry a non-null Boolean in obj, because unboxing null throws.
                boolean isDeleteSuccess = (Boolean) msg.obj;
                // On success the selection and search text are cleared, a refresh loading dialog
                // is shown and the list is reloaded. On failure the current loading dialog is
                // dismissed and a toast says no version could be deleted.
                if (isDeleteSuccess) {
                    activity.clearSelection();
                    if (null != activity.searchInput) {
                        activity.searchInput.setText("");
                    }
                    LoadingDialog.showStaticLoading(activity.mContext, activity.mContext.getString(com.renvenix.x431.R.string.refresh_txt));
                    activity.reloadSoftList();
                    ToastUtils.show(activity.mContext, com.renvenix.x431.R.string.delete_sucess);
                } else {
                    LoadingDialog.dismissCurrent(activity.mContext);
                    ToastUtils.show(activity.mContext, com.renvenix.x431.R.string.toast_no_soft_version_can_be_delete);
                }
                return;
            case 9:
                UpgradeActivity.clearSelectionState(activity);
                ToastUtils.show(activity.mContext, com.renvenix.x431.R.string.common_network_error);
                return;
            // Code 10 only clears selection state and falls through to the empty default, and any
            // unknown code is ignored.
            case 10:
                UpgradeActivity.clearSelectionState(activity);
            default:
        }
    }
}
