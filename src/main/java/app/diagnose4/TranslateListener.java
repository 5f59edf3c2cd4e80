/*
 * Receives the outcome of a batch translation: either a failure, or a map from source text to
 * translated text.
 */
package app.diagnose4;

import java.util.Map;

public interface TranslateListener {
    void onFailure();

    void onSuccess(Map<String, String> translations);
}
