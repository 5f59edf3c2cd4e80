/*
 * Wraps one translated string in the data → translations shape that Gson reads cached entries
 * into. init builds that shape from a result string, and toString prints the nested chain.
 */
package com.renvenix.translate;

import java.util.ArrayList;

public class TranslateResult {
    public TranslateData data;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TranslateResult{");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    public static TranslateResult init(TranslateEntity entity, String dst) {
        Translation translation = new Translation();
        translation.translatedText = dst;
        // Filled with the entity's target value, not a detected one.
        translation.detectedSourceLanguage = entity.target;
        ArrayList<Translation> translations = new ArrayList<>();
        translations.add(translation);
        TranslateData data = new TranslateData();
        data.translations = translations;
        TranslateResult result = new TranslateResult();
        result.data = data;
        return result;
    }
}
