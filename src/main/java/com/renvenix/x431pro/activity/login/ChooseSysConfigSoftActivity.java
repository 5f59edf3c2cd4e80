/*
 * Hosts SoftChooseFragment and passes it all intent extras. It reads the device serial number and
 * the allowed-software result from the intent. It also offers the list of software entries the
 * user has checked.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.data.model.DiagSoftVersion;
import app.data.model.DiagSoftVersionResult;

import login.view.SoftChooseFragment;

import java.util.ArrayList;
import java.util.List;

public class ChooseSysConfigSoftActivity extends BaseActivity {
    public String serialNo;
    public DiagSoftVersionResult softConfig;

    /**
     * Keeps the entries whose check status is 1 and returns them in a new list, so changing that
     * list leaves softConfig alone. softConfig must already be set, which happens only in onCreate
     * on a fresh start.
     */
    public final List<DiagSoftVersion> getCheckedSoftVersionList() {
        List<DiagSoftVersion> checkedVersionList = new ArrayList<>();
        List<DiagSoftVersion> softDiagSoftVersionList = softConfig.getDiagSoftVersionDetailLanDTOList();
        for (DiagSoftVersion softVersion : softDiagSoftVersionList) {
            if (softVersion.getCheckStatus() == 1) {
                checkedVersionList.add(softVersion);
            }
        }
        return checkedVersionList;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // On recreation with saved state the fragment is not replaced and no intent fields are
        // read, so softConfig stays null in that case.
        if (savedInstanceState == null) {
            if (getIntent() != null) {
                softConfig = (DiagSoftVersionResult) getIntent().getSerializableExtra("ConfAllowSoftResponse");
                serialNo = getIntent().getStringExtra("serialNo");
            }
            replaceFragment(SoftChooseFragment.class.getName(), getIntent().getExtras());
        }
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Back first pops a fragment back-stack entry if there is one; with an empty stack the
            // default handling runs.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
