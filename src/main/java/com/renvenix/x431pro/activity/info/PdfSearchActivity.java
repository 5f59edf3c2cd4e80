/*
 * Hosts PdfViewerFragment for a document or report. On a fresh start, onCreate picks a title from
 * the "docType" extra and shows it. It then passes the intent's path, remote report, search,
 * button and layout extras to the fragment in a bundle. onKeyDown handles the back key using
 * canGoBack, which this code only reads, and the reportType kept from the intent. For "red"
 * reports it returns to ReportsActivityForRed.
 */
package com.renvenix.x431pro.activity.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;

import app.util5.AppUtils;

public class PdfSearchActivity extends BaseActivity{

    /**
     * 当前界面是否可以退出;
     * true 可以返回
     * false 不可返回
     */
    public boolean canGoBack;
    /**
     * Holds the "remoteReportType" extra, or -1 when it is absent; onKeyDown sends a feedback
     * message when it is 7.
     */
    public int reportType = -1;

    @Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.layout_common_fragment);

        isLeftButtonEnabled = false;
        UpgradeFragment.needReloadNetwork = false;
        // Runs only on a fresh start, so the fragment is not replaced again when the activity is
        // recreated from saved state.
        if (state == null) {
            int intExtra = getIntent().getIntExtra("docType", -1);
            String title = "";
            // docType values 0, 1, 2, 3 and 5 map to fixed string resources; any other value,
            // including the default -1, uses the "title" extra.
            if (intExtra == 0) {
                title = getString(R.string.text_updateinstruction);
            } else if (intExtra == 1) {
                title = getString(R.string.text_softwareintroduction);
            } else if (intExtra == 2) {
                title = getString(R.string.text_attentions);
            } else if (intExtra == 3) {
                title = getString(R.string.car_diagnose_report);
                if (AppUtils.shouldTrimReportTitle(this.baseActivity) && title.contains("")) {
                    title = title.replace("", "").trim();
                }
            } else if (intExtra != 5) {
                // An absent or empty "title" extra gives an empty title instead of null, so
                // setTitleMiddle and the bundle never receive null from this branch.
                title = TextUtils.isEmpty(getIntent().getStringExtra(
                        "title")) ? "" : getIntent().getStringExtra("title");
            } else {
                title = getString(R.string.help_function_display);
            }
            setTitleMiddle(title);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("file_path", getIntent().getStringExtra("file_path"));
            bundle.putString("remoteReportURL",
                    getIntent().getStringExtra("remoteReportURL"));
            bundle.putString("remoteReportURL_id",
                    getIntent().getStringExtra("remoteReportURL_id"));
            bundle.putInt("remoteReportType",
                    getIntent().getIntExtra("remoteReportType", -1));
            bundle.putString("", getIntent().getStringExtra(""));
            bundle.putString("", getIntent().getStringExtra(""));
            bundle.putBoolean("isShowSearch", getIntent().getBooleanExtra("isShowSearch", false));
            bundle.putBoolean("isShowBtn", getIntent().getBooleanExtra("isShowBtn", false));

            bundle.putBoolean("is_hide_home", getIntent().getBooleanExtra("is_hide_home", false));
            bundle.putBoolean("is_hide_qr_btn", getIntent().getBooleanExtra("is_hide_qr_btn", false));
            // Copied into the field so that onKeyDown can check for report type 7 after creation.
            reportType = getIntent().getIntExtra("remoteReportType", -1);

            try {
                getIntent().getBooleanExtra("", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putString("add_pdf_path",getIntent().getStringExtra("add_pdf_path"));
            bundle.putBoolean("needLeftPadding",getIntent().getBooleanExtra("needLeftPadding",false));
            replaceFragment(PdfViewerFragment.class.getName(), bundle);
		}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
            // canGoBack defaults to false, so back presses are consumed and ignored until
            // something sets it to true.
            if (!canGoBack) {
                return true;
            } else {
                if (reportType == 7) {
                    SysListTopViewUtils.getInstance().SendByteDataFeedbackMessage("66", new byte[]{0x00});
                }

                // 报告框图返回时，直接返回报告库界面
                if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("red")) {
                    AppUtils.openActivity(this, ReportsActivityForRed.class, null);

                    // The cast needs a MainActivity parent; this child is then destroyed in the
                    // parent's local activity manager under the id "PdfSearchActivity".
                    MainActivity parentActivity = ((MainActivity)getParent());
                    parentActivity.getLocalActivityManager().destroyActivity("PdfSearchActivity", true);
                    return true;
                }

                // Without an "add_pdf_path" extra, super still handles the key but the method
                // returns false; with it, control falls to the last line and super's own result is
                // returned.
                if (!getIntent().hasExtra("add_pdf_path")) {
                    super.onKeyDown(keyCode, event);
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
