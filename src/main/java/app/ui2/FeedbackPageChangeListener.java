/*
 * Reacts to tab switches between the feedback form and the history list. Page 0 shows the bottom
 * menu; any other page hides it and, when the network is up, calls LoginHelper.checkLogin.
 */
package app.ui2;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;

import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;

/**
 * 切换反馈列表和意见记录tab监听者
 */
public final class FeedbackPageChangeListener implements ViewPager.OnPageChangeListener {
    public final FeedbackFragment activity;

    public FeedbackPageChangeListener(FeedbackFragment activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.setBottomMenuVisibility(true);
        } else {
            activity.setBottomMenuVisibility(false);
            // When offline, only a retry toast is shown and the login check is skipped.
            if (!NetworkUtils.isNetworkAvailable(activity.mContext)) {
                ToastUtils.show(activity.mContext, R.string.onlineprogramming_network_error_retry);
                return;
            }
            LoginHelper.checkLogin(activity.mContext, 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
