package info;

/** The other information of an OBD check sheet: the mileage driven since the fault lamp came on. */
public final class OtherInfo {
    /** The number of the sheet section this part fills. */
    public final int section;
    public String mileage;

    public OtherInfo(int section) {
        this.section = section;
    }

    @Override
    public String toString() {
        return "OtherInfo{mileage='" + mileage + '\'' + '}';
    }
}
