package app.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.account3.UserAccountApi;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.BaseResponse2;
import app.util5.StringUtils;
import http.RequestException;
import prefs.PreferenceHelper;
import remote.UserInfo;

/**
 * Binds an e-mail address to the signed-in account (opened from EmailInfoFragment with the
 * arguments "email" and "is_bind_email"). The address goes to the account service (request 2107),
 * from BindEmailClickListener or the keyboard's done key.
 */
public class EmailBindFragment extends BaseFragment {
    public static final int REQUEST_BIND_EMAIL = 2107;

    public EditText emailEdit;
    public Button nextButton;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_bind_user_phone_eamil, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_tv_email);
        ((TextView) mContentView.findViewById(R.id.tv_key_title)).setText(R.string.register_hint_email);
        // The address alone is sent: the code row is not used on this page.
        mContentView.findViewById(R.id.edit_identifycode).setVisibility(View.GONE);
        mContentView.findViewById(R.id.btn_getidentifycode).setVisibility(View.GONE);
        emailEdit = mContentView.findViewById(R.id.et_key);
        nextButton = mContentView.findViewById(R.id.btn_complete);
        nextButton.setText(R.string.mine_but_binding_email);
        Bundle args = getArguments();
        String email = args == null ? null : args.getString("email");
        if (!TextUtils.isEmpty(email)) {
            emailEdit.setText(email);
        }
        nextButton.setEnabled(!TextUtils.isEmpty(emailEdit.getText()));
        emailEdit.addTextChangedListener(new InputTextWatcher(this));
        emailEdit.setOnEditorActionListener(new EmailEditorActionListener(this));
        nextButton.setOnClickListener(new BindEmailClickListener(this));
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_BIND_EMAIL) {
            return new UserAccountApi(mContext).bindEmail(emailEdit.getText().toString().trim(), "");
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        if (requestCode != REQUEST_BIND_EMAIL) {
            super.onSuccess(requestCode, result);
            return;
        }
        BaseResponse2 response = (BaseResponse2) result;
        if (response != null && response.getCode() == 0) {
            UserInfo userInfo = PreferenceHelper.getInstance(mContext).get(UserInfo.class);
            if (userInfo != null) {
                userInfo.setEmail(emailEdit.getText().toString().trim());
                PreferenceHelper.getInstance(mContext).save(userInfo);
            }
            ToastUtils.showToast(mContext, R.string.mine_set_verify_email_tips);
            popBackStack();
        } else if (response != null && !StringUtils.isEmpty(response.getMsg())) {
            ToastUtils.showToast(mContext, response.getMsg());
        } else {
            ToastUtils.showToast(mContext, R.string.regist_merchant_bind_failed);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadingDialog.dismissCurrent(mContext);
        super.onFailure(requestCode, state, result);
    }
}
