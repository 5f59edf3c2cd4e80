package app.remote2;

import android.content.Context;
import android.text.TextUtils;

import app.data.model.DiagSoftVersionResult;
import app.data.model.LatestDiagSoftsIncreInfoResponse;
import app.data.model.LatestDiagSoftsResponse;
import app.data.model.LatestPublicSoftsResponse;
import app.data.model.LatestDivisionSoftsResponse;
import app.data.model.PublicSoftLatestVersionResult;
import app.data.model.SoftListResponse;
import app.data.model.UpdateInfoResponse;
import app.data.model.PadSoftListResponse;
import app.data.model.SmartSelectionResponse;
import app.data.model.SoftMaxVersionResponse;
import app.data.model.X431PadSoftListResult;
import app.function.AppFunction;
import app.net2.BaseService;
import com.google.gson.Gson;
import org.json.JSONObject;

import http.RequestException;
import http.RequestParams;

/**
 * The software service of the upgrade centre: the latest vehicle software for a connector (with
 * each version's file, size and MD5), the version history of one software and the versions it can
 * be switched to. Each call posts its parameters to the address configured for its key and reads
 * the JSON reply.
 */
public final class DataSourceService extends BaseService {
    public static final String KEY_LATEST_SOFTS = "getLatestDiagSofts";
    public static final String KEY_SOFT_VERSIONS = "getDiagSoftVersionList";
    public static final String KEY_SOFT_HISTORY = "getDiagSoftHistory";
    public static final String KEY_SOFT_INCREMENT = "getDiagSoftIncrement";
    public static final String KEY_SOFT_MAX_VERSION = "getSoftMaxVersion";
    public static final String KEY_SMART_SELECTION = "getSmartSelection";
    public static final String KEY_CONF_ALLOW_SOFT = "getConfAllowSoft";
    public static final String KEY_LATEST_PUBLIC_SOFTS = "getLatestPublicSofts";
    public static final String KEY_LATEST_INCRE_INFO = "getLatestDiagSoftsIncreInfo";
    public static final String KEY_LATEST_DIVISIONS = "getLatestDiagSoftSubPacks";
    public static final String KEY_PUBLIC_SOFT_BY_ID = "getPublicSoftLatestVersion";
    public static final String KEY_SYS_FUNC_VERSIONS = "getSysFuncVersionDetails";
    public static final String KEY_SOFT_UPDATE_INFO = "getSoftUpdateInfo";

    /** The SOAP service that createRequest's calls go to (appFunctionService for the home menu). */
    public String serviceName;

    public DataSourceService(Context context) {
        super(context);
    }

    public final void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /** One home-menu entry of a queryAppFunctionInfo reply; the caller reads its sub-entries itself. */
    public final AppFunction parseAppFunction(JSONObject json) {
        AppFunction function = new Gson().fromJson(json.toString(), AppFunction.class);
        function.setAppFunctions(null);
        return function;
    }

    private <T> T call(String key, RequestParams params, Class<T> type) throws RequestException {
        String url = getUrlByKey(key);
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no address for " + key);
        }
        prepareParams(params);
        String reply = postString(url, params);
        if (TextUtils.isEmpty(reply)) {
            throw new RequestException("empty reply from " + key);
        }
        return parseJson(reply, type);
    }

    private static void put(RequestParams params, String name, String value) {
        if (value != null) {
            params.put(name, value);
        }
    }

    /** The newest version of every vehicle software the connector may use. */
    public final LatestDiagSoftsResponse fetchLatestDiagSofts(String userId, String serialNo, String lanId,
                                                              String defaultLanId) throws RequestException {
        RequestParams params = createParams();
        put(params, "cc", userId);
        put(params, "serialNo", serialNo);
        put(params, "lanId", lanId);
        put(params, "defaultLanId", defaultLanId);
        return call(KEY_LATEST_SOFTS, params, LatestDiagSoftsResponse.class);
    }

    /** The newest version of every public software (tools, apps, firmware) of the connector; softType may be null. */
    public final LatestPublicSoftsResponse getLatestPublicSofts(String serialNo, String lanId, String softType)
            throws RequestException {
        RequestParams params = createParams();
        put(params, "serialNo", serialNo);
        put(params, "lanId", lanId);
        put(params, "softType", softType);
        return call(KEY_LATEST_PUBLIC_SOFTS, params, LatestPublicSoftsResponse.class);
    }

    /**
     * The upgrade centre's vehicle software list of the connector: each package's newest version
     * with its increments from older versions, expiry dates and purchase state.
     */
    public final LatestDiagSoftsIncreInfoResponse getLatestDiagSoftsIncreInfo(String userId, String serialNo, String lanId,
            String softType, String requestOption, String requestMode) throws RequestException {
        RequestParams params = createParams();
        put(params, "cc", userId);
        put(params, "serialNo", serialNo);
        put(params, "lanId", lanId);
        put(params, "softType", softType);
        put(params, "defaultLanId", requestOption);
        put(params, "mode", requestMode);
        return call(KEY_LATEST_INCRE_INFO, params, LatestDiagSoftsIncreInfoResponse.class);
    }

    /** The divisions (sub-packages) of the connector's vehicle software, newest versions. */
    public final LatestDivisionSoftsResponse getLatestDiagSofts(String serialNo, String lanId, String softType,
            String requestOption, String requestMode) throws RequestException {
        RequestParams params = createParams();
        put(params, "serialNo", serialNo);
        put(params, "lanId", lanId);
        put(params, "softType", softType);
        put(params, "defaultLanId", requestOption);
        put(params, "mode", requestMode);
        return call(KEY_LATEST_DIVISIONS, params, LatestDivisionSoftsResponse.class);
    }

    /** The newest version of one public software (tool, app, firmware) for the connector. */
    public final PublicSoftLatestVersionResult getSoftByPackageId(int softType, String softPackageId, String serialNo)
            throws RequestException {
        RequestParams params = createParams();
        put(params, "softType", String.valueOf(softType));
        put(params, "softPackageId", softPackageId);
        put(params, "serialNo", serialNo);
        return call(KEY_PUBLIC_SOFT_BY_ID, params, PublicSoftLatestVersionResult.class);
    }

    /** The system-function packages (granular diagnosis) of the connector with their versions. */
    public final SoftListResponse getSysFuncVersionDetails(String serialNo, String lanId) throws RequestException {
        RequestParams params = createParams();
        put(params, "serialNo", serialNo);
        put(params, "lanId", lanId);
        return call(KEY_SYS_FUNC_VERSIONS, params, SoftListResponse.class);
    }

    /** The connector's software whose free update period has ended (the expired list); softPackageId may be null. */
    public final UpdateInfoResponse getSoftInfo(String serialNo, String lanId, String softType, String softPackageId)
            throws RequestException {
        RequestParams params = createParams();
        put(params, "serialNo", serialNo);
        put(params, "lanId", lanId);
        put(params, "softType", softType);
        put(params, "softPackageId", softPackageId);
        return call(KEY_SOFT_UPDATE_INFO, params, UpdateInfoResponse.class);
    }

    /** The same list as fetchLatestDiagSofts, optionally for one software type and package only. */
    public final LatestDiagSoftsResponse getUpgradeSoftList(String userId, String serialNo, String lanId,
                                                            String defaultLanId, String softType,
                                                            String softPackageId) throws RequestException {
        RequestParams params = createParams();
        put(params, "cc", userId);
        put(params, "serialNo", serialNo);
        put(params, "lanId", lanId);
        put(params, "defaultLanId", defaultLanId);
        put(params, "softType", softType);
        put(params, "softPackageId", softPackageId);
        return call(KEY_LATEST_SOFTS, params, LatestDiagSoftsResponse.class);
    }

    /** The versions of one software and what each changed, newest first. */
    public final X431PadSoftListResult queryHistory(String serialNo, String softPackageId, int lanId, int defaultLanId,
                                                    boolean onlyApplicable) throws RequestException {
        RequestParams params = createParams();
        put(params, "serialNo", serialNo);
        put(params, "softPackageId", softPackageId);
        params.put("lanId", String.valueOf(lanId));
        params.put("defaultLanId", String.valueOf(defaultLanId));
        params.put("applyFlag", onlyApplicable ? "1" : "0");
        return call(KEY_SOFT_HISTORY, params, X431PadSoftListResult.class);
    }

    public final io.reactivex.Observable<X431PadSoftListResult> queryPadSoftList(final String serialNo, final String softPackageId,
                                                                                 final int lanId, final int defaultLanId,
                                                                                 final boolean onlyApplicable) throws RequestException {
        return io.reactivex.Observable.fromCallable(() -> queryHistory(serialNo, softPackageId, lanId, defaultLanId, onlyApplicable));
    }

    public final io.reactivex.Observable<X431PadSoftListResult> getSoftUpgradeInfo(String serialNo, String softPackageId,
                                                                                   int lanId, int defaultLanId,
                                                                                   boolean onlyApplicable) throws RequestException {
        return queryPadSoftList(serialNo, softPackageId, lanId, defaultLanId, onlyApplicable);
    }

    /** Version history of a software (serialNo, softPackageId, lanId, applyFlag), as RequestTask asks for it. */
    public final X431PadSoftListResult queryRecord(String serialNo, String softPackageId, int lanId, int applyFlag)
            throws RequestException {
        return queryHistory(serialNo, softPackageId, lanId, lanId, applyFlag == 1);
    }

    /** Version history of a universal tool (serialNo, softPackageId, lanId), as YearRequestTask asks for it. */
    public final X431PadSoftListResult queryYear(String serialNo, String softPackageId, int lanId) throws RequestException {
        return queryHistory(serialNo, softPackageId, lanId, lanId, false);
    }

    /** The versions of one software the connector may switch to. */
    public final PadSoftListResponse getSoftVersionList(String serialNo, String softId, String lanId, String applyFlag)
            throws RequestException {
        RequestParams params = createParams();
        put(params, "serialNo", serialNo);
        put(params, "softId", softId);
        put(params, "lanId", lanId);
        put(params, "applyFlag", applyFlag);
        return call(KEY_SOFT_VERSIONS, params, PadSoftListResponse.class);
    }

    /** The incremental updates of the connector's software (of one, from its installed version, when given). */
    public final LatestDiagSoftsIncreInfoResponse getSoftIncrement(String userId, String serialNo, String lanId,
                                                                   String defaultLanId, String softPackageId, String versionNo)
            throws RequestException {
        RequestParams params = createParams();
        put(params, "cc", userId);
        put(params, "softPackageId", softPackageId);
        put(params, "lanId", lanId);
        put(params, "defaultLanId", defaultLanId);
        put(params, "serialNo", serialNo);
        put(params, "versionNo", versionNo);
        return call(KEY_SOFT_INCREMENT, params, LatestDiagSoftsIncreInfoResponse.class);
    }

    /**
     * The software the user diagnoses with on the connector (smart selection), with how often;
     * type "0" for the upgrade list, "1" for the clean-up suggestion.
     */
    public final SmartSelectionResponse getSoftList(String serialNo, String type) throws RequestException {
        RequestParams params = createParams();
        put(params, "serialNo", serialNo);
        put(params, "type", type);
        return call(KEY_SMART_SELECTION, params, SmartSelectionResponse.class);
    }

    /**
     * The software a newly registered connector may choose for its country (country code, or the
     * language where the locale has none): how many it may pick and the ones offered.
     */
    public final DiagSoftVersionResult queryByCountry(String serialNo, String country) throws RequestException {
        RequestParams params = createParams();
        put(params, "serialNo", serialNo);
        put(params, "countryCode", country);
        return call(KEY_CONF_ALLOW_SOFT, params, DiagSoftVersionResult.class);
    }

    /** The newest version of a software for a product. */
    public final SoftMaxVersionResponse getSoftMaxVersion(String productId, String softModelId, String lanId,
                                                          String defaultLanId) throws RequestException {
        RequestParams params = createParams();
        put(params, "productId", productId);
        put(params, "softModelId", softModelId);
        put(params, "lanId", lanId);
        put(params, "defaultLanId", defaultLanId);
        return call(KEY_SOFT_MAX_VERSION, params, SoftMaxVersionResponse.class);
    }
}
