/*
 * Lists stored reports for the current vehicle and passes item taps to SystemItemClickListener2.
 * On activity creation it reads the selected status beans from the bundle and removes any
 * SystemStatusCompareFragment. It then disables the print, home and exit buttons and queries the
 * report database by VIN and car series. A non-empty result is shown through a
 * CompareReportAdapter; an empty one shows the no-record layout instead.
 */
package app.diagnose.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.diagnose4.DiagnoseController;
import app.diagnose4.ReportDbUtils;
import app.report8.CompareReportAdapter;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import obd.report.ReportData;
import util.runtime.CarInfo;
import app.util5.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemStatusCompareSelectFragment extends DiagnoseBaseFragment {
    public ListView listView;
    public CompareReportAdapter compareAdapter ;
    public LinearLayout contentLayout;
    public LinearLayout emptyLayout;

    public List<ReportData> systemList = null;
    /**
     * Status beans passed in under "SystemStatus". This stays null when the bundle lacks that key
     * or is absent.
     */
    public ArrayList<BasicSystemStatusBean> selectedStatus = null;
    public ArrayList<BasicSystemStatusBean> compareStatus = null;
    /**
     * Keys for the right-hand menu buttons, passed to resetRightEnable and resetRightVisible.
     */
    public String keyHome = "home";
    public String keyPrint = "print";
    public String keyExit = "exit";


    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_systemstatuscode_compare_select, container, false);

        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getBundle();
        if (bundle != null) {
            if (bundle.containsKey("SystemStatus")) {
                selectedStatus = (ArrayList<BasicSystemStatusBean>) bundle.getSerializable("SystemStatus");
            }
        }

        // Removes any earlier compare fragment by class name before this screen is set up.
        DiagnoseController.getInstance().removeFragment(getActivity(), SystemStatusCompareFragment.class.getName());
        setTitle(R.string.sys_code_compare_select_hint);
        resetRightEnable(keyPrint, false);
        resetRightEnable(keyHome, false);
        resetRightEnable(keyExit, false);
        // When the tenant switch flag is set, the home button is hidden as well as disabled.
        if (GDApplication.isTenantSwitchTwo){
            resetRightVisible(keyHome, false);
        }
        CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
        // The VIN comes from the current report when that report has a non-empty one, and
        // otherwise from DiagnoseInfo.
        String vin = "";
        if (carInfo != null && !TextUtils.isEmpty(carInfo.getVin())) {
            vin = carInfo.getVin();
        } else {
            vin = DiagnoseInfo.getInstance().getVin();
        }
        // The filter list holds only the value 1. The car series is empty when there is no current
        // report.
        systemList = ReportDbUtils.queryReports(mContext, Collections.singletonList(1),
                vin, DiagnoseController.getInstance().getCurrentReport() == null ? "" : DiagnoseController.getInstance().getCurrentReport().getCar_series());

        listView = mContentView.findViewById(R.id.lv_system_code_list);
        compareAdapter = new CompareReportAdapter(mContext, systemList);
        contentLayout = mContentView.findViewById(R.id.ll_data_view);
        // The alternate layout adds padding, hides the subtitle and shows the message view
        // instead.
        if (AppUtils.useAlternateLayout()) {
            contentLayout.setPadding(30, 30, 20, 0);
            mContentView.findViewById(R.id.tv_subTitle).setVisibility(View.GONE);
            mContentView.findViewById(R.id.show_messege).setVisibility(View.VISIBLE);
        }
        emptyLayout = mContentView.findViewById(R.id.ll_no_record_view);
        // A non-empty result shows the list area. An empty one shows the no-record view.
        if (systemList.size() != 0 && systemList != null) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        listView.setAdapter(compareAdapter);
        listView.setOnItemClickListener(new SystemItemClickListener2(this));
    }

    @Override
    public final String getHeaderTitle() {
        return getString(R.string.btn_compares_results);
    }
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so this screen never consumes key events itself.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus returns to the list each time the fragment resumes.
        listView.requestFocus();
    }
}
