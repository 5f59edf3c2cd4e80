/*
 * Report-button listener that CarPropertyAdapter attaches to a property, holding the row holder
 * and the property it was bound with.
 */
package app.velvato;

import report.ReportListener;

import nordemex.NordeMexCarPropertyInfo;

public final class ReportClickListener implements ReportListener {
    public final CarPropertyAdapter.PropertyHolder holder;
    public final NordeMexCarPropertyInfo carInfo;

    public ReportClickListener( CarPropertyAdapter.PropertyHolder holder, NordeMexCarPropertyInfo carInfo) {
        this.holder = holder;
        this.carInfo = carInfo;
    }
}
