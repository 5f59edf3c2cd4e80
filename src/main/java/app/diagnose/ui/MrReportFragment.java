package app.diagnose.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.diagnose.report.KeyHandler;
import app.evralix.EvraLixManager;

/**
 * The report page of the MR host's report diagnosis (host diagnosis type 13): shows the vehicle
 * the diagnosis runs on ("vin" and "plate" of the arguments) while the vehicle software makes its
 * report. Leaving it hands the end of the diagnosis back to the host without a report file.
 */
public class MrReportFragment extends BaseFragment implements KeyHandler {
    public TextView vinText;
    public TextView plateText;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        vinText = new TextView(getActivity());
        plateText = new TextView(getActivity());
        root.addView(vinText);
        root.addView(plateText);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.report);
        Bundle args = getArguments();
        String vin = args == null ? null : args.getString("vin");
        String plate = args == null ? null : args.getString("plate");
        vinText.setText(getString(R.string.key_vin) + ": " + (vin == null ? "" : vin));
        plateText.setText(getString(R.string.key_license_plate) + ": " + (plate == null ? "" : plate));
    }

    @Override
    public void onBack() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            EvraLixManager.getInstance(mContext).finishWithStatus(getActivity(), false, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
