package app.datastream;

/**
 * A live-data tab page linked with another one: FragmentLauncher links the selected page and the
 * launcher's navigator to each other, and unlinks the page (null) when its tab is dropped.
 */
public interface DatastreamNavigator {
    void link(DatastreamNavigator other);
}
