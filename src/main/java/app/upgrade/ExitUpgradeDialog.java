/*
 * Upgrade dialog bound to the download fragment. Its initView step marks the fragment as first
 * shown and, when a main activity is present, destroys the embedded "UpgradeActivity" and tells
 * the main activity that upgrade closed. Its loadData step marks first shown, sets the select-all
 * flag on the UpgradeFragment found under its class-name tag, and pops the fragment back stack.
 */
package app.upgrade;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;

import java.util.Objects;

public final class ExitUpgradeDialog extends AbstractUpgradeDialog {
    public final UpgradeDownloadFragment downloadFragment;

    public ExitUpgradeDialog(UpgradeDownloadFragment upgradeDownloadFragment, Context context) {
        super(context);
        this.downloadFragment = upgradeDownloadFragment;
    }

    @Override
    public final void initView() {
        this.downloadFragment.firstShow = true;
        if (this.downloadFragment.mainActivity != null) {
            Objects.requireNonNull(this.downloadFragment.mainActivity);
        }
        if (this.downloadFragment.mainActivity != null) {
            // Passing true also finishes that embedded activity.
            this.downloadFragment.mainActivity.getLocalActivityManager().destroyActivity("UpgradeActivity", true);
            this.downloadFragment.mainActivity.onUpgradeClosed();
        }
    }

    @Override
    public final void loadData() {
        this.downloadFragment.firstShow = true;
        Fragment fragment = this.downloadFragment.getFragmentManager().findFragmentByTag(UpgradeFragment.class.getName());
        if (fragment instanceof UpgradeFragment) {
            ((UpgradeFragment) fragment).isSelectingAll = true;
        }
        this.downloadFragment.popBackStack();
    }
}
