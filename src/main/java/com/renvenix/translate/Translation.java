/*
 * One translated text and a language string; Gson fills these public fields by name when cached
 * TranslateResult JSON is parsed.
 */
package com.renvenix.translate;

public class Translation {
    public String translatedText;
    public String detectedSourceLanguage;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Translation{");
        sb.append("translatedText='").append(translatedText).append('\'');
        sb.append(", detectedSourceLanguage='").append(detectedSourceLanguage).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
