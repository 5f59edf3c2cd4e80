package semantic;

import com.google.gson.annotations.SerializedName;

/**
 * One slot of a speech semantic: the slot name, the value as spoken and its normalised value.
 */
public final class Slot {
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;
    @SerializedName("normValue")
    private String normValue;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getNormValue() {
        return normValue;
    }
}
