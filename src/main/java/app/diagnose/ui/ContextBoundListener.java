/*
 * Implements PathUtils.ReportInfoProvider by keeping a PathUtils owner and a CarInfo in final
 * fields that only the constructor sets.
 */
package app.diagnose.ui;

import app.util5.PathUtils;

import util.runtime.CarInfo;

public final class ContextBoundListener implements PathUtils.ReportInfoProvider {
    public final PathUtils owner;
    public final CarInfo carInfo;

    public ContextBoundListener(PathUtils owner, CarInfo carInfo) {
        this.owner = owner;
        this.carInfo = carInfo;
    }
}
