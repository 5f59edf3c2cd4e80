/*
 * Pairs a soft package id, kept as a String, with an int frequency count. It is Serializable, and
 * unset frequency reads 0.
 */
package app.data.model;

import java.io.Serializable;

public final class SmartSelection implements Serializable {

    private int frequency;

    private String softPackageId;

    public int getFrequency() {
        return this.frequency;
    }

    public String getSoftPackageId() {
        return this.softPackageId;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }
}
