/*
 * Screen that edits one account field, either the nickname or the mobile number, chosen by the
 * type string from the fragment bundle. onActivityCreated reads content and type, fills the input
 * and title, and hands the submit button to SubmitClickListener2. Request 30004 then runs through
 * doInBackground, which rebuilds content from the input and sends it with
 * UserAccountApi.setBaseInfo. onSuccess or onFailure then closes the loading dialog and reports
 * the outcome. The shared type field decides the screen title, the input hint and which request
 * field is filled.
 */
package app.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.account3.UserAccountApi;
import app.dialog.LoadingDialog;
import app.net2.BaseResponse;
import app.util5.StringUtils;
import device.DeviceUtils;
import http.RequestException;
import prefs.PreferenceHelper;
import remote.NicknameRequest;
import remote.UserInfo;

/**
 * 修改个人信息：昵称或手机号
 */

public class ChangePersonInfoFragment extends BaseFragment {

    public View returnView;

    /**
     * Found in the host activity under rl_title, not in this layout, and shown or hidden according
     * to DeviceUtils.shouldShowTitleBar.
     */
    public View networkTipView;
    public EditText inputView;
    public TextView titleView;
    /**
     * Starts as the bundle value and is replaced by the typed text in doInBackground, so onSuccess
     * stores what was actually sent.
     */
    public String content;
    /**
     * Handled values are "nick_name" and "mobile". Any other value gets the base title and fills
     * no request field.
     */
    public String type;
    public UserAccountApi presenter;

    @Override
    public String getFragmentTitle() {
        // The empty check keeps null out of the String switch. Empty or unknown types fall through
        // to the base title.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "nick_name":
                    return getString(R.string.personal_infomation_nickname);
                case "mobile":
                    return getString(R.string.mine_bind_mobile);
            }
        }

        return super.getFragmentTitle();
    }

    @Override
    public int getSelectItem() {
        return 10;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the caller attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_change_person_info, container, false);
        returnView = view.findViewById(R.id.tv_return_page);
        returnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getBundle();
        if (bundle != null) {
            // Bundle keys are "content_VALUE" and "type_model". Without a bundle, both fields keep
            // their previous values.
            content = bundle.getString("content_VALUE");
            type = bundle.getString("type_model");
        }
        networkTipView = getActivity().findViewById(R.id.rl_title);
        titleView = mContentView.findViewById(R.id.tv_title);

        // Only hides here. onConfigurationChanged later hides it or shows it again.
        if (!DeviceUtils.shouldShowTitleBar(mContext)) {
            networkTipView.setVisibility(View.GONE);
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // Looked up through the activity rather than mContentView, so the fragment's view must
        // already be in the activity's hierarchy at this point.
        inputView = getActivity().findViewById(R.id.et_mine_nickname);
        if (!StringUtils.isNullOrEmpty(content)) {
            inputView.setText(content);
        }
        // type must be non-null here, since a String switch needs a value. "nick_name" sets the
        // nickname label as hint and title, "mobile" sets the phone label, and other values leave
        // both as laid out.
        switch (type) {
            case "nick_name":
                inputView.setHint(R.string.personal_infomation_nickname);
                titleView.setText(R.string.personal_infomation_nickname);
                break;
            case "mobile":
                inputView.setHint(R.string.mine_tv_phone);
                titleView.setText(R.string.mine_tv_phone);
                break;
        }
        Button btn_change_nickname = getActivity().findViewById(R.id.btn_mine_change);
        // Submission is handled by SubmitClickListener2, which receives this fragment.
        btn_change_nickname.setOnClickListener(new SubmitClickListener2(this));
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        // Only request 30004 is handled here. Other codes go to the base class.
        if (requestCode == 30004) {
            presenter = new UserAccountApi(mContext);
            // Example: type "nick_name" with typed text "Tom" gives a request with only the
            // nickname set to "Tom". With "mobile", only the mobile field is set.
            content = inputView.getText().toString();
            NicknameRequest request = new NicknameRequest();
            switch (type) {
                case "nick_name":
                    request.setNickname(content);
                    break;
                case "mobile":
                    request.setMobile(content);
                    break;
            }
            return presenter.setBaseInfo(request);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == 30004) {
            // Dismissed before the code is checked, so the dialog closes on both accepted and
            // rejected responses.
            LoadingDialog.dismissCurrent(getActivity());
            BaseResponse baseResponse = (BaseResponse) result;
            // Code 0 counts as success. Any other code leaves the screen open with no toast.
            if (baseResponse.getCode() == 0) {
                //更新用户信息
                UserInfo userInfo = PreferenceHelper.getInstance(getActivity()).getObject(UserInfo.class);
                // Only the nickname is written into the cached UserInfo. For "mobile", the stored
                // object is saved back unchanged.
                if ("nick_name".equals(type)) {
                    userInfo.setNick_name(content);
                }
                PreferenceHelper.getInstance(getActivity()).saveObject(userInfo);

                if (mContext != null) {
                    NToast.shortToast(mContext, R.string.personal_infomation_update_success);
                }
                // Both the context and the fragment manager are null-checked before use.
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        }
        // The base handler runs for every request code, after the local handling.
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int error, Object msg) {
        // Unlike onSuccess, the base handler runs first here.
        super.onFailure(requestCode, error, msg);
        if (requestCode == 30004) {
            LoadingDialog.dismissCurrent(getActivity());
            if (mContext != null) {
                NToast.shortToast(mContext, R.string.personal_infomation_update_failed);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        inputView.clearFocus();
        // Re-evaluated on every configuration change, so the bar can become visible again.
        if (!DeviceUtils.shouldShowTitleBar(mContext)) {
            networkTipView.setVisibility(View.GONE);
        } else {
            networkTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is cleared on resume and on configuration change, so the input does not start out
        // focused.
        inputView.clearFocus();
    }
}
