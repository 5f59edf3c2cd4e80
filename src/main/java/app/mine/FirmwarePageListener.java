/*
 * Keeps FileSendFragment's title, tpmsSelected flag, tip view and action button in step with the
 * ViewPager page: page 1 selects TPMS and any other page selects DIY. While
 * BaseActivity.isFirstLaunch is set, a swipe away from the current selection is refused: a toast
 * is shown and the pager is sent back.
 */
package app.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.common.toast.ToastUtils;

public final class FirmwarePageListener implements ViewPager.OnPageChangeListener {
    public final FileSendFragment owner;
    public final ViewPager pager;

    public FirmwarePageListener(FileSendFragment owner, ViewPager pager) {
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Example: tpmsSelected is true and the user swipes to page 0. Then tpms is false, so the
        // toast shows and the pager is set to page 1, which calls this method again with a
        // matching position.
        if (BaseActivity.isFirstLaunch) {
            boolean tpms = position == 1;
            if (owner.tpmsSelected != tpms) {
                ToastUtils.show(owner.getActivity(), R.string.downloadbin_exit_hit);
                pager.setCurrentItem(position == 1 ? 0 : 1);
                return;
            }
        }
        owner.titleText.setText(position == 1 ? R.string.tpms_firmware_update : R.string.diy_firmware_update);
        owner.tpmsSelected = position == 1;
        // Only outside first launch does a page change hide the tip and enable the action button.
        if (!BaseActivity.isFirstLaunch) {
            owner.tipView.setVisibility(View.GONE);
            owner.actionButton.setEnabled(true);
        }
    }
}
