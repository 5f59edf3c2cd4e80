/*
 * Holds server configuration as process-wide mutable statics. init chooses baseUrl and
 * loginPayload from the brand, the stored login region, the China build and region checks and a
 * debug marker file, then derives the endpoint strings from that host. Most endpoints exist twice,
 * as a ...Url and a ...Path field, and init gives each pair the same value. When
 * EcuFileUtils.isStateReady() holds, login and diagnostic endpoints move to regionBaseUrl and the
 * rest to /ssl/ routes on baseUrl. Endpoints are only host-qualified after init has run; INSTANCE
 * serves as a Shutdownable with no teardown.
 */
package app.model2;

import android.content.Context;

import androidx.lifecycle.w_2;

import app.report2.DiagLogger;
import app.report2.EcuFileUtils;

import java.io.File;

import holder.ServiceHolder;
import prefs.PreferenceHelper;
import result.ResultCode;
import service.Shutdownable;
import app.util5.AppUtils;
import app.util5.PathUtils;

public final class ServerConfig implements Shutdownable {

    /**
     * Only object of this class; it carries no state of its own, since every setting is a static
     * field shared by all callers.
     */
    public static final ServerConfig INSTANCE = new ServerConfig();

    public static final w_2 noDecisionState = new w_2("NO_DECISION");
    public static final ResultCode successResult = new ResultCode(1000);
    public static final ResultCode retryResult = new ResultCode(1007);
    public static final ResultCode failureResult = new ResultCode(1008);
    public static final ResultCode timeoutResult = new ResultCode(1002);

    /**
     * Starts true; each init call sets it false only when the debug marker file exists under the
     * storage path, and false selects the test hosts in the branches that have them.
     */
    public static boolean releaseMode = true;
    /**
     * True only when both the China build check and the China region check pass at init; the brand
     * branches call those checks again rather than reading this field.
     */
    public static boolean chinaRegion = false;
    /**
     * Every path through init overwrites this, so the default is only seen if it is read before
     * init runs.
     */
    public static String baseUrl = "https://dms.vendor.example";
    /**
     * Assigned from the region host for regionType 1. For other brands init sets it to baseUrl.
     * Initially null.
     */
    public static String regionBaseUrl;
    /**
     * 1: QIRUI/EXEED/OMODAZY/JAECOOZY, 2: other brands, 3: QIRUIXNYZY
     */
    public static int regionType;
    public static String currentBrand;
    public static int pendingRegion;
    /**
     * JSON login body chosen together with baseUrl on each branch of init; empty until init runs.
     */
    public static String loginPayload = "";
    public static ServiceHolder serviceHolder = null;

    /**
     * Before init these hold relative paths or empty strings, with pinUrl the only full address;
     * init rewrites all of them with the chosen host.
     */
    public static String loginUrl = "/api/v1/login";
    public static String diagnosticInformationsUrl = "/vds/vds/api/v1/externals/diagnosticInformations";
    public static String diagnosticAuthenticationsUrl = "/vds/vds/api/v1/externals/diagnosticAuthentications";
    public static String xmlAppliesUrl = "/vds/vds/api/v1/externals/xmlApplies";
    public static String filesUrl = "/api/v1/files/";
    public static String controllerReportsUrl = "/vds/vds/api/v1/externals/controllerReports";
    public static String taskAcquisitionsUrl = "/vds/vds/api/v1/externals/taskAcquisitions";
    public static String taskPacketAddressesUrl = "/vds/vds/api/v1/externals/taskPacketAddresses";
    public static String vehicleConfigDownloadUrl = "/vds/vds/api/v1/externals/vehicleConfig/download?url=";
    public static String initialPacketAddressesUrl = "/vds/vds/api/v1/externals/initialPacketAddresses";
    public static String upgradeResultReportsUrl = "/vds/vds/api/v1/externals/upgradeResultReports";
    public static String pinUrl = "https://dms.vendor.example/vds/vds/api/v1/externals/getPIN";
    public static String addDiagnosticInformationsUrl = "";
    public static String historyUrl = "";
    public static String reportUrl = "";

    /**
     * Path twins of the Url fields above: init writes each pair from the same expression, so
     * reading either name gives the same endpoint.
     */
    public static String loginPath = "/api/v1/login";
    public static String diagnosticInformationsPath = "/vds/vds/api/v1/externals/diagnosticInformations";
    public static String diagnosticAuthenticationsPath = "/vds/vds/api/v1/externals/diagnosticAuthentications";
    public static String xmlAppliesPath = "/vds/vds/api/v1/externals/xmlApplies";
    public static String filesPath = "/api/v1/files/";
    public static String controllerReportsPath = "/vds/vds/api/v1/externals/controllerReports";
    public static String taskAcquisitionsPath = "/vds/vds/api/v1/externals/taskAcquisitions";
    public static String taskPacketAddressesPath = "/vds/vds/api/v1/externals/taskPacketAddresses";
    public static String initialPacketAddressesPath = "/vds/vds/api/v1/externals/initialPacketAddresses";
    public static String vehicleConfigDownloadPath = "/vds/vds/api/v1/externals/vehicleConfig/download?url=";
    public static String upgradeResultReportsPath = "/vds/vds/api/v1/externals/upgradeResultReports";
    public static String getPinPath = "https://dms.vendor.example/vds/vds/api/v1/externals/getPIN";
    public static String addDiagnosticInformationsPath = "";
    public static String historyPath = "";
    public static String reportPath = "";

    /**
     * Endpoints with no Url twin. Externals, secret-key and sign-file pairs are written on every
     * init call, the zip-key pair only in the ready-state branch, so outside it they keep their
     * previous value, empty on the first run.
     */
    public static String extraPath = "";
    public static String externalsPath = "";
    public static String externalsBasePath = "";
    public static String updateSecretKeyPath = "";
    public static String updateSecretKeyBasePath = "";
    public static String zipKeyPath = "";
    public static String getZipKeyBasePath = "";
    public static String getSignFilePath = "";
    public static String getSignFileBasePath = "";

    /**
     * Runs in three stages whose order matters: choose host and login body, derive plain endpoints
     * from baseUrl, then apply ready-state overrides, which must come last to take effect. The
     * context is used for the stored region, the China region check and logging. A repeat call
     * recomputes host, login body and endpoints from current inputs, but the zip-key fields are
     * only written when the ready state holds.
     */
    public static void init(String brand, Context context) {
        // File existence is rechecked on each call, so creating or deleting the marker takes
        // effect on the next init.
        releaseMode = !new File(PathUtils.getStoragePath() + "/cheryDebug.ini").exists();
        chinaRegion = AppUtils.isChinaBuild() && AppUtils.isChinaRegion(context);
        // Defaults to 0 when never stored; only the regionType 1 branch reads it, and 0 or any
        // value outside 1 to 5 lands in the default case.
        int loginRegionType = PreferenceHelper.getInstance(context).getInt("CHERY_REGION_LOGIN", 0);
        DiagLogger.getInstance(context).writeLog("HZS_CheryVdsConstants", "init brand=" + brand + ",region=" + loginRegionType + ",isCN=" + chinaRegion, false);
        // Matching is case-insensitive, and a null brand matches nothing here or in the next test,
        // so it ends up as regionType 2.
        if ("QIRUI".equalsIgnoreCase(brand) || "EXEED".equalsIgnoreCase(brand) ||
                "OMODAZY".equalsIgnoreCase(brand) || "JAECOOZY".equalsIgnoreCase(brand)) {
            regionType = 1;
            // Every case below reassigns this, so regionBaseUrl never keeps the initial value; it
            // only survives as the release baseUrl picked in regions 1 and 3 and in the China
            // default path.
            String currentRegionUrl = "https://ccdmsapi.vendor.example";
            // Regions 1 and 3 share one host set, 2 and 4 another, 5 a third; 2 and 4 ignore
            // releaseMode because they have no test host.
            switch (loginRegionType) {
                case 1:
                case 3:
                    if (!releaseMode) {
                        baseUrl = "https://ccdmsapitest.vendor.example";
                        loginPayload = "{\"enterpriseCode\":\"QR\",\"username\":\"VDSlogin\",\"password\":\"<PASSWORD_1>\"}";
                        currentRegionUrl = "https://ccdmstest.vendor.example";
                    } else {
                        // Takes the default host before the next lines reassign currentRegionUrl;
                        // swapping the order would put the non-API region host in baseUrl.
                        baseUrl = currentRegionUrl;
                        loginPayload = "{\"enterpriseCode\":\"qr\",\"username\":\"CDMSlogin\",\"password\":\"<PASSWORD_2>\"}";
                        currentRegionUrl = "https://ccdms.vendor.example";
                    }
                    break;
                case 2:
                case 4:
                    currentRegionUrl = "https://eucdms.brand-four.example";
                    baseUrl = "https://eucdmsapi.brand-four.example";
                    loginPayload = "{\"enterpriseCode\":\"QR\",\"username\":\"VDSlogin\",\"password\":\"<PASSWORD_1>\"}";
                    break;
                case 5:
                    loginPayload = "{\"enterpriseCode\":\"QR\",\"username\":\"VDSlogin\",\"password\":\"<PASSWORD_1>\"}";
                    if (!releaseMode) {
                        baseUrl = "https://cdmsapitest.vendor.example";
                        currentRegionUrl = "https://cdmstest.vendor.example";
                    } else {
                        baseUrl = "https://cdmsapi.vendor.example";
                        currentRegionUrl = "https://cdms.vendor.example";
                    }
                    break;
                // An unset or unknown region, 0 included, chooses by the China checks: inside
                // China it repeats the region 1 hosts, otherwise the region 5 hosts.
                default:
                    if (AppUtils.isChinaBuild() && AppUtils.isChinaRegion(context)) {
                        if (!releaseMode) {
                            baseUrl = "https://ccdmsapitest.vendor.example";
                            loginPayload = "{\"enterpriseCode\":\"QR\",\"username\":\"VDSlogin\",\"password\":\"<PASSWORD_1>\"}";
                            currentRegionUrl = "https://ccdmstest.vendor.example";
                        } else {
                            baseUrl = currentRegionUrl;
                            loginPayload = "{\"enterpriseCode\":\"qr\",\"username\":\"CDMSlogin\",\"password\":\"<PASSWORD_2>\"}";
                            currentRegionUrl = "https://ccdms.vendor.example";
                        }
                    } else {
                        loginPayload = "{\"enterpriseCode\":\"QR\",\"username\":\"VDSlogin\",\"password\":\"<PASSWORD_1>\"}";
                        if (!releaseMode) {
                            baseUrl = "https://cdmsapitest.vendor.example";
                            currentRegionUrl = "https://cdmstest.vendor.example";
                        } else {
                            baseUrl = "https://cdmsapi.vendor.example";
                            currentRegionUrl = "https://cdms.vendor.example";
                        }
                    }
                    break;
            }
            // Only regionType 1 ends with a region host that differs from baseUrl, used by the
            // ready-state overrides below.
            regionBaseUrl = currentRegionUrl;
        } else if ("QIRUIXNYZY".equalsIgnoreCase(brand)) {
            regionType = 3;
            // Outside a China build or region there is one host and one login body whatever
            // releaseMode says.
            if (!AppUtils.isChinaBuild() || !AppUtils.isChinaRegion(context)) {
                baseUrl = "https://cdmsev.vendor.example";
                loginPayload = "{\"enterpriseCode\":\"QR\",\"username\":\"VDSlogin\",\"password\":\"<PASSWORD_1>\"}";
            } else {
                if (releaseMode) {
                    baseUrl = "https://cevdms.vendor.example";
                    loginPayload = "{\"enterpriseCode\":\"6500\",\"username\":\"CDMSlogin\",\"password\":\"<PASSWORD_2>\"}";
                } else {
                    baseUrl = "https://cev.vendor.example";
                    loginPayload = "{\"enterpriseCode\":\"6500\",\"username\":\"VDSlogin\",\"password\":\"<PASSWORD_3>\"}";
                }
            }
        } else {
            // Catch-all for every other brand, including null.
            regionType = 2;
            if (!AppUtils.isChinaBuild() || !AppUtils.isChinaRegion(context)) {
                baseUrl = "https://cdmsjt.vendor.example";
                loginPayload = "{\"enterpriseCode\":\"QR\",\"username\":\"VDSlogin\",\"password\":\"<PASSWORD_1>\"}";
            } else {
                if (releaseMode) {
                    baseUrl = "https://dms.brand-two.example";
                    loginPayload = "{\"enterpriseCode\":\"7000\",\"username\":\"VDSlogin\",\"password\":\"<PASSWORD_2>\"}";
                } else {
                    baseUrl = "https://dmstest.brand-three.example";
                    loginPayload = "{\"enterpriseCode\":\"7000\",\"username\":\"VDSlogin\",\"password\":\"<PASSWORD_1>\"}";
                }
            }
        }
        // Types 2 and 3 have no separate region host, so regionBaseUrl copies baseUrl; without
        // this, on a first run for those types the ready-state overrides would concatenate a null
        // regionBaseUrl and produce strings beginning with "null".
        if (regionType != 1) {
            regionBaseUrl = baseUrl;
        }

        // Plain endpoints are baseUrl plus a fixed suffix; with a host H, loginUrl becomes
        // H/api/v1/login and historyUrl H/vds/vds/api/v1/externals/history.
        loginUrl = baseUrl + "/api/v1/login";
        diagnosticInformationsUrl = baseUrl + "/vds/vds/api/v1/externals/diagnosticInformations";
        diagnosticAuthenticationsUrl = baseUrl + "/vds/vds/api/v1/externals/diagnosticAuthentications";
        xmlAppliesUrl = baseUrl + "/vds/vds/api/v1/externals/xmlApplies";
        filesUrl = baseUrl + "/api/v1/files/";
        controllerReportsUrl = baseUrl + "/vds/vds/api/v1/externals/controllerReports";
        taskAcquisitionsUrl = baseUrl + "/vds/vds/api/v1/externals/taskAcquisitions";
        taskPacketAddressesUrl = baseUrl + "/vds/vds/api/v1/externals/taskPacketAddresses";
        // Ends with the query key "?url=", so a value appended to it becomes that query parameter
        // rather than a path segment.
        vehicleConfigDownloadUrl = baseUrl + "/vds/vds/api/v1/externals/vehicleConfig/download?url=";
        initialPacketAddressesUrl = baseUrl + "/vds/vds/api/v1/externals/initialPacketAddresses";
        upgradeResultReportsUrl = baseUrl + "/vds/vds/api/v1/externals/upgradeResultReports";
        addDiagnosticInformationsUrl = baseUrl + "/vds/vds/api/v1/externals/add/diagnosticInformations";
        historyUrl = baseUrl + "/vds/vds/api/v1/externals/history";
        reportUrl = baseUrl + "/vds/vds/api/v1/externals/report";
        pinUrl = baseUrl + "/vds/vds/api/v1/externals/getPIN";

        loginPath = baseUrl + "/api/v1/login";
        diagnosticInformationsPath = baseUrl + "/vds/vds/api/v1/externals/diagnosticInformations";
        diagnosticAuthenticationsPath = baseUrl + "/vds/vds/api/v1/externals/diagnosticAuthentications";
        xmlAppliesPath = baseUrl + "/vds/vds/api/v1/externals/xmlApplies";
        filesPath = baseUrl + "/api/v1/files/";
        controllerReportsPath = baseUrl + "/vds/vds/api/v1/externals/controllerReports";
        taskAcquisitionsPath = baseUrl + "/vds/vds/api/v1/externals/taskAcquisitions";
        taskPacketAddressesPath = baseUrl + "/vds/vds/api/v1/externals/taskPacketAddresses";
        initialPacketAddressesPath = baseUrl + "/vds/vds/api/v1/externals/initialPacketAddresses";
        vehicleConfigDownloadPath = baseUrl + "/vds/vds/api/v1/externals/vehicleConfig/download?url=";
        upgradeResultReportsPath = baseUrl + "/vds/vds/api/v1/externals/upgradeResultReports";
        addDiagnosticInformationsPath = baseUrl + "/vds/vds/api/v1/externals/add/diagnosticInformations";
        historyPath = baseUrl + "/vds/vds/api/v1/externals/history";
        reportPath = baseUrl + "/vds/vds/api/v1/externals/report";
        getPinPath = baseUrl + "/vds/vds/api/v1/externals/getPIN";

        // Externals base, with and without "Base" in the name, both point to the same prefix.
        externalsPath = baseUrl + "/vds/vds/api/v1/externals";
        externalsBasePath = baseUrl + "/vds/vds/api/v1/externals";

        updateSecretKeyPath = baseUrl + "/vds/vds/api/v1/externals/updateSecretKey";
        updateSecretKeyBasePath = baseUrl + "/vds/vds/api/v1/externals/updateSecretKey";
        getSignFilePath = baseUrl + "/vds/vds/api/v1/externals/getSignFile";
        getSignFileBasePath = baseUrl + "/vds/vds/api/v1/externals/getSignFile";

        // Ready-state overrides: login, diagnostic information, diagnostic authentication and the
        // externals base move to regionBaseUrl, everything else gets an "/ssl" segment on baseUrl.
        // For regionType 2 or 3 the first group keeps the same values, because regionBaseUrl
        // equals baseUrl.
        if (EcuFileUtils.isStateReady()) {
            loginPath = regionBaseUrl + "/api/v1/login";
            diagnosticInformationsPath = regionBaseUrl + "/vds/vds/api/v1/externals/diagnosticInformations";
            addDiagnosticInformationsPath = regionBaseUrl + "/vds/vds/api/v1/externals/add/diagnosticInformations";
            diagnosticAuthenticationsPath = regionBaseUrl + "/vds/vds/api/v1/externals/diagnosticAuthentications";
            loginUrl = regionBaseUrl + "/api/v1/login";
            diagnosticInformationsUrl = regionBaseUrl + "/vds/vds/api/v1/externals/diagnosticInformations";
            addDiagnosticInformationsUrl = regionBaseUrl + "/vds/vds/api/v1/externals/add/diagnosticInformations";
            diagnosticAuthenticationsUrl = regionBaseUrl + "/vds/vds/api/v1/externals/diagnosticAuthentications";
            externalsPath = regionBaseUrl + "/vds/vds/api/v1/externals";
            externalsBasePath = regionBaseUrl + "/vds/vds/api/v1/externals";

            // The "/ssl" segment goes after "/vds/vds" here, but directly after the host for the
            // files endpoint, e.g. H/ssl/api/v1/files/.
            xmlAppliesUrl = baseUrl + "/vds/vds/ssl/api/v1/externals/xmlApplies";
            filesUrl = baseUrl + "/ssl/api/v1/files/";
            controllerReportsUrl = baseUrl + "/vds/vds/ssl/api/v1/externals/controllerReports";
            taskAcquisitionsUrl = baseUrl + "/vds/vds/ssl/api/v1/externals/taskAcquisitions";
            taskPacketAddressesUrl = baseUrl + "/vds/vds/ssl/api/v1/externals/taskPacketAddresses";
            vehicleConfigDownloadUrl = baseUrl + "/vds/vds/ssl/api/v1/externals/vehicleConfig/download?url=";
            initialPacketAddressesUrl = baseUrl + "/vds/vds/ssl/api/v1/externals/initialPacketAddresses";
            upgradeResultReportsUrl = baseUrl + "/vds/vds/ssl/api/v1/externals/upgradeResultReports";
            historyUrl = baseUrl + "/vds/vds/ssl/api/v1/externals/history";
            reportUrl = baseUrl + "/vds/vds/ssl/api/v1/externals/report";
            pinUrl = baseUrl + "/vds/vds/ssl/api/v1/externals/getPIN";

            xmlAppliesPath = baseUrl + "/vds/vds/ssl/api/v1/externals/xmlApplies";
            filesPath = baseUrl + "/ssl/api/v1/files/";
            controllerReportsPath = baseUrl + "/vds/vds/ssl/api/v1/externals/controllerReports";
            taskAcquisitionsPath = baseUrl + "/vds/vds/ssl/api/v1/externals/taskAcquisitions";
            taskPacketAddressesPath = baseUrl + "/vds/vds/ssl/api/v1/externals/taskPacketAddresses";
            initialPacketAddressesPath = baseUrl + "/vds/vds/ssl/api/v1/externals/initialPacketAddresses";
            vehicleConfigDownloadPath = baseUrl + "/vds/vds/ssl/api/v1/externals/vehicleConfig/download?url=";
            upgradeResultReportsPath = baseUrl + "/vds/vds/ssl/api/v1/externals/upgradeResultReports";
            historyPath = baseUrl + "/vds/vds/ssl/api/v1/externals/history";
            reportPath = baseUrl + "/vds/vds/ssl/api/v1/externals/report";

            updateSecretKeyPath = baseUrl + "/vds/vds/ssl/api/v1/externals/updateSecretKey";
            updateSecretKeyBasePath = baseUrl + "/vds/vds/ssl/api/v1/externals/updateSecretKey";
            getSignFilePath = baseUrl + "/vds/vds/ssl/api/v1/externals/getSignFile";
            getSignFileBasePath = baseUrl + "/vds/vds/ssl/api/v1/externals/getSignFile";

            // Only assignment of the zip-key pair; the plain stage above leaves it untouched.
            zipKeyPath = baseUrl + "/vds/vds/ssl/api/v1/externals/getZipKey";
            getZipKeyBasePath = baseUrl + "/vds/vds/ssl/api/v1/externals/getZipKey";

            getPinPath = baseUrl + "/vds/vds/ssl/api/v1/externals/getPIN";
        }
    }

    /**
     * Nothing to release: all state is static and stays as set after shutdown.
     */
    @Override
    public void shutdown() {
    }

    @Override
    public boolean isActive() {
        // Always active, since no lifecycle state is tracked.
        return true;
    }
}
