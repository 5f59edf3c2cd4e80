package diagnose;

// Stand-in of the device: the vehicle software a diagnosis runs, as the diagnose service that
// DiagnoseActivity binds (action com.renvenix.diagnose.action.DIAGNOSE_SERVICE) and speaks to over
// a Messenger. It reaches the vehicle through the app's connector link (app.device2.AppCleaner,
// the Wi-Fi socket of DoipSocketDevice; see ConnectorStandIn for the frames) and shows the
// app's own diagnosis screens with the vehicle's names and texts from vehicle-data.txt:
//   systems menu -> functions of a system (Read Fault Code, Clear Fault Code, Read Data Stream,
//   Special Function, Battery Test for a unit with battery modules, Active Test for a unit with
//   actuators, I/M Readiness for a unit with emission monitors) -> fault codes / live data item
//   selection -> live data (the page that records) / special functions / the battery modules'
//   check / the actuators / the readiness monitors -> an actuator's active test (a button a state).
// A unit with battery modules also has the special function "Battery pack analysis": the battery
// pack page (BatteryPackFragment) with its menu ("diagnose_data", sub mode 0x0100); its JSON
// answers (FuncMultiProgressUtil) ask for the modules' volts and temperatures as cells (0x0421,
// then every second the values of the indexes asked for, 0x0422), handed to the host as
// MSG_UPDATE "diagnose_data"; an empty index list goes back to the pack's menu, task 0 to the
// special functions.
// Each screen's answer (MSG_FEEDBACK "type"/"data", MSG_RAW_DATA "channel") moves it on; Back
// ("82" 00 00 FF FF, "ffffffff") goes one level up, and from the systems menu ends the software.
// Started as the automatic search software (AUTOSEARCH) for no function, it reads the vehicle's
// VIN and answers the host with it and the vehicle software for it (autoSearch).
// Started for the OBD pin check ("FunType" {FunType=10}, or 13 for heavy duty), it has the
// connector measure the pins of the OBD socket and shows their voltages on the app's pin check
// screen instead; Back there ends the software.
// A diagnosis session (the systems menu) is kept as the vehicle software keeps it: its log, the
// frames to and from the connector, in the app's log folder (SERIAL_SOFT_TIME.dat, with the .info
// naming the connector, software and vehicle that the feedback pages read), and its record in the
// app's diagnosis history database (history.db, tables made by app.db.DbHelper): a Vehicle row
// with the VIN it reads and the vehicle of that VIN, and each fault code read, once, in the DTC
// table with the numbers of codes and of systems read. The VIN it reads is told to the host too
// (MSG_VEHICLE_INFO "vin"), as the vehicle software tells the app the vehicle's values.

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BatData.BatDataDsBaseData;
import com.renvenix.diagnosemodule.bean.BatData.BatGroupData;
import com.renvenix.diagnosemodule.bean.BatData.BatPackageInfo;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicSelectDSWithClsBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.BatteryGroupDSValueInfo;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryGroupDSValueBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterybean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionDataBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionMainUiDataBean;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.db.DbHelper;
import app.device2.AppCleaner;
import app.util5.PathUtils;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import connection.ClientSocket;
import device.DeviceUtils;

public class VehicleSoftwareService extends Service {

    private static final String TAG = "VehicleSoftware";
    private static final String MENU_FRAGMENT = "app.diagnose.ui.DiagnoseMenuFragment";
    private static final String FAULT_CODE_FRAGMENT = "app.diagnose.ui.FaultCodeFragment";
    private static final String DS_SELECT_FRAGMENT = "app.diagnose.ui.DataStreamSelectFragment";
    private static final String ACTIVE_TEST_FRAGMENT = "app.diagnose.ui.ActiveTestFragment";
    private static final String DATA_STREAM_FRAGMENT = "app.diagnose.ui.StudyDiagFragment";
    private static final String SPECIAL_FRAGMENT = "app.diagnose.ui.SpecialFunctionFragment";
    private static final String PIN_CHECK_FRAGMENT = "app.diagnose.dialog.PinCheckFragment";
    private static final String BATTERY_CHECK_FRAGMENT = "app.diagnose.ui.BatteryCheckFragment";
    private static final String READINESS_FRAGMENT = "com.renvenix.x431pro.activity.diagnose.ReadinessInfoFragment";
    private static final String PACK_FRAGMENT = "app.diagnose.ui.BatteryPackFragment";
    private static final String BATTERY_PACK = "Battery pack analysis";
    private static final String BATTERY_TEST = "Battery Test";
    private static final String ACTIVE_TEST = "Active Test";
    private static final String READINESS = "I/M Readiness";
    private static final String[] FUNCTIONS = {"Read Fault Code", "Clear Fault Code", "Read Data Stream", "Special Function"};
    /** Fault codes asked for: failing now or stored (status bits 0 and 3). */
    private static final int DTC_MASK = 0x09;
    private static final long ANSWER_TIMEOUT_MS = 3000;
    private static final long LIVE_PERIOD_MS = 1000;

    private enum Screen { NONE, PIN_CHECK, SYSTEMS, FUNCTIONS, FAULT_CODES, DS_SELECT, LIVE_DATA, SPECIAL_MENU, SPECIAL, BATTERY, BATTERY_PACK, ACTUATORS, ACTIVE_TEST, READINESS }

    /** All the software's work runs on this one thread, so the link is used by one at a time. */
    private ScheduledExecutorService worker;
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;
            final Bundle data = new Bundle(msg.getData());
            final Messenger replyTo = msg.replyTo;
            worker.execute(() -> onHostMessage(what, data, replyTo));
        }
    });

    private Messenger host;
    private VehicleData vehicle;
    private Screen screen = Screen.NONE;
    private VehicleData.Ecu ecu;
    private final List<VehicleData.LiveItem> chosenItems = new ArrayList<>();
    private VehicleData.Function function;
    private String functionStatus = "";
    private boolean functionRunning;
    private VehicleData.Actuator actuator;
    private ScheduledFuture<?> ticker;
    /** The session's log file (null: no session), its history record and the codes and systems recorded. */
    private File sessionLog;
    private long historyId = -1;
    private final Set<String> recordedCodes = new HashSet<>();
    private final Set<String> recordedSystems = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "VehicleSoftware");
            t.setDaemon(true);
            return t;
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        worker.shutdownNow();
        super.onDestroy();
    }

    // ================= the host's messages =================

    private void onHostMessage(int what, Bundle data, Messenger replyTo) {
        if (replyTo != null) {
            host = replyTo;
        }
        try {
            switch (what) {
                case DiagnoseActivity.MSG_START_DIAGNOSE:
                    start(data.getString("serialNo"), data.getString("FunType", ""), data.getString("softPackageId", ""),
                            new File(data.getString("path", "")).getName(), data.getString("language", ""));
                    break;
                case DiagnoseActivity.MSG_STOP_DIAGNOSE:
                    stopTicker();
                    screen = Screen.NONE;
                    break;
                case DiagnoseActivity.MSG_FEEDBACK:
                    onFeedback(data.getString("type", ""), data.getByteArray("data"));
                    break;
                case DiagnoseActivity.MSG_RAW_DATA:
                    onButton(data.getInt("channel") - 0xC000);
                    break;
                default:
                    Log.d(TAG, "message " + what + " not used");
                    break;
            }
        } catch (LinkLostException e) {
            stopTicker();
            screen = Screen.NONE;
            send(DiagnoseActivity.MSG_DISCONNECTED, new Bundle());
        }
    }

    private void start(String serialNo, String funType, String softPackageId, String version, String language) {
        stopTicker();
        sessionLog = null;
        state(0);
        try {
            vehicle = VehicleData.load();
        } catch (IOException | RuntimeException e) {
            message("Vehicle software", "The vehicle data cannot be read: " + e.getMessage());
            state(2);
            send(DiagnoseActivity.MSG_EXIT, new Bundle());
            return;
        }
        ClientSocket link = AppCleaner.getInstance().channel;
        if (link == null || link.getState() != 3) {
            AppCleaner.getInstance().createConnector(this, false, serialNo).connect(false);
        }
        byte[] identity = request(ConnectorStandIn.CMD_IDENTIFY, new byte[0]);
        Log.i(TAG, "connector " + new String(identity, java.nio.charset.StandardCharsets.US_ASCII));
        if ("AUTOSEARCH".equalsIgnoreCase(softPackageId) && funType.isEmpty()) {
            autoSearch();
            return;
        }
        state(1);
        if (funType.contains("FunType=10") || funType.contains("FunType=13")) {
            showPinVoltages(funType.contains("FunType=13"));
            return;
        }
        openSession(serialNo, softPackageId, version, language);
        showSystems();
    }

    /**
     * The automatic search software: reads the VIN from the control units (22 F190) and gives the
     * host the VIN with the software, model and year that the "vin" records name for it
     * (MSG_AUTOSEARCH_RESULT "text": {"vin":"...","softs":[{"softId","model","year"}]}); the VIN is
     * empty when no unit holds one.
     */
    private void autoSearch() {
        String vin = readVin();
        StringBuilder json = new StringBuilder("{\"vin\":\"").append(vin).append("\",\"softs\":[");
        for (VehicleData.Vin record : vehicle.vins) {
            if (!vin.isEmpty() && record.vin.equalsIgnoreCase(vin)) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"softId\":\"").append(record.softId)
                        .append("\",\"model\":\"").append(record.model).append("\",\"year\":\"").append(record.year).append("\"}");
            }
        }
        Bundle result = new Bundle();
        result.putString("text", json.append("]}").toString());
        send(DiagnoseActivity.MSG_AUTOSEARCH_RESULT, result);
    }

    /** The VIN the first control unit that holds one answers (22 F190); empty when none does. */
    private String readVin() {
        for (VehicleData.Ecu unit : vehicle.systems) {
            byte[] answer = unitRequest(unit, 0x22, 0xF1, 0x90);
            if (answer.length > 3 && (answer[0] & 0xFF) == 0x62) {
                return new String(answer, 3, answer.length - 3, StandardCharsets.US_ASCII);
            }
        }
        return "";
    }

    /**
     * Starts the session's log (its frames from here on) and its history record: reads the VIN,
     * describes the log in its .info file and writes the Vehicle row.
     */
    private void openSession(String serialNo, String softPackageId, String version, String language) {
        Date now = new Date();
        String name = serialNo + "_" + softPackageId + "_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now);
        sessionLog = new File(PathUtils.getLogPath(), name + ".dat");
        historyId = -1;
        recordedCodes.clear();
        recordedSystems.clear();
        String vin = readVin();
        Bundle vehicleInfo = new Bundle();
        vehicleInfo.putString("vin", vin);
        send(DiagnoseActivity.MSG_VEHICLE_INFO, vehicleInfo);
        VehicleData.Vin car = null;
        for (VehicleData.Vin record : vehicle.vins) {
            if (!vin.isEmpty() && record.vin.equalsIgnoreCase(vin)) {
                car = record;
            }
        }
        Properties info = new Properties();
        info.setProperty("deviceSN", serialNo);
        info.setProperty("vehicleSoftname", softPackageId);
        info.setProperty("parentSoftPackageId", softPackageId);
        info.setProperty("vehicleMake", car == null ? "" : car.softId);
        info.setProperty("vehicleModel", car == null ? "" : car.model);
        info.setProperty("vehicleYear", car == null ? "" : car.year);
        info.setProperty("vehicleVin", vin);
        info.setProperty("fileType", "0");
        try (OutputStream out = new FileOutputStream(new File(PathUtils.getLogPath(), name + ".info"))) {
            info.store(out, "diagnostic log of " + softPackageId);
        } catch (IOException e) {
            Log.w(TAG, "the log's info cannot be written: " + e.getMessage());
        }
        ContentValues row = new ContentValues();
        row.put("SN", serialNo);
        row.put("Language", AndroidToLan.getLanId(language));
        row.put("TimeStamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
        row.put("VehicleUID", softPackageId);
        row.put("VIN", vin);
        row.put("Mark", car == null ? "" : car.softId);
        row.put("Model", car == null ? "" : car.model);
        row.put("Year", car == null ? "" : car.year);
        row.put("VehicleSoftVersion", version);
        row.put("NumDTC", "0");
        row.put("SysNumber", "0");
        synchronized (DbHelper.getInstance(this)) {
            historyId = DbHelper.getInstance(this).helper.getWritableDatabase().insert("Vehicle", null, row);
        }
    }

    /** The codes of the system just read go into the session's record, each once. */
    private void recordCodes(List<BasicFaultCodeBean> codes) {
        if (historyId < 0) {
            return;
        }
        recordedSystems.add(ecu.name);
        synchronized (DbHelper.getInstance(this)) {
            SQLiteDatabase db = DbHelper.getInstance(this).helper.getWritableDatabase();
            for (BasicFaultCodeBean code : codes) {
                if (recordedCodes.add(ecu.name + "|" + code.getTitle())) {
                    ContentValues row = new ContentValues();
                    row.put("VehicleId", historyId);
                    row.put("DTC", code.getTitle());
                    row.put("Description", code.getContext());
                    row.put("Status", code.getStatus());
                    row.put("SystemName", ecu.name);
                    row.put("IsShowSystem", 1);
                    db.insert("DTC", null, row);
                }
            }
            ContentValues counts = new ContentValues();
            counts.put("NumDTC", String.valueOf(recordedCodes.size()));
            counts.put("SysNumber", String.valueOf(recordedSystems.size()));
            db.update("Vehicle", counts, "VehicleId = ?", new String[]{String.valueOf(historyId)});
        }
    }

    /** The voltage on each pin of the OBD socket, as the pin check screen takes them ("volbps"). */
    private void showPinVoltages(boolean heavyDuty) {
        byte[] answer = request(ConnectorStandIn.CMD_PIN_VOLTAGES, new byte[0]);
        StringBuilder json = new StringBuilder("{\"PINVOL\":[");
        for (int pin = 1; pin <= 16 && 2 * pin <= answer.length; pin++) {
            int millivolts = ((answer[2 * pin - 2] & 0xFF) << 8) | (answer[2 * pin - 1] & 0xFF);
            json.append(pin > 1 ? "," : "").append("{\"PIN\":").append(pin).append(",\"VOLTAGE\":\"")
                    .append(String.format(java.util.Locale.US, "%.2f", millivolts / 1000.0)).append("\"}");
        }
        json.append("]}");
        Bundle args = new Bundle();
        args.putString("volbps", json.toString());
        args.putInt("funtype", heavyDuty ? 1 : 0);
        screen = Screen.PIN_CHECK;
        showFragment(PIN_CHECK_FRAGMENT, args);
    }

    /** The answer of a screen: "1" a menu row (two bytes), "82" a screen's bytes, hex numbers the buttons. */
    private void onFeedback(String type, byte[] data) {
        if (data == null) {
            data = new byte[0];
        }
        boolean back = "ffffffff".equals(type)
                || ("82".equals(type) && Arrays.equals(data, DiagnoseActivity.BACK_FEEDBACK));
        switch (screen) {
            case PIN_CHECK:
            case SYSTEMS:
                if (back) {
                    screen = Screen.NONE;
                    state(2);
                    send(DiagnoseActivity.MSG_EXIT, new Bundle());
                } else if ("1".equals(type) && data.length == 2) {
                    ecu = vehicle.systems.get(index(data, 0, vehicle.systems.size()));
                    showFunctions();
                }
                break;
            case FUNCTIONS:
                if (back) {
                    showSystems();
                } else if ("1".equals(type) && data.length == 2) {
                    runFunction(index(data, 0, FUNCTIONS.length + extraFunctions().size()));
                }
                break;
            case FAULT_CODES:
                if (back) {
                    showFunctions();
                } else if ("82".equals(type) && data.length == 4 && data[0] == 0) {
                    // the screen's only button: clear the codes, then read them again
                    clearCodes();
                    showFaultCodes();
                } else if ("82".equals(type) && data.length == 4) {
                    message(ecu.name, "This control unit stores no freeze frame, data or guide for the code.");
                }
                break;
            case DS_SELECT:
                if ("82".equals(type) && data.length >= 6 && data[3] == 1) {
                    int count = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
                    chosenItems.clear();
                    for (int i = 0; i < count && 7 + 2 * i < data.length; i++) {
                        chosenItems.add(ecu.liveItems.get(index(data, 6 + 2 * i, ecu.liveItems.size())));
                    }
                    showLiveData();
                } else if ("82".equals(type)) {
                    showFunctions();
                }
                break;
            case LIVE_DATA:
                if (back) {
                    stopTicker();
                    showDataStreamSelect();
                }
                break;
            case READINESS:
                if (back) {
                    showFunctions();
                }
                break;
            case BATTERY:
                // a module's row, More information and Back all answer "82": back to the functions
                if (back || "82".equals(type)) {
                    showFunctions();
                }
                break;
            case ACTUATORS:
                if (back) {
                    showFunctions();
                } else if ("1".equals(type) && data.length == 2) {
                    actuator = ecu.actuators.get(index(data, 0, ecu.actuators.size()));
                    showActiveTest();
                }
                break;
            case ACTIVE_TEST:
                if (back) {
                    endActiveTest();
                }
                break;
            case SPECIAL_MENU:
                if (back) {
                    showFunctions();
                } else if ("1".equals(type) && data.length == 2) {
                    int row = index(data, 0, ecu.functions.size() + (ecu.modules.isEmpty() ? 0 : 1));
                    if (row == ecu.functions.size()) {
                        showBatteryPack();
                        break;
                    }
                    function = ecu.functions.get(row);
                    functionStatus = "Ready. Press Start.";
                    showSpecialFunction();
                }
                break;
            case BATTERY_PACK:
                if (back) {
                    stopTicker();
                    showSpecialMenu();
                } else if ("82".equals(type) && data.length > 4) {
                    onPackAnswer(data);
                }
                break;
            case SPECIAL:
                if (back && !functionRunning) {
                    showSpecialMenu();
                } else if (type.startsWith("c0") && type.length() == 4) {
                    onButton(Integer.parseInt(type, 16) - 0xC000);
                }
                break;
            default:
                break;
        }
    }

    /** A button of the live data or special function screen (its index). */
    private void onButton(int button) {
        if (screen == Screen.LIVE_DATA && button == 0) {
            stopTicker();
            showDataStreamSelect();
        } else if (screen == Screen.ACTIVE_TEST && button < actuator.states.length) {
            unitRequest(ecu, 0x2F, actuator.id >> 8, actuator.id & 0xFF, 0x03, button);
            Bundle update = new Bundle();
            update.putSerializable("ActiveTestList", readActuator());
            update.putSerializable("ActiveTestButton", activeTestButtons());
            send(DiagnoseActivity.MSG_UPDATE, update);
        } else if (screen == Screen.ACTIVE_TEST) {
            endActiveTest();
        } else if (screen == Screen.SPECIAL && button == 0) {
            stopTicker();
            functionRunning = false;
            showSpecialMenu();
        } else if (screen == Screen.SPECIAL && button == 1 && !functionRunning) {
            startRoutine();
        }
    }

    /** The row number in data at offset, checked against the rows there are. */
    private static int index(byte[] data, int offset, int size) {
        int index = ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
        if (index >= size) {
            throw new IllegalArgumentException("no row " + index);
        }
        return index;
    }

    // ================= the screens =================

    private void showSystems() {
        ArrayList<BasicMenuBean> menu = new ArrayList<>();
        for (VehicleData.Ecu system : vehicle.systems) {
            menu.add(menuItem(menu.size(), system.name));
        }
        screen = Screen.SYSTEMS;
        showMenu("System selection", menu);
    }

    private void showFunctions() {
        ArrayList<BasicMenuBean> menu = new ArrayList<>();
        for (String title : FUNCTIONS) {
            menu.add(menuItem(menu.size(), title));
        }
        for (String title : extraFunctions()) {
            menu.add(menuItem(menu.size(), title));
        }
        screen = Screen.FUNCTIONS;
        showMenu(ecu.name, menu);
    }

    private void runFunction(int index) {
        switch (index) {
            case 0:
                showFaultCodes();
                break;
            case 1:
                clearCodes();
                break;
            case 2:
                chosenItems.clear();
                showDataStreamSelect();
                break;
            case 3:
                showSpecialMenu();
                break;
            default:
                String extra = extraFunctions().get(index - FUNCTIONS.length);
                if (BATTERY_TEST.equals(extra)) {
                    showBatteryCheck();
                } else if (ACTIVE_TEST.equals(extra)) {
                    showActuators();
                } else {
                    showReadiness();
                }
                break;
        }
    }

    /** The functions after FUNCTIONS the system has: for battery modules, actuators, emission monitors. */
    private List<String> extraFunctions() {
        List<String> extras = new ArrayList<>();
        if (!ecu.modules.isEmpty()) {
            extras.add(BATTERY_TEST);
        }
        if (!ecu.actuators.isEmpty()) {
            extras.add(ACTIVE_TEST);
        }
        if (!ecu.monitors.isEmpty()) {
            extras.add(READINESS);
        }
        return extras;
    }

    /**
     * Reads the monitor status (01 01) and shows the I/M readiness screen. Its items (as the screen
     * reads them: "title" the value, "value" the name): 1 the number of codes, 2 the MIL (16 on,
     * 17 off), then each emission monitor (3 on) with 2 ready, 5 not ready or 255 not supported.
     */
    private void showReadiness() {
        byte[] answer = unitRequest(ecu, 0x01, 0x01);
        if (answer.length != 6 || answer[0] != 0x41) {
            message(READINESS, "The control unit does not answer the monitor status request.");
            return;
        }
        ArrayList<BasicAITHDIMData> items = new ArrayList<>();
        items.add(readinessItem(1, String.valueOf(answer[2] & 0x7F), "Fault codes"));
        items.add(readinessItem(2, (answer[2] & 0x80) != 0 ? "16" : "17", "MIL"));
        for (int bit = 0; bit < VehicleData.Monitor.NAMES.length; bit++) {
            boolean supported = bit < 3 ? (answer[3] & (1 << bit)) != 0 : (answer[4] & (1 << (bit - 3))) != 0;
            boolean incomplete = bit < 3 ? (answer[3] & (0x10 << bit)) != 0 : (answer[5] & (1 << (bit - 3))) != 0;
            items.add(readinessItem(3 + bit, !supported ? "255" : incomplete ? "5" : "2", VehicleData.Monitor.NAMES[bit]));
        }
        Bundle args = new Bundle();
        args.putSerializable("InputData", items);
        args.putString("DataType", "133");
        screen = Screen.READINESS;
        showFragment(READINESS_FRAGMENT, args);
    }

    private static BasicAITHDIMData readinessItem(int number, String value, String name) {
        BasicAITHDIMData item = new BasicAITHDIMData();
        item.setCurrNo(String.valueOf(number));
        item.setTitle(value);
        item.setValue(name);
        return item;
    }

    private void showActuators() {
        ArrayList<BasicMenuBean> menu = new ArrayList<>();
        for (VehicleData.Actuator a : ecu.actuators) {
            menu.add(menuItem(menu.size(), a.name));
        }
        screen = Screen.ACTUATORS;
        showMenu(ACTIVE_TEST, menu);
    }

    /** The actuator's state as the unit reports it, a button for each state, and Back. */
    private void showActiveTest() {
        Bundle args = new Bundle();
        args.putSerializable("ActiveTestList", readActuator());
        args.putSerializable("ActiveTestButton", activeTestButtons());
        args.putString("ActiveTitle", actuator.name);
        screen = Screen.ACTIVE_TEST;
        showFragment(ACTIVE_TEST_FRAGMENT, args);
    }

    private ArrayList<BasicDataStreamBean> readActuator() {
        byte[] answer = unitRequest(ecu, 0x22, actuator.id >> 8, actuator.id & 0xFF);
        int state = answer.length == 4 && answer[0] == 0x62 ? answer[3] & 0xFF : -1;
        BasicDataStreamBean bean = new BasicDataStreamBean();
        bean.setId(String.format("%04X", actuator.id));
        bean.setTitle(actuator.name);
        bean.setUnit("");
        bean.setValue(state >= 0 && state < actuator.states.length ? actuator.states[state] : "----");
        ArrayList<BasicDataStreamBean> values = new ArrayList<>();
        values.add(bean);
        return values;
    }

    private ArrayList<BasicButtonBean> activeTestButtons() {
        ArrayList<BasicButtonBean> buttons = new ArrayList<>();
        for (String state : actuator.states) {
            buttons.add(button(state, true));
        }
        buttons.add(button("Back", true));
        return buttons;
    }

    /** Gives the actuator back to the control unit and goes back to the actuators. */
    private void endActiveTest() {
        unitRequest(ecu, 0x2F, actuator.id >> 8, actuator.id & 0xFF, 0x00);
        showActuators();
    }

    /**
     * Reads each module of the high voltage battery and shows them (group n) with the whole pack
     * (group 0: the sum of the modules' volts, the warmest module); a module whose volts are out of
     * its range, or that does not answer, is marked faulty.
     */
    private void showBatteryCheck() {
        ArrayList<BatGroupData> groups = new ArrayList<>();
        double packVolts = 0;
        int warmest = Integer.MIN_VALUE;
        boolean packFault = false;
        for (VehicleData.Module module : ecu.modules) {
            byte[] answer = unitRequest(ecu, 0x22, 0x50, module.number);
            BatGroupData group = new BatGroupData();
            group.setGroupNumber(module.number);
            if (answer.length == 6 && answer[0] == 0x62) {
                double volts = (((answer[3] & 0xFF) << 8) | (answer[4] & 0xFF)) / 100.0;
                int celsius = (answer[5] & 0xFF) - 40;
                boolean fault = volts < module.lowest || volts > module.highest;
                group.getArrDataStream().add(batteryValue(2, String.format(java.util.Locale.US, "%.2f", volts), "V", fault));
                group.getArrDataStream().add(batteryValue(1, String.valueOf(celsius), "°C", false));
                packVolts += volts;
                warmest = Math.max(warmest, celsius);
                packFault |= fault;
            } else {
                group.getArrDataStream().add(batteryValue(2, "----", "V", true));
                packFault = true;
            }
            groups.add(group);
        }
        BatGroupData pack = new BatGroupData();
        pack.setGroupNumber(0);
        pack.getArrDataStream().add(batteryValue(2, String.format(java.util.Locale.US, "%.2f", packVolts), "V", packFault));
        pack.getArrDataStream().add(batteryValue(1, warmest == Integer.MIN_VALUE ? "----" : String.valueOf(warmest), "°C", false));
        groups.add(0, pack);
        BatPackageInfo info = new BatPackageInfo();
        info.setArrBatGroupInfo(groups);
        Bundle args = new Bundle();
        args.putSerializable("checkData", info);
        screen = Screen.BATTERY;
        showFragment(BATTERY_CHECK_FRAGMENT, args);
    }

    private static BatDataDsBaseData batteryValue(int type, String value, String unit, boolean fault) {
        BatDataDsBaseData data = new BatDataDsBaseData();
        data.setDsType(String.valueOf(type));
        data.setDsValue(value);
        data.setUnit(unit);
        data.setDsValueStatus(fault ? 1 : 0);
        return data;
    }

    /** The battery pack page with its menu: one item, the cells' volts and temperatures. */
    private void showBatteryPack() {
        Bundle args = new Bundle();
        args.putSerializable("diagnose_data", packMenu());
        screen = Screen.BATTERY_PACK;
        showFragment(PACK_FRAGMENT, args);
    }

    private FunctionMainUiDataBean packMenu() {
        FunctionDataBean item = new FunctionDataBean();
        item.setName("Cell voltage and temperature");
        item.setTask_id(1);
        FunctionMainUiDataBean menu = new FunctionMainUiDataBean();
        menu.setSub_mode("0x0100");
        menu.setTitle(BATTERY_PACK);
        menu.getFunctionDataBeanArrayList().add(item);
        return menu;
    }

    /**
     * An answer of the pack page (82 00, length, JSON text, 00): a menu item (task id; 0 leaves the
     * page) or the indexes whose values it wants next (none: back to the menu).
     */
    private void onPackAnswer(byte[] data) {
        stopTicker();
        int length = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
        JSONObject answer;
        try {
            answer = new JSONObject(new String(data, 3, Math.min(length - 1, data.length - 3), java.nio.charset.StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Log.w(TAG, "not an answer of the pack page: " + e.getMessage());
            return;
        }
        JSONArray indexes = answer.optJSONArray("ds_indexs");
        if (indexes == null && answer.optInt("task_id") == 0) {
            showSpecialMenu();
        } else if (indexes == null) {
            packUpdate(packCells());
        } else if (indexes.length() == 0) {
            packUpdate(packMenu());
        } else {
            ticker = worker.schedule(() -> {
                try {
                    if (screen == Screen.BATTERY_PACK) {
                        packUpdate(packValues(indexes));
                    }
                } catch (LinkLostException e) {
                    screen = Screen.NONE;
                    send(DiagnoseActivity.MSG_DISCONNECTED, new Bundle());
                }
            }, LIVE_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void packUpdate(FunctionBasicBean frame) {
        Bundle update = new Bundle();
        update.putSerializable("diagnose_data", frame);
        send(DiagnoseActivity.MSG_UPDATE, update);
    }

    /** The modules as cells (0x0421): module n's volts at index 2(n-1), its temperature after it. */
    private FunctionBatterybean packCells() {
        List<String[]> modules = readModules();
        FunctionBatterybean pack = new FunctionBatterybean();
        pack.setSub_mode("0x0421");
        for (int i = 0; i < modules.size(); i++) {
            for (int kind = 0; kind < 2; kind++) {
                FunctionBatteryInfoBean cell = new FunctionBatteryInfoBean();
                cell.setIndex(2 * i + kind);
                cell.setCustom_index(ecu.modules.get(i).number);
                cell.setData_type(kind == 0 ? FunctionBatteryInfoBean.TYPE_VOLTAGE : FunctionBatteryInfoBean.TYPE_TEMPERATURE);
                cell.setValue(modules.get(i)[kind]);
                cell.setRang_sta(kind == 0 ? Integer.parseInt(modules.get(i)[2]) : 0);
                pack.getVoltage_temperature_InfoArrayList().add(cell);
            }
        }
        return pack;
    }

    /** The values of the indexes asked for (0x0422). */
    private FunctionBatteryGroupDSValueBean packValues(JSONArray indexes) {
        List<String[]> modules = readModules();
        FunctionBatteryGroupDSValueBean values = new FunctionBatteryGroupDSValueBean();
        values.setSub_mode("0x0422");
        for (int i = 0; i < indexes.length(); i++) {
            int index = indexes.optInt(i, -1);
            if (index >= 0 && index / 2 < modules.size()) {
                BatteryGroupDSValueInfo value = new BatteryGroupDSValueInfo();
                value.setIndex(index);
                value.setValue(modules.get(index / 2)[index % 2]);
                value.setRang_sta(index % 2 == 0 ? Integer.parseInt(modules.get(index / 2)[2]) : 0);
                values.getBatteryGroupDSValueInfoArrayList().add(value);
            }
        }
        return values;
    }

    /** Each module's volts, temperature and 1 when its volts are out of range or it does not answer. */
    private List<String[]> readModules() {
        List<String[]> modules = new ArrayList<>();
        for (VehicleData.Module module : ecu.modules) {
            byte[] answer = unitRequest(ecu, 0x22, 0x50, module.number);
            if (answer.length == 6 && answer[0] == 0x62) {
                double volts = (((answer[3] & 0xFF) << 8) | (answer[4] & 0xFF)) / 100.0;
                modules.add(new String[]{String.format(java.util.Locale.US, "%.2f", volts), String.valueOf((answer[5] & 0xFF) - 40),
                        volts < module.lowest || volts > module.highest ? "1" : "0"});
            } else {
                modules.add(new String[]{"----", "----", "1"});
            }
        }
        return modules;
    }

    private void showMenu(String title, ArrayList<BasicMenuBean> menu) {
        Bundle args = new Bundle();
        args.putSerializable("MenuList", menu);
        args.putString("MenuType", "1");
        args.putString("MenuTitle", title);
        args.putString("MenuHelp", "");
        args.putInt("FirstItem", 0);
        args.putInt("FirstItemForDiag", 0);
        showFragment(MENU_FRAGMENT, args);
    }

    private static BasicMenuBean menuItem(int pos, String title) {
        BasicMenuBean item = new BasicMenuBean();
        item.setPos(pos);
        item.setId(String.valueOf(pos));
        item.setTitle(title);
        item.setHasHelp("0");
        item.setHadChoiced("0");
        return item;
    }

    /** Reads the system's codes and shows them with the button that clears them. */
    private void showFaultCodes() {
        byte[] answer = unitRequest(ecu, 0x19, 0x02, DTC_MASK);
        ArrayList<BasicFaultCodeBean> codes = new ArrayList<>();
        if (answer.length >= 3 && answer[0] == 0x59) {
            for (int i = 3; i + 3 < answer.length; i += 4) {
                String code = VehicleData.decodeDtc(answer[i], answer[i + 1]);
                VehicleData.Dtc known = ecu.dtc(code);
                BasicFaultCodeBean bean = new BasicFaultCodeBean();
                bean.setId(code);
                bean.setTitle(code);
                bean.setContext(known != null ? known.text : "Unknown fault code");
                bean.setStatus((answer[i + 3] & 0x01) != 0 ? "Current" : "Stored");
                codes.add(bean);
            }
            recordCodes(codes);
        } else {
            message(ecu.name, "The control unit does not answer the fault code request.");
        }
        ArrayList<BasicButtonBean> buttons = new ArrayList<>();
        buttons.add(button("Clear Fault Code", !codes.isEmpty()));
        Bundle args = new Bundle();
        args.putSerializable("FaultCode", codes);
        args.putSerializable("FaultCodeButton", buttons);
        args.putString("FaultCodeType", "");
        screen = Screen.FAULT_CODES;
        showFragment(FAULT_CODE_FRAGMENT, args);
    }

    private void clearCodes() {
        byte[] answer = unitRequest(ecu, 0x14, 0xFF, 0xFF, 0xFF);
        message(FUNCTIONS[1], answer.length > 0 && answer[0] == 0x54
                ? "The fault codes of " + ecu.name + " are cleared."
                : "The control unit refused to clear its fault codes.");
    }

    private void showDataStreamSelect() {
        BasicSelectDSWithClsBean group = new BasicSelectDSWithClsBean();
        group.setClsName(ecu.name);
        group.setDsPos(0);
        ArrayList<BasicSelectMenuBean> items = new ArrayList<>();
        for (VehicleData.LiveItem item : ecu.liveItems) {
            BasicSelectMenuBean row = new BasicSelectMenuBean();
            row.setId(String.format("%04X", item.id));
            row.setTitle(item.name);
            row.setUnit(item.unit);
            row.setDiagSn(items.size());
            row.setCheck(chosenItems.contains(item));
            items.add(row);
        }
        group.setArrayListSelect(items);
        ArrayList<BasicSelectDSWithClsBean> groups = new ArrayList<>();
        groups.add(group);
        Bundle args = new Bundle();
        args.putSerializable("DataStreamSelect", groups);
        args.putBoolean("CheckAll", false);
        screen = Screen.DS_SELECT;
        showFragment(DS_SELECT_FRAGMENT, args);
    }

    /** Shows the chosen items' values, then sends new ones every second. */
    private void showLiveData() {
        Bundle args = new Bundle();
        args.putSerializable("DataStreamList", readLiveValues());
        screen = Screen.LIVE_DATA;
        showFragment(DATA_STREAM_FRAGMENT, args);
        ticker = worker.scheduleWithFixedDelay(() -> {
            try {
                Bundle update = new Bundle();
                update.putSerializable("ActiveTestList", readLiveValues());
                update.putSerializable("ActiveTestButton", liveDataButtons());
                if (screen == Screen.LIVE_DATA) {
                    send(DiagnoseActivity.MSG_UPDATE, update);
                }
            } catch (LinkLostException e) {
                stopTicker();
                screen = Screen.NONE;
                send(DiagnoseActivity.MSG_DISCONNECTED, new Bundle());
            }
        }, LIVE_PERIOD_MS, LIVE_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    private ArrayList<BasicButtonBean> liveDataButtons() {
        ArrayList<BasicButtonBean> buttons = new ArrayList<>();
        buttons.add(button("Back", true));
        return buttons;
    }

    private ArrayList<BasicDataStreamBean> readLiveValues() {
        ArrayList<BasicDataStreamBean> values = new ArrayList<>();
        for (VehicleData.LiveItem item : chosenItems) {
            byte[] answer = unitRequest(ecu, 0x22, item.id >> 8, item.id & 0xFF);
            BasicDataStreamBean bean = new BasicDataStreamBean();
            bean.setId(String.format("%04X", item.id));
            bean.setSn(ecu.liveItems.indexOf(item));
            bean.setTitle(item.name);
            bean.setUnit(item.unit);
            bean.setValue(answer.length == 5 && answer[0] == 0x62
                    ? item.format(item.decode(((answer[3] & 0xFF) << 8) | (answer[4] & 0xFF))) : "----");
            values.add(bean);
        }
        return values;
    }

    private void showSpecialMenu() {
        ArrayList<BasicMenuBean> menu = new ArrayList<>();
        for (VehicleData.Function f : ecu.functions) {
            menu.add(menuItem(menu.size(), f.name));
        }
        if (!ecu.modules.isEmpty()) {
            menu.add(menuItem(menu.size(), BATTERY_PACK));
        }
        if (menu.isEmpty()) {
            message(FUNCTIONS[3], ecu.name + " has no special function.");
            return;
        }
        screen = Screen.SPECIAL_MENU;
        showMenu(FUNCTIONS[3], menu);
    }

    /**
     * The function's table (what to do first, its state) with Exit and Start. Exit comes first:
     * with the software's folder in place the screen leaves the first button to its Back key.
     */
    private void showSpecialFunction() {
        ArrayList<BasicSpeciaFunctionBean> titles = new ArrayList<>();
        titles.add(cell("Item", "1"));
        titles.add(cell("Value", "2"));
        ArrayList<ArrayList<BasicSpeciaFunctionBean>> rows = new ArrayList<>();
        rows.add(new ArrayList<>(Arrays.asList(cell("Function", null), cell(function.name, null))));
        rows.add(new ArrayList<>(Arrays.asList(cell("Before starting", null), cell(function.precondition, null))));
        rows.add(new ArrayList<>(Arrays.asList(cell("State", null), cell(functionStatus, null))));
        ArrayList<BasicButtonBean> buttons = new ArrayList<>();
        buttons.add(button("Exit", true));
        buttons.add(button("Start", !functionRunning));
        Bundle args = new Bundle();
        args.putInt("Specia_colums", 2);
        args.putSerializable("SpeciaTitle", titles);
        args.putSerializable("SpeciaValue", rows);
        args.putSerializable("SpeciaButton", buttons);
        args.putInt("mode", 1);
        args.putInt("selectId", -1);
        screen = Screen.SPECIAL;
        showFragment(SPECIAL_FRAGMENT, args);
    }

    /** Starts the routine in the control unit and asks for its result every second until it is done. */
    private void startRoutine() {
        int id = function.id;
        byte[] answer = unitRequest(ecu, 0x31, 0x01, id >> 8, id & 0xFF);
        if (answer.length < 2 || answer[0] != 0x71) {
            functionStatus = "The control unit refused to start the function.";
            showSpecialFunction();
            return;
        }
        functionRunning = true;
        functionStatus = "Running...";
        showSpecialFunction();
        final long started = System.nanoTime();
        ticker = worker.scheduleWithFixedDelay(() -> {
            try {
                byte[] result = unitRequest(ecu, 0x31, 0x03, id >> 8, id & 0xFF);
                long seconds = (System.nanoTime() - started) / 1_000_000_000L;
                if (result.length == 5 && result[0] == 0x71 && result[4] == 0x01) {
                    functionStatus = "Running... " + seconds + " s";
                } else {
                    functionRunning = false;
                    functionStatus = result.length == 5 && result[4] == 0x02
                            ? "Completed successfully." : "The function failed.";
                    stopTicker();
                }
                if (screen == Screen.SPECIAL) {
                    showSpecialFunction();
                }
            } catch (LinkLostException e) {
                stopTicker();
                functionRunning = false;
                screen = Screen.NONE;
                send(DiagnoseActivity.MSG_DISCONNECTED, new Bundle());
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    private static BasicSpeciaFunctionBean cell(String title, String scale) {
        BasicSpeciaFunctionBean cell = new BasicSpeciaFunctionBean();
        cell.setTitle(title);
        if (scale != null) {
            cell.setScale(scale);
        }
        return cell;
    }

    private static BasicButtonBean button(String title, boolean enabled) {
        BasicButtonBean button = new BasicButtonBean();
        button.setTitle(title);
        button.setEnable(enabled);
        return button;
    }

    private void stopTicker() {
        if (ticker != null) {
            ticker.cancel(false);
            ticker = null;
        }
    }

    // ================= to the host =================

    private void showFragment(String fragment, Bundle args) {
        Bundle data = new Bundle();
        data.putString("fragment", fragment);
        data.putBundle("args", args);
        // The software leads the way back itself, so no screen goes on the host's back stack.
        data.putBoolean("back_stack", false);
        send(DiagnoseActivity.MSG_SHOW_FRAGMENT, data);
    }

    private void message(String title, String text) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", text);
        data.putInt("type", 0);
        send(DiagnoseActivity.MSG_SHOW_MESSAGE, data);
    }

    private void state(int state) {
        Bundle data = new Bundle();
        data.putInt("state", state);
        send(DiagnoseActivity.MSG_DIAGNOSE_STATE, data);
    }

    private void send(int what, Bundle data) {
        if (host == null) {
            return;
        }
        Message msg = Message.obtain(null, what);
        msg.setData(data);
        try {
            host.send(msg);
        } catch (RemoteException e) {
            Log.w(TAG, "the diagnosis screen is gone");
            host = null;
        }
    }

    // ================= the connector =================

    /** The link to the connector is down or it does not answer. */
    private static final class LinkLostException extends RuntimeException {
        LinkLostException(String message) {
            super(message);
        }
    }

    /** A request to a control unit through the connector; its response (empty: no such unit). */
    private byte[] unitRequest(VehicleData.Ecu unit, int... request) {
        byte[] data = new byte[2 + request.length];
        data[0] = (byte) (unit.address >> 8);
        data[1] = (byte) unit.address;
        for (int i = 0; i < request.length; i++) {
            data[2 + i] = (byte) request[i];
        }
        return request(ConnectorStandIn.CMD_TO_UNIT, data);
    }

    /** A request frame and its answer, as two lines of the session's log. */
    private void log(byte[] frame, byte[] answer) {
        if (sessionLog == null) {
            return;
        }
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        String lines = time + " > " + DeviceUtils.bytesToHex(frame) + "\n" + time + " < " + DeviceUtils.bytesToHex(answer) + "\n";
        try {
            Files.write(sessionLog.toPath(), lines.getBytes(StandardCharsets.US_ASCII), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            Log.w(TAG, "the session's log cannot be written: " + e.getMessage());
        }
    }

    /**
     * One command frame to the connector on the open link and the data of its answer (the
     * frame with the same counter), waiting up to ANSWER_TIMEOUT_MS.
     */
    private byte[] request(int command, byte[] data) {
        ClientSocket link = AppCleaner.getInstance().channel;
        OutputStream out = link == null || link.getState() != 3 ? null : link.getOutputStream();
        if (out == null) {
            throw new LinkLostException("no link to the connector");
        }
        byte[] frame = DeviceUtils.buildCommand(command, data);
        try {
            link.setCommand("");
            link.setCommand_wait(true);
            out.write(frame);
            out.flush();
            long deadline = System.nanoTime() + ANSWER_TIMEOUT_MS * 1_000_000L;
            while (System.nanoTime() < deadline) {
                if (!link.getCommand_wait()) {
                    byte[] answer = DeviceUtils.hexToBytes(link.getCommand());
                    if (answer.length >= 10 && answer[6] == frame[6]) {
                        log(frame, answer);
                        return DeviceUtils.answerData(answer);
                    }
                    link.setCommand_wait(true);
                }
                Thread.sleep(5);
            }
        } catch (IOException e) {
            throw new LinkLostException(e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        throw new LinkLostException("the connector does not answer");
    }
}
