/*
 * Entry point for the repair information section. openRepairInfo uses product and build flags to
 * choose between this activity, a repair-info web page and InfoActivity. onCreate applies the ADAS
 * theme, sets the "isRepairInfo" preference (cleared again in onDestroy) and places a start screen
 * chosen by a second flag chain. Back presses go first to the KeyHandler delivered through
 * onResult, then to the listener from setKeyListener, then to the fragment back stack, and finally
 * to flag-dependent navigation.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.callback.ResultCallback;
import app.common.KeyListenerHost;
import app.common.KeyListenerHost.OnKeyDownListener;
import app.util5.NetworkUtils;
import app.common.ThemeUtils;
import app.common.toast.ToastUtils;
import app.diagnose.report.KeyHandler;
import app.diagnose4.DiagnoseController;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;

import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.UrlUtils;

public class RepairInfoActivity extends BaseActivity implements
		ResultCallback, KeyListenerHost {

	public static void openRepairInfo(Activity activity) {
		// Does nothing for null, or for an activity that is neither a MainActivity nor a
		// BaseActivity.
		if (activity==null||!(activity instanceof MainActivity)&&!(activity instanceof BaseActivity))
			return;
		// && binds tighter than ||, so isRepairInfoDisabled blocks only the first three checks.
		// The info-menu product, series, enabled-and-supported and item-list checks open this
		// activity regardless of it.
		if ((AppUtils.isInfoMenuBuild() && AppUtils.isInfoMenuDevice(activity)
				|| AppUtils.isInfoGridProduct(activity)
				|| AppUtils.isRepairInfoProduct(activity))
				&& !AppUtils.isRepairInfoDisabled(activity)
				|| AppUtils.isInfoMenuProduct(activity)
				|| AppUtils.isInfoMenuSeries(activity)
				|| (GDApplication.infoMenuEnabled && AppUtils.isInfoMenuSupported())
				|| AppUtils.isItemListProduct(activity)
				) {
			AppUtils.openActivity(activity,
					com.renvenix.x431pro.activity.info.RepairInfoActivity.class,
					null);
		} else if(AppUtils.isWebRepairInfo()){
			// Without a network, only a toast is shown and nothing opens.
			if(NetworkUtils.isNetworkAvailable(activity))
				UrlUtils.openUrlInTab(activity,AppUtils.getRepairInfoUrl(activity));
			else
				ToastUtils.show(activity,R.string.network);
		}else {
			InfoActivity.start(activity);
		}
	}

	public OnKeyDownListener keyListener = null;
	public KeyHandler menuHandler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (GDApplication.adas1) {
			// 初始化标题栏样式
			if (DiagnoseController.getInstance()
					.isDiagType("LEARN_DIAG")) {
				getParent().setTheme(R.style.LaunchTheme_DarkGray);
				setHeadBackground(R.drawable.simulation_title_bg);
			} else {
				ThemeUtils.saveTheme(getParent(), 4);
				ThemeUtils.applyTheme(getParent());
				setHeadBackground(R.drawable.title_bar_bg);
			}
		}
		setContentView(R.layout.activity_repair_info);
		PreferenceHelper.getInstance(baseActivity).putBoolean(
				"isRepairInfo", true);
		// On recreation, returns before placing the start screen again; the layout and preference
		// above still apply.
		if (savedInstanceState != null)
			return;
		// The first matching branch wins, so eurodiagV3 overrides every other flag. When no branch
		// matches and the product is not an item-list product, nothing is placed.
		Class<?> startClass;
		if (GDApplication.eurodiagV3) {
			startClass = HomeLayoutFragment.class;
		} else if(GDApplication.esProject){
			startClass = TechSupportFragment.class;
		} else if (AppUtils.isInfoGridProduct(baseActivity)) {
			startClass=InfoGridFragment.class;
		}else if (AppUtils.isRepairInfoProduct(baseActivity)) {
			startClass = RepairInfoFragment.class;
		} else if ((AppUtils.isInfoMenuBuild() && AppUtils.isInfoMenuDevice(baseActivity))|| AppUtils.isInfoMenuProduct(baseActivity)
				|| AppUtils.isInfoMenuSeries(baseActivity)
				|| (GDApplication.infoMenuEnabled && AppUtils.isInfoMenuSupported())
				) {
			startClass = InfoMenuActivity.class;
		} 
		else if (AppUtils.isRedTheme(baseActivity)){
			startClass = InfoGridFragment.class;
		}else {
			if(AppUtils.isItemListProduct(baseActivity)){
				startClass = ItemListFragment.class;
			}else{
				return;
			}
		}
		replaceFragment(startClass.getName(), null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A handler or listener that returns true consumes the key before any back handling.
		if (menuHandler != null && menuHandler.onKeyDown(keyCode, event))
			return true;
		if (keyListener != null && keyListener.onKeyDown(keyCode, event))
			return true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Pops one fragment at a time before leaving the section.
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getSupportFragmentManager().popBackStack();
                return true;
            } else {
				if (getParent() != null && !GDApplication.adas1) {
					// For these two builds, the parent switches to the personal activity and the
					// other back routes are skipped.
					if(GDApplication.httM || GDApplication.x431Unicom) {
						if(getParent() != null) {
							((MainActivity) getParent()).switchToActivity(GDApplication.httpersonalClassName);
							return true;
						}
					}
					// Red-theme builds open OtherActivityForRed; all others ask MainActivity to
					// return home.
					if(AppUtils.isRedTheme(baseActivity)){
						Bundle bundle = new Bundle();
						Intent intentForRed = new Intent();
						intentForRed.putExtras(bundle);
						intentForRed.setClass(this, OtherActivityForRed.class);
						startActivity(intentForRed);
					}else{
						((MainActivity) getParent()).backToHome();
					}
				} else {
					// Reached when there is no parent activity or when adas1 is set.
					if (GDApplication.adas1) {
						AppUtils.openActivity(this, CarIconActivity.class, null);
					} else {
						finish();
					}
				}
			}
			// Every back-key path returns true, whether or not any navigation happened.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PreferenceHelper.getInstance(baseActivity).putBoolean(
				"isRepairInfo", false);
	}

	@Override
	public void setKeyListener(OnKeyDownListener listener) {
		keyListener = listener;
	}

	@Override
	public void onResult(KeyHandler result) {
		menuHandler = result;
	}

	@Override
	public void onCancel() {
		// Dropping the handler sends later keys on to the listener and the default handling.
		if (menuHandler != null) {
			menuHandler = null;
		}
	}
}
