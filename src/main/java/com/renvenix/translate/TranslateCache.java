package com.renvenix.translate;

/**
 * Translations kept on the device, keyed by source text and target language.
 */
public interface TranslateCache {
    void saveTranslateToCache(String res, String targetLang, String translateResult);

    String getTranslateFromCache(String res, String targetLang);
}
