/*
 * Logs in to the certificate service with a fresh CertificateClient, which is kept on the
 * FcaManager for later requests such as FrameQueryTask, and reports the boolean result to the
 * callback 5 seconds later through the manager's handler. On an exception it reads the message as
 * a SOAP fault, builds a two-line code and reason text, and posts RemoteTipTask to show it. That
 * dialog reports false once confirmed.
 */
package fca.login;

import android.text.TextUtils;

import com.renvenix.x431.R;

import java.util.HashMap;

import app.cyber.soap.CertificateClient;
import utils.XmlParser;
import logging.Logger2;

/**
 * 执行 FCA 登录请求，失败时解析服务端返回的错误信息并弹出提示。
 */
public final class LoginRequestTask implements Runnable {
    public final FcaManager presenter;
    public final String username;
    public final String password;
    public final FcaManager.TrackResultCallback callback;

    /**
     * 构造登录请求任务。
     */
    public LoginRequestTask(
            FcaManager presenter,
            String username,
            String password,
            FcaManager.TrackResultCallback callback) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Replaced on every run, so a later FrameQueryTask uses the client from the most
            // recent login attempt, even one whose login threw.
            presenter.certClient = new CertificateClient(presenter.context);
            boolean success = presenter.certClient.login(username, password);
            presenter.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(success);
                }
            }, 5000L);
        } catch (Exception e) {
            presenter.log("登录请求失败 err:" + e.getMessage());
            String message = e.getMessage();
            // 从 SOAP 故障报文中提取的字段及其路径
            HashMap<String, String> paths = new HashMap<>();
            paths.put("Created", "/Envelope/Header/Security/Timestamp/Created");
            paths.put("Expires", "/Envelope/Header/Security/Timestamp/Expires");
            paths.put("Value", "/Envelope/Body/Fault/Code/Subcode/Value");
            paths.put("Text", "/Envelope/Body/Fault/Reason/Text");
            try {
                HashMap<?, ?> values = (HashMap<?, ?>) XmlParser.parse(message, paths);
                String created = (String) values.get("Created");
                String expires = (String) values.get("Expires");
                String code = XmlParser.normalize((String) values.get("Value"));
                String reason = XmlParser.normalize((String) values.get("Text"));
                // Each part keeps only the text after its first colon, trimmed. For example,
                // s:InvalidSecurity becomes InvalidSecurity, and a reason a: b: c becomes b: c.
                if (!TextUtils.isEmpty(code) && code.contains(":")) {
                    code = code.substring(code.indexOf(":") + 1).trim();
                }
                if (!TextUtils.isEmpty(reason) && reason.contains(":")) {
                    reason = reason.substring(reason.indexOf(":") + 1).trim();
                }
                Logger2.info("devlog", "Reason:" + reason);
                // The raw message is replaced only when a code or reason was found; the two known
                // reason texts each add one localized line.
                if (!TextUtils.isEmpty(code) || !TextUtils.isEmpty(reason)) {
                    message = code + "\n" + reason;
                    if (reason.contains("An error occurred when verifying securityfor the message")) {
                        message = message + "\n" + presenter.context.getString(R.string.common_network_error);
                    } else if (reason.contains("The security token could not be authenticated or authorized")) {
                        message = message + "\n" + presenter.context.getString(R.string.onlineprogramming_login_error);
                    }
                }
            } catch (Exception parseError) {
                // Extraction errors are swallowed, so the dialog shows message as it stood at that
                // point, which at first is the raw exception text.
                parseError.printStackTrace();
            }
            presenter.handler.post(new RemoteTipTask(presenter, message, callback));
        }
    }
}
