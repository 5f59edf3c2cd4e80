package app.diagnose.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.view.SysListTopoView;
import com.renvenix.x431pro.activity.info.InfoHaynesActivity;
import com.renvenix.x431pro.widget.MyViewPager;

import java.util.ArrayList;

import app.common.toast.ToastUtils;
import app.diagnose.dialog.DataBaseSelectPopup;
import app.diagnose4.DiagnoseController;
import app.dialog.SpinnerPopup;
import app.report8.ProgressHelper;
import app.util5.AppUtils;
import prefs.PreferenceHelper;

/**
 * The system list of a vehicle with its topology page: tabs of system groups (each opens a list
 * popup), a search box over the systems, the switch that hides the left menu and the fault code
 * lookups of the systems. Answers go to the vehicle software as "82" feedback.
 */
public class SysListTopFragment extends DiagnoseBaseFragment {
    /** The diagnosis type of the list (read when a group popup opens). */
    public static int diagType;

    public ArrayList<BasicSysListTopSystemInfoBean> systemInfoList = new ArrayList<>();
    /** SysListTopViewUtils.UIShowType_*: what the list is showing (scanning, select item, scan end). */
    public int uiShowType;
    public final DiagnoseBusiness.FeedbackSender diagnoseService = DiagnoseBusiness::sendFeedback;

    public SysListTopoView topoView;
    public MyViewPager viewPager;
    public RadioGroup tabGroup;
    public CheckBox switchButton;
    public EditText searchEdit;
    public ProgressHelper systemAdapter;
    public SpinnerPopup loadingDialog;
    public DataBaseSelectPopup dialog;
    public SystemDtcDrawerFragment dtcDrawerFragment;

    public int translateProgressValue;
    public boolean translationCancelled;
    /** Translation failure (131313) stops the translation with a toast. */
    public final Handler translateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 131313 && isAdded()) {
                ToastUtils.show(mContext, R.string.translation_failure);
            }
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sys_list_top, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabGroup = mContentView.findViewById(R.id.layout_tabs);
        viewPager = mContentView.findViewById(R.id.pager_sys_list);
        switchButton = mContentView.findViewById(R.id.cb_sys_list_switch);
        searchEdit = mContentView.findViewById(R.id.edit_sys_list_search);
        searchEdit.setOnFocusChangeListener(new FocusHideKeyboardListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) switchButton.getLayoutParams();
        int marginLeft = params.leftMargin;
        switchButton.setOnCheckedChangeListener(new SwitchCheckedListener(this, params, marginLeft));
        // The switch redraws the topology, so it shows only once the topology view is there.
        if (topoView != null) {
            switchButton.setChecked(!PreferenceHelper.getInstance(mContext).getBoolean("systop_left", true));
        } else {
            switchButton.setVisibility(View.GONE);
        }
    }

    /** The fault code at this position of the system, or null. */
    /** After a system's tick changed: the OBD box of the topology is ticked when every system is. */
    public final void updateSelection() {
        BasicSysListTopSystemInfoBean obd = null;
        boolean all = true;
        for (BasicSysListTopSystemInfoBean bean : systemInfoList) {
            if ("OBD".equals(bean.getAbbrSystem())) {
                obd = bean;
            } else if (!bean.isbChoice()) {
                all = false;
            }
        }
        if (obd != null) {
            obd.setbChoice(all);
        }
    }

    public final BasicFaultCodeBean findFaultCode(String systemId, int position) {
        for (BasicSystemStatusBean bean : systemInfoList) {
            if (bean.getSystemID().equals(systemId) && position < bean.getSystemFaultCodeBean().size()) {
                return bean.getSystemFaultCodeBean().get(position);
            }
        }
        return null;
    }

    /** Opens the repair information of the system's fault code at this position. */
    public final void openHaynesInfo(String systemId, int position) {
        BasicFaultCodeBean codeBean = findFaultCode(systemId, position);
        Bundle bundle = new Bundle();
        bundle.putString("sn", AppUtils.getSerialNo(mContext));
        bundle.putString("code", codeBean != null ? codeBean.getTitle() : " ");
        bundle.putString("vin", DiagnoseController.getInstance().getCurrentReport().getVin());
        InfoHaynesActivity.start(getActivity(), bundle);
    }
}
