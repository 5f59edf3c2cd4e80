package app.util5;

import logging.Logger2;

/** Records a failed licence step of a connector (type 4: the licence file could not be downloaded). */
public final class LicenseReporter {
    private LicenseReporter() {
    }

    public static void report(int type, String serialNo) {
        Logger2.error("license", "license failure type=" + type + ", serialNo=" + serialNo);
    }
}
