/*
 * Result listener that ignores both the data bundle and the result code.
 */
package app.workorder;

import android.os.Bundle;

import app.net2.ResultListener;

public final class NoOpCallback implements ResultListener {
    @Override
    public final void onData(Bundle bundle) {
    }

    @Override
    public final void onResult(int i) {
    }
}
