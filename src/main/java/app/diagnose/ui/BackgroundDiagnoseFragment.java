/*
 * Shows the progress and per-system results of a background vehicle scan, then hands the collected
 * report to the diagnosis controller. onActivityCreated builds the progress bar and list, then
 * registers scanListener with DiagnoseController. The controller's onProgress and onSystemStatus
 * calls then update the views from statusList. When the scan completes, or the user confirms
 * leaving with the back key, uploadReport turns statusList into report JSON. It then either
 * finishes through the controller or uploads the report behind a loading dialog. onDestroy clears
 * the controller and activity references to this fragment.
 */
package app.diagnose.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicReadVehInfoBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.report8.SystemStatusAdapter3;
import callback.DiagnoseScanCallback;
import app.diagnose.report.KeyHandler;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.diag.CloudDataHelper;
import logging.Logger2;
import util.runtime.CarInfo;
import app.evralix.EvraLixManager;
import app.vehicle.ReportUploader;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class BackgroundDiagnoseFragment extends BaseFragment implements KeyHandler {

    public static final int DEFAULT_FLAG = 0;
    
    /**
     * Holds accepted system results with the newest first. The same list backs the adapter and is
     * read by uploadReport, so each change needs a notifyDataSetChanged call before the list view
     * shows it.
     */
    public final ArrayList<BasicSystemStatusBean> statusList = new ArrayList<BasicSystemStatusBean>();
    public ProgressbarGraduation progressBar;
    public ListView listView;
    public SystemStatusAdapter3 adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_backgroud_diag_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records this fragment's class name in the shared controller; onDestroy resets it to an
        // empty string.
        DiagnoseController.getInstance().fragmentName = BackgroundDiagnoseFragment.class.getName();
        // Prefers the bundle from getBundle and falls back to the fragment arguments when that is
        // null.
        bundle = getBundle();
        if (bundle == null) {
            bundle = getArguments();
        }
        TextView textView = mContentView.findViewById(R.id.tv_system_scaning);
        textView.setText(R.string.s_start_diaging);
        progressBar = mContentView.findViewById(R.id.bk_data_progressbar);
        // The 0 to 100 range matches the whole-number percentage that onProgress computes.
        progressBar.setProgressMax(100);
        progressBar.setProgressMin(0);
        progressBar.setLabelCount(0);
        progressBar.setLabelTextSize(26);
        if (GDApplication.isCustomTheme) {
            progressBar.setLabelTextColor(Color.WHITE);
        } else {
            progressBar.setLabelTextColor(Color.argb(255, 0, 0, 0));
        }
        int color = AppUtils.getThemeColor(mContext, R.attr.activebutton_normal);
        // A theme button color of pure white is replaced by a fixed fill color, with a second
        // fixed color for the custom theme; any other theme color is used directly.
        if (color == Color.WHITE) {
            progressBar.setColor(Color.argb(255, 246, 139, 0));
            if (GDApplication.isCustomTheme) {
                progressBar.setColor(Color.argb(255, 0x25, 0x77, 0xCC));
            }
        } else {
            progressBar.setColor(color);
        }
        progressBar.setmRadius(getActivity().getResources().getDimension(R.dimen.dp_8));
        progressBar.setTextIsDisplayable(true);

        listView = mContentView.findViewById(R.id.list_view_system);
        adapter = new SystemStatusAdapter3(mContext, statusList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The listener is registered last, so the progress bar and adapter that its callbacks use
        // are already assigned when callbacks arrive.
        DiagnoseController.getInstance().diagnosticListener = scanListener;
        // onResume runs after this and replaces the title with the ai_diag string.
        setTitle(R.string.intelligent_identification_vehicles);
    }

    public final DiagnoseScanCallback scanListener = new DiagnoseScanCallback() {
        @Override
        public JSONObject buildRequest() {
            return null;
        }

        @Override
        public void onDataReceived(JSONObject data) {

        }

        @Override
        public void onJsonResult(JSONObject result) {

        }

        @Override
        public void onVehicleInfo(BasicReadVehInfoBean basicReadVehInfo) {

        }

        @Override
        public void onProgress(int totalItems, int value) {
            // Integer percent, truncated toward zero: 7 of 20 items gives 35, and 1 of 3 gives 33.
            int pro = value * 100 / totalItems;
            progressBar.setProgress(pro);
        }

        @Override
        public void onSystemStatus(BasicSystemStatusBean basicSystemStatus) {
            // Results whose getIsNew value is 255 are dropped. Every other result goes to index 0,
            // so the newest system appears at the top of the list.
            if (basicSystemStatus.getIsNew() != 255) {
                statusList.add(0, basicSystemStatus);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onComplete() {
            Logger2.info("haizhi", "-------后台诊断扫描结束-----");
            EvraLixManager loginManager = EvraLixManager.getInstance(mContext);
            // Marks the manager's diagnosis as paused, then sends the report with finishActivity
            // false, which permits an upload when the network is available.
            loginManager.diagPaused = true;

            uploadReport(BackgroundDiagnoseFragment.this, false);
        }
    };

    /**
     * In ecology mode the report JSON is stored on the controller first, unless building it
     * throws. An empty statusList then finishes with code 3. No network, or finishActivity true,
     * finishes with 3 when finishActivity is set and 0 otherwise. Only when none of these apply
     * does an upload start. Outside ecology mode the controller finishes with 3 and nothing is
     * built.
     */
    public static void uploadReport(BackgroundDiagnoseFragment fragment, final boolean finishActivity) {
        if (MainActivity.isEcologyMode) {
            try {
                CarInfo reportBundle = DiagnoseController.getInstance().getCurrentReport();
                JSONObject json = reportBundle.getJSONObject(reportBundle);
                json.put("diagnose_data", CloudDataHelper.getInstance(fragment.mContext)
                        .buildDiagnoseData(fragment.statusList));
                DiagnoseController.getInstance().reportJson = json.toString();

                // This is checked before the network, so in ecology mode an empty scan never
                // uploads and yields code 3.
                if (fragment.statusList.size() == 0) {
                    DiagnoseController.getInstance().finishForResult(3, "");
                    return;
                }

                // Example: finishActivity true with the network available still finishes with 3.
                // finishActivity false with no network finishes with 0.
                if (!NetworkUtils.isNetworkAvailable(fragment.mContext) || finishActivity) {
                    DiagnoseController.getInstance().finishForResult(finishActivity ? 3 : 0, "");
                    return;
                }


                // 上传
                ArrayList<CloudData> dataList = CloudDataHelper.getInstance(fragment.mContext).buildReportCloudData(DiagnoseController.getInstance().getCurrentReport(), fragment.statusList, null);
                // The loading dialog is shown before the upload starts; ReportUrlCallback receives
                // the fragment and the finishActivity flag to handle the upload result.
                LoadingDialog.showStaticLoading(fragment.mContext,
                        fragment.mContext.getString(R.string.ecology_uploading_report_tip));
                ReportUploader uploader = new ReportUploader(fragment.mContext);
                uploader.upload(dataList, new ReportUrlCallback(fragment, finishActivity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            DiagnoseController.getInstance().finishForResult(3, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Overrides the title set in onActivityCreated each time the fragment resumes.
        setTitle(com.launch.core.R.string.ai_diag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the references that the controller, the auto-diagnose flag and the hosting
        // DiagnoseActivity hold toward this screen, so they stop pointing at a destroyed fragment.
        DiagnoseController.getInstance().diagnosticListener = null;
        DiagnoseConstants.isAutoDiagnose = false;

        if (getActivity() instanceof DiagnoseActivity) {
            DiagnoseActivity activity = (DiagnoseActivity) getActivity();
            activity.onBackListener = null;
        }
        DiagnoseController.getInstance().fragmentName = "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onBack() {

    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // When AppUtils.isFastClick(3000L) returns true, the key is consumed with no dialog, so
        // repeated presses do not stack confirmation dialogs.
        if (AppUtils.isFastClick(3000L)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only a back key-down opens the confirmation. Every key returns true, handled or not,
            // so none passes on to default handling.
            final MessageDialog dialog = new MessageDialog(mContext,
                    R.string.dialog_title_default,
                    R.string.ecology_is_finish_background_diagnosing,
                    true);
            dialog.setFirstButton(R.string.yes, false, new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    dialog.dismiss();
                    // Passing true always ends through finishForResult with code 3, whatever the
                    // network state, because of the checks in uploadReport; this path never
                    // uploads.
                    uploadReport(BackgroundDiagnoseFragment.this, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Cancel only dismisses the dialog and does not touch the scan.
            dialog.setSecondButton(R.string.cancel, false, new CancelClickListener(dialog));
            dialog.show();
        }
        return true;
    }
}
