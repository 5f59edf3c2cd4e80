package app.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.mine.model.AitBindingBean;
import com.renvenix.x431pro.module.mine.model.AitSerialNumberBean;

import java.util.ArrayList;
import java.util.List;

import app.account4.BindingTipClickListener;
import app.account4.ClearFieldClickListener;
import app.account4.ConfirmClickListener;
import app.account4.OwnerContextDialog;
import app.ait.AitManager;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.net2.BaseResponse2;
import app.upload2.OnItemActionListener;
import app.util2.LocaleUtils;
import http.RequestException;
import prefs.PreferenceHelper;

/**
 * Roxie (AIT) device management: the AIT devices bound to the signed-in account, binding another
 * one (by its serial number, confirmed in bindDialog; a serial number passed in the "serialNo"
 * argument is offered in bindingTipDialog; a TPMS tool with its verification code in the Sytevex
 * binding dialog) and unbinding the checked devices (confirmDialog). Without a log-in or with no
 * device bound the page gives way to AitSnBindingFragment.
 */
public class BindingDialog extends BaseFragment {
    public static final int REQUEST_DEVICES = 38418;
    public static final int REQUEST_BIND_INPUT = 38421;
    public static final int REQUEST_BIND_PENDING = 12579;
    public static final int REQUEST_BIND_TPMS = 12578;
    public static final int REQUEST_UNBIND = 12577;

    /** The bound devices; each row can be checked for unbinding. */
    public final class DeviceAdapter extends BaseAdapter {
        public List<AitSerialNumberBean> dataList = new ArrayList<>();

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public AitSerialNumberBean getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                    : (CheckedTextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            AitSerialNumberBean bean = getItem(position);
            String text = bean.getSerial_number();
            if (!TextUtils.isEmpty(bean.getPackage_end_time())) {
                text += "  " + bean.getPackage_end_time();
            }
            row.setText(text);
            row.setChecked(bean.isCheck());
            return row;
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<AitSerialNumberBean> items = new ArrayList<>();
    public DeviceAdapter adapter;
    public ListView listView;
    public View placeholderView;
    public View hintView;
    public View tipView;
    public LinearLayout bottomLayout;
    public boolean loggedIn;
    /** The page gave way to AitSnBindingFragment. */
    public boolean pendingManage;
    public String userId = "";
    /** Serial number typed for binding (bindDialog, request 38421). */
    public String inputValue = "";
    /** Serial number passed in (bindingTipDialog, request 12579). */
    public String pendingInput = "";
    /** TPMS tool serial number and verification code (Sytevex dialog, request 12578). */
    public String serialNo = "";
    public String verifyCode = "";
    public MessageDialog bindDialog;
    public MessageDialog bindingTipDialog;
    public MessageDialog confirmDialog;
    public app.dialog.InputDialog inputDialog;

    /** The bottom button: the AIT web management centre of the account. */
    public final OnItemActionListener bottomMenuListener = new OnItemActionListener() {
        @Override
        public void onAction(int position, View v) {
            String url = new AitManager(mContext).getAitWebUrl(userId);
            if (!TextUtils.isEmpty(url)) {
                NormalWebActivity.startWebPageCompat(mContext, url, getString(R.string.ait_enter_manager_center));
            }
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roxie_devices, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = mContentView.findViewById(R.id.lv_roxie_devices);
        placeholderView = mContentView.findViewById(R.id.tv_roxie_loading);
        hintView = mContentView.findViewById(R.id.tv_roxie_hint);
        tipView = mContentView.findViewById(R.id.tv_roxie_empty);
        bottomLayout = mContentView.findViewById(R.id.layout_roxie_bottom);
        adapter = new DeviceAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AitSerialNumberBean bean = items.get(position);
                bean.setCheck(!bean.isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                items.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                confirmUnbind();
                return true;
            }
        });
        mContentView.findViewById(R.id.btn_roxie_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog();
            }
        });
        mContentView.findViewById(R.id.btn_roxie_tpms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OwnerContextDialog(BindingDialog.this, mContext).show();
            }
        });
        loggedIn = LoginHelper.isLoggedIn(mContext);
        userId = PreferenceHelper.getInstance(mContext).getString("user_id");
        Bundle args = getArguments();
        pendingInput = args == null ? "" : args.getString("serialNo", "");
        if (loggedIn) {
            request(REQUEST_DEVICES);
        } else {
            handler.post(new DeferredFragmentSwitch(this));
        }
        if (!TextUtils.isEmpty(pendingInput)) {
            bindingTipDialog = new MessageDialog(mContext);
            bindingTipDialog.showTwoButtons(getString(R.string.mine_ait_equipment), pendingInput,
                    getString(R.string.btn_confirm), new BindingTipClickListener(this),
                    getString(R.string.btn_canlce), new ClearFieldClickListener(this));
        }
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.mine_ait_equipment);
    }

    @Override
    public int getSelectItem() {
        return 40;
    }

    /** Asks for the serial number of a device to bind; bindDialog confirms it. */
    public void showInputDialog() {
        inputDialog = new app.dialog.InputDialog(mContext, getString(R.string.ait_intput_sn_tip), "") {
            @Override
            public void onConfirmInput(String input) {
                dismiss();
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showMessage(mContext, R.string.ait_intput_sn_tip);
                    return;
                }
                inputValue = input.trim();
                bindDialog = new MessageDialog(mContext);
                bindDialog.showTwoButtons(getString(R.string.mine_ait_equipment), inputValue,
                        getString(R.string.btn_confirm), new StartBindingClick(BindingDialog.this),
                        getString(R.string.btn_canlce), new ClearAndDismissListener(BindingDialog.this));
            }

            @Override
            public void onCancelInput(String input) {
                dismiss();
            }
        };
        inputDialog.showInputDialog(false);
    }

    /** Asks before unbinding the checked devices. */
    public void confirmUnbind() {
        if (checkedSerials().isEmpty()) {
            ToastUtils.showMessage(mContext, R.string.ait_intput_sn_tip);
            return;
        }
        confirmDialog = new MessageDialog(mContext);
        confirmDialog.showTwoButtons(getString(R.string.roxie_unbind), checkedSerials(),
                getString(R.string.btn_confirm), new ConfirmClickListener(this),
                getString(R.string.btn_canlce), null);
    }

    private String checkedSerials() {
        StringBuilder serials = new StringBuilder();
        for (AitSerialNumberBean bean : items) {
            if (bean.isCheck()) {
                if (serials.length() > 0) {
                    serials.append(',');
                }
                serials.append(bean.getSerial_number());
            }
        }
        return serials.toString();
    }

    /** The back key of the host activity: leaves the page. */
    public void onBackKeyPressed() {
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        AitManager manager = new AitManager(mContext);
        String language = LocaleUtils.getLanguage();
        switch (requestCode) {
            case REQUEST_DEVICES:
                return manager.getAitBindingDevices(userId);
            case REQUEST_BIND_INPUT:
                return manager.bindAitDeviceBySn(userId, inputValue, "", language);
            case REQUEST_BIND_PENDING:
                return manager.bindAitDeviceBySn(userId, pendingInput, "", language);
            case REQUEST_BIND_TPMS:
                return manager.bindAitDeviceBySn(userId, serialNo, verifyCode, language);
            case REQUEST_UNBIND:
                return manager.unbindAitDevices(userId, checkedSerials());
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        switch (requestCode) {
            case REQUEST_DEVICES:
                items.clear();
                AitBindingBean bean = (AitBindingBean) result;
                if (bean != null && bean.getData() != null) {
                    items.addAll(bean.getData());
                }
                handler.post(new DeferredFragmentSwitch(this));
                break;
            case REQUEST_BIND_INPUT:
            case REQUEST_BIND_PENDING:
            case REQUEST_BIND_TPMS: {
                BaseResponse2 response = (BaseResponse2) result;
                if (response != null && response.getCode() == 0) {
                    inputValue = "";
                    pendingInput = "";
                    verifyCode = "";
                    ToastUtils.showMessage(mContext, R.string.ait_binding_success_tip);
                    PreferenceHelper.getInstance(mContext).putBoolean(AitSerialNumberBean.IS_NEED_REFRESH_AIT_SN, true);
                    request(REQUEST_DEVICES);
                } else {
                    ToastUtils.showMessage(mContext, getString(R.string.ait_binding_failed_tip)
                            + (response == null || response.getMsg() == null ? "" : " " + response.getMsg()));
                }
                break;
            }
            case REQUEST_UNBIND: {
                BaseResponse2 response = (BaseResponse2) result;
                if (response != null && response.getCode() == 0) {
                    request(REQUEST_DEVICES);
                } else {
                    ToastUtils.showMessage(mContext, R.string.ait_unbinding_failed_tip);
                }
                break;
            }
            default:
                super.onSuccess(requestCode, result);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadingDialog.dismissCurrent(mContext);
        if (requestCode == REQUEST_UNBIND) {
            ToastUtils.showMessage(mContext, R.string.ait_unbinding_failed_tip);
        } else if (requestCode != REQUEST_DEVICES) {
            ToastUtils.showMessage(mContext, R.string.ait_binding_failed_tip);
        }
        super.onFailure(requestCode, state, result);
    }
}
