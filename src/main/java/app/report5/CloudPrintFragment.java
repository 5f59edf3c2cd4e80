/*
 * Shows a cloud-print link and lets the user email a report to one address. On creation the link
 * text is read from the config database; tapping it opens the link in a custom tab. Tapping send
 * first passes a login check and then opens an EmailTask dialog, which stores the address in the
 * email field and starts request 2210081. doInBackground posts that address, signed, to the share
 * endpoint, and onSuccess turns the parsed BaseResponse2 into a success or failure toast. Both
 * result callbacks return early once the fragment is no longer added; otherwise they dismiss the
 * loading dialog first.
 */
package app.report5;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;
import app.net2.BaseResponse2;
import core.DeviceSession;
import core.JsonParser;
import db.config.ConfigDbManager;
import prefs.PreferenceHelper;
import app.common.LoginHelper;
import abbi.io.abbisdk.p0_2;
import app.util5.UrlUtils;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;

/**
 *
 * 云打印报告页面
 *
 */

public class CloudPrintFragment  extends BaseFragment implements View.OnClickListener{

    /**
     * Holds the print link; onClick parses its current text as the Uri to open, so whatever text
     * is shown is what gets opened.
     */
    public TextView printUrlView;
    public TextView sendView;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_cloud_report_print,container,false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        printUrlView = mContentView.findViewById(R.id.tv_print_url);
        sendView = mContentView.findViewById(R.id.tv_send);
        printUrlView.setOnClickListener(this);
        sendView.setOnClickListener(this);

        try {
            // If the lookup throws or returns an empty string, the view keeps the text it was
            // given by the layout.
            String printUrl = ConfigDbManager.getInstance(mContext).getUrlByKey("launch_cloud_report_url");
            if(!TextUtils.isEmpty(printUrl)){
                printUrlView.setText(printUrl);
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onResume() {
        setTitle(R.string.launch_cloud_print);
        super.onResume();
    }

    @Override
    public final Object doInBackground(int requestId) throws RequestException {
        // Only request 2210081, started by EmailTask, is handled here; every other id goes to the
        // base class.
        if (requestId == 2210081) {
            Context ctx = mContext;
            HttpInitializer.init(ctx);
            HttpClient2 httpClient = HttpClient2.getInstance(ctx);
            JsonParser jsonParser = JsonParser.getInstance();
            DeviceSession.getInstance();
            ConfigDbManager configDbManager = ConfigDbManager.getInstance(ctx);
            printUrlView.getText().toString();
            String url;
            try {
                // A failed lookup is treated like an empty one, so either case falls through to
                // the fixed endpoint below.
                url = configDbManager.getUrlByKey("share_print_report_url");
            } catch (RequestException e) {
                e.printStackTrace();
                url = "";
            }
            if(TextUtils.isEmpty(url)){
                url = "https://service-one.example/Home/HttApi/cloudPrintNoticeMail";
            }

            String user_id = PreferenceHelper.getInstance(ctx).getString("user_id");
            String accessToken = LoginHelper.getAccessTokenOrToken();

            // Without both a user id and a token, nothing is posted; the request ends with a
            // RequestException instead.
            if(TextUtils.isEmpty(user_id) || TextUtils.isEmpty(accessToken)){
                throw new RequestException();
            }

            // The email field must already hold the address that EmailTask checked, because it is
            // read here and not passed in.
            RequestParams params = p0_2.requestParamsOf(null,"emails",this.email,"user_id",user_id);
            params.put("app_id", "YOUR_APP_ID");
            // The signature is computed after app_id is added, so it covers emails, user_id and
            // app_id but not the sign entry itself.
            params.put("sign", SignUtils.signParams(accessToken, params.paramMap));
            String result = httpClient.post(url,params);
            // An empty reply yields null, which onSuccess reports as a share failure, the same as
            // a reply whose isSuccess is false.
            if (!TextUtils.isEmpty(result)) {
                BaseResponse2 status = jsonParser.fromJson(result,BaseResponse2.class);
                return status;
            }
            return null;
        }

        return super.doInBackground(requestId);
    }

    /**
     * Written only by EmailTask after a valid address is entered, just before request 2210081
     * starts.
     */
    public String email;
    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_print_url:
                Uri uri = Uri.parse(printUrlView.getText().toString());
                UrlUtils.openCustomTab(getActivity(), uri);
                break;
            case R.id.tv_send:
                // The email dialog opens only when requireLogin returns true; it is pre-filled
                // with the stored "email" preference, or empty if none is stored.
                if(LoginHelper.requireLogin(mContext,1)){
                    new EmailTask(
                            this,
                            mContext,
                            this.getString(R.string.reset_password_input_email),
                            PreferenceHelper.getInstance(mContext).getStringOrDefault("email",""))
                            .showInputWithoutCancel(true);
                }
                break;
            default:
                break;
        }
        // Runs for every click, including ids that match neither case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onSuccess(int requestId, Object result) {
        // A reply that arrives after the fragment is detached is dropped before mContext is used.
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        if (requestId == 2210081) {
            if(null!=result&&((BaseResponse2)result).isSuccess()){
                ToastUtils.showMessage(mContext, R.string.share_success);
            }else{
                ToastUtils.showMessage(mContext, R.string.share_failure);
            }
        }

    }

    @Override
    public final void onFailure(int requestId, int code, Object result) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        // The loading dialog is closed before the base class handles the failure.
        super.onFailure(requestId, code, result);
    }
}
