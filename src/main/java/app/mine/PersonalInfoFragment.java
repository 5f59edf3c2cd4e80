package app.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.account3.UserAccountApi;
import app.common.LoginHelper;
import app.dialog.LoadingDialog;
import app.util2.LocaleUtils;
import http.RequestException;
import remote.EmailInfo;
import remote.EmailInfoResponse;
import remote.ItemInfo;
import remote.ItemListResult;

import java.util.List;

/**
 * Personal information (个人信息) of the signed-in user, as the account service keeps it: user
 * name, nickname, e-mail, mobile and country. The nickname and the mobile are changed on
 * ChangePersonInfoFragment, the e-mail on EmailInfoFragment, the mobile binding on PhoneBindFragment
 * and the country on AreaListFragment.
 */
public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {
    public static final int REQUEST_BASE_INFO = 2104;

    public TextView userNameText;
    public TextView nickNameText;
    public TextView emailText;
    public TextView mobileText;
    public TextView countryText;
    public EmailInfo info;
    /** The account service's countries (code and name): the profile gives its country by code. */
    public List<ItemInfo> countries;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userNameText = mContentView.findViewById(R.id.tv_personal_user_name);
        nickNameText = mContentView.findViewById(R.id.tv_personal_nick_name);
        emailText = mContentView.findViewById(R.id.tv_personal_email);
        mobileText = mContentView.findViewById(R.id.tv_personal_mobile);
        countryText = mContentView.findViewById(R.id.tv_personal_country);
        for (int id : new int[]{R.id.rl_personal_nick_name, R.id.rl_personal_email, R.id.rl_personal_mobile, R.id.rl_personal_country}) {
            mContentView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // the title bar's Home is this page's again when a page opened from it (nickname, country) closes
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        SharedManager.getSharedInstance().setValue(10);
        if (LoginHelper.isLoggedIn(mContext)) {
            LoadingDialog.showLoading(mContext);
            request(REQUEST_BASE_INFO);
        }
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.personal_infomation);
    }

    @Override
    public int getSelectItem() {
        return 10;
    }

    @Override
    public void onClick(View v) {
        if (!LoginHelper.requireLogin(mContext, 1)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_personal_nick_name) {
            Bundle bundle = new Bundle();
            bundle.putString("type_model", "nick_name");
            bundle.putString("content_VALUE", info == null ? "" : info.getNick_name());
            replaceFragment(ChangePersonInfoFragment.class.getName(), bundle);
        } else if (id == R.id.rl_personal_email) {
            replaceFragment(EmailInfoFragment.class.getName(), null);
        } else if (id == R.id.rl_personal_mobile) {
            replaceFragment(PhoneBindFragment.class.getName(), null);
        } else if (id == R.id.rl_personal_country) {
            replaceFragment(AreaListFragment.class.getName(), null);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_BASE_INFO) {
            UserAccountApi api = new UserAccountApi(mContext);
            ItemListResult countryList = api.getCountryList(LocaleUtils.getLanguage());
            countries = countryList == null ? null : countryList.getData();
            return api.getBaseInfoCarLogo(LocaleUtils.getLanguage(), null);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        if (requestCode != REQUEST_BASE_INFO) {
            super.onSuccess(requestCode, result);
            return;
        }
        EmailInfoResponse response = (EmailInfoResponse) result;
        if (response == null || !isSuccess(response.getCode()) || response.getData() == null) {
            return;
        }
        info = response.getData();
        userNameText.setText(info.getUser_name());
        nickNameText.setText(info.getNick_name());
        emailText.setText(info.getEmail());
        mobileText.setText(info.getMobile());
        countryText.setText(countryName(info.getCountry()));
    }

    /** The name of the country of that code in the service's list; the code itself when it is not listed. */
    private String countryName(String code) {
        if (countries != null && code != null) {
            for (ItemInfo country : countries) {
                if (code.equals(country.getNcode())) {
                    return country.getDisplay();
                }
            }
        }
        return code;
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadingDialog.dismissCurrent(mContext);
        super.onFailure(requestCode, state, result);
    }
}
