/*
 * Holds the context and report saver used by UploadResultCallback2.
 */
package app.vehicle;

import android.content.Context;

import app.diagnose.report.PairCallback;

public final class UploadHolder {

    public final Context context;
    public PairCallback reportSaver;

    public UploadHolder(Context context) {
        this.context = context;
    }
}
