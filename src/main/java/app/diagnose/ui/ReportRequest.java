package app.diagnose.ui;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import app.net2.BaseResponse;
import app.net2.BaseService;
import app.net2.RequestSender;
import http.RequestException;
import http.RequestParams;

/**
 * Request 8981 of the emission check result page: stores the licence plate entered (typed or
 * scanned) on the uploaded report reportId, through the report service "update_report_plate".
 * A failure is shown as a toast; the page keeps the plate either way.
 */
public final class ReportRequest extends RequestSender {
    public String reportId;
    public String plateNo;

    public ReportRequest(Context context) {
        super(context);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        if (requestCode != 8981) {
            return null;
        }
        BaseService service = new BaseService(context);
        String url = service.getServiceUrl("update_report_plate");
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no url for update_report_plate");
        }
        RequestParams params = new RequestParams(null);
        params.put("report_id", reportId);
        params.put("plate_number", plateNo);
        service.prepareParams(params);
        return service.postRequest(url, params);
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode == 8981 && (result == null || ((BaseResponse) result).getCode() != 0)) {
            ToastUtils.show(context, R.string.common_network_error);
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object result) {
        if (requestCode == 8981) {
            ToastUtils.show(context, R.string.common_network_error);
        }
    }
}
