/*
 * Shows a single-fragment screen for upgrade documents, using the launching intent's extras for
 * both the title and the fragment's arguments. onCreate maps "docType" 0 to 3 to fixed title
 * resources and leaves the title unchanged for any other value, including the -1 default. A
 * non-null "title" extra then overrides it, and the fragment is added only on first creation.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.flags.UpgradeFlags;

import app.mine.FriendFragment;

public class UpgradeDocActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (GDApplication.throttle) {
            setTitleLeftVisible(false);
        }
        // Resets the shared static flag every time this screen is created, before any extras are
        // read.
        UpgradeFlags.showUpgradeTip = false;

        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();

            int docType = bundle.getInt("docType", -1);
            if (docType == 0) {
                setTitle(R.string.text_updateinstruction);
            } else if (docType == 1) {
                setTitle(R.string.text_softwareintroduction);
            } else if (docType == 2) {
                setTitle(R.string.text_attentions);
            } else if (docType == 3) {
                setTitle(R.string.car_diagnose_report);
            }

            if (bundle.getString("title") != null) {
                setTitleMiddle(bundle.getString("title"));
            }
        }
        if (GDApplication.lanvoria) {
            hideNewSession();
        }
        // When restoring from saved state the framework brings back the existing fragment, so
        // replacing it again here would rebuild it and discard its restored state.
        if (savedInstanceState == null) {
            replaceFragment(FriendFragment.class.getName(), bundle);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
