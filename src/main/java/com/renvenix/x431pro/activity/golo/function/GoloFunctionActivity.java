package com.renvenix.x431pro.activity.golo.function;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

/**
 * The function host that the vehicle-software pages run in when they are opened on their own: it shows
 * the vehicle-software page with the extras of its intent (an intent with the action
 * ACTION_SELECT_DATA_SOFT asks for a vehicle software to be chosen and given back as the result), and
 * lets its pages put their views into its title bar.
 */
public class GoloFunctionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            replaceFragment(CarIconFragmentForAll.class.getName(), extras != null ? extras : new Bundle());
        }
    }

    /** Puts the page's view at the left of the title bar, in place of what was there. */
    public void addTitleLeftView(View view) {
        resetTitleLeftMenu(view);
    }

    /** Puts the page's view in the middle of the title bar, in place of what was there. */
    public void addTitleView(View view) {
        resetTitleMiddleMenu(view);
    }
}
