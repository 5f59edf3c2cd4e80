/*
 * Translates between a JSON message channel and the ADAS screen state. handleRequest reads a
 * request whose data_type picks one of five jobs: the navigation list, the crumb and button list,
 * a button click, a diagnose screen description or the tip button list. It answers with an
 * envelope that echoes that data_type. The anonymous IADASCallback stores menus, crumbs and
 * dialogs coming from the UI side and pushes the matching answer through dataListener when one is
 * set. Diagnose descriptions fill the shared WaDeviceContext and build diagnoseMenus, which the
 * button list merges with buttonMenus into actionMenus, the list that clicks index into.
 */
package com.belvorix.adas;

import kotlin.Pair;
import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import com.belvorix.adas.bean.ADASMenuItem;
import com.belvorix.adas.bean.Crumb;
import com.belvorix.adas.bean.DialogData;
import com.belvorix.adas.bean.DialogDataKt;
import com.belvorix.adas.bean.MenuItem;
import com.belvorix.adas.bean.NavMenu;
import com.belvorix.adas.bean.NavMenuItem;
import com.belvorix.adas.bean.NavMenuKt;

import adas.ui2.DeviceDialogFragment;
import adas.ui2.OpenTipsDialogFragment;
import adas.ui2.WifiDialogFragment;

import app.docs.DialogManager;
import app.docs.StateSequencer;
import dialogs.Dialog2;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.compose.runtime.internal.LiveLiteralKt;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import adas.ui.DialogDismissListener;
import adas.ui.DialogNegativeClickListener;
import adas.ui.DialogNeutralClickListener;
import adas.ui.DialogPositiveClickListener;
import adas.ui.WaDeviceContext;

/**
 * Companion.get returns the instance held by an activity-scoped ADASModel, and the constructor can
 * also be called directly with a context and a device context.
 */
public final class AdasController {
    public static final Companion Companion = new Companion();
    private static final String TAG = "ADASControl";
    /**
     * Device context shared with the diagnose screens: type 6 descriptions write display values
     * into it, and DiagnoseButtonAction reads measured heights and distances back out of it when a
     * button is clicked.
     */
    public final WaDeviceContext adasData;
    /**
     * Must be set before the callback shows a dialog, because showDialogData fails on a null
     * activity; setDeviceSn does nothing while it is null.
     */
    public Activity activity;
    /**
     * Receiver for every message this controller pushes. Each push is skipped while it is null,
     * but the state updates that come before the push still happen.
     */
    public AdasDataListener dataListener;
    /**
     * Last diagnose data string passed to updateDiagnoseJson; it is replaced only when a different
     * value arrives.
     */
    public String tordaNixJson;
    /**
     * Current diagnose mode from the last type 6 description or reset. handleRequest compares it
     * with the mode derived from currentCrumb, and the callback's setCrumb branches on it.
     */
    public String tordaNixMode;
    public final Context context;
    /**
     * Navigation entries for the type 1 answer; the constructor builds them and the callback's
     * setNavMenus replaces them.
     */
    public List<NavMenuItem> navItems;
    /**
     * Items written into butt_list for type 2. The enable flags of its PREV and NEXT items also
     * become the states of diagnose PREV and NEXT buttons.
     */
    public List<? extends MenuItem> buttonMenus;
    /**
     * Items in the exact order of the last butt_list written, so a type 3 click with but_index i
     * runs the onclick of element i.
     */
    public List<? extends MenuItem> actionMenus;
    /**
     * Items for the type 7 tip list; setData2 indexes tip clicks into this list by but_index.
     */
    public List<? extends MenuItem> tipMenus;
    /**
     * Buttons parsed from the last type 6 description. The reset path of DiagnoseButtonAction
     * empties it.
     */
    public List<? extends MenuItem> diagnoseMenus;
    /**
     * Receives a nav call from setCrumb whenever a non-null crumb is set.
     */
    public ADASFragment menuBridge;
    /**
     * Crumb last passed to setCrumb, possibly null. It selects the mode that gates the diagnose
     * buttons in the type 2 answer and decides the target crumb in applyDiagnoseMode.
     */
    public Crumb currentCrumb;
    /**
     * Crumb titles paired with the index of the selected one; hori_state is 1 only at that index.
     */
    public Pair<? extends List<String>, Integer> crumbPair;
    /**
     * Callback whose methods store incoming UI state in this controller and push the matching
     * answer through dataListener.
     */
    public final ADASFragment.IADASCallback callback;

    static {
        boolean literals = LiveLiteralKt.isLiveLiteralsEnabled();
    }

    /**
     * Sink for outgoing JSON strings. It receives both handleRequest envelopes and the raw
     * requests built by the callback and the diagnose button actions.
     */
    public interface AdasDataListener {
        void send(String data);
    }

    /**
     * Resolves the controller from an activity-scoped ViewModel. The three producer lambdas give
     * ViewModelLazy the activity's store, factory and creation extras.
     */
    public static final class Companion {
        /**
         * Hands ViewModelLazy the activity's default ViewModel factory, which builds ADASModel
         * when the store holds none yet.
         */
        public static final class FactoryProducer extends Lambda<ViewModelProvider.Factory>
                implements kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
            public final ComponentActivity activity;

            public FactoryProducer(ComponentActivity activity) {
                super(0);
                this.activity = activity;
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return this.activity.getDefaultViewModelProviderFactory();
            }
        }

        /**
         * Supplies the activity's ViewModelStore, so get reaches the ADASModel already kept there
         * for the same activity instead of building another.
         */
        public static final class StoreProducer extends Lambda<ViewModelStore> implements kotlin.jvm.functions.Function0<ViewModelStore> {
            public final ComponentActivity activity;

            public StoreProducer(ComponentActivity activity) {
                super(0);
                this.activity = activity;
            }

            @Override
            public final ViewModelStore invoke() {
                return this.activity.getViewModelStore();
            }
        }

        /**
         * Supplies creation extras: the value from extrasProducer when that producer exists and
         * gives non-null, else the activity's defaults. get passes a null producer, so the
         * defaults are always used there.
         */
        public static final class ExtrasProducer extends Lambda<androidx.lifecycle.viewmodel.CreationExtras> implements kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {
            public final kotlin.jvm.functions.Function0 extrasProducer;
            public final ComponentActivity activity;

            public ExtrasProducer(kotlin.jvm.functions.Function0 extrasProducer, ComponentActivity activity) {
                super(0);
                this.extrasProducer = extrasProducer;
                this.activity = activity;
            }

            @Override
            public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
                kotlin.jvm.functions.Function0 producer = this.extrasProducer;
                androidx.lifecycle.viewmodel.CreationExtras extras;
                if (producer != null) {
                    extras = (androidx.lifecycle.viewmodel.CreationExtras) producer.invoke();
                    if (extras != null) {
                        return extras;
                    }
                }
                extras = this.activity.getDefaultViewModelCreationExtras();
                return extras;
            }
        }

        /**
         * Builds a ViewModelLazy for ADASModel and returns getController() of the resolved model.
         * Because the model lives in the activity's ViewModelStore, later calls with the same
         * activity get the stored model rather than a new one.
         */
        public final AdasController get(ComponentActivity componentActivity) {
            FactoryProducer factoryProducer = new FactoryProducer(componentActivity);
            return ((ADASModel) new ViewModelLazy<>(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ADASModel.class), new StoreProducer(componentActivity),
                    factoryProducer, new ExtrasProducer(null, componentActivity)).getValue()).getController();
        }
    }

    /**
     * Builds initial state so that handleRequest can answer before any callback fires. It creates
     * one nav item per title id with only the first selected, takes the crumb titles with index 0
     * selected, and starts every menu list empty.
     */
    public AdasController(Context context, WaDeviceContext waDeviceContext) {
        this.context = context;
        this.adasData = waDeviceContext;
        this.menuBridge = new ADASFragment();
        Iterable allNavMenuTitleIds = NavMenuKt.allNavMenuTitleIds();
        // Presizes the list from the iterable's size when it is a collection, else from 10.
        int navCount = CollectionsKt.collectionSizeOrDefault(allNavMenuTitleIds, 10);
        ArrayList<NavMenuItem> navMenuItems = new ArrayList<>(navCount);
        int index = 0;
        for (Object titleId : allNavMenuTitleIds) {
            int nextIndex = index + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE into a negative index.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Title ids arrive as boxed numbers and are resolved to strings through the context's
            // resources.
            String title = this.context.getString(((Number) titleId).intValue());
            // Only the first title starts selected, so the first type 1 answer reports 1 at index
            // 0 and 0 for every later item.
            boolean selected = index == 0;
            // Every nav item gets the shared do-nothing click.
            NoOpNavClick onClick = NoOpNavClick.INSTANCE;
            navMenuItems.add(new NavMenuItem(title, selected, onClick));
            index = nextIndex;
        }
        this.navItems = navMenuItems;
        // Crumb titles come from allCrumbTitleIds for DEVICE_CONNECTION with the byte argument
        // given here, and are resolved to strings in iteration order.
        Iterable allCrumbTitleIds = NavMenuKt.allCrumbTitleIds(NavMenu.DEVICE_CONNECTION, (byte) 5);
        int crumbCount = CollectionsKt.collectionSizeOrDefault(allCrumbTitleIds, 10);
        ArrayList<String> crumbTitles = new ArrayList<>(crumbCount);
        Iterator iterator = allCrumbTitleIds.iterator();
        while (iterator.hasNext()) {
            crumbTitles.add(this.context.getString(((Number) iterator.next()).intValue()));
        }
        // Index 0 marks the first crumb title as the selected one in hori_list.
        Integer selectedCrumb = 0;
        this.crumbPair = new Pair<>(crumbTitles, selectedCrumb);
        // Empty lists rather than null, so the loops in handleRequest run without null checks
        // before any menus arrive.
        EmptyList empty = EmptyList.INSTANCE;
        this.buttonMenus = empty;
        this.tipMenus = empty;
        this.diagnoseMenus = empty;
        this.actionMenus = empty;
        this.callback = new ADASFragment.IADASCallback() {
            @Override
            public void showToast(String str) {
            }

            // Replaces the nav list, then pushes a fresh type 1 answer built from it.
            @Override
            public void setNavMenus(List<NavMenuItem> list) {
                AdasController controller = AdasController.this;
                controller.navItems = list;
                AdasDataListener listener = controller.dataListener;
                if (listener != null) {
                    // What is sent is the handleRequest answer, so the listener receives
                    // {"data_type":1,"data":"..."} right after each nav change.
                    listener.send(controller.handleRequest("{\"data_type\":1}"));
                }
            }

            // Replaces buttonMenus and pushes a type 2 answer. Building that answer also rebuilds
            // actionMenus, so click indexes follow the new buttons.
            @Override
            public void setMenuItems(List<? extends MenuItem> list) {
                AdasController controller = AdasController.this;
                controller.buttonMenus = list;
                AdasDataListener listener = controller.dataListener;
                if (listener != null) {
                    listener.send(controller.handleRequest("{\"data_type\":2}"));
                }
            }

            // Shows dialogData on the current activity: as a dialog fragment when the activity is
            // a FragmentActivity, else as an AlertDialog built here.
            @Override
            public void showDialogData(DialogData dialogData) {
                Activity activity = AdasController.this.activity;
                // Throws a NullPointerException when activity has not been set.
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                if (activity instanceof FragmentActivity) {
                    Dialog2.Data data = dialogData.getData();
                    DialogFragment fragment;
                    // The class of the dialog's data picks the fragment: a DialogRequest opens the
                    // tips fragment, a PasswordSubmitListener opens the Wi-Fi fragment, and
                    // anything else opens the device fragment. Each fragment receives the whole
                    // dialogData.
                    if (data instanceof DialogManager.DialogRequest) {
                        OpenTipsDialogFragment.Companion companion = OpenTipsDialogFragment.Companion;
                        OpenTipsDialogFragment tipsFragment = new OpenTipsDialogFragment();
                        fragment = tipsFragment;
                        tipsFragment.dialogData = dialogData;
                    } else if (data instanceof DialogManager.PasswordSubmitListener) {
                        WifiDialogFragment.Companion companion = WifiDialogFragment.Companion;
                        WifiDialogFragment wifiFragment = new WifiDialogFragment();
                        fragment = wifiFragment;
                        wifiFragment.dialogData = dialogData;
                    } else {
                        DeviceDialogFragment.Companion companion = DeviceDialogFragment.companion;
                        DeviceDialogFragment deviceFragment = new DeviceDialogFragment();
                        fragment = deviceFragment;
                        deviceFragment.dialogData = dialogData;
                    }
                    // Each call creates and shows a new fragment with a null tag.
                    fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), null);
                } else {
                    // Plain activities get an AlertDialog whose title, message and buttons are
                    // read from dialogData. Dismissal and button clicks go to listeners that hold
                    // dialogData and the button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String title = DialogDataKt.getTitle(dialogData, activity);
                    builder.setTitle(title);
                    String message = DialogDataKt.getMessage(dialogData, activity);
                    builder.setMessage(message);
                    builder.setOnDismissListener(new DialogDismissListener(dialogData));
                    // A null button array gives a dialog without buttons. Each POSITIVE, NEGATIVE
                    // or NEUTRAL entry becomes the builder's button of that kind, and other values
                    // are ignored.
                    Dialog2.DialogButton[] buttons = dialogData.getButtons();
                    if (buttons != null) {
                        for (Dialog2.DialogButton button : buttons) {
                            switch (button) {
                                case POSITIVE: {
                                    String buttonTitle = DialogDataKt.getButtonTitle(dialogData, activity, button);
                                    DialogPositiveClickListener listener = new DialogPositiveClickListener(dialogData, button);
                                    builder.setPositiveButton(buttonTitle, listener);
                                    break;
                                }
                                case NEGATIVE: {
                                    String buttonTitle = DialogDataKt.getButtonTitle(dialogData, activity, button);
                                    DialogNegativeClickListener listener = new DialogNegativeClickListener(dialogData, button);
                                    builder.setNegativeButton(buttonTitle, listener);
                                    break;
                                }
                                case NEUTRAL: {
                                    String buttonTitle = DialogDataKt.getButtonTitle(dialogData, activity, button);
                                    DialogNeutralClickListener listener = new DialogNeutralClickListener(dialogData, button);
                                    builder.setNeutralButton(buttonTitle, listener);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    builder.create().show();
                }
            }

            // Replaces the crumb titles and the selected index, then pushes a type 2 answer so
            // that hori_list shows them.
            @Override
            public void showOptionsList(List<String> list, int i) {
                AdasController controller = AdasController.this;
                Integer selected = i;
                controller.crumbPair = new Pair<>(list, selected);
                AdasDataListener listener = AdasController.this.dataListener;
                if (listener != null) {
                    listener.send(AdasController.this.handleRequest("{\"data_type\":2}"));
                }
            }

            // Joins the Wi-Fi network whose SSID equals devNo. If fine location permission is
            // missing, it asks for it first and connects nothing on this call.
            @Override
            public void setDeviceSn(String devNo) {
                Activity activity = AdasController.this.activity;
                if (activity != null) {
                    // Without the location permission, the call only issues the permission request
                    // with its request code; nothing in this method retries after the grant.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 939);
                    } else {
                        WifiManager wifiManager = activity.getSystemService(WifiManager.class);
                        if (wifiManager != null) {
                            // WifiInfo and WifiConfiguration hold SSIDs in double quotes, so devNo
                            // is wrapped the same way before comparing. When the device is already
                            // on that network, nothing further happens.
                            String quotedSsid = "\"" + devNo + "\"";
                            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                            WifiConfiguration found = null;
                            // A null connection info counts as not connected, so the method goes
                            // on to find or add the network.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(quotedSsid, connectionInfo != null ? connectionInfo.getSSID() : null)) {
                                // Reuses a saved configuration with the same quoted SSID when one
                                // exists, taking its networkId.
                                List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                                for (WifiConfiguration configuration : configuredNetworks) {
                                    if (kotlin.jvm.internal.Intrinsics.areEqual("\"" + devNo + "\"", configuration.SSID)) {
                                        found = configuration;
                                        break;
                                    }
                                }
                                int networkId;
                                if (found != null) {
                                    networkId = found.networkId;
                                } else {
                                    // Otherwise builds a new configuration: all five capability
                                    // sets are cleared and then given fixed bits, the network is
                                    // marked hidden with the highest priority, and addNetwork
                                    // returns the id to enable.
                                    WifiConfiguration wifiConfiguration = new WifiConfiguration();
                                    wifiConfiguration.allowedAuthAlgorithms.clear();
                                    wifiConfiguration.allowedGroupCiphers.clear();
                                    wifiConfiguration.allowedKeyManagement.clear();
                                    wifiConfiguration.allowedPairwiseCiphers.clear();
                                    wifiConfiguration.allowedProtocols.clear();
                                    wifiConfiguration.SSID = "\"" + devNo + "\"";
                                    wifiConfiguration.preSharedKey = "\"YOUR_DEVICE_WIFI_PASSWORD\"";
                                    wifiConfiguration.hiddenSSID = true;
                                    wifiConfiguration.allowedAuthAlgorithms.set(0);
                                    wifiConfiguration.allowedGroupCiphers.set(2);
                                    wifiConfiguration.allowedKeyManagement.set(1);
                                    wifiConfiguration.allowedPairwiseCiphers.set(1);
                                    wifiConfiguration.allowedGroupCiphers.set(3);
                                    wifiConfiguration.allowedPairwiseCiphers.set(2);
                                    wifiConfiguration.status = 2;
                                    wifiConfiguration.priority = Integer.MAX_VALUE;
                                    networkId = wifiManager.addNetwork(wifiConfiguration);
                                }
                                // Passing true as the second argument asks the system to connect
                                // to this network now.
                                wifiManager.enableNetwork(networkId, true);
                            }
                        }
                    }
                }
            }

            // Stores the list as tipMenus, not buttonMenus, and pushes the type 7 tip list built
            // from it.
            @Override
            public void setDeviceMenus(List<? extends MenuItem> list) {
                AdasController controller = AdasController.this;
                controller.tipMenus = list;
                AdasDataListener listener = controller.dataListener;
                if (listener != null) {
                    listener.send(controller.handleRequest("{\"data_type\":7}"));
                }
            }

            // Routes a crumb request from the UI. VEHICLE_PARKING also sends a data_type 8
            // message. DISTANCE_TARGET outside DZ_BBBF mode becomes a request to the device and
            // leaves currentCrumb unchanged. Every other case ends in setCrumb.
            @Override
            public void setCrumb(Crumb crumb) {
                try {
                    Log.d(TAG, "requestCrumb(" + crumb + ")");
                    if (crumb == Crumb.VEHICLE_PARKING) {
                        AdasDataListener listener = AdasController.this.dataListener;
                        if (listener != null) {
                            // The data field holds the inner object as a string. For reasons a and
                            // b, the message is
                            // {"data_type":8,"data":"{\"type\":1,\"reson_list\":[\"a\",\"b\"]}"},
                            // and a null reasons array gives an empty reson_list.
                            JSONObject message = new JSONObject().put("data_type", 8);
                            JSONObject payload = new JSONObject().put("type", 1);
                            JSONArray reasonList = new JSONArray();
                            String[] reasons = AdasController.this.adasData.reasons;
                            if (reasons != null) {
                                for (String reason : reasons) {
                                    reasonList.put(reason);
                                }
                            }
                            String request = message.put("data", payload.put("reson_list", reasonList).toString()).toString();
                            listener.send(request);
                        }
                    }
                    // In JZ_FWZJ mode the request is data_type 5 with empty data. In any other
                    // mode except DZ_BBBF it is data_type 4. With no listener the method returns
                    // without sending and without moving the crumb.
                    if (crumb == Crumb.DISTANCE_TARGET && !kotlin.jvm.internal.Intrinsics.areEqual(AdasController.this.tordaNixMode, "DZ_BBBF")) {
                        AdasDataListener listener;
                        String request;
                        if (kotlin.jvm.internal.Intrinsics.areEqual(AdasController.this.tordaNixMode, "JZ_FWZJ")) {
                            listener = AdasController.this.dataListener;
                            if (listener == null) {
                                return;
                            }
                            request = "{\"data_type\":5, \"data\":\"\"}";
                        } else {
                            listener = AdasController.this.dataListener;
                            if (listener == null) {
                                return;
                            }
                            request = "{\"data_type\":4}";
                        }
                        listener.send(request);
                    } else {
                        // Reached for every crumb other than DISTANCE_TARGET, and for
                        // DISTANCE_TARGET when tordaNixMode is DZ_BBBF.
                        AdasController.this.setCrumb(crumb);
                    }
                } catch (Throwable thrown) {
                    // JSONObject.put declares a checked JSONException; sneakyThrow passes it on
                    // unchanged without a throws clause.
                    throw sneakyThrow(thrown);
                }
            }
        };
    }

    /**
     * Parses {"data_type":n,"data":"..."} and returns {"data_type":n,"data":"<inner>"}. Inner is
     * the JSON written for types 1, 2 and 7, and an empty string for types 3 and 6 and any other
     * value. Keys other than data_type and data are skipped. Types 3 and 6 change state, and type
     * 6 also pushes a type 2 answer through dataListener. Reader and writer exceptions leave
     * unchecked through sneakyThrow.
     */
    public final String handleRequest(String json) {
        try {
            boolean literals = LiveLiteralKt.isLiveLiteralsEnabled();
            Log.d(TAG, "getData(" + json + ")");
            // JsonReader throws on malformed input or on a data_type that cannot be read as an
            // int.
            JsonReader jsonReader = new JsonReader(new StringReader(json));
            jsonReader.beginObject();
            Integer dataType = null;
            String data = null;
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                if (kotlin.jvm.internal.Intrinsics.areEqual(name, "data_type")) {
                    dataType = jsonReader.nextInt();
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "data")) {
                    // data is read with nextString, so it must be a JSON string that carries
                    // nested JSON as text.
                    data = jsonReader.nextString();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            jsonReader.close();
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = null;
            if (dataType != null && dataType.intValue() == 1) {
                // Vertical navigation list
                jsonWriter = new JsonWriter(stringWriter);
                jsonWriter.beginObject();
                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                jsonWriter.name("vert_list");
                jsonWriter.beginArray();
                int index = 0;
                // Items before the selected one report 2, items after it report 0
                int state = 2;
                // For three items with the second selected, vert_en is 2, 1, 0. When no item is
                // selected, every item reports 2.
                for (NavMenuItem navMenuItem : this.navItems) {
                    int nextIndex = index + 1;
                    if (navMenuItem.getSelected()) {
                        state = 0;
                    }
                    jsonWriter.beginObject();
                    jsonWriter.name("vert_index");
                    jsonWriter.value(Integer.valueOf(index));
                    jsonWriter.name("vert_txt");
                    jsonWriter.value(navMenuItem.getTitle());
                    jsonWriter.name("vert_en");
                    jsonWriter.value(Integer.valueOf(navMenuItem.getSelected() ? 1 : state));
                    jsonWriter.endObject();
                    index = nextIndex;
                }
                jsonWriter.endArray();
                jsonWriter.endObject();
            } else if (dataType != null && dataType.intValue() == 2) {
                // Horizontal crumb list and bottom buttons
                jsonWriter = new JsonWriter(stringWriter);
                jsonWriter.beginObject();
                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                jsonWriter.name("hori_list");
                jsonWriter.beginArray();
                // hori_state is 1 at the selected index of crumbPair and 0 elsewhere. For titles
                // A, B, C with index 1, the states are 0, 1, 0.
                Iterator<String> crumbTitles = this.crumbPair.getFirst().iterator();
                int index = 0;
                while (crumbTitles.hasNext()) {
                    int nextIndex = index + 1;
                    String crumbTitle = crumbTitles.next();
                    jsonWriter.beginObject();
                    jsonWriter.name("hori_index");
                    jsonWriter.value(Integer.valueOf(index));
                    jsonWriter.name("hori_txt");
                    jsonWriter.value(crumbTitle);
                    jsonWriter.name("hori_state");
                    jsonWriter.value(index == ((Number) this.crumbPair.getSecond()).intValue() ? 1L : 0L);
                    jsonWriter.endObject();
                    index = nextIndex;
                }
                jsonWriter.endArray();
                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                jsonWriter.name("butt_list");
                jsonWriter.beginArray();
                // Shared counter for but_index. The writer lambdas increment the same IntRef, so
                // indexes stay consecutive across diagnose and button items and match positions in
                // allMenus.
                IntRef buttonIndex = new IntRef();
                buttonIndex.element = 0;
                // Collects items in the order they are written; it becomes actionMenus, so
                // but_index i and element i always name the same button.
                ArrayList<MenuItem> allMenus = new ArrayList<>();
                // Finds the first PREV item in buttonMenus. Its enable flag, or true when there is
                // none, becomes the state of a diagnose PREV button.
                MenuItem prevMenu = null;
                for (MenuItem candidate : this.buttonMenus) {
                    ADASMenuItem adasMenuItem = candidate instanceof ADASMenuItem ? (ADASMenuItem) candidate : null;
                    if ((adasMenuItem != null ? adasMenuItem.getMenu() : null) == StateSequencer.SequenceEvent.PREV) {
                        prevMenu = candidate;
                        break;
                    }
                }
                boolean prevEnable;
                if (prevMenu != null) {
                    prevEnable = prevMenu.getEnable();
                } else {
                    literals = LiveLiteralKt.isLiveLiteralsEnabled();
                    prevEnable = true;
                }
                // Same search for the first NEXT item; a missing NEXT leaves nextEnable true.
                MenuItem nextMenu = null;
                for (MenuItem candidate : this.buttonMenus) {
                    ADASMenuItem adasMenuItem = candidate instanceof ADASMenuItem ? (ADASMenuItem) candidate : null;
                    if ((adasMenuItem != null ? adasMenuItem.getMenu() : null) == StateSequencer.SequenceEvent.NEXT) {
                        nextMenu = candidate;
                        break;
                    }
                }
                boolean nextEnable;
                if (nextMenu != null) {
                    nextEnable = nextMenu.getEnable();
                } else {
                    literals = LiveLiteralKt.isLiveLiteralsEnabled();
                    nextEnable = true;
                }
                // Maps the current crumb to the mode string its diagnose screen uses. BEAM and
                // CALIB accept two modes each: they take tordaNixMode when it is one of them,
                // else a fixed default. Crumbs not listed, and a null crumb, give null.
                Crumb crumb = this.currentCrumb;
                String crumbMode;
                if (crumb == null) {
                    crumbMode = null;
                } else {
                    switch (crumb) {
                        case DISTANCE_TARGET:
                            crumbMode = "DZ_BBBF";
                            break;
                        case DEVICE_PLACEMENT:
                            crumbMode = "DZ_JLCL";
                            break;
                        case ALIGN:
                            crumbMode = "DZ_DZPX";
                            break;
                        case PITCH_ROLL_ANGLES:
                            crumbMode = "DZ_FYCQ";
                            break;
                        case FENDER_HEIGHT:
                            crumbMode = "JZ_LMGD";
                            break;
                        case FENDER_HEIGHT_2V:
                            crumbMode = "JZ_LMGD2V";
                            break;
                        case FENDER_HEIGHT_3V:
                            crumbMode = "JZ_LMGD3V";
                            break;
                        case FENDER_HEIGHT_1V:
                            crumbMode = "JZ_LMGD1V";
                            break;
                        case FENDER_HEIGHT_XLD:
                            crumbMode = "JZ_LMGDXLD";
                            break;
                        case TARGET_MOUNTING:
                            crumbMode = "JZ_BBGZ";
                            break;
                        // For example, tordaNixMode JZ_HLGD gives JZ_HLGD, while null or JZ_LMGD
                        // gives the default JZ_HLZY.
                        case BEAM: {
                            crumbMode = "JZ_HLZY";
                            String beamMode = this.tordaNixMode;
                            if (beamMode != null) {
                                if (!kotlin.collections.CollectionsKt.listOf(new String[]{"JZ_HLZY", "JZ_HLGD"}).contains(beamMode)) {
                                    beamMode = null;
                                }
                                if (beamMode != null) {
                                    crumbMode = beamMode;
                                }
                            }
                            break;
                        }
                        // tordaNixMode JZ_DTJZ is kept, while any other value or null falls
                        // through to JZ_JTJZ.
                        case CALIB:
                            crumbMode = this.tordaNixMode;
                            if (crumbMode != null) {
                                if (!kotlin.collections.CollectionsKt.listOf(new String[]{"JZ_JTJZ", "JZ_DTJZ"}).contains(crumbMode)) {
                                    crumbMode = null;
                                }
                                if (crumbMode != null) {
                                    break;
                                }
                            }
                            crumbMode = "JZ_JTJZ";
                            break;
                        default:
                            crumbMode = null;
                            break;
                    }
                }
                // A diagnose PREV button is written in place of the button menu's PREV,
                // a diagnose NEXT button takes the place of the button menu's NEXT
                kotlin.jvm.functions.Function0<Unit> prevAction;
                kotlin.jvm.functions.Function0<Unit> nextAction;
                // Diagnose menus are written only when the mode derived from currentCrumb passes
                // the check against tordaNixMode. Otherwise butt_list holds the button menus
                // alone.
                if (kotlin.jvm.internal.Intrinsics.areEqual(crumbMode, this.tordaNixMode)) {
                    // areEqual treats two nulls as equal, so a null or unmapped crumb together
                    // with a null tordaNixMode also writes the diagnose menus. A DISTANCE_TARGET
                    // crumb passes only in DZ_BBBF mode.
                    prevAction = null;
                    nextAction = null;
                    // Diagnose items come first in butt_list. A PREV item is written at once with
                    // prevEnable as its state, and it leaves a do-nothing prevAction so the button
                    // menu's own PREV is dropped. A NEXT item is only stored as nextAction, a
                    // later one replacing an earlier one. Every other item is written with its own
                    // enable flag.
                    for (MenuItem menuItem : this.diagnoseMenus) {
                        ADASMenuItem adasMenuItem = menuItem instanceof ADASMenuItem ? (ADASMenuItem) menuItem : null;
                        StateSequencer.SequenceEvent menu = adasMenuItem != null ? adasMenuItem.getMenu() : null;
                        if (menu == StateSequencer.SequenceEvent.PREV) {
                            new PrevButtonWriter(jsonWriter, buttonIndex, menuItem, prevEnable, allMenus).invoke();
                            prevAction = NoOpPrevAction.INSTANCE;
                            continue;
                        }
                        if (menu == StateSequencer.SequenceEvent.NEXT) {
                            nextAction = new NextButtonWriter(jsonWriter, buttonIndex, menuItem, nextEnable, allMenus);
                            continue;
                        }
                        jsonWriter.beginObject();
                        literals = LiveLiteralKt.isLiveLiteralsEnabled();
                        jsonWriter.name("but_index");
                        jsonWriter.value(Integer.valueOf(buttonIndex.element++));
                        jsonWriter.name("but_txt");
                        jsonWriter.value(menuItem.getTitle());
                        jsonWriter.name("btn_state");
                        jsonWriter.value(menuItem.getEnable() ? 1L : 0L);
                        jsonWriter.endObject();
                        allMenus.add(menuItem);
                    }
                } else {
                    prevAction = null;
                    nextAction = null;
                }
                // Button menus follow. While prevAction is pending, the first PREV item is
                // consumed without being written. While nextAction is pending, the first NEXT item
                // is replaced by the stored diagnose NEXT, which keeps the slot the button menu
                // gave it.
                for (MenuItem menuItem : this.buttonMenus) {
                    if (prevAction != null) {
                        ADASMenuItem adasMenuItem = menuItem instanceof ADASMenuItem ? (ADASMenuItem) menuItem : null;
                        if ((adasMenuItem != null ? adasMenuItem.getMenu() : null) == StateSequencer.SequenceEvent.PREV) {
                            prevAction.invoke();
                            prevAction = null;
                            continue;
                        }
                    }
                    if (nextAction != null) {
                        ADASMenuItem adasMenuItem = menuItem instanceof ADASMenuItem ? (ADASMenuItem) menuItem : null;
                        if ((adasMenuItem != null ? adasMenuItem.getMenu() : null) == StateSequencer.SequenceEvent.NEXT) {
                            nextAction.invoke();
                            nextAction = null;
                            continue;
                        }
                    }
                    jsonWriter.beginObject();
                    literals = LiveLiteralKt.isLiveLiteralsEnabled();
                    jsonWriter.name("but_index");
                    jsonWriter.value(Integer.valueOf(buttonIndex.element++));
                    jsonWriter.name("but_txt");
                    jsonWriter.value(menuItem.getTitle());
                    jsonWriter.name("btn_state");
                    jsonWriter.value(menuItem.getEnable() ? 1L : 0L);
                    jsonWriter.endObject();
                    allMenus.add(menuItem);
                }
                // Actions still pending here found no matching item in buttonMenus. The do-nothing
                // PREV writes nothing, and the diagnose NEXT is appended as the last button.
                if (prevAction != null) {
                    prevAction.invoke();
                }
                if (nextAction != null) {
                    nextAction.invoke();
                }
                jsonWriter.endArray();
                jsonWriter.endObject();
                // Example: buttonMenus PREV, A, NEXT and diagnoseMenus P2, X, N2 with matching
                // modes give but_index 0 P2, 1 X, 2 A and 3 N2. P2 and N2 take the enable flags of
                // PREV and NEXT, and actionMenus becomes P2, X, A, N2.
                this.actionMenus = allMenus;
            } else if (dataType != null && dataType.intValue() == 3) {
                // Click on a bottom button
                Integer clickedIndex = null;
                // data carries the click as a JSON string such as {"but_index":2}; when data is
                // absent, no item is clicked.
                if (data != null) {
                    JsonReader clickReader = new JsonReader(new StringReader(data));
                    clickReader.beginObject();
                    while (clickReader.hasNext()) {
                        String name = clickReader.nextName();
                        literals = LiveLiteralKt.isLiveLiteralsEnabled();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(name, "but_index")) {
                            clickedIndex = clickReader.nextInt();
                        } else {
                            clickReader.skipValue();
                        }
                    }
                    clickReader.endObject();
                    clickReader.close();
                }
                // A missing, negative or out-of-range but_index, or an item without onclick, does
                // nothing; the answer then carries empty data.
                if (clickedIndex != null) {
                    int position = clickedIndex.intValue();
                    MenuItem menuItem = CollectionsKt.getOrNull(this.actionMenus, position);
                    if (menuItem != null) {
                        kotlin.jvm.functions.Function0<Unit> onclick = menuItem.getOnclick();
                        if (onclick != null) {
                            onclick.invoke();
                        }
                    }
                }
            } else if (dataType != null && dataType.intValue() == 6) {
                // Diagnose UI description
                ObjectRef<String> uiMode = new ObjectRef<>();
                ObjectRef<String> disval = new ObjectRef<>();
                // These three maps share pic_pos keys, while the two picture lists are filled only
                // in JZ_LMGDXLD mode.
                HashMap<Integer, String> txtList = new HashMap<>();
                HashMap<Integer, String> defValList = new HashMap<>();
                HashMap<Integer, Boolean> editableList = new HashMap<>();
                ArrayList<String> picPaths = new ArrayList<>();
                ArrayList<String> picTexts = new ArrayList<>();
                ArrayList<MenuItem> menus = new ArrayList<>();
                ArrayList<String> outKeys = new ArrayList<>();
                String uiInfo = null;
                // The outer data object is read completely before ui_info, itself a JSON string,
                // is parsed, so ui_mode is known there whatever the key order.
                if (data != null) {
                    JsonReader dataReader = new JsonReader(new StringReader(data));
                    dataReader.beginObject();
                    while (dataReader.hasNext()) {
                        String name = dataReader.nextName();
                        literals = LiveLiteralKt.isLiveLiteralsEnabled();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(name, "ui_mode")) {
                            uiMode.element = dataReader.nextString();
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "ui_info")) {
                            uiInfo = dataReader.nextString();
                        } else {
                            dataReader.skipValue();
                        }
                    }
                    dataReader.endObject();
                    dataReader.close();
                }
                // Fields read from ui_info. A key that is absent stays null and is copied as null
                // by the mode branches below that assign it directly.
                Integer disType = null;
                String minDisval = null;
                String maxDisval = null;
                String themeTxt = null;
                String msgMark = null;
                String msgTxt = null;
                String picPath = null;
                String picTxt = null;
                String refHigh = null;
                String refPos = null;
                if (uiInfo != null) {
                    JsonReader infoReader = new JsonReader(new StringReader(uiInfo));
                    infoReader.beginObject();
                    while (infoReader.hasNext()) {
                        String name = infoReader.nextName();
                        literals = LiveLiteralKt.isLiveLiteralsEnabled();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(name, "dis_type")) {
                            disType = infoReader.nextInt();
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "refval_list")) {
                            infoReader.beginArray();
                            while (infoReader.hasNext()) {
                                infoReader.beginObject();
                                while (infoReader.hasNext()) {
                                    String refName = infoReader.nextName();
                                    literals = LiveLiteralKt.isLiveLiteralsEnabled();
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(refName, "min_disval")) {
                                        minDisval = infoReader.nextString();
                                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(refName, "max_disval")) {
                                        maxDisval = infoReader.nextString();
                                    } else {
                                        infoReader.skipValue();
                                    }
                                }
                                infoReader.endObject();
                            }
                            infoReader.endArray();
                            Integer parsedMin;
                            int minValue;
                            if (minDisval != null && (parsedMin = kotlin.text.StringsKt.toIntOrNull(minDisval)) != null) {
                                minValue = parsedMin;
                            } else {
                                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                                minValue = 0;
                            }
                            Integer parsedMax;
                            int maxValue;
                            if (maxDisval != null && (parsedMax = kotlin.text.StringsKt.toIntOrNull(maxDisval)) != null) {
                                maxValue = parsedMax;
                            } else {
                                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                                maxValue = 0;
                            }
                            int sum = minValue + maxValue;
                            literals = LiveLiteralKt.isLiveLiteralsEnabled();
                            disval.element = String.valueOf(sum / 2);
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "ref_high")) {
                            refHigh = infoReader.nextString();
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "ref_pos")) {
                            refPos = infoReader.nextString();
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "txt_list")) {
                            infoReader.beginArray();
                            while (infoReader.hasNext()) {
                                infoReader.beginObject();
                                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                                boolean editable = true;
                                Integer picPos = null;
                                String defVal = null;
                                String text = null;
                                while (infoReader.hasNext()) {
                                    String txtName = infoReader.nextName();
                                    literals = LiveLiteralKt.isLiveLiteralsEnabled();
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(txtName, "pic_pos")) {
                                        picPos = infoReader.nextInt();
                                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(txtName, "pic_txt")) {
                                        text = infoReader.nextString();
                                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(txtName, "def_val")) {
                                        defVal = infoReader.nextString();
                                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(txtName, "editable")) {
                                        editable = infoReader.nextInt() == 1;
                                    } else {
                                        infoReader.skipValue();
                                    }
                                }
                                txtList.put(picPos, text);
                                defValList.put(picPos, defVal);
                                editableList.put(picPos, editable);
                                infoReader.endObject();
                            }
                            infoReader.endArray();
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "pic_path")) {
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(uiMode.element, "JZ_LMGDXLD")) {
                                picPath = infoReader.nextString();
                            } else {
                                infoReader.beginArray();
                                while (infoReader.hasNext()) {
                                    picPaths.add(infoReader.nextString());
                                }
                                infoReader.endArray();
                            }
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "pic_txt")) {
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(uiMode.element, "JZ_LMGDXLD")) {
                                picTxt = infoReader.nextString();
                            } else {
                                infoReader.beginArray();
                                while (infoReader.hasNext()) {
                                    picTexts.add(infoReader.nextString());
                                }
                                infoReader.endArray();
                            }
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "theme_txt")) {
                            themeTxt = infoReader.nextString();
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "msg_mark")) {
                            msgMark = infoReader.nextString();
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "msg_txt")) {
                            msgTxt = infoReader.nextString();
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "butt_list") ? true : kotlin.jvm.internal.Intrinsics.areEqual(name, "but_list")) {
                            infoReader.beginArray();
                            while (infoReader.hasNext()) {
                                infoReader.beginObject();
                                ObjectRef<Integer> butIndex = new ObjectRef<>();
                                ObjectRef<Integer> butType = new ObjectRef<>();
                                String butTxt = null;
                                while (infoReader.hasNext()) {
                                    String butName = infoReader.nextName();
                                    literals = LiveLiteralKt.isLiveLiteralsEnabled();
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(butName, "but_index")) {
                                        butIndex.element = infoReader.nextInt();
                                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(butName, "but_txt")) {
                                        butTxt = infoReader.nextString();
                                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(butName, "but_type")) {
                                        butType.element = infoReader.nextInt();
                                    } else {
                                        infoReader.skipValue();
                                    }
                                }
                                if (butTxt == null) {
                                    literals = LiveLiteralKt.isLiveLiteralsEnabled();
                                    butTxt = "";
                                }
                                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                                DiagnoseButtonAction action = new DiagnoseButtonAction(butType, uiMode, this, butIndex, outKeys,
                                        disval);
                                menus.add(new DiagnoseMenuItem(butType, butTxt, action));
                                infoReader.endObject();
                            }
                            infoReader.endArray();
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "out_key")) {
                            infoReader.beginArray();
                            while (infoReader.hasNext()) {
                                outKeys.add(infoReader.nextString());
                            }
                            infoReader.endArray();
                        } else {
                            infoReader.skipValue();
                        }
                    }
                    infoReader.endObject();
                    infoReader.close();
                }
                // The raw data string is recorded before the mode is applied; updateDiagnoseJson
                // logs only when it differs from the last one.
                updateDiagnoseJson(data);
                // These replace earlier diagnose buttons. They reach butt_list when the next type
                // 2 answer is built, which happens at the end of this branch.
                this.diagnoseMenus = menus;
                Collection<String> txtValues = txtList.values();
                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                // All txt_list texts are joined with newlines, nulls as empty strings, in the
                // HashMap's iteration order rather than sorted by pic_pos. An empty result becomes
                // null, so a description without texts stores null in the message fields that
                // receive it.
                String noTargetText = CollectionsKt.joinToString(txtValues, "\n", "", "", -1, "...", NullToEmptyString.INSTANCE);
                if (noTargetText.length() == 0) {
                    noTargetText = null;
                }
                Set<Map.Entry<Integer, String>> txtEntries = txtList.entrySet();
                // The three arrays below are sorted by pic_pos, with a null key first as
                // compareValues orders it. Element i of the texts, default values and editable
                // flags therefore describes the same txt_list entry.
                Iterable sortedTxt = CollectionsKt.sortedWith(txtEntries, new TxtEntryComparator<>());
                ArrayList<String> texts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedTxt, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedTxt) {
                    String value = (String) entry.getValue();
                    if (value == null) {
                        literals = LiveLiteralKt.isLiveLiteralsEnabled();
                        value = "";
                    }
                    texts.add(value);
                }
                String[] caliTexts = texts.toArray(new String[0]);
                Set<Map.Entry<Integer, String>> defValEntries = defValList.entrySet();
                Iterable sortedDefVal = CollectionsKt.sortedWith(defValEntries, new DefValEntryComparator<>());
                ArrayList<Float> defValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedDefVal, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedDefVal) {
                    String value = (String) entry.getValue();
                    // A def_val that is missing or not a number gives null at that position.
                    defValues.add(value != null ? kotlin.text.StringsKt.toFloatOrNull(value) : null);
                }
                Float[] caliValues = defValues.toArray(new Float[0]);
                Set<Map.Entry<Integer, Boolean>> editableEntries = editableList.entrySet();
                Iterable sortedEditable = CollectionsKt.sortedWith(editableEntries, new EditableEntryComparator<>());
                ArrayList<Boolean> editables = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedEditable, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedEditable) {
                    editables.add((Boolean) entry.getValue());
                }
                Boolean[] caliEditable = editables.toArray(new Boolean[0]);
                // Only the fields of the named mode are written, and fields belonging to other
                // modes keep their old values; a null or unlisted mode writes nothing here.
                String mode = uiMode.element;
                if (mode != null) {
                    switch (mode) {
                        case "JZ_LMGDXLD":
                            // Picture paths and texts are copied as arrays in the order they were
                            // listed.
                            this.adasData.fenderHeightFragmentPicPathArray = picPaths.toArray(new String[0]);
                            this.adasData.fenderHeightFragmentPicTxtArray = picTexts.toArray(new String[0]);
                            break;
                        case "JZ_LMGD1V": {
                            WaDeviceContext deviceContext = this.adasData;
                            deviceContext.fenderHeightFragmentThemeTxt = themeTxt;
                            deviceContext.fenderHeightFragmentMark = msgMark;
                            deviceContext.fenderHeightFragmentTxt = msgTxt;
                            deviceContext.fenderHeightFragmentPicPath = picPath;
                            deviceContext.fenderHeightFragmentPicTxt = picTxt;
                            break;
                        }
                        case "JZ_LMGD2V":
                        case "JZ_LMGD": {
                            WaDeviceContext deviceContext = this.adasData;
                            // Labels, default distances and editable flags line up by position
                            // because all three come from the key-sorted entries above.
                            deviceContext.fenderHeightFragmentLabelArray = caliTexts;
                            deviceContext.alignFragmentDistances = caliValues;
                            deviceContext.enableFlags = caliEditable;
                            break;
                        }
                        case "JZ_LMGD3V": {
                            WaDeviceContext deviceContext = this.adasData;
                            deviceContext.fenderHeightFragmentLabelArray = caliTexts;
                            deviceContext.alignFragmentDistances = caliValues;
                            deviceContext.enableFlags = caliEditable;
                            deviceContext.fenderHeightFragmentMark = msgMark;
                            deviceContext.fenderHeightFragmentTxt = msgTxt;
                            break;
                        }
                        // targetRanging is set only for dis_type 1, 2 or 3; any other or missing
                        // dis_type leaves it as it was.
                        case "DZ_BBBF": {
                            literals = LiveLiteralKt.isLiveLiteralsEnabled();
                            if (disType != null && disType.intValue() == 1) {
                                this.adasData.targetRanging = 1;
                            } else if (disType != null && disType.intValue() == 2) {
                                this.adasData.targetRanging = 2;
                            } else if (disType != null && disType.intValue() == 3) {
                                this.adasData.targetRanging = 3;
                            }
                            this.adasData.distanceTargetFragmentMsg = noTargetText;
                            break;
                        }
                        // The distance is the float mean of min_disval and max_disval, and the
                        // deviation is half their difference, with unparsable values counting as
                        // 0: min "95" and max "105" give 100 and 5.
                        case "DZ_DZPX": {
                            WaDeviceContext deviceContext = this.adasData;
                            Float parsedMin;
                            float minValue;
                            if (minDisval != null && (parsedMin = kotlin.text.StringsKt.toFloatOrNull(minDisval)) != null) {
                                minValue = parsedMin;
                            } else {
                                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                                minValue = 0.0F;
                            }
                            Float parsedMax;
                            float maxValue;
                            if (maxDisval != null && (parsedMax = kotlin.text.StringsKt.toFloatOrNull(maxDisval)) != null) {
                                maxValue = parsedMax;
                            } else {
                                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                                maxValue = 0.0F;
                            }
                            float sum = minValue + maxValue;
                            literals = LiveLiteralKt.isLiveLiteralsEnabled();
                            float divisor = 2;
                            deviceContext.alignFragmentDistance = sum / divisor;
                            Float parsedUpper;
                            float upper;
                            if (maxDisval != null && (parsedUpper = kotlin.text.StringsKt.toFloatOrNull(maxDisval)) != null) {
                                upper = parsedUpper;
                            } else {
                                upper = 0.0F;
                            }
                            float lower = 0.0F;
                            if (minDisval != null) {
                                Float parsedLower = kotlin.text.StringsKt.toFloatOrNull(minDisval);
                                if (parsedLower != null) {
                                    lower = parsedLower;
                                }
                            }
                            this.adasData.alignFragmentDistanceDeviation = (upper - lower) / divisor;
                            WaDeviceContext adjustContext = this.adasData;
                            adjustContext.alignFragmentMsg = noTargetText;
                            // A mean of exactly 0, as when both bounds are missing, is replaced by
                            // 1111.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(adjustContext.alignFragmentDistance, 0.0F)) {
                                this.adasData.alignFragmentDistance = 1111.0F;
                            }
                            break;
                        }
                        case "DZ_FYCQ":
                            this.adasData.pitchRollAnglesFragmentMsg = noTargetText;
                            break;
                        // Modes DZ_JLCL and JZ_HLZY write nothing into the device context.
                        case "DZ_JLCL":
                            break;
                        case "JZ_BBGZ": {
                            WaDeviceContext deviceContext = this.adasData;
                            deviceContext.targetMountingFragmentImageUrl = picPath;
                            deviceContext.targetMountingFragmentMark = msgMark;
                            deviceContext.targetMountingFragmentTxt = msgTxt;
                            break;
                        }
                        case "JZ_HLGD": {
                            WaDeviceContext deviceContext = this.adasData;
                            literals = LiveLiteralKt.isLiveLiteralsEnabled();
                            Float beamHeight;
                            // ref_high "NA" stores a null height, while any other missing or
                            // unparsable value stores 0. The reference position and messages are
                            // copied as given.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(refHigh, "NA")) {
                                beamHeight = null;
                            } else {
                                float height = 0.0F;
                                if (refHigh != null) {
                                    Float parsedHeight = kotlin.text.StringsKt.toFloatOrNull(refHigh);
                                    if (parsedHeight != null) {
                                        height = parsedHeight;
                                    }
                                }
                                beamHeight = height;
                            }
                            deviceContext.beamFragmentHeight = beamHeight;
                            WaDeviceContext beamContext = this.adasData;
                            beamContext.beamPosition = refPos;
                            beamContext.beamFragmentMark = msgMark;
                            beamContext.beamFragmentTxt = msgTxt;
                            break;
                        }
                        case "JZ_HLZY":
                            break;
                        default:
                            break;
                    }
                }
                // Applying the mode can move currentCrumb to the crumb of that mode, so the crumb
                // check in the type 2 answer below sees the new crumb.
                applyDiagnoseMode(uiMode.element);
                // The recursive call builds and pushes the type 2 answer, which also refreshes
                // actionMenus with the new diagnose buttons; the type 6 answer returned below
                // carries empty data.
                AdasDataListener listener = this.dataListener;
                if (listener != null) {
                    literals = LiveLiteralKt.isLiveLiteralsEnabled();
                    listener.send(handleRequest("{\"data_type\":2}"));
                }
            } else if (dataType != null && dataType.intValue() == 7) {
                // Device tip buttons
                jsonWriter = new JsonWriter(stringWriter);
                jsonWriter.beginObject();
                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                jsonWriter.name("butt_list");
                jsonWriter.beginArray();
                int index = 0;
                for (MenuItem menuItem : this.tipMenus) {
                    jsonWriter.beginObject();
                    literals = LiveLiteralKt.isLiveLiteralsEnabled();
                    jsonWriter.name("but_index");
                    int nextIndex = index + 1;
                    jsonWriter.value(Integer.valueOf(index));
                    jsonWriter.name("but_txt");
                    jsonWriter.value(menuItem.getTitle());
                    // but_icon is written only for items that have an icon id. The indexes here
                    // count tipMenus positions, which setData2 uses for clicks.
                    if (menuItem.getIconId() != null) {
                        jsonWriter.name("but_icon");
                        jsonWriter.value(menuItem.getIconId());
                    }
                    jsonWriter.name("btn_state");
                    jsonWriter.value(menuItem.getEnable() ? 1L : 0L);
                    jsonWriter.endObject();
                    index = nextIndex;
                }
                jsonWriter.endArray();
                jsonWriter.endObject();
            }
            // Types 3 and 6 and any unknown type leave jsonWriter null, so data in the envelope is
            // an empty string.
            if (jsonWriter != null) {
                jsonWriter.flush();
                jsonWriter.close();
            }
            // The inner JSON is embedded as a string value, so the receiver parses data a second
            // time. For type 1 the envelope looks like
            // {"data_type":1,"data":"{\"vert_list\":[...]}"}.
            StringWriter resultBuffer = new StringWriter();
            JsonWriter resultWriter = new JsonWriter(resultBuffer);
            resultWriter.beginObject();
            literals = LiveLiteralKt.isLiveLiteralsEnabled();
            resultWriter.name("data_type");
            resultWriter.value(dataType);
            resultWriter.name("data");
            resultWriter.value(stringWriter.toString());
            resultWriter.endObject();
            resultWriter.flush();
            resultWriter.close();
            return resultBuffer.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Records the crumb and, when it is not null, asks menuBridge to navigate to it; a null crumb
     * only clears currentCrumb. The stored crumb decides, in the next type 2 answer, which mode
     * unlocks the diagnose buttons.
     */
    public final void setCrumb(Crumb crumb) {
        this.currentCrumb = crumb;
        if (crumb != null) {
            this.menuBridge.nav(crumb);
        }
        boolean literals = LiveLiteralKt.isLiveLiteralsEnabled();
        Log.d(TAG, "currentCrumb=" + crumb);
    }

    /**
     * Button from a diagnose description, always created enabled. but_type 1 marks it PREV and 2
     * marks it NEXT. Any other or missing type gives no marker, so handleRequest writes it as an
     * ordinary button.
     */
    public static final class DiagnoseMenuItem extends MenuItem implements ADASMenuItem {
        public final StateSequencer.SequenceEvent menu;

        public DiagnoseMenuItem(ObjectRef<Integer> butType, String title, DiagnoseButtonAction onclick) {
            super(title, true, onclick);
            Integer type = butType.element;
            this.menu = type == null || type.intValue() != 1
                    ? type == null || type.intValue() != 2 ? null : StateSequencer.SequenceEvent.NEXT
                    : StateSequencer.SequenceEvent.PREV;
        }

        @Override
        public final StateSequencer.SequenceEvent getMenu() {
            return this.menu;
        }
    }

    /**
     * Click action of a diagnose button. It reads the captured refs when clicked, not when built,
     * so it sees the ui_mode, out_key list and but_index as they stood after the whole description
     * was parsed.
     */
    public static final class DiagnoseButtonAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        public final ObjectRef<Integer> $butType;
        public final ArrayList<String> $outKeys;
        public final ObjectRef<String> $uiMode;
        public final AdasController this$0;
        public final ObjectRef<Integer> $butIndex;
        public final ObjectRef<String> $disval;

        public DiagnoseButtonAction(ObjectRef<Integer> butType, ObjectRef<String> uiMode, AdasController adasController,
                ObjectRef<Integer> butIndex, ArrayList<String> outKeys, ObjectRef<String> disval) {
            super(0);
            this.$butType = butType;
            this.$uiMode = uiMode;
            this.this$0 = adasController;
            this.$butIndex = butIndex;
            this.$outKeys = outKeys;
            this.$disval = disval;
        }

        @Override
        public Unit invoke() {
            try {
                Integer buttonType = this.$butType.element;
                boolean literals = LiveLiteralKt.isLiveLiteralsEnabled();
                String payload = null;
                // A type 1 button in DZ_BBBF mode first sends data_type 9. It then clears the
                // diagnose data, the mode and both diagnose and action menus, and moves to ROLLING
                // when prepareFlag is 7, else to CALIBRATION. The but_index request below is still
                // sent afterwards.
                if (buttonType != null && buttonType.intValue() == 1 && kotlin.jvm.internal.Intrinsics.areEqual(this.$uiMode.element, "DZ_BBBF")) {
                    AdasDataListener listener = this.this$0.dataListener;
                    if (listener != null) {
                        listener.send("{\"data_type\":9}");
                    }
                    this.this$0.updateDiagnoseJson(null);
                    this.this$0.applyDiagnoseMode(null);
                    AdasController controller = this.this$0;
                    controller.actionMenus = controller.diagnoseMenus = EmptyList.INSTANCE;
                    controller.setCrumb(controller.adasData.prepareFlag == 7 ? Crumb.ROLLING : Crumb.CALIBRATION);
                }
                Integer requestType = this.$butType.element;
                String uiMode = this.$uiMode.element;
                JSONObject request;
                // Type 2 buttons in the measurement modes attach an out_value object. Each key is
                // taken from out_key by position, with a fixed name where out_key is shorter, and
                // each value is the truncated integer written as a string.
                if (requestType != null && requestType.intValue() == 2 && uiMode != null) {
                    switch (uiMode) {
                        case "JZ_LMGD1V": {
                            float[] heights = this.this$0.adasData.fenderHeightHeightArray;
                            // Too few measured heights, or none, make request null, so the click
                            // sends nothing.
                            if (heights != null && heights.length >= 1) {
                                // but_index comes from the captured ref, which is the index given
                                // in the description, not the button's position in butt_list.
                                JSONObject button = new JSONObject().put("but_index", this.$butIndex.element);
                                String key0 = CollectionsKt.getOrNull(this.$outKeys, 0);
                                JSONObject outValue = new JSONObject().put(key0 != null ? key0 : "ref_val",
                                        String.valueOf((int) heights[0]));
                                request = button.put("out_value", outValue);
                            } else {
                                request = null;
                            }
                            break;
                        }
                        case "JZ_LMGD2V": {
                            float[] heights = this.this$0.adasData.fenderHeightHeightArray;
                            // Example in JZ_LMGD2V with heights 312.7 and 318.2 and no out_key:
                            // the request is
                            // {"but_index":n,"out_value":{"hig_fl":"312","hig_fr":"318"}}.
                            if (heights != null && heights.length >= 2) {
                                JSONObject button = new JSONObject().put("but_index", this.$butIndex.element);
                                String key0 = CollectionsKt.getOrNull(this.$outKeys, 0);
                                JSONObject outValue = new JSONObject().put(key0 != null ? key0 : "hig_fl",
                                        String.valueOf((int) heights[0]));
                                String key1 = CollectionsKt.getOrNull(this.$outKeys, 1);
                                outValue = outValue.put(key1 != null ? key1 : "hig_fr", String.valueOf((int) heights[1]));
                                request = button.put("out_value", outValue);
                            } else {
                                request = null;
                            }
                            break;
                        }
                        case "JZ_LMGD3V": {
                            float[] heights = this.this$0.adasData.fenderHeightHeightArray;
                            if (heights != null && heights.length >= 3) {
                                JSONObject button = new JSONObject().put("but_index", this.$butIndex.element);
                                String key0 = CollectionsKt.getOrNull(this.$outKeys, 0);
                                JSONObject outValue = new JSONObject().put(key0 != null ? key0 : "hig_fl",
                                        String.valueOf((int) heights[0]));
                                String key1 = CollectionsKt.getOrNull(this.$outKeys, 1);
                                outValue = outValue.put(key1 != null ? key1 : "hig_fr", String.valueOf((int) heights[1]));
                                String key2 = CollectionsKt.getOrNull(this.$outKeys, 2);
                                outValue = outValue.put(key2 != null ? key2 : "ref_val", String.valueOf((int) heights[2]));
                                request = button.put("out_value", outValue);
                            } else {
                                request = null;
                            }
                            break;
                        }
                        case "DZ_DZPX": {
                            // Uses the measured distance from the device context. A null value
                            // sends nothing, and a value such as 1523.9 goes out as "1523" under
                            // the first out_key or LDW_length.
                            Number measured = this.this$0.adasData.alignFragmentActualDistance;
                            if (measured != null) {
                                float measuredValue = measured.floatValue();
                                JSONObject button = new JSONObject().put("but_index", this.$butIndex.element);
                                String key0 = CollectionsKt.getOrNull(this.$outKeys, 0);
                                String key = key0 == null ? "LDW_length" : key0;
                                JSONObject outValue = new JSONObject().put(key, String.valueOf((int) measuredValue));
                                request = button.put("out_value", outValue);
                            } else {
                                request = null;
                            }
                            break;
                        }
                        // This mode needs at least four heights; keys past the length of out_key
                        // fall back to hig_fl, hig_fr, hig_rl and hig_rr in that order.
                        case "JZ_LMGD": {
                            float[] heights = this.this$0.adasData.fenderHeightHeightArray;
                            if (heights != null && heights.length >= 4) {
                                JSONObject button = new JSONObject().put("but_index", this.$butIndex.element);
                                String key0 = CollectionsKt.getOrNull(this.$outKeys, 0);
                                JSONObject outValue = new JSONObject().put(key0 != null ? key0 : "hig_fl",
                                        String.valueOf((int) heights[0]));
                                String key1 = CollectionsKt.getOrNull(this.$outKeys, 1);
                                outValue = outValue.put(key1 != null ? key1 : "hig_fr", String.valueOf((int) heights[1]));
                                String key2 = CollectionsKt.getOrNull(this.$outKeys, 2);
                                outValue = outValue.put(key2 == null ? "hig_rl" : key2, String.valueOf((int) heights[2]));
                                String key3 = CollectionsKt.getOrNull(this.$outKeys, 3);
                                outValue = outValue.put(key3 == null ? "hig_rr" : key3, String.valueOf((int) heights[3]));
                                request = button.put("out_value", outValue);
                            } else {
                                request = null;
                            }
                            break;
                        }
                        default:
                            // Any other mode, and any button that is not type 2, sends only its
                            // but_index.
                            request = new JSONObject().put("but_index", this.$butIndex.element);
                            break;
                    }
                } else {
                    request = new JSONObject().put("but_index", this.$butIndex.element);
                }
                if (request != null) {
                    payload = request.toString();
                }
                // The request goes out wrapped as {"data_type":5,"data":"<request JSON>"}, with
                // the inner object again carried as a string.
                if (payload != null) {
                    AdasDataListener listener = this.this$0.dataListener;
                    if (listener != null) {
                        StringWriter stringWriter = new StringWriter();
                        JsonWriter jsonWriter = new JsonWriter(stringWriter);
                        jsonWriter.beginObject();
                        jsonWriter.name("data_type");
                        jsonWriter.value(Integer.valueOf(5));
                        jsonWriter.name("data");
                        jsonWriter.value(payload);
                        jsonWriter.endObject();
                        jsonWriter.flush();
                        jsonWriter.close();
                        listener.send(stringWriter.toString());
                    }
                }
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    /**
     * Deferred writer for a diagnose NEXT button. When invoked, it writes one butt_list object at
     * the shared index with nextEnable, taken from the button menu's NEXT, and appends the item to
     * allMenus so click indexes stay aligned. It has to run while the butt_list array is still
     * open.
     */
    public static final class NextButtonWriter extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        public final JsonWriter $this_apply;
        public final IntRef $index;
        public final MenuItem $menu;
        public final boolean $nextEnable;
        public final ArrayList<MenuItem> $allMenus;

        public NextButtonWriter(JsonWriter jsonWriter, IntRef index, MenuItem menuItem, boolean nextEnable,
                ArrayList<MenuItem> allMenus) {
            super(0);
            this.$this_apply = jsonWriter;
            this.$index = index;
            this.$menu = menuItem;
            this.$nextEnable = nextEnable;
            this.$allMenus = allMenus;
        }

        @Override
        public Unit invoke() {
            try {
                this.$this_apply.beginObject();
                JsonWriter jsonWriter = this.$this_apply;
                boolean literals = LiveLiteralKt.isLiveLiteralsEnabled();
                jsonWriter.name("but_index");
                this.$this_apply.value(Integer.valueOf(this.$index.element++));
                this.$this_apply.name("but_txt");
                this.$this_apply.value(this.$menu.getTitle());
                this.$this_apply.name("btn_state");
                this.$this_apply.value(this.$nextEnable ? 1L : 0L);
                this.$this_apply.endObject();
                this.$allMenus.add(this.$menu);
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    /**
     * Writer for a diagnose PREV button, run as soon as the diagnose loop meets it. The state
     * written is prevEnable from the button menu's PREV rather than the item's own flag, which is
     * true for every diagnose item.
     */
    public static final class PrevButtonWriter extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        public final IntRef $index;
        public final boolean $prevEnable;
        public final ArrayList<MenuItem> $allMenus;
        public final MenuItem $menu;
        public final JsonWriter $this_apply;

        public PrevButtonWriter(JsonWriter jsonWriter, IntRef index, MenuItem menuItem, boolean prevEnable,
                ArrayList<MenuItem> allMenus) {
            super(0);
            this.$this_apply = jsonWriter;
            this.$index = index;
            this.$menu = menuItem;
            this.$prevEnable = prevEnable;
            this.$allMenus = allMenus;
        }

        @Override
        public Unit invoke() {
            try {
                this.$this_apply.beginObject();
                JsonWriter jsonWriter = this.$this_apply;
                boolean literals = LiveLiteralKt.isLiveLiteralsEnabled();
                jsonWriter.name("but_index");
                this.$this_apply.value(Integer.valueOf(this.$index.element++));
                this.$this_apply.name("but_txt");
                this.$this_apply.value(this.$menu.getTitle());
                this.$this_apply.name("btn_state");
                this.$this_apply.value(this.$prevEnable ? 1L : 0L);
                this.$this_apply.endObject();
                this.$allMenus.add(this.$menu);
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    /**
     * Marker action stored once a diagnose PREV has been written. Invoking it writes nothing, so
     * the button menu's PREV slot is dropped instead of a second PREV being listed.
     */
    public static final class NoOpPrevAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        public static final NoOpPrevAction INSTANCE = new NoOpPrevAction();

        public NoOpPrevAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    }

    /**
     * Shared do-nothing click given to every nav item the constructor builds.
     */
    public static final class NoOpNavClick extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        public static final NoOpNavClick INSTANCE = new NoOpNavClick();

        public NoOpNavClick() {
            super(0);
        }

        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    }

    /**
     * Orders map entries by their Integer key through compareValues, which puts a null key before
     * any number. The three comparators are identical and serve the text, default value and
     * editable maps.
     */
    public static final class TxtEntryComparator<T> implements Comparator {
        @Override
        public final int compare(Object obj1, Object obj2) {
            return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Map.Entry) obj1).getKey(), (Integer) ((Map.Entry) obj2).getKey());
        }
    }

    public static final class DefValEntryComparator<T> implements Comparator {
        @Override
        public final int compare(Object obj1, Object obj2) {
            return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Map.Entry) obj1).getKey(), (Integer) ((Map.Entry) obj2).getKey());
        }
    }

    public static final class EditableEntryComparator<T> implements Comparator {
        @Override
        public final int compare(Object obj1, Object obj2) {
            return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Map.Entry) obj1).getKey(), (Integer) ((Map.Entry) obj2).getKey());
        }
    }

    /**
     * Maps a null text to an empty string, so joinToString never writes the word null for an entry
     * without pic_txt.
     */
    public static final class NullToEmptyString extends Lambda<CharSequence> implements kotlin.jvm.functions.Function1<String, CharSequence> {
        public static final NullToEmptyString INSTANCE = new NullToEmptyString();

        public NullToEmptyString() {
            super(1);
        }

        @Override
        public final CharSequence invoke(String text) {
            if (text == null) {
                boolean literals = LiveLiteralKt.isLiveLiteralsEnabled();
                text = "";
            }
            return text;
        }
    }

    /**
     * Handles data_type 7 as a click on tipMenus and returns an empty string. Every other message,
     * including one without data_type, goes unchanged to handleRequest. A type 7 sent to
     * handleRequest directly instead returns the tip list, so the two methods give type 7
     * different meanings.
     */
    public final String setData2(String json) {
        try {
            boolean literals = LiveLiteralKt.isLiveLiteralsEnabled();
            Log.d(TAG, "setData(" + json + ")");
            JsonReader jsonReader = new JsonReader(new StringReader(json));
            jsonReader.beginObject();
            Integer clickedIndex = null;
            Integer dataType = null;
            String data = null;
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                if (kotlin.jvm.internal.Intrinsics.areEqual(name, "data_type")) {
                    dataType = jsonReader.nextInt();
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "data")) {
                    data = jsonReader.nextString();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            jsonReader.close();
            String result;
            if (dataType == null || dataType.intValue() != 7) {
                // The original string is parsed again inside handleRequest.
                result = handleRequest(json);
            } else {
                // data carries the click as a JSON string with but_index. A missing, negative or
                // out-of-range index, or an item without onclick, runs nothing.
                if (data != null) {
                    JsonReader clickReader = new JsonReader(new StringReader(data));
                    clickReader.beginObject();
                    while (clickReader.hasNext()) {
                        String name = clickReader.nextName();
                        literals = LiveLiteralKt.isLiveLiteralsEnabled();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(name, "but_index")) {
                            clickedIndex = clickReader.nextInt();
                        } else {
                            clickReader.skipValue();
                        }
                    }
                    clickReader.endObject();
                    clickReader.close();
                }
                if (clickedIndex != null) {
                    int position = clickedIndex.intValue();
                    MenuItem menuItem = CollectionsKt.getOrNull(this.tipMenus, position);
                    if (menuItem != null) {
                        kotlin.jvm.functions.Function0<Unit> onclick = menuItem.getOnclick();
                        if (onclick != null) {
                            onclick.invoke();
                        }
                    }
                }
                literals = LiveLiteralKt.isLiveLiteralsEnabled();
                result = "";
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores mode as tordaNixMode and moves currentCrumb to match it. JZ_HLGD and JZ_HLZY both map
     * to BEAM, JZ_DTJZ and JZ_JTJZ to CALIB, and the other known modes to one crumb each. For
     * every mode except JZ_FWZJ, the chosen crumb maps back to the same mode in handleRequest, so
     * the diagnose buttons get listed. The JZ_FWZJ crumbs map to no mode there.
     */
    public final void applyDiagnoseMode(String mode) {
        this.tordaNixMode = mode;
        boolean literals = LiveLiteralKt.isLiveLiteralsEnabled();
        Log.d(TAG, "tordaNixMode=" + mode);
        List list = EmptyList.INSTANCE;
        if (mode != null) {
            Crumb modeCrumb = null;
            switch (mode) {
                case "JZ_LMGDXLD":
                    modeCrumb = Crumb.FENDER_HEIGHT_XLD;
                    break;
                case "JZ_LMGD1V":
                    modeCrumb = Crumb.FENDER_HEIGHT_1V;
                    break;
                case "JZ_LMGD2V":
                    modeCrumb = Crumb.FENDER_HEIGHT_2V;
                    break;
                case "JZ_LMGD3V":
                    modeCrumb = Crumb.FENDER_HEIGHT_3V;
                    break;
                case "DZ_BBBF":
                    modeCrumb = Crumb.DISTANCE_TARGET;
                    break;
                case "DZ_DZPX":
                    modeCrumb = Crumb.ALIGN;
                    break;
                case "DZ_FYCQ":
                    modeCrumb = Crumb.PITCH_ROLL_ANGLES;
                    break;
                case "DZ_JLCL":
                    modeCrumb = Crumb.DEVICE_PLACEMENT;
                    break;
                case "JZ_BBGZ":
                    modeCrumb = Crumb.TARGET_MOUNTING;
                    break;
                case "JZ_DTJZ":
                    modeCrumb = Crumb.CALIB;
                    break;
                case "JZ_FWZJ": {
                    // prepareFlag 5, 6 and 7 each give an ordered list of crumbs; any other value
                    // leaves the list empty, so currentCrumb stays unchanged.
                    byte deviceType = this.adasData.prepareFlag;
                    if (deviceType == 5) {
                        list = kotlin.collections.CollectionsKt.listOf(new Crumb[]{Crumb.GUIDE_RESET, Crumb.GUIDE_BEAM_RESET, Crumb.GUIDE_INSTALL,
                                Crumb.CALIBRATION});
                    } else if (deviceType == 6) {
                        list = kotlin.collections.CollectionsKt.listOf(new Crumb[]{Crumb.GUIDE_RESET, Crumb.GUIDE_BEAM_RESET,
                                Crumb.VEHICLE_GROUND_CLEARANCE, Crumb.GUIDE_INSTALL, Crumb.CALIBRATION});
                    } else if (deviceType == 7) {
                        list = kotlin.collections.CollectionsKt.listOf(new Crumb[]{Crumb.GUIDE_RESET, Crumb.GUIDE_BEAM_RESET, Crumb.GUIDE_INSTALL,
                                Crumb.CALIBRATION, Crumb.ROLLING});
                    }
                    break;
                }
                case "JZ_HLGD":
                    modeCrumb = Crumb.BEAM;
                    break;
                case "JZ_HLZY":
                    modeCrumb = Crumb.BEAM;
                    break;
                case "JZ_JTJZ":
                    modeCrumb = Crumb.CALIB;
                    break;
                case "JZ_LMGD":
                    modeCrumb = Crumb.FENDER_HEIGHT;
                    break;
                default:
                    break;
            }
            if (modeCrumb != null) {
                // Known modes give a one-crumb list; JZ_FWZJ sets no modeCrumb and so keeps the
                // list chosen above.
                list = kotlin.collections.CollectionsKt.listOf(modeCrumb);
            }
        }
        // An empty list, from a null mode, an unknown mode or JZ_FWZJ with another prepareFlag,
        // changes nothing. A current crumb already in the list is set again, which repeats the nav
        // call. JZ_FWZJ with a current crumb outside its list restarts at the list's first crumb.
        if (!list.isEmpty()) {
            Crumb crumb;
            if (!CollectionsKt.contains(list, this.currentCrumb)) {
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.tordaNixMode, "JZ_FWZJ")) {
                    // For a one-crumb list such as ALIGN, either end gives ALIGN; a null current
                    // crumb also goes to the first crumb.
                    Crumb current = this.currentCrumb;
                    Crumb target;
                    // Jump to the last crumb of the mode when the current one lies beyond it, else to the first
                    if (current == null || (target = (Crumb) (NavMenuKt.getIndex(current)
                            > NavMenuKt.getIndex((Crumb) CollectionsKt.last(list)) ? CollectionsKt.last(list) : CollectionsKt.first(list))) == null) {
                        target = (Crumb) CollectionsKt.first(list);
                    }
                    setCrumb(target);
                    return;
                }
                crumb = (Crumb) CollectionsKt.first(list);
            } else {
                crumb = this.currentCrumb;
            }
            setCrumb(crumb);
        }
    }

    /**
     * Stores json as tordaNixJson and logs it only when it differs from the stored value,
     * including a change to or from null; an equal value is ignored.
     */
    public final void updateDiagnoseJson(String json) {
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.tordaNixJson, json)) {
            this.tordaNixJson = json;
            boolean literals = LiveLiteralKt.isLiveLiteralsEnabled();
            Log.d(TAG, "diagnose_ui_json=" + json);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as it is.
        // Callers write throw sneakyThrow(...) only so the compiler sees the branch end, since
        // this method never returns.
        throw (T) thrown;
    }
}
