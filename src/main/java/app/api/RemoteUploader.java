package app.api;

import android.content.Context;
import android.text.TextUtils;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.List;

import app.data.db.DatabaseHelper;
import app.data.model.LatestDiagSoftsResponse;
import app.data.model.SoftInfo;
import app.net2.BaseResponse2;
import app.net2.BaseService;
import app.net2.ServiceRequest;
import app.remote2.DataSourceService;
import app.upgrade.UpgradeManager;
import app.util2.LocaleUtils;
import app.util5.DiagStatistics;
import app.util5.DtcDataStreamCache;
import app.util5.StringUtils;
import http.RequestException;

/**
 * Client of the public soft service: whether a serial's installed soft packages have newer
 * versions, the address of a fault code's online help, and the upload of the cached diagnosis
 * records (click statistics, fault codes with their data streams).
 */
public class RemoteUploader extends BaseService {
    /** Used when the config has no address for the public soft service. */
    static final String DEFAULT_URL = "https://service.example/services/publicSoftService?wsdl";

    public RemoteUploader(Context context) {
        super(context);
    }

    /**
     * True when the server lists, for serialNo, a package in a newer version than the one
     * installed, as the upgrade notice compares them.
     */
    public Boolean checkSoftUpgrade(String serialNo) throws RequestException {
        UpgradeManager upgrade = UpgradeManager.getInstance(context);
        upgrade.refreshUserInfo();
        LatestDiagSoftsResponse response = new DataSourceService(context)
                .fetchLatestDiagSofts(upgrade.userId, serialNo, upgrade.lanId, upgrade.defaultLanId);
        if (response == null || response.getCode() != 0) {
            throw new RequestException("checkSoftUpgrade: no list");
        }
        List<SoftInfo> list = response.getX431PadSoftList();
        if (list == null) {
            return false;
        }
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        for (SoftInfo soft : list) {
            if (soft == null || "2".equals(soft.getRefType())) {
                continue;
            }
            String lanId = soft.getLanId();
            String localVer = db.getLocalVersion(serialNo, soft.getSoftPackageID(), LocaleUtils.primaryLanId(lanId));
            if (TextUtils.isEmpty(localVer)) {
                localVer = db.getLocalVersion(serialNo, soft.getSoftPackageID(), LocaleUtils.fallbackLanId(lanId));
            }
            if (!TextUtils.isEmpty(localVer) && localVer.compareToIgnoreCase("V00.00") != 0
                    && StringUtils.isNewerVersion(soft.getVersionNo(), localVer)) {
                return true;
            }
        }
        return false;
    }

    /** The page address of the online help named help (a fault code's help id). */
    public String fetchHelpUrl(String help) throws RequestException {
        ServiceRequest request = new ServiceRequest("getDtcHelpUrl");
        request.addProperty("helpId", help);
        request.addProperty("lanId", LocaleUtils.getLanId(LocaleUtils.getLanguage()));
        Object reply = call(request).bodyIn;
        if (reply instanceof SoapObject && ((SoapObject) reply).getPropertyCount() > 0) {
            return String.valueOf(((SoapObject) reply).getProperty(0));
        }
        throw new RequestException("fetchHelpUrl: no address");
    }

    /** Uploads a cached fault code record with its data streams; a null record sends nothing. */
    public void upload(DtcDataStreamCache.DtcRecord record, DtcDataStreamCache.DataMarker marker) throws RequestException {
        upload("uploadDtcDataStream", record);
    }

    /** Uploads a cached click-statistics record; a null record sends nothing. */
    public void upload(DiagStatistics.DiagRecord record, DiagStatistics.RecordCallback callback) throws RequestException {
        upload("uploadDiagStatistic", record);
    }

    private void upload(String method, Object record) throws RequestException {
        if (record == null) {
            return;
        }
        ServiceRequest request = new ServiceRequest(method);
        request.addProperty("data", toJson(record));
        BaseResponse2 response = parseResponse(BaseResponse2.class, call(request));
        if (response == null || response.getCode() != 0) {
            throw new RequestException(method + " refused");
        }
    }

    private SoapSerializationEnvelope call(ServiceRequest request) throws RequestException {
        String wsdl = getServiceUrl("publicsoftservice.*");
        if (TextUtils.isEmpty(wsdl)) {
            wsdl = DEFAULT_URL;
        }
        HttpTransportSE transport = createTransport(wsdl, 10000);
        SoapSerializationEnvelope envelope = createEnvelope(createHeader(request), request);
        try {
            transport.call("", envelope);
        } catch (Exception e) {
            throw new RequestException(e);
        }
        return envelope;
    }
}
