/*
 * Entry screen for local diagnosis that picks the fragment to show from the first recognised key
 * in the intent extras, tested in a fixed order, and passes that key on in a Bundle. Two flags
 * record whether the new-energy or battery-pack flow was entered; at top level the back key uses
 * them to send those flows to the tools screen instead of the normal exit. Activity results go to
 * a registered ActivityResultHandler when one is set. On destroy the shared SoundPool is released
 * and the SoundPlayer singleton cleared.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import app.common.ThemeUtils;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ExitNavigator;
import app.diagnose.ui2.CarIconFragment;
import app.diagnose.ui2.DiagnoseFragment;
import app.diagnose.ui2.CarResetFragment;
import app.diagnose.ui.DiagnoseMenuFragment;
import app.keyboard.VinInputFragment;
import app.diagnose.ui2.LearnModeFragment;
import app.diagnose.ui2.ResetFragment;
import app.evralix.EvraLixManager;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.SoundPlayer;
import app.util5.UrlUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;

import java.util.HashMap;

import event.EventBus;
import event.FileSelectedEvent;
import logging.Logger2;
import prefs.PreferenceHelper;
import host.ActivityHost;
import host.ActivityResultHandler;

public class CarIconActivity extends BaseActivity implements ActivityHost{
	/**
	 * Set from outside; onKeyDown casts it to CarIconFragmentForPublicMenu.BackCallback, so any
	 * value assigned must be of that type or the back key throws.
	 */
	public Callback callback;
	public ActivityResultHandler currentTask = null;
	
	public interface Callback {
	}
	
	/*
	 * 新能源诊断类型，用来判断是在诊断页面还是新能源的其他页面
	 * */
	public boolean newEnergyMode=false;
	/*
	 * 电池包诊断，用来判断是在电池包诊断页面还是其他新能源诊断页面
	 * */
	public boolean batteryPackMode=false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		{
			// With adas1 on, the LEARN_DIAG type gets the dark gray theme and simulation title
			// bar, and every other type saves and applies theme 4 with the normal title bar.
			if (GDApplication.adas1) {
				int skin;
				if (DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
					getParent().setTheme(R.style.LaunchTheme_DarkGray);
					skin = R.drawable.simulation_title_bg;
				} else {
					ThemeUtils.saveTheme(getParent(), 4);
					ThemeUtils.applyTheme(getParent());
					skin = R.drawable.title_bar_bg;
				}
				this.setHeadBackground(skin);
			}
		}
		// When throttle is set the title resource id passed is 0.
		setTitleAndLayout(GDApplication.throttle? 0:R.string.personal_infomation_local_diagnose , R.layout.layout_common_fragment);
		if (savedInstanceState == null) {
			String className;
			Bundle bundle = new Bundle();
			//默认进来  所有模式都是false
			newEnergyMode=false;
			batteryPackMode=false;
			// Keys are tested in this order and the first present one wins; extras holding both
			// "bms" and "hdpro" open DiagnoseFragment with only "bms" copied into the bundle.
			if (getIntent().getExtras() != null && 
					getIntent().getExtras().getString("learn") != null) {
				bundle.putString("learn", "learn");
				// The learn branch replaces the fragment itself, clears the stored secondary
				// homepage code and returns before the shared replaceFragment at the end.
				replaceFragment(LearnModeFragment.class.getName(), bundle);
				//清空学习模式下的二级菜单分类code
				PreferenceHelper.getInstance(baseActivity).put("secondary_homepage", "");
				return;
			} else if (getIntent().getExtras() != null &&
					getIntent().getExtras().getString("guard_theft") != null) {
				className = CarIconFragmentForAll.class.getName();
				bundle.putString("guard_theft", getIntent().getExtras().getString("guard_theft"));
			} else if (getIntent().getExtras() != null &&
					getIntent().getExtras().getString("bms") != null) {
				className = DiagnoseFragment.class.getName();
				bundle.putString("bms", getIntent().getExtras().getString("bms"));
				//电池包诊断 ：true
				batteryPackMode=true;
			}else if (getIntent().getExtras() != null &&
					getIntent().getExtras().getString("resetVehicle") != null) {
				className = CarResetFragment.class.getName();
				bundle.putString("resetVehicle", getIntent().getExtras().getString("resetVehicle"));
			} else if (getIntent().getExtras() != null && getIntent().getExtras().getString("hdreset") != null) {
				className = ResetFragment.class.getName();
				bundle.putString("hdreset", getIntent().getExtras().getString("hdreset"));
			} else if (getIntent().getExtras() != null && getIntent().getExtras().getString("hdpro") != null) {
				className = DiagnoseMenuFragment.class.getName();
				bundle.putString("hdpro", getIntent().getExtras().getString("hdpro"));
			}else if(getIntent().getExtras() != null && getIntent().getExtras().getString("publicmenu") != null){
				// The public menu branch forwards the whole extras bundle and returns early;
				// functionCode "batteryPack_diag" sets batteryPackMode and "ev_local_diag" sets
				// newEnergyMode, otherwise both flags stay false.
				replaceFragment(CarIconFragmentForPublicMenu.class.getName(), getIntent().getExtras());
				if("batteryPack_diag".equals(getIntent().getExtras().getString("functionCode"))){
					//电池包诊断 ：true
					batteryPackMode=true;
					return;
				}
				//新能源诊断
				if("ev_local_diag".equals(getIntent().getExtras().getString("functionCode"))){
					newEnergyMode=true;
				}
				return;
			}else if (getIntent().getExtras() != null && getIntent().getExtras().getString("hdjson") != null) {
				className = CarIconFragment.class.getName();
				bundle.putString("hdjson", getIntent().getExtras().getString("hdjson"));
			} else if (getIntent().getExtras() != null &&
					getIntent().getExtras().getString("newEnergy") != null) {
				className = CarIconFragmentForAll.class.getName();
				bundle.putString("newEnergy", getIntent().getExtras().getString("newEnergy"));
				//新能源诊断 ：true
				newEnergyMode=true;
			} else if (getIntent().getExtras() != null &&
					getIntent().getExtras().getString("msvin") != null) {
				className = VinInputFragment.class.getName();
				bundle.putString("msvin", getIntent().getExtras().getString("msvin"));
			}else {
				// Reached when none of the keys above is present; package_area_id and open_store
				// are copied along only when they exist.
				bundle.putString("TRADITION_DIAG", DiagnoseController.defaultFragmentName);
				if (getIntent().getExtras() != null &&
						getIntent().getExtras().getString("package_area_id") != null){
					bundle.putString("package_area_id", getIntent().getExtras().getString("package_area_id"));
				}
				if (getIntent().getExtras() != null &&
						getIntent().getExtras().getString("open_store") != null){
					bundle.putString("open_store", getIntent().getExtras().getString("open_store"));
				}

				// HD Pro builds in home mode "1" start on the menu fragment with hdpro_type "1";
				// all other cases use CarIconFragmentForAll.
				if (GDApplication.hdProProject && UrlUtils.getHomeMode(this).equals("1")) {
					className = DiagnoseMenuFragment.class.getName();
					bundle.putString("hdpro_type", "1");
				} else {
					className = CarIconFragmentForAll.class.getName();
				}
			}
			replaceFragment(className, bundle);
		}
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// While keys are locked every key is consumed unhandled, including back.
		if (MainActivity.isKeyLocked) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The top-level work below runs only when the framework FragmentManager back stack is
			// empty.
			if (getFragmentManager().getBackStackEntryCount() == 0) {
				// In mr adaptation with diag type 12, control is handed to launchMrActivity and
				// the app returns home 500 ms later through a Handler; the key is consumed.
				if (GDApplication.mrAdaptation && EvraLixManager.getInstance(baseActivity).isDiagType12()) {
					EvraLixManager.getInstance(baseActivity).launchMrActivity(3);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							AppUtils.backToHome(CarIconActivity.this);
						}
					} , 500);
					return true;
				}
				//租户二期开关
				if ((newEnergyMode || batteryPackMode) && GDApplication.tenantSwitchTwo){
					// Both tenant checks send a new-energy or battery-pack flow to the tools
					// screen with type "0" and consume the key; the second applies even when
					// tenantSwitchTwo is off.
					Intent intent = new Intent();
					intent.putExtra("type", "0");
					AppUtils.startActivity(CarIconActivity.this, ToolsActivity.class, intent);
					return true;
				}
				//租户已关，忽略开关，最后都跳转到工具箱
				if ((newEnergyMode || batteryPackMode) && AppUtils.isTenantDisabled(baseActivity)){
					Intent intent = new Intent();
					intent.putExtra("type", "0");
					AppUtils.startActivity(CarIconActivity.this, ToolsActivity.class, intent);
					return true;
				}
				Logger2.logInfo("kjm", "CariconActivity onKeyDown enter.");
				View cachedView = NetworkUtils.cachedView;
				// Leaving the top level clears the simulation flag, posts a fixed event code and,
				// with adas1 on, restores theme 4; handling then continues to the callback check.
				PreferenceHelper.getInstance(this).putBoolean("IS_IN_SIMULATION", false);
				EventBus.get(FileSelectedEvent.class).post(629137);
				if (GDApplication.adas1) {
					// set tab background
					ThemeUtils.saveTheme(getParent(), 4);
					ThemeUtils.applyTheme(getParent());
					this.setHeadBackground(R.drawable.title_bar_bg);
				}
			}
			// This check runs for every back key-down, not only at top level; with a callback set
			// the key is always consumed, and the activity exits only when the public menu
			// fragment does not handle back.
			if (callback != null) {
				CarIconFragmentForPublicMenu.BackCallback backCallback = (CarIconFragmentForPublicMenu.BackCallback) callback;
				Logger2.logMessage("\u56de\u8c03\u5f0f \u6309\u94ae\u8fd4\u56de");
				// Leave diagnosis unless the public menu fragment handles the back key itself
				if (!CarIconFragmentForPublicMenu.handleBackKey(backCallback.fragment)) {
					ExitNavigator.exitActivity(this, ExitNavigator.exitMode);
				}
				return true;
			}
		}
		// Reached for other keys, key-up events, and back presses with no callback set.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Same theme choice as in onCreate, but keyed on DiagnoseConstants.isStudyDiag rather than
		// the diagnosis type.
		if (GDApplication.adas1) {
			int skin;
			if (DiagnoseConstants.isStudyDiag) {
				getParent().setTheme(R.style.LaunchTheme_DarkGray);
				skin = R.drawable.simulation_title_bg;
			} else {
				ThemeUtils.saveTheme(getParent(), 4);
				ThemeUtils.applyTheme(getParent());
				skin = R.drawable.title_bar_bg;
			}
			this.setHeadBackground(skin);
		}
	}

	/**
	 * Release does nothing here, so a handler stays registered until setActivityResultHandler
	 * replaces it.
	 */
	@Override
	public final void releaseActivityResultHandler(long taskId) {
		
		
	}

	@Override
	public final void setActivityResultHandler(ActivityResultHandler task) {
		currentTask = task;
		
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A registered handler takes every result; the base class sees results only when none is
		// set.
		if (currentTask != null) {
			currentTask.onHostActivityResult(requestCode, resultCode, data);
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The shared SoundPlayer is torn down: the pool is released, both id maps are cleared and
		// the static instance is set to null.
		SoundPlayer soundPlayer = SoundPlayer.getInstance();
		SoundPool soundPool = soundPlayer.soundPool;
		if (soundPool != null) {
			soundPool.release();
		}
		HashMap soundMap = soundPlayer.soundIds;
		if (soundMap != null) {
			soundMap.clear();
		}
		HashMap resourceMap = soundPlayer.streamIds;
		if (resourceMap != null) {
			resourceMap.clear();
		}
		SoundPlayer.instance = null;
	}
}
