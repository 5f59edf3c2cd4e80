/*
 * Keeps the device's serial-number state in step with a remote service, a local serial-number
 * table, per-serial profile records and shared preferences. A single shared instance hands numeric
 * request ids to the request manager with itself as callback. doInBackground performs the network
 * call for each id: SOAP for the forbid list and forbid update, a signed JSON POST for the
 * shop-remind status, and the message service for the latest messages. onSuccess then writes the
 * parsed result into local storage. forbitSerialNumber must set currentSerialNo before its request
 * runs, because the background call reads that field. The static updateSerialNumbers and
 * saveSerialNumbers rebuild the table and the serialNo, carSerialNo, heavydutySerialNo and
 * carAndHeavydutySerialNo keys from directory names on storage.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.module.mine.model.GetlatestMessagesResponse;
import com.renvenix.x431pro.module.mine.model.SysAppMessageDto;
import com.renvenix.x431pro.utils.db.SerialNumberDao;

import java.util.ArrayList;
import java.util.List;

import app.api.RemoteUploader;
import app.cardata.SerialEntry;
import app.common.resource.CarIconManager;
import app.common.toast.SignUtils;
import app.database.DatabaseManager;
import app.diagnose.stats.FileUtils;
import app.net.service.MessageService;
import app.net2.BaseResponse2;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import app.shop.model.ShopRemindData;
import app.shop.model.ShopStatisticResponse;
import app.util2.LocaleUtils;
import event.EventBus;
import core.DeviceSession;
import core.JsonParser;
import db.config.ConfigDbManager;
import device.DownloadManager2;
import device.DeviceProfileStore;
import event.FileSelectedEvent;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;
import logging.Logger2;
import obd.report.ForbitItem;
import obd.report.SerialNoForbidResponse;
import prefs.PreferenceHelper;
import request.RequestManager;
import request.ResultCallback;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.SerialNumberUtil;

public final class SerialStateTask implements ResultCallback {
    /**
     * Request ids passed to requestExecutor; each callback method switches on them to pick its
     * branch.
     */
    private static final int REO_GET_FORBITLIST = 90001;
    private static final int REQ_FORBIT_FUNCTION = 90002;
    private static final int REQ_GET_LATEST_MESSAGE = 90003;
    private static final int REQ_GET_LATEST_MESSAGE_V2 = 90004;
    private static final int REQ_GET_SHOP_REMIND_STATUS = 90005;
    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    public static SerialStateTask instance;

    /**
     * Holds the application context, so the shared instance does not keep a caller's activity
     * alive.
     */
    public final Context appContext;
    /**
     * Written by forbitSerialNumber just before it sends REQ_FORBIT_FUNCTION; the background
     * branch for that id reads the serial number from here.
     */
    public String currentSerialNo;
    public final RequestManager requestExecutor;

    public SerialStateTask(Context context) {
        appContext = context.getApplicationContext();
        requestExecutor = RequestManager.getInstance(appContext);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SerialStateTask getInstance(Context context) {
        if (instance == null) {
            instance = new SerialStateTask(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Marks one serial as forbidden in three places: it sends the remote update request, sets
     * forbitFlag "2" on the matching table rows, and writes blacklistState "2" into the serial's
     * profile record.
     */
    public final void forbitSerialNumber(String serialNumber) {
        currentSerialNo = serialNumber;
        // The request is only queued here, so the local writes below go ahead without waiting for
        // the server's answer.
        sendRequest(REQ_FORBIT_FUNCTION);
        final SerialNumberDao serialNumberDao = DatabaseManager
                .getInstance(appContext).session.serialNumberDao;
        // Locks the DAO object that onSuccess and saveSerialNumbers also lock, so the updates to
        // the serial table do not interleave.
        synchronized (serialNumberDao) {
            try {
                // An empty serial skips the table update, but the profile record below is still
                // opened and written.
                if (!TextUtils.isEmpty(serialNumber)) {
                    final List<SerialEntry> serialList = serialNumberDao
                            .queryBuilder()
                            .where(SerialNumberDao.Properties.SerialNo
                                    .eq(serialNumber)).list();
                    if (serialList != null && !serialList.isEmpty()) {
                        for (SerialEntry localSerial : serialList) {
                            localSerial.forbitFlag = "2";
                        }
                        // All matched rows are written in one transaction.
                        serialNumberDao.updateInTx(serialList);
                    }
                }
            } catch (final Exception e) {
                // Table errors are logged and swallowed, so the profile write below still runs.
                Logger2.logException(e);
            }
        }

        DeviceProfileStore.getInstance();
        // Opens the per-serial record; save() persists the changed property.
        final DownloadManager2 record = DownloadManager2.open(serialNumber, null);
        record.properties.setProperty("blacklistState", "2");
        record.save();
    }

    /**
     * Requests the shop-remind status at most once per configured period. It does nothing unless
     * the mall is supported, the build is not an OEM build and the user is logged in.
     */
    public static void startShopRemindCheck(final Context context) {
        if (!GDApplication.isMallSupported || GDApplication.isOemBuild()) {
            return;
        }

        Logger2.log("abc", "beginShopRemindStatus isLogin=" + LoginHelper.isLoggedIn(context));
        if (LoginHelper.isLoggedIn(context)) {
            // Time of the last successful status fetch, written in onSuccess. The default of 0
            // makes the elapsed time huge, so the first check always sends the request.
            final long localTime = PreferenceHelper.getInstance(context).getLong("get_shop_remind_time", 0L);
            // Period in days. It defaults to 7 until onSuccess stores the value sent by the
            // server.
            int afterday = PreferenceHelper.getInstance(context).getInt("shop_remind_period", 7);
            Logger2.log("abc", "beginShopRemindStatus shopRemindTime=" + localTime + ",shopRemindPeriod=" + afterday);

            // The 24L makes the arithmetic long, so large day counts do not overflow int. Example:
            // 7 days gives 7*24*60*60*1000 = 604,800,000 ms.
            final long period = (afterday) * 24L * 60 * 60 * 1000L;
            final Long time_difference = System.currentTimeMillis() - localTime;
            Logger2.log("abc", "beginShopRemindStatus time_difference=" + time_difference + ",period=" + period);
            // Strict comparison: when the elapsed time exactly equals the period, no request is
            // sent.
            if (time_difference > period) {
                final SerialStateTask task = getInstance(context);
                Logger2.log("abc", "getShopRemindStatus enter.");
                task.sendRequest(REQ_GET_SHOP_REMIND_STATUS);
            }
        }
    }

    /**
     * Sends the forbid-list query only when at least one serial is known; doInBackground reads the
     * serial string again when the request runs.
     */
    public final void requestForbitList() {
        final String allSerialNo = SerialNumberUtil.getAllSerialNos(appContext);
        if (!TextUtils.isEmpty(allSerialNo)) {
            sendRequest(REO_GET_FORBITLIST);
        }
    }

    public final void sendRequest(int requestId) {
        // The result comes back through doInBackground and then onSuccess or onFailure on this
        // same object.
        requestExecutor.request(requestId, true, this);
    }

    @Override
    public final Object doInBackground(int requestId) throws RequestException {
        Object result = null;
        Object response;
        switch (requestId) {
            case REQ_GET_LATEST_MESSAGE:
                // Sends the stored current serial together with the language code of the current
                // locale.
                String serialNo = PreferenceHelper.getInstance(appContext).getString("serialNo");
                String lang = LocaleUtils.getLanguageCode(LocaleUtils.getCurrentLocale());
                MessageService service = new MessageService(appContext);
                response = service.getLatestMessages(serialNo, lang);
                return response;
            case REQ_GET_LATEST_MESSAGE_V2:
                // Unlike the branch above, this one uses a fixed serial and passes the device id
                // in the second argument, where the other branch passes the language code.
                String _serialNo = "986990000003";
                String device_id = NetworkUtils.getDeviceId();
                MessageService _service = new MessageService(appContext);
                response = _service.getLatestMessages(_serialNo, device_id);
                return response;
            case REO_GET_FORBITLIST:
                // The string of all known serials is sent as the single serialNos property.
                String allSerialNo = SerialNumberUtil.getAllSerialNos(appContext);
                RemoteUploader uploader = new RemoteUploader(appContext);
                // The service URL is looked up by pattern; when the lookup is empty, the fixed URL
                // below is used instead.
                String wsdl = uploader.getServiceUrl("publicsoftservice.*");
                if (TextUtils.isEmpty(wsdl)) {
                    wsdl = "https://service.example/services/publicSoftService?wsdl";
                }
                ServiceRequest request = new ServiceRequest("querySerialNosForbitFlag");
                request.addProperty("serialNos", allSerialNo);
                request.addProperty("newApk", "true");
                try {
                    HttpTransportSE soapCall = uploader.createTransport(wsdl, 10000);
                    SoapSerializationEnvelope envelope = uploader.createEnvelope(null, request);
                    // Called with an empty SOAP action; the parsed response is built from the
                    // envelope filled in by this call.
                    soapCall.call("", envelope);
                    return uploader.parseResponse(SerialNoForbidResponse.class, envelope);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;

            case REQ_FORBIT_FUNCTION:
                uploader = new RemoteUploader(appContext);
                // Reads the serial that forbitSerialNumber stored just before queuing this
                // request.
                String currentSerial = currentSerialNo;
                wsdl = uploader.getServiceUrl("publicsoftservice.*");
                if (TextUtils.isEmpty(wsdl)) {
                    wsdl = "https://service.example/services/publicSoftService?wsdl";
                }
                request = new ServiceRequest("updatePdtForbitBlackFLag");
                request.addProperty("serialNo", currentSerial);
                try {
                    HttpTransportSE soapCall = uploader.createTransport(wsdl, 10000);
                    SoapSerializationEnvelope envelope = uploader.createEnvelope(null, request);
                    soapCall.call("", envelope);
                    return uploader.parseResponse(BaseResponse2.class, envelope);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;

            case REQ_GET_SHOP_REMIND_STATUS:
                // Without a stored current serial, this case breaks at once and returns null.
                String serialNumber = PreferenceHelper.getInstance(appContext).getString("serialNo");
                if (!TextUtils.isEmpty(serialNumber)) {
                    final Context context = appContext;
                    // Initializes the HTTP layer before the client instance is fetched and used.
                    HttpInitializer.init(context);
                    final HttpClient2 httpClient = HttpClient2.getInstance(context);
                    final JsonParser jsonParser = JsonParser.getInstance();
                    DeviceSession.getInstance();
                    ConfigDbManager mConfigDbManager = ConfigDbManager.getInstance(context);
                    Logger2.log("abc", "getRemindBuy enter.serialNo=" + serialNumber);
                    try {
                        // The endpoint URL is read from the config database under the key
                        // getShopRemindStatus.
                        final String url = mConfigDbManager.getUrlByKey("getShopRemindStatus");
                        Logger2.log("abc", "getRemindBuy enter.url=" + url);
                        final RequestParams requestParams = new RequestParams(null);
                        requestParams.put("serialNo", serialNumber);
                        String user_id = PreferenceHelper.getInstance(context).getString("user_id");
                        // The stored user_id is sent under the parameter name cc.
                        requestParams.put("cc", user_id);
                        String secret = LoginHelper.getSignKey();
                        // The signature covers only the text serialNo=<serial>, signed with the
                        // key from LoginHelper; the cc parameter is not part of the signed text.
                        String param = "serialNo=" + serialNumber;
                        String sign = SignUtils.sign(param, secret);
                        requestParams.put("sign", sign);
                        String _json = httpClient.post(url, requestParams);
                        Logger2.log("abc", "getRemindBuy.json=" + _json);
                        // An empty response body skips parsing, so the method ends up returning
                        // null.
                        if (!TextUtils.isEmpty(_json)) {
                            result = jsonParser.fromJson(_json, ShopStatisticResponse.class);
                            Logger2.log("abc", "getRemindBuy.response=" + result);
                            return result;
                        }
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }

                    break;
                } else {
                    break;
                }

            default:
                break;
        }
        return result;
    }

    @Override
    public final void onSuccess(int requestId, Object data) {
        switch (requestId) {
            case REQ_GET_LATEST_MESSAGE:
                // The flag is cleared on both success and failure, before the response is checked.
                HomeFragment2.isAdFetched = false;
                if (data != null) {
                    GetlatestMessagesResponse response = (GetlatestMessagesResponse) data;
                    Logger2.log("abc", "REQ_GET_LATEST_MESSAGE.onsuccess.response=" + response);
                    if (response.isSuccess()) {
                        SysAppMessageDto message = response.getSysAppMessage();
                        if (message != null) {
                            final String id = message.getAppMsgId();
                            final String title = message.getMessageTitle();
                            // The id and title are stored even when they are empty; the event
                            // below is posted only when the id is non-empty.
                            PreferenceHelper.getInstance(appContext).putString("latest_message_detail_id", id);
                            PreferenceHelper.getInstance(appContext).putString("latest_message_title", title);
                            if (!TextUtils.isEmpty(id)) {
                                EventBus.get(FileSelectedEvent.class).post(39319);
                            }
                        }
                    }
                }
                break;
            case REQ_GET_LATEST_MESSAGE_V2:
                break;
            // Walks the server's forbid list item by item, then copies each item's flag into the
            // serial table and records the query time.
            case REO_GET_FORBITLIST:
                if (data != null) {
                    final SerialNoForbidResponse response = (SerialNoForbidResponse) data;
                    if (response.isSuccess()) {
                        final List<ForbitItem> forbitList = response.getSysPdtForbitBlackList();
                        if (forbitList != null && !forbitList.isEmpty()) {
                            for (ForbitItem forbit : forbitList) {
                                // For an item the server reports as not forbidden, the local state
                                // decides: if it is locally "2", the serial is forbidden again and
                                // the remote flag is re-sent. The item's flag is set to "2" so
                                // that the table copy below keeps the row forbidden.
                                if (forbit != null && forbit.isUnForbidden()) {
                                    final Context context = appContext;
                                    String serialNo = forbit.getSerialNo();
                                    boolean isForbit = false;
                                    if (!TextUtils.isEmpty(serialNo)) {
                                        String forbitState = null;
                                        // The local state comes from the serial table when it has
                                        // any rows, and from the profile store when it is empty.
                                        if (DatabaseManager.getInstance(context)
                                                .session.serialNumberDao.count() > 0) {
                                            forbitState = DatabaseManager
                                                    .getInstance(context).session.serialNumberDao
                                                    .getForbidState(serialNo);
                                        } else {
                                            forbitState = DeviceProfileStore.getInstance().getBlacklistState(serialNo);
                                        }
                                        if (!TextUtils.isEmpty(forbitState)) {
                                            isForbit = "2".equals(forbitState);
                                        }
                                    }
                                    if (isForbit) {
                                        forbitSerialNumber(forbit.getSerialNo());
                                        forbit.setForbitFlag("2");
                                    }
                                }
                                // For a blacklisted item, its flag, including any "2" set just
                                // above, is stored as blacklistState in the profile record.
                                if (forbit.isInBlackList()) {
                                    DeviceProfileStore.getInstance();
                                    final DownloadManager2 record = DownloadManager2.open(forbit.getSerialNo(), null);
                                    record.properties.setProperty("blacklistState", forbit.getForbitFlag());
                                    record.save();
                                }
                                // A non-empty upgrade flag is stored as stopState in the same
                                // per-serial record.
                                if (!TextUtils.isEmpty(forbit.getUpgradeFlag())) {
                                    DeviceProfileStore.getInstance();
                                    final DownloadManager2 record = DownloadManager2.open(forbit.getSerialNo(), null);
                                    record.properties.setProperty("stopState", forbit.getUpgradeFlag());
                                    record.save();
                                }
                            }

                            // Second pass: for each listed serial, the matching table rows take
                            // the item's forbitFlag, with one transaction per serial.
                            final SerialNumberDao serialNumberDao = DatabaseManager
                                    .getInstance(appContext).session.serialNumberDao;
                            synchronized (serialNumberDao) {
                                try {
                                    if (!forbitList.isEmpty()) {
                                        for (ForbitItem localSerial : forbitList) {
                                            final List<SerialEntry> forbitFlagList = serialNumberDao
                                                    .queryBuilder()
                                                    .where(SerialNumberDao.Properties.SerialNo
                                                            .eq(localSerial.getSerialNo())).list();
                                            if (forbitFlagList != null && !forbitFlagList.isEmpty()) {
                                                for (SerialEntry serial : forbitFlagList) {
                                                    serial.forbitFlag = localSerial.getForbitFlag();
                                                }
                                                serialNumberDao.updateInTx(forbitFlagList);
                                            }
                                        }
                                    }
                                } catch (final Exception e) {
                                    Logger2.logException(e);
                                }
                            }
                            // Written whenever the list was non-empty and the response succeeded.
                            // It sits outside the try block, so it is written even if the table
                            // update threw.
                            final long currentTime = System.currentTimeMillis();
                            PreferenceHelper.getInstance(appContext).putLong("last_query_serialstate_time", currentTime);
                        }
                    }
                }
                break;
            case REQ_FORBIT_FUNCTION:
                if (data != null) {
                    BaseResponse2 response = (BaseResponse2) data;
                    if (response.isSuccess()) {
                        Logger2.log("abc", "update Serial state success.");
                    }
                }
                break;

            // This case has no break; control falls into default, which only breaks.
            case REQ_GET_SHOP_REMIND_STATUS:
                if (data != null) {
                    ShopStatisticResponse response = (ShopStatisticResponse) data;
                    Logger2.log("abc", "REQ_GET_SHOP_REMIND_STATUS.onsuccess.response=" + response);
                    if (response.isSuccess()) {
                        ShopRemindData shopRemindData = response.getData();
                        if (shopRemindData != null) {
                            int shopRemindPeriod = shopRemindData.getShopPriceRemindPeriod();//获取提醒时间单位天
                            boolean shopRemindFlag = shopRemindData.isShopPriceRemindFlag();//获取提醒开关
                            // The period and the fetch time stored here together decide when
                            // startShopRemindCheck next sends a request.
                            PreferenceHelper.getInstance(appContext).putInt("shop_remind_period", shopRemindPeriod);
                            PreferenceHelper.getInstance(appContext).putBoolean("is_shop_remind", shopRemindFlag);
                            PreferenceHelper.getInstance(appContext).putLong("get_shop_remind_time", System.currentTimeMillis());
                        }
                    }
                }

            default:
                break;
        }
    }

    @Override
    public final void onFailure(int requestId, int errorCode, Object msg) {
        switch (requestId) {
            case REQ_GET_LATEST_MESSAGE:
                HomeFragment2.isAdFetched = false;
                break;
            case REQ_GET_LATEST_MESSAGE_V2:
                break;
            case REO_GET_FORBITLIST:
                break;
            case REQ_FORBIT_FUNCTION:
                break;

            case REQ_GET_SHOP_REMIND_STATUS:
                break;
            default:
                break;
        }
    }

    /**
     * Collects serial numbers from the directory names under the serial path. It keeps names that
     * count as car, heavy-duty or combined serials, excludes the fixed serial 986499999999, and
     * passes the result to saveSerialNumbers.
     */
    public static void updateSerialNumbers(final Context context) {
        final SerialNumberDao serialNumberDao = DatabaseManager.getInstance(context)
                .session.serialNumberDao;

        PreferenceHelper preference = PreferenceHelper.getInstance(context);
        final String recentSn = preference.getString("serialNo");

        List<String> snList = FileUtils.listDirectoryNames(PathUtils.getSerialDirectoryPath());
        ArrayList<String> needSaveSnList = new ArrayList<>();

        // With no current serial stored, every qualifying directory name is kept.
        if (TextUtils.isEmpty(recentSn)) {
            if (snList.size() > 0) {
                for (String sn : snList) {
                    if (AppUtils.isCarSerialNo(sn, context) || AppUtils.isHeavydutySerialNo(sn, context) || AppUtils.isCarAndHeavydutySerialNo(sn, context)) {
                        if (!"986499999999".equals(sn)) {
                            needSaveSnList.add(sn);
                        }
                    }
                }
            }
        } else {
            // With a current serial stored, the method continues only when that serial's switch
            // state is "1"; otherwise it returns without touching the table or the preferences.
            // The current serial itself is left out of the list.
            String switchUnit = DeviceProfileStore.getInstance().getSwitchState(recentSn);
            if (TextUtils.isEmpty(switchUnit) || !"1".equals(switchUnit)) {
                return;
            }
            if (snList.size() > 0) {
                for (String sn : snList) {
                    if (AppUtils.isCarSerialNo(sn, context) || AppUtils.isHeavydutySerialNo(sn, context) || AppUtils.isCarAndHeavydutySerialNo(sn, context)) {
                        if (!"986499999999".equals(sn) && !sn.equals(recentSn)) {
                            needSaveSnList.add(sn);
                        }
                    }
                }
            }
        }

        saveSerialNumbers(context, serialNumberDao, preference, recentSn, needSaveSnList);
    }

    /**
     * Prunes the serial table down to the given list, then chooses which serial to store under
     * each preference key. It only deletes rows and never inserts them.
     */
    public static void saveSerialNumbers(Context context,
                                         SerialNumberDao serialNumberDao, PreferenceHelper preference,
                                         String recentSn, List<String> needSaveSnList) {
        synchronized (serialNumberDao) {
            try {
                // An empty list clears the whole table; otherwise only the rows whose serial is
                // not in the list are deleted.
                if (needSaveSnList.isEmpty()) {
                    serialNumberDao.deleteAll();
                } else {
                    final List<SerialEntry> serialList = serialNumberDao.loadAll();
                    if (serialList != null && !serialList.isEmpty()) {
                        for (SerialEntry entry : serialList) {
                            if (!needSaveSnList.contains(entry.serialNo)) {
                                serialNumberDao.delete(entry);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are logged, and the preference selection below still runs.
                Logger2.logError("abc", e);
            }
        }

        // An empty list leaves the preferences unchanged and skips the icon refresh.
        if (needSaveSnList.size() > 0) {
            // With a single serial, it becomes serialNo and is also stored under the key for its
            // type; a combined serial fills all three type keys.
            if (needSaveSnList.size() == 1) {
                PreferenceHelper.getInstance(context).putString("serialNo", needSaveSnList.get(0));
                if (AppUtils.isCarSerialNo(needSaveSnList.get(0), context)) {
                    PreferenceHelper.getInstance(context).putString("carSerialNo", needSaveSnList.get(0));
                    PreferenceHelper.getInstance(context).putString("carAndHeavydutySerialNo", "");
                    // A combined serial still stored under the other type's key is cleared, so the
                    // keys match the new single serial.
                    if (AppUtils.isCarAndHeavydutySerialNo(preference.getString("heavydutySerialNo"), context)) {
                        preference.putString("heavydutySerialNo", "");
                    }
                } else if (AppUtils.isHeavydutySerialNo(needSaveSnList.get(0), context)) {
                    PreferenceHelper.getInstance(context).putString("heavydutySerialNo", needSaveSnList.get(0));
                    PreferenceHelper.getInstance(context).putString("carAndHeavydutySerialNo", "");
                    if (AppUtils.isCarAndHeavydutySerialNo(preference.getString("carSerialNo"), context)) {
                        preference.putString("carSerialNo", "");
                    }
                } else if (AppUtils.isCarAndHeavydutySerialNo(needSaveSnList.get(0), context)) {
                    PreferenceHelper.getInstance(context).putString("carAndHeavydutySerialNo", needSaveSnList.get(0));
                    PreferenceHelper.getInstance(context).putString("carSerialNo", needSaveSnList.get(0));
                    PreferenceHelper.getInstance(context).putString("heavydutySerialNo", needSaveSnList.get(0));
                }
            } else {
                // With several serials, these flags record whether the previously stored car,
                // heavy-duty or combined serial is still in the list, and whether any combined
                // serial is present.
                boolean hasSaveCarSerial = false;
                boolean hasSaveHeavydutySerialNo = false;
                boolean isCarAndHeavyPure = false;
                boolean containCarAndHeavyDemo = false;
                String tmpCarSerialNo = preference.getString("carAndHeavydutySerialNo");
                String tmpCarSerial = preference.getString("carSerialNo");
                String tmpHeavydutySerialNo = preference.getString("heavydutySerialNo");

                for (String serial : needSaveSnList) {
                    // A combined serial, other than the fixed serial, only sets
                    // containCarAndHeavyDemo and is then skipped, so it is never compared with the
                    // stored keys.
                    if (AppUtils.isCarAndHeavydutySerialNo(serial, context) && !"986499999999".equals(serial)) {
                        containCarAndHeavyDemo = true;
                        continue;
                    }
                    if (!TextUtils.isEmpty(tmpCarSerial) && tmpCarSerial.equals(serial)) {
                        hasSaveCarSerial = true;
                    } else if (!TextUtils.isEmpty(tmpHeavydutySerialNo) && tmpHeavydutySerialNo.equals(serial)) {
                        hasSaveHeavydutySerialNo = true;
                    } else if (!TextUtils.isEmpty(tmpCarSerialNo) && tmpCarSerialNo.equals(serial)) {
                        isCarAndHeavyPure = true;
                    }
                }

                // A combined serial is present and no stored serial matched, so the first combined
                // serial in list order fills all four keys; isCarAndHeavyPure is reused as an
                // "already written" flag. Example: list [C1 combined, K1 car] with empty stored
                // keys writes C1 everywhere, and the block below is then skipped.
                if (containCarAndHeavyDemo && !hasSaveCarSerial && !hasSaveHeavydutySerialNo && !isCarAndHeavyPure) {
                    isCarAndHeavyPure = false;
                    for (String serial : needSaveSnList) {
                        if (AppUtils.isCarAndHeavydutySerialNo(serial, context)) {
                            if (!isCarAndHeavyPure) {
                                preference.putString("carAndHeavydutySerialNo", serial);
                                preference.putString("serialNo", serial);
                                preference.putString("carSerialNo", serial);
                                preference.putString("heavydutySerialNo", serial);
                                isCarAndHeavyPure = true;
                            }
                        }
                    }
                }

                // This block runs when no combined serial is present, or when one is present but
                // the stored car or heavy-duty serial is still listed. It clears the combined key
                // and fills the separate car and heavy-duty keys.
                if (!containCarAndHeavyDemo || containCarAndHeavyDemo && (hasSaveCarSerial || hasSaveHeavydutySerialNo)) {
                    preference.putString("carAndHeavydutySerialNo", "");
                    // stay true until a car / heavy-duty serial number is met in the list
                    boolean noCarSerial = true;
                    boolean noHeavydutySerial = true;
                    for (String serial : needSaveSnList) {
                        if (AppUtils.isCarSerialNo(serial, context)) {
                            // A stored car serial that is still listed is kept; otherwise the
                            // first car serial in list order is stored. The heavy-duty branch
                            // below follows the same rule.
                            if (!hasSaveCarSerial && noCarSerial) {
                                preference.putString("carSerialNo", serial);
                            }
                            noCarSerial = false;
                        } else if (AppUtils.isHeavydutySerialNo(serial, context)) {
                            if (!hasSaveHeavydutySerialNo && noHeavydutySerial) {
                                preference.putString("heavydutySerialNo", serial);
                            }
                            noHeavydutySerial = false;
                        }
                    }

                    // With no car serial in the list, serialNo falls back to the heavy-duty key,
                    // or becomes empty if neither type is present.
                    if (noCarSerial) {
                        if (!TextUtils.isEmpty(preference.getString("carSerialNo"))) {
                            preference.putString("carSerialNo", "");
                        }
                        if (noHeavydutySerial) {
                            preference.putString("serialNo", "");
                            if (!TextUtils.isEmpty(preference.getString("heavydutySerialNo"))) {
                                preference.putString("heavydutySerialNo", "");
                            }
                        } else {
                            preference.putString("serialNo", preference.getString("heavydutySerialNo"));
                        }
                    } else {
                        // When a car serial is present, serialNo takes the car key, including when
                        // a heavy-duty serial is present as well.
                        preference.putString("serialNo", preference.getString("carSerialNo"));
                        if (!noHeavydutySerial) {
                            String serialNoTmp = preference.getString("carSerialNo");
                            String heavyTmp = preference.getString("heavydutySerialNo");
                            if (TextUtils.isEmpty(recentSn)) {
                                preference.putString("serialNo", serialNoTmp);
                            } else if (!(tmpCarSerial.equals(serialNoTmp) || recentSn.equals(heavyTmp))) {
                                preference.putString("serialNo", serialNoTmp);
                            }
                        } else {
                            if (!TextUtils.isEmpty(preference.getString("heavydutySerialNo"))) {
                                preference.putString("heavydutySerialNo", "");
                            }
                        }
                    }
                }
                // Only this multi-serial path marks the chosen current serial in the table.
                String recentSN = preference.getString("serialNo");
                if (!TextUtils.isEmpty(recentSN)) {
                    serialNumberDao.updateRecentSerialNo(recentSN);
                }
            }
            // The icons are refreshed after any non-empty list, whether it took the single-serial
            // path or the multi-serial path.
            CarIconManager.getInstance(context).updateSoft();
        }
    }
}
