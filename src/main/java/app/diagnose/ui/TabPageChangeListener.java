/*
 * Keeps the fault-code tabs in step with the pager. On page 0, bottom buttons 6 and 2 and check
 * mode are enabled only when statuses[0] is not -1 and there is a selection, and the fault radio
 * button is checked. Every other page disables all three and checks the normal radio button.
 */
package app.diagnose.ui;

import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final FaultCodeFragment fragment;

    public TabPageChangeListener(FaultCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        boolean enabled;
        if (position == 0) {
            enabled = fragment.statuses[0] != -1 && fragment.hasSelection;
            fragment.resetBottomRightEnable(6, enabled);
            fragment.resetBottomRightEnable(2, enabled);
            fragment.updateCheckMode(enabled);
            fragment.radioGroup.check(R.id.rb_fault);
        } else {
            fragment.resetBottomRightEnable(2, false);
            fragment.updateCheckMode(false);
            fragment.resetBottomRightEnable(6, false);
            fragment.radioGroup.check(R.id.rb_normal);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
