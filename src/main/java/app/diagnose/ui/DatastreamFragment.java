package app.diagnose.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicJLDatastreamBean;
import com.renvenix.x431.R;

import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import app.report8.VehicleDataAdapter;
import vehicle.diagnosis.DataStreamItem;

import java.util.ArrayList;
import java.util.LinkedList;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.renvenix.x431pro.utils.db.CarIconDao;
import java.util.List;
import java.util.Locale;
import org.greenrobot.greendao.query.QueryBuilder;
import app.cardata.CarIcon;
import app.diagnose4.DiagnoseController;
import app.util5.AppUtils;
import app.util5.StringUtils;
import app.diagnose.stats.DebugLogger;
import logging.Logger2;
import media.audio.VoiceManager;
import tts.TtsParameter;
import util.runtime.CarInfo;

/**
 * Screen that lists incoming data-stream frames and answers each frame with a command. It also
 * holds the full table of vehicle data items, which buildVehicleDataItems fills.
 */
public class DatastreamFragment extends DiagnoseBaseFragment {

    /**
     * Overwritten on every frame with the type of the latest one. Null until the first frame
     * arrives.
     */
    public String dataType;
    public ListView listView;
    public View headerView;
    public ImageView iconView;
    public TextView titleText, unitText, makeText, noteText, minText;
    public TextView carNameEnText, carNameZhText;

    public DatabaseManager carIconManager;//图标database

    /**
     * Final, so the list object itself is never replaced. buildVehicleDataItems only appends and
     * never clears, so each extra call adds another full copy of every entry.
     */
    // 数据流
    public final LinkedList<DataStreamItem> dataItems = new LinkedList<>();
    /**
     * Holds the same list object passed to onJlDataStream, not a copy, and the adapter is pointed
     * at that same object. Null before the first frame.
     */
    // 数据流Bean
    public ArrayList<BasicJLDatastreamBean> datastreamBeans;
    /**
     * Starts empty. onJlDataStream only reads it, as the first argument to mergeWarningIds.
     */
    /**
     * Starts empty, so on a new fragment every collected warning id counts as new and gets spoken.
     */
    public ArrayList<Integer> cachedWarningIds = new ArrayList<>();
    /**
     * Replaced wholesale on every frame by the result of mergeWarningIds. Anyone still holding the
     * previous list keeps the previous contents.
     */
    public ArrayList<Integer> mergedIds = new ArrayList<>();

    /**
     * Must be set before the first frame arrives, because onJlDataStream uses it without a null
     * check. By the time that happens, the reply command for the frame has already been sent.
     */
    // Adapter
    public VehicleDataAdapter adapter;
    /**
     * One-shot flag that onJlDataStream reads and clears. Setting it makes exactly one following
     * reply carry 0 in its last byte instead of 1.
     */
    public boolean keyDown = false;

    /**
     * Handles one data-stream frame: store it, work out and announce warnings, send the reply
     * command, then refresh the list. It is final, so subclasses keep this order.
     */
    @Override
    public final void onJlDataStream(String dataType, ArrayList<BasicJLDatastreamBean> datastreamBeans) {
        // Both fields are overwritten rather than merged, so only the latest frame is held.
        this.dataType = dataType;
        this.datastreamBeans = datastreamBeans;
        ArrayList<Integer> warningIds = collectWarningIds(datastreamBeans);
        // mergedIds is assigned before speakWarnings is called. Anything that reads the field
        // during that call therefore sees this frame's merge, not the previous one.
        this.mergedIds = mergeWarningIds(cachedWarningIds, warningIds);
        speakWarnings();

        // The reply body is always four bytes: three fixed bytes 0, 0, 1 and a last byte chosen by
        // keyDown. Example: with keyDown true this frame sends {0, 0, 1, 0} and clears the flag,
        // and the next frame sends {0, 0, 1, 1}.
        byte[] body = new byte[4];
        body[0] = 0;
        body[1] = 0;
        body[2] = 1;
        // The flag is cleared in the same branch that consumes it. However many frames follow,
        // only one reply per setting carries the 0.
        if (keyDown) {
            keyDown = false;
            body[3] = 0;
        } else {
            body[3] = 1;
        }
        // The reply goes out on every frame and before the list refresh. An exception from the
        // adapter lines below therefore comes after this frame's command has already been sent.
        controller.sendCommand("82", body);

        // The adapter receives the same list reference. notifyDataSetChanged has to follow the
        // assignment, or the list view keeps drawing from the data it last knew.
        adapter.dataStreams = this.datastreamBeans;
        adapter.notifyDataSetChanged();
        // Logs only when this frame has at least one warning id. The ids are collected again from
        // the same beans instead of reusing warningIds.
        if (!collectWarningIds(datastreamBeans).isEmpty()) {
            Log.d("wxt", "" + collectWarningIds(datastreamBeans));
        }
    }

    // Adds the finished item to the list and starts the next one with the given id.
    private DataStreamItem addAndCreateNext(LinkedList<DataStreamItem> list, DataStreamItem item, int id) {
        // The item is stored by reference, so it must be fully configured before it is passed in.
        // The caller then switches to the returned object and does not touch the stored one again.
        list.add(item);
        // The new item carries only its id. Every other field stays at whatever DataStreamItem's
        // constructor gives it until the caller sets it.
        DataStreamItem next = new DataStreamItem();
        next.setId(id);
        return next;
    }

    /**
     * Appends one entry per known id to dataItems, in strictly ascending id order. Every entry
     * sets the same five fields: a title copied from a string resource at build time, hasUnit,
     * unit, resultType and readFrequency. The table is a chain: each addAndCreateNext call stores
     * the entry just configured and returns a fresh one carrying the next id, and the last entry
     * is stored separately at the end. Ids 1 to 189 form the first run. Every later run starts one
     * past a multiple of 256 and counts up by one with no gaps, for example 257 = 1*256 + 1 and
     * 6401 = 25*256 + 1.
     */
    public final void buildVehicleDataItems() {
        // From here on, item always refers to the entry being configured; the entry before it is
        // already in dataItems.
        DataStreamItem item = new DataStreamItem();

        // The first entry is set up directly because there is no earlier entry to store yet.
        item.setId(1);
        item.setTitle(getString(R.string.vehicle_data_1));
        // Throughout the table, hasUnit is true exactly when unit is a non-empty string, and
        // entries without a unit carry "" rather than null. Keep the two fields in step when
        // editing an entry.
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(1);

        // This first helper call stores id 1 and returns the entry for id 2. The id passed in is
        // always the id of the entry about to be configured, not the one being stored.
        item = addAndCreateNext(dataItems, item, 2);
        item.setTitle(getString(R.string.vehicle_data_2));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 3);
        item.setTitle(getString(R.string.vehicle_data_3));
        item.setHasUnit(true);
        item.setUnit("l/100km");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4);
        item.setTitle(getString(R.string.vehicle_data_4));
        item.setHasUnit(true);
        item.setUnit("RPM");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5);
        item.setTitle(getString(R.string.vehicle_data_5));
        item.setHasUnit(true);
        item.setUnit("km/h");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 6);
        item.setTitle(getString(R.string.vehicle_data_6));
        item.setHasUnit(false);
        item.setUnit("");
        // resultType 2 appears only on this entry in the whole table.
        item.setResultType(2);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 7);
        item.setTitle(getString(R.string.vehicle_data_7));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 8);
        item.setTitle(getString(R.string.vehicle_data_8));
        item.setHasUnit(true);
        item.setUnit("°");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 9);
        item.setTitle(getString(R.string.vehicle_data_9));
        item.setHasUnit(true);
        item.setUnit("g/s");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 10);
        item.setTitle(getString(R.string.vehicle_data_10));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 11);
        item.setTitle(getString(R.string.vehicle_data_11));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 12);
        item.setTitle(getString(R.string.vehicle_data_12));
        item.setHasUnit(true);
        item.setUnit("km/h");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 13);
        item.setTitle(getString(R.string.vehicle_data_13));
        item.setHasUnit(true);
        item.setUnit("km/h");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 14);
        item.setTitle(getString(R.string.vehicle_data_14));
        item.setHasUnit(true);
        item.setUnit("km/h");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 15);
        item.setTitle(getString(R.string.vehicle_data_15));
        item.setHasUnit(true);
        item.setUnit("km/h");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 16);
        item.setTitle(getString(R.string.vehicle_data_16));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 17);
        item.setTitle(getString(R.string.vehicle_data_17));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 18);
        item.setTitle(getString(R.string.vehicle_data_18));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 19);
        item.setTitle(getString(R.string.vehicle_data_19));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 20);
        item.setTitle(getString(R.string.vehicle_data_20));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 21);
        item.setTitle(getString(R.string.vehicle_data_21));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 22);
        item.setTitle(getString(R.string.vehicle_data_22));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 23);
        item.setTitle(getString(R.string.vehicle_data_23));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 24);
        item.setTitle(getString(R.string.vehicle_data_24));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 25);
        item.setTitle(getString(R.string.vehicle_data_25));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 26);
        item.setTitle(getString(R.string.vehicle_data_26));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 27);
        item.setTitle(getString(R.string.vehicle_data_27));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 28);
        item.setTitle(getString(R.string.vehicle_data_28));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 29);
        item.setTitle(getString(R.string.vehicle_data_29));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 30);
        item.setTitle(getString(R.string.vehicle_data_30));
        item.setHasUnit(true);
        item.setUnit("A");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 31);
        item.setTitle(getString(R.string.vehicle_data_31));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 32);
        item.setTitle(getString(R.string.vehicle_data_32));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 33);
        item.setTitle(getString(R.string.vehicle_data_33));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 34);
        item.setTitle(getString(R.string.vehicle_data_34));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 35);
        item.setTitle(getString(R.string.vehicle_data_35));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 36);
        item.setTitle(getString(R.string.vehicle_data_36));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(1);

        // readFrequency steps up from 1 to 2 here. Within ids 1 to 137 it only ever rises, one
        // step at a time, up to 9.
        item = addAndCreateNext(dataItems, item, 37);
        item.setTitle(getString(R.string.vehicle_data_37));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 38);
        item.setTitle(getString(R.string.vehicle_data_38));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 39);
        item.setTitle(getString(R.string.vehicle_data_39));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 40);
        item.setTitle(getString(R.string.vehicle_data_40));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 41);
        item.setTitle(getString(R.string.vehicle_data_41));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 42);
        item.setTitle(getString(R.string.vehicle_data_42));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 43);
        item.setTitle(getString(R.string.vehicle_data_43));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 44);
        item.setTitle(getString(R.string.vehicle_data_44));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 45);
        item.setTitle(getString(R.string.vehicle_data_45));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 46);
        item.setTitle(getString(R.string.vehicle_data_46));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 47);
        item.setTitle(getString(R.string.vehicle_data_47));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 48);
        item.setTitle(getString(R.string.vehicle_data_48));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 49);
        item.setTitle(getString(R.string.vehicle_data_49));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 50);
        item.setTitle(getString(R.string.vehicle_data_50));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 51);
        item.setTitle(getString(R.string.vehicle_data_51));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 52);
        item.setTitle(getString(R.string.vehicle_data_52));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 53);
        item.setTitle(getString(R.string.vehicle_data_53));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 54);
        item.setTitle(getString(R.string.vehicle_data_54));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 55);
        item.setTitle(getString(R.string.vehicle_data_55));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 56);
        item.setTitle(getString(R.string.vehicle_data_56));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 57);
        item.setTitle(getString(R.string.vehicle_data_57));
        item.setHasUnit(false);
        item.setUnit("");
        // resultType 3 appears only on this entry in the whole table.
        item.setResultType(3);
        item.setReadFrequency(2);

        // readFrequency is 3 for ids 58 to 73.
        item = addAndCreateNext(dataItems, item, 58);
        item.setTitle(getString(R.string.vehicle_data_58));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 59);
        item.setTitle(getString(R.string.vehicle_data_59));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 60);
        item.setTitle(getString(R.string.vehicle_data_60));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 61);
        item.setTitle(getString(R.string.vehicle_data_61));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 62);
        item.setTitle(getString(R.string.vehicle_data_62));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 63);
        item.setTitle(getString(R.string.vehicle_data_63));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 64);
        item.setTitle(getString(R.string.vehicle_data_64));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 65);
        item.setTitle(getString(R.string.vehicle_data_65));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 66);
        item.setTitle(getString(R.string.vehicle_data_66));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 67);
        item.setTitle(getString(R.string.vehicle_data_67));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 68);
        item.setTitle(getString(R.string.vehicle_data_68));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 69);
        item.setTitle(getString(R.string.vehicle_data_69));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 70);
        item.setTitle(getString(R.string.vehicle_data_70));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 71);
        item.setTitle(getString(R.string.vehicle_data_71));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 72);
        item.setTitle(getString(R.string.vehicle_data_72));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(3);

        item = addAndCreateNext(dataItems, item, 73);
        item.setTitle(getString(R.string.vehicle_data_73));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(3);

        // readFrequency is 4 only for ids 74 and 75.
        item = addAndCreateNext(dataItems, item, 74);
        item.setTitle(getString(R.string.vehicle_data_74));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(4);

        item = addAndCreateNext(dataItems, item, 75);
        item.setTitle(getString(R.string.vehicle_data_75));
        item.setHasUnit(true);
        item.setUnit("°");
        item.setResultType(0);
        item.setReadFrequency(4);

        // readFrequency is 5 for ids 76 to 82.
        item = addAndCreateNext(dataItems, item, 76);
        item.setTitle(getString(R.string.vehicle_data_76));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 77);
        item.setTitle(getString(R.string.vehicle_data_77));
        item.setHasUnit(true);
        item.setUnit("L");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 78);
        item.setTitle(getString(R.string.vehicle_data_78));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 79);
        item.setTitle(getString(R.string.vehicle_data_79));
        item.setHasUnit(true);
        item.setUnit("km");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 80);
        item.setTitle(getString(R.string.vehicle_data_80));
        item.setHasUnit(true);
        item.setUnit("km");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 81);
        item.setTitle(getString(R.string.vehicle_data_81));
        item.setHasUnit(true);
        item.setUnit("s");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 82);
        item.setTitle(getString(R.string.vehicle_data_82));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(5);

        // readFrequency is 6 for ids 83 to 87.
        item = addAndCreateNext(dataItems, item, 83);
        item.setTitle(getString(R.string.vehicle_data_83));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(6);

        item = addAndCreateNext(dataItems, item, 84);
        item.setTitle(getString(R.string.vehicle_data_84));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(6);

        item = addAndCreateNext(dataItems, item, 85);
        item.setTitle(getString(R.string.vehicle_data_85));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(6);

        item = addAndCreateNext(dataItems, item, 86);
        item.setTitle(getString(R.string.vehicle_data_86));
        item.setHasUnit(false);
        item.setUnit("");
        // resultType 4 appears only on this entry in the whole table.
        item.setResultType(4);
        item.setReadFrequency(6);

        item = addAndCreateNext(dataItems, item, 87);
        item.setTitle(getString(R.string.vehicle_data_87));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(6);

        // readFrequency is 7 for ids 88 to 103.
        item = addAndCreateNext(dataItems, item, 88);
        item.setTitle(getString(R.string.vehicle_data_88));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 89);
        item.setTitle(getString(R.string.vehicle_data_89));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 90);
        item.setTitle(getString(R.string.vehicle_data_90));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 91);
        item.setTitle(getString(R.string.vehicle_data_91));
        item.setHasUnit(true);
        item.setUnit("km");
        item.setResultType(0);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 92);
        item.setTitle(getString(R.string.vehicle_data_92));
        item.setHasUnit(true);
        item.setUnit("km");
        item.setResultType(0);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 93);
        item.setTitle(getString(R.string.vehicle_data_93));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 94);
        item.setTitle(getString(R.string.vehicle_data_94));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 95);
        item.setTitle(getString(R.string.vehicle_data_95));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 96);
        item.setTitle(getString(R.string.vehicle_data_96));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 97);
        item.setTitle(getString(R.string.vehicle_data_97));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 98);
        item.setTitle(getString(R.string.vehicle_data_98));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 99);
        item.setTitle(getString(R.string.vehicle_data_99));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 100);
        item.setTitle(getString(R.string.vehicle_data_100));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 101);
        item.setTitle(getString(R.string.vehicle_data_101));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 102);
        item.setTitle(getString(R.string.vehicle_data_102));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(7);

        item = addAndCreateNext(dataItems, item, 103);
        item.setTitle(getString(R.string.vehicle_data_103));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(7);

        // readFrequency is 8 for ids 104 to 111.
        item = addAndCreateNext(dataItems, item, 104);
        item.setTitle(getString(R.string.vehicle_data_104));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(8);

        item = addAndCreateNext(dataItems, item, 105);
        item.setTitle(getString(R.string.vehicle_data_105));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(8);

        item = addAndCreateNext(dataItems, item, 106);
        item.setTitle(getString(R.string.vehicle_data_106));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(8);

        item = addAndCreateNext(dataItems, item, 107);
        item.setTitle(getString(R.string.vehicle_data_107));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(8);

        item = addAndCreateNext(dataItems, item, 108);
        item.setTitle(getString(R.string.vehicle_data_108));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(8);

        item = addAndCreateNext(dataItems, item, 109);
        item.setTitle(getString(R.string.vehicle_data_109));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(8);

        item = addAndCreateNext(dataItems, item, 110);
        item.setTitle(getString(R.string.vehicle_data_110));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(8);

        item = addAndCreateNext(dataItems, item, 111);
        item.setTitle(getString(R.string.vehicle_data_111));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(8);

        // readFrequency is 9 for ids 112 to 137.
        item = addAndCreateNext(dataItems, item, 112);
        item.setTitle(getString(R.string.vehicle_data_112));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 113);
        item.setTitle(getString(R.string.vehicle_data_113));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 114);
        item.setTitle(getString(R.string.vehicle_data_114));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 115);
        item.setTitle(getString(R.string.vehicle_data_115));
        item.setHasUnit(true);
        item.setUnit("ms");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 116);
        item.setTitle(getString(R.string.vehicle_data_116));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 117);
        item.setTitle(getString(R.string.vehicle_data_117));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 118);
        item.setTitle(getString(R.string.vehicle_data_118));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 119);
        item.setTitle(getString(R.string.vehicle_data_119));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 120);
        item.setTitle(getString(R.string.vehicle_data_120));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 121);
        item.setTitle(getString(R.string.vehicle_data_121));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 122);
        item.setTitle(getString(R.string.vehicle_data_122));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 123);
        item.setTitle(getString(R.string.vehicle_data_123));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 124);
        item.setTitle(getString(R.string.vehicle_data_124));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 125);
        item.setTitle(getString(R.string.vehicle_data_125));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 126);
        item.setTitle(getString(R.string.vehicle_data_126));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 127);
        item.setTitle(getString(R.string.vehicle_data_127));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 128);
        item.setTitle(getString(R.string.vehicle_data_128));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 129);
        item.setTitle(getString(R.string.vehicle_data_129));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 130);
        item.setTitle(getString(R.string.vehicle_data_130));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 131);
        item.setTitle(getString(R.string.vehicle_data_131));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 132);
        item.setTitle(getString(R.string.vehicle_data_132));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 133);
        item.setTitle(getString(R.string.vehicle_data_133));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 134);
        item.setTitle(getString(R.string.vehicle_data_134));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 135);
        item.setTitle(getString(R.string.vehicle_data_135));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 136);
        item.setTitle(getString(R.string.vehicle_data_136));
        item.setHasUnit(false);
        item.setUnit("");
        // resultType 5 appears only on this entry in the whole table.
        item.setResultType(5);
        item.setReadFrequency(9);

        item = addAndCreateNext(dataItems, item, 137);
        item.setTitle(getString(R.string.vehicle_data_137));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(9);

        // Every entry from id 138 through 183 uses readFrequency 255.
        item = addAndCreateNext(dataItems, item, 138);
        item.setTitle(getString(R.string.vehicle_data_138));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 139);
        item.setTitle(getString(R.string.vehicle_data_139));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 140);
        item.setTitle(getString(R.string.vehicle_data_140));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 141);
        item.setTitle(getString(R.string.vehicle_data_141));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 142);
        item.setTitle(getString(R.string.vehicle_data_142));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 143);
        item.setTitle(getString(R.string.vehicle_data_143));
        item.setHasUnit(true);
        item.setUnit("km");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 144);
        item.setTitle(getString(R.string.vehicle_data_144));
        item.setHasUnit(true);
        item.setUnit("km");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 145);
        item.setTitle(getString(R.string.vehicle_data_145));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 146);
        item.setTitle(getString(R.string.vehicle_data_146));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 147);
        item.setTitle(getString(R.string.vehicle_data_147));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 148);
        item.setTitle(getString(R.string.vehicle_data_148));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 149);
        item.setTitle(getString(R.string.vehicle_data_149));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 150);
        item.setTitle(getString(R.string.vehicle_data_150));
        item.setHasUnit(true);
        item.setUnit("mm");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 151);
        item.setTitle(getString(R.string.vehicle_data_151));
        item.setHasUnit(true);
        item.setUnit("l/100km");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 152);
        item.setTitle(getString(R.string.vehicle_data_152));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 153);
        item.setTitle(getString(R.string.vehicle_data_153));
        item.setHasUnit(true);
        item.setUnit("L");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 154);
        item.setTitle(getString(R.string.vehicle_data_154));
        item.setHasUnit(true);
        item.setUnit("km/h");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 155);
        item.setTitle(getString(R.string.vehicle_data_155));
        item.setHasUnit(true);
        item.setUnit("g");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 156);
        item.setTitle(getString(R.string.vehicle_data_156));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 157);
        item.setTitle(getString(R.string.vehicle_data_157));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 158);
        item.setTitle(getString(R.string.vehicle_data_158));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 159);
        item.setTitle(getString(R.string.vehicle_data_159));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 160);
        item.setTitle(getString(R.string.vehicle_data_160));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 161);
        item.setTitle(getString(R.string.vehicle_data_161));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 162);
        item.setTitle(getString(R.string.vehicle_data_162));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 163);
        item.setTitle(getString(R.string.vehicle_data_163));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 164);
        item.setTitle(getString(R.string.vehicle_data_164));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 165);
        item.setTitle(getString(R.string.vehicle_data_165));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 166);
        item.setTitle(getString(R.string.vehicle_data_166));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 167);
        item.setTitle(getString(R.string.vehicle_data_167));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 168);
        item.setTitle(getString(R.string.vehicle_data_168));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 169);
        item.setTitle(getString(R.string.vehicle_data_169));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 170);
        item.setTitle(getString(R.string.vehicle_data_170));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 171);
        item.setTitle(getString(R.string.vehicle_data_171));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 172);
        item.setTitle(getString(R.string.vehicle_data_172));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 173);
        item.setTitle(getString(R.string.vehicle_data_173));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 174);
        item.setTitle(getString(R.string.vehicle_data_174));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 175);
        item.setTitle(getString(R.string.vehicle_data_175));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 176);
        item.setTitle(getString(R.string.vehicle_data_176));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 177);
        item.setTitle(getString(R.string.vehicle_data_177));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 178);
        item.setTitle(getString(R.string.vehicle_data_178));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 179);
        item.setTitle(getString(R.string.vehicle_data_179));
        item.setHasUnit(false);
        item.setUnit("");
        // resultType 6 appears only on this entry in the whole table.
        item.setResultType(6);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 180);
        item.setTitle(getString(R.string.vehicle_data_180));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 181);
        item.setTitle(getString(R.string.vehicle_data_181));
        item.setHasUnit(true);
        item.setUnit("mm");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 182);
        item.setTitle(getString(R.string.vehicle_data_182));
        item.setHasUnit(true);
        item.setUnit("kg");
        item.setResultType(0);
        item.setReadFrequency(255);

        item = addAndCreateNext(dataItems, item, 183);
        item.setTitle(getString(R.string.vehicle_data_183));
        item.setHasUnit(true);
        item.setUnit("kg");
        item.setResultType(0);
        item.setReadFrequency(255);

        // readFrequency drops back to 1 for the last six ids of the first run, 184 to 189.
        item = addAndCreateNext(dataItems, item, 184);
        item.setTitle(getString(R.string.vehicle_data_184));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 185);
        item.setTitle(getString(R.string.vehicle_data_185));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 186);
        item.setTitle(getString(R.string.vehicle_data_186));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 187);
        item.setTitle(getString(R.string.vehicle_data_187));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 188);
        item.setTitle(getString(R.string.vehicle_data_188));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 189);
        item.setTitle(getString(R.string.vehicle_data_189));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        // The id jumps from 189 to 257 = 1*256 + 1, so 190 to 256 are never used. All nine entries
        // in this run, 257 to 265, use unit "m" and readFrequency 1.
        item = addAndCreateNext(dataItems, item, 257);
        item.setTitle(getString(R.string.vehicle_data_257));
        item.setHasUnit(true);
        item.setUnit("m");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 258);
        item.setTitle(getString(R.string.vehicle_data_258));
        item.setHasUnit(true);
        item.setUnit("m");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 259);
        item.setTitle(getString(R.string.vehicle_data_259));
        item.setHasUnit(true);
        item.setUnit("m");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 260);
        item.setTitle(getString(R.string.vehicle_data_260));
        item.setHasUnit(true);
        item.setUnit("m");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 261);
        item.setTitle(getString(R.string.vehicle_data_261));
        item.setHasUnit(true);
        item.setUnit("m");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 262);
        item.setTitle(getString(R.string.vehicle_data_262));
        item.setHasUnit(true);
        item.setUnit("m");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 263);
        item.setTitle(getString(R.string.vehicle_data_263));
        item.setHasUnit(true);
        item.setUnit("m");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 264);
        item.setTitle(getString(R.string.vehicle_data_264));
        item.setHasUnit(true);
        item.setUnit("m");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 265);
        item.setTitle(getString(R.string.vehicle_data_265));
        item.setHasUnit(true);
        item.setUnit("m");
        item.setResultType(0);
        item.setReadFrequency(1);

        // Run starting at 513 = 2*256 + 1 and ending at 524, all with readFrequency 0. Within it,
        // only 517 has resultType 0.
        item = addAndCreateNext(dataItems, item, 513);
        item.setTitle(getString(R.string.vehicle_data_513));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 514);
        item.setTitle(getString(R.string.vehicle_data_514));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 515);
        item.setTitle(getString(R.string.vehicle_data_515));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 516);
        item.setTitle(getString(R.string.vehicle_data_516));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 517);
        item.setTitle(getString(R.string.vehicle_data_517));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 518);
        item.setTitle(getString(R.string.vehicle_data_518));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 519);
        item.setTitle(getString(R.string.vehicle_data_519));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 520);
        item.setTitle(getString(R.string.vehicle_data_520));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 521);
        item.setTitle(getString(R.string.vehicle_data_521));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 522);
        item.setTitle(getString(R.string.vehicle_data_522));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 523);
        item.setTitle(getString(R.string.vehicle_data_523));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 524);
        item.setTitle(getString(R.string.vehicle_data_524));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        // Run starting at 769 = 3*256 + 1, with two entries, both at readFrequency 10.
        item = addAndCreateNext(dataItems, item, 769);
        item.setTitle(getString(R.string.vehicle_data_769));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 770);
        item.setTitle(getString(R.string.vehicle_data_770));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(10);

        // Run starting at 1025 = 4*256 + 1 and ending at 1035, all with readFrequency 0. Distance
        // entries here use either "km" or "mi".
        item = addAndCreateNext(dataItems, item, 1025);
        item.setTitle(getString(R.string.vehicle_data_1025));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1026);
        item.setTitle(getString(R.string.vehicle_data_1026));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1027);
        item.setTitle(getString(R.string.vehicle_data_1027));
        item.setHasUnit(true);
        item.setUnit("km");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1028);
        item.setTitle(getString(R.string.vehicle_data_1028));
        item.setHasUnit(true);
        item.setUnit("mi");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1029);
        item.setTitle(getString(R.string.vehicle_data_1029));
        item.setHasUnit(true);
        item.setUnit("km");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1030);
        item.setTitle(getString(R.string.vehicle_data_1030));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1031);
        item.setTitle(getString(R.string.vehicle_data_1031));
        item.setHasUnit(true);
        item.setUnit("mm");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1032);
        item.setTitle(getString(R.string.vehicle_data_1032));
        item.setHasUnit(true);
        item.setUnit("mg");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1033);
        item.setTitle(getString(R.string.vehicle_data_1033));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1034);
        item.setTitle(getString(R.string.vehicle_data_1034));
        item.setHasUnit(true);
        item.setUnit("mi");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1035);
        item.setTitle(getString(R.string.vehicle_data_1035));
        item.setHasUnit(true);
        item.setUnit("km");
        item.setResultType(0);
        item.setReadFrequency(0);

        // Run starting at 1281 = 5*256 + 1 and ending at 1289. 1281 uses readFrequency 30, 1282 to
        // 1285 use 0, and 1286 to 1289 use 10. Units alternate between "km" and "mi" from 1282 on.
        item = addAndCreateNext(dataItems, item, 1281);
        item.setTitle(getString(R.string.vehicle_data_1281));
        item.setHasUnit(true);
        item.setUnit("s");
        item.setResultType(0);
        item.setReadFrequency(30);

        item = addAndCreateNext(dataItems, item, 1282);
        item.setTitle(getString(R.string.vehicle_data_1282));
        item.setHasUnit(true);
        item.setUnit("km");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1283);
        item.setTitle(getString(R.string.vehicle_data_1283));
        item.setHasUnit(true);
        item.setUnit("mi");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1284);
        item.setTitle(getString(R.string.vehicle_data_1284));
        item.setHasUnit(true);
        item.setUnit("km");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1285);
        item.setTitle(getString(R.string.vehicle_data_1285));
        item.setHasUnit(true);
        item.setUnit("mi");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 1286);
        item.setTitle(getString(R.string.vehicle_data_1286));
        item.setHasUnit(true);
        item.setUnit("km");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 1287);
        item.setTitle(getString(R.string.vehicle_data_1287));
        item.setHasUnit(true);
        item.setUnit("mi");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 1288);
        item.setTitle(getString(R.string.vehicle_data_1288));
        item.setHasUnit(true);
        item.setUnit("km");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 1289);
        item.setTitle(getString(R.string.vehicle_data_1289));
        item.setHasUnit(true);
        item.setUnit("mi");
        item.setResultType(0);
        item.setReadFrequency(10);

        // Run starting at 1537 = 6*256 + 1, with two entries at readFrequency 1.
        item = addAndCreateNext(dataItems, item, 1537);
        item.setTitle(getString(R.string.vehicle_data_1537));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 1538);
        item.setTitle(getString(R.string.vehicle_data_1538));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        // Run starting at 1793 = 7*256 + 1 and ending at 1822, thirty entries. readFrequency mixes
        // 1, 2, 5 and 10, so entries in this run cannot be assumed to share one rate.
        item = addAndCreateNext(dataItems, item, 1793);
        item.setTitle(getString(R.string.vehicle_data_1793));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1794);
        item.setTitle(getString(R.string.vehicle_data_1794));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1795);
        item.setTitle(getString(R.string.vehicle_data_1795));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1796);
        item.setTitle(getString(R.string.vehicle_data_1796));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1797);
        item.setTitle(getString(R.string.vehicle_data_1797));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1798);
        item.setTitle(getString(R.string.vehicle_data_1798));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1799);
        item.setTitle(getString(R.string.vehicle_data_1799));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1800);
        item.setTitle(getString(R.string.vehicle_data_1800));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1801);
        item.setTitle(getString(R.string.vehicle_data_1801));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1802);
        item.setTitle(getString(R.string.vehicle_data_1802));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1803);
        item.setTitle(getString(R.string.vehicle_data_1803));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1804);
        item.setTitle(getString(R.string.vehicle_data_1804));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1805);
        item.setTitle(getString(R.string.vehicle_data_1805));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1806);
        item.setTitle(getString(R.string.vehicle_data_1806));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1807);
        item.setTitle(getString(R.string.vehicle_data_1807));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1808);
        item.setTitle(getString(R.string.vehicle_data_1808));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1809);
        item.setTitle(getString(R.string.vehicle_data_1809));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 1810);
        item.setTitle(getString(R.string.vehicle_data_1810));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 1811);
        item.setTitle(getString(R.string.vehicle_data_1811));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 1812);
        item.setTitle(getString(R.string.vehicle_data_1812));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1813);
        item.setTitle(getString(R.string.vehicle_data_1813));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1814);
        item.setTitle(getString(R.string.vehicle_data_1814));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1815);
        item.setTitle(getString(R.string.vehicle_data_1815));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1816);
        item.setTitle(getString(R.string.vehicle_data_1816));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 1817);
        item.setTitle(getString(R.string.vehicle_data_1817));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1818);
        item.setTitle(getString(R.string.vehicle_data_1818));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 1819);
        item.setTitle(getString(R.string.vehicle_data_1819));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 1820);
        item.setTitle(getString(R.string.vehicle_data_1820));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 1821);
        item.setTitle(getString(R.string.vehicle_data_1821));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 1822);
        item.setTitle(getString(R.string.vehicle_data_1822));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        // Run starting at 2049 = 8*256 + 1, with three entries, all at readFrequency 0.
        item = addAndCreateNext(dataItems, item, 2049);
        item.setTitle(getString(R.string.vehicle_data_2049));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 2050);
        item.setTitle(getString(R.string.vehicle_data_2050));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 2051);
        item.setTitle(getString(R.string.vehicle_data_2051));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        // Run starting at 2305 = 9*256 + 1, with four entries, all at readFrequency 10.
        item = addAndCreateNext(dataItems, item, 2305);
        item.setTitle(getString(R.string.vehicle_data_2305));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 2306);
        item.setTitle(getString(R.string.vehicle_data_2306));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 2307);
        item.setTitle(getString(R.string.vehicle_data_2307));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 2308);
        item.setTitle(getString(R.string.vehicle_data_2308));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(10);

        // Run starting at 2561 = 10*256 + 1 and ending at 2586, twenty-six entries. readFrequency
        // ranges from 1 to 120 here, and the last entry is the one at 120.
        item = addAndCreateNext(dataItems, item, 2561);
        item.setTitle(getString(R.string.vehicle_data_2561));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(60);

        item = addAndCreateNext(dataItems, item, 2562);
        item.setTitle(getString(R.string.vehicle_data_2562));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(60);

        item = addAndCreateNext(dataItems, item, 2563);
        item.setTitle(getString(R.string.vehicle_data_2563));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(60);

        item = addAndCreateNext(dataItems, item, 2564);
        item.setTitle(getString(R.string.vehicle_data_2564));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(60);

        item = addAndCreateNext(dataItems, item, 2565);
        item.setTitle(getString(R.string.vehicle_data_2565));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(60);

        item = addAndCreateNext(dataItems, item, 2566);
        item.setTitle(getString(R.string.vehicle_data_2566));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(60);

        item = addAndCreateNext(dataItems, item, 2567);
        item.setTitle(getString(R.string.vehicle_data_2567));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 2568);
        item.setTitle(getString(R.string.vehicle_data_2568));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 2569);
        item.setTitle(getString(R.string.vehicle_data_2569));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 2570);
        item.setTitle(getString(R.string.vehicle_data_2570));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 2571);
        item.setTitle(getString(R.string.vehicle_data_2571));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(30);

        item = addAndCreateNext(dataItems, item, 2572);
        item.setTitle(getString(R.string.vehicle_data_2572));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(30);

        item = addAndCreateNext(dataItems, item, 2573);
        item.setTitle(getString(R.string.vehicle_data_2573));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(60);

        item = addAndCreateNext(dataItems, item, 2574);
        item.setTitle(getString(R.string.vehicle_data_2574));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(60);

        item = addAndCreateNext(dataItems, item, 2575);
        item.setTitle(getString(R.string.vehicle_data_2575));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(60);

        item = addAndCreateNext(dataItems, item, 2576);
        item.setTitle(getString(R.string.vehicle_data_2576));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 2577);
        item.setTitle(getString(R.string.vehicle_data_2577));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(60);

        item = addAndCreateNext(dataItems, item, 2578);
        item.setTitle(getString(R.string.vehicle_data_2578));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(60);

        item = addAndCreateNext(dataItems, item, 2579);
        item.setTitle(getString(R.string.vehicle_data_2579));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 2580);
        item.setTitle(getString(R.string.vehicle_data_2580));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 2581);
        item.setTitle(getString(R.string.vehicle_data_2581));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 2582);
        item.setTitle(getString(R.string.vehicle_data_2582));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 2583);
        item.setTitle(getString(R.string.vehicle_data_2583));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 2584);
        item.setTitle(getString(R.string.vehicle_data_2584));
        item.setHasUnit(true);
        item.setUnit("°");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 2585);
        item.setTitle(getString(R.string.vehicle_data_2585));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(60);

        item = addAndCreateNext(dataItems, item, 2586);
        item.setTitle(getString(R.string.vehicle_data_2586));
        item.setHasUnit(true);
        item.setUnit("km/h");
        item.setResultType(0);
        item.setReadFrequency(120);

        // Run starting at 2817 = 11*256 + 1, with three entries: two at readFrequency 5, then one
        // at 1.
        item = addAndCreateNext(dataItems, item, 2817);
        item.setTitle(getString(R.string.vehicle_data_2817));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 2818);
        item.setTitle(getString(R.string.vehicle_data_2818));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 2819);
        item.setTitle(getString(R.string.vehicle_data_2819));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        // Run starting at 3073 = 12*256 + 1 and ending at 3084. Most entries use readFrequency 5;
        // 3080 uses 2, 3083 uses 1 and 3084 uses 30.
        item = addAndCreateNext(dataItems, item, 3073);
        item.setTitle(getString(R.string.vehicle_data_3073));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 3074);
        item.setTitle(getString(R.string.vehicle_data_3074));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 3075);
        item.setTitle(getString(R.string.vehicle_data_3075));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 3076);
        item.setTitle(getString(R.string.vehicle_data_3076));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 3077);
        item.setTitle(getString(R.string.vehicle_data_3077));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 3078);
        item.setTitle(getString(R.string.vehicle_data_3078));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 3079);
        item.setTitle(getString(R.string.vehicle_data_3079));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 3080);
        item.setTitle(getString(R.string.vehicle_data_3080));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 3081);
        item.setTitle(getString(R.string.vehicle_data_3081));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 3082);
        item.setTitle(getString(R.string.vehicle_data_3082));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 3083);
        item.setTitle(getString(R.string.vehicle_data_3083));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 3084);
        item.setTitle(getString(R.string.vehicle_data_3084));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(30);

        // Run starting at 3329 = 13*256 + 1 and ending at 3337, all with resultType 1 and
        // readFrequency 2.
        item = addAndCreateNext(dataItems, item, 3329);
        item.setTitle(getString(R.string.vehicle_data_3329));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 3330);
        item.setTitle(getString(R.string.vehicle_data_3330));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 3331);
        item.setTitle(getString(R.string.vehicle_data_3331));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 3332);
        item.setTitle(getString(R.string.vehicle_data_3332));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 3333);
        item.setTitle(getString(R.string.vehicle_data_3333));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 3334);
        item.setTitle(getString(R.string.vehicle_data_3334));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 3335);
        item.setTitle(getString(R.string.vehicle_data_3335));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 3336);
        item.setTitle(getString(R.string.vehicle_data_3336));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 3337);
        item.setTitle(getString(R.string.vehicle_data_3337));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        // Run starting at 3585 = 14*256 + 1. Only its first entry uses readFrequency 120; 3586 to
        // 3590 use 0.
        item = addAndCreateNext(dataItems, item, 3585);
        item.setTitle(getString(R.string.vehicle_data_3585));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(120);

        item = addAndCreateNext(dataItems, item, 3586);
        item.setTitle(getString(R.string.vehicle_data_3586));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 3587);
        item.setTitle(getString(R.string.vehicle_data_3587));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 3588);
        item.setTitle(getString(R.string.vehicle_data_3588));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 3589);
        item.setTitle(getString(R.string.vehicle_data_3589));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 3590);
        item.setTitle(getString(R.string.vehicle_data_3590));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        // Run starting at 3841 = 15*256 + 1. Its first entry uses readFrequency 0, and 3842 to
        // 3844 use 5.
        item = addAndCreateNext(dataItems, item, 3841);
        item.setTitle(getString(R.string.vehicle_data_3841));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 3842);
        item.setTitle(getString(R.string.vehicle_data_3842));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 3843);
        item.setTitle(getString(R.string.vehicle_data_3843));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 3844);
        item.setTitle(getString(R.string.vehicle_data_3844));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        // Run starting at 4097 = 16*256 + 1 and ending at 4108. Only 4097 uses readFrequency 20;
        // the rest use 0.
        item = addAndCreateNext(dataItems, item, 4097);
        item.setTitle(getString(R.string.vehicle_data_4097));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(20);

        item = addAndCreateNext(dataItems, item, 4098);
        item.setTitle(getString(R.string.vehicle_data_4098));
        item.setHasUnit(true);
        item.setUnit("L");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4099);
        item.setTitle(getString(R.string.vehicle_data_4099));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4100);
        item.setTitle(getString(R.string.vehicle_data_4100));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4101);
        item.setTitle(getString(R.string.vehicle_data_4101));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4102);
        item.setTitle(getString(R.string.vehicle_data_4102));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4103);
        item.setTitle(getString(R.string.vehicle_data_4103));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4104);
        item.setTitle(getString(R.string.vehicle_data_4104));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4105);
        item.setTitle(getString(R.string.vehicle_data_4105));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4106);
        item.setTitle(getString(R.string.vehicle_data_4106));
        item.setHasUnit(true);
        item.setUnit("L");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4107);
        item.setTitle(getString(R.string.vehicle_data_4107));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4108);
        item.setTitle(getString(R.string.vehicle_data_4108));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        // Run starting at 4353 = 17*256 + 1 and ending at 4372, twenty entries, all with
        // resultType 1 and readFrequency 1.
        item = addAndCreateNext(dataItems, item, 4353);
        item.setTitle(getString(R.string.vehicle_data_4353));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4354);
        item.setTitle(getString(R.string.vehicle_data_4354));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4355);
        item.setTitle(getString(R.string.vehicle_data_4355));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4356);
        item.setTitle(getString(R.string.vehicle_data_4356));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4357);
        item.setTitle(getString(R.string.vehicle_data_4357));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4358);
        item.setTitle(getString(R.string.vehicle_data_4358));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4359);
        item.setTitle(getString(R.string.vehicle_data_4359));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4360);
        item.setTitle(getString(R.string.vehicle_data_4360));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4361);
        item.setTitle(getString(R.string.vehicle_data_4361));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4362);
        item.setTitle(getString(R.string.vehicle_data_4362));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4363);
        item.setTitle(getString(R.string.vehicle_data_4363));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4364);
        item.setTitle(getString(R.string.vehicle_data_4364));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4365);
        item.setTitle(getString(R.string.vehicle_data_4365));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4366);
        item.setTitle(getString(R.string.vehicle_data_4366));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4367);
        item.setTitle(getString(R.string.vehicle_data_4367));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4368);
        item.setTitle(getString(R.string.vehicle_data_4368));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4369);
        item.setTitle(getString(R.string.vehicle_data_4369));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4370);
        item.setTitle(getString(R.string.vehicle_data_4370));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4371);
        item.setTitle(getString(R.string.vehicle_data_4371));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 4372);
        item.setTitle(getString(R.string.vehicle_data_4372));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        // Run starting at 4609 = 18*256 + 1 and ending at 4641 = 4608 + 33, thirty-three entries.
        // readFrequency here takes the values 0, 2, 5, 10 and 30.
        item = addAndCreateNext(dataItems, item, 4609);
        item.setTitle(getString(R.string.vehicle_data_4609));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 4610);
        item.setTitle(getString(R.string.vehicle_data_4610));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4611);
        item.setTitle(getString(R.string.vehicle_data_4611));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4612);
        item.setTitle(getString(R.string.vehicle_data_4612));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4613);
        item.setTitle(getString(R.string.vehicle_data_4613));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4614);
        item.setTitle(getString(R.string.vehicle_data_4614));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4615);
        item.setTitle(getString(R.string.vehicle_data_4615));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4616);
        item.setTitle(getString(R.string.vehicle_data_4616));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4617);
        item.setTitle(getString(R.string.vehicle_data_4617));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4618);
        item.setTitle(getString(R.string.vehicle_data_4618));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 4619);
        item.setTitle(getString(R.string.vehicle_data_4619));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(30);

        item = addAndCreateNext(dataItems, item, 4620);
        item.setTitle(getString(R.string.vehicle_data_4620));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4621);
        item.setTitle(getString(R.string.vehicle_data_4621));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4622);
        item.setTitle(getString(R.string.vehicle_data_4622));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4623);
        item.setTitle(getString(R.string.vehicle_data_4623));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4624);
        item.setTitle(getString(R.string.vehicle_data_4624));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4625);
        item.setTitle(getString(R.string.vehicle_data_4625));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4626);
        item.setTitle(getString(R.string.vehicle_data_4626));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4627);
        item.setTitle(getString(R.string.vehicle_data_4627));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 4628);
        item.setTitle(getString(R.string.vehicle_data_4628));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(30);

        item = addAndCreateNext(dataItems, item, 4629);
        item.setTitle(getString(R.string.vehicle_data_4629));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4630);
        item.setTitle(getString(R.string.vehicle_data_4630));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4631);
        item.setTitle(getString(R.string.vehicle_data_4631));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4632);
        item.setTitle(getString(R.string.vehicle_data_4632));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 4633);
        item.setTitle(getString(R.string.vehicle_data_4633));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(30);

        item = addAndCreateNext(dataItems, item, 4634);
        item.setTitle(getString(R.string.vehicle_data_4634));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4635);
        item.setTitle(getString(R.string.vehicle_data_4635));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4636);
        item.setTitle(getString(R.string.vehicle_data_4636));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4637);
        item.setTitle(getString(R.string.vehicle_data_4637));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 4638);
        item.setTitle(getString(R.string.vehicle_data_4638));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(30);

        item = addAndCreateNext(dataItems, item, 4639);
        item.setTitle(getString(R.string.vehicle_data_4639));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4640);
        item.setTitle(getString(R.string.vehicle_data_4640));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 4641);
        item.setTitle(getString(R.string.vehicle_data_4641));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        // Run starting at 4865 = 19*256 + 1 and ending at 4881. Every entry has a unit, either "℃"
        // or "V", with readFrequency 5, 10 or 120.
        item = addAndCreateNext(dataItems, item, 4865);
        item.setTitle(getString(R.string.vehicle_data_4865));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4866);
        item.setTitle(getString(R.string.vehicle_data_4866));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4867);
        item.setTitle(getString(R.string.vehicle_data_4867));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(120);

        item = addAndCreateNext(dataItems, item, 4868);
        item.setTitle(getString(R.string.vehicle_data_4868));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4869);
        item.setTitle(getString(R.string.vehicle_data_4869));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4870);
        item.setTitle(getString(R.string.vehicle_data_4870));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4871);
        item.setTitle(getString(R.string.vehicle_data_4871));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(120);

        item = addAndCreateNext(dataItems, item, 4872);
        item.setTitle(getString(R.string.vehicle_data_4872));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(120);

        item = addAndCreateNext(dataItems, item, 4873);
        item.setTitle(getString(R.string.vehicle_data_4873));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(120);

        item = addAndCreateNext(dataItems, item, 4874);
        item.setTitle(getString(R.string.vehicle_data_4874));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(120);

        item = addAndCreateNext(dataItems, item, 4875);
        item.setTitle(getString(R.string.vehicle_data_4875));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 4876);
        item.setTitle(getString(R.string.vehicle_data_4876));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 4877);
        item.setTitle(getString(R.string.vehicle_data_4877));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4878);
        item.setTitle(getString(R.string.vehicle_data_4878));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4879);
        item.setTitle(getString(R.string.vehicle_data_4879));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(10);

        item = addAndCreateNext(dataItems, item, 4880);
        item.setTitle(getString(R.string.vehicle_data_4880));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(120);

        item = addAndCreateNext(dataItems, item, 4881);
        item.setTitle(getString(R.string.vehicle_data_4881));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(120);

        // Run starting at 5121 = 20*256 + 1 and ending at 5186 = 5120 + 66, the longest run. Every
        // entry uses readFrequency 1 except 5125 and 5126, which use 0, and 5162, which uses 30.
        item = addAndCreateNext(dataItems, item, 5121);
        item.setTitle(getString(R.string.vehicle_data_5121));
        item.setHasUnit(true);
        item.setUnit("km/h");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5122);
        item.setTitle(getString(R.string.vehicle_data_5122));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5123);
        item.setTitle(getString(R.string.vehicle_data_5123));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5124);
        item.setTitle(getString(R.string.vehicle_data_5124));
        item.setHasUnit(true);
        item.setUnit("°");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5125);
        item.setTitle(getString(R.string.vehicle_data_5125));
        item.setHasUnit(true);
        item.setUnit("A");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 5126);
        item.setTitle(getString(R.string.vehicle_data_5126));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 5127);
        item.setTitle(getString(R.string.vehicle_data_5127));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5128);
        item.setTitle(getString(R.string.vehicle_data_5128));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5129);
        item.setTitle(getString(R.string.vehicle_data_5129));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5130);
        item.setTitle(getString(R.string.vehicle_data_5130));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5131);
        item.setTitle(getString(R.string.vehicle_data_5131));
        item.setHasUnit(true);
        item.setUnit("Nm");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5132);
        item.setTitle(getString(R.string.vehicle_data_5132));
        item.setHasUnit(true);
        item.setUnit("RPM");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5133);
        item.setTitle(getString(R.string.vehicle_data_5133));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5134);
        item.setTitle(getString(R.string.vehicle_data_5134));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5135);
        item.setTitle(getString(R.string.vehicle_data_5135));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5136);
        item.setTitle(getString(R.string.vehicle_data_5136));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5137);
        item.setTitle(getString(R.string.vehicle_data_5137));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5138);
        item.setTitle(getString(R.string.vehicle_data_5138));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5139);
        item.setTitle(getString(R.string.vehicle_data_5139));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5140);
        item.setTitle(getString(R.string.vehicle_data_5140));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5141);
        item.setTitle(getString(R.string.vehicle_data_5141));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5142);
        item.setTitle(getString(R.string.vehicle_data_5142));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5143);
        item.setTitle(getString(R.string.vehicle_data_5143));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5144);
        item.setTitle(getString(R.string.vehicle_data_5144));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5145);
        item.setTitle(getString(R.string.vehicle_data_5145));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5146);
        item.setTitle(getString(R.string.vehicle_data_5146));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5147);
        item.setTitle(getString(R.string.vehicle_data_5147));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5148);
        item.setTitle(getString(R.string.vehicle_data_5148));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5149);
        item.setTitle(getString(R.string.vehicle_data_5149));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5150);
        item.setTitle(getString(R.string.vehicle_data_5150));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5151);
        item.setTitle(getString(R.string.vehicle_data_5151));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5152);
        item.setTitle(getString(R.string.vehicle_data_5152));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5153);
        item.setTitle(getString(R.string.vehicle_data_5153));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5154);
        item.setTitle(getString(R.string.vehicle_data_5154));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5155);
        item.setTitle(getString(R.string.vehicle_data_5155));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5156);
        item.setTitle(getString(R.string.vehicle_data_5156));
        item.setHasUnit(true);
        item.setUnit("℃");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5157);
        item.setTitle(getString(R.string.vehicle_data_5157));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5158);
        item.setTitle(getString(R.string.vehicle_data_5158));
        item.setHasUnit(true);
        item.setUnit("g/h");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5159);
        item.setTitle(getString(R.string.vehicle_data_5159));
        item.setHasUnit(true);
        item.setUnit("g/s");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5160);
        item.setTitle(getString(R.string.vehicle_data_5160));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5161);
        item.setTitle(getString(R.string.vehicle_data_5161));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5162);
        item.setTitle(getString(R.string.vehicle_data_5162));
        item.setHasUnit(true);
        item.setUnit("RPM");
        item.setResultType(0);
        item.setReadFrequency(30);

        item = addAndCreateNext(dataItems, item, 5163);
        item.setTitle(getString(R.string.vehicle_data_5163));
        item.setHasUnit(true);
        item.setUnit("s");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5164);
        item.setTitle(getString(R.string.vehicle_data_5164));
        item.setHasUnit(true);
        item.setUnit("l/100km");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5165);
        item.setTitle(getString(R.string.vehicle_data_5165));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5166);
        item.setTitle(getString(R.string.vehicle_data_5166));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5167);
        item.setTitle(getString(R.string.vehicle_data_5167));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5168);
        item.setTitle(getString(R.string.vehicle_data_5168));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5169);
        item.setTitle(getString(R.string.vehicle_data_5169));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5170);
        item.setTitle(getString(R.string.vehicle_data_5170));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5171);
        item.setTitle(getString(R.string.vehicle_data_5171));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5172);
        item.setTitle(getString(R.string.vehicle_data_5172));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5173);
        item.setTitle(getString(R.string.vehicle_data_5173));
        item.setHasUnit(true);
        item.setUnit("l/100km");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5174);
        item.setTitle(getString(R.string.vehicle_data_5174));
        item.setHasUnit(true);
        item.setUnit("kPa");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5175);
        item.setTitle(getString(R.string.vehicle_data_5175));
        item.setHasUnit(true);
        item.setUnit("V");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5176);
        item.setTitle(getString(R.string.vehicle_data_5176));
        item.setHasUnit(true);
        item.setUnit("km/h");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5177);
        item.setTitle(getString(R.string.vehicle_data_5177));
        item.setHasUnit(true);
        item.setUnit("km/h");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5178);
        item.setTitle(getString(R.string.vehicle_data_5178));
        item.setHasUnit(true);
        item.setUnit("RPM");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5179);
        item.setTitle(getString(R.string.vehicle_data_5179));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5180);
        item.setTitle(getString(R.string.vehicle_data_5180));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5181);
        item.setTitle(getString(R.string.vehicle_data_5181));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5182);
        item.setTitle(getString(R.string.vehicle_data_5182));
        item.setHasUnit(true);
        item.setUnit("G");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5183);
        item.setTitle(getString(R.string.vehicle_data_5183));
        item.setHasUnit(true);
        item.setUnit("km/h");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5184);
        item.setTitle(getString(R.string.vehicle_data_5184));
        item.setHasUnit(true);
        item.setUnit("RPM");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5185);
        item.setTitle(getString(R.string.vehicle_data_5185));
        item.setHasUnit(true);
        item.setUnit("km/h");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5186);
        item.setTitle(getString(R.string.vehicle_data_5186));
        item.setHasUnit(true);
        item.setUnit("RPM");
        item.setResultType(0);
        item.setReadFrequency(1);

        // Run starting at 5377 = 21*256 + 1 and ending at 5382. 5377, 5378 and 5382 use
        // readFrequency 2; 5379 to 5381 use 0.
        item = addAndCreateNext(dataItems, item, 5377);
        item.setTitle(getString(R.string.vehicle_data_5377));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 5378);
        item.setTitle(getString(R.string.vehicle_data_5378));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        item = addAndCreateNext(dataItems, item, 5379);
        item.setTitle(getString(R.string.vehicle_data_5379));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 5380);
        item.setTitle(getString(R.string.vehicle_data_5380));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 5381);
        item.setTitle(getString(R.string.vehicle_data_5381));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 5382);
        item.setTitle(getString(R.string.vehicle_data_5382));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(2);

        // Run starting at 5633 = 22*256 + 1 and ending at 5642. All units are "mg" except 5641,
        // which uses "L". The last two entries use readFrequency 0.
        item = addAndCreateNext(dataItems, item, 5633);
        item.setTitle(getString(R.string.vehicle_data_5633));
        item.setHasUnit(true);
        item.setUnit("mg");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5634);
        item.setTitle(getString(R.string.vehicle_data_5634));
        item.setHasUnit(true);
        item.setUnit("mg");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5635);
        item.setTitle(getString(R.string.vehicle_data_5635));
        item.setHasUnit(true);
        item.setUnit("mg");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5636);
        item.setTitle(getString(R.string.vehicle_data_5636));
        item.setHasUnit(true);
        item.setUnit("mg");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5637);
        item.setTitle(getString(R.string.vehicle_data_5637));
        item.setHasUnit(true);
        item.setUnit("mg");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5638);
        item.setTitle(getString(R.string.vehicle_data_5638));
        item.setHasUnit(true);
        item.setUnit("mg");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5639);
        item.setTitle(getString(R.string.vehicle_data_5639));
        item.setHasUnit(true);
        item.setUnit("mg");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5640);
        item.setTitle(getString(R.string.vehicle_data_5640));
        item.setHasUnit(true);
        item.setUnit("mg");
        item.setResultType(0);
        item.setReadFrequency(1);

        item = addAndCreateNext(dataItems, item, 5641);
        item.setTitle(getString(R.string.vehicle_data_5641));
        item.setHasUnit(true);
        item.setUnit("L");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 5642);
        item.setTitle(getString(R.string.vehicle_data_5642));
        item.setHasUnit(true);
        item.setUnit("mg");
        item.setResultType(0);
        item.setReadFrequency(0);

        // Run starting at 5889 = 23*256 + 1 and ending at 5894, all with readFrequency 5.
        item = addAndCreateNext(dataItems, item, 5889);
        item.setTitle(getString(R.string.vehicle_data_5889));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 5890);
        item.setTitle(getString(R.string.vehicle_data_5890));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 5891);
        item.setTitle(getString(R.string.vehicle_data_5891));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 5892);
        item.setTitle(getString(R.string.vehicle_data_5892));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(0);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 5893);
        item.setTitle(getString(R.string.vehicle_data_5893));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        item = addAndCreateNext(dataItems, item, 5894);
        item.setTitle(getString(R.string.vehicle_data_5894));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(5);

        // Run starting at 6145 = 24*256 + 1 and ending at 6151. All use readFrequency 0 except the
        // last entry, which uses 10.
        item = addAndCreateNext(dataItems, item, 6145);
        item.setTitle(getString(R.string.vehicle_data_6145));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 6146);
        item.setTitle(getString(R.string.vehicle_data_6146));
        item.setHasUnit(true);
        item.setUnit("kg");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 6147);
        item.setTitle(getString(R.string.vehicle_data_6147));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 6148);
        item.setTitle(getString(R.string.vehicle_data_6148));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 6149);
        item.setTitle(getString(R.string.vehicle_data_6149));
        item.setHasUnit(true);
        item.setUnit("%");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 6150);
        item.setTitle(getString(R.string.vehicle_data_6150));
        item.setHasUnit(true);
        item.setUnit("kg");
        item.setResultType(0);
        item.setReadFrequency(0);

        item = addAndCreateNext(dataItems, item, 6151);
        item.setTitle(getString(R.string.vehicle_data_6151));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(10);

        // Last run, starting at 6401 = 25*256 + 1 and ending at 6403, all with readFrequency 30.
        item = addAndCreateNext(dataItems, item, 6401);
        item.setTitle(getString(R.string.vehicle_data_6401));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(30);

        item = addAndCreateNext(dataItems, item, 6402);
        item.setTitle(getString(R.string.vehicle_data_6402));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(30);

        item = addAndCreateNext(dataItems, item, 6403);
        item.setTitle(getString(R.string.vehicle_data_6403));
        item.setHasUnit(false);
        item.setUnit("");
        item.setResultType(1);
        item.setReadFrequency(30);
        // The helper stores only the entry it is given, so the final entry, 6403, needs this
        // explicit add. Without it, that id would be missing from the table. A new last entry goes
        // in through another addAndCreateNext call placed before this line.
        dataItems.add(item);
    }

    /*
     * Shows vehicle details for the current diagnose report, lists the data stream beans passed in
     * "InputData", and speaks and shows a warning for each warning id that is new since the last
     * merge.
     */




    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        headerView = inflater.inflate(R.layout.fragment_vehicles_datastream, container, false);
        return headerView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle1 = getArguments();//该类用来装载要传递的参数
        if (bundle1 != null) {
            datastreamBeans = (ArrayList<BasicJLDatastreamBean>) bundle1.getSerializable("InputData");
            dataType = bundle1.getString("DataType");

            ArrayList<Integer> ids = collectWarningIds(datastreamBeans);
            // mergedIds holds only the newly added ids. When there are no arguments it stays the
            // empty list it starts as, so nothing is spoken.
            mergedIds = mergeWarningIds(cachedWarningIds, ids);
        }
        CommandSender.register(this);
        // 初始化数据流
        dataItems.clear();
        buildVehicleDataItems();
        setTitle(R.string.vehicle_data);
        resetRightEnable(PRINT_BUTTON, false);

        titleText = headerView.findViewById(R.id.tv_vehicle_vin_content);
        makeText = (TextView) headerView.findViewById(R.id.tv_vehicle_make_content);
        unitText = (TextView) headerView.findViewById(R.id.tv_vehicle_year_content);
        minText = (TextView) headerView.findViewById(R.id.tv_vehicle_sn_content);

        carNameZhText = (TextView) headerView.findViewById(R.id.tv_car_name_zh);
        carNameEnText = headerView.findViewById(R.id.tv_car_name_en);
        noteText = (TextView) headerView.findViewById(R.id.tv_show_question_text);
        iconView = headerView.findViewById(R.id.iv_play_question_sound);
        listView = headerView.findViewById(R.id.lv_vehicle_data);

        CarInfo mCurrentReport = DiagnoseController.getInstance().getCurrentReport();
        carIconManager = DatabaseManager.getInstance(mContext);
        titleText.setText(mCurrentReport.getVin());
        makeText.setText(mCurrentReport.getCar_series());
        unitText.setText(mCurrentReport.getYear());
        minText.setText(mCurrentReport.getSerialNo());
        // 按软件包ID查询车型图标
        String packageId = mCurrentReport.getPackageId();
        CarIcon mCarIcon = null;
        if (!TextUtils.isEmpty(packageId)) {
            QueryBuilder<CarIcon> builder = carIconManager.getSession().carIconDao.queryBuilder();
            builder.where(CarIconDao.Properties.SoftPackageId.eq(packageId));
            List<CarIcon> list = builder.list();
            // If several icons share the package id, the first row returned is used.
            if (list != null && list.size() > 0) {
                mCarIcon = list.get(0);
            }
        }
        boolean zhTime = AppUtils.isChinese();
        if (mCarIcon == null) {
            carNameEnText.setVisibility(View.GONE);
            carNameZhText.setVisibility(View.GONE);
        } else if (zhTime && !StringUtils.isEmpty(mCarIcon.zhShowName)) {
            carNameZhText.setText(mCarIcon.zhShowName);
            carNameEnText.setVisibility(View.GONE);
            carNameZhText.setVisibility(View.VISIBLE);
        } else {
            carNameEnText.setVisibility(View.VISIBLE);
            carNameZhText.setVisibility(View.GONE);
            // The name is upper-cased with the default locale before its length is measured, so
            // the size thresholds apply to the upper-cased text.
            String showName = mCarIcon.localizeName().toUpperCase(Locale.getDefault());
            if (!showName.contains("(")) {
                if (!showName.contains("-") && !showName.contains("_")) {
                    // Without "(", a name longer than 14 characters gets 16, 12 to 14 gets 17, 10
                    // to 11 gets 19, and anything shorter gets 22. Names with "-" or "_" never
                    // drop below 17.
                    if (showName.length() > 14) carNameEnText.setTextSize(16);
                    else if (showName.length() > 11) carNameEnText.setTextSize(17);
                    else if (showName.length() > 9) carNameEnText.setTextSize(19);
                    else carNameEnText.setTextSize(22);
                } else if (showName.length() > 11) carNameEnText.setTextSize(17);
                else if (showName.length() > 9) carNameEnText.setTextSize(19);
                else carNameEnText.setTextSize(22);
            } else {
                // The split is made just before the first "(", and the right part keeps the
                // parenthesis. For example, "AUDI A4 (B8)" gives "AUDI A4 " (8 characters) and
                // "(B8)" (4 characters), so the size is 20.
                String strLeft = showName.substring(0, showName.indexOf("("));
                String strRight = showName.substring(showName.indexOf("("));
                String strName = strLeft + "\r\n" + strRight;
                carNameEnText.setText(strName);

                // The longer of the two lines decides the size.
                if (strLeft.length() > 11 || strRight.length() > 11) carNameEnText.setTextSize(17);
                else if (strLeft.length() > 9 || strRight.length() > 9) carNameEnText.setTextSize(19);
                else carNameEnText.setTextSize(20);
            }
            if (!showName.contains("(")) carNameEnText.setText(mCarIcon.localizeName());
        }

        // 初始化Adapter
        adapter = new VehicleDataAdapter(datastreamBeans, dataItems, mContext);
        listView.setAdapter(adapter);
        // This runs only after the header views are found, because speakWarnings writes to
        // iconView and noteText.
        speakWarnings();//语音提示
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, not only when the fragment is first shown.
        CommandSender.send("82", new byte[]{0x00, 0x00, 0x01, 0x01});
    }

    //语音警告
    public final void speakWarnings() {
        if (!mergedIds.isEmpty()) {
            for (int i = 0; i < mergedIds.size(); i++) {
                VoiceManager mManager = VoiceManager.getInstance(mContext);
                // An unknown id gives "", which is neither spoken nor shown.
                String speech = getWarningText(mergedIds.get(i), 1);
                if (mManager.context != null && !StringUtils.isEmpty(speech)) {
                    TtsParameter parameter = new TtsParameter("tts_play", speech, 7, -1);
                    if (DebugLogger.getInstance(mContext).enabled) {
                        DebugLogger.getInstance(mContext).log("VoiceManager",
                                "startTTS()[\u52a8\u4f5c\u6307\u4ee4:" + parameter.getAction()
                                        + ",\u6765\u6e90:" + mManager.context.getPackageName() + "]");
                    }
                    Logger2.debug("msp", "ttsobj: " + parameter.toString());
                    Message message = Message.obtain(null, 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TTSParameter", parameter);
                    message.setData(bundle);
                    mManager.sendMessage(message);
                }

                // Each pass overwrites the note, so the note ends up showing the display text of
                // the last merged id.
                if (iconView != null && noteText != null) {
                    iconView.setVisibility(View.VISIBLE);
                    noteText.setVisibility(View.VISIBLE);
                    noteText.setText(getWarningText(mergedIds.get(i), 2));
                }
            }
        }
    }

    /**
     * Returns only the ids in newIds that were not already in cacheIds. It also updates cacheIds
     * in place so that it holds exactly the ids of newIds: kept ids stay in their old order and
     * new ones are appended. For example, cache [0, 2] with new [2, 5] returns [5] and leaves the
     * cache as [2, 5].
     */
    public final ArrayList<Integer> mergeWarningIds(ArrayList<Integer> cacheIds, ArrayList<Integer> newIds) {
        ArrayList<Integer> addIds = new ArrayList<Integer>();
        // An empty newIds clears the cache and returns an empty list.
        if (newIds.size() == 0) {
            if (cacheIds != null && cacheIds.size() != 0) cacheIds.clear();
        } else {
            if (cacheIds.size() == 0) {
                for (int i = 0; i < newIds.size(); i++) {
                    cacheIds.add(newIds.get(i));
                    addIds.add(newIds.get(i));
                }
            } else {
                ArrayList<Integer> deleteIds = new ArrayList<Integer>();
                for (int i = 0; i < cacheIds.size(); i++) {
                    if (!newIds.contains(cacheIds.get(i))) deleteIds.add(cacheIds.get(i));
                }

                // Removal is deferred until after this loop. Because of that, contains() still
                // sees the old entries, and an id repeated in newIds is added only once here.
                for (int i = 0; i < newIds.size(); i++) {
                    if (!cacheIds.contains(newIds.get(i))) {
                        cacheIds.add(newIds.get(i));
                        addIds.add(newIds.get(i));
                    }
                }

                // The elements are Integer objects, so remove(Object) takes out the matching
                // value, not the element at that index.
                for (int i = 0; i < deleteIds.size(); i++) cacheIds.remove(deleteIds.get(i));
            }
        }
        return addIds;
    }

    //获取提示类型：将告警数据流ID映射为提示文本编号
    public final ArrayList<Integer> collectWarningIds(ArrayList<BasicJLDatastreamBean> datastreamBeans) {
        // Only beans flagged by isVolWarning are mapped. Stream IDs with no case are skipped.
        // Groups 2, 3, 5, 6 and 11 are added at most once each. Ids 0, 1, 4, 7 and 9 appear twice
        // if both of their stream IDs warn. Ids 8 and 10 are never produced here, though
        // getWarningText has texts for them.
        ArrayList<Integer> ids = new ArrayList<Integer>();

        for (BasicJLDatastreamBean bean : datastreamBeans) {
            if (bean.isVolWarning()) {
                int id;
                switch (bean.getDsID()) {
                    case 6:
                    case 2570:
                        id = 0;
                        break;
                    case 17:
                    case 2583:
                        id = 1;
                        break;
                    case 25:
                    case 26:
                    case 27:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 1812:
                    case 1813:
                    case 1814:
                    case 1815:
                    case 1818:
                    case 1819:
                    case 1820:
                    case 1821:
                    case 1822:
                        id = 2;
                        // continue moves on to the next bean, skipping ids.add below.
                        if (ids.contains(2)) continue;
                        break;
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 1801:
                    case 1803:
                    case 1805:
                    case 1807:
                        id = 3;
                        if (ids.contains(3)) continue;
                        break;
                    case 44:
                    case 1800:
                        id = 4;
                        break;
                    case 77:
                    case 78:
                    case 94:
                    case 3082:
                    case 4105:
                        id = 5;
                        if (ids.contains(5)) continue;
                        break;
                    case 95:
                    case 96:
                    case 97:
                    case 98:
                    case 2305:
                    case 2306:
                    case 2307:
                    case 2308:
                        id = 6;
                        if (ids.contains(6)) continue;
                        break;
                    case 131:
                    case 2051:
                        id = 7;
                        break;
                    case 132:
                    case 2050:
                    case 4354:
                        id = 9;
                        break;
                    case 184:
                    case 185:
                    case 186:
                    case 187:
                    case 188:
                    case 189:
                    case 3074:
                    case 3329:
                    case 3330:
                    case 3331:
                    case 3332:
                    case 3333:
                    case 3334:
                    case 3335:
                    case 3336:
                    case 3337:
                        id = 11;
                        if (ids.contains(11)) continue;
                        break;
                    default:
                        continue;
                }
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * 根据Warning ID获取要说出的文本
     *
     * @param id   根据Warning ID
     * @param type 1 为语音文本，其他为显示文本
     * @return 文本
     */
    public final String getWarningText(int id, int type) {
        // type 1 selects the speech string, and any other value selects the display string. Ids
        // outside 0 to 11 return "".
        String text = "";
        switch (id) {
            case 0:
                text = getString(type == 1 ? R.string.vehicle_warning_speech_0 : R.string.vehicle_warning_text_0);
                break;
            case 1:
                text = getString(type == 1 ? R.string.vehicle_warning_speech_1 : R.string.vehicle_warning_text_1);
                break;
            case 2:
                text = getString(type == 1 ? R.string.vehicle_warning_speech_2 : R.string.vehicle_warning_text_2);
                break;
            case 3:
                text = getString(type == 1 ? R.string.vehicle_warning_speech_3 : R.string.vehicle_warning_text_3);
                break;
            case 4:
                text = getString(type == 1 ? R.string.vehicle_warning_speech_4 : R.string.vehicle_warning_text_4);
                break;
            case 5:
                text = getString(type == 1 ? R.string.vehicle_warning_speech_5 : R.string.vehicle_warning_text_5);
                break;
            case 6:
                text = getString(type == 1 ? R.string.vehicle_warning_speech_6 : R.string.vehicle_warning_text_6);
                break;
            case 7:
                text = getString(type == 1 ? R.string.vehicle_warning_speech_7 : R.string.vehicle_warning_text_7);
                break;
            case 8:
                text = getString(type == 1 ? R.string.vehicle_warning_speech_8 : R.string.vehicle_warning_text_8);
                break;
            case 9:
                text = getString(type == 1 ? R.string.vehicle_warning_speech_9 : R.string.vehicle_warning_text_9);
                break;
            case 10:
                text = getString(type == 1 ? R.string.vehicle_warning_speech_10 : R.string.vehicle_warning_text_10);
                break;
            case 11:
                text = getString(type == 1 ? R.string.vehicle_warning_speech_11 : R.string.vehicle_warning_text_11);
                break;
        }
        return text;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        keyDown = true;
        return super.onKeyDown(keyCode, event);
    }
}
