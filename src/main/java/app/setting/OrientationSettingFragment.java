package app.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import core.ActivityStack;
import prefs.PreferenceHelper;
import app.dialog.DialogHelper;
import app.settings.GeneralSettingFragment2;

/**
 * description: 屏幕方向设置
 */
public class OrientationSettingFragment extends BaseFragment implements View.OnClickListener {
	public RadioButton horizontalButton;
	public RadioButton verticalButton;
	public RadioButton freedomButton;
	public Button applyButton;
	/**
	 * 点击选中的屏幕方向
	 */
	public int selectedOrientation = 2;
	/**
	 * 已经保存的屏幕方向
	 */
	public int savedOrientation = 2;

	@Override
	public final String getFragmentTitle() {
		return getString(R.string.setting_orientation_txt);
	}

	@Override
	public final int getSelectItem() {
		// When the general settings fragment is found by its class-name tag, its selected item is
		// returned; otherwise the fixed value 23 is returned.
		Fragment parent = null;
		if (null != (parent = getFragmentManager().findFragmentByTag(GeneralSettingFragment2.class.getName())) 
				&& parent instanceof BaseFragment) {
			return ((BaseFragment)parent).getSelectItem();
		}
		return 23;
	}
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		horizontalButton = getActivity().findViewById(R.id.btn_setting_horizontal);
		horizontalButton.setOnClickListener(this);
		verticalButton = getActivity().findViewById(R.id.btn_setting_vertical);
		verticalButton.setOnClickListener(this);
		freedomButton = getActivity().findViewById(R.id.btn_setting_freedom);
		freedomButton.setOnClickListener(this);
		applyButton = getActivity().findViewById(R.id.btn_apply);
		applyButton.setOnClickListener(this);
		// Both fields start from the same stored value (default 2), so the apply button begins
		// disabled; a stored value other than 0 or 1 checks the freedom button.
		savedOrientation = selectedOrientation = PreferenceHelper.getInstance(getActivity()).getInt(
"Orientation", 2);
		switch (selectedOrientation) {
		case 1:
			horizontalButton.setChecked(false);
			verticalButton.setChecked(true);
			freedomButton.setChecked(false);
			break;
		case 0:
			horizontalButton.setChecked(true);
			verticalButton.setChecked(false);
			freedomButton.setChecked(false);
			break;
		case 2:
		default:
			horizontalButton.setChecked(false);
			verticalButton.setChecked(false);
			freedomButton.setChecked(true);
			break;
		}
		// The message is handled on the handler's looper after this method returns, and sets the
		// apply button's enabled state.
		handler.obtainMessage(0).sendToTarget();
	}
	
	@Override
	@SensorsDataInstrumented
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setting_horizontal:
			horizontalButton.setChecked(true);
			verticalButton.setChecked(false);
			freedomButton.setChecked(false);
			selectedOrientation = 0;
			// For example, with savedOrientation 2, clicking horizontal sets selectedOrientation
			// to 0, and 0 != 2 enables apply; clicking freedom again makes the values equal and
			// disables it.
			handler.obtainMessage(0).sendToTarget();
			break;
		case R.id.btn_setting_vertical:
			horizontalButton.setChecked(false);
			verticalButton.setChecked(true);
			freedomButton.setChecked(false);
			selectedOrientation = 1;
			handler.obtainMessage(0).sendToTarget();
			break;
		case R.id.btn_setting_freedom:
			horizontalButton.setChecked(false);
			verticalButton.setChecked(false);
			freedomButton.setChecked(true);
			selectedOrientation = 2;
			handler.obtainMessage(0).sendToTarget();
			break;
		case R.id.btn_apply:
			// Applying only opens a confirmation dialog; cancelling saves nothing and leaves the
			// selection as it is.
			new DialogHelper() {
				@Override
				public final void onConfirm() {
					// The context is taken before the activities are finished and is reused
					// afterwards to write the preference and to start the relaunch intent.
					Context context = OrientationSettingFragment.this.getActivity();
					PreferenceHelper.getInstance(context)
					.putInt("Orientation", selectedOrientation);
	                // The new value is written before every activity in the stack is finished and
	                // the app is relaunched.
	                ActivityStack.getInstance().finishAll();
			        try {
			            // Waits 1.5 seconds on the calling thread before relaunching; an
			            // interruption is only logged, and the relaunch still proceeds.
			            Thread.sleep(1500);
			        } catch (InterruptedException e) {
			            e.printStackTrace();
			        }
			        // 重新启动程序
			        PackageManager packageManager = context.getApplicationContext().getPackageManager();
			        Intent intent2 = packageManager.getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
			        // CLEAR_TOP makes the launch activity replace any activities above it in its
			        // task when it is started.
			        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        context.startActivity(intent2);
				}
				@Override
				public final void onCancel() {
				}
			}.showSimpleDialog(getActivity(), R.string.dialog_title_default, R.string.setting_restart_orientation, false);
			break;
		default:
			break;
		}
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting_orientation_set, container, false);
	}

	/**
	 * The handler is built without an explicit Looper, so it uses the looper of the thread that
	 * creates the fragment; only what 0 is handled here, and other messages go to the default
	 * handling.
	 */
	public final Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				applyButton.setEnabled(selectedOrientation != savedOrientation);
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		};
	};

}
