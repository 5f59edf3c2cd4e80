package app.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.common.LoginHelper;
import app.util5.NetworkUtils;
import prefs.PreferenceHelper;
import remote.UserInfo;

/**
 * The entry of "My rewards" (BindRewardInfoActivity), and the page RewardBindFragment falls back
 * to without a login or a network: says which one is missing, with a button to log in or to try
 * again; with both, it opens the reward binding for the phone number of the logged-in user.
 */
public class RewardInfoFragment extends BaseFragment {
    public TextView stateText;
    public Button actionButton;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        stateText = new TextView(getActivity());
        actionButton = new Button(getActivity());
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.isLoggedIn(mContext)) {
                    LoginHelper.requireLogin(mContext, 1);
                } else {
                    openRewards();
                }
            }
        });
        root.addView(stateText);
        root.addView(actionButton);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.bind_reward_mine_reward);
    }

    @Override
    public void onResume() {
        super.onResume();
        openRewards();
    }

    /** Opens the reward binding when logged in and online; otherwise shows what is missing. */
    public final void openRewards() {
        if (!LoginHelper.isLoggedIn(mContext)) {
            stateText.setText(R.string.login_tip);
            actionButton.setText(R.string.login);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            stateText.setText(R.string.common_network_unavailable);
            actionButton.setText(R.string.retry);
            return;
        }
        UserInfo userInfo = PreferenceHelper.getInstance(mContext).getObject(UserInfo.class);
        Bundle bundle = new Bundle();
        bundle.putString("phone", userInfo == null || userInfo.getMobile() == null ? "" : userInfo.getMobile());
        deleteAndAddFragment(RewardBindFragment.class.getName(), bundle);
    }
}
