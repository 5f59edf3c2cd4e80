package pridator.login;

import vehicle.pridator.PridatorVerifyResponse;

/** Outcome of the PRIDATOR (NASTF) merchant sign-in: offline use, a new binding, or a verification. */
public interface PridatorLoginCallback {
    void onOfflineLogin();

    void onBindResult(PridatorVerifyResponse response);

    void onVerifyResult(PridatorVerifyResponse response);
}
