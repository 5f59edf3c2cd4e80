/*
 * Shows one diagnostic log's details by passing the launching intent's extras to
 * DiagLogDetailFragment, with the middle of the title hidden. When GDApplication.isMacto is set,
 * it hides the new-session control and clears the static MainActivity.newSessionEnabled flag
 * shared with MainActivity.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import app.setting.DiagLogDetailFragment;

public class DiagLogHistoryDetailActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleMiddleVisibility(android.view.View.GONE);
        setContentView(R.layout.layout_common_fragment);
        if( GDApplication.isMacto ){
            hideNewSession();
            MainActivity.newSessionEnabled = false;
        }
        if (savedInstanceState == null) {
            String name = DiagLogDetailFragment.class.getName();
            // getExtras() returns null when the intent carries no extras; whatever it returns is
            // handed on as the fragment's arguments.
            replaceFragment(name, getIntent().getExtras());
        }
    }

    @Override
    public final void onDestroy() {
    	super.onDestroy();
    }



    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity, skipping any fragment back stack; other keys and
        // actions go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
           finish();
           return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
