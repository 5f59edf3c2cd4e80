/*
 * Shows the soft versions that the hosting ChooseSysConfigSoftActivity has checked, and on confirm
 * sends the device serial number with those soft ids to a SOAP service under action id 2301071.
 * rightBottomClickEvent shows a loading dialog and queues the request, doInBackground builds and
 * runs it, and onSuccess or onFailure dismiss the dialog and report the result. A successful reply
 * sets the per-serial choose-config flag to false, broadcasts "show_update" and finishes the
 * activity. Several methods cast getActivity() to ChooseSysConfigSoftActivity, so the fragment
 * only works inside that activity.
 */
package login.view;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.e0_2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.ChooseSysConfigSoftActivity;

import app.account2.AccountManager;
import app.common.toast.ToastUtils;
import app.data.model.DiagSoftVersion;
import app.dialog.LoadingDialog;
import app.net2.BaseResponse2;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import app.remote2.DataSourceService;
import app.util5.AppUtils;
import device.DeviceUtils;
import http.RequestException;
import prefs.PreferenceHelper;
import ui.adapter.SoftListAdapter;

import java.util.ArrayList;

public class ChooseConfigSoftFragment extends BaseFragment {
    public GridView softGrid;
    public SoftListAdapter softAdapter;
    /**
     * Raw list whose elements doInBackground casts to DiagSoftVersion to read their soft ids.
     */
    public ArrayList softList;
    public DataSourceService requestClient;

    /**
     * 更改UI会调用这个方法
     **/
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape uses 3 columns and portrait uses 2, the same rule as in onActivityCreated.
        // softGrid must already be set, which happens in onActivityCreated.
        if (DeviceUtils.isLandscape(mContext)) {
            softGrid.setNumColumns(3);
        } else {
            softGrid.setNumColumns(2);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_config_soft, container,
                false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.confirm_soft_title));
        TextView tervs = mContentView.findViewById(R.id.tv_tips);
        tervs.setVisibility(View.VISIBLE);

        softGrid = mContentView.findViewById(R.id.gridview);

        // Throws ClassCastException if the host is any other activity.
        softList = (ArrayList) ((ChooseSysConfigSoftActivity) getActivity()).getCheckedSoftVersionList();
        softAdapter = new SoftListAdapter(mContext, softList, 1);
        softGrid.setAdapter(softAdapter);

        if (DeviceUtils.isLandscape(mContext)) {
            softGrid.setNumColumns(3);
        } else {
            softGrid.setNumColumns(2);
        }
        softGrid.setOnItemClickListener(new SoftRemoveListener(this));
        resetRightTitleMenuVisible(false);
        // Index 0 is confirm and index 1 is back, matching the cases in rightBottomClickEvent.
        resetBottomRightMenu(new int[]{
                R.string.confirm,
                R.string.common_back
        });
        // doInBackground uses this client, so no request may be sent before onActivityCreated has
        // run.
        requestClient = new DataSourceService(mContext);
    }


    @Override
    public final Object doInBackground(int actionId) throws RequestException {
        switch (actionId) {
            case 2301071:
                DataSourceService service = requestClient;
                String serialNo = getSerialNo();

                // Joins the soft ids with commas and no trailing comma: ids 12, 34 and 56 give
                // "12,34,56". A null or empty list gives "", and the request is still sent.
                StringBuilder softIds = new StringBuilder();
                if (softList != null && !softList.isEmpty()) {
                    for (int i = 0; i < softList.size(); i++) {
                        if (i != softList.size() - 1) {
                            softIds.append(((DiagSoftVersion) softList.get(i)).getSoftId()).append(",");
                        } else {
                            softIds.append(((DiagSoftVersion) softList.get(i)).getSoftId());
                        }
                    }
                }
                String softId = softIds.toString();

                // When the lookup returns nothing, a fallback endpoint is picked according to
                // AppUtils.isChinaVersion().
                String serviceUrl = service.getServiceUrl("diagsoftservice.*");
                if (TextUtils.isEmpty(serviceUrl)) {
                    if (AppUtils.isChinaVersion()) {
                        serviceUrl = "http://diag-cn.example/services/diagSoftService?wsdl";
                    } else {
                        serviceUrl = "http://diag-intl.example/services/diagSoftService?wsdl";
                    }
                }

                // Besides the serial number and soft ids, the request carries fixed apkType and
                // apkBit values and the current account type.
                ServiceRequest request = e0_2.serviceRequestOf("chooseSysConfsoft", "serialNo", serialNo, "softIds", softId);
                request.addProperty("apkType", "newApk");
                request.addProperty("apkBit", "32");
                request.addProperty("accountType", AccountManager.getInstance().getAccountType());
                BaseResponse2 resp = null;
                // Any exception from the transport or the parsing is printed and swallowed,
                // leaving resp null. When that null result reaches onSuccess, it shows
                // commit_error.
                try {
                    // The timeout argument is 30 * 1000 = 30000.
                    HttpTransportSE call = service.createTransport(serviceUrl, 30 * 1000);
                    SoapSerializationEnvelope envelope = service.createEnvelope(service.createHeader(request), request);

                    // Called with an empty SOAP action string.
                    call.call("", envelope);
                    resp = service.parseResponse(BaseResponse2.class, envelope);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return resp;
            default:
                break;
        }
        // Any other action id is handled by the base fragment.
        return super.doInBackground(actionId);
    }

    @Override
    public final void onSuccess(int actionId, Object result) {
        // Skips UI work once the fragment is detached, since the toasts and getActivity() need an
        // attached fragment.
        if (!isAdded()) {
            return;
        }
        switch (actionId) {
            case 2301071:
                LoadingDialog.dismissCurrent(mContext);
                if (result != null) {
                    BaseResponse2 response = (BaseResponse2) result;
                    if (response.isSuccess()) {
                        // Sets to false the preference key that b0_2 forms from
                        // "is_need_choose_config_soft" and the serial number. The flag is per
                        // device.
                        PreferenceHelper.getInstance(mContext).putBoolean(b0_2.builderOf("is_need_choose_config_soft").append(getSerialNo()).toString(), false);
                        ToastUtils.show(mContext, R.string.complete_user_info_success);
                        Intent intent = new Intent("show_update");
                        mContext.sendBroadcast(intent);
                        getActivity().finish();
                    } else {
                        // Each known server code maps to its own string. Any other code shows the
                        // message text the server returned.
                        int code = response.getCode();
                        switch (code) {
                            case 401:
                                ToastUtils.show(mContext, R.string.confirm_soft_401);
                                break;
                            case 658:
                                ToastUtils.show(mContext, R.string.confirm_soft_658);
                                break;
                            case 659:
                                ToastUtils.show(mContext, R.string.confirm_soft_659);
                                break;
                            case 603:
                                ToastUtils.show(mContext, R.string.confirm_soft_603);
                                break;
                            case 405:
                                ToastUtils.show(mContext, R.string.confirm_soft_405);
                                break;
                            case 650:
                                ToastUtils.show(mContext, R.string.confirm_soft_650);
                                break;
                            case 383:
                                ToastUtils.show(mContext, R.string.confirm_soft_383);
                                break;
                            default:
                                ToastUtils.showMessage(mContext, response.getMessage());
                                break;
                        }
                    }
                } else {
                    ToastUtils.show(mContext, R.string.commit_error);
                }
                break;
        }
    }

    @Override
    public final void onFailure(int actionId, int errMsgId, Object errMsg) {
        if (!isAdded()) {
            return;
        }
        // Dismisses before checking the id, unlike onSuccess, which dismisses only for 2301071.
        LoadingDialog.dismissCurrent(mContext);
        switch (actionId) {
            case 2301071:
                ToastUtils.show(mContext, R.string.commit_error);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Caches the serial number on the activity. It is looked up through AppUtils only while the
     * cached value is empty, so later calls reuse it.
     */
    public final String getSerialNo() {
        ChooseSysConfigSoftActivity activity = (ChooseSysConfigSoftActivity) getActivity();
        if (TextUtils.isEmpty(activity.serialNo)) {
            activity.serialNo = AppUtils.getSerialNo(activity.baseActivity);
        }
        return activity.serialNo;
    }

    @Override
    public final void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        switch (index) {
            case 0:
                // The loading dialog opened here is closed in onSuccess or onFailure.
                LoadingDialog.showLoading(mContext);
                request(2301071);
                break;
            case 1:
                getActivity().onBackPressed();
                break;

            default:
                break;
        }
    }
}
