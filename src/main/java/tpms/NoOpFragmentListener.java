package tpms;

import callback.FragmentListener;

/**
 * Ignores every callback, for places that need a FragmentListener but want no result.
 */
public final class NoOpFragmentListener implements FragmentListener {

    @Override
    public final void onSuccess(Object task) {
    }

    @Override
    public final void onFailure(int taskId, String message) {
    }

    @Override
    public final void onComplete() {
    }
}
