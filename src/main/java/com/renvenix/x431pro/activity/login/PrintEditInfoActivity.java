/*
 * Hosts the print-info registration step: it shows a MainHomeFragment under a step bar, with a
 * right menu that goes home. When the info is saved, onPrintInfoSaved passes the incoming extras
 * on to ActivateJointActivity and closes this step.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.account2.RegistStepBar;
import app.setting.MainHomeFragment;
import app.upload2.OnViewActionListener;

public class PrintEditInfoActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regist_print_info);
		setTitle(R.string.regist_print_info);
        if (GDApplication.isNewSessionHidden) {
            hideNewSession();
        }
		rightMenuClickListener = new OnViewActionListener() {
			@Override
			public void onAction(int viewId, View v) {
				PrintEditInfoActivity.this.goHome();
			}
		};
		if (savedInstanceState == null) {
			// Only on first creation; on recreation savedInstanceState is non-null and the
			// fragment is not added again here.
			replaceFragment(MainHomeFragment.class.getName(), null);
		}
		
		LinearLayout stepLayout = findViewById(R.id.layout_regist_step);
		RegistStepBar.buildStepBar(baseActivity, stepLayout, this);
    }

    public void onPrintInfoSaved() {
        Intent intent = new Intent(this, ActivateJointActivity.class);
		intent.putExtras(getIntent().getExtras());
		startActivity(intent);
        // Finishing removes this step from the back stack, so back from activation does not return
        // here.
        finish();
        
    }



}
