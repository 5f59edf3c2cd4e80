package app.account4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

import prefs.PreferenceHelper;

/**
 * The page TpmsSoftInfoFragment moves on to once a TPMS gun is bound to the connector: it names
 * the bound gun (its serial number as BluetoothSytevexActivity stored it).
 */
public class ScreenTracker extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setText(PreferenceHelper.getInstance(getActivity()).getString("SyteVexSerialNo"));
        return text;
    }
}
