/*
 * Asks the certificate client for a certificate request for a VIN and culture, stores it on the
 * FcaManager and hands its frames to the callback on the manager's handler. Any exception hands
 * null instead, so the callback is called either way. It uses presenter.certClient, which
 * LoginRequestTask creates, so a login has to run first.
 */
package fca.login;

import app.cyber.soap.ClientIdentity;
import app.cyber.soap.FrameStore;

/**
 * 查询 FCA 诊断帧并通过回调返回结果。
 */
public final class FrameQueryTask implements Runnable {
    public final FcaManager presenter;
    public final String vin;
    public final String cultureInfo;
    /**
     * This callback must also implement FrameResultHandler; the cast happens inside the posted
     * runnable, so a mismatch fails on the handler thread.
     */
    public final FcaManager.SessionMarker callback;

    /**
     * 构造帧查询任务。
     */
    public FrameQueryTask(
            FcaManager presenter,
            String vin,
            String cultureInfo,
            FcaManager.SessionMarker callback) {
        this.presenter = presenter;
        this.vin = vin;
        this.cultureInfo = cultureInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            presenter.log("子模式4 步骤2 vin:" + vin + " cultureInfo:" + cultureInfo);
            presenter.certRequest = presenter.certClient.createCertificateRequest(
                    vin,
                    new ClientIdentity(cultureInfo));
            presenter.handler.post(new Runnable() {
                @Override
                public void run() {
                    ((FrameResultHandler) callback).onFrames(presenter.certRequest.frames);
                }
            });
        } catch (Exception e) {
            presenter.log("子模式4 请求服务器返回的 frames err:" + e);
            presenter.handler.post(new Runnable() {
                @Override
                public void run() {
                    ((FrameResultHandler) callback).onFrames(null);
                }
            });
            e.printStackTrace();
        }
    }
}
