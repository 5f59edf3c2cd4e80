/*
 * Shows whether the stored serial number has a bound sub serial, and lets the user start a
 * sub-copy diagnose from the bind button. On creation, and again whenever a sub_sn event arrives
 * on the bus, it runs request 1000 in the background through querySubSn. onSuccess then switches
 * the layout between the bound and unbound states and sets isBound. onClick reads isBound and the
 * last snResponse to decide how the diagnose is launched. onDestroy cancels the request and drops
 * the bus listeners registered here.
 */
package app.mine;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LcButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.mine.model.CopySnResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import device.DeviceUtils;
import app.dialog.LoadingDialog;
import events.EventBus;
import events.EventData;
import events.EventListener;
import events.EventMessage;
import app.net.service.ActiveServiceApi;
import app.util5.NetworkUtils;
import http.RequestException;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

public class BindSubSnFragment extends BaseFragment implements View.OnClickListener {
	public static final int DEFAULT_CODE = 0;
	public TextView tipsView;
	public LinearLayout bindLayout;
	public TextView serialNumberView;
	public CheckBox checkBox;
	public LcButton bindButton;
	public ImageView imageView;
	/**
	 * Set only by onSuccess; it stays false until a query succeeds, so a click before that takes
	 * the unbound path.
	 */
	public boolean isBound = false;
	public ActiveServiceApi bindHelper;
	/**
	 * Last query result, read by onClick on the bound path; it is null if no query has succeeded.
	 */
	public CopySnResponse snResponse;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        if (!DeviceUtils.isTitleHidden(mContext)){
            setTitle(R.string.bind_subsn);
        }
		serialNumberView = getActivity().findViewById(R.id.tv_serial_number);
		tipsView = getView().findViewById(R.id.tips);
		getActivity().findViewById(R.id.tips_how).setVisibility(View.GONE);
		checkBox = getActivity().findViewById(R.id.iv_checkbox);
		bindLayout = getActivity().findViewById(R.id.bind_layout);
		bindButton = getActivity().findViewById(R.id.bind);
		imageView = getActivity().findViewById(R.id.img);
		checkBox.setChecked(true);
		bindButton.setOnClickListener(this);
		bindHelper = new ActiveServiceApi(mContext);
		// The query needs a stored serial; with none, no request runs and the views keep the state
		// the layout gives them.
		if (!StringUtils.isEmpty(PreferenceHelper.getInstance(mContext).getString("serialNo"))) {
			boolean connected = NetworkUtils.isNetworkAvailable(GDApplication.appContext);
			if (!connected) {
				ToastUtils.showToast(mContext, R.string.common_network_unavailable);
				// Returning here also skips the event registration below, which leaves
				// subSnRequest null; onDestroy checks for that.
				return;
			}
			LoadingDialog.showLoading(mContext);
			request(1000);
		}

		// The listener re-runs the same query whenever a sub_sn event fires, without the network
		// check made above, and like the first query it does nothing when no serial is stored.
		subSnRequest = new EventMessage("sub_sn", 800);
		EventBus.getInstance().register(subSnRequest, new EventListener() {
			@Override
			public void onEvent(EventData eventData) {
				SharedManager.getSharedInstance().setValue(45);
				if (!StringUtils.isEmpty(PreferenceHelper.getInstance(mContext).getString("serialNo"))) {
					LoadingDialog.showLoading(mContext);
					request(1000);
				}
			}
		});

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelRequest(1000);
		if(subSnRequest != null) {
			EventBus eventBus = EventBus.getInstance();
			EventMessage request = subSnRequest;
			// 注销该事件的全部监听
			synchronized (eventBus) {
				// Listeners are kept under the message's toString() key. The list is cleared and
				// the key removed while the bus monitor is held, so code synchronized on the bus
				// never sees the map half changed.
				String key = request.toString();
				List<EventListener> list = eventBus.listeners.get(key);
				if (list != null) {
					list.clear();
				}
				eventBus.listeners.remove(key);
			}
		}
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		// While a diagnosis runs, the click only shows a toast; every exit below still calls
		// trackViewOnClick before returning.
		if (MainActivity.isDiagnosing) {
			ToastUtils.showToastWithGravity(mContext, R.string.terminate_diag, Gravity.CENTER);
		} else {
			String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
			// A failed login check or an empty serial ends the click here with no further action.
			if (!LoginHelper.checkLogin(mContext, 1)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			if (StringUtils.isEmpty(serialNo)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// 部分序列号段不支持该功能
			Context context = mContext;
			String carSerialNo = PreferenceHelper.getInstance(context).getString("carSerialNo");
			String heavydutySerialNo = PreferenceHelper.getInstance(context).getString("heavydutySerialNo");
			boolean able;
			// able ends true when a serial starts with one of the three listed prefixes. The
			// heavy-duty serial is tested only when no car serial is stored; otherwise the current
			// serial is tested. Example: car serial empty and heavy-duty 98454… gives the toast
			// and true; car serial set and current serial 12345… gives false.
			if (TextUtils.isEmpty(carSerialNo) && !TextUtils.isEmpty(heavydutySerialNo)
					&& (heavydutySerialNo.startsWith("98454") || heavydutySerialNo.startsWith("98524")
					|| heavydutySerialNo.startsWith("98689"))) {
				ToastUtils.showToast(context, R.string.sn_not_support_autosearch);
				able = true;
			} else {
				String currentSerialNo = PreferenceHelper.getInstance(context).getString("serialNo");
				if (!TextUtils.isEmpty(currentSerialNo)
						&& (currentSerialNo.startsWith("98454") || currentSerialNo.startsWith("98524")
						|| currentSerialNo.startsWith("98689"))) {
					ToastUtils.showToast(context, R.string.sn_not_support_autosearch);
					able = true;
				} else {
					able = false;
				}
			}
            if (able) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
			boolean connected = NetworkUtils.isNetworkAvailable(GDApplication.appContext);
			if (!connected) {
				ToastUtils.showToast(mContext, R.string.common_network_unavailable);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// If diagnosis is not enabled, nothing is launched and the click only reaches the
			// tracking call at the end.
			if (AppUtils.checkDiagnoseEnabled(getActivity())) {
				PathUtils pathUtils = new PathUtils(mContext);
				String appid = AppUtils.getSoftId(mContext, "AUTOSEARCH");
				// Any double slash in the soft path is collapsed, e.g. /a//b becomes /a/b.
				String fileName = pathUtils.getSoftPath(mContext, serialNo, "AUTOSEARCH", appid)
						.replaceAll("//", "/");
                String funPara = abbi.io.abbisdk.m0_2.appendToString(abbi.io.abbisdk.b0_2.builderOf(fileName), File.separator, "FunPara.so");
                // funPara is the FunPara.so path under fileName, made absolute with the root path;
                // hasFunction is asked about VW_IMMO on it before either launch.
                funPara = (PathUtils.getRootPath() + funPara).replaceAll("//", "/");
				if (isBound) {
					// SUBCOPY_TYPE is set before the function check, so it changes even when the
					// toast is shown instead of a launch.
					DiagnoseConstants.SUBCOPY_TYPE = 2;
					// 已经克隆过，直接传key和随机数
					if (PathUtils.hasFunction(funPara, "VW_IMMO")) {
						// Without a response or a random code, nothing launches and no toast
						// appears.
						if (snResponse != null && !StringUtils.isEmpty(snResponse.getVwkeyRndCode())) {
							AppUtils.startSubCopyDiagnose(getActivity(), PathUtils.getRootPath() + fileName,
									snResponse.getVwkeycoperSN(), snResponse.getVwkeyRndCode());
						}
					} else {
						// 无此功能提示
						ToastUtils.showToast(mContext, R.string.is_support_sub_adapter);
					}
				} else {
					DiagnoseConstants.SUBCOPY_TYPE = 1;
					// 未克隆过，只需要传序列号给诊断软件用于校验
					if (PathUtils.hasFunction(funPara, "VW_IMMO")) {
						// The unbound launch passes empty strings in place of the copier serial
						// and the random code.
						AppUtils.startSubCopyDiagnose(getActivity(), PathUtils.getRootPath() + fileName, "", "");
					} else {
						// 无此功能提示
						ToastUtils.showToast(mContext, R.string.is_support_sub_adapter);
					}
				}
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
						 
	@Override
	public Object doInBackground(int id) throws RequestException {
		if (id == 1000) {
			// Queries with the stored serial, two null arguments and 3; any other id goes to the
			// base class.
			return bindHelper.querySubSn(PreferenceHelper.getInstance(mContext).getString("serialNo"),
					null, null, 3);
		}
		return super.doInBackground(id);
	}

	@Override
	public void onFailure(int id, int errorCode, Object message) {
		super.onFailure(id, errorCode, message);
		// On failure only the loading dialog is dismissed; isBound, snResponse and the views keep
		// their previous state.
		LoadingDialog.dismissCurrent(mContext);
	}

	@Override
	public void onSuccess(int id, Object result) {
		super.onSuccess(id, result);
		LoadingDialog.dismissCurrent(mContext);
		this.snResponse = (CopySnResponse) result;
		// Code 602 is the only result treated as bound: it shows the copier serial and the unbind
		// text. Any other code, or a null result, shows the image and tips with the bind text.
		if (this.snResponse != null &&  this.snResponse.getCode().equals("602")) {
			serialNumberView.setVisibility(View.VISIBLE);
			bindLayout.setVisibility(View.VISIBLE);
			bindButton.setText(R.string.roxie_unbind);
			serialNumberView.setText(snResponse.getVwkeycoperSN());
			imageView.setVisibility(View.GONE);
			tipsView.setVisibility(View.GONE);
			isBound = true;
		} else {
			imageView.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.VISIBLE);
			serialNumberView.setVisibility(View.GONE);
			bindLayout.setVisibility(View.GONE);
			bindButton.setText(R.string.btn_ait_binding);
			isBound = false;
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mine_bind_subsn_layout, container, false);
	}

	/**
	 * Key of the sub_sn registration; onDestroy uses it to remove that event's listeners.
	 */
	public EventMessage subSnRequest;

    @Override
    public void onResume() {
        super.onResume();
		SharedManager.getSharedInstance().setValue(45);
    }

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The title is set again after a configuration change, under the same hidden-title check
		// as on creation.
		if (!DeviceUtils.isTitleHidden(mContext)) {
			setTitle(R.string.bind_subsn);
		}
	}
}
