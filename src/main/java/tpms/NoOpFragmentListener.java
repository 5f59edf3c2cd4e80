/*
 * Implements FragmentListener with empty callbacks, so any result, error or completion passed to
 * it is ignored.
 */
package tpms;

import listener.FragmentListener;

public final class NoOpFragmentListener implements FragmentListener {

    @Override
    public final void onResult(Object task) {
    }

    @Override
    public final void onError(int taskId, String message) {
    }

    @Override
    public final void onComplete() {
    }
}
