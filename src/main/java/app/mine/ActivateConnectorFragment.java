package app.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.captcha.Captcha;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net.service.ActiveServiceApi;
import app.net2.BaseResponse2;
import http.RequestException;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import prefs.PreferenceHelper;

/**
 * Connector activation (接头激活): the user types the connector's 12-digit serial number (or reads
 * it from the built-in connector after the captcha), then the activation password that comes with
 * the connector. Before activating, the bind state of the serial number is checked
 * (FunctionStatusEmitter / BindStatusObserver): a serial number with services waiting for
 * reactivation or under diagnosis configuration control is not activated here. The activation
 * service then registers the connector to the signed-in account; it refuses a wrong password.
 */
public class ActivateConnectorFragment extends BaseFragment implements View.OnClickListener {
    public static final int REQUEST_ACTIVATE = 2201;

    /** Told when reading the serial number from the built-in connector ended. */
    public interface ReadSerialCallback {
        void onFinished(boolean failed);
    }

    public EditText serialNoEdit;
    public EditText passwordInput;
    public TextView serialNoTipView;
    public TextView activationCodeTipView;
    public Button nextButton;
    public Button confirmButton;
    public View passwordLayout;
    public Captcha captchaView;
    public PreferenceHelper settings;

    public String serialNo = "";
    public String password = "";
    public boolean isSerialNoValid;
    /** Length of the activation password. */
    public int passwordLength = 6;
    /** Input type of the password field. */
    public int inputMode = InputType.TYPE_CLASS_NUMBER;

    public final ReadSerialCallback readSerialCallback = new ReadSerialCallback() {
        @Override
        public void onFinished(boolean failed) {
            if (failed && captchaView != null) {
                captchaView.reset(true);
            }
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activate_connector, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        settings = PreferenceHelper.getInstance(mContext);
        serialNoEdit = (EditText) mContentView.findViewById(R.id.edit_activate_serialno);
        passwordInput = (EditText) mContentView.findViewById(R.id.edit_activate_password);
        serialNoTipView = (TextView) mContentView.findViewById(R.id.tv_serialno_tip);
        activationCodeTipView = (TextView) mContentView.findViewById(R.id.tv_activate_code_tip);
        nextButton = (Button) mContentView.findViewById(R.id.btn_activate_next);
        confirmButton = (Button) mContentView.findViewById(R.id.btn_activate_confirm);
        passwordLayout = mContentView.findViewById(R.id.layout_activate_password);
        captchaView = (Captcha) mContentView.findViewById(R.id.captcha_read_serial);

        serialNoEdit.addTextChangedListener(new SerialNoTextWatcher(this));
        passwordInput.addTextChangedListener(new SerialInputWatcher(this));
        passwordInput.setOnEditorActionListener(new EditorActionHandler(this));
        nextButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        captchaView.setCallback(new CaptchaVerifyCallback(this));
        applyInputMode(inputMode);

        Bundle args = getArguments();
        String presetSerialNo = args == null ? null : args.getString("serialNo");
        if (TextUtils.isEmpty(presetSerialNo)) {
            presetSerialNo = settings.getString("deviceSerialNo", "");
        }
        if (!TextUtils.isEmpty(presetSerialNo)) {
            serialNoEdit.setText(presetSerialNo);
        }
        passwordLayout.setVisibility(View.GONE);
        nextButton.setEnabled(isInputComplete());
        confirmButton.setEnabled(isInputValid());
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.joint_activate);
    }

    /** The serial number is complete and accepted. */
    public boolean isInputComplete() {
        return isSerialNoValid;
    }

    /** Serial number and password are both complete. */
    public boolean isInputValid() {
        return isSerialNoValid && passwordInput != null && passwordInput.getText().length() == passwordLength;
    }

    public void applyInputMode(int mode) {
        passwordInput.setInputType(mode);
    }

    public void showSerialNoError(int textId) {
        serialNoTipView.setText(textId);
        serialNoTipView.setVisibility(View.VISIBLE);
    }

    public void hideErrorTip(View tipView) {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_activate_next) {
            if (isInputComplete()) {
                passwordLayout.setVisibility(View.VISIBLE);
                passwordInput.requestFocus();
            }
        } else if (v.getId() == R.id.btn_activate_confirm) {
            confirmInput();
        }
    }

    /** Confirms the typed password: checks the bind state of the serial number first. */
    public void confirmInput() {
        password = passwordInput.getText().toString().trim();
        if (!isInputValid()) {
            activationCodeTipView.setText(R.string.joint_verify_code_error);
            activationCodeTipView.setVisibility(View.VISIBLE);
            return;
        }
        if (!LoginHelper.requireLogin(mContext, 1)) {
            return;
        }
        LoadingDialog.showLoading(mContext);
        Observable.create(new FunctionStatusEmitter(this, serialNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BindStatusObserver(this, getString(R.string.connector_activate_refused)));
    }

    /** The bind state allows activation: the activation service registers the connector. */
    public void continueActivation() {
        LoadingDialog.showLoading(mContext);
        request(REQUEST_ACTIVATE);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_ACTIVATE) {
            return new ActiveServiceApi(mContext).registerConnector(serialNo, password);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        if (requestCode != REQUEST_ACTIVATE) {
            super.onSuccess(requestCode, result);
            return;
        }
        BaseResponse2 response = (BaseResponse2) result;
        if (response != null && response.isSuccess()) {
            settings.putString("serialNo", serialNo);
            settings.putString("carSerialNo", serialNo);
            mContext.sendBroadcast(new Intent("login_change_serialno"));
            ToastUtils.showToast(mContext, R.string.connector_activate_success);
            passwordInput.setText("");
            passwordLayout.setVisibility(View.GONE);
        } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            activationCodeTipView.setText(response.getMessage());
            activationCodeTipView.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToast(mContext, R.string.error_serialnum);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadingDialog.dismissCurrent(mContext);
        super.onFailure(requestCode, state, result);
    }
}
