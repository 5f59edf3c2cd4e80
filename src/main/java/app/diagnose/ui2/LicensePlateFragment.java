/*
 * Collects a license plate number and an examination type before an inspection flow continues.
 * onCreateFragmentView builds the view, attaches a plate keyboard to the input and fetches the
 * input method manager, and onActivityCreated relies on those fields already being set when it
 * installs its listeners. The chosen examination type and the entered plate are written to shared
 * preferences rather than passed on. The next screen is picked from the appearance_switch
 * preference.
 */
package app.diagnose.ui2;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LcEditText;
import android.widget.RadioGroup;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;
import app.keyboard.PlateKeyboardHelper;

public class LicensePlateFragment extends BaseFragment {
    public static final int DEFAULT_EXAMINATION = 0;
    public RadioGroup radioGroup;
    public LcEditText plateInput;
    public Button nextButton;
    public InputMethodManager inputMethodManager;

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent, so the root's XML layout parameters are not applied against a
        // container.
        View inflate = layoutInflater.inflate(R.layout.input_license_plate, null);
        this.radioGroup = inflate.findViewById(R.id.radiogroup_check);
        this.plateInput = inflate.findViewById(R.id.input_plate);
        this.nextButton = inflate.findViewById(R.id.btn_next);
        new PlateKeyboardHelper(this.plateInput, (KeyboardView) inflate.findViewById(R.id.keyboard_view), false);
        this.plateInput.setFocusable(true);
        this.plateInput.setFocusableInTouchMode(true);
        // Focus is requested here so the plate field is ready for typing when the screen appears.
        this.plateInput.requestFocus();
        this.inputMethodManager = (InputMethodManager) this.plateInput.getContext().getSystemService("input_method");
        return inflate;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitle(R.string.input_plate);
        this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Pre-examination stores 0 and re-examination stores 1 under "examination"; any
                // other checked id leaves the preference unchanged.
                if (checkedId != R.id.pre_examination) {
                    if (checkedId == R.id.re_examination) {
                        PreferenceHelper.getInstance(LicensePlateFragment.this.mContext).putInt("examination", 1);
                    }
                } else {
                    PreferenceHelper.getInstance(LicensePlateFragment.this.mContext).putInt("examination", 0);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
            }
        });
        // Runs after the listener is installed, so when this changes the selection the default
        // pre-examination choice also goes through the listener and stores 0.
        this.radioGroup.check(R.id.pre_examination);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                String plateNo = LicensePlateFragment.this.plateInput.getText().toString();
                String name;
                // An empty plate only shows a hint toast; nothing is saved and the screen stays.
                if (TextUtils.isEmpty(plateNo)) {
                    ToastUtils.showShort(LicensePlateFragment.this.mContext, R.string.tip_input_plateno);
                } else {
                    PreferenceHelper.getInstance(LicensePlateFragment.this.mContext).putString("vehicle_license_plate", plateNo);
                    LicensePlateFragment licensePlateFragment = LicensePlateFragment.this;
                    // appearance_switch defaults to 1, so with it unset the flow goes to
                    // ManualInspectionFragment; only an explicit 0 leads to
                    // AppearanceCheckFragment.
                    if (PreferenceHelper.getInstance(LicensePlateFragment.this.mContext).getInt("appearance_switch", 1) == 0) {
                        name = AppearanceCheckFragment.class.getName();
                    } else {
                        name = ManualInspectionFragment.class.getName();
                    }
                    licensePlateFragment.replaceFragment(name);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.plateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The soft input is toggled only when the field gains focus; losing focus does
                    // nothing here.
                    LicensePlateFragment.this.inputMethodManager.toggleSoftInput(0, 2);
                }
            }
        });
    }
}
