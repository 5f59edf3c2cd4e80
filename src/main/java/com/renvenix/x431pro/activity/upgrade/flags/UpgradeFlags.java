package com.renvenix.x431pro.activity.upgrade.flags;

/**
 * State of the upgrade centre kept for the running process.
 */
public final class UpgradeFlags {
    /** The upgrade tip is still to be shown; opening an upgrade document page clears it. */
    public static boolean showUpgradeTip = true;

    private UpgradeFlags() {
    }
}
