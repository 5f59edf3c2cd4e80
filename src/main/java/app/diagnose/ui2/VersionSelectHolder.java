package app.diagnose.ui2;

/**
 * The version choice of the software page: the page its spans are drawn on and whose confirm
 * action runs.
 */
public final class VersionSelectHolder {
    public final SoftwareDetailFragment softDialog;
    public final SoftwareDetailFragment fragment;

    public VersionSelectHolder(SoftwareDetailFragment softDialog) {
        this.softDialog = softDialog;
        this.fragment = softDialog;
    }
}
