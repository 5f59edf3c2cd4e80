/*
 * Shows motor library card state for a serial number in one of two modes, chosen by the
 * "isActiveLogic" argument. In activation mode the user enters a 24-digit card code, which is sent
 * through MotorActivationHelper.requestCardInfo with flag "1". In records mode the fragment
 * requests the card list with flag "0", and VehicleRecordCallback rebuilds the table with
 * createHeaderRow and createDataRow. onAttach reads the arguments, onCreateFragmentView binds the
 * views, and onActivityCreated resolves colors, paddings and the serial before it attaches
 * listeners and starts the request.
 */
package app.motor;

import abbi.io.abbisdk.i0_2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.help2.EmailSupportFragment;
import app.settings.SubscriptionFragment;
import app.util5.AppUtils;
import app.util5.DialogManager;

import prefs.PreferenceHelper;
import device.DeviceUtils;

public class MotorActiveFragment extends BaseFragment implements OnClickListener {
	/**
	 * Set from the arguments in onAttach; it decides which section is visible and which listeners
	 * are attached.
	 */
	public boolean activeLogic = false;
	/**
	 * When true, the activation buttons add the activation screen as a fragment in place, and
	 * onResume leaves the top-left menu alone.
	 */
	public boolean fromHomePage;//是否从主页入口进入
	/**
	 * Filled by VehicleRecordCallback; it starts with a header and a placeholder row of "--".
	 */
	public LinearLayout recordsContainer;
	public Button refreshButton;
	public Button activeButton;
	public Button activeVehicleButton;
	public Button activeHdButton;
	public TextView emailView;
	public String serialNumber;
	/**
	 * Resolved from theme attributes in onActivityCreated. buttonBackground and itemBackground
	 * hold resource ids rather than colors, and they stay 0 until then.
	 */
	public int mainTextColor,itemTextColor, buttonBackground,  itemBackground;
	public ClearEditText codeInput;
	public int rowPadding, headerPadding;
	public DialogManager dialogHelper;
	/**
	 * Every row shares headerLayoutParams and every cell shares rowLayoutParams. The cells use
	 * width 0 with weight 1, so the three columns split each row evenly.
	 */
	public final LayoutParams headerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
			LayoutParams.WRAP_CONTENT);
	public final LayoutParams rowLayoutParams = new LayoutParams(0,
			LayoutParams.MATCH_PARENT, 1.0f);
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_motor_active_view, container, false);
		// Exactly one of the activation section and the records section is visible.
		view.findViewById(R.id.view_active).setVisibility(activeLogic ?View.VISIBLE :View.GONE);
		view.findViewById(R.id.view_vehicle_records).setVisibility(activeLogic ? View.GONE:View.VISIBLE);
		codeInput = view.findViewById(R.id.edit_active_code);
		view.findViewById(R.id.view_root).setBackgroundResource(R.drawable.background_transparent);
		recordsContainer = view.findViewById(R.id.view_vehicle_active_records_container);
		LinearLayout hd_records_container = view.findViewById(R.id.view_hd_active_records_container);

		activeButton = view.findViewById(R.id.btn_active);
		refreshButton = view.findViewById(R.id.btn_refresh_vehicle_record);
		activeVehicleButton = view.findViewById(R.id.btn_active_vehicle);
		activeHdButton = view.findViewById(R.id.btn_active_hd);
		emailView = view.findViewById(R.id.tv_email);
		emailView.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Tapping the support address passes its displayed text to
				// EmailSupportFragment.sendEmail.
				EmailSupportFragment.sendEmail(getActivity(), emailView.getText().toString() );
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		return view;
	}

	/**
	 * Builds the bold three-column header with the button background and header padding. It needs
	 * the values set in onActivityCreated, so it must not run before that.
	 */
	public final LinearLayout createHeaderRow() {
		LinearLayout header = new LinearLayout(mContext);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setLayoutParams(headerLayoutParams);
		header.setGravity(Gravity.CENTER);
		TextView cardNo = createCell(getString(R.string.mine_card_no), mainTextColor, buttonBackground, Typeface.BOLD , headerPadding, rowLayoutParams);
		TextView regTime = createCell(getString(R.string.mine_activate_date), mainTextColor, buttonBackground, Typeface.BOLD  , headerPadding, rowLayoutParams);
		TextView endTime = createCell(getString(R.string.motor_vehicle_column_tab_2), mainTextColor, buttonBackground, Typeface.BOLD  , headerPadding, rowLayoutParams);
		header.addView(cardNo);
		header.addView(regTime);
		header.addView(endTime);
		return header;
	}

	/**
	 * Builds one plain data row with the same weighted columns as the header, so the values line
	 * up under their headings.
	 */
	public final LinearLayout createDataRow(String cardNo, String regTime, String endTime) {
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(headerLayoutParams);
		row.setGravity(Gravity.CENTER);
		TextView cardNoView = createCell(cardNo, itemTextColor, itemBackground,
				Typeface.NORMAL, rowPadding, rowLayoutParams);
		TextView regTimeView = createCell(regTime, itemTextColor, itemBackground,
				Typeface.NORMAL, rowPadding, rowLayoutParams);
		TextView endTimeView = createCell(endTime, itemTextColor, itemBackground,
				Typeface.NORMAL, rowPadding, rowLayoutParams);
		row.addView(cardNoView);
		row.addView(regTimeView);
		row.addView(endTimeView);
		return row;
	}

	/**
	 * Text size is set in raw pixels from the sp_20 dimension; typeface is a Typeface style
	 * constant such as BOLD or NORMAL.
	 */
	public final TextView createCell(String text, int textColor, int itemBackground, int typeface, int padding, LayoutParams params) {
		TextView textView = new TextView(mContext);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(itemBackground);
		textView.setPadding(padding, padding, padding, padding);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.sp_20));
		textView.setTypeface(Typeface.defaultFromStyle(typeface));
		textView.setLayoutParams(params);
		textView.setTextColor(textColor);
		return textView;
	}

	@Override
	public final String getFragmentTitle() {
		return getString(R.string.motor_library);
	}

	@Override
	public final int getSelectItem() {
		// The selected item depends only on whether a fragment tagged with SubscriptionFragment's
		// class name exists.
		Fragment fragment = getFragmentManager().findFragmentByTag(SubscriptionFragment.class.getName());
		if (fragment != null) {
			return 79;
		}
		return  67;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dialogHelper = new DialogManager();
		mainTextColor = AppUtils.getAttrColor(mContext, R.attr.diagnoseMainTextColor);
		itemTextColor = AppUtils.getAttrColor(mContext, R.attr.diagnoseMainTextColor);
		buttonBackground = AppUtils.getAttrResId(mContext, R.attr.commonButtonBackground);
		itemBackground = AppUtils.getAttrResId(mContext, R.attr.diagnoseItemBackground);
		rowPadding = (int) this.getResources().getDimension(R.dimen.dp_20);
		headerPadding = (int) (this.getResources().getDimension(com.chad.library.R.dimen.dp_10));
		// The serial falls back from the argument to the "serialNo" preference, then the car
		// serial, then the shared car and heavy-duty serial. If all are empty a toast is shown,
		// but setup continues with the empty value.
		if (TextUtils.isEmpty(serialNumber)) {
			serialNumber = PreferenceHelper.getInstance(mContext).getString("serialNo");
			if (TextUtils.isEmpty(serialNumber)) {
				String heavddutySerialNo = PreferenceHelper.getInstance(mContext).getString("carAndHeavydutySerialNo");
				String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
				if (!TextUtils.isEmpty(carSerialNo)) {
					serialNumber = carSerialNo;
				} else {
					serialNumber = heavddutySerialNo;
				}
			}
			if (TextUtils.isEmpty(serialNumber)) {
				ToastUtils.showError(mContext, R.string.motor_not_support);
			}
		}
		// Listeners are attached only for the visible mode, so the controls of the hidden section
		// do nothing.
		if(activeLogic) {
			activeButton.setOnClickListener(new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// When login is required no request is sent, but the click is still tracked.
					if (!LoginHelper.requireLogin(mContext, 1)) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					String password = codeInput.getText().toString();
					// Blank input gets a prompt. Otherwise the code must match ^\d{24}$, e.g.
					// "123456789012345678901234", before any request is sent.
					if (DeviceUtils.isBlank(password)) {
						ToastUtils.showTip(mContext, R.string.ait_input_verification_code_tip);
					} else if (i0_2.matches("^\\d{24}$", password)) {

						MotorActivationHelper.requestCardInfo(getActivity(), serialNumber, password, "1", new MotorActivationHelper.RequestCallback() {
							@Override
							public void onResult(String code, String loading, String s, String message) {
								// The reply can arrive after the fragment is detached; it is
								// dropped then, so mContext and getActivity are not used on a gone
								// host.
								if (!isAdded()) {
									return;
								}
								// On success, the confirm button closes MineModelActivity when it
								// hosts this fragment. Any other code, including "-2", shows the
								// message the helper built.
								if("0".equals(code) ){
									dialogHelper.showMessage(mContext,mContext.getString(R.string.adas_activation_success),new DialogManager.DialogButtonListener(){

										@Override
										public void onConfirm() {
											if (getActivity() instanceof MineModelActivity){
												getActivity().finish();
											}
										}

										@Override
										public void onCancel() {

										}
									} );
								} else {
									dialogHelper.showMessage(mContext,message, null);
								}
							}
						});
					}else{
						ToastUtils.showTip(mContext, R.string.mine_hint_card_code);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		} else {
			activeVehicleButton.setOnClickListener(this);
			activeHdButton.setOnClickListener(this);
			refreshButton.setOnClickListener(this);
			// The header and a "--" placeholder row show until the first reply. This first request
			// passes showErrors false, so its failures stay silent.
			recordsContainer.addView(createHeaderRow());
			recordsContainer.addView(createDataRow("--", "--", "--"));
			MotorActivationHelper.requestCardInfo(getActivity(), serialNumber, null, "0", new VehicleRecordCallback(this, false));
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Falls back to getBundle() when no arguments were set; with neither, all three fields
		// keep their defaults.
		Bundle arguments = getArguments();
		if (arguments == null) {
			arguments = getBundle();
		}
		if (arguments != null) {
			serialNumber = arguments.getString("serialNumber");
			activeLogic= arguments.getBoolean("isActiveLogic", false);
			fromHomePage= arguments.getBoolean("isFromHomePage", false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// In activation mode not reached from the home page, the top-left menu is hidden each time
		// the fragment resumes.
		if (activeLogic) {
			if (!fromHomePage)
				setTopLeftMenuVisibility(false);
		}
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_refresh_vehicle_record:
				// A manual refresh passes showErrors true, so network errors, parse errors and
				// server messages are shown.
				MotorActivationHelper.requestCardInfo(getActivity(), serialNumber, null, "0", new VehicleRecordCallback(this, true));
				break;
			case R.id.btn_active_vehicle://激活新车辆
			case R.id.btn_active_hd:
				// Both activation buttons open the same activation mode. From the home page it is
				// added as a fragment that keeps the home-page flag; otherwise MineModelActivity
				// is started to host it.
				if (fromHomePage) {
					Bundle bundle = new Bundle();
					bundle.putString("serialNumber", serialNumber);
					bundle.putBoolean("isActiveLogic", true);
					bundle.putBoolean("isFromHomePage", fromHomePage);
					addFragment(MotorActiveFragment.class.getName(), bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("serialNumber", serialNumber);
					bundle.putString("fragmentName", MotorActiveFragment.class.getName());
					bundle.putBoolean("isActiveLogic", true);
					Intent intent = new Intent(mContext, MineModelActivity.class);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

}
