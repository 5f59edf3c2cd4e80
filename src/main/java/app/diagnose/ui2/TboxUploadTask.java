/*
 * Posts T-Box data for one report to the account API and reports the outcome in a message dialog.
 * Callers set reportId and vehicleInfo, then run request 500. doInBackground makes the call, and
 * onSuccess or onFailure handles its result; each dismisses the current loading dialog before
 * showing a tip. A status of "0" counts as success, and other responses are turned into a message
 * based on their error code.
 */
package app.diagnose.ui2;

import android.content.Context;

import app.api.AccountAfterLoadApi;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import http.RequestException;
import app.login.listener.NetworkRequestCallback;
import prefs.PreferenceHelper;
import com.renvenix.x431.R;
import obd.report.AccountResponse;
import obd.report.TBoxInfo;

/**
 * <pre>
 *     desc   : Tbox上传
 * </pre>
 */
public final class TboxUploadTask extends NetworkRequestCallback
{
    /**
     * Report id and vehicle data for request 500; both must be set before that request runs.
     */
    public String reportId;
    public TBoxInfo vehicleInfo;
    public final Context context;
    public final AccountAfterLoadApi api;
    public final PreferenceHelper prefs;

    public TboxUploadTask(Context context)
    {
        super(context);
        this.context=context;
        api=new AccountAfterLoadApi(context);
        prefs=PreferenceHelper.getInstance(context);
    }

    public final void showMessageDialog(String message)
    {
        // Each call creates and shows a new dialog whose confirm button listener only records the
        // click.
        MessageDialog dialog=new MessageDialog(context,context.getString(R.string.common_title_tips),message,false);
        dialog.setFirstButton(R.string.btn_confirm,true,new ConfirmClickListener());
        dialog.show();
    }

    @Override
    public final Object doInBackground(int callId) throws RequestException
    {
        // Only call id 500 does any work; any other id returns null.
        if(callId==500)
        {
            try
            {
                // Any exception, including one from a null vehicleInfo, is caught and becomes a
                // null result, which onSuccess reports with the generic failure message.
                return api.postAccountData(reportId,vehicleInfo.getVin(),vehicleInfo.getSerialNumber(),vehicleInfo.getIccid());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void onFailure(int callId,int connectionCode,Object result)
    {
        // The loading dialog is dismissed for every failed call, but a message is shown only for
        // call 500.
        LoadingDialog.dismissCurrent(context);
        if(callId==500)
        {
            showMessageDialog(context.getString(R.string.tbox_upload_fail));
        }
    }

    @Override
    public final void onSuccess(int callId,Object result)
    {
        if(callId==500)
        {
            LoadingDialog.dismissCurrent(context);
            // A null result, such as one from a caught exception, dismisses the loading dialog and
            // shows the generic failure message.
            if(result!=null)
            {
                AccountResponse accountResponse=(AccountResponse)result;
                // A status of "0" means the upload succeeded; any other status is treated as an
                // error described by getErrorCode.
                if(accountResponse.getStatus().equals("0"))
                {
                    showMessageDialog(context.getString(R.string.tbox_upload_success));
                }
                else
                {
                    String errorCode=accountResponse.getErrorCode();
                    String errMsg;
                    // Codes 000 and 002 to 005 have fixed messages, 001 shows the server's own
                    // text from getMsg, and any other code falls back to the generic failure text.
                    // For example, "003" shows tbox_upload_fail003.
                    switch(errorCode)
                    {
                        case "000":
                            errMsg=context.getString(R.string.tbox_upload_fail000);
                            break;
                        case "002":
                            errMsg=context.getString(R.string.tbox_upload_fail002);
                            break;
                        case "003":
                            errMsg=context.getString(R.string.tbox_upload_fail003);
                            break;
                        case "004":
                            errMsg=context.getString(R.string.tbox_upload_fail004);
                            break;
                        case "005":
                            errMsg=context.getString(R.string.tbox_upload_fail005);
                            break;
                        case "001":
                            errMsg=accountResponse.getMsg();
                            break;
                        default:
                            errMsg=context.getString(R.string.tbox_upload_fail);
                            break;
                    }
                    showMessageDialog(errMsg);
                }
            }
            else
            {
                showMessageDialog(context.getString(R.string.tbox_upload_fail));
            }
        }
    }
}
