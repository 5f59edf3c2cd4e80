package app.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import app.adas.ADASProductBean;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.net2.BaseService;
import http.RequestException;
import http.RequestParams;
import obd.report.AdasSoftFileResponse;
import obd.report.InterfaceListResponse;
import prefs.PreferenceHelper;

/**
 * Client of the ADAS software service: the ADAS key data of a serial number and its
 * registration (AdasActivationManager), and the ADAS products and data files a serial may
 * download (the ADAS data download screens).
 */
public final class AdasSoftApi extends BaseService {

    public AdasSoftApi(Context context) {
        super(context);
    }

    /** Posts the form params to url and returns the reply text. */
    public String postServer(String url, RequestParams params) throws RequestException {
        return postString(url, params);
    }

    /** The ADAS products of a serial; type 1 passenger cars, 2 commercial vehicles, 3 both. */
    public InterfaceListResponse queryProductConfig(String serialNo, int type) throws RequestException {
        RequestParams params = new RequestParams(null);
        params.put("serialNo", serialNo);
        params.put("productType", String.valueOf(type));
        String reply = postServer(getUrlByKey("adas_product_config_url"), signed(params));
        return TextUtils.isEmpty(reply) ? null : parseJson(reply, InterfaceListResponse.class);
    }

    /** The data files of the given products for a serial. */
    public AdasSoftFileResponse querySoftFileList(String serialNo, List<ADASProductBean> products) throws RequestException {
        RequestParams params = new RequestParams(null);
        params.put("serialNo", serialNo);
        params.put("adasAlias", aliases(products));
        String reply = postServer(getUrlByKey("adas_soft_file_list_url"), signed(params));
        return TextUtils.isEmpty(reply) ? null : parseJson(reply, AdasSoftFileResponse.class);
    }

    /** The data files of one ADAS function (adasName, funType) in a language, among the given products. */
    public AdasSoftFileResponse querySoftFileById(String serialNo, String lanId, String adasName, int funType,
            List<ADASProductBean> products, String language) throws RequestException {
        RequestParams params = new RequestParams(null);
        params.put("serialNo", serialNo);
        params.put("lanId", lanId);
        params.put("adasName", adasName);
        params.put("funType", String.valueOf(funType));
        params.put("adasAlias", aliases(products));
        params.put("language", language);
        String reply = postServer(getUrlByKey("adas_soft_file_by_id_url"), signed(params));
        return TextUtils.isEmpty(reply) ? null : parseJson(reply, AdasSoftFileResponse.class);
    }

    /** The products' aliases, comma separated ("" for none). */
    private static String aliases(List<ADASProductBean> products) {
        StringBuilder builder = new StringBuilder();
        if (products != null) {
            for (ADASProductBean product : products) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(product.getAliasValue());
            }
        }
        return builder.toString();
    }

    /** Adds the signature and the user id, as every ADAS service call carries them. */
    private RequestParams signed(RequestParams params) {
        params.put("sign", SignUtils.signSortedValues(LoginHelper.getAccessTokenOrToken(), params.paramMap));
        params.put("cc", PreferenceHelper.getInstance(context).getString("user_id"));
        return params;
    }
}
