/*
 * Shows a screen where the user picks one of up to four ADAS device options, each a tappable
 * layout whose visibility comes from four boolean flags. onActivityCreated decides the flags. In
 * the local case it reads ADAS_EXBUTT and ADAS_BUTT from the diagnose library path, applies the
 * binding checks, may publish the result, and then calls initViews. In remote-tech mode it instead
 * waits for a MessageCenter message that carries the flags, and builds the views when that message
 * arrives. Option taps and the back key send command "82" with an empty payload through
 * CommandSender, and the option group's flex direction follows screen size and orientation.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicDialogScanBarcodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import binding.BindingUtils;
import device.DeviceUtils;
import app.diagnose.report.DiagnoseView;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import logging.Logger2;
import message.MessageCenter;
import remote.RemoteCommandSender;
import app.util5.AppUtils;
import app.util5.PathUtils;

import abbi.io.abbisdk.b0_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诊断时，请选择适合您设备的诊断产品型号
 */

public class AdasChooseModelFragment extends DiagnoseBaseFragment {

    public static final int defaultType = 0;

    /**
     * These defaults apply when neither ADAS_EXBUTT nor ADAS_BUTT changes them: Pro and Mobile
     * shown, Pro+ and Ax200 hidden.
     */
    public boolean showAdasPro = true;      //显示AdasPro选项
    public boolean showAdasMobile = true;   //显示AdasMobile选项
    public boolean showAdasProPlus = false; //显示AdasProPlus选项
    public boolean showAdasAx200 = false;   //显示showAdasAx200选项
    /**
     * Only set in the local branch of onActivityCreated; both stay null in the remote branch.
     */
    public String adasButt;
    public String adasExButt;
    /**
     * Captured in onActivityCreated before either branch, so initViews can read the optional
     * "listData" entry in both modes.
     */
    public Bundle arguments;

    //UI
    public TextView contentText;
    public LinearLayout layoutAdasPro;      //AdasPro图片选项
    public LinearLayout layoutAdasMobile;   //AdasMobile图片选项
    public LinearLayout layoutAdasAx200;   //layoutAdasAx200   选项
    public LinearLayout layoutAdasPro2;     //layoutAdasPro2选项
    public FlexboxLayout layoutGroup;

    /**
     * Filled by initViews from the arguments; only its first element is read.
     */
    public List<BasicBean> listData;
    /**
     * Host activity cast in onAttach; onActivityCreated uses it to register this fragment as the
     * key listener.
     */
    public DiagnoseView callback;


    /**
     * Looks up the views, makes this fragment the click listener of all four options and applies
     * each flag as VISIBLE or GONE. It may run more than once, since remoteListener calls it
     * again, and each run reapplies the current flags. When the arguments hold listData, the first
     * element must be a BasicDialogScanBarcodeBean, whose title and context fill the title bar and
     * body text. An empty list would throw.
     */
    public final void initViews() {
        // layoutGroup must be found first, because updateFlexDirection right after this uses it.
        layoutGroup = mContentView.findViewById(R.id.layout_group);
        //根据当前屏幕横屏或竖屏设置
        updateFlexDirection();
        layoutAdasPro = mContentView.findViewById(R.id.layout_adas_pro);
        layoutAdasPro.setOnClickListener(AdasChooseModelFragment.this);
        layoutAdasMobile = mContentView.findViewById(R.id.layout_adas_mobile);
        layoutAdasMobile.setOnClickListener(AdasChooseModelFragment.this);
        contentText = mContentView.findViewById(R.id.tv_content);
        layoutAdasPro2 = mContentView.findViewById(R.id.layout_adas_pro2);
        layoutAdasPro2.setOnClickListener(AdasChooseModelFragment.this);
        layoutAdasAx200 = mContentView.findViewById(R.id.layout_adas_ax200);
        layoutAdasAx200.setOnClickListener(AdasChooseModelFragment.this);
        layoutAdasPro.setVisibility(showAdasPro ? View.VISIBLE : View.GONE);
        layoutAdasMobile.setVisibility(showAdasMobile ? View.VISIBLE : View.GONE);
        layoutAdasPro2.setVisibility(showAdasProPlus ? View.VISIBLE : View.GONE);
        layoutAdasAx200.setVisibility(showAdasAx200 ? View.VISIBLE : View.GONE);

        if (arguments != null && arguments.containsKey("listData")) {
            listData = (List<BasicBean>) arguments.getSerializable("listData");
            BasicDialogScanBarcodeBean basicDialogScanBarcode = (BasicDialogScanBarcodeBean) listData.get(0);
            setTitle(basicDialogScanBarcode.getTitle());
            contentText.setText(basicDialogScanBarcode.getContext());
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        callback.setKeyListener(this);
        resetRightEnable(PRINT_BUTTON, false);
        arguments = getArguments();
        // In remote-tech mode the flags come from the remote_adas_choose_model message handled by
        // remoteListener. initViews is therefore not called here, and a loading dialog covers the
        // wait.
        if (isRemoteTechFlag()) {
            MessageCenter.getInstance().listener = remoteListener;
            LoadingDialog.showLoading(mContext);
        } else {
            adasButt = PathUtils.readValue(DiagnoseConstants.DIAGNOSE_LIB_PATH, "ADAS_BUTT");
            adasExButt = PathUtils.readValue(DiagnoseConstants.DIAGNOSE_LIB_PATH, "ADAS_EXBUTT");
            Logger2.log("", b0_2.builderOf("DiagPath:").append(DiagnoseConstants.DIAGNOSE_LIB_PATH).append("  adasButt:").append(adasButt).append("  adasExButt:").append(adasExButt).toString());

            /*
             * adasExButt
             * bit0:显示 ADAS Pro
             * bit1:显示 ADAS Mobile
             * bit2:显示 ADAS Pro+
             * bit3:显示 ADAS Ax200
             * adasExButt字段不存在、值为0、非数字或者是负数，以adasButt为判断依据
             * 各位可以组合使用
             */

            //adasButt:说明  3:可以显示ADAS Pro+；4:可以显示ADAS Pro+、ADAS Ax200
            if (!TextUtils.isEmpty(adasExButt) && !"0".equalsIgnoreCase(adasExButt) && TextUtils.isDigitsOnly(adasExButt)) {
                // Example: ADAS_EXBUTT "5" is binary 0101, so Pro and Pro+ are shown and Mobile
                // and Ax200 are hidden; "10" (1010) shows only Mobile and Ax200. A negative value
                // fails isDigitsOnly because of its minus sign and falls back to ADAS_BUTT.
                int flag = Integer.parseInt(adasExButt);
                showAdasPro = (flag & 0x01) == 0x01;
                showAdasMobile = (flag & 0x02) == 0x02;
                showAdasProPlus = (flag & 0x04) == 0x04;
                showAdasAx200 = (flag & 0x08) == 0x08;
            } else {
                // The fallback keeps Pro and Mobile at their defaults and only adds options: "4"
                // adds Pro+ and Ax200, "3" adds Pro+, and any other value adds nothing.
                if ("4".equals(adasButt)) {
                    showAdasProPlus = true;
                    showAdasAx200 = true;
                } else if ("3".equals(adasButt)) {
                    showAdasProPlus = true;
                }
            }

            // These checks run after both sources and can only turn options off. When BindingUtils
            // reports AdasTypeButt4 or AdasTypeButt3 disabled, Ax200 or Pro+ is hidden even if a
            // bit or ADAS_BUTT asked for it.
            if (!BindingUtils.isEnabled(mContext, "AdasTypeButt4")) {
                showAdasAx200 = false;
            }
            if (!BindingUtils.isEnabled(mContext, "AdasTypeButt3")) {
                showAdasProPlus = false;
            }

            // When DiagnoseController reports stopped, the final Pro+ and Ax200 flags are packed
            // as JSON and published. Pro and Mobile are not included, so a receiving
            // remoteListener keeps its own values for them.
            if (DiagnoseController.getInstance().isStopped()) {
                JSONObject jsDataRemote = new JSONObject();
                try {
                    jsDataRemote.put("isShowAdasAx200", showAdasAx200);
                    jsDataRemote.put("isShowAdasProPlus", showAdasProPlus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // In remote mode the payload is wrapped in a special_cmd "adas_attr" command for
                // RemoteCommandSender. Otherwise it goes to MessageCenter under the same action
                // that remoteListener handles.
                if (MainActivity.remoteMode) {
                    JSONObject jsObj = new JSONObject();
                    try {
                        jsObj.put("", 3);
                        jsObj.put("type", "special_cmd");
                        jsObj.put("cmd", "adas_attr");
                        jsObj.put("data", jsDataRemote);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RemoteCommandSender.getInstance().send(jsObj.toString());
                } else {
                    MessageCenter.getInstance().send("remote_adas_choose_model", jsDataRemote.toString());
                }
            }
            // Called last, so the views reflect the flags after every check above.
            initViews();
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_adas_choolse_model, group, false);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        super.onClick(v);
        // Each option tap sends command "82" with an empty payload, and the tap is then reported
        // to analytics tracking.
        switch (v.getId()) {
            case R.id.layout_adas_pro:
                //ADAS PRO
                CommandSender.send("82", new byte[]{});
                break;
            case R.id.layout_adas_pro2:
                //ADAS pro+
                CommandSender.send("82", new byte[]{});
                break;
            case R.id.layout_adas_ax200:
                //layout_adas_ax200
                CommandSender.send("82", new byte[]{});
                break;
            case R.id.layout_adas_mobile:
                //Adas  mobile
                CommandSender.send("82", new byte[]{});
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed after sending command "82", so the superclass's onKeyDown never runs
        // for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //通知车系返回到主页面
            CommandSender.send("82", new byte[]{});
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at once when the host does not implement DiagnoseView, since onActivityCreated
            // dereferences callback.
            callback = (DiagnoseView) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity
                    + " must implement FragmentCallback.OnMenuOnClickListener");
        }
    }

    /**
     * 判断切换布局为横向还是竖向
     */
    public final void updateFlexDirection() {
        // Large screens go by windowPercent: 33 or 50 stacks the options in a column, and any
        // other value lays them in a row. Other devices follow orientation, column in portrait and
        // row in landscape.
        if (AppUtils.isLargeScreen()) {
            if (windowPercent == 33 || windowPercent == 50) {
                layoutGroup.setFlexDirection(FlexDirection.COLUMN);
            } else {
                layoutGroup.setFlexDirection(FlexDirection.ROW);
            }
        } else {
            if (!DeviceUtils.isLandscape(mContext)) {
                //竖屏
                layoutGroup.setFlexDirection(FlexDirection.COLUMN);
            } else {
                //横屏
                layoutGroup.setFlexDirection(FlexDirection.ROW);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //根据当前屏幕横屏或竖屏设置
        updateFlexDirection();
    }

    /**
     * 监听车系是否通知切换到该页面
     */
    public final MessageCenter.MessageListener remoteListener = new MessageCenter.MessageListener() {
        @Override
        public final void onMessage(String action, Object data) {
            // The loading dialog is dismissed for any action, but only remote_adas_choose_model
            // rebuilds the views.
            LoadingDialog.dismissCurrent(mContext);
            if ("remote_adas_choose_model".equalsIgnoreCase(action)) {
                try {
                    // data is read as a JSON string, and a missing key keeps the current flag.
                    // After a parse error, which is only printed, initViews still runs with
                    // whatever flags are set.
                    JSONObject json = new JSONObject((String) data);
                    if (json.has("isShowAdasAx200")) {
                        showAdasAx200 = json.getBoolean("isShowAdasAx200");
                    }
                    if (json.has("isShowAdasProPlus")) {
                        showAdasProPlus = json.getBoolean("isShowAdasProPlus");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                initViews();
            }
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
