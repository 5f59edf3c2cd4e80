/*
 * Screen that hosts the function menu fragment in the common layout, passing the launching
 * intent's extras to the fragment as its arguments.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431pro.activity.BaseActivity;

import app.diagnose.ui2.FunctionMenuFragment;

public class PublicHomeMenuActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(com.launch.core.R.string.home_tool_text, com.renvenix.x431.R.layout.layout_common_fragment);
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }

        // Without extras no fragment is added. The check is on the extras rather than on saved
        // state, so the fragment is replaced again after recreation.
        if (null != bundle) {
            replaceFragment(FunctionMenuFragment.class.getName(), bundle);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
