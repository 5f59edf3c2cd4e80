/*
 * Decides which ADAS product to report for a device serial number, and turns JSON UI messages from
 * the diagnose side into bean state plus JSON replies. fetchAdasData queries the server on an
 * RxJava io thread. On the main thread it marks outdated packages with checkLocalVersions, then
 * asks to download, opens the upgrade screen, or calls dispatchResult directly. dispatchResult
 * filters the cached product list by function type and replies with mode 0x7110, or opens a
 * chooser fragment. Each serial number's product list is cached in a ".adas" JSON file;
 * saveProductList, readCachedList and the read step of loadProductList lock on the manager.
 * handleUiMessage routes on sub_mode and keeps flowPage, uiState, dtcInfo and dataStreamList as
 * state shared with the UI.
 */
package app.adas;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.i0_2;
import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.diagnose.ui.AdasChooseModelFragment;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamEditValue;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.AdasUpgradeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.dialog.MessageDialog;

import storage.SessionStore;

import download.AdasDownloadEvent;

import event.EventBus;

import executor.TaskExecutor;

import http.RequestException;

import obd.report.AdasSoftFileBean;
import obd.report.AdasSoftFileResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import app.diagnose.ui2.DiagnoseStateListener;

import app.api.AdasSoftApi;

import app.diagnose.stats.FileUtils;

/**
 * Process-wide manager reached through getInstance; several methods call getInstance() instead of
 * using this, so they act on the shared instance.
 */
public final class AdasDataManager {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    public static AdasDataManager instance;
    /**
     * While set, the next UI_ADAS939 message that is not sub mode 0x10 or 0x11 is answered with
     * code 0 and not parsed, and the flag is cleared.
     */
    public boolean cancelPending = false;

    /**
     * Cleared and refilled from "data_list" on every 0x11 message, so it holds only the latest
     * snapshot.
     */
    public ArrayList<BasicDataStreamBean> dataStreamList = new ArrayList<BasicDataStreamBean>();
    /**
     * Replaced by a new bean on every 0x10 message.
     */
    public DtcShowBean dtcInfo;
    /**
     * Created on the first 0x01 message and updated in place by later ones; its horizontal items
     * are replaced only when a message carries "hori_list".
     */
    public FlowLabelBean uiState;
    /**
     * Built by a 0x00 message; later 0x01 messages with "cur_vindex" mark steps in it, so a 0x00
     * page must arrive first.
     */
    public FlowVertBean flowPage;
    public String uiId;
    public String subMode;
    /**
     * Taken from "msg_txt" on each 0x11 message; a missing key sets it to null.
     */
    public String msgText;
    /**
     * When non-empty, filterByFunType drops every product whose alias is in this list.
     */
    public List<String> filterAliases; // optional filter

    /**
     * Creates the instance lazily on first call; later calls return the same object.
     */
    public static AdasDataManager getInstance() {
        if (instance == null) {
            instance = new AdasDataManager();
        }
        return instance;
    }

    /**
     * Marker type with no methods; dispatchResult casts a non-null callback to
     * DiagnoseStateListener to reach its owner, so a callback given here must be that type.
     */
    public interface ResultCallback {
    }

    /**
     * Emits at most one server response. No cached product leads to a product-config query first.
     * The response then leads to a download prompt, the upgrade screen, or dispatchResult with the
     * same arguments.
     */
    public void fetchAdasData(final Context context,
                                         final String serialNo,
                                         final String lanId,
                                         final String adasName,
                                         final int showFlag,
                                         final int funType,
                                         ResultCallback callback) {
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<AdasSoftFileResponse>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<AdasSoftFileResponse> emitter) {
                try {
                    final AdasSoftApi api = new AdasSoftApi(context);
                    // Mask 0xFFFF matches a cached product with any of the low 16 function bits
                    // set; an empty result means nothing usable is cached, so the product config
                    // is requested before the software query.
                    if (filterByFunType(serialNo, 0xFFFF).isEmpty()) {
                        int type = 0;
                        // Serial classes map to query types: class A gives 3, class B gives 1, any
                        // other serial gives 2.
                        if (AppUtils.isAdasSerialTypeA(serialNo, context)) {
                            type = 3;
                        } else if (AppUtils.isAdasSerialTypeB(serialNo, context)) {
                            type = 1;
                        } else {
                            type = 2;
                        }
                        api.queryProductConfig(serialNo, type);
                    }
                    // The cached list may be null when the cache file cannot be parsed; it is
                    // passed through as is.
                    emitter.onNext(api.querySoftFileById(serialNo, lanId, adasName,
                            funType, readCachedList(serialNo), DiagnoseConstants.DIAGNOSE_LANGUAGE));
                } catch (RequestException e) {
                    // Only RequestException is caught here; it ends up in onError below, which
                    // reports code 1 "get data failure".
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            @Override
            public void onNext(Object o) {
                // Code 1 with "get data failure" is what is reported when no response object
                // arrives.
                int code = 1;
                String msg = "";
                AdasSoftFileResponse res = (AdasSoftFileResponse) o;
                if (res == null) {
                    dispatchResult(serialNo, adasName, showFlag, funType, code, "get data failure", callback);
                }
                if (res.isSuccess()) {
                    if (res.getData() != null && !res.getData().isEmpty()) {
                        // checkLocalVersions sets each bean's checked flag against the local
                        // version folders, and the loop below reads those flags, so this call must
                        // come first.
                        checkLocalVersions(context, serialNo, res.getData());
                        final ArrayList<AdasSoftFileBean> checkedList = new ArrayList<>();
                        for (AdasSoftFileBean bean : res.getData()) {
                            if (bean.isChecked()) {
                                checkedList.add(bean);
                            }
                        }

                        // Calling getAdasDir also creates the ADAS_FILE folder if it is missing.
                        final String adasDir = getAdasDir(context, serialNo);
                        File adasFile = new File(adasDir, adasName);
                        // A non-empty folder named after the product under ADAS_FILE counts as
                        // installed software; listFiles can return null, so that is tested before
                        // the length.
                        if (adasFile.exists() && adasFile.isDirectory() && adasFile.listFiles() != null
                                && adasFile.listFiles().length != 0) {
                            // Checked beans are the packages with no local version or a version
                            // different from the server's; the dialog passes them, plus a
                            // ProductCapture holding this request's arguments, to its download
                            // listener.
                            if (!checkedList.isEmpty()) {
                                new MessageDialog(context, R.string.tip_txt, R.string.find_new_version, false).showMessageWithListener(
                                        context.getResources().getString(R.string.tip_txt),
                                        context.getResources().getString(R.string.find_new_version),
                                        context.getResources().getString(R.string.btn_downlaod),
                                        new ProductClickListener(new ProductCapture(AdasDataManager.this, context, serialNo, adasName, showFlag, funType, callback), checkedList));
                                // Returning here leaves the result to the dialog's listener, so
                                // nothing is dispatched yet.
                                return;
                            }

                            // Installed and up to date: report code 1 with an empty message, which
                            // dispatchResult turns into a product choice if the cache has a match.
                            dispatchResult(serialNo, adasName, showFlag, funType, 1, "", callback);
                        } else {
                            // Nothing installed locally, so the full server list goes to the
                            // upgrade screen, which downloads it automatically.
                            openUpgradeActivity(context, serialNo, adasName, showFlag, funType, callback, res.getData());
                        }
                        return;
                    }

                    // A successful reply with no files is reported as code 405 "no data".
                    dispatchResult(serialNo, adasName, showFlag, funType, 405, "no data", callback);
                    return;
                }

                // A failed reply passes the server's own code and message on to dispatchResult.
                code = res.getCode();
                msg = res.getMsg();

                dispatchResult(serialNo, adasName, showFlag, funType, code, msg, callback);
            }

            @Override
            public void onError(Throwable throwable) {
                // Any stream error is reported as code 1 "get data failure".
                dispatchResult(serialNo, adasName, showFlag, funType, 1, "get data failure", callback);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The reply depends on the cached products matching funType; errorCode and message are used
     * only when nothing matches. With no match and a positive code, an error reply is sent. With
     * matches, either a chooser fragment is shown or the first match is sent.
     */
    public void dispatchResult(String serialNo,
                                String adasName,
                                int showFlag,
                                int funType,
                                int errorCode,
                                String message,
                                ResultCallback callback) {
        ArrayList<ADASProductBean> data = getInstance().filterByFunType(serialNo, funType);
        if (data.size() == 0) {
            // Taken together the tests hold exactly when errorCode is positive, so zero or
            // negative codes with no matching product send no reply.
            if (errorCode == 3 || 4 == errorCode || 1 == errorCode || errorCode > 0) {
                getInstance().sendErrorResult(errorCode, message);
            }

        } else {
            // A product with showType 1 is what allows the chooser screen to be used.
            boolean isCustomized = false;

            for(int i = 0; i < data.size(); ++i) {
                if (data.get(i).getShowType() == 1) {
                    isCustomized = true;
                    break;
                }
            }

            // Chooser only when showFlag is non-zero, some match has showType 1, and more than one
            // product matches. For example, two matches, one with showType 1 and showFlag 1, open
            // the chooser; a single match is always sent directly.
            if (showFlag != 0 && isCustomized && data.size() != 1) {
                if (callback != null) {
                    // The chooser receives the whole filtered list under the key "listData".
                    Fragment sf = new AdasChooseModelFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("listData", data);
                    sf.setArguments(bundle);
                    ((DiagnoseStateListener) callback).owner.addFragment(sf, null, false);
                }

            } else {
                // The first match in cache-file order is reported as the chosen product.
                getInstance().sendSelectedProduct(data.get(0));
            }
        }
    }

    /**
     * Registers the download-finished listener before starting the upgrade screen so its event can
     * reach dispatchResult with this request's arguments; each call registers another listener.
     */
    public void openUpgradeActivity(Context context,
                                     final String sn,
                                     final String portType,
                                     final int startCalibration,
                                     final int funType,
                                     final ResultCallback callback,
                                     ArrayList list) {
        EventBus.get(AdasDownloadEvent.class).register(new DownloadFinishListener(this,
                sn, portType, startCalibration, funType, callback), new int[] {10066325});
        // The file list travels through SessionStore under "adasSoftList" instead of the intent
        // extras.
        SessionStore.getInstance().put("adasSoftList", list);
        Intent intent = new Intent(context, AdasUpgradeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("serial_no", sn);
        bundle.putBoolean("autoDownload", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Returns the device path with "ADAS_FILE" appended directly, with no separator added, and
     * creates only that last folder level if it is missing; the result of mkdir is ignored.
     */
    public String getAdasDir(Context context, String sn) {
        String dir = PathUtils.getDevicePath(context, sn) + "ADAS_FILE";
        File adasDir = new File(dir);
        if (!adasDir.exists()) {
            adasDir.mkdir();
        }

        return dir;
    }

    /**
     * Returns cached products whose funType shares at least one bit with the mask; for example
     * mask 0x3 matches a product with funType 0x2 but not one with 0x4. An unreadable cache gives
     * an empty list.
     */
    public ArrayList<ADASProductBean> filterByFunType(String serialNo, int funType) {
        ArrayList<ADASProductBean> filterList = new ArrayList();
        ArrayList<ADASProductBean> productList = readCachedList(serialNo);
        if (productList == null) {
            return filterList;
        }

        // If the user has checked any product, unchecked products are left out, except those with
        // showType 0, which are always kept.
        boolean isCustomized = false;
        int i;
        for (i = 0; i < productList.size(); ++i) {
            if (productList.get(i).isChecked()) {
                isCustomized = true;
                break;
            }
        }

        for (i = 0; i < productList.size(); ++i) {
            ADASProductBean bean = productList.get(i);
            if ((bean.getFunType() & funType) != 0) {
                if (isCustomized && !bean.isChecked() && bean.getShowType() != 0) {
                    continue;
                }

                // A non-empty alias filter drops matching products; both branches otherwise keep
                // the same bean.
                if (filterAliases != null && !filterAliases.isEmpty()) {
                    if (filterAliases.contains(bean.getAliasValue())) {
                        continue;
                    }
                } else {
                    bean = productList.get(i);
                }

                filterList.add(bean);
            }
        }

        return filterList;
    }

    /**
     * On a missing item field getInt or getString throws; the list has already been cleared and
     * holds only the items read so far, and handleUiMessage replies with code -2.
     */
    public void handleDataStream(JSONObject json) throws JSONException {
        dataStreamList.clear();
        msgText = (String) json.opt("msg_txt");
        if (json.has("data_list")) { // 0x11
            JSONArray dataListJson = json.getJSONArray("data_list");
            for (int i = 0; i < dataListJson.length(); i++) {
                JSONObject item = dataListJson.getJSONObject(i);
                BasicDataStreamEditValue s = new BasicDataStreamEditValue();
                s.setSn(item.getInt("item_index"));
                s.setTitle(item.getString("item_txt"));
                s.setUnit(item.getString("item_unit"));
                s.setValue(item.getString("item_value"));
                if (item.has("editable")) {
                    // Without "editable" the bean keeps its default edit flag; a non-zero value
                    // makes the item editable.
                    s.setCanEdit(item.getInt("editable") != 0);
                }
                dataStreamList.add(s);
            }
        }
    }

    /**
     * Rebuilds the fault-code page from the message. When "is_disp" is 0 it replies with code 0
     * for sub mode 0x10 right after parsing.
     */
    public void handleFaultCodes(JSONObject json) throws JSONException {
        int is_disp = json.optInt("is_disp", 0);
        dtcInfo = new DtcShowBean();
        dtcInfo.setIs_disp(json.optInt("is_disp", 0));
        dtcInfo.setShowDTC_Title(json.optString("tip_tlt", ""));
        dtcInfo.setShowDTC_Txt(json.optString("tip_txt", ""));
        if (json.has("dtc_list")) { // 0x10
            JSONArray dtcList = json.getJSONArray("dtc_list");
            for (int i = 0; i < dtcList.length(); i++) {
                JSONObject item = dtcList.getJSONObject(i);
                BasicFaultCodeBean dtc = new BasicFaultCodeBean();
                dtc.setTitle(item.getString("dtc_code"));
                dtc.setContext(item.getString("dtc_desc"));
                dtc.setStatus(item.getString("dtc_state"));
                // Codes and warning flags go into two parallel lists, so index i in both refers to
                // the same fault code.
                dtcInfo.getArrDTC().add(dtc);
                dtcInfo.getDTCISWarn().add(item.getInt("is_warn") == 1);
            }
        }
        if (json.has("but_list")) { // 0x10
            JSONArray butListJson = json.getJSONArray("but_list");
            for (int i = 0; i < butListJson.length(); i++) {
                JSONObject item = butListJson.getJSONObject(i);
                BasicButtonBean button = new BasicButtonBean();
                button.setPostion(item.getInt("but_index"));
                button.setTitle(item.getString("but_txt"));
                // A button is enabled when "but_enabled" is 0, and any other value disables it.
                button.setEnable(item.getInt("but_enabled") == 0);
                dtcInfo.getArrBtn().add(button);
            }
        }
        if (is_disp == 0) {
            sendModeCode("0x9A","0x10",0);
        }
    }

    /**
     * Returns true when shared state was updated and the UI should show it, and false when the
     * message was answered directly through sendModeCode. Sub modes 0x10 and 0x11 are handled
     * before "ui_id" is read, so they need no ui_id.
     */
    public boolean handleUiMessage(String json) {
        String currentMode = "";
        try {
            JSONObject root = new JSONObject(json);
            currentMode = root.getString("sub_mode");
            subMode = currentMode;
            if ("0x10".equalsIgnoreCase(subMode)) {
                handleFaultCodes(root);
                return true;
            }


            if ("0x11".equalsIgnoreCase(subMode)) {
                handleDataStream(root);
                return true;
            }
            // From here on "ui_id" is required; if it is missing the exception leads to code -2.
            uiId = root.getString("ui_id");
            // Only UI_ADAS939 messages are processed further; any other ui_id is answered with -1.
            if (!TextUtils.isEmpty(uiId) && uiId.equalsIgnoreCase("UI_ADAS939")) {
                if (cancelPending) {
                    cancelPending = false;
                    sendModeCode("0x9A", subMode, 0);
                    return false;
                }
                // Sub mode 0x00 replaces the whole flow page, with one label per "vert_list"
                // entry.
                if ("0x00".equalsIgnoreCase(subMode)) {
                    flowPage = new FlowVertBean();
                    flowPage.setStrFLOWTitle(root.getString("tlt_txt"));
                    flowPage.setUi_id(root.getString("ui_id"));
                    flowPage.setVert_attr(root.getInt("vert_attr"));
                    if (root.has("vert_list")) {
                        JSONArray vertArr = root.getJSONArray("vert_list");
                        for (int i = 0; i < vertArr.length(); i++) {
                            JSONObject item = vertArr.getJSONObject(i);
                            FlowLabelItem s = new FlowLabelItem();
                            s.setVert_index(item.getInt("vert_index"));
                            s.setVert_txt(item.getString("vert_txt"));
                            s.setVert_en(item.getInt("vert_en"));
                            flowPage.getFlowLabelData().add(s);
                        }
                    }
                    return true;
                }
                if ("0x01".equalsIgnoreCase(subMode)) {
                    String ui_mode = root.getString("ui_mode");
                    // FP_END ends the flow: reply code 1, and uiState is left unchanged.
                    if (ui_mode.equalsIgnoreCase("FP_END")) {
                        sendModeCode("0x9A",subMode,1);
                        return false;
                    }
                    if (uiState == null) {
                        uiState = new FlowLabelBean();
                    }
                    uiState.setUi_id(root.getString("ui_id"));
                    if (root.has("cur_vindex")) {
                        uiState.setCur_vindex(root.getInt("cur_vindex"));
                        // Needs a flowPage from an earlier 0x00 message; the first vertical step
                        // whose index equals cur_vindex gets status 1, and steps marked earlier
                        // keep their status.
                        for (FlowLabelItem i : flowPage.getFlowLabelData()) {
                            if (i.getVert_index() == root.getInt("cur_vindex")) {
                                i.setStatus(1);
                                break;
                            }
                        }
                    }
                    if (root.has("ui_mode")) {
                        uiState.setUi_mode(root.getString("ui_mode"));
                    }
                    if (root.has("ui_info")) {
                        uiState.setUi_inf(root.getString("ui_info"));
                    }
                    if (root.has("cur_hindex")) {
                        uiState.setCur_hindex(root.getInt("cur_hindex"));
                    }
                    if (root.has("hori_list")) {
                        JSONArray label_list = root.getJSONArray("hori_list");
                        uiState.getFlowLabelData().clear();
                        for (int i = 0; i < label_list.length(); i++) {
                            JSONObject item = label_list.getJSONObject(i);
                            FlowLabelItem s = new FlowLabelItem();
                            // Horizontal items are stored through the vertical setters, so
                            // hori_index, hori_txt and hori_state end up in the vert fields.
                            s.setVert_index(item.getInt("hori_index"));
                            s.setVert_txt(item.getString("hori_txt"));
                            s.setVert_en(item.getInt("hori_state"));
                            uiState.getFlowLabelData().add(s);
                        }
                    }
                    return true;
                } else {
                    // Any sub mode other than 0x00 or 0x01 is rejected with -1.
                    sendModeCode("0x9A",subMode,-1);
                }
            } else {
                sendModeCode("0x9A",subMode,-1);
            }
        } catch (JSONException e) {
            // currentMode is still "" when "sub_mode" itself was missing, so the reply then has an
            // empty sub mode.
            sendModeCode("0x9A",currentMode,-2);
        }
        return false;
    }

    /**
     * 发送指定消息码
     *
     * @param hexCode 16进制表示的消息
     */
    public void sendModeCode(String mode, String hexCode, final int code) {
        String report_code = i0_2.appendSubstringToString(hexCode, 2, b0_2.builderOf(mode));
        JSONObject json = new JSONObject();
        try {
            json.put("mode", report_code);
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SysListTopViewUtils.getInstance().retJson2Diagnose(json.toString());
    }

    /**
     * Builds the language file name. For example, lanId "EN" gives "EN.LAN", and a
     * product-customized value other than "0" plus manufacturer "M" gives "M_EN.LAN";
     * checkLocalVersions looks for the same name.
     */
    public static String buildLanFileName(AdasSoftFileBean adasSoftFileBean) {
        String fileName = adasSoftFileBean.getLanId() + ".LAN";

        if (!StringUtils.isEmpty(adasSoftFileBean.getProductCustomized())
                && !"0".equals(adasSoftFileBean.getProductCustomized()) && !StringUtils.isEmpty(adasSoftFileBean.getAdasManufacturer())) {
            fileName = adasSoftFileBean.getAdasManufacturer() + "_" + fileName;
        }

        return fileName;
    }

    /**
     * Creates the language file at ADAS_FILE/<package id>/<version>/<alias>, the layout that
     * checkLocalVersions scans. A version like "v1.2" or "1.2" is stored as "V1.2" so it passes
     * the folder-name test there.
     */
    public void saveSoftwareFile(Context context, AdasSoftFileBean adasSoftFileBean) {
        String versionNo = adasSoftFileBean.getConfFileVersionNo();
        // Every lowercase v is replaced, not only a leading one.
        versionNo = versionNo.replace("v", "V");
        if (!versionNo.startsWith("V")) {
            versionNo = d0_2.concat("V", versionNo);
        }
        String filePath = getInstance().getAdasDir(context, adasSoftFileBean.getSerialNo()) +
                File.separator + adasSoftFileBean.getCurSoftPackageId() +
                File.separator + versionNo +
                File.separator + adasSoftFileBean.getAdasAlias();
        FileUtils.createFile(filePath, buildLanFileName(adasSoftFileBean));
    }

    /**
     * Reports the chosen product as a 0x7110 reply with error_code 0, its alias and its title;
     * unlike the error reply, it passes true as the second argument.
     */
    public void sendSelectedProduct(ADASProductBean selected) {
        JSONObject json = new JSONObject();
        try {
            json.put("mode", "0x7110");
            json.put("error_code", 0);
            json.put("adas_abbr", selected.getAliasValue());
            json.put("adas_name", selected.getTitle());
            json.put("msg", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SysListTopViewUtils.getInstance().retJson2Diagnose(json.toString(), true);
    }

    /**
     * Sends a 0x7110 reply without product fields; a null message becomes "".
     */
    public void sendErrorResult(int errorCode, String info) {
        JSONObject json = new JSONObject();
        try {
            json.put("mode", "0x7110");
            json.put("error_code", errorCode);
            json.put("msg", info == null ? "" : info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SysListTopViewUtils.getInstance().retJson2Diagnose(json.toString());
    }

    /**
     * Three days in milliseconds (3*24*60*60*1000 = 259,200,000); it limits the age of the cached
     * product list and of downloaded product icons.
     */
    private static final long MAX_KEEP_TIME = 3 * 24 * 60 * 60 * 1000; // 3天

    /**
     * Writes <sn>.adas under the ADAS path with the current language and time, which
     * loadProductList later uses to tell whether the cache is stale. Returns the write result, or
     * false if building the JSON fails.
     */
    public synchronized boolean saveProductList(String serialNo, ArrayList<ADASProductBean> dataList) {

        String path = PathUtils.getAdasPath(PathUtils.getRootPath(), serialNo);
        JSONObject jsonRoot = new JSONObject();
        try {
            jsonRoot.put("sn", serialNo);
            jsonRoot.put("languageCode", LocaleUtils.getLanguageCode());
            jsonRoot.put("saveTimeMil", System.currentTimeMillis());

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataList.size(); i++) {
                ADASProductBean bean = dataList.get(i);
                JSONObject item = new JSONObject();
                item.put("title", bean.getTitle());
                item.put("title_en", bean.getTitle_en());
                item.put("alias", bean.getAliasValue());
                item.put("funtype", bean.getFunType());
                item.put("showType", bean.getShowType());
                item.put("checked", bean.isChecked());
                item.put("picUrl", bean.getPicUrl());
                item.put("productId", bean.getProductId());
                item.put("orderNum", bean.getOrderNum());
                jsonArray.put(item);
            }

            jsonRoot.put("adas_product_list", jsonArray);

            return FileUtils.writeFile(jsonRoot.toString(), path + serialNo + ".adas");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * There are three outcomes: the parsed list; an empty list when the file gives empty content;
     * or null when reading or parsing throws. Callers must handle null, as filterByFunType does.
     */
    public synchronized ArrayList<ADASProductBean> readCachedList(String serialNo) {
        ArrayList<ADASProductBean> cachedList = new ArrayList<>();
        String path = PathUtils.getAdasPath(PathUtils.getRootPath(), serialNo);
        String productFile = path + serialNo + ".adas";
        try {
            String content = FileUtils.readFile(productFile);
            if (!TextUtils.isEmpty(content)) {
                return parseProductList(new JSONObject(content));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cachedList;
    }

    /**
     * Fields missing from an item keep the bean's defaults; if a JSON error occurs, the items
     * parsed so far are returned.
     */
    public ArrayList<ADASProductBean> parseProductList(JSONObject json) {
        ArrayList<ADASProductBean> cachedList = new ArrayList<>();
        try {
            if (json.has("adas_product_list")) {
                JSONArray jsonArray = json.getJSONArray("adas_product_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ADASProductBean bean = new ADASProductBean();
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has("title")) {
                        bean.setTitle(item.getString("title"));
                    }

                    if (item.has("title_en")) {
                        bean.setTitle_en(item.getString("title_en"));
                    }

                    if (item.has("alias")) {
                        bean.setAliasValue(item.getString("alias"));
                    }

                    if (item.has("funtype")) {
                        bean.setFunType(item.getInt("funtype"));
                    }

                    if (item.has("showType")) {
                        bean.setShowType(item.getInt("showType"));
                    }

                    if (item.has("checked")) {
                        bean.setChecked(item.getBoolean("checked"));
                    }

                    if (item.has("picUrl")) {
                        bean.setPicUrl(item.getString("picUrl"));
                    }

                    if (item.has("productId")) {
                        bean.setProductId(item.getString("productId"));
                    }

                    if (item.has("orderNum")) {
                        bean.setOrderNum(item.getString("orderNum"));
                    }

                    cachedList.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cachedList;
    }

    /**
     * Keeps the cache file in step with a freshly fetched list and refreshes product icons. Only
     * the file read holds the lock; saveProductList takes it again on its own.
     */
    public void loadProductList(String serialNo, List<ADASProductBean> productList, boolean forceReload) {
        if (!TextUtils.isEmpty(serialNo) && productList != null) {

            ProductSaveInfo info = null;
            synchronized (this) {
                String path = PathUtils.getAdasPath(PathUtils.getRootPath(), serialNo);
                String productFile = path + serialNo + ".adas";
                try {
                    String content = FileUtils.readFile(productFile);
                    if (!TextUtils.isEmpty(content)) {
                        JSONObject e = new JSONObject(content);
                        info = new ProductSaveInfo();
                        if (e.has("sn")) {
                            info.sn = e.getString("sn");
                        }

                        if (e.has("languageCode")) {
                            info.languageCode = e.getString("languageCode");
                        }

                        if (e.has("saveTimeMil")) {
                            info.saveTimeMil = e.getLong("saveTimeMil");
                        }

                        info.data = parseProductList(e);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    info = null;
                }
            }

            // With forceReload, no cache or an empty cache, the new list is written as is, so
            // earlier checked choices are not carried over.
            if (forceReload || info == null || info.data == null || info.data.isEmpty()) {
                saveProductList(serialNo, (ArrayList) productList);
            } else {
                ArrayList<ADASProductBean> cachedList = info.data;
                // The cache is rewritten only when its language differs, its size differs, or it
                // is older than MAX_KEEP_TIME. An equal-sized, fresh cache in the same language is
                // left unchanged.
                if (!LocaleUtils.getLanguageCode().equals(info.languageCode) || cachedList.size() != productList.size()
                        || System.currentTimeMillis() - info.saveTimeMil > MAX_KEEP_TIME) {
                    for (ADASProductBean bean : productList) {
                        // Matching uses indexOf, so it depends on the bean's equals; a matched
                        // bean takes its checked state from the cache before the list is written.
                        int index = cachedList.indexOf(bean);
                        if (index != -1) {
                            bean.setChecked(cachedList.get(index).isChecked());
                        }
                    }

                    saveProductList(serialNo, (ArrayList) productList);
                }
            }

            // Icons are refreshed only without forceReload, with a network, and for a non-empty
            // list. A product with a picture URL is downloaded on the task executor when
            // <alias>.png is missing or older than MAX_KEEP_TIME.
            if (!forceReload && NetworkUtils.isNetworkAvailable(GDApplication.appContext) && !productList.isEmpty()) {
                Iterator<ADASProductBean> iterator = productList.iterator();

                while (iterator.hasNext()) {
                    ADASProductBean bean = iterator.next();
                    String path = PathUtils.getAdasPath(PathUtils.getRootPath(), serialNo);
                    File pngFile = new File(path, bean.getAliasValue() + ".png");
                    if (!TextUtils.isEmpty(bean.getPicUrl()) && (!pngFile.exists() || System.currentTimeMillis() - pngFile.lastModified() > MAX_KEEP_TIME)) {
                        TaskExecutor.getInstance().execute(new PicDownloadTask(bean, pngFile));
                    }
                }
            }

        }
    }

    /**
     * Finds the highest local version folder for each server package and sets checked on packages
     * that need a download. Returns a map keyed by package id, or "<package id>_<alias>" when an
     * alias is set. Packages without a local folder are neither recorded nor changed.
     */
    public HashMap<String, String> checkLocalVersions(Context context, String serialNo, List<AdasSoftFileBean> list) {
        HashMap<String, String> localVersionMap = new HashMap();
        String adasDir = PathUtils.getDevicePath(context, serialNo) + "ADAS_FILE";
        if (FileUtils.exists(adasDir) && !(list == null || list.size() == 0)) {

            for(int i = 0; i < list.size(); ++i) {
                AdasSoftFileBean bean = list.get(i);
                File adasRootDir = new File(adasDir, bean.getCurSoftPackageId());
                String packageId = bean.getCurSoftPackageId();
                String aliasVal = bean.getAdasAlias();
                String key = bean.getCurSoftPackageId();
                if (!TextUtils.isEmpty(aliasVal)) {
                    key = q0_2.concat(packageId, "_", aliasVal);
                }

                if (adasRootDir.exists() && adasRootDir.isDirectory()) {
                    File[] func = adasRootDir.listFiles();
                    String localMaxVersion = "";
                    if (func != null && func.length != 0) {
                        for(int fileIndex = 0; fileIndex < func.length; ++fileIndex) {
                            if (func[fileIndex].isDirectory()) {
                                String folderName = func[fileIndex].getName().toUpperCase();
                                // A version folder must start with V (case-insensitive) and
                                // contain only digits once V and dots are removed, for example
                                // "V1.02".
                                if (folderName.startsWith("V") && TextUtils.isDigitsOnly(folderName.replace("V", "").replace(".", ""))) {
                                    File lanParentDir = func[fileIndex];
                                    boolean isLanExist = false;
                                    if (lanParentDir.exists() && lanParentDir.isDirectory()) {
                                        // A version counts only if it holds <alias>/<language
                                        // file> named as buildLanFileName builds it.
                                        String lanPath = lanParentDir.getAbsolutePath() + File.separator + aliasVal + File.separator + buildLanFileName(bean);
                                        isLanExist = FileUtils.exists(lanPath);
                                    }

                                    if (isLanExist) {
                                        boolean needReplace = true;
                                        String compareOldStr;
                                        if (folderName.equals(localMaxVersion)) {
                                            needReplace = false;
                                        } else {
                                            compareOldStr = localMaxVersion.replace("V", "").replace("v", "");
                                            String compareNewStr = folderName.replace("V", "").replace("v", "");
                                            String[] newParts = compareNewStr.split("\\.");
                                            String[] oldParts = compareOldStr.split("\\.");
                                            // A longer major part wins; otherwise the whole
                                            // strings are compared as text. For example V10.1
                                            // beats V9.9 on major length, while between V1.10 and
                                            // V1.9 the text comparison keeps V1.9. The first valid
                                            // folder always replaces the starting "".
                                            if (newParts[0].length() > oldParts[0].length()) {
                                                needReplace = true;
                                            } else if (newParts[0].length() < oldParts[0].length()) {
                                                needReplace = false;
                                            } else {
                                                needReplace = compareNewStr.compareTo(compareOldStr) > 0;
                                            }
                                        }

                                        if (needReplace) {
                                            localMaxVersion = folderName;
                                        }
                                    }
                                }
                            }
                        }

                        // Reached only when the package folder has entries; an empty folder
                        // records "" instead and leaves checked unchanged.
                        localVersionMap.put(key, localMaxVersion);
                        bean.setLocalMaxVersion(localMaxVersion);
                        boolean checked = true;
                        // No valid local version means the package needs a download, so it is
                        // checked.
                        if (TextUtils.isEmpty(localMaxVersion)) {
                            checked = true;
                        } else {
                            // a differing local version marks the bean checked
                            if (!localMaxVersion.replace("V", "").replace("v", "")
                                    .equals(bean.getConfFileVersionNo().replace("V", "").replace("v", ""))) {
                                bean.setChecked(true);
                                // A local version that differs from the server's (ignoring V/v) is
                                // checked; only an equal version clears checked.
                                continue;
                            }
                            checked = false;
                        }

                        bean.setChecked(checked);
                    } else {
                        localVersionMap.put(key, "");
                    }
                }
            }

            return localVersionMap;
        } else {
            return localVersionMap;
        }
    }
}
