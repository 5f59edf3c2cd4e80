package obd.report;

import java.io.Serializable;

/** One connector error of an OBD test: its localized name and whether it occurred. */
public class ConnErrorItem implements Serializable {
    private String name;
    private boolean active;

    public ConnErrorItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        return "ConnErrorItem{name=" + name + ", active=" + active + '}';
    }
}
