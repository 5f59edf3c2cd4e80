/*
 * Shows an emission diagnosis screen with three tabs (basic values, readiness monitors, fault
 * codes) and keeps them updated from incoming ECU data. onAttach reads the serialized report and
 * lamp status, and onActivityCreated binds the views. When a report is present, onActivityCreated
 * also fills the tabs, builds the two list adapters, registers with CommandSender and sends the
 * first "82" command. Each onEcuInfo call refreshes speed, counts and lists while the fragment is
 * resumed, then sends the next "82" command, so each reply leads to another request. The report
 * button sets needRefresh, which shows a loading dialog and changes the next request's last byte
 * from 0x02 to 0x01.
 */
package app.diagnose.ui2;

import app.diagnose.ui.CommandSender;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.diagnose.ui.DiagnoseBaseFragment;
import app.dialog.LoadingDialog;
import app.report8.AbbreviationAdapter;
import app.report8.FreezeRecordAdapter;
import obd.report.EmissionLampStatus;
import obd.report.EmissionReportBasic;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@SuppressLint("HandlerLeak")
public class AustriaDiagnoseFragment extends DiagnoseBaseFragment {
    /**
     * 基本值标签
     */
    public TextView baseTab;
    /**
     * 就绪状态标签
     */
    public TextView readnessTab;
    /**
     * 故障码标签
     */
    public TextView faultCodeTab;
    /**
     * Set in onActivityCreated; refreshFaultCounts and onEcuInfo read resources and show the
     * loading dialog through it, so they depend on that step having run.
     */
    public FragmentActivity activity;
    /**
     * 基本值布局
     */
    public LinearLayout basicValueLayout;
    /**
     * 就绪状态布局
     */
    public LinearLayout readnessLayout;
    /**
     * 故障码布局
     */
    public LinearLayout faultCodeLayout;
    /**
     * 就绪状态列表
     */
    public ListView readnessListView;
    /**
     * 故障码列表
     */
    public ListView faultCodeListView;
    /**
     * Created in onActivityCreated only when a report was passed in; onEcuInfo writes their items,
     * so it relies on that path having run.
     */
    public AbbreviationAdapter abbreviationAdapter;
    public FreezeRecordAdapter faultCodeAdapter;
    /**
     * Taken from the arguments in onAttach, replaced by each non-null report onEcuInfo accepts, or
     * set to a new empty report when none was passed.
     */
    public EmissionReportBasic diagnoseInfo;
    /**
     * When null, the lamp status section is hidden instead of filled.
     */
    public EmissionLampStatus lampStatus;
    public TextView speedText;
    /**
     * Armed by the bottom button at index 0 and cleared by the next onEcuInfo call, which then
     * sends the 0x01 request once.
     */
    public boolean needRefresh = false;
    /**
     * True between onResume and onPause; while false, incoming reports are not shown, though the
     * next request is still sent.
     */
    public boolean resumed;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        setTitle(R.string.str_obd_diagnostic);

        Activity host = getActivity();
        baseTab = host.findViewById(R.id.dg_base);
        baseTab.setOnClickListener(tabClickListener);
        // Only the basic-value tab gets the highlight colour here; the other tabs keep their
        // layout colour until a tab is clicked.
        baseTab.setBackgroundColor(getActivity().getResources().getColor(
                R.color.select_text_color));

        readnessTab = host.findViewById(R.id.dg_readness);
        readnessTab.setOnClickListener(tabClickListener);

        faultCodeTab = host.findViewById(R.id.dg_faultcode);
        faultCodeTab.setOnClickListener(tabClickListener);

        basicValueLayout = host.findViewById(R.id.layout_basic_value);
        readnessLayout = host.findViewById(R.id.layout_readness);
        faultCodeLayout = host.findViewById(R.id.layout_fault_code);
        readnessListView = (ListView) host
                .findViewById(R.id.lv_readness);
        faultCodeListView = (ListView) host
                .findViewById(R.id.lv_fault_code);

        // Sets up the bottom bar with the report label; rightBottomClickEvent reacts to index 0.
        initBottomView(new String[]{}, R.string.str_report);

        // Without a passed report, an empty one is created and nothing else happens: no lists, no
        // CommandSender registration and no request.
        if (diagnoseInfo == null) {
            diagnoseInfo = new EmissionReportBasic();
        } else {
            TextView textView = host.findViewById(R.id.dg_base_vin_value);

            textView.setText(diagnoseInfo.getVin());

            textView = host.findViewById(R.id.dg_base_veh_value);
            textView.setText(diagnoseInfo.getProtocalType());
            speedText = host.findViewById(R.id.dg_base_speed_value);
            speedText.setText(diagnoseInfo.getSpeed());

            TextView milValueView = host.findViewById(R.id.dg_base_state_value);
            LinearLayout lampStatusLayout = host.findViewById(R.id.lamp_status);
            if(null == lampStatus){
                lampStatusLayout.setVisibility(View.GONE);
            }else {
                lampStatusLayout.setVisibility(View.VISIBLE);
                TextView engineMilActualStatusView = host.findViewById(R.id.engine_on_actual_mil);
                // Each lamp value maps 0 to the "off" string and any other value, for example 1 or
                // 2, to "on".
                engineMilActualStatusView.setText(lampStatus.getIgnitionActualStatus() == 0 ? getString(R.string.lamp_off):getString(R.string.lamp_on));

                TextView engineMILView = host.findViewById(R.id.engin_on_mil_value);
                engineMILView.setText(lampStatus.getIgnitionReadStatus() == 0 ? getString(R.string.lamp_off):getString(R.string.lamp_on));

                TextView engineOffMilActualStatusView = host.findViewById(R.id.engine_close_actual_mil);
                engineOffMilActualStatusView.setText(lampStatus.getStillActualStatus() == 0 ? getString(R.string.lamp_off):getString(R.string.lamp_on));

                TextView engineOffMilView = host.findViewById(R.id.dg_base_state_value);
                engineOffMilView.setText(lampStatus.getStillReadStatus() == 0 ? getString(R.string.lamp_off):getString(R.string.lamp_on));

            }

            // Counts are read from mContentView, so the fragment view must already be inflated.
            refreshFaultCounts();

            abbreviationAdapter = new AbbreviationAdapter(activity);
            // Each adapter is given the report's own list; onEcuInfo later swaps in the lists of
            // the newest report.
            abbreviationAdapter.items = diagnoseInfo
                    .getAbbreviationList();
            abbreviationAdapter.notifyDataSetChanged();
            readnessListView.setAdapter(abbreviationAdapter);

            faultCodeAdapter = new FreezeRecordAdapter(activity);
            faultCodeAdapter.items = diagnoseInfo.getFaultCodeInfoList();
            faultCodeAdapter.notifyDataSetChanged();
            faultCodeListView.setAdapter(faultCodeAdapter);

            // Registers the fragment, then sends the first "82" request ending in 0x02; onEcuInfo
            // sends every later request.
            CommandSender.register(this);
            CommandSender.sendCommand("82", new byte[]{0x00, 0x00, 0x01, 0x02});
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here and ends the session through CommandSender.exitDiagnose(0) instead of the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommandSender.exitDiagnose(0);
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 标签的点击事件
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public final void onClick(View v) {
            Resources resources = getActivity().getResources();
            int id = v.getId();
            // Each branch shows one layout, hides the other two, gives the clicked tab the
            // highlight colour and turns the other two white; any other id changes nothing but the
            // click is still tracked.
            if (id == R.id.dg_base) {
                basicValueLayout.setVisibility(View.VISIBLE);
                readnessLayout.setVisibility(View.GONE);
                faultCodeLayout.setVisibility(View.GONE);
                baseTab.setBackgroundColor(resources.getColor(
                        R.color.select_text_color));
                readnessTab.setBackgroundColor(Color.WHITE);
                faultCodeTab.setBackgroundColor(Color.WHITE);
            } else if (id == R.id.dg_faultcode) {
                basicValueLayout.setVisibility(View.GONE);
                readnessLayout.setVisibility(View.GONE);
                faultCodeLayout.setVisibility(View.VISIBLE);
                baseTab.setBackgroundColor(Color.WHITE);
                readnessTab.setBackgroundColor(Color.WHITE);
                faultCodeTab.setBackgroundColor(resources.getColor(
                        R.color.select_text_color));
            } else if (id == R.id.dg_readness) {
                basicValueLayout.setVisibility(View.GONE);
                readnessLayout.setVisibility(View.VISIBLE);
                faultCodeLayout.setVisibility(View.GONE);
                baseTab.setBackgroundColor(Color.WHITE);
                readnessTab.setBackgroundColor(resources.getColor(
                        R.color.select_text_color));
                faultCodeTab.setBackgroundColor(Color.WHITE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Writes the readiness and fault-code labels with their list sizes in brackets; for example,
     * three fault codes give the fault-code label followed by "(3)". Needs activity, mContentView
     * and both lists of diagnoseInfo to be non-null.
     */
    public final void refreshFaultCounts() {
        TextView readnessCountTv = mContentView.findViewById(R.id.dg_readmess_sum);
        readnessCountTv.setText(activity.getResources().getString(
                R.string.str_im_readness)
                + "(" + diagnoseInfo.getAbbreviationList().size() + ")");

        TextView tv = mContentView.findViewById(R.id.dg_faultcode_sum);
        tv.setText(activity.getResources().getString(R.string.str_falut_code)
                + "("
                + diagnoseInfo.getFaultCodeInfoList().size()
                + ")");
    }

    @Override
    public final boolean hasPrintInfo() {
        return false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment arguments are used first and getBundle() only when they are null; with
        // neither, the two fields keep their earlier values.
        Bundle args = getArguments();
        if (args == null) {
            args = getBundle();
        }
        if (args != null) {
            diagnoseInfo = (EmissionReportBasic) args.getSerializable("diagnoseInfo");
            lampStatus = (EmissionLampStatus)args.getSerializable("lampStatus");
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_austria_diagnose, container, false);
    }

    @Override
    public final void onEcuInfo(EmissionReportBasic diagnoseInfo) {
        // A null report or a paused fragment leaves the views and adapters as they are, yet the
        // request below is still sent.
        if (null != diagnoseInfo && resumed) {
            this.diagnoseInfo = diagnoseInfo;
            speedText.setText(diagnoseInfo.getSpeed());
            refreshFaultCounts();
            faultCodeAdapter.items = this.diagnoseInfo
                    .getFaultCodeInfoList();
            faultCodeAdapter.notifyDataSetChanged();
            faultCodeAdapter.notifyDataSetChanged();

            abbreviationAdapter.items = this.diagnoseInfo
                    .getAbbreviationList();
            abbreviationAdapter.notifyDataSetChanged();
            abbreviationAdapter.notifyDataSetChanged();
        }

        // a pending report request shows the loading dialog and asks for the full data once
        if(needRefresh){
            LoadingDialog.showLoading(activity);
            // Cleared before sending, so one click leads to exactly one request ending in 0x01.
            needRefresh = false;
            CommandSender.sendCommand("82", new byte[]{0x00, 0x00, 0x01, 0x01});
        }else{
            // Normal follow-up request ending in 0x02, sent after every report with no pending
            // report click.
            CommandSender.sendCommand("82", new byte[]{0x00, 0x00, 0x01, 0x02});
        }
    }

    @Override
    public final void rightBottomClickEvent(int index, View v) {
        super.rightBottomClickEvent(index, v);
        // The base handler runs for every index; only index 0 arms the report request.
        if (index == 0) {
            needRefresh = true;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops onEcuInfo from touching views while the fragment is not in the foreground.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }
}
