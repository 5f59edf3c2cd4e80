/*
 * Holds four integer lamp status values, an actual and a read value each for ignition and for the
 * "still" case, with plain accessors and a toString for logs. The class stores values only: it
 * does no range checks, and each field is 0 until set.
 */
package obd.report;

import app.net2.BaseEntity;

public final class EmissionLampStatus extends BaseEntity {
    private int ignitionActualStatus;
    private int ignitionReadStatus;
    private int stillActualStatus;
    private int stillReadStatus;

    public int getIgnitionActualStatus() {
        return this.ignitionActualStatus;
    }

    public int getIgnitionReadStatus() {
        return this.ignitionReadStatus;
    }

    public int getStillActualStatus() {
        return this.stillActualStatus;
    }

    public int getStillReadStatus() {
        return this.stillReadStatus;
    }

    public void setIgnitionActualStatus(int i) {
        this.ignitionActualStatus = i;
    }

    public void setIgnitionReadStatus(int i) {
        this.ignitionReadStatus = i;
    }

    public void setStillActualStatus(int i) {
        this.stillActualStatus = i;
    }

    public void setStillReadStatus(int i) {
        this.stillReadStatus = i;
    }

    public String toString() {
        // Prints the still fields before the ignition fields, read before actual, the reverse of
        // the declaration order. Each int is wrapped in single quotes, so an unset object shows
        // stillReadStatus='0' and so on.
        StringBuilder append = new StringBuilder("ADILIEmissionlampStatus{stillReadStatus='").append(this.stillReadStatus).append('\'').append(", stillActualStatus='").append(this.stillActualStatus).append('\'').append(", ignitionReadStatus='").append(this.ignitionReadStatus).append('\'').append(", ignitionActualStatus='").append(this.ignitionActualStatus).append('\'');
        append.append('}');
        return append.toString();
    }
}
