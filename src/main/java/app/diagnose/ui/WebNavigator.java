package app.diagnose.ui;

/**
 * The vehicle a diagnosis web page was opened for: the soft package id and the car model name it
 * passes on. Cleared (null) when a new diagnosis is launched.
 */
public final class WebNavigator {
    public static String diagVehicleSoftId;
    public static String diagCarModelName;

    private WebNavigator() {
    }

    public static void setDiagVehicleSoftId(String softId) {
        diagVehicleSoftId = softId;
    }

    public static void setDiagCarModelName(String modelName) {
        diagCarModelName = modelName;
    }
}
