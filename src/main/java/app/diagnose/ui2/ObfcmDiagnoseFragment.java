/*
 * Shows a list of OBFCM records and lets the user read them or choose another record set. onAttach
 * takes the bean from the arguments, or from getBundle when there are none. onActivityCreated then
 * fills the list from that bean, or starts with an empty bean and no adapter. A choice passed to
 * onChoice replaces the bean and the list only while resumed; onResume and onPause keep that flag.
 * Back and bottom button 0 send the same command, and back then also exits diagnosis.
 */
package app.diagnose.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;

import app.diagnose.ui.DiagnoseBaseFragment;
import app.dialog.CountrySelectDialog;
import app.report8.RecordDetailAdapter;
import logging.Logger2;
import vehicle.diagnosis.OBFCMBean;

@SuppressLint({"HandlerLeak"})
public class ObfcmDiagnoseFragment extends DiagnoseBaseFragment {
    public FragmentActivity activity;
    public ListView listView;
    public RecordDetailAdapter adapter;
    public OBFCMBean obfcmBean;

    public boolean resumed;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        setTitle(R.string.str_obfcm_diagnostic);
        listView = getActivity().findViewById(R.id.lv_obfcm_list);
        String[] strings = {};
        initBottomView(strings, R.string.str_read, R.string.btn_report);

        if (null == obfcmBean) {
            obfcmBean = new OBFCMBean();
        } else {
            adapter = new RecordDetailAdapter(activity);
            adapter.records = obfcmBean.getData();
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            // Registers for data stream callbacks only when a bean arrived with the fragment; an
            // empty start does not register.
            controller.setDataStreamListener(this);
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            byte dataStreamType = (byte) 1;
            byte exitType = (byte) 1;
            // Sends command 82 with bytes 0, 0, 1, 1, exits with code 0 and returns true, so the
            // base class never sees the back key.
            controller.sendCommand("82", new byte[]{0, 0, dataStreamType, exitType});
            controller.exitDiagnose(0);
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void rightBottomClickEvent(int indexOfButton, View view) {
        super.rightBottomClickEvent(indexOfButton, view);
        switch (indexOfButton) {
            case 0: {
                byte dataStreamType = (byte) 1;
                byte exitType = (byte) 1;
                controller.sendCommand("82", new byte[]{0, 0, dataStreamType, exitType});
            }
            break;
            case 1: {
                // Index 1 opens a CountrySelectDialog given this fragment. Other indexes get only
                // the base handling.
                CountrySelectDialog countrySelectDialog = new CountrySelectDialog(activity, this);
                countrySelectDialog.show();
            }
            break;
        }
    }

    @Override
    public final void onChoice(OBFCMBean choosedData) {
        // Null choices and choices arriving while paused are dropped. The adapter is created here
        // when onActivityCreated started empty and built none.
        if (null != choosedData && resumed) {
            obfcmBean = choosedData;
            if (null == adapter) {
                adapter = new RecordDetailAdapter(activity);
                listView.setAdapter(adapter);
            }
            RecordDetailAdapter current = adapter;
            current.records = choosedData.getData();
            current.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean hasPrintInfo() {
        return false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = this.getArguments();
        if (null == bundle) {
            // Arguments take priority over getBundle. If both are null the bean stays null, and
            // onActivityCreated then creates an empty one.
            bundle = getBundle();
        }
        Logger2.log("obfcm", "bundle=" + bundle);
        if (null != bundle) {
            obfcmBean = (OBFCMBean) bundle.getSerializable("obfcmBean");
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_obfcm_diagnose, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }
}
