package app.datastream;

/**
 * The host a live-data tab page is shown for; FragmentLauncher passes it on to pages that are a
 * BaseDialog.
 */
public interface BaseFragment3 {
}
