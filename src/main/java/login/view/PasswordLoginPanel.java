/*
 * Builds the username-and-password login page. initData loads cached username-to-password pairs
 * and puts AccountManager into main-user mode. initViews inflates the layout, prefills a username
 * with its cached password, and shows the authorization-code field only when isMasProject is set
 * and the ERP and region fields only when isErpEnabled is set. Editing the username refills the
 * password and the ERP station code from the cache, settings and erpHelper. A click on the login
 * button validates the input, classifies the key, stores the ERP settings and passes a
 * LoginRequest to loginHelper; the other clicks switch between main-user and sub-user mode or open
 * other pages.
 */
package login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.FindPasswordActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.login.SubUserDesActivity;
import com.renvenix.x431pro.module.hirepurchase.SessionFlags;
import com.renvenix.x431pro.widget.DropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.q0_2;
import app.account2.AccountManager;
import app.account2.PagePopupController;
import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.inspection.ItemBinder;
import app.util5.AppUtils;
import app.util5.StringUtils;
import logging.Logger2;
import remote.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;

public final class PasswordLoginPanel extends BaseLoginPanel {
    public final String tag = PasswordLoginPanel.class.getSimpleName();

    //View
    public TextView titleView;

    public TextView subMoreView;
    public TextView loginMainView;
    public TextView loginSubView;

    public TextView backView;
    public TextView findPasswordView;
    public TextView registView;

    public View subLayout;
    public ImageView loginTypeView;
    public TextView serviceAgreementView;
    public TextView privacyPolicyView;

    //edittext
    public DropdownEditText usernameEdit;
    public EditText passwordEdit;

    public EditText authCodeEdit;
    public TextView authTipsView;

    public DropdownEditText erpEdit;
    public DropdownEditText regionEdit;
    //ListMap
    public ArrayList<String> savedUsernames;
    /**
     * Keyed by username. Values are cast to CharSequence when they are put into the password
     * field.
     */
    public HashMap savedPasswords;


    public Button loginButton;

    public String erpCode;
    /**
     * Read from the field only when isMasProject is set, so otherwise it keeps its earlier value,
     * which starts as null.
     */
    public String authCode;

    public PasswordLoginPanel(ViewGroup parent, PagePopupController loginDialog, Bundle arguments, LoginDialog loginHelper) {
        super(parent, loginDialog, arguments, loginHelper);
    }


    @Override
    public final void initData() {
        // Runs from the base constructor before initViews, so the dropdown list exists when it is
        // bound. After this method, savedUsernames is never null.
        savedPasswords = loginModel.getUserCache().getUsernamePasswords();
        if (savedPasswords != null) {
            savedUsernames = new ArrayList<String>();
            savedUsernames.addAll(savedPasswords.keySet());
        }
        if (savedUsernames == null) {
            savedUsernames = new ArrayList<String>();
        }

        // Main-user mode is "0" with 2. The tv_login_sub click switches to "1" with 1, and
        // tv_login_main sets these values back.
        AccountManager.getInstance().accountType = "0";
        AccountManager.getInstance().loginUserType = 2;

    }

    @Override
    public final View initViews(ViewGroup parent) {
        //set layout
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_login_password, parent, false);

        //layout_title
        titleView = rootView.findViewById(R.id.tv_title);
        // When tenantSwitchOne is set, the title shows the main-user label instead of the plain
        // login label.
        titleView.setText(GDApplication.tenantSwitchOne == true ? R.string.login_main_user : R.string.login);

        //返回
        backView = rootView.findViewById(R.id.tv_back);
        if (GDApplication.padxPro) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(this);
        }

        //登录方式切换
        loginTypeView = rootView.findViewById(R.id.iv_login_type);
        loginTypeView.setOnClickListener(this);
        // The click listener is registered, but the toggle starts hidden.
        loginTypeView.setVisibility(View.GONE);

        //底部 文字链接 协议
        serviceAgreementView = rootView.findViewById(R.id.tv_service_agreement);//用户协议
        serviceAgreementView.setOnClickListener(this);
        ItemBinder.setClickStyle(serviceAgreementView);

        privacyPolicyView = rootView.findViewById(R.id.tv_privacy_policy);//隐私政策
        privacyPolicyView.setOnClickListener(this);
        ItemBinder.setClickStyle(privacyPolicyView);


        //子用户切换
        subMoreView = rootView.findViewById(R.id.tv_sub_more);
        subMoreView.setOnClickListener(this);
        ItemBinder.setClickStyle(subMoreView);

        loginSubView = rootView.findViewById(R.id.tv_login_sub);
        loginSubView.setOnClickListener(this);
        ItemBinder.setClickStyle(loginSubView);

        loginMainView = rootView.findViewById(R.id.tv_login_main);
        loginMainView.setOnClickListener(this);
        ItemBinder.setClickStyle(loginMainView);

        //找回密码
        findPasswordView = rootView.findViewById(R.id.tv_find_password);
        findPasswordView.setOnClickListener(this);
        ItemBinder.setClickStyle(findPasswordView);

        //注册
        registView = rootView.findViewById(R.id.tv_regist);
        registView.setVisibility(View.VISIBLE);
        registView.setOnClickListener(this);
        ItemBinder.setClickStyle(registView);

        if (GDApplication.tenantSwitchTwo) {
            q0_2.setTextColorRes(context,R.color.gray_text_color,findPasswordView);
            q0_2.setTextColorRes(context,R.color.gray_text_color,registView);
        }
        //切换子用户
        subLayout = rootView.findViewById(R.id.layout_sub);
        // Under tenantSwitchOne, only the "log in as sub-user" link starts visible. Otherwise the
        // whole sub-user block is hidden.
        if (GDApplication.tenantSwitchOne == true) {
            subLayout.setVisibility(View.VISIBLE);
            subMoreView.setVisibility(View.GONE);
            loginMainView.setVisibility(View.GONE);
            loginSubView.setVisibility(View.VISIBLE);
        } else {
            subMoreView.setVisibility(View.GONE);
            subLayout.setVisibility(View.GONE);
        }
        //切换子用户end

        //edittext begin
        usernameEdit = rootView.findViewById(R.id.et_loginkey);
        passwordEdit = rootView.findViewById(R.id.edit_password);
        usernameEdit.setList(savedUsernames);
        // The username is prefilled from LoginHelper first, then from the first saved name. The
        // password is filled only when that exact name has a cached entry.
        String username = LoginHelper.getLoginKeyForPasswordView();
        if (StringUtils.isEmpty(username)) {
            if (savedUsernames != null && savedUsernames.isEmpty() == false) {
                username = savedUsernames.get(0);
            }
        }
        if (StringUtils.isEmpty(username) == false) {
            usernameEdit.setText(username);
            if (savedPasswords != null && savedPasswords.containsKey(username)) {
                passwordEdit.setText((CharSequence) savedPasswords.get(username));
            }
        }
        //edittext end

        //button login
        loginButton = rootView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        erpEdit = rootView.findViewById(R.id.login_edit_erp);
        regionEdit = rootView.findViewById(R.id.login_edit_region);

        if (isMasProject) {
            Logger2.debug(tag, "initViews is mas project");
            authCodeEdit = ((EditText) rootView.findViewById(R.id.edit_authorizationCode));
            // Limits the authorization code to 8 characters. authCodeEdit is only assigned in this
            // branch, so it is null unless isMasProject is set.
            InputFilter[] filters = {new InputFilter.LengthFilter(8)};
            authCodeEdit.setFilters(filters);

            authTipsView = ((TextView) rootView.findViewById(R.id.tv_authorizationCode_tips));
            rootView.findViewById(R.id.layout_authorizationCode).setVisibility(View.VISIBLE);
            authTipsView.setVisibility(View.VISIBLE);
        }

        if (isErpEnabled) {
            rootView.findViewById(R.id.login_contenpanel_erp).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.login_contenpanel_region).setVisibility(View.VISIBLE);
            erpEdit.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_erp_tips).setVisibility(View.VISIBLE);
            // Limits the ERP code to 5 characters. The region field accepts no typing (TYPE_NULL
            // and no dropdown) and is filled through the popup that RegionTouchListener opens.
            InputFilter[] filters = {new InputFilter.LengthFilter(5)};
            erpEdit.setFilters(filters);
            erpEdit.setType(1);
            regionEdit.setNoNeedDropDown(true);
            regionEdit.setInputType(InputType.TYPE_NULL);
            regionEdit.setOnTouchListener(new RegionTouchListener(this));
        }

        // Places the cursor after the prefilled text in both fields.
        usernameEdit.setSelection(usernameEdit.length());
        passwordEdit.setSelection(passwordEdit.length());

        //密码框回车键监听
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action runs the same path as tapping the login button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginButton.performClick();
                    return true;
                }
                return false;
            }
        });

        //用户名删除监听
        usernameEdit.setOnListItemDeletedListener(new DropdownEditText.OnListItemDeletedListener() {

            @Override
            public final void onItemDeleted(String text) {
                if (savedUsernames != null && savedUsernames.isEmpty() == false) {//如果当前的用户名只有一个，在删除用户名的时候就不需要设置成其它的用户
                    savedUsernames.remove(text);
                    //设置当前内容为列表中第一个用户数据
                    if (savedUsernames.isEmpty() == false) {
                        usernameEdit.setText(savedUsernames.get(0));
                    }
                }

                // The deleted name is also removed from the cached passwords and from loginModel,
                // not just from the dropdown.
                if (savedPasswords != null && savedPasswords.isEmpty() == false) {
                    savedPasswords.remove(text);
                }
                loginModel.removeUser(text);
            }
        });

        //用户名-EdiText改变
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed slice. The password is replaced
                // only on an exact cached match, so partial input leaves the typed password alone.
                String username = usernameEdit.getText().toString();
                if (savedPasswords != null && savedPasswords.containsKey(username)) {
                    passwordEdit.setText((CharSequence) savedPasswords.get(username));
                }
                // Clearing the username also clears the password and, when ERP is enabled, the ERP
                // code and its list.
                if (TextUtils.isEmpty(username)) {
                    passwordEdit.setText("");
                    if (isErpEnabled == false) {
                        return;
                    }
                    erpEdit.setText("");
                    erpEdit.setList(new ArrayList<String>());
                } else {
                    if (isErpEnabled == false) {
                        return;
                    }
                    ArrayList<String> erpCodes = erpHelper.getErpCodes(username);
                    // The ERP code is chosen in this order: the value saved under
                    // "erp_service_station_code" plus the username, then the first code from
                    // erpHelper, then empty. For example, for username "tech01" with no saved
                    // value but codes ["A1","B2"], the list becomes both codes and the field shows
                    // "A1".
                    if (!TextUtils.isEmpty(settings.getString("erp_service_station_code" + username))) {
                        erpCode = settings.getString("erp_service_station_code" + username);
                        erpEdit.setText(erpCode);
                        if (erpCodes.size() > 0) {
                            erpEdit.setList(erpCodes);
                        }
                    } else {
                        if (erpCodes.size() > 0) {
                            erpEdit.setList(erpCodes);
                            erpCode = erpCodes.get(0);
                            erpEdit.setText(erpCode);
                        } else {
                            erpEdit.setText("");
                            erpEdit.setList(new ArrayList<String>());

                        }
                    }

                }
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public final void afterTextChanged(Editable s) {

            }
        });

        // The username was prefilled before the watcher was attached, so the ERP resolution runs
        // once here by hand, with the same priority as in onTextChanged.
        if (isErpEnabled) {
            ArrayList<String> erpCodes = erpHelper.getErpCodes(usernameEdit.getText().toString());
            if (!TextUtils.isEmpty(settings.getString(b0_2.builderOf("erp_service_station_code").append(usernameEdit.getText().toString()).toString()))) {
                erpCode = settings.getString(b0_2.builderOf("erp_service_station_code").append(usernameEdit.getText().toString()).toString());
                erpEdit.setText(erpCode);
                if (erpCodes.size() > 0) {
                    erpEdit.setList(erpCodes);
                }
            } else {

                if (erpCodes.size() > 0) {
                    erpEdit.setList(erpCodes);
                    erpCode = erpCodes.get(0);
                    erpEdit.setText(erpCode);
                } else {
                    erpEdit.setText("");
                    erpEdit.setList(new ArrayList<String>());


                }
            }
            erpEdit.setOnListItemDeletedListener(new DropdownEditText.OnListItemDeletedListener() {

                @Override
                public final void onItemDeleted(String text) {
                    // Deleting a code from the ERP dropdown calls updateErpStationCode for the
                    // current username with false.
                    erpHelper.updateErpStationCode(context, usernameEdit.getText().toString(), text, false);
                }
            });
        }


        return rootView;
    }


    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.btn_login:

                // strip Unicode directional formatting characters
                String username = usernameEdit.getText().toString().replace("\u202c", "").replace("\u202d", "");
                String password = passwordEdit.getText().toString().replace("\u202c", "").replace("\u202d", "");


                LoginRequest loginRequest = new LoginRequest();
                // Each validation failure shows a toast and breaks out of the switch, so the click
                // is still tracked at the end of onClick.
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.show(context, R.string.login_input_username);
                    break;
                }

                // The email check comes before the phone check. Anything that matches neither is
                // sent as a plain username.
                if (StringUtils.isEmail(username)) {
                    loginRequest.loginEmail(username);
                } else if (StringUtils.isPhoneNumber(username)) {
                    loginRequest.loginPhone(username);
                } else {
                    loginRequest.loginUsername(username);
                }


                if (!TextUtils.isEmpty(password)) {
                    loginRequest.loginPassword(password);
                } else {
                    ToastUtils.show(context, R.string.login_input_password);
                    break;
                }

                // With ERP enabled, the region is required. The entered ERP code is saved for
                // login, and the three vehicle-type ERP settings are reset to "".
                if (isErpEnabled) {
                    if (TextUtils.isEmpty(regionEdit.getText().toString())) {
                        ToastUtils.show(context, R.string.chery_login_region_tips);
                        break;
                    }
                    erpCode = erpEdit.getText().toString();
                    settings.putString("ERP_SERVICE_STATION_CODE_LOGIN", erpCode);
                    settings.putString("PASSENGER_CAR_ERP", "");
                    settings.putString("COMMERCIAL_CAR_ERP", "");
                    settings.putString("NEW_ENERGY_CAR_ERP", "");
                }

                if (isMasProject) {
                    authCode = authCodeEdit.getText().toString();
                }
                // When hire purchase is enabled and checkLogin returns true, the login request is
                // not sent.
                if (AppUtils.isHirePurchaseEnabled(context)) {
                    if (SessionFlags.checkLogin(context, username, password)) {
                        break;
                    }
                }
                // The second login argument is true only when a "sim" argument was supplied.
                if (simCode == null) {
                    loginHelper.login(loginRequest, false);
                } else {
                    loginHelper.login(loginRequest, true);
                }
                // Verification is requested after the login call, and only for a non-empty code
                // when isMasProject or isRegionSupported is set.
                if ((!StringUtils.isEmpty(authCode)) && (isMasProject || isRegionSupported)) {
                    loginHelper.verifyAuthorizationCode(authCode, false);
                }

                break;

            case R.id.tv_sub_more:
                intent = new Intent(context, SubUserDesActivity.class);
                context.startActivity(intent);
                break;

            // This case, tv_regist and tv_login_verifycode all send the controller to
            // MobileLoginPage by its class name.
            case R.id.iv_login_type:
                if (loginDialog != null) {
                    loginDialog.setTitle2(MobileLoginPage.class.getName());
                }
                break;

            case R.id.tv_back:
                closeLoginDialog();
                break;

            case R.id.tv_privacy_policy:
                if (context instanceof Activity) {
                    AppUtils.showPrivacyPolicy((Activity) context);
                }
                break;
            case R.id.tv_service_agreement:
                if (context instanceof Activity) {
                    AppUtils.showServiceAgreement((Activity) context);
                }
                break;

            case R.id.tv_regist:
                if (loginDialog != null) {
                    loginDialog.setTitle2(MobileLoginPage.class.getName());
                }
                break;

            case R.id.tv_login_verifycode:
                if (loginDialog != null) {
                    loginDialog.setTitle2(MobileLoginPage.class.getName());
                }
                break;

            case R.id.tv_find_password:
                // The find-password page opens only with a network connection, and the login
                // dialog is closed after it starts.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    intent = new Intent(context, FindPasswordActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    loginDialog.close();
                } else {
                    ToastUtils.show(context, R.string.common_network_unavailable);
                }

                break;

            // Each mode switch updates the AccountManager singleton and swaps which switch link is
            // visible, so only the opposite mode is offered.
            case R.id.tv_login_main:
                titleView.setText(R.string.login_main_user);
                loginMainView.setVisibility(View.GONE);
                loginSubView.setVisibility(View.VISIBLE);
                subMoreView.setVisibility(View.GONE);

                AccountManager.getInstance().accountType = "0";
                AccountManager.getInstance().loginUserType = 2;
                break;

            case R.id.tv_login_sub:
                titleView.setText(R.string.login_sub_user);
                loginSubView.setVisibility(View.GONE);
                loginMainView.setVisibility(View.VISIBLE);
                subMoreView.setVisibility(View.VISIBLE);
                AccountManager.getInstance().accountType = "1";
                AccountManager.getInstance().loginUserType = 1;
                break;


            default:
                break;
        }
        // Runs for every click, including those that stopped early on validation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final View getTitleView() {
        // Returns null when called before initViews has set rootView.
        if (rootView != null) {
            return rootView.findViewById(R.id.layout_title);
        }
        return null;
    }
}
