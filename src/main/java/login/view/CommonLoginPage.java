package login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.FindPasswordActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.login.RegistActivity;

import app.account2.PagePopupController;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import remote.LoginRequest;

/**
 * The common log-in page: account (user name, e-mail or phone) and password, with the last
 * account filled in; links to find the password and to register.
 */
public final class CommonLoginPage extends BaseLoginPanel {
    public EditText accountEdit;
    public EditText passwordEdit;

    public CommonLoginPage(ViewGroup parent, PagePopupController loginDialog, Bundle arguments, LoginDialog loginHelper) {
        super(parent, loginDialog, arguments, loginHelper);
    }

    @Override
    public View initViews(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_login_common, parent, false);
        accountEdit = rootView.findViewById(R.id.et_loginkey);
        passwordEdit = rootView.findViewById(R.id.edit_password);
        rootView.findViewById(R.id.btn_login).setOnClickListener(this);
        rootView.findViewById(R.id.tv_find_password).setOnClickListener(this);
        rootView.findViewById(R.id.tv_regist).setOnClickListener(this);
        String loginKey = LoginHelper.getLoginKeyForPasswordView();
        if (!TextUtils.isEmpty(loginKey)) {
            accountEdit.setText(loginKey);
            String saved = loginModel.getUserCache().getUsernamePasswords().get(loginKey);
            if (!TextUtils.isEmpty(saved)) {
                passwordEdit.setText(saved);
            }
        }
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    rootView.findViewById(R.id.btn_login).performClick();
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            String account = accountEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show(context, R.string.login_input_username);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show(context, R.string.login_input_password);
                return;
            }
            LoginRequest request = new LoginRequest();
            if (StringUtils.isEmail(account)) {
                request.loginEmail(account);
            } else if (StringUtils.isPhoneNumber(account)) {
                request.loginPhone(account);
            } else {
                request.loginUsername(account);
            }
            request.loginPassword(password);
            loginHelper.login(request, simCode != null);
        } else if (id == R.id.tv_find_password) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                Intent intent = new Intent(context, FindPasswordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                if (loginDialog != null) {
                    loginDialog.close();
                }
            } else {
                ToastUtils.show(context, R.string.common_network_unavailable);
            }
        } else if (id == R.id.tv_regist) {
            // the registration flow's first step, as the sign-in prompt opens it (LoginPromptListener)
            context.startActivity(new Intent(context, RegistActivity.class));
        }
    }

    @Override
    public View getTitleView() {
        return rootView == null ? null : rootView.findViewById(R.id.layout_title);
    }
}
