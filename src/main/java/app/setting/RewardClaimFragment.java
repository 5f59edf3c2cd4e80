/*
 * Web view screen for claiming rewards. On top of WebViewFragment's behaviour, it only sets its
 * title and a right-hand menu with a single 0 entry.
 */
package app.setting;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.WebViewFragment;

/**
 * 奖励兑换界面
 */
public class RewardClaimFragment extends WebViewFragment {

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.bind_reward_claim);
        resetTitleRightMenu(new int[]{
                0
        });
    }

}
