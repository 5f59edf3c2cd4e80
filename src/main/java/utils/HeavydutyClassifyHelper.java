package utils;

import java.util.HashMap;

/**
 * Categories of the heavy-duty software for the category buttons of the heavy-duty page: the
 * software package id maps to the names of its categories ("Truck", "Bus", "Construction",
 * "Agricultural", "Trailer", "Engine", "ABS", "Transmission", "RV"), several separated by commas.
 * Empty until the categories are put in; a software without an entry is in no category.
 */
public final class HeavydutyClassifyHelper {
    public static final HashMap<String, String> classifyMap = new HashMap<>();

    private HeavydutyClassifyHelper() {
    }
}
