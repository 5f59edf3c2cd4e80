/*
 * Builds the experience-page URL by passing the car's VIN, VIN type, model and year to the URL
 * builder as alternating names and values.
 */
package app.webbridge;

import app.common.AppConfig;

import app.util5.NetworkUtils;

public final class UrlParams {
    public static String buildCarParams(String vin, String productVinType, String carModel, String carYear) {
        return NetworkUtils.UrlBuilder.buildUrl(false, NetworkUtils.UrlBuilder.getBaseUrl(AppConfig.Urls.diagbbsExperience),
                "carSerial",vin,
                "carSerialName",productVinType,
                "carModel",carModel,"carYear",carYear);
    }
}
