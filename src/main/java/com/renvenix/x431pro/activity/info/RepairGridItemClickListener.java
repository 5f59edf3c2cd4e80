/*
 * Routes a tap on the repair info grid to a screen chosen by the id of the menu item at the tapped
 * position in the fragment's list, so the mapping holds whichever items that fragment included.
 * Ids 0 and 4 act only when the login check passes, and id 4 also needs a serial number. Every
 * tap, including one whose id matches no case, is reported to the analytics list tracker at the
 * end.
 */
package com.renvenix.x431pro.activity.info;

import abbi.io.abbisdk.m0_2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.database.DatabaseManager;
import app.common.LoginHelper;
import menu.MenuItem;
import prefs.PreferenceHelper;
import app.cardata.SerialEntry;
import app.techdata.TechDataUtils;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class RepairGridItemClickListener implements AdapterView.OnItemClickListener {
    public final RepairInfoFragment fragment;

    public RepairGridItemClickListener(RepairInfoFragment repairInfoFragment) {
        this.fragment = repairInfoFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Switches on the item's id, not its position, because each build puts a different subset
        // of ids in the list.
        switch (((MenuItem) this.fragment.menuItems.get(position)).id) {
            case 0:
                // The parent of the host activity is cast to MainActivity, so this case relies on
                // the fragment sitting inside that activity.
                if (LoginHelper.requireLogin(this.fragment.mContext, 1)) {
                    ((MainActivity) this.fragment.getActivity().getParent()).openGoloBusiness();
                    break;
                }
                break;
            case 2:
                InfoActivity.start(this.fragment.getActivity());
                break;
            case 3:
                NormalWebActivity.startWebPageCompat(this.fragment.getActivity(), "https://www.youtube.com/user/distributor/playlists", this.fragment.getString(R.string.technical_video));
                break;
            case 4:
                if (LoginHelper.requireLogin(this.fragment.mContext, 1)) {
                    RepairInfoFragment repairInfoFragment = this.fragment;
                    // The stored preference is tried first; its empty-string default makes a
                    // missing key read as empty.
                    String serialNo = PreferenceHelper.getInstance(repairInfoFragment.mContext).getString("serialNo", "");
                    // Fall back to the first selected serial number stored in the database
                    if (TextUtils.isEmpty(serialNo)) {
                        // Loads every stored entry and takes the first with the selected flag; if
                        // none is selected, the number stays empty.
                        List<SerialEntry> entries = DatabaseManager.getInstance(repairInfoFragment.mContext).session.serialNumberDao.loadAll();
                        if (entries != null && !entries.isEmpty()) {
                            for (int i2 = 0; i2 < entries.size(); i2++) {
                                if (entries.get(i2).selected) {
                                    serialNo = entries.get(i2).serialNo;
                                    break;
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(serialNo)) {
                        // The serial number is handed on in a bundle under the key serialNo,
                        // together with the instant help fragment's class name.
                        Bundle bundle = m0_2.bundleOf("serialNo", serialNo);
                        repairInfoFragment.replaceFragment(InstantHelpFragment.class.getName(), bundle);
                        break;
                    } else {
                        // With no serial number from either source, a toast is shown instead of
                        // opening the screen.
                        ToastUtils.show(repairInfoFragment.mContext, R.string.sos_serial_empty);
                        break;
                    }
                }
                break;
            case 5:
                // The tech data id is looked up for this context; the last two arguments are
                // passed as null.
                TechDataUtils.openTechData(this.fragment.getActivity(), AppUtils.getTechDataId(this.fragment.mContext), null, null);
                break;
            case 6:
                InfoHaynesActivity.start(this.fragment.getActivity(), null);
                break;
            case 1:
                NormalWebActivity.startWebPageCompat(this.fragment.getActivity(), "http://www.distributor.example/techinfo", this.fragment.getString(R.string.producto_oficial));
                break;
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
