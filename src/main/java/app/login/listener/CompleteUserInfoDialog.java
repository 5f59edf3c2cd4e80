/*
 * Shows a dialog that asks the user for whichever of email and mobile their account lacks, sends a
 * verification code, and submits the details once the code is checked. Each server call is an int
 * id given to sendVerifyRequest: 201 and 202 send a code, 2011 and 2021 verify one, and 203
 * submits. doInBackground, onSuccess and onFailure all switch on that same id. Typing a four-digit
 * code starts verification on its own, and a success sets the shared codeVerified flag.
 * isInputValid reads that flag to enable the complete button, and any edit to the mobile or email
 * text clears it again.
 */
package app.login.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.account3.UserAccountApi;
import request.RequestManager;
import request.ResultCallback;
import app.common.toast.ToastUtils;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import http.RequestException;
import app.net2.BaseResponse;
import app.net2.BaseResponse2;
import app.util2.LocaleUtils;
import app.util5.StringUtils;
import remote.EmailInfo;
import remote.NicknameRequest;

/**
 * Acts as its own click, focus and request callback, so one set of fields carries state between
 * the UI handlers and the request stages.
 */
public final class CompleteUserInfoDialog extends BaseDialog implements ResultCallback, View.OnFocusChangeListener{
	/**
	 * Read only in the constructor, to decide which of the email, mobile and code rows to show.
	 */
	public EmailInfo userInfo = null;
	public View contentView = null;
	public final EditText thirdTypeEdit;
	public final EditText weixinEdit;
	public final EditText mobileEdit;
	public final EditText emailEdit;
	public final EditText identifyCodeEdit;
	public final Button completeButton;
	public final RequestManager loader;
	/**
	 * These string caches hold the last text read from each EditText. Each handler refreshes them
	 * before use, so their values between handlers may lag the screen.
	 */
	public String qq = null;
	public String weixin = null;
	public String mobile = null;
	public String email = null;
	public String identifyCode = null;
	public final Context context;
	/**
	 * Built fresh in onClick just before request 203, and read by doInBackground for that id.
	 */
	public NicknameRequest submitInfo = null;
	public final UserAccountApi requestManager;

    /**
     * One flag serves both mobile and email. It is set only by a successful 2011/2021 check and is
     * cleared whenever the mobile or email text changes.
     */
    public boolean codeVerified;

	public CompleteUserInfoDialog(Context context, EmailInfo userInfo) {
		super(context);
		hideBottomButtons();
		this.userInfo = userInfo;
		this.context = context;

        codeVerified = false;

		requestManager = new UserAccountApi(context);
		this.setTitle(R.string.complete_user_info_title);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.complete_userinfo, null);

		LinearLayout info_linearlayout = contentView.findViewById(R.id.identifycode_linearlayout);
		thirdTypeEdit = contentView.findViewById(R.id.edit_qq);
		weixinEdit = contentView.findViewById(R.id.edit_weixin);
		mobileEdit = contentView.findViewById(R.id.edit_mobile);
		emailEdit = contentView.findViewById(R.id.edit_email);
		identifyCodeEdit = contentView.findViewById(R.id.edit_identifycode);
		thirdTypeEdit.setOnFocusChangeListener(this);
		weixinEdit.setOnFocusChangeListener(this);
		mobileEdit.setOnFocusChangeListener(this);
		emailEdit.setOnFocusChangeListener(this);

		// The button is only re-evaluated when the text is a valid QQ. Invalid text leaves the
		// button as it was, and the next isInputValid call from another field rejects it.
		thirdTypeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				qq = thirdTypeEdit.getText().toString();
				if (StringUtils.isQQ(qq)) {
					completeButton.setEnabled(isInputValid());
				}

			}
		});
		// Only non-empty text triggers a re-check. Clearing the field does not disable the button
		// here.
		weixinEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				weixin = weixinEdit.getText().toString();
				if (weixin.length() > 0) {
					completeButton.setEnabled(isInputValid());
				} 
			}
		});
		mobileEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				mobile = mobileEdit.getText().toString();
				// Any edit voids an earlier verification. Otherwise a code checked for an old
				// number or address could still enable submission.
				codeVerified = false;
				if (StringUtils.isMobile(mobile)) {
					completeButton.setEnabled(isInputValid());
				} else {
					completeButton.setEnabled(false);
				}
			}
		});
		emailEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				email = emailEdit.getText().toString();
				codeVerified = false;
				if (StringUtils.isEmail(email)) {
					completeButton.setEnabled(isInputValid());
				} else {
					completeButton.setEnabled(false);
				}
			}
		});

		identifyCodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// A four-digit numeric entry, for example "1234", starts a check at once, while
				// "123" or "12a4" does nothing. Each later edit that again yields four digits
				// sends another check.
				String vcode = identifyCodeEdit.getText().toString();
				// Email is checked first, as in onClick, so when both fields are visible the code
				// is verified against the email (2021).
				if (emailEdit.getVisibility() != View.GONE) {
					if (StringUtils.isNumeric(vcode) && vcode.length() == 4){
                        // The loading dialog opened here is closed in onSuccess or onFailure, both
                        // of which dismiss it for ids 2011 and 2021.
                        LoadingDialog.showLoadingRes(CompleteUserInfoDialog.this.context, R.string.register_check_identify_code);
                        sendVerifyRequest(2021);
					} 
				} else if (mobileEdit.getVisibility() != View.GONE) {
					if (StringUtils.isNumeric(vcode) && vcode.length() == 4){
						LoadingDialog.showLoadingRes(CompleteUserInfoDialog.this.context, R.string.register_check_identify_code);
						sendVerifyRequest(2011);
					}
				}
			}
		});

		Button getCodeButton = contentView.findViewById(R.id.btn_getidentifycode);
		getCodeButton.setOnClickListener(this);
		completeButton = contentView.findViewById(R.id.btn_complete);
		completeButton.setOnClickListener(this);
		// The button stays off until isInputValid passes, which needs a successful code check
		// whenever a mobile or email row is visible.
		completeButton.setEnabled(false);

		// When both values are missing, both rows become visible. The mobile check runs second, so
		// the button ends up with the phone label, yet onClick and the code watcher act on the
		// email first.
		if (StringUtils.isEmpty(userInfo.getEmail())) {
			emailEdit.setVisibility(View.VISIBLE);
			getCodeButton.setText(R.string.retrieve_password_get_code_email);
		}
		if (StringUtils.isEmpty(userInfo.getMobile())) {
			mobileEdit.setVisibility(View.VISIBLE);
			getCodeButton.setText(R.string.retrieve_password_get_code_phone);
		}
		// The code row is hidden only when both values are already present. In that case no
		// verification is possible or needed.
		if (!StringUtils.isEmpty(userInfo.getMobile()) && !StringUtils.isEmpty(userInfo.getEmail())) {
			info_linearlayout.setVisibility(View.GONE);
		} else {
			info_linearlayout.setVisibility(View.VISIBLE);
		}

		loader = RequestManager.getInstance(context);
		// The dialog cannot be cancelled by touch. onKeyDown handles the back key by dismissing it
		// directly.
		setCancelable(false);
	}
	
	@Override
	public final View getCustomView() {
		return contentView;
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				this.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_complete:
			if (submitInfo != null) {
				submitInfo = null;
			}
			// A new request object is built on every tap, so the submission carries the current
			// text of all three fields.
			submitInfo = new NicknameRequest();
			mobile=mobileEdit.getText().toString();
			email=emailEdit.getText().toString();
			identifyCode=identifyCodeEdit.getText().toString();
			submitInfo.setMobile(mobile);
			submitInfo.setEmail(email);
			submitInfo.setVcode( identifyCode);
			sendVerifyRequest(203);
			break;
		case R.id.btn_getidentifycode:
			mobile = mobileEdit.getText().toString();
			email = emailEdit.getText().toString();	
			// Email takes priority when visible, so with both rows shown the code goes only to the
			// email. The toast appears without any request when the format check fails.
			if (emailEdit.getVisibility() != View.GONE) {
				if (!StringUtils.isEmail(email)) {
					ToastUtils.show(context, R.string.mine_bind_email_error);
				} else {
					sendVerifyRequest(202);
				}									
			} else if (mobileEdit.getVisibility() != View.GONE) {
				if (!StringUtils.isMobile(mobile)) {
					ToastUtils.show(context, R.string.complete_user_info_mobile_format_error);
				} else {
					sendVerifyRequest(201);
				}	
			}
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			switch (v.getId()) {
			case R.id.edit_qq:
				qq=thirdTypeEdit.getText().toString();
				if (StringUtils.isEmpty(qq)||!StringUtils.isQQ(qq)) {
					ToastUtils.show(context, R.string.qq_invalid);
				}
				break;
			case R.id.edit_weixin:
				weixin=weixinEdit.getText().toString();
				if (StringUtils.isEmpty(weixin)) {
					ToastUtils.show(context, R.string.complete_user_info_weixin_null);
				}
				break;
			case R.id.edit_mobile:
				mobile = mobileEdit.getText().toString();
				if (StringUtils.isEmpty(mobile)) {
					ToastUtils.show(context, R.string.mine_et_mobile_phone_Prompt);
				}
				else if (!StringUtils.isMobile(mobile)) {
					ToastUtils.show(context, R.string.complete_user_info_mobile_format_error);
				}
				break;
			case R.id.edit_email:
				email = emailEdit.getText().toString();
				if (StringUtils.isEmpty(email)) {
					ToastUtils.show(context, R.string.reset_password_input_email);
				} else if (!StringUtils.isEmail(email)) {
					ToastUtils.show(context, R.string.reset_password_email_error);
				}
				break;
			}
		}
	}

	@Override
	public final Object doInBackground(int id) throws RequestException {
	    String vcode;
		switch (id) {
		case 201:
			// 发送手机验证码
			mobile = mobileEdit.getText().toString();
			// An empty mobile does not return here. Execution runs into case 202 and sends the
			// code to the email when that is filled in.
			if (!StringUtils.isEmpty(mobile)) {
				return requestManager.sendVerifyCodeWithInfo(mobile,
						LocaleUtils.getLanguage(),
                        "3");
			}
			// falls through to the e-mail request
		case 202:
			// 发送邮箱验证码
			email = emailEdit.getText().toString();
			if (!StringUtils.isEmpty(email)) {
				return requestManager.sendVerifyCodeWithInfo(email,
						LocaleUtils.getLanguage(),
                        "3");
			}
			// With both fields empty, this break leads to the null return below.
			break;
		case 2021:
			// 验证邮箱验证码
		    email = emailEdit.getText().toString();
			vcode = identifyCodeEdit.getText().toString();
			return requestManager.verifyCode(email, vcode);
		case 2011:
			// 验证手机验证码
			String mobileText = mobileEdit.getText().toString();
			vcode = identifyCodeEdit.getText().toString();
			return requestManager.verifyCode(mobileText, vcode);
		case 203:
			// 提交信息
			return requestManager.setBaseInfo(submitInfo);
		}
		return null;
	}

	@Override
	public final void onSuccess(int id, Object result) {
		BaseResponse2 baseResult;
		String text = null;
		switch (id) {
		case 201:
			// 发送手机验证码
			if (result != null) {
				baseResult = (BaseResponse2) result;
				if (baseResult.getCode() == 0) {
                    // This uses the mobile cached by onClick, so the tip names the number the code
                    // was sent to.
                    text = context.getString(R.string.mine_set_verify_phone_tips, mobile);
                    ToastUtils.showText(context, text);
				} else {
					// The second argument is 1 for mobile and 0 for email, and it only changes the
					// message for error 110001.
					showRequestError(baseResult.getCode(), 1);
				}
			}
			break;
		case 202:
			// 发送邮箱验证码
			if (result != null) {
				baseResult = (BaseResponse2) result;
				if (baseResult.getCode() == 0) {
					ToastUtils.show(context, R.string.mine_set_verify_email_tips);
				} else {
					showRequestError(baseResult.getCode(), 0);
				}
			}
			break;
		case 2021:
		case 2011:
			// 验证邮箱/手机验证码
			LoadingDialog.dismissCurrent(context);
			if (result == null) 
				return;
			baseResult = (BaseResponse2)result;
			if (baseResult.getCode() == 0) {
                // The flag is set first, so isInputValid sees it when it decides whether to enable
                // the button.
                codeVerified = true;
                completeButton.setEnabled(isInputValid());
			} else {
				// A rejected code leaves codeVerified as it was. After any edit that value is
				// false, so the button stays off.
				ToastUtils.show(context, R.string.reset_password_fail_prompt_110101);
			}

			break;
		
		case 203:
			// 提交信息
			if (result != null) {
				baseResult = (BaseResponse2) result;
				if (baseResult.getCode() == 0) {
					ToastUtils.show(context, R.string.complete_user_info_success);
					// The dialog closes only after a successful submission. Failures keep it open
					// with the server code in the toast.
					this.dismiss();
				} else {
					text = context
							.getString(R.string.complete_user_info_failed,
									String.valueOf(baseResult.getCode()));
                    ToastUtils.showText(context, text);
				}
			}
			break;
		}
	}
	@Override
	public final void onFailure(int id, int code, Object info) {
		// The request id is used only to close the loading dialog of a code check. Codes other
		// than these three show nothing.
		if (id == 2011 || id == 2021) {
			LoadingDialog.dismissCurrent(context);
		}
		// Code -400 gets the network-unavailable message, while -200 and -999 share the
		// network-error message.
		switch (code) {
		case -400:
			if (context != null) {
				ToastUtils.show(context, R.string.common_network_unavailable);
			}
			break;
		case -200:
		case -999:
			if (context != null) {
				ToastUtils.showError(context, R.string.common_network_error);
			}
			break;
		}
	}

	/**
	 * The type must be one of the ids the callbacks switch on: 201, 202, 2011, 2021 or 203. Any
	 * other id does nothing in doInBackground and shows no message.
	 */
	public final void sendVerifyRequest(int type) {
		loader.request(type, true, this);
	}

	/**
	 * Hidden rows are ignored, and every visible row must hold valid text. A visible mobile or
	 * email also needs codeVerified. Example: mobile shown and valid but not yet verified makes
	 * the mobile block return false before the email is examined.
	 */
	public final boolean isInputValid() {
		if (thirdTypeEdit.getVisibility() != View.GONE) {
			qq=thirdTypeEdit.getText().toString();
			if (StringUtils.isEmpty(qq)||!StringUtils.isQQ(qq)) {
				return false;
			}
		}
		if (weixinEdit.getVisibility() != View.GONE) {
			weixin=weixinEdit.getText().toString();
			if (StringUtils.isEmpty(weixin)) {
				return false;
			}
		}
		if (mobileEdit.getVisibility() != View.GONE) {
			mobile=mobileEdit.getText().toString();
			identifyCode=identifyCodeEdit.getText().toString();
			if (!StringUtils.isMobile(mobile)) {
				return false;
			}
            if (!codeVerified) {
                return false;
            }
		}
		if (emailEdit.getVisibility() != View.GONE) {
			email=emailEdit.getText().toString();
			if (StringUtils.isEmpty(email)) {
				return false;
			} else if (!StringUtils.isEmail(email)) {
				return false;
			}
            if (!codeVerified) {
                return false;
            }
		}
		return true;
	}

	/**
	 * Error 30030 shows nothing. Codes with no case fall back to the generic send-code failure
	 * message.
	 */
	public final void showRequestError(int errorCode, int type) {
        switch (errorCode) {
            case 30030:
                break;
            case 30031:
                ToastUtils.show(context, R.string.retrieve_password_operate_frequently);
                break;
            case 30040:
                ToastUtils.show(context, R.string.more_than_sending_number);
                break;
            case 110001:
                // Type 0 (the email request) gets the already-bound message; any other type gets
                // the registration-failure message.
                int msg = type == 0 ? R.string.mine_toast_bind_already : R.string.register_fail_prompt_30007;
                ToastUtils.showError(context, msg);
                break;
            default:
                ToastUtils.show(context, R.string.get_identify_code_fail_prompt);
                break;
        }
	}

}
