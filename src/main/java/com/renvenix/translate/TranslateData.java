/*
 * Holds the Translation list inside a TranslateResult; toString prints it through each element's
 * toString.
 */
package com.renvenix.translate;

import java.util.List;

public class TranslateData {
    public List<Translation> translations;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TranslateData{");
        sb.append("translations=").append(translations);
        sb.append('}');
        return sb.toString();
    }
}
