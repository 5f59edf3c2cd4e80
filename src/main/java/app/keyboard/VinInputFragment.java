package app.keyboard;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.common.toast.ToastUtils;
import app.diagnose4.DiagnoseController;
import app.util5.AppUtils;

/**
 * The VIN input page: the VIN is typed on the app's own keyboard and the diagnosis starts from it
 * (the software of the arguments' "softpackageid" when given, else AutoSearch by the VIN). A second
 * button switches to reading the VIN from the vehicle (AutoWriteVinFragment).
 */
public class VinInputFragment extends BaseFragment {
    public EditText vinEditText;
    public EditKeyboardHelper keyboardHelper;
    public Bundle bundle = new Bundle();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            bundle = new Bundle(getArguments());
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        vinEditText = new EditText(getActivity());
        vinEditText.setHint(R.string.input_vin);
        vinEditText.setSingleLine(true);
        vinEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17), new InputFilter.AllCaps()});
        vinEditText.setShowSoftInputOnFocus(false);
        vinEditText.setOnTouchListener(new VinEditTouchListener(this));
        root.addView(vinEditText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(getActivity());
        Button readButton = new Button(getActivity());
        readButton.setText(R.string.reading_vin);
        readButton.setOnClickListener(new VinTabClickListener(this));
        Button confirmButton = new Button(getActivity());
        confirmButton.setText(R.string.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDiagnose();
            }
        });
        buttons.addView(readButton);
        buttons.addView(confirmButton);
        root.addView(buttons);

        root.addView(inflater.inflate(R.layout.layout_keyboard, root, false));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.vin_input);
    }

    /** Starts the diagnosis from the VIN typed, or says why it cannot. */
    public final void startDiagnose() {
        String vin = vinEditText.getText().toString().trim();
        if (TextUtils.isEmpty(vin)) {
            ToastUtils.show(getActivity(), R.string.vin_is_empty);
            return;
        }
        if (!AppUtils.isValidVin(vin)) {
            ToastUtils.show(getActivity(), R.string.vin_wrong_result);
            return;
        }
        if (keyboardHelper != null) {
            keyboardHelper.hideKeyboard();
        }
        DiagnoseController.getInstance().clearDiagInfo();
        DiagnoseConstants.VIN_CODE = vin;
        String softPackageId = bundle.getString("softpackageid");
        if (!TextUtils.isEmpty(softPackageId)) {
            AppUtils.launchVinDiagnose(getActivity(), bundle.getString("serialNum"), softPackageId);
        } else {
            AppUtils.launchAutoSearchByVin(getActivity(), vin, 0);
        }
    }
}
