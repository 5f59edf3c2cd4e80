/*
 * Picks the help content from the intent action on first creation. Four known actions each open
 * their own page, and any other non-empty action opens the help home fragment. An empty or missing
 * action leaves the container empty. Back presses are offered to a registered listener first, then
 * pop the fragment back stack or finish the activity.
 */
package com.renvenix.x431pro.activity.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;

import app.common.KeyListenerHost;

import helppages.HelpHomeFragment;
import helppages.NormalAnswerFragment;

import app.mine.ChooseModeFragment;

import training.HomeVideoFragment;

/**
 * @desc 帮助界面的Acitivty，通过不同的数据显示不同的帮助界面。
 *
 */
public class HelpModelActivity extends BaseActivity implements KeyListenerHost{
	public KeyListenerHost.OnKeyDownListener keyListener = null;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		final String action = getIntent().getAction();
		if (savedInstanceState == null && !TextUtils.isEmpty(action)) {
			if (action.equals("OPERATION_SKILL")) {
				// Starts InfoActivity without finishing this one and without adding any fragment
				// here.
				InfoActivity.start(this);
				return;
			} else if (action.equals("NORMAL_ANSWER")) {
				replaceFragment(NormalAnswerFragment.class.getName(), null);
				return;
			} else if (action.equals("REPORT")) {
				Bundle bundle = new Bundle();
				// Example: the action "REPORT" shows ChooseModeFragment with isShowTitle set to
				// true; the other actions pass no arguments.
				bundle.putBoolean("isShowTitle", true);
				replaceFragment(ChooseModeFragment.class.getName(), bundle);
				return;
			} else if (action.equals("OPERATION_VIDEO")) {
				replaceFragment(HomeVideoFragment.class.getName(), null);
				return;
			}

			replaceFragment(HelpHomeFragment.class.getName(), null);
		}
	}
	
	@Override
	public final void setKeyListener(OnKeyDownListener listener) {
		keyListener = listener;
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyListener != null) {
			if (keyListener.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		
		// Every back key-down that reaches this check is consumed: it pops one back-stack entry if
		// there is any, otherwise it finishes the activity.
		if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)){
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
    		getSupportFragmentManager().popBackStack();
            return true;
            } else {
    			finish();
    			return true;
    		}
	    }
		return super.onKeyDown(keyCode, event);
	}
}
