package com.renvenix.translate;

/**
 * Result of a translation: the plain-text path answers with success(String), the structured path
 * with success(TranslateResult); fail gives the error code and message.
 */
public interface TranslateCallBack {
    void success(String result);

    void success(TranslateResult result);

    void fail(int code, String message);
}
