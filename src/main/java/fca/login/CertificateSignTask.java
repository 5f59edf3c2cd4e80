/*
 * Fills the frames of FcaManager.certRequest with response bytes, asks certClient for a
 * certificate and returns the result to a SignatureCallback on the manager's handler. Each frame
 * at index i takes the hex payload of the first response whose serial number equals i; a frame
 * with no match gets null entries. A successful call delivers its bytes after a one-second delay.
 * On an exception, the message is parsed as an XML envelope, and any error description found
 * replaces the text that an ErrorDialogTask shows on the handler.
 */
package fca.login;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.BasicFCADataBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.HashMap;

import abbi.io.abbisdk.b0_2;
import logging.Logger2;
import app.cyber.soap.FrameStore;
import utils.XmlParser;

public final class CertificateSignTask implements Runnable
{
    public final FcaManager.SignatureCallback callback;
    public final ArrayList responses;
    public final FcaManager manager;

    public void run()
    {
        // Without a request or its frame array there is nothing to fill or send, so the task logs
        // and returns without calling the callback at all.
        if(manager.certRequest == null || manager.certRequest.frames == null)
        {
            manager.log(" \u53D8\u91CF authenticatedDiagnosticCertificateRequest \u4E3A\u7A7A");
            return;
        }
        // The frame index doubles as the serial number to look for; for example, frames[2] takes
        // the response whose getSn() is 2.
        for(int i = 0; i < manager.certRequest.frames.length; i++)
        {
            FrameStore frameStore1 = manager.certRequest.frames[i];
            FcaManager fcamanager = manager;
            ArrayList arraylist = responses;
            byte abyte0[] = null;
            int j;
            // Linear search: if two responses share a serial number, the earlier one in the list
            // wins because of the break.
            for(j = 0; j < arraylist.size(); j++)
            {
                BasicFCADataBean.FCACMDData fcacmddata = (BasicFCADataBean.FCACMDData)arraylist.get(j);
                if(i != fcacmddata.getSn())
                    continue;
                fcamanager.log(b0_2.builderOf("getECUReponse sn:").append(fcacmddata.getSn()).append(" response:").append(fcacmddata.getCmd()).toString());
                abyte0 = ByteHexHelper.hexStringToBytes(fcacmddata.getCmd());
                break;
            }
            // no response carries the serial number of this frame
            if(j >= arraylist.size())
                fcamanager.log("err: \u8bca\u65ad\u8fd4\u56de\u7684\u6570\u636e\uff08\u5b50\u6a21\u5f0f 0x05\uff09\u65e0\u6cd5\u5bf9\u5e94\u7684\u4e0aFCA\u7684\u6570\u636e: \u5e8f\u53f7\u5bf9\u5e94\u4e0d\u4e0a");

            // Assigned even when no match was found, so such a frame carries null entries instead
            // of any value it held before.
            frameStore1.entries = abyte0;
        }

        try
        {
            // The request is sent only after the loop above has visited every frame.
            final byte abyte1[] = manager.certClient.requestDiagnosticCertificate(manager.certRequest);
            if(abyte1 != null)
                manager.log((new StringBuilder("******\u8BF7\u6C42\u7B7E\u540D\u8BC11 FCA\u8FD4\u56DE\u6570\u636E**********\uFF1A")).append(ByteHexHelper.bytesToHexString(abyte1)).toString());

            // Whether the reply is bytes or null, it reaches the callback unchanged on the
            // handler's thread after a 1000 ms delay.
            manager.handler.postDelayed(new Runnable() {
                public void run()
                {
                    callback.onSigned(abyte1);
                }
            }, 1000L);
        }
        catch(Exception exception)
        {
            FcaManager fcamanager1 = manager;
            fcamanager1.log(b0_2.builderOf("getAuthenticatedDiagnosticCertificate  err:").append(exception.getMessage()).toString());
            // Kept as the fallback text: if the message cannot be parsed, or carries no
            // errorDescription, the dialog shows it as is.
            String s = exception.getMessage();
            FcaManager.SignatureCallback signaturecallback = callback;

            // Keys map to paths inside a GetCertificateFor3rdPartyResponse envelope. Only
            // errorDescription changes what is shown; the other values are just read or logged.
            HashMap hashmap = new HashMap();
            hashmap.put("success", "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/success");
            hashmap.put("iat", "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/iat");
            hashmap.put("exp", "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/exp");
            hashmap.put("userCertificate", "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/userCertificate");
            hashmap.put("sessionId", "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/sessionId");
            hashmap.put("errorDescription", "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/errorDescription");

            try {
                HashMap Response = (HashMap) XmlParser.parse(s, hashmap);
                String iat = (String) Response.get("iat");
                String exp = (String) Response.get("exp");
                boolean result = XmlParser.isSuccess((String) Response.get("success"));
                String userCertificate = (String) Response.get("userCertificate");
                String sessionId = (String) Response.get("sessionId");
                String errorDescription = (String) Response.get("errorDescription");

                Logger2.debug("devuser", "result:" + result);
                Logger2.debug("devuser", "userCertificate:" + userCertificate);
                // Logs only whether a session id is present, showing "***" in place of its value.
                Logger2.debug("devuser", "sessionId:" + (TextUtils.isEmpty(sessionId) ? "" : "***"));
                Logger2.debug("devuser", "errorDescription:" + errorDescription);

                // For example, an errorDescription of "Bad request" replaces the message with "Bad
                // request". If the description contains the subscription phrase checked below, the
                // localized fca_server_error_tip text is appended after a newline.
                if(!TextUtils.isEmpty(errorDescription)) {
                    s = errorDescription;
                    if(errorDescription.contains("Technical Information subscription not valid")) {
                        s = errorDescription + "\n" + fcamanager1.context.getString(R.string.fca_server_error_tip);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Posted whether or not parsing succeeded; confirming this dialog is what hands null
            // to the callback.
            fcamanager1.handler.post(new ErrorDialogTask(fcamanager1, s, signaturecallback));
            exception.printStackTrace();
        }
    }

    public CertificateSignTask(FcaManager fcamanager, ArrayList arraylist, FcaManager.SignatureCallback signaturecallback)
    {
        super();
        this.manager = fcamanager;
        responses = arraylist;
        callback = signaturecallback;
    }
}
