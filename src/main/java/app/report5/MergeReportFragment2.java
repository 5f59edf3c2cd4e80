/*
 * Merges diagnostic reports chosen from three ReportView panels, built with types 1, 3 and 2. The
 * bottom-right button gathers each panel's checked record, demands at least two, stores their ids
 * and starts request 24848. doInBackground posts only the non-empty ids, signed, to the merge
 * service, and onSuccess maps the reply code to a toast. Panels are created in
 * onCreateFragmentView, their lists are set up in onActivityCreated, and refreshOnUserChange is
 * called on each of them in every onResume.
 */
package app.report5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.ait.AitManager;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.common.toast.SignUtils;
import prefs.PreferenceHelper;
import app.diag.DiagRecord;
import app.diag.VehicleInfoResponse;
import app.dialog.LoadingDialog;
import logging.Logger2;
import http.RequestException;
import http.RequestParams;
import abbi.io.abbisdk.b0_2;

/**
 *
 * 报告合并页面
 */
public class MergeReportFragment2 extends BaseFragment {
    /**
     * The three panel views are added to this layout in the order first, third, second, which is
     * their order on screen.
     */
    public LinearLayout container;
    /**
     * Type 1 panel; its checked record supplies autoReportId. thirdPanel (type 3) supplies
     * x431ReportId, and secondPanel (type 2) supplies tpmsReportId.
     */
    public ReportView firstPanel;
    public ReportView thirdPanel;
    public ReportView secondPanel;

    /**
     * These three ids are reset to null on every merge click and set only for panels with a
     * checked record; doInBackground reads them afterwards.
     */
    public String autoReportId;
    public String x431ReportId;

    public String tpmsReportId;
    /**
     * Created on the first merge request and reused after that; its context and httpClient are
     * used for the post.
     */
    public AitManager reportService;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_multi_report, container,false);
        this.container = view.findViewById(R.id.ll_create_multi_report);

        firstPanel = new ReportView(getActivity(), this,1);
        thirdPanel = new ReportView(getActivity(), this,3);
        secondPanel = new ReportView(getActivity(), this,2);

        this.container.addView(firstPanel.getContentView(inflater,this.container));
        this.container.addView(thirdPanel.getContentView(inflater,this.container));
        this.container.addView(secondPanel.getContentView(inflater,this.container));

        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on the panels built in onCreateFragmentView, so it cannot run before the view
        // exists.
        firstPanel.setupList();
        thirdPanel.setupList();
        secondPanel.setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        firstPanel.refreshOnUserChange();
        thirdPanel.refreshOnUserChange();
        secondPanel.refreshOnUserChange();
        resetBottomRightMenu(R.string.merge_report);
    }

    @Override
    public final void rightBottomClickEvent(int data, View v) {
        // Example: with records checked only in the first and second panels, count is 2,
        // autoReportId and tpmsReportId are set, and x431ReportId stays null.
        int count = 0;
        autoReportId = null;
        x431ReportId = null;
        tpmsReportId = null;
        DiagRecord autoRecord = firstPanel.getCheckedReport();
        if(null!=autoRecord){
            count++;
            autoReportId = autoRecord.getDiagnose_record_id();
        }
        DiagRecord x431Record = thirdPanel.getCheckedReport();
        if(null!=x431Record){
            count++;
            x431ReportId = x431Record.getDiagnose_record_id();
        }
        DiagRecord tpmsRecord = secondPanel.getCheckedReport();
        if(null!=tpmsRecord){
            count++;
            tpmsReportId = tpmsRecord.getDiagnose_record_id();
        }
        // With zero or one record checked, a toast explains the limit and no request is sent.
        if(count<2){
            ToastUtils.showMessage(mContext,R.string.merge_report_limit_2);
            return;
        }
        request(24848);
        LoadingDialog.showLoading(mContext);

    }

    @Override
    public final Object doInBackground(int requestId) throws RequestException {
        if (requestId == 24848) {
            // The service is built lazily here, so the first merge pays for its construction.
            if(null==reportService){
                reportService = new AitManager(mContext);
            }
            String url = reportService.getServiceUrl("mergeMultiReport");
            // When the service has no URL for the key, the fixed endpoint is used instead.
            if (TextUtils.isEmpty(url)) {
                url = "http://service-two.example/Home/HttApi/mergeMultiReport?";
            }
            RequestParams params = new RequestParams(null);
            // Only ids that are present are sent; in the example above the post carries
            // auto_report_id and tpms_report_id only.
            if (!TextUtils.isEmpty(autoReportId)) {
                params.put("auto_report_id", autoReportId);
            }
            if (!TextUtils.isEmpty(x431ReportId)) {
                params.put("x431_report_id", x431ReportId);
            }
            if (!TextUtils.isEmpty(tpmsReportId)) {
                params.put("tpms_report_id", tpmsReportId);
            }
            String userId = PreferenceHelper.getInstance(reportService.context).getString("user_id");
            String accessToken = LoginHelper.getAccessTokenOrToken();
            // A missing user id or token stops the request before anything is signed or posted.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken)) {
                throw new RequestException("BaseManager getSignUrl method IllegalArgumentException.");
            }
            params.put("app_id", "YOUR_APP_ID");
            params.put("user_id", userId);
            // Signed after all other fields are added, so the signature covers the report ids,
            // app_id and user_id.
            params.put("sign", SignUtils.sign(accessToken, params.paramMap));
            Logger2.log("XEE", b0_2.builderOf("查询综合报告参数:").append(params.toString()).toString());
            String result = reportService.httpClient.post(url, params);
            // An empty reply returns null, which onSuccess shows as a merge failure.
            return !TextUtils.isEmpty(result) ? (VehicleInfoResponse) reportService.parseJson(result, VehicleInfoResponse.class) : null;
        }
        return super.doInBackground(requestId);
    }

    @Override
    public final void onSuccess(int requestId, Object result) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        if (requestId == 24848) {
            if(null!=result){
                int code = ((VehicleInfoResponse)result).getCode();
                // Codes that are not successful are mapped as follows: 1 gives the merge failure
                // text, 1023 the missing-parameter text, 10001 and 10002 share one tip, and any
                // other code shows the server's own message.
                if(isSuccess(code)){
                    ToastUtils.showMessage(mContext, R.string.merge_report_success);
                }else{
                    String msg = ((VehicleInfoResponse)result).getMessage();
                    switch (code){
                        case 1:
                            ToastUtils.showMessage(mContext, R.string.merge_report_failure);
                            break;
                        case 1023:
                            ToastUtils.showMessage(mContext, R.string.request_missing_parameters);
                            break;
                        case 10001:
                        case 10002:
                            ToastUtils.showMessage(mContext,R.string.feedback_error_tips_658 );
                            break;
                        default:
                            ToastUtils.showText(mContext,msg);
                    }
                }
            }else{
                ToastUtils.showMessage(mContext, R.string.merge_report_failure);
            }
        }
    }

    @Override
    public final void onFailure(int requestId, int code, Object result) {
        if (!isAdded()) {
            return;
        }
        super.onFailure(requestId, code, result);
    }
}
