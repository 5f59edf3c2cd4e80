package app.net2;

import java.util.Map;

/**
 * Holds a simulate flag and a map of soft package ids on top of BaseEntity; the map starts null
 * and is stored and returned as the same reference.
 */
public final class SoftPackageSettings extends BaseEntity {
    public boolean isSimulate;
    private Map<String, String> softPackageIds;

    public Map<String, String> getSoftPackageIds() {
        return this.softPackageIds;
    }

    public boolean isSimulate() {
        return this.isSimulate;
    }

    public void setSimulate(boolean simulate) {
        this.isSimulate = simulate;
    }

    public void setSoftPackageIds(Map<String, String> softPackageIds2) {
        this.softPackageIds = softPackageIds2;
    }
}
