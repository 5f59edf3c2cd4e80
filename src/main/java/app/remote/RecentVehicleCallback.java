/*
 * Gives item click handling access to the RemoteDiagFragment: its context, remote manager and car
 * name.
 */
package app.remote;

import app.remote.history.HistoryAdapter;

public final class RecentVehicleCallback implements HistoryAdapter.ItemClickListener {
    public final RemoteDiagFragment fragment;

    public RecentVehicleCallback(RemoteDiagFragment remoteDiagFragment) {
        fragment = remoteDiagFragment;
    }

}
