package app.workorder4;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.wallet.WebReportActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.inspection.ElectronicInfo;
import app.inspection.ElectronicUploader;
import app.net2.BaseService;
import app.net2.ResultListener;
import app.workorder2.F6WorkOrderInfo;
import app.workorder2.F6WorkOrderResult;
import app.workorder2.WorkOrderAdapter;
import host.ActivityHost;
import host.ActivityResultHandler;
import http.RequestException;
import http.RequestParams;
import prefs.PreferenceHelper;

/**
 * The work orders of the workshop (ecology) page: the store's orders from the work order service,
 * each with "start diagnosis" (a diagnosis run for the order's vehicle) and, once diagnosed, its
 * report. When the diagnosis comes back (request code 4744) the electronic report of the current
 * order is uploaded and the list reloads.
 */
public class WorkOrderFragment extends BaseFragment implements ActivityResultHandler {

    public static final int REQUEST_ORDER_LIST = 4745;
    public static final int REQUEST_CODE_DIAGNOSE = 4744;

    /** The order whose diagnosis runs now; its report is uploaded when the diagnosis returns. */
    public final ElectronicInfo currentOrder = new ElectronicInfo();
    public final List<F6WorkOrderInfo> orders = new ArrayList<>();
    public WorkOrderAdapter adapter;
    public ListView listView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecology_workorder_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.ecology_work_order_list);
        if (getActivity() instanceof ActivityHost) {
            ((ActivityHost) getActivity()).setActivityResultHandler(this);
        }
        listView = mContentView.findViewById(R.id.listView);
        adapter = new WorkOrderAdapter(mContext, orders);
        adapter.listener = new WorkOrderFragmentListener(this);
        listView.setAdapter(adapter);
        loadOrders();
    }

    public final void loadOrders() {
        LoadingDialog.showLoading(mContext);
        request(REQUEST_ORDER_LIST);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_ORDER_LIST) {
            BaseService service = new BaseService(mContext);
            String url = service.getServiceUrl("getF6WorkOrderList");
            RequestParams params = new RequestParams(null);
            params.put("user_id", PreferenceHelper.getInstance(mContext).getString("user_id"));
            params.put("serial_no", PreferenceHelper.getInstance(mContext).getString("serialNo"));
            String json = service.httpClient.post(url, params);
            return TextUtils.isEmpty(json) ? null : service.parseJson(json, F6WorkOrderResult.class);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode != REQUEST_ORDER_LIST || mContentView == null) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        F6WorkOrderResult response = (F6WorkOrderResult) result;
        orders.clear();
        if (response != null && response.getData() != null && response.getData().getOrder_info_list() != null) {
            orders.addAll(response.getData().getOrder_info_list());
        }
        adapter.notifyDataSetChanged();
        if (orders.isEmpty()) {
            ToastUtils.show(mContext, R.string.load_data_null);
        }
    }

    @Override
    public void onFailure(int requestCode, int status, Object result) {
        super.onFailure(requestCode, status, result);
        if (requestCode == REQUEST_ORDER_LIST) {
            LoadingDialog.dismissCurrent(mContext);
            ToastUtils.show(mContext, R.string.load_data_null);
        }
    }

    /** The report of a diagnosed order, in the report page. */
    public final void showReport(String reportUrl) {
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        Intent intent = new Intent(getActivity(), WebReportActivity.class);
        intent.putExtra("urlkey", reportUrl);
        startActivity(intent);
    }

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_DIAGNOSE || TextUtils.isEmpty(currentOrder.getOrder_id())) {
            return;
        }
        new ElectronicUploader(mContext).upload(currentOrder, new ResultListener() {
            @Override
            public void onResult(int result) {
                loadOrders();
            }

            @Override
            public void onData(Bundle data) {
                currentOrder.setUpload(true);
                loadOrders();
            }
        });
    }
}
