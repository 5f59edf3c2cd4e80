/*
 * Dismiss listener that moves the fragment's viewPager to item 1 after a dialog closes, but only
 * when the key at position 0 of the fragment's pageViews is 0.
 */
package app.diagnose.ui2;

import android.content.DialogInterface;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

/** 对话框消失后，如果 pageViews 的第一个键为 0，则切换到第 1 页 */
public final class CarIconDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Fragment whose pageViews and viewPager are read afresh on each dismiss.
     */
    private final CarIconFragmentForAll fragment;

    public CarIconDismissListener(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // 只处理首个键为 0 的情况
        if (fragment.pageViews.keyAt(0) != 0) {
            return;
        }
        // 切到 index==1
        fragment.viewPager.setCurrentItem(1);
    }
}
