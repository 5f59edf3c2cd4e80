/*
 * Hosts ReportMergeFragment, passing it the serializable reportList extra from the launching
 * Intent and the flag "ReportMerge". The activity also reports itself as an ADAS activity.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import java.io.Serializable;

import app.diagnose.ui2.ReportMergeFragment;
import com.renvenix.x431.R;

public class ReportMergeActivity extends BaseActivity {
    public static final int NONE_FLAG = 0;
    @Override
    public final boolean isAdasActivity() {
        return true;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Adding the fragment only when there is no saved state keeps a recreated activity from
        // stacking a second copy on the restored one.
        if (savedInstanceState == null) {
            Serializable list = getIntent().getSerializableExtra("reportList");
            String className = ReportMergeFragment.class.getName();
            Bundle bundle = new Bundle();
            bundle.putSerializable("reportList", list);
            bundle.putString("Flag", "ReportMerge");
            replaceFragment(className, bundle);

        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops one fragment back stack entry, so pages opened inside the merge screen
        // close before the activity does. With an empty stack the key falls through to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                this.getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
