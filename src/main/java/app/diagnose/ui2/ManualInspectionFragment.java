/*
 * Screen for a manual appearance check that comes before an inspection diagnosis.
 * onCreateFragmentView inflates the layout and keeps the two lamp radio groups and the next
 * button. onActivityCreated then attaches listeners to those views, so the views must already
 * exist by then. The listeners write each lamp answer to preferences, and the next button starts
 * the check diagnosis. onResume checks the lamp-lit option in both groups; when this changes the
 * checked button, the listeners write 0 to both lamp keys.
 */
package app.diagnose.ui2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.HttAppreanceCheckActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DiagnoseController;
import app.upload2.UsageReporter;
import app.util5.AppUtils;
import prefs.PreferenceHelper;

public class ManualInspectionFragment extends BaseFragment {
    public RadioGroup milGroup;
    public RadioGroup engineGroup;
    public Button nextButton;
    public PreferenceHelper prefs;
    public static final int defaultSelection = 0;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.manual_inspection, null);

        milGroup = rootView.findViewById(R.id.radiogroup_mil);
        engineGroup = rootView.findViewById(R.id.radiogroup_engine);

        Button noEcuButton = rootView.findViewById(R.id.btn_no_ecu);
        Button ecuDamageButton = rootView.findViewById(R.id.btn_ecu_damage);
        Button connectSuccessButton = rootView.findViewById(R.id.btn_connect_success);
        // The connect-success button is hidden on this screen.
        connectSuccessButton.setVisibility(View.GONE);
        nextButton = rootView.findViewById(R.id.btn_next);

        RadioButton milLightButton = rootView.findViewById(R.id.lamp_light);
        RadioButton milOffButton = rootView.findViewById(R.id.extinction_of_lamp);
        RadioButton engineLightButton = rootView.findViewById(R.id.lamp_light2);
        RadioButton engineOffButton = rootView.findViewById(R.id.extinction_of_lamp2);
        RadioButton remoteEmvtcNonBtn = rootView.findViewById(R.id.remote_emvtc_non);
        RadioButton remoteEmvtcNormalBtn = rootView.findViewById(R.id.remote_emvtc_normal);
        RadioButton remoteEmvtcAbnormalBtn = rootView.findViewById(R.id.remote_emvtc_abnormal);
        RadioGroup rgRemoteEmvtc = rootView.findViewById(R.id.radiogroup_remote_emvtc);

        return rootView;
    }

    @SuppressLint("ResourceType")
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setTitle(R.string.appearance_check);
        prefs = PreferenceHelper.getInstance(mContext);
        // Each time the activity is created, the REMOTE_EMVTC preference is reset to the string
        // "0".
        prefs.putString("REMOTE_EMVTC", "0");
        milGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Lamp off stores 1 and lamp lit stores 0 under mil_lamp_light. Any other checked
                // id leaves the stored value as it was.
                if (checkedId == R.id.extinction_of_lamp) {
                    prefs.putInt("mil_lamp_light", 1);
                } else if (checkedId == R.id.lamp_light) {
                    prefs.putInt("mil_lamp_light", 0);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        engineGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Same mapping for the engine fault lamp: off stores 1, lit stores 0, and any
                // other id writes nothing.
                if (checkedId == R.id.extinction_of_lamp2) {
                    prefs.putInt("engine_fault_lamp", 1);
                } else if (checkedId == R.id.lamp_light2) {
                    prefs.putInt("engine_fault_lamp", 0);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The device readiness check gates all of the following: setting the check flag,
                // entering the diagnose module with the HTT_M_CHECK_DIAG key, reporting usage, and
                // opening the appearance check screen.
                if (AppUtils.checkDeviceReady(getActivity(), true)) {
                    // The flag is set before enterDiagModule, so it is already true during that
                    // call.
                    MainActivity.isHttCheck = true;
                    DiagnoseController.getInstance().enterDiagModule(getActivity(), "HTT_M_CHECK_DIAG", 0, null);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNoForReport(mContext), "Htt OBD检测");
                    // The appearance check activity opens only when the host activity's parent is
                    // a MainActivity, because startChildActivity is called on that class.
                    if (getActivity().getParent() instanceof MainActivity) {
                        ((MainActivity) getActivity().getParent()).startChildActivity(HttAppreanceCheckActivity.class);
                    }
                }
                // The click is tracked whether or not the device check passed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets both groups to lamp lit each time the screen resumes, so earlier answers are not
        // kept across resumes.
        milGroup.check(R.id.lamp_light);
        engineGroup.check(R.id.lamp_light2);
    }
}
