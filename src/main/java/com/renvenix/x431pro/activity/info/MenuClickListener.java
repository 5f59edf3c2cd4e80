/*
 * Handles taps on HaynesWebFragment's title-bar items, choosing the action from the drawable id
 * stored in the view's view_tag_menu tag: the mall item opens the product page for the fragment's
 * serial, the print item prints its WebView, and the exit item asks for confirmation before
 * finishing the activity. A null view, a missing or non-Integer tag and unknown ids do nothing,
 * and any exception is printed rather than thrown.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Context;
import android.view.View;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.upload2.OnViewActionListener;
import app.util5.AppUtils;
import app.util5.PrintHelper;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MenuClickListener implements OnViewActionListener {
    public final HaynesWebFragment fragment;

    public MenuClickListener(HaynesWebFragment haynesWebFragment) {
        this.fragment = haynesWebFragment;
    }

    @Override
    public final void onAction(int actionIndex, View view) {
        if (view != null) {
            try {
                Object tag = view.getTag(com.renvenix.x431.R.id.view_tag_menu);
                if (tag instanceof Integer) {
                    int drawableId = (Integer) tag;
                    if (drawableId == com.launch.core.R.drawable.select_right_top_btn_mall) {
                        // The host activity must be a BaseActivity, or the cast throws and is
                        // caught below.
                        new HomeFragment2((BaseActivity) this.fragment.getActivity()).openProductPage(this.fragment.serialNumber);
                    } else if (drawableId == com.renvenix.x431.R.drawable.select_right_top_btn_print) {
                        // Repeated print taps flagged by AppUtils.isFastClick within 2000 ms are
                        // dropped.
                        if (AppUtils.isFastClick(2000L, com.renvenix.x431.R.drawable.select_right_top_btn_print)) {
                            return;
                        }
                        PrintHelper.printWebView(this.fragment.getActivity(), this.fragment.webView);
                    } else if (drawableId == com.renvenix.x431.R.drawable.select_right_top_btn_exit_diag) {
                        HaynesWebFragment haynesWebFragment = this.fragment;
                        int defaultPosition = HaynesWebFragment.defaultPosition;
                        Context context = haynesWebFragment.mContext;
                        String string = haynesWebFragment.getString(com.renvenix.x431.R.string.quit_tip);
                        BaseDialog messageDialog = new MessageDialog(context, string);
                        // Cancel has no listener; only confirm finishes the host activity, which
                        // takes this fragment with it.
                        messageDialog.setSecondButton(com.renvenix.x431.R.string.common_cancel, true, null);
                        messageDialog.setFirstButton(com.renvenix.x431.R.string.common_confirm, true, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public final void onClick(View v) {
                                MenuClickListener.this.fragment.getActivity().finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        if (DiagnoseConstants.isStudyDiag) {
                            messageDialog.setTitleStyle(0);
                        }
                        messageDialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
