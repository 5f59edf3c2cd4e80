package app.calib;

import api.ApiCode;
import api.BizCode;
import app.flow.CommandCallback;
import controllers.PlaybackController;
import controllers.Presenter;

/**
 * Each callback only casts presenter to PlaybackController. These callbacks do nothing for that
 * type but throw ClassCastException for any other presenter.
 */
public class SilentCallbacks implements CommandCallback {
    @Override
    public final void onStart(Presenter presenter) {
        PlaybackController view = (PlaybackController) presenter;
    }

    @Override
    public final void onFailed(Presenter presenter, ApiCode code, BizCode bizCode) {
        PlaybackController view = (PlaybackController) presenter;
    }

    @Override
    public final void onSucceeded(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        PlaybackController view = (PlaybackController) presenter;
    }

    @Override
    public final void onConfirmed(Presenter presenter) {
        PlaybackController view = (PlaybackController) presenter;
    }

    @Override
    public final void onDownload(Presenter presenter) {
        PlaybackController view = (PlaybackController) presenter;
    }
}
