/*
 * Diagnose callback bound to one fault code and one DiagPlanFragment. A help click fetches a help
 * URL for the code's help text through RemoteUploader and opens it in a web page titled with the
 * online help string; a login tip click only shows a toast.
 */
package app.diagnose.ui;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import app.api.RemoteUploader;
import app.common.toast.ToastUtils;
import http.RequestException;

public final class FaultHelpCallback implements DiagnoseActivity.DiagnoseCallback {
    public final BasicFaultCodeBean faultCode;
    public final DiagPlanFragment parentFragment;

    public FaultHelpCallback(DiagPlanFragment f, BasicFaultCodeBean bean) {
        this.parentFragment = f;
        this.faultCode = bean;
    }

    @Override
    public final void onHelpClick() {
        RemoteUploader uploader = new RemoteUploader(this.parentFragment.mContext);
        try {
            String url = uploader.fetchHelpUrl(this.faultCode.getHelp());
            NormalWebActivity.startWebPageCompat(parentFragment.getActivity(), url,
                            this.parentFragment.mContext.getResources().getString(R.string.onlinehelp_title));
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoginTipClick() {
        ToastUtils.showMessage(this.parentFragment.mContext, R.string.login_tip);
    }
}
