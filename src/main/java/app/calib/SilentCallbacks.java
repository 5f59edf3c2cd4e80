/*
 * Answers every CommandCallback lifecycle callback with only a cast of the presenter to
 * PlaybackController. The only visible effect is a ClassCastException for a presenter of another
 * type, and being final, these methods cannot be overridden.
 */
package app.calib;

import api.ApiCode;
import api.BizCode;
import views.CommandCallback;
import controllers.PlaybackController;
import controllers.Presenter;

public class SilentCallbacks implements CommandCallback {
    @Override
    public final void onStopped(Presenter presenter) {
        // The result is discarded, so the cast acts purely as a type check.
        PlaybackController view = (PlaybackController) presenter;
    }

    @Override
    public final void onStartFailed(Presenter presenter, ApiCode code, BizCode bizCode) {
        PlaybackController view = (PlaybackController) presenter;
    }

    @Override
    public final void onError(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        PlaybackController view = (PlaybackController) presenter;
    }

    @Override
    public final void onCompleted(Presenter presenter) {
        PlaybackController view = (PlaybackController) presenter;
    }

    @Override
    public final void onStarted(Presenter presenter) {
        PlaybackController view = (PlaybackController) presenter;
    }
}
