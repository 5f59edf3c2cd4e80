/*
 * Generic host that shows a fragment chosen by class name from the intent extras, falling back to
 * ReportDetailFragment and the mine_tv_diagnosis_report title. The whole extras Bundle becomes the
 * fragment's arguments. Key presses go first to the fragment in layout_fragment_contanier when it
 * implements KeyHandler.
 */
package com.renvenix.x431pro.activity.wallet;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.diagnose.report.KeyHandler;
import app.mine.ReportDetailFragment;
import com.renvenix.x431pro.activity.BaseActivity;

public class WebReportActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.renvenix.x431.R.layout.layout_common_fragment);
        Bundle extras = getIntent().getExtras();
        String name = ReportDetailFragment.class.getName();
        String string = getString(com.renvenix.x431.R.string.mine_tv_diagnosis_report);
        // "fragmentName" and "title" each replace their default only when the key is present, so
        // either can be given alone.
        if (extras != null) {
            if (extras.containsKey("fragmentName")) {
                name = extras.getString("fragmentName");
            }
            if (extras.containsKey("title")) {
                string = extras.getString("title");
            }
        }
        setTitleMiddle(string);
        if (bundle == null) {
            // The extras, which may be null, are passed unchanged as the fragment's arguments.
            replaceFragment(name, extras);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        Fragment findFragmentById = this.fragmentManager.findFragmentById(com.renvenix.x431.R.id.layout_fragment_contanier);
        // The key is consumed only when the current fragment is a KeyHandler and its onKeyDown
        // returns true; otherwise, including when no fragment is present, BaseActivity handles it.
        return findFragmentById == null || !(findFragmentById instanceof KeyHandler) || !((KeyHandler) findFragmentById).onKeyDown(keyCode, keyEvent) ? super.onKeyDown(keyCode, keyEvent) : true;
    }

    @Override // com.renvenix.x431pro.activity.BaseActivity
    public final boolean isAdasActivity() {
        return true;
    }
}
