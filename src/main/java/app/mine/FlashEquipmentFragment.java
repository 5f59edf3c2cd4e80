/*
 * Shows the flash devices bound to the logged-in user in a pull-to-refresh list, and lets the user
 * open a bind page or unbind a device. Work goes through the base fragment's request ids:
 * doInBackground runs 38419 to fetch the bound list and 38421 to unbind serialNumber, and
 * onSuccess or onFailure handle the result when it returns. userId records which account the list
 * was loaded for. onResume compares it with the stored user id and fetches again when the account
 * changed, or when needsRefresh was set before leaving for the bind page. A successful unbind
 * fetches the list again and sets a preference flag.
 */
package app.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.adapter2.SerialNumberAdapter;
import device.DeviceUtils;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.ait.FlashBindManager;
import http.RequestException;
import http.RequestParams;
import logging.Logger2;
import app.common.LoginHelper;
import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.mine.model.FlashBindBean;
import com.renvenix.x431pro.module.mine.model.FlashSeriaNumberBean;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashEquipmentFragment extends BaseFragment implements View.OnClickListener{

    public static final int defaultOffset = 0;
    public RelativeLayout serialNumberView;
    public RelativeLayout noFlashTipView;
    public RelativeLayout activateFlashView;
    public PullToRefreshListView listView;
    /**
     * Rows behind the adapter; a fetch that returns data replaces this list, and a fetch that
     * returns none leaves it cleared.
     */
    public List<FlashSeriaNumberBean> serialNumbers = new ArrayList<>();
    public SerialNumberAdapter adapter;
    public FlashBindManager flashApi;
    /**
     * Account the current list belongs to; it is sent with both requests and compared in onResume
     * to detect an account switch.
     */
    public String userId = "";
    /**
     * Set when the bind page is opened, so the next onResume fetches again even if the account did
     * not change.
     */
    public boolean needsRefresh = false;
    public MessageDialog pendingTask;
    /**
     * Device that request 38421 unbinds; it must be set before that request runs.
     */
    public String serialNumber;
    public PreferenceHelper settings;

    /** What the serial list calls back on an unbind tap: this page. */
    public final class UnbindHostCallback implements SerialNumberAdapter.UnbindCallback {
        /**
         * Gives the callback handed to the adapter a reference to the enclosing fragment.
         */
        public final FlashEquipmentFragment this$0 = FlashEquipmentFragment.this;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_flash_equipment,container,false);
        serialNumberView = view.findViewById(R.id.view_flash_serial_number);
        serialNumberView.setVisibility(View.GONE);  // 默认隐藏
        noFlashTipView = view.findViewById(R.id.view_no_flash_tip);
        activateFlashView = view.findViewById(R.id.rl_activate_flash);
        listView = view.findViewById(R.id.list_view_flash_sn);

        activateFlashView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preference helper is created once and kept; onSuccess writes the unbind flag through
        // it.
        if (settings == null) {
            settings = PreferenceHelper.getInstance(mContext);
        }
        adapter = new SerialNumberAdapter(mContext, new UnbindHostCallback());

        listView.setAdapter(adapter);
        flashApi = new FlashBindManager(mContext);
        // The first fetch is skipped when rows are already held, for example when the view is
        // recreated while this fragment instance keeps its list.
        if (serialNumbers.size() == 0){
            LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.ait_loading_tip), true);
            userId = PreferenceHelper.getInstance(mContext).getString("user_id");
            request(38419);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include one leading row before the data, so position 1 maps to
                // serialNumbers index 0.
                int index = position - 1 ;
                // At most one row is checked: tapping the checked row unchecks it, and tapping any
                // other row clears all rows and then checks only that one.
                if (serialNumbers.get(index).isCheck()) {
                    serialNumbers.get(index).setCheck(false);
                } else {
                    // 反选其他项
                    for (FlashSeriaNumberBean serialNumber : serialNumbers) {
                        serialNumber.setCheck(false);
                    }

                    serialNumbers.get(index).setCheck(true);
                }
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh() {
                // Pull to refresh rereads the stored user id so the list follows the current
                // account; no loading dialog is shown here, unlike the first load.
                userId = PreferenceHelper.getInstance(mContext).getString("user_id");
                request(38419);
            }
        });
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedManager.getSharedInstance().setValue(44);
        String newUserId = PreferenceHelper.getInstance(mContext).getString("user_id");
        Logger2.debug("jdoe", "mCurrenUserID:" + userId + " new:" + newUserId + " isChange:" + !userId.equalsIgnoreCase(newUserId));
        // Example: the list was loaded for "a" and the stored id is now "b", so userId becomes
        // "b", the loading dialog shows and the list is fetched. The comparison ignores case.
        if (!userId.equalsIgnoreCase(newUserId)) {
            // 账号已切换, 重新加载
            userId = newUserId;
            LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.ait_loading_tip), true);
        } else {
            // Same account and no pending refresh means nothing is requested.
            if (!needsRefresh) {
                return;
            }
            needsRefresh = false;
            userId = newUserId;
        }
        request(38419);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A tap within 1000 ms of the previous one is dropped; the tracking call still runs on
        // this path and on every other exit.
        if (DeviceUtils.isFastDoubleClick(1000L, 4674)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id ==  R.id.rl_activate_flash) {     // 激活flash设备
            // Without a login the bind page is not opened and needsRefresh is left unchanged.
            if (!LoginHelper.requireLogin(mContext, 1)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            needsRefresh = true;
            replaceFragment(FlashSnBindFragment.class.getName(), 1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title is reset only on devices that are not tablets.
        if (!DeviceUtils.isTablet(mContext)){
            setTitle(R.string.mine_ait_equipment);
        }
    }

    @Override
    public Object doInBackground(int id) throws RequestException {
        switch (id) {
            case 38419: // 查询已绑定设备
                // onSuccess casts this result to FlashBindBean.
                return flashApi.getFlashBindDevices(userId);
            case 38421: { // 解绑设备
                // The unbind URL comes from the manager's key lookup, and a built-in address is
                // used when that lookup returns empty.
                String url = flashApi.getUrlByKey("unbinding_flash_device");
                boolean success = true;
                Logger2.debug("jdoe", "" + url);
                if (TextUtils.isEmpty(url)) {
                    url = "http://api.example/Home/OverseaApi/delbingDevice/";
                }
                RequestParams params = abbi.io.abbisdk.p0_2.requestParamsOf(null, "cc_user_id", userId, "serial_number", serialNumber);
                Logger2.debug("jdoe", "" + params);
                String response = flashApi.httpClient.post(url, params);
                Logger2.debug("jdoe", "" + response);
                // The result is a Boolean that is true only when the body is non-empty, parses as
                // JSON and has code 0; an empty body, a parse error or any other code gives false.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        if (new JSONObject(response).getInt("code") != 0) {
                            success = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        success = false;
                    }
                } else {
                    success = false;
                }
                return success;
            }
            default:
                return super.doInBackground(id);
        }
    }

    @Override
    public void onSuccess(int id, Object obj) {
        // The loading dialog is closed before the isAdded check, so it also closes when the
        // fragment has been detached.
        LoadingDialog.dismissCurrent(mContext);
        switch (id) {
            case 38419:
                if (!isAdded()) {
                    return;
                }
                // The refresh indicator stops before the rows are rebuilt, whatever the reply
                // holds.
                listView.onRefreshComplete();
                serialNumbers.clear();
                FlashBindBean bean = (FlashBindBean) obj;
                // Rows are replaced only when the bean is non-null, its code is 0 and its data is
                // non-empty; otherwise the list stays cleared and no rows show.
                if (null != bean && bean.getCode() == 0 && null != bean.getData() && bean.getData().size() > 0){
                    serialNumbers = bean.getData();
                }
                if (getActivity() != null) {
                    // The display update is posted to the UI thread as a RefreshListTask holding
                    // this fragment, and only while an activity is attached.
                    getActivity().runOnUiThread(new RefreshListTask(this));
                }
                break;
            case 38421:
                if (!isAdded()) {
                    return;
                }
                boolean result = (Boolean) obj;
                if (result) {
                    // After a successful unbind, a loading dialog with the success text shows
                    // while the list is fetched again for the stored user id.
                    LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.unbinding_success_tip), true);
                    userId = PreferenceHelper.getInstance(mContext).getString("user_id");
                    request(38419);
                    settings.putBoolean("is_need_refresh_ait_sn",true);
                } else {
                    // A false result shows the same failure toast that onFailure shows for this
                    // id.
                    ToastUtils.showToast(mContext, R.string.ait_unbinding_failed_tip);
                }
                break;
        }
        super.onSuccess(id, obj);
    }

    @Override
    public void onFailure(int id, int errorCode, Object result) {
        LoadingDialog.dismissCurrent(mContext);
        if (!isAdded()) {
            return;
        }
        switch (id) {
            case 38419:
                // A failed fetch only stops the refresh indicator, and the rows shown stay
                // unchanged.
                listView.onRefreshComplete();
                break;
            case 38421:
                ToastUtils.showToast(mContext, R.string.ait_unbinding_failed_tip);
        }
        super.onFailure(id, errorCode, result);
    }
}
