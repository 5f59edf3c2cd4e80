package cardata;

/** A vehicle brand as the software list names it (its code, e.g. "KIAPLUS"). */
public final class CarBrand {
    private final String code;

    public CarBrand(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
