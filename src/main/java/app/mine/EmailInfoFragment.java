/*
 * Shows the signed-in user's email address and whether it is bound, and opens the binding screen
 * when its row is tapped. Each onResume sends request 2104 through the base fragment's request
 * mechanism. doInBackground performs the account call, and onSuccess or onFailure fills the two
 * text views and closes the loading dialog. The bind flag saved from the response is handed on to
 * EmailBindFragment. A -300 failure opens a login dialog, and a successful login re-runs onResume
 * to fetch again.
 */
package app.mine;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

import app.account3.UserAccountApi;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.dialog.LoginDialog;
import app.net2.BaseResponse;
import app.util2.LocaleUtils;
import db.config.ConfigDbManager;
import device.DeviceUtils;
import core.DeviceSession;
import core.JsonParser;
import remote.EmailInfo;
import remote.EmailInfoResponse;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import app.util5.NetworkUtils;

/**
 * 邮箱信息类
 */
public class EmailInfoFragment extends BaseFragment implements View.OnClickListener {
    public TextView emailText;
    public TextView bindStateText;
    public EmailInfo emailInfo;
    public LoginDialog loginDialog = null;
    public String isBindEmail;

    @Override
    public void onResume() {
        super.onResume();
        SharedManager.getSharedInstance().setValue(33);
        // In pad mode the title is left unset here; phone layouts get the email title.
        if (!DeviceUtils.isPadMode(mContext)) {
            setTitle(R.string.mine_tv_email);
        }
        // Views are looked up from the activity rather than the fragment's own view, and are
        // looked up again on every resume.
        emailText = getActivity().findViewById(R.id.tv_mine_email);
        bindStateText = getActivity().findViewById(R.id.tv_bind_email_state);
        final RelativeLayout rlMineEmail = getActivity().findViewById(R.id.rl_mine_email);
        rlMineEmail.setOnClickListener(this);

        // When offline, any leftover loading dialog is closed and no request is made, so the text
        // views keep their previous contents.
        if (!NetworkUtils.isConnected(getActivity())) {
            LoadingDialog.dismissCurrent(mContext);
        } else {
            request(2104);
            LoadingDialog.showLoading(mContext);
        }
    }

    @Override
    public final Object doInBackground(int method) throws RequestException {
        // Only request 2104 is handled here, with the current language code passed to the account
        // API; other codes fall through to the base class.
        if (method == 2104) {
            UserAccountApi accountApi = new UserAccountApi(mContext);
            return accountApi.getBaseInfoCarLogo(LocaleUtils.getLanguage(), null);
        }
        return super.doInBackground(method);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (v.getId() == R.id.rl_mine_email) {
            // When requireLogin returns false, the click is still tracked before returning, so
            // both exit paths report it.
            if (!LoginHelper.requireLogin(mContext, 1)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                Bundle bundle = new Bundle();
                // The email on screen and the bind flag from the last successful fetch go to
                // EmailBindFragment; isBindEmail stays null until a fetch succeeds.
                bundle.putString("email", emailText.getText().toString());
                bundle.putString("is_bind_email", isBindEmail);
                replaceFragment(EmailBindFragment.class.getName(), bundle);
            } else {
                ToastUtils.showResource(mContext, R.string.common_network_unavailable);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!DeviceUtils.isPadMode(mContext)) {
            setTitle(R.string.mine_tv_email);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.email_information_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Context mContext = this.mContext;
        // Initializes the HTTP layer, JSON parser, device session and config database singletons
        // once the activity exists. The requireNonNull calls fail fast if a getter returns null.
        HttpInitializer.init(mContext);
        HttpClient2.getInstance(mContext);
        Objects.requireNonNull(JsonParser.getInstance());
        Objects.requireNonNull(DeviceSession.getInstance());
        ConfigDbManager.getInstance(mContext);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LoadingDialog.dismissCurrent(mContext);
    }

    @Override
    public final void onSuccess(int method, Object result) {
        super.onSuccess(method, result);
        // Results that arrive when there is no content view are ignored before any view is
        // touched.
        if (mContentView == null) {
            return;
        }
        switch (method) {
            case 30004:
                LoadingDialog.dismissCurrent(getActivity());
                BaseResponse response = (BaseResponse) result;
                break;
            case 2104:
                if (result != null) {
                    EmailInfoResponse response1 = (EmailInfoResponse) result;
                    if (isSuccess(response1.getCode())) {
                        emailInfo = response1.getData();
                        emailText.setText(emailInfo.getEmail());
                        // The integer flag is kept as text because it travels in the Bundle as a
                        // string. For example, 0 becomes "0" and shows not-bound, while any other
                        // value shows bound.
                        isBindEmail = emailInfo.getIs_bind_email() + "";
                        if (emailInfo.getIs_bind_email() == 0) {
                            bindStateText.setText(R.string.mine_not_bind);
                        } else {
                            bindStateText.setText(R.string.mine_bind);
                        }
                    }
                }
                // The dialog closes whether or not the response was usable, so a null or failed
                // result leaves the old text in place.
                LoadingDialog.dismissCurrent(mContext);
                break;
        }
    }

    @Override
    public final void onFailure(int method, int errCode, Object errMsg) {
        super.onFailure(method, errCode, errMsg);
        switch (method) {
            case 30004:
                LoadingDialog.dismissCurrent(getActivity());
                break;
            case 2104:
                LoadingDialog.dismissCurrent(mContext);
                // Only error code -300 brings up a login prompt; other errors for 2104 just close
                // the dialog.
                if (-300 == errCode) {
                    // A new login dialog is created only when none exists or the previous one is
                    // not showing, so repeated failures don't stack dialogs.
                    if (loginDialog == null || !loginDialog.isShowing()) {
                        loginDialog = new com.renvenix.x431pro.activity.login.LoginDialog(mContext) {
                            @Override
                            public final void onSuccess(int method, Object result) {
                                super.onSuccess(method, result);
                                // After a successful login, onResume runs again, which issues
                                // request 2104 once more.
                                EmailInfoFragment.this.onResume();
                            }
                        }.showLoginDialog();
                    }
                }
                break;
        }
    }


}
