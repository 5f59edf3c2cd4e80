/*
 * Holds per-region flags for America, Asia, China and Europe, plus record and reset switches, on
 * top of BaseEntity. Every flag starts false, because the explicit false on isRecord matches the
 * default of the others. The fields are read and written only through the getters and setters
 * shown.
 */
package app.net2;

public final class RegionFilter extends BaseEntity {
    private boolean america;
    private boolean asia;
    private boolean china;
    private boolean euro;
    private boolean isRecord = false;
    private boolean reset;

    public boolean isAmerica() {
        return this.america;
    }

    public boolean isAsia() {
        return this.asia;
    }

    public boolean isChina() {
        return this.china;
    }

    public boolean isEuro() {
        return this.euro;
    }

    public boolean isRecord() {
        return this.isRecord;
    }

    public boolean isReset() {
        return this.reset;
    }

    public void setAmerica(boolean america2) {
        this.america = america2;
    }

    public void setAsia(boolean asia2) {
        this.asia = asia2;
    }

    public void setChina(boolean china2) {
        this.china = china2;
    }

    public void setEuro(boolean euro2) {
        this.euro = euro2;
    }

    public void setRecord(boolean record) {
        this.isRecord = record;
    }

    public void setReset(boolean reset2) {
        this.reset = reset2;
    }
}
