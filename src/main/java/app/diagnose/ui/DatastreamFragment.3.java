package app.diagnose.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicJLDatastreamBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.utils.db.CarIconDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.diagnose4.DiagnoseController;
import app.report8.VehicleDataAdapter;
import app.util5.AppUtils;
import app.util5.StringUtils;
import log.DebugLog;
import logging.Logger2;
import media.audio.VoiceManager;
import tts.TtsParameter;
import util.runtime.CarInfo;
import vehicle.diagnosis.DataStreamItem;

/**
 * Shows vehicle details for the current diagnose report, lists the data stream beans passed in
 * "InputData", and speaks and shows a warning for each warning id that is new since the last
 * merge.
 */
public class DatastreamFragment extends BaseFragment2 {
    public ListView listView;
    public ImageView iconView;
    public View headerView;
    public TextView noteText;
    // 数据流Bean
    public ArrayList<BasicJLDatastreamBean> datastreamBeans;
    // 数据流
    public final LinkedList<DataStreamItem> dataItems = new LinkedList<>();
    // Adapter
    public VehicleDataAdapter adapter;

    public TextView titleText;
    public TextView makeText;
    public TextView unitText;
    public TextView minText;
    public TextView carNameZhText;
    public TextView carNameEnText;
    public DatabaseHelper carIconManager;//图标database

    public String dataType;
    /**
     * Starts empty, so on a new fragment every collected warning id counts as new and gets spoken.
     */
    public ArrayList<Integer> cachedWarningIds = new ArrayList<>();
    public ArrayList<Integer> mergedIds = new ArrayList<>();
    public boolean keyDown = false;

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
        buildVehicleDataItems();
        setTitle(R.string.vehicle_data);
        resetRightEnable(PRINT_BUTTON, false);

        titleText = (TextView) headerView.findViewById(R.id.tv_vehicle_vin_content);
        makeText = (TextView) headerView.findViewById(R.id.tv_vehicle_make_content);
        unitText = (TextView) headerView.findViewById(R.id.tv_vehicle_year_content);
        minText = (TextView) headerView.findViewById(R.id.tv_vehicle_sn_content);

        carNameZhText = (TextView) headerView.findViewById(R.id.tv_car_name_zh);
        carNameEnText = (TextView) headerView.findViewById(R.id.tv_car_name_en);
        noteText = (TextView) headerView.findViewById(R.id.tv_show_question_text);
        iconView = (ImageView) headerView.findViewById(R.id.iv_play_question_sound);
        listView = (ListView) headerView.findViewById(R.id.lv_vehicle_data);

        CarInfo mCurrentReport = DiagnoseController.getInstance().getCurrentReport();
        carIconManager = DatabaseHelper.getInstance(mContext);
        titleText.setText(mCurrentReport.getVin());
        makeText.setText(mCurrentReport.getCar_series());
        unitText.setText(mCurrentReport.getYear());
        minText.setText(mCurrentReport.getSerialNo());
        // 按软件包ID查询车型图标
        String packageId = mCurrentReport.getPackageId();
        CarIcon mCarIcon = null;
        if (!TextUtils.isEmpty(packageId)) {
            QueryBuilder<CarIcon> builder = carIconManager.carIconDao.queryBuilder();
            builder.where(CarIconDao.Properties.SoftPackageId.eq(packageId));
            List<CarIcon> list = builder.list();
            // If several icons share the package id, the first row returned is used.
            if (list != null && list.size() > 0) {
                mCarIcon = list.get(0);
            }
        }
        boolean zhTime = AppUtils.isChinese();
        if (zhTime && !StringUtils.isEmpty(mCarIcon.zhShowName)) {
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
            carNameEnText.setText(mCarIcon.localizeName());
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
                    if (DebugLog.enabled) {
                        DebugLog.print("VoiceManager",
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
