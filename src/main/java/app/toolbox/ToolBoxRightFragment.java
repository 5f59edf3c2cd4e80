/*
 * Shows a picture for one toolbox type and starts the matching tool when the start button is
 * pressed. initViews reads the "toolboxtype" string from the fragment bundle, resets every mode
 * flag, and then sets the image and the single flag for a known type. onClick reads those flags to
 * decide what to launch. initViews runs in onActivityCreated and again in every onResume, and it
 * uses imageView, which onCreateFragmentView sets.
 */
package app.toolbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.ExitNavigator;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import logging.Logger2;

public class ToolBoxRightFragment extends BaseFragment implements View.OnClickListener{
	public ImageView imageView;
	/**
	 * Mode flags. After initViews at most one of them is true, chosen by the bundle's toolbox
	 * type, and all stay false when the type is missing or unknown.
	 */
	public boolean analyzeBatteryMode = false;
	public boolean vedioScopeMode = false;
	public boolean scopebox1Mode = false;
	public boolean scopebox2Mode = false;
	public boolean prog3Mode = false;
	public boolean sensorMode = false;
    public boolean tsgunMode = false;
	public boolean scopebox2ChanelMode = false;
    public boolean multimeter2ChanelMode = false;
	public boolean multimeterS2Mode = false;
	public  boolean x613Mode = false;
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.toolbox_right_layout, container, false);
		((Button)view.findViewById(R.id.btn_startnow)).setOnClickListener(this);
		imageView = view.findViewById(R.id.image_view);
		return view;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	public final void initViews(){
		// Clearing every flag first stops a previous type's flag from surviving a call with a
		// different type; otherwise onClick, which tests the flags in order, could launch the
		// wrong tool.
		analyzeBatteryMode = false;
		vedioScopeMode = false;
		scopebox1Mode = false;
		scopebox2Mode = false;
		prog3Mode = false;
		sensorMode = false;
		multimeterS2Mode = false;
		tsgunMode = false;
		scopebox2ChanelMode = false;
		multimeter2ChanelMode = false;
		x613Mode = false;
		String toolBoxType = getBundle().getString("toolboxtype");
		Logger2.log("yhx", "ToolBoxRightFragment.initViews enter.toolboxtype=" + toolBoxType);
		// For an unknown type, no flag is set and the image keeps what the layout gave it.
		if("analyzeBattery".equals(toolBoxType)){
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_analyze_battery));
			analyzeBatteryMode = true;
		}else if("vedioScope".equals(toolBoxType)){
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_vedioscope));
			vedioScopeMode = true;
		}else if("o1-2scopebox".equals(toolBoxType)){
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_o1_2scopebox));
			scopebox1Mode = true;
		}else if("o2-2scopebox".equals(toolBoxType)){
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_o2_2scopebox));
			scopebox2Mode = true;
		}else if("xprog3".equals(toolBoxType)){
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_prog3));
			prog3Mode = true;
		}else if("SensorSimulator".equals(toolBoxType)){
			sensorMode = true;
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_sensor));
		}else if("Multimeter_S2_2".equals(toolBoxType)){
			multimeterS2Mode = true;
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_sensor));
		}else if("tsgun".equals(toolBoxType)){
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_tsgun));
			tsgunMode = true;
		}else if("scopebox_2chanel".equals(toolBoxType)){
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_oscilloscope_multimeter_newenery));
			scopebox2ChanelMode = true;
		}else if("multimeter_2chanel".equals(toolBoxType)){
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_oscilloscope_multimeter_newenery));
			multimeter2ChanelMode = true;
		}else if("x613".equals(toolBoxType)) {
			x613Mode = true;
			// The x613 image comes from a theme attribute resolved against mContext rather than
			// from a fixed drawable.
			imageView.setImageResource(AppUtils.resolveAttrResId(mContext, R.attr.toolbox_right_fragment_x613_icon));
		}
	}
	@SensorsDataInstrumented
	@Override
	public final void onClick(View v) {
		// ignore repeated clicks within 300 ms
		if(NetworkUtils.isFastClick(300L)) {
			// The click is still reported to tracking before returning, just as on the normal
			// path.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		switch (v.getId()) {
		case R.id.btn_startnow:
			// Flags are tested in order, but initViews leaves at most one set, so the order does
			// not change which branch runs. When no flag is set, the button only records tracking.
			if(analyzeBatteryMode){
				ToolLauncher.getInstance().launchTool(mContext, 50331648);
			} else if(vedioScopeMode) {
				ToolLauncher.getInstance().launchTool(mContext, 524288);
			} else if(scopebox1Mode) {
				ToolLauncher.getInstance().launchTool(mContext, 25165824);
			} else if(scopebox2Mode) {
				ToolLauncher.getInstance().launchTool(mContext, Integer.MIN_VALUE);
			} else if(prog3Mode) {
				// prog3 does not use ToolLauncher. It builds a HomeFragment2 on the host activity,
				// which must be a BaseActivity, and calls startImmoProg(2).
				new HomeFragment2(((BaseActivity)getActivity())).startImmoProg(2);
			} else if(multimeterS2Mode) {
				ToolLauncher.getInstance().launchTool(mContext, 12582912);
			} else if(sensorMode) {
				ToolLauncher.getInstance().launchTool(mContext, 201326592);
			} else if(tsgunMode) {
                // The static ExitNavigator.exitSlotH is assigned before openDefaultPage, so the
                // new value is already in place during that call.
                ExitNavigator.exitSlotH=2;
                new HomeFragment2(((BaseActivity)getActivity())).openDefaultPage();
			}else if(scopebox2ChanelMode){
				ToolLauncher.getInstance().launchTool(mContext, -1073741824);
			}else if(multimeter2ChanelMode){
				ToolLauncher.getInstance().launchTool(mContext, 1610612736);
			} else if (x613Mode) {
				// X613
				ToolLauncher.getInstance().launchTool(mContext, 80);
			}
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

	@Override
	public final String getFragmentTitle() {
		return "";
	}
	@Override
	public void onResume() {
		super.onResume();
		initViews();
	}
	@Override
	public final void onPause() {
		super.onPause();
	}
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
