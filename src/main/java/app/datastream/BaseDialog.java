package app.datastream;

/**
 * A live-data tab page that is told which host it is shown for: FragmentLauncher hands it the
 * host when its tab is selected and null when the tab is dropped.
 */
public interface BaseDialog {
    void setHost(BaseFragment3 host);
}
