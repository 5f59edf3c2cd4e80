/*
 * Manages main and sub accounts. A super user sees their sub-account list with add, edit, delete
 * and refresh actions, while other users see one action to leave their main account. Each server
 * call is started with request(code) and handled in doInBackground under the same code, and its
 * result comes back to onSuccess or onFailure with that code. The adapter and the add and edit
 * dialogs are given messageHandler, which turns message codes into reloads, deletes or edit
 * dialogs. selectedPosition carries the row being deleted from the handler to the background call
 * and on to onSuccess.
 */
package app.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.LoginDialog;

import java.util.ArrayList;

import abbi.io.abbisdk.l0_2;
import app.account2.AccountManager;
import app.adapter.SubUserAdapter;
import app.account3.UserAccountApi;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;
import app.common.LoginHelper;
import app.dialog.AddSubUserDialog;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.SubUserEditDialog;
import app.upload2.OnItemActionListener;
import remote.UserInfo;
import remote.UserListResponse;
import http.RequestException;
import http.RequestParams;
import app.mine.PersonalInfoFragment;
import prefs.PreferenceHelper;
import app.net2.BaseResponse2;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

public class UserTypeManagerFragment extends BaseFragment implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0 ;
    /**
     * These are request codes, passed to request() and matched in doInBackground and onSuccess.
     */
    private static final int GET_USER_LIST = 2009231;
    private static final int DELETE_SUB_USER = 2009232;
    private static final int REMOVE_MAIN_USER = 2012101;
    /**
     * These are handler message codes. The refresh and delete codes have the same values as
     * GET_USER_LIST and DELETE_SUB_USER, but these names are matched only in messageHandler.
     */
    private static final int USER_REQUEST_REFRESH = 2009231;
    private static final int USER_REQUEST_DELETE = 2009232;
    private static final int USER_REQUEST_EDIT = 2012091;
    /**
     * Compared with getLoginUserType in loadUserList: -1 sends the user to log in, 2 may load the
     * list, and any other type gets a refusal toast.
     */
    private static final int USER_TYPE_TEMP = -1;
    private static final int USER_TYPE_REGISTED_FORMAL = 2;
    // selected menu items
    private static final int MY_ACCOUNT = 10;
    /**
     * Returned by getSelectItem.
     */
    private static final int SYSTEM_SETTINGS = 108;
    public View mainUserLayout , subUserLayout;
    public ListView userTypeList;
    public ImageView userTypeIcon;
    public TextView userNameText;
    public TextView userTypeText;
    public TextView userDesText;
    public SubUserAdapter userTypeAdapter;
    /**
     * Backing list for userTypeAdapter. It is cleared and refilled in place on each successful
     * load, so the adapter keeps the same list object.
     */
    public final ArrayList<UserInfo> userList = new ArrayList<>();
    /**
     * Row index of the sub-user being deleted. It is set from msg.arg1 before DELETE_SUB_USER is
     * requested and read again in onSuccess to remove that row.
     */
    public int selectedPosition;
    public UserAccountApi userApi;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_user_type_manager, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userApi = new UserAccountApi(mContext);
        mainUserLayout = mContentView.findViewById(R.id.layout_main_user);
        subUserLayout = mContentView.findViewById(R.id.layout_sub_user);
        userTypeIcon = mContentView.findViewById(R.id.iv_user_type);
        userNameText = mContentView.findViewById(R.id.tv_user_name);
        // If the user name is blank, the display name falls back to the mobile number for phone
        // logins and to the email otherwise; if that is empty too, an empty string is shown.
        if (AccountManager.getInstance().user != null){
            String userName = AccountManager.getInstance().user.getUser_name() ;
            if (StringUtils.isBlank(userName)){
                if (AppUtils.isPhoneLogin(mContext)){
                    userName = AccountManager.getInstance().user.getMobile();
                }else{
                    userName = AccountManager.getInstance().user.getEmail() ;
                }
            }
            if (TextUtils.isEmpty(userName)){
                userName = "" ;
            }
            userNameText.setText(userName );
        }
        userTypeText = mContentView.findViewById(R.id.tv_user_type);
        userDesText = mContentView.findViewById(R.id.tv_des);
        // Only super users get the list, adapter, refresh menu and add button. For other users
        // userTypeList and userTypeAdapter stay null.
        if (AccountManager.getInstance().isSuperUser(mContext)){
            mainUserLayout.setVisibility(View.VISIBLE);
            subUserLayout.setVisibility(View.GONE);
            userTypeList = mContentView.findViewById(R.id.lv_user_type_manager);
            userTypeAdapter = new SubUserAdapter(mContext , userList) ;
            userTypeAdapter.handler = messageHandler;
            userTypeList.setAdapter(userTypeAdapter) ;
            LinearLayout bottomRightLayout = mContentView.findViewById(R.id.bottom_layout);
            resetBottomRightMenuByFragment(bottomRightLayout, refreshListener, R.string.refresh);
            mContentView.findViewById(R.id.tv_add_sub_user).setOnClickListener(this);
            userTypeIcon.setImageResource(R.drawable.icon_user_type_main);
            userTypeText.setText(R.string.user_main);
            userDesText.setText(R.string.user_main_switch_des);
            // The list is fetched right away, and only for super users.
            loadUserList() ;
        }else{
            mainUserLayout.setVisibility(View.GONE);
            subUserLayout.setVisibility(View.VISIBLE);
            mContentView.findViewById(R.id.tv_remove_main_user).setOnClickListener(this);
            userTypeIcon.setImageResource(R.drawable.icon_user_type_sub);
            userTypeText.setText(R.string.user_sub);
            userDesText.setText(R.string.user_sub_switch_des);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title bar's Home is this page's, not that of the page it replaced (personal information).
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
    }

    public void loadUserList() {
        // The login type is read separately for each branch. A temporary user is sent to the login
        // screen when online, or shown a login tip when offline.
        if (AccountManager.getInstance().getLoginUserType(mContext) == USER_TYPE_TEMP) {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                LoginHelper.startLoginActivity(mContext);
            } else {
                ToastUtils.show(mContext, R.string.login_tip);
            }
        } else if (AccountManager.getInstance().getLoginUserType(mContext) == USER_TYPE_REGISTED_FORMAL) {
            // The loading dialog opened here is closed in onSuccess or onFailure.
            LoadingDialog.showLoading(mContext);
            request(GET_USER_LIST);
        } else {
            ToastUtils.show(mContext, R.string.unsuppport_authority);
        }
    }

    public final OnItemActionListener refreshListener = new OnItemActionListener() {
        @Override
        public void onAction(int viewId, View view) {
            // Only action 0 of the bottom menu reloads; other ids are ignored.
            if (viewId == 0){
                loadUserList();
            }
        }
    };

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode){
            case GET_USER_LIST:{
                String mainCc = AccountManager.getInstance().getUserId();
                String url = userApi.getServiceUrl("getSubAccount");
                // An empty configured URL falls back to a fixed getSubAccount endpoint.
                if (TextUtils.isEmpty(url)){
                    url = "https://service.example/rest/syscode/getSubAccount.json?";
                }
                RequestParams params = l0_2.requestParamsOf(null, "mainCc", mainCc);
                String token = LoginHelper.getToken();
                // Without a token no signature can be made, so the call fails with
                // RequestException instead of sending.
                if (TextUtils.isEmpty(token)){
                    throw new RequestException("token is empty");
                }
                // The signature is computed over the parameters present at this point, so neither
                // sign itself nor the cc added next is covered by it.
                params.add("sign", SignUtils.sign(token, params.paramMap));
                params.add("cc", mainCc);
                String json = userApi.postString(url, params);
                // An empty body returns null, which onSuccess skips without changing the list.
                return !TextUtils.isEmpty(json) ? (UserListResponse) userApi.parseJson(json, UserListResponse.class) : null;
            }
            case REMOVE_MAIN_USER:{
                // Both ids are read from stored preferences rather than from the in-memory
                // account. The third argument is "1" here, against an empty string for a sub-user
                // delete.
                String userId = PreferenceHelper.getInstance(mContext).getString("MAIN_USER_ID");
                String subUserId = PreferenceHelper.getInstance(mContext).getString("user_id");
                return userApi.deleteSubAccount(userId, subUserId, "1");
            }
            case DELETE_SUB_USER:{
                // This reads selectedPosition, which messageHandler set from msg.arg1 just before
                // requesting this code.
                return userApi.deleteSubAccount(AccountManager.getInstance().getUserId(), userList.get(selectedPosition).getSubCc(), "");
            }
            default:
                return super.doInBackground(requestCode);
        }
    }

    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case USER_REQUEST_REFRESH:
                    loadUserList();
                    break;
                case USER_REQUEST_DELETE:
                    LoadingDialog.showLoading(mContext);
                    selectedPosition = msg.arg1;
                    request(DELETE_SUB_USER);
                    break;
                case USER_REQUEST_EDIT:
                    // msg.arg1 is the row index in userList. The edit dialog is given the same
                    // handler as the list.
                    UserInfo userInfo = userList.get(msg.arg1);
                    SubUserEditDialog editDialog = new SubUserEditDialog(mContext, userInfo);
                    editDialog.handler = messageHandler;
                    editDialog.show();
                    break;
            }
        }
    } ;

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Results that arrive after the fragment is detached are dropped before any dialog or view
        // is touched.
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        switch (requestCode){
            case GET_USER_LIST:{
                if (result != null){
                    UserListResponse response = (UserListResponse) result ;
                    // A response that is not successful leaves the previous list on screen.
                    if (response.isSuccess()){
                        userList.clear();
                        if (response.getUserList() != null){
                            for (UserInfo info : response.getUserList()){
                                // A sub-account counts as valid while its end time is not before
                                // the server time: with serverTime 1000, endTime 1000 is valid and
                                // 999 is not. The server's clock is used, not the device's.
                                info.setValid(info.getEndTime() >= response.getServerTime());
                                userList.add(info) ;
                            }
                        }
                        userTypeAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case DELETE_SUB_USER:{
                if (result != null){
                    BaseResponse2 response = (BaseResponse2) result ;
                    if (response.isSuccess()){
                        // This removes the row chosen when the delete started. A null result shows
                        // no toast at all.
                        userList.remove(selectedPosition);
                        userTypeAdapter.notifyDataSetChanged();
                        ToastUtils.show(mContext, R.string.delete_sub_user_success);
                    }else{
                        ToastUtils.show(mContext, R.string.delete_sub_user_failure);
                    }
                }
                break;
            }
            case REMOVE_MAIN_USER:{
                if (result != null){
                    BaseResponse2 response = (BaseResponse2) result ;
                    if (response.isSuccess()){
                        // Leaving the main account logs the user out and shows the login dialog
                        // again.
                        LoginDialog dialog = new LoginDialog(mContext) ;
                        dialog.logout() ; dialog.showLoginDialog() ;
                    }else{
                        ToastUtils.show(mContext, R.string.unbind_failure);
                    }
                }
                break;
            }
                default:
                    break;
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object message) {
        // The same detached-fragment guard as onSuccess applies here before the loading dialog is
        // closed.
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        super.onFailure(requestCode, errorCode, message);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.user_type_manager);
    }

    @Override
    public int getSelectItem(){
        // The menu item depends on how this page was reached: MY_ACCOUNT when a fragment is
        // registered under PersonalInfoFragment's class name, SYSTEM_SETTINGS otherwise.
        if (getFragmentManager().findFragmentByTag(PersonalInfoFragment.class.getName()) != null){
            return MY_ACCOUNT;
        }
        return SYSTEM_SETTINGS;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add_sub_user:
                AddSubUserDialog addSubUserDialog = new AddSubUserDialog(mContext);
                // The add dialog is given messageHandler too, like the list and the edit dialog.
                addSubUserDialog.handler = messageHandler;
                addSubUserDialog.show();
                break;
            case R.id.tv_remove_main_user:
                DialogHelper dialogHelper = new DialogHelper() {
                    @Override
                    public void onConfirm() {
                        // Nothing is sent until the user confirms. Unlike the list and delete
                        // paths, no loading dialog is shown first.
                        request(REMOVE_MAIN_USER);
                    }

                    @Override
                    public void onCancel() {
                    }
                };
                dialogHelper.showDialogWithCancelable(
                        mContext,
                        R.string.tip_txt,
                        R.string.confirm_remove,
                        R.string.confirm, R.string.cancel,
                        true,
                        true);
                break;
        }
    }
}
