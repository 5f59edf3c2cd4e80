package app.datastream;

import obd.report.TranslationResult;

/**
 * Holds the translation of the live data titles of the current diagnosis (raw title -> translated
 * title); null while no translation has been fetched, and then the raw titles are shown.
 */
public final class DiagnoseManager {
    public static TranslationResult translationResult;

    private DiagnoseManager() {
    }
}
