/*
 * Handles title-bar taps for BrowserFragment by the drawable id stored in the tapped view's menu
 * tag: print sends the fragment's web view to the printer, and exit asks for confirmation before
 * finishing the host activity.
 */
package app.techdata;

import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.upload2.OnViewActionListener;
import app.util5.AppUtils;
import app.util5.PrintHelper;

public final class MenuClickListener implements OnViewActionListener {
    public final BrowserFragment activity;

    public MenuClickListener(BrowserFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(int actionId, View actionView) {
        // actionId is unused; a null view or a non-Integer tag does nothing.
        if (actionView != null) {
            try {
                Object tag = actionView.getTag(R.id.view_tag_menu);
                if (tag instanceof Integer) {
                    switch ((Integer) tag) {
                        case R.drawable.select_right_top_btn_print:
                            // A second print tap within 2000 ms, tracked under the print drawable
                            // id, is dropped, so two quick taps start a single print job.
                            if (!AppUtils.isFastDoubleClick(2000L, R.drawable.select_right_top_btn_print)) {
                                PrintHelper.printWebView(this.activity.getActivity(), this.activity.webView);
                                return;
                            }
                            return;
                        case R.drawable.select_right_top_btn_exit_diag:
                            BaseDialog messageDialog = new MessageDialog(this.activity.mContext, this.activity.getString(R.string.quit_tip));
                            // Cancel is given no listener, so choosing it leaves the screen open.
                            messageDialog.setSecondButton(R.string.common_cancel, true, null);
                            messageDialog.setFirstButton(R.string.common_confirm, true, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public final void onClick(View view) {
                                    // Confirming finishes the whole host activity, not only this
                                    // fragment.
                                    MenuClickListener.this.activity.getActivity().finish();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            // In study-diagnosis mode the dialog uses title style 0.
                            if (DiagnoseConstants.isStudyDiag) {
                                messageDialog.setTitleStyle(0);
                            }
                            messageDialog.show();
                            return;
                        default:
                            return;
                    }
                }
            } catch (Exception e) {
                // Any failure while handling a tap is printed and swallowed, so the menu tap never
                // crashes the screen.
                e.printStackTrace();
            }
        }
    }
}
