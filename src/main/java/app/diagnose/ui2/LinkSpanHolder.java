package app.diagnose.ui2;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

/**
 * What the renewal links of a version page share: the page they are drawn on, its renewal
 * dialog and the menu name the usage report is keyed by.
 */
public final class LinkSpanHolder {
    public final Fragment fragment;
    public final Fragment hostFragment;
    public final Dialog softDialog;
    public final String menuName;

    public LinkSpanHolder(Fragment fragment, Dialog softDialog, String menuName) {
        this.fragment = fragment;
        this.hostFragment = fragment;
        this.softDialog = softDialog;
        this.menuName = menuName;
    }
}
