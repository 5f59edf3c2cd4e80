package com.renvenix.diagnosemodule;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import java.util.Locale;

/**
 * The diagnose module's link to the running vehicle software. The diagnosis host registers a
 * FeedbackSender while a session runs; the module's helpers send their answers (a feedback type
 * and its bytes) through it.
 */
public class DiagnoseBusiness {

    /** Sends one feedback frame to the vehicle software. */
    public interface FeedbackSender {
        void sendFeedback(String type, byte[] data);
    }

    private static FeedbackSender feedbackSender;

    public static synchronized void setFeedbackSender(FeedbackSender sender) {
        feedbackSender = sender;
    }

    /** false when no diagnosis is running to take the feedback. */
    public static synchronized boolean sendFeedback(String type, byte[] data) {
        if (feedbackSender == null) {
            return false;
        }
        feedbackSender.sendFeedback(type, data);
        return true;
    }

    /**
     * Sends a JSON answer: feedback type 82 with the bytes 00, length (two bytes, counting the
     * text and its closing 00), the UTF-8 text, 00.
     */
    public static boolean sendJsonFeedback(String json) {
        byte[] text = json.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] data = new byte[text.length + 4];
        data[1] = (byte) (((text.length + 1) >> 8) & 0xFF);
        data[2] = (byte) ((text.length + 1) & 0xFF);
        System.arraycopy(text, 0, data, 3, text.length);
        return sendFeedback("82", data);
    }

    /**
     * Language of the vehicle software: the one the running software was started in, else the
     * tablet's language in the software's codes.
     */
    public static String getMatchedLanguage() {
        if (DiagnoseConstants.DIAGNOSE_LANGUAGE != null && !DiagnoseConstants.DIAGNOSE_LANGUAGE.isEmpty()) {
            return DiagnoseConstants.DIAGNOSE_LANGUAGE;
        }
        return AndroidToLan.toLan(Locale.getDefault().getLanguage());
    }
}
