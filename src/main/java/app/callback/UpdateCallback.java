package app.callback;

import vm.ApiResponse;
import vm.BecInfoResponse;
import vm.UpdateFileResponse;

/**
 * Hears the online programming platform's answers for the update page (DfpvUpdateDialog): the
 * log-in, the file list, the BEC info and the download state notice. A null response means the
 * request failed.
 */
public interface UpdateCallback {
    void onLoginResult(boolean success);

    void onUpdateFileResult(UpdateFileResponse response);

    void onBecInfoResult(BecInfoResponse response);

    void onNotifyStateResult(ApiResponse response);
}
