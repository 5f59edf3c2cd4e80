package com.renvenix.translate;

/**
 * One translation request; translate sends it and answers its callback.
 */
public interface TranslateRequest {
    void translate();
}
