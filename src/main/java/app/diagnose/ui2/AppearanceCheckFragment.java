/*
 * Shows the fourteen appearance inspection questions as a list of two-choice radio rows, records
 * each answer into one shared VehicleInspectionStatus, and sends that record when Next is tapped.
 * onActivityCreated builds the question titles and the adapter. Each row's listener calls
 * setCheckItem, which writes "0" or "1" into the field that matches the row position. The Next
 * handler adds the plate, serial number, type and message, serializes the record with Gson, hands
 * the JSON to DiscoveryClient and then moves on to ManualInspectionFragment. The order of titles
 * in checkList must stay in step with the case numbers in setCheckItem.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import abbi.io.abbisdk.d0_2;
import logging.Logger2;
import app.net.DiscoveryClient;
import prefs.PreferenceHelper;
import vehicle.diagnosis.VehicleInspectionStatus;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.NoScrollerListView;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 外观检查
 * </pre>
 */
public class AppearanceCheckFragment extends BaseFragment {
    public Button nextButton;
    /**
     * Created in onActivityCreated and filled in by setCheckItem as answers change; the Next
     * handler serializes this same object, so the answers recorded before the tap are included.
     */
    public VehicleInspectionStatus checkResult;
    public NoScrollerListView listView;
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appearance_check, null);
        listView = view.findViewById(R.id.listview);
        nextButton = view.findViewById(R.id.btn_next);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.appearance_check);
        // Each title's index becomes its row position, and setCheckItem uses that position to pick
        // the field, so index 0 is mechanicsStatus and index 13 is isInterrupted.
        List<String> checkList = new ArrayList<>();
        checkList.add(getString(R.string.mechanicsStatus));
        checkList.add(getString(R.string.epcdStatus));
        checkList.add(getString(R.string.burnOilOrSmokeStatus));
        checkList.add(getString(R.string.cvsStatus));
        checkList.add(getString(R.string.fscsStatus));
        checkList.add(getString(R.string.vehiclesInstrumentStatus));
        checkList.add(getString(R.string.mechanicalFaults));
        checkList.add(getString(R.string.VIAndESstatus));
        checkList.add(getString(R.string.liquidLeakageStatus));
        checkList.add(getString(R.string.hasOBDSystem));
        checkList.add(getString(R.string.tirePressureStatus));
        checkList.add(getString(R.string.tireStatus));
        checkList.add(getString(R.string.accessoryStatus));
        checkList.add(getString(R.string.isInterrupted));
        CheckItemAdapter adapter = new CheckItemAdapter(mContext, checkList);
        listView.setAdapter(adapter);
        checkResult = new VehicleInspectionStatus();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                // Plate and serial number are read from preferences when Next is tapped, not when
                // the fragment opens, so changes to those keys made in between are picked up.
                checkResult.setLicensePlate(PreferenceHelper.getInstance(mContext).getString("vehicle_license_plate"));
                checkResult.setType(14);
                checkResult.setMessage("uploadAppearanceResult");
                checkResult.setSerial_num(PreferenceHelper.getInstance(mContext).getString("serialNo"));
                // All header fields are set before serialization so the JSON carries them, and the
                // fragment is replaced only after send has been called.
                String appearanceCheckJson = new Gson().toJson(checkResult);
                Logger2.log("devlog", d0_2.concat("appearanceCheckJson=", appearanceCheckJson));
                DiscoveryClient.getInstance().send(appearanceCheckJson);
                replaceFragment(ManualInspectionFragment.class.getName());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Adapter for the question titles; it keeps each row's chosen radio button by position so
     * answers survive view recycling, and forwards each change to setCheckItem.
     */
    public final class CheckItemAdapter extends BaseAdapter {
        public final Context context;
        public List<String> items;
        /**
         * Maps a row position to its checked RadioButton id; a position without an entry is shown
         * with rb1 selected.
         */
        private final SparseIntArray checkedIds = new SparseIntArray();

        public CheckItemAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position doubles as the item id of each question.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView;
            final ItemViewHolder holder;
            // A new row is inflated only when no recycled view is offered; its holder is stored as
            // the view tag so later binds reuse the looked-up views.
            if (null == item) {
                holder = new ItemViewHolder();
                item = LayoutInflater.from(context).inflate(R.layout.appearance_listitem, null);
                holder.titleView = item.findViewById(R.id.check_title);
                holder.radioGroup = item.findViewById(R.id.radiogroup);
                RadioButton rb1 = item.findViewById(R.id.rb1);
                RadioButton rb2 = item.findViewById(R.id.rb2);
                item.setTag(holder);
            } else {
                holder = (ItemViewHolder) item.getTag();
            }
            String checkItem = items.get(position);
            holder.titleView.setText(checkItem);
            // The old listener is removed and the chosen (or default) answer is set before this
            // position's listener is attached, so neither listener is called for it.
            holder.radioGroup.setOnCheckedChangeListener(null);
            // Restores the saved answer. For example, after the user picks rb2 on row 3 and
            // scrolls it away, checkedIds holds 3 -> rb2, so the rebound row shows rb2 instead of
            // the rb1 default.
            holder.radioGroup.check(checkedIds.get(position, R.id.rb1));
            holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public final void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The choice is stored before the field is written, so the row shows it again
                    // after recycling. rb1 maps to "0" and rb2 to "1", and any other id only
                    // updates checkedIds; choosing rb2 on row 3, for example, sends "1" to
                    // setCvsStatus.
                    checkedIds.put(position, checkedId);
                    switch (checkedId) {
                        case R.id.rb1:
                            setCheckItem(CheckItemAdapter.this, position, "0");
                            break;
                        case R.id.rb2:
                            setCheckItem(CheckItemAdapter.this, position, "1");
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
            return item;
        }

        /**
         * Writes one answer into checkResult, choosing the setter by row position; positions
         * outside 0 to 13 change nothing.
         */
        public void setCheckItem(CheckItemAdapter adapter, int position, String result) {
            // 保留已选的其他检查项结果
            if (checkResult == null) {
                checkResult = new VehicleInspectionStatus();
            }
            switch (position) {
                case 0:
                    checkResult.setMechanicsStatus(result);
                    break;
                case 1:
                    checkResult.setEpcdStatus(result);
                    break;
                case 2:
                    checkResult.setBurnOilOrSmokeStatus(result);
                    break;
                case 3:
                    checkResult.setCvsStatus(result);
                    break;
                case 4:
                    checkResult.setFscsStatus(result);
                    break;
                case 5:
                    checkResult.setVehiclesInstrumentStatus(result);
                    break;
                case 6:
                    checkResult.setMechanicalFaults(result);
                    break;
                case 7:
                    checkResult.setVIAndESstatus(result);
                    break;
                case 8:
                    checkResult.setLiquidLeakageStatus(result);
                    break;
                case 9:
                    checkResult.setHasOBDSystem(result);
                    break;
                case 10:
                    checkResult.setTirePressureStatus(result);
                    break;
                case 11:
                    checkResult.setTireStatus(result);
                    break;
                case 12:
                    checkResult.setAccessoryStatus(result);
                    break;
                case 13:
                    checkResult.setIsInterrupted(result);
                    break;
            }
        }

        /**
         * Holds the views of one row, kept in that row's tag.
         */
        public final class ItemViewHolder {
            public RadioGroup radioGroup;
            public TextView titleView;
        }
    }
}
