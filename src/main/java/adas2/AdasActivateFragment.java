/*
 * Lets the user activate ADAS with a serial number and a 24-character code. onActivityCreated
 * finds the views and builds an AdasActivationManager whose callback is activationCallback. It
 * also fills selectedItems from the stored serial entries. Edits to the code field toggle the
 * activate button through ActivationCodeWatcher. The button, after login and network checks, and
 * the keyboard's Done both call submitActivation, which shows a loading dialog and sends request
 * 600019. activationCallback then shows toasts, asks for ADAS data after a pass, and finishes the
 * activity on 600020 or 600038.
 */
package adas2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.cardata.SerialEntry;
import app.database.DatabaseManager;
import app.dialog.LoadingDialog;
import app.util5.AdasActivationManager;
import app.util5.NetworkUtils;
import analytics.AnalyticsHelper;
import device.DeviceUtils;
import logging.Logger2;
import prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class AdasActivateFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Copy of the code field's text, refreshed by isCodeValid, the watcher and submitActivation.
	 */
	public String verifyCode;
	public TextView serialNoView;	
	public EditText verifyCodeEdit;
	public PreferenceHelper settings;
	/**
	 * The serial captured at submit time; onPassed reuses it to request ADAS data.
	 */
	public String serialNo;
    public Button activateButton;
    public static final int ZERO = 0;
    
    // serial numbers of the selected entries
    public final ArrayList<String> selectedItems = new ArrayList<String>();
   
    /**
     * Needs onActivityCreated to have run first, because it reads the views and the adasActivator
     * set there. Both values are read from the views at call time and placed on adasActivator
     * before sendRequest. The result comes back through activationCallback.
     */
    public final void submitActivation() {
        this.serialNo = serialNoView.getText().toString();
        this.verifyCode = verifyCodeEdit.getText().toString();
        LoadingDialog.showLoading(mContext);
        this.adasActivator.serialNo = serialNo;
        this.adasActivator.cardPassword = verifyCode;
    	this.adasActivator.sendRequest(600019);
        AnalyticsHelper.trackEvent("ActiveADASClick");
    }
    
    public AdasActivationManager.AdasCallback activationCallback = new AdasActivationManager.AdasCallback() {

		@Override
		public final void onPassed(int funcId) {
			if (funcId == 600019) {
				ToastUtils.show(mContext, R.string.adas_activation_success);
				
				// The loading dialog stays open on this branch. The 600020 and 600038 branches
				// dismiss it and finish the activity.
				adasActivator
						.requestAdasData(serialNo,
								AdasActivationManager.adasType);
			}
			else if (funcId == 600020) {
				LoadingDialog.dismissCurrent(mContext);
				getActivity().finish();
			}
			else if (funcId == 600038) {
				LoadingDialog.dismissCurrent(mContext);
				getActivity().finish();
			}
		}

		@Override
		public final void onRejected(int funcId, int resultCode) {
			// The dialog is dismissed on every rejection, but a toast follows only for 600019.
			LoadingDialog.dismissCurrent(mContext);
			if (funcId == 600019) {
				// resultCode -1 maps to mine_adas_bind_failure_sign_err, and each of 600 to 607
				// maps to its own message. Any other code keeps the generic error; for example,
				// 608 shows adas_activation_error.
				int resId = R.string.adas_activation_error;
				
				if(resultCode == -1){
					resId = R.string.mine_adas_bind_failure_sign_err;
				}else{
					switch (resultCode) {
					case 600:
						resId = R.string.adas_activation_error600;
						break;
					case 601:
						resId = R.string.adas_activation_error601;
						break;
					case 602:
						resId = R.string.adas_activation_error602;
						break;
					case 603:
						resId = R.string.adas_activation_error603;
						break;
					case 604:
						resId = R.string.adas_activation_error604;
						break;
					case 605:
						resId = R.string.adas_activation_error605;
						break;
					case 606:
						resId = R.string.adas_activation_error606;
						break;
					case 607:
						resId = R.string.adas_activation_error607;
						break;
					}
				}
				ToastUtils.show(mContext, resId);
			}

		}
	};
	    	    
	public AdasActivationManager adasActivator;		
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.adas_register);

		adasActivator = new AdasActivationManager(mContext);
		adasActivator.callback = activationCallback;
		
		resetTitleRightMenu( new int[] { R.drawable.select_right_top_btn_home });
		settings = PreferenceHelper.getInstance(mContext);
		
        DatabaseManager databaseManager = DatabaseManager.getInstance(mContext);        	
 		List<SerialEntry> serialList = databaseManager.session.serialNumberDao.loadAll();
		// The list is cleared before filling so that a repeat call does not duplicate entries.
		// Only entries whose selected flag is set contribute their serial.
		selectedItems.clear();
		for (SerialEntry serialEntry : serialList) {
			if (serialEntry.selected)
				selectedItems.add(serialEntry.serialNo);
		}		
		// Views are looked up on the activity, not on this fragment's own view.
		serialNoView = (TextView)getActivity().findViewById(R.id.tv_serialno);
		verifyCodeEdit = (EditText)getActivity().findViewById(R.id.edit_verifycode);
		
		// A non-empty saved serial pre-fills the serial view; otherwise the view keeps the
		// layout's text.
		String lastSerialNo =  settings.getString("serialNo");

		if (!TextUtils.isEmpty(lastSerialNo)) {
			serialNoView.setText(lastSerialNo);
		}
		
		// activateButton must be assigned before the watcher is added, because the watcher uses it
		// on every edit.
		activateButton = (Button)getActivity().findViewById(R.id.btn_activate);
		activateButton.setEnabled(isCodeValid());
		activateButton.setOnClickListener(this);
		verifyCodeEdit.setOnEditorActionListener(new ActivateEditorActionListener(this));
		verifyCodeEdit.addTextChangedListener(new ActivationCodeWatcher(this));
	}
	
    // an activation code is exactly 24 characters long
    public final boolean isCodeValid() {
    	// Also overwrites verifyCode. For example, 23 characters gives false and 24 gives true,
    	// whatever the characters are.
    	this.verifyCode = verifyCodeEdit.getText().toString();
    	return this.verifyCode.length() == 24;
    }
    
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView =
        		inflater.inflate( R.layout.mine_adas_connector_activate, container, false);
        return contentView;
    }
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
	}
	
	@Override
	@SensorsDataInstrumented
	public final void onClick(View v) {
		// Every path, including the early returns, reports the click to the analytics helper
		// before leaving.
		if(v.getId() == R.id.btn_activate) {
			Context context = mContext;
			if (!LoginHelper.isLoggedIn(context)) {
				// must be logged in
				ToastUtils.show(mContext,  R.string.login_tip);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;

			}
			// Network is checked only after login succeeds, so a logged-out user sees only the
			// login tip.
			if(!NetworkUtils.isNetworkAvailable(mContext)) {
				ToastUtils.show(mContext,  R.string.network);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

				submitActivation();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
    
	@Override
	public void onResume() {
		super.onResume();

	}
	
	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger2.log("AdasActivate", "onConfigurationChanged enter.");
		// In dual-pane mode the title is left as it is.
		if (!DeviceUtils.isDualPane(mContext)) {
			setTitle(R.string.adas_register);
		}
	}
	
}
