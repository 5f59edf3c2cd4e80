/*
 * Shows an account menu whose rows open the profile, shop info, technician and change-password
 * screens, and whose login row opens a logout dialog. onActivityCreated wires the rows and fills
 * the login label and user name through updateLoginState. It then registers a LoginStateReceiver
 * for the "login" and "logout" broadcasts, and onDestroy unregisters it. Profile and password
 * navigation go ahead only when LoginHelper.requireLogin returns true.
 */
package app.settings;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mine.PersonalInfoFragment;
import adas.download.TechnicianFragment;

import app.common.LoginHelper;
import app.mine.ResetPasswordFragment;
import prefs.PreferenceHelper;
import app.setting.MainHomeFragment;

import remote.UserInfo;

public class AccountShopInfoFragment extends BaseFragment implements View.OnClickListener {
    public TextView userNameView;
    /**
     * Created and registered in onActivityCreated. It stays null if the fragment is destroyed
     * before that, which is why onDestroy checks it before unregistering.
     */
    public LoginStateReceiver loginStateReceiver;
    public TextView loginButtonText;
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        ((LinearLayout) mContentView.findViewById(R.id.ll_profile)).setOnClickListener(this);
        ((LinearLayout) mContentView.findViewById(R.id.ll_shopinfo)).setOnClickListener(this);
        ((LinearLayout) mContentView.findViewById(R.id.ll_technician)).setOnClickListener(this);
        ((LinearLayout) mContentView.findViewById(R.id.ll_change_password)).setOnClickListener(this);
        ((LinearLayout) mContentView.findViewById(R.id.ll_login)).setOnClickListener(this);
        // Both views must be found before updateLoginState runs, because it writes to them without
        // null checks.
        userNameView = mContentView.findViewById(R.id.tv_user_name);
        loginButtonText = mContentView.findViewById(R.id.tv_login);
        updateLoginState();

        // The receiver is given this fragment and is registered only after the first
        // updateLoginState call, so the screen already shows the current state before any
        // broadcast arrives.
        loginStateReceiver = new LoginStateReceiver(this);
        IntentFilter filter = new IntentFilter("login");
        filter.addAction("logout");
        mContext.registerReceiver(loginStateReceiver, filter);
    }

    /**
     * Asks LoginHelper for the login state on every call instead of caching it. When logged in,
     * the label reads as exit and the name row shows; when logged out, the label reads as login
     * and the name row is hidden.
     */
    public final void updateLoginState() {
        boolean isLoggedIn = LoginHelper.isLoggedIn(getActivity());
        if (isLoggedIn) {
            loginButtonText.setText(R.string.exit_login);
            userNameView.setVisibility(View.VISIBLE);
            // A missing or unreadable stored UserInfo throws inside this block. The exception is
            // printed, and the name view stays visible with whatever text it already had.
            try {
                UserInfo userInfo = PreferenceHelper.getInstance(mContext).getObject(UserInfo.class);
                userNameView.setText(getString(R.string.remote_user_name) + userInfo.getUser_name());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loginButtonText.setText(R.string.login_right);
            userNameView.setVisibility(View.GONE);
        }
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.account_shopinfo);
    }

    @Override
    public final int getSelectItem() {
        return 77;
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_shopinfo, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_profile:
                if (LoginHelper.requireLogin(mContext, 1))
                    this.replaceFragment(PersonalInfoFragment.class.getName());
                break;
            case R.id.ll_technician:
                this.replaceFragment(TechnicianFragment.class.getName());
                break;
            case R.id.ll_shopinfo:
                this.replaceFragment(MainHomeFragment.class.getName());
                break;
            case R.id.ll_change_password:
                if (LoginHelper.requireLogin(mContext, 1))
                    this.replaceFragment(ResetPasswordFragment.class.getName());
                break;
            // This row always opens the logout dialog whatever the login state; only its label
            // switches between exit and login.
            case R.id.ll_login:
                LoginHelper.showLogoutDialog(getActivity());
                break;
            default:
                break;
        }

        // Tracking runs after every branch, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(loginStateReceiver != null){
            mContext.unregisterReceiver(loginStateReceiver);
        }

    }
}
