package obd.report;

import java.io.Serializable;

/** One readiness monitor of an OBD test: its abbreviation, display name and ready state. */
public class ReadyItem implements Serializable {
    private String abbreviation;
    private String name;
    private boolean ready;

    public ReadyItem(String abbreviation, String name) {
        this.abbreviation = abbreviation;
        this.name = name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getName() {
        return name;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public String toString() {
        return "ReadyItem{abbreviation=" + abbreviation + ", name=" + name + ", ready=" + ready + '}';
    }
}
