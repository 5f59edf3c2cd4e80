/*
 * Login form whose subclasses supply the submit mode and the LoginTask it reports to. The
 * constructor prefills the username and password from preferences. It loads the username history,
 * stored as a Base64 serialized list, and the username-to-password map from CredentialStore,
 * merging the map's keys into the history. It then wires the dropdown so that choosing a
 * remembered user fills in the password. Login validates both fields, then either starts the
 * task's request 100 (mode 0) or, when connected, stores the credentials with an MD5 check code
 * and reports success directly (mode 1). Cancel reports result -1.
 */
package app.ecu.download;

import app.util2.LocaleUtils;

import app.common.toast.ToastUtils;
import app.common.toast.ChecksumUtils;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.onlineprogramming_cc.ECUDropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LoginDialog extends BaseDialog {
    /**
     * Read from the input fields on each click; cancel captures only the username.
     */
    public String enteredUsername;
    public String enteredPassword;
    /**
     * Inflated in the constructor and handed to the base dialog through getCustomView.
     */
    public View contentView = null;
    public final ECUDropdownEditText usernameInput;
    public final EditText passwordInput;
    public final Button loginButton;
    public final PreferenceHelper settings;
    public Context context = null;

    /**
     * Usernames offered by the dropdown; replaced by the deserialized list when the saved
     * preference is non-empty.
     */
    public ArrayList<String> usernameList = new ArrayList<>();
    /**
     * Usernames mapped to remembered passwords, loaded from CredentialStore in the constructor.
     */
    public HashMap<String, String> passwordMap = new HashMap<>();

    public LoginDialog(Context context) {
        super(context);
        // Touches outside the dialog are ignored, so only its buttons, or the back key while it is
        // cancelable, close it.
        setCanceledOnTouchOutside(false);
        this.context = context;

        setTitle(R.string.onlineprograming_login_gwm);

        contentView = LayoutInflater.from(context).inflate(R.layout.ecu_login, null);
        // The inflated layout has its own login and cancel buttons, so the base dialog's bottom
        // buttons are hidden.
        hideBottomButtons();
        this.usernameInput = contentView.findViewById(R.id.edit_username);
        this.passwordInput = contentView.findViewById(R.id.edit_password);
        this.loginButton = contentView.findViewById(R.id.btn_login);
        // Both buttons route to this dialog's onClick, which tells them apart by view id.
        loginButton.setOnClickListener(this);
        ((Button) contentView.findViewById(R.id.btn_cancel)).setOnClickListener(this);

        this.settings = PreferenceHelper.getInstance(this.context);
        // The saved service username takes priority; when it is empty, the serial number
        // preference is used, defaulting to "".
        String defaultUsername = this.settings.getString("GWMECU_SERVICE_USERNAME");
        if (TextUtils.isEmpty(defaultUsername)) {
            defaultUsername = this.settings.getStringOrDefault("serialNo", "");
        }

        // When AppUtils accepts the prefilled value as a serial number, the username field is
        // disabled so it cannot be edited.
        if (!TextUtils.isEmpty(defaultUsername) && AppUtils.isSerialNumber(defaultUsername)) {
            usernameInput.setEnabled(false);
        }

        usernameInput.setText(defaultUsername);
        passwordInput.setText(this.settings.getString("GWMECU_SERVICE_PASSWORD"));

        // Moves each cursor to the end of its prefilled text.
        usernameInput.setSelection(usernameInput.getText().toString().length());
        passwordInput.setSelection(passwordInput.getText().toString().length());

        // 读取用户名列表
        String usernameListStr = settings.getString("gwmecu_username_list");
        // A null or empty preference means there is no history. A failed deserialization is only
        // logged, and the empty list stays.
        if (usernameListStr != null && !usernameListStr.equals("")) {
            try {
                this.usernameList = (ArrayList) deserializeList(usernameListStr);
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            }
        }

        // 读取用户名与密码键值对
        CredentialStore securePrefs = new CredentialStore();
        passwordMap = securePrefs.load();
        // Each remembered user missing from the history is appended, and the whole list is
        // re-serialized and saved at once, once per added name. For example, two new keys cause
        // two writes.
        if (passwordMap.size() != 0) {
            for (Map.Entry<String, String> entry : passwordMap.entrySet()) {
                String username = entry.getKey();
                if (!usernameList.contains(username)) {
                    usernameList.add(username);
                    try {
                        settings.putString("gwmecu_username_list", serializeList(usernameList));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 为EditText设置列表集合
        usernameInput.setList(usernameList);

        // The dropdown gets the password field and a mapper from username to stored password. The
        // mapper returns null for unknown names, as HashMap.get does.
        usernameInput.setPasswordText(passwordInput);
        usernameInput.valueMapper = item -> passwordMap.get(item);

        // The keyboard's Done action on the password field clicks the login button, so it goes
        // through the same validation in onClick.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginButton.performClick();
                    return true;
                }

                return false;
            }
        });

        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = usernameInput.getText().toString();
                // 清空密码框
                if (usernameInput.getText().toString().length() == 0) {
                    passwordInput.setText("");
                }
                // 判断密码Map表中是否已经保存了当前用户的密码，若存到密码输入框中
                if (LocaleUtils.getLocaleName().equals("zh_CN") || LocaleUtils.getLocaleName().equals("zh")) {
                    if (passwordMap.containsKey(text)) {
                        passwordInput.setText(passwordMap.get(text));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    // login mode (0: login, 1: input serial number password) and the task that opened the dialog
    abstract int mode();

    abstract LoginTask owner();

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        int viewId = view.getId();
        // Cancel reports result -1 with the task's stored username and password, not the typed
        // ones. It then dismisses the task's loginDialog and nulls that reference.
        if (viewId == R.id.btn_cancel) {
            enteredUsername = usernameInput.getText().toString();
            if (owner().listener != null) {
                owner().listener.onLoginResult(-1, owner().username, owner().password);
            }
            if (owner().loginDialog != null) {
                owner().loginDialog.dismiss();
                owner().loginDialog = null;
            }
        } else if (viewId == R.id.btn_login) {
            enteredUsername = usernameInput.getText().toString();
            enteredPassword = passwordInput.getText().toString();
            // An empty username or password stops the click with a toast. The click is still
            // tracked before returning, just as on the normal exit at the end.
            if (TextUtils.isEmpty(enteredUsername)) {
                ToastUtils.showMessage(context, R.string.login_input_username);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (TextUtils.isEmpty(enteredPassword)) {
                ToastUtils.showMessage(context, R.string.login_input_password);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Any mode other than 0 or 1 does nothing except track the click.
            int mode = mode();

            // Mode 0 stores the credentials on the task and starts its request 100, then shows the
            // loading indicator. LoginTask dismisses that indicator in both onSuccess and
            // onFailure.
            if(mode == 0){
                owner().username = enteredUsername;
                owner().password = enteredPassword;
                owner().sendRequest(100);
                LoadingDialog.showLoading(owner().context);
            } else if(mode == 1){
                // Mode 1 needs a connection but sends no request. It saves an MD5 of the username
                // followed by the password as the check code, plus both values, under different
                // preference keys from the ones used by mode 0.
                if (NetworkUtils.isConnected(context)) {
                    owner().username = enteredUsername;
                    owner().password = enteredPassword;

                    owner().settings.putString("GWMECU_DDM_CHECK_CODE", ChecksumUtils.md5(enteredUsername + enteredPassword));
                    owner().settings.putString("GWMECU_DDM_SERVICE_USERNAME", owner().username);
                    owner().settings.putString("GWMECU_DDM_SERVICE_PASSWORD", owner().password);
                    // 关闭对话框
                    if (owner().listener != null) {
                        owner().listener.onLoginResult(0, owner().username, owner().password);
                        owner().dismissLoginDialog();
                    }
                } else {
                    ToastUtils.showMessage(context, R.string.onlineprogramming_network_error_retry);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Java-serializes the list, then Base64-encodes the bytes with default flags; deserializeList
     * reverses exactly this format.
     */
    public static String serializeList(List<String> objectArrayList) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(objectArrayList);
        String listStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        oos.close();
        return listStr;
    }

    /**
     * Inverse of serializeList: it decodes Base64, reads a single serialized object and casts it
     * to List<String> without checking the element type.
     */
    public static List<String> deserializeList(String listStr) throws IOException, ClassNotFoundException {
        List<String> dest = null;
        byte[] base64Bytes = Base64.decode(listStr.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        dest = (List<String>) ois.readObject();
        ois.close();
        return dest;
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }
}
