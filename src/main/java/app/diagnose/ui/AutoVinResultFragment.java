package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.diag.VehicleDiagnoseHelper;

/**
 * The end page of the automatic VIN flow (AutoWriteVinFragment, after its last step succeeded):
 * shows that the flow succeeded and the VIN it ran on; the button returns to the home page.
 */
public class AutoVinResultFragment extends BaseFragment {
    public TextView resultText;
    public TextView vinText;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        resultText = new TextView(getActivity());
        vinText = new TextView(getActivity());
        Button doneButton = new Button(getActivity());
        doneButton.setText(R.string.btn_confirm);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VehicleDiagnoseHelper.returnToHomePage(getActivity(), false);
            }
        });
        root.addView(resultText);
        root.addView(vinText);
        root.addView(doneButton);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.flow_chart_fragment_title);
        resultText.setText(R.string.success);
        String vin = DiagnoseConstants.VIN_CODE;
        vinText.setText(getString(R.string.key_vin) + ": " + (vin == null ? "" : vin));
    }
}
