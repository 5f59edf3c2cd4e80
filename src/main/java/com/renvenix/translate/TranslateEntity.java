package com.renvenix.translate;

/**
 * One text to translate: q is the text, target the language code to translate it into.
 */
public class TranslateEntity {
    public String q;
    public String target;
}
