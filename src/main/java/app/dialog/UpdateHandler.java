/*
 * Drives the upgrade screen's UI from messages, one step per what code, on the thread whose looper
 * this handler was created on. It reads and writes the shared state of its UpgradeScreen owner:
 * the action button, status and percent texts, retry and fail counters, download manager, executor
 * and progress dialog. Several branches post more messages to the owner's handler and so chain
 * steps. A dismissed failure dialog posts 1, the login-conflict confirm posts 5, and a login
 * success with code 502 posts 6 to restart the download. Unknown codes are ignored.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.model.DownloadBean;
import app.upgrade.AbstractUpgradeDialog;
import app.upgrade.CancelClickListener;
import app.util5.AppUtils;
import logging.Logger2;

import java.util.ArrayList;

public final class UpdateHandler extends Handler {
    public UpdateHandler(UpgradeScreen owner) {
        this.owner = owner;
    }

    /**
     * Screen whose views and counters every case reads or changes.
     */
    public final UpgradeScreen owner;

    @Override
    public final void handleMessage(Message message) {
        int status = message.what;
        switch(status) {
            case 1: {
                // The button becomes a retry button and is disabled once retryCount has reached
                // the number of download items, e.g. 3 of 3.
                this.owner.actionButton.setText(R.string.down_retry_txt);
                if (this.owner.retryCount >= this.owner.downloadItems.size()) {
                    this.owner.actionButton.setEnabled(false);
                }
                break;
            }
            case 2: {
                // Status line built from retryCount and the item total, e.g. formatStatus("2",
                // "5").
                this.owner.statusText.setText(this.owner.formatStatus(String.valueOf(this.owner.retryCount), String.valueOf(this.owner.downloadItems.size())));
                break;
            }
            case 3: {
                // The manager's listener is cleared and the manager stopped before one of three
                // outcomes is picked from the counters.
                this.owner.downloadManager.listener = null;
                this.owner.downloadManager.stop();
                // Some but not all items failed, e.g. 2 of 5. Dismissing this dialog posts message
                // 1, sends command "82" with an empty payload to the DiagnoseActivity and closes
                // the progress dialog.
                if (this.owner.failCount > 0 && this.owner.failCount < this.owner.totalCount) {
                    (new MessageDialog(this.owner.context) {
                        @Override
                        public final void dismiss() {
                            super.dismiss();
                            Message retryMessage = owner.handler.obtainMessage(1, 0, 0);
                            owner.handler.sendMessage(retryMessage);
                            // Stays true only if every selected item has status 4.
                            boolean allSuccess = true;
                            for (DownloadBean item : (ArrayList<DownloadBean>) owner.downloadItems) {
                                if (item.selected && item.status != 4) {
                                    allSuccess = false;
                                    break;
                                }
                            }
                            // The dialog's own context is cast, so it must be a DiagnoseActivity.
                            DiagnoseActivity activity = (DiagnoseActivity) this.context;
                            if (allSuccess) {
                                activity.sendCommand("82", new byte[0]);
                            } else {
                                activity.sendCommand("82", new byte[0]);
                            }

                            owner.progressDialog.dismiss();
                        }
                    }).showTitleAndMessage(R.string.tab_menu_upgrade, R.string.txt_update_failed_partly);
                } else if (this.owner.failCount > 0) {
                    (new MessageDialog(this.owner.context) {
                        @Override
                        public final void dismiss() {
                            // Reached when failCount is above zero and at least totalCount;
                            // dismissing only posts message 1. With no failures and retryCount
                            // still below the item count, no dialog is shown at all.
                            super.dismiss();
                            Message retryMessage = owner.handler.obtainMessage(1, 0, 0);
                            owner.handler.sendMessage(retryMessage);
                        }
                    }).showTitleAndMessage(R.string.tab_menu_upgrade, R.string.txt_update_failed);
                } else if (this.owner.retryCount >= this.owner.downloadItems.size()) {
                    // No failures and retryCount has reached the item count, so a completion
                    // dialog is shown. Its initView and its cancel listener run the same steps:
                    // retry label, button disabled, command "82" sent, progress dialog closed.
                    // loadData only dismisses it.
                    AbstractUpgradeDialog finishDialog = new AbstractUpgradeDialog(this.owner.context) {
                        @Override
                        public final void initView() {
                            Logger2.info("", "oneOnClickListener enter.");
                            owner.actionButton.setText(R.string.down_retry_txt);
                            if (context != null && owner.retryCount >= owner.downloadItems.size()) {
                                owner.actionButton.setEnabled(false);
                            }
                            ((DiagnoseActivity)context).sendCommand("82", new byte[0]);
                            Logger2.info("", "oneOnClickListener dismiss.");
                            owner.progressDialog.dismiss();

                        }

                        @Override
                        public final void loadData() {
                            this.dismiss();
                        }
                    };
                    finishDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            owner.actionButton.setText(R.string.down_retry_txt);
                            if (owner.context != null && owner.retryCount >= owner.downloadItems.size()) {
                                owner.actionButton.setEnabled(false);
                            }
                            ((DiagnoseActivity)owner.context).sendCommand("82", new byte[0]);
                            owner.progressDialog.dismiss();

                        }
                    });
                    finishDialog.setTitle(R.string.tab_menu_upgrade);
                    finishDialog.setMessage(R.string.txt_update_ok);
                    finishDialog.setCancelable(true);
                    // The confirm button is wired to CancelClickListener on this same dialog.
                    finishDialog.setFirstButton(R.string.common_confirm, true, new CancelClickListener(finishDialog));
                    finishDialog.show();
                }
                break;
            }
            case 4: {
                // Login conflict: the button is re-enabled as retry. The dialog's confirm posts
                // message 5 to open the login dialog, and its cancel button only closes it.
                this.owner.actionButton.setText(R.string.down_retry_txt);
                this.owner.actionButton.setEnabled(true);
                MessageDialog conflictDialog = new MessageDialog(this.owner.context, R.string.login_conflict_dialog_title, R.string.login_conflict_dialog_content);
                conflictDialog.setThirdButton(R.string.btn_confirm, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        Message loginMessage = owner.handler.obtainMessage(5, 0, 0);
                        owner.handler.sendMessage(loginMessage);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                conflictDialog.setSecondButton(R.string.btn_canlce, true, null);
                conflictDialog.applyButtonTheme(2);
                conflictDialog.show();
                break;
            }
            case 5: {
                new LoginDialog(this.owner.context) {
                    @Override
                    public final void onSuccess(int code, Object result) {
                        super.onSuccess(code, result);
                        // Only a success callback with code 502 and a non-null result posts
                        // message 6; other codes run just the base handling.
                        if (code == 502 && result != null) {
                            Message retryMessage = owner.handler.obtainMessage(6, 0, 0);
                            owner.handler.sendMessage(retryMessage);
                        }

                    }
                }.showLoginDialog();
                break;
            }
            case 6: {
                // Progress and failCount are reset before startDownload, so the new run does not
                // inherit earlier failures; the button shows the stop label.
                this.owner.resetProgress();
                this.owner.failCount = 0;
                this.owner.actionButton.setText(R.string.btn_stop_reportrecord);
                this.owner.startDownload();
                break;
            }
            case 7: {
                // Pause: the manager is stopped and the executor shut down with shutdownNow, which
                // interrupts running tasks and drops queued ones; the button then offers to
                // continue.
                this.owner.downloadManager.listener = null;
                this.owner.downloadManager.stop();
                this.owner.executor.shutdownNow();
                this.owner.actionButton.setText(R.string.down_continue_txt);
                break;
            }
            case 8: {
                (new SignatureErrorDialog(this.owner.context)).showTitleAndMessage(R.string.tab_menu_upgrade, R.string.txt_error_conflict_signature);
                break;
            }
            case 9: {
                // Redraws the item list after its data changed.
                this.owner.adapter.notifyDataSetChanged();
                break;
            }
            case 10: {
                // arg1 sets the button state: any non-zero value enables it, 0 disables it.
                boolean enable = message.arg1 != 0 ? true : false;
                this.owner.actionButton.setEnabled(enable);
                break;
            }
            case 11: {
                // Low storage: an informational dialog is shown, then the button returns to an
                // enabled retry.
                LowStorageDialog storageDialog = new LowStorageDialog(this.owner.context);
                storageDialog.setTitle(R.string.tab_menu_upgrade);
                storageDialog.setMessage(R.string.txt_less_storage_space);
                storageDialog.setCancelable(true);
                storageDialog.setFirstButton(R.string.common_confirm, true, null);
                storageDialog.applyButtonTheme(2);
                storageDialog.show();
                this.owner.actionButton.setText(R.string.down_retry_txt);
                this.owner.actionButton.setEnabled(true);
                break;
            }
            case 12: {
                // Network error: the same teardown as pause plus cancelTasks on the screen, then
                // an error dialog and an enabled retry button.
                this.owner.downloadManager.listener = null;
                this.owner.downloadManager.stop();
                this.owner.executor.shutdownNow();
                UpgradeScreen.cancelTasks(this.owner);
                (new MessageDialog(this.owner.context)).showTitleAndMessage(R.string.tab_menu_upgrade, R.string.common_network_error);
                this.owner.actionButton.setText(R.string.down_retry_txt);
                this.owner.actionButton.setEnabled(true);
                break;
            }
            case 13: {
                // Cancels the screen's tasks without stopping the manager or executor, and
                // re-enables retry.
                UpgradeScreen.cancelTasks(this.owner);
                this.owner.actionButton.setText(R.string.down_retry_txt);
                this.owner.actionButton.setEnabled(true);
                break;
            }
            case 14: {
                UpgradeScreen screen = this.owner;
                // arg1 is the percentage. Values 1 to 19 are shown in opaque red (-65536 is
                // 0xFFFF0000). 0 and values of 20 or more are white (-1) when
                // GDApplication.tenantSwitchTwo is set, otherwise black (-16777216).
                int progress = message.arg1;
                screen.progressValue = progress;
                if (progress < 20 && progress > 0) {
                    screen.percentText.setTextColor(-65536);
                } else {
                    if (GDApplication.tenantSwitchTwo) {
                        screen.percentText.setTextColor(-1);
                    } else {
                        screen.percentText.setTextColor(-16777216);
                    }
                }

                TextView percentView = this.owner.percentText;
                abbi.io.abbisdk.q0_2.appendAndSetText(new StringBuilder(), this.owner.progressValue, "", percentView);
                break;
            }
            case 15: {
                // Ends the session with a result dialog: teardown as in pause, command "82" sent,
                // progress dialog closed, and the new dialog stored on the activity as its
                // messageDialog. arg1 is a string resource id for the message text.
                this.owner.downloadManager.listener = null;
                this.owner.downloadManager.stop();
                this.owner.executor.shutdownNow();
                this.owner.actionButton.setText(R.string.down_continue_txt);
                ((DiagnoseActivity)this.owner.context).sendCommand("82", new byte[0]);
                this.owner.progressDialog.dismiss();
                MessageDialog resultDialog = new MessageDialog(this.owner.context);
                ((DiagnoseActivity)this.owner.context).messageDialog = resultDialog;
                // When arg2 is 901, a non-cancelable notice appears whose confirm closes the
                // screen and the progress dialog. Any other arg2 offers a cancel button that
                // closes the screen and a buy button that closes it and opens the purchase page.
                if (message.arg2 == 901) {
                    resultDialog.setFirstButton(R.string.btn_confirm, true, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(View view) {
                            owner.dismiss();
                            owner.progressDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    resultDialog.showMessageNotCancelable(this.owner.context.getString(R.string.dialog_title_default), this.owner.context.getString(message.arg1));
                } else {
                    resultDialog.setSecondButton(R.string.btn_canlce, true, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(View view) {
                            owner.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    resultDialog.showMessageWithListener(this.owner.context.getString(R.string.dialog_title_default), this.owner.context.getString(message.arg1), this.owner.context.getString(R.string.onlineprograming_tip_go_buy), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(View view) {
                            owner.dismiss();
                            AppUtils.openBuyPage((DiagnoseActivity)owner.context, 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
                break;
            }
            default:
                break;
        }

    }
}
