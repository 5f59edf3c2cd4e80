package views;

import api.ApiCode;
import api.BizCode;
import controllers.Presenter;

/**
 * What a device controller (device.control) tells its view about a run: started, stopped,
 * completed, failed to start, an error, or no answer in time. P names the controller's interface.
 * A view takes the calls it needs.
 */
public interface UpgradeCallback<P> {

    default void onStarted(Presenter presenter) {
    }

    default void onStopped(Presenter presenter) {
    }

    default void onCompleted(Presenter presenter) {
    }

    default void onError(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
    }

    default void onStartFailed(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
    }

    default void onTimeout(Presenter presenter) {
    }
}
