/*
 * Shows a vertical list of vehicle information entries, passed in as JSON strings through the
 * fragment arguments, and on the report button checks the user's verdicts before opening a report
 * screen. onAttach decodes the "nordeMexCarInfo" string list into carInfoList, and
 * onActivityCreated then builds the RecyclerView and a CarInfoAdapter around that list, so
 * arguments must be read before the views are set up. onClick first writes the entered real data
 * back into the property objects reached through the adapter, then validates carInfoList,
 * re-encodes it and starts ReportShowActivity. The back key switches the controller to tab 0 and
 * does not leave the fragment by the default route.
 */
package app.nordemex;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.l0_2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.toast.ToastUtils;
import app.diagnose.ui.DiagnoseBaseFragment;
import app.velvato.CarInfoAdapter;
import app.velvato.CarPropertyAdapter;
import app.velvato.ReportClickListener;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.util5.AppUtils;
import app.util5.NetworkUtils;

import nordemex.NordeMexCarInfoAll;
import nordemex.NordeMexCarPropertyInfo;
import report.ReportListener;
import vindiagutil.NordeMexJsonUtils;

public class VinVerifyFragment extends DiagnoseBaseFragment {

    public RecyclerView recyclerView;

    public CarInfoAdapter adapter;

    /**
     * Set from the "isOneVin" argument; when false, onClick marks every car info entry as not all
     * consistent, whatever its properties say.
     */
    public boolean oneVin;

    /**
     * Starts as an empty list so the adapter still gets a list when the arguments lack the key;
     * onAttach replaces it with the decoded list.
     */
    public ArrayList<NordeMexCarInfoAll> carInfoList = new ArrayList<NordeMexCarInfoAll>();

    public Button reportButton;


    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vin_diag_car_info_verify, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            if (mBundle.containsKey("isOneVin")) {
                oneVin = mBundle.getBoolean("isOneVin");
            }

            // Each string in the list is one JSON-encoded car info entry; decoding happens in
            // onAttach so the list is ready before onActivityCreated hands it to the adapter.
            if (mBundle.containsKey("nordeMexCarInfo")) {
                ArrayList<String> jsonString = mBundle.getStringArrayList("nordeMexCarInfo");
                carInfoList = (ArrayList<NordeMexCarInfoAll>) NordeMexJsonUtils.fromJsonList(jsonString);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.vin_diag_car_info_verify);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});

        recyclerView = mContentView.findViewById(R.id.rv_car_info_list);
        LinearLayoutManager mRecyclerViewLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerViewLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mRecyclerViewLayoutManager);

        reportButton = mContentView.findViewById(R.id.vin_diag_bt_report);
        reportButton.setOnClickListener(this);
        // The button gets a 180 pixel minimum width and a selector background built by AppUtils
        // instead of a layout drawable.
        reportButton.setMinimumWidth(180);
        StateListDrawable selector = AppUtils.createButtonSelector(mContext, true);
        reportButton.setBackgroundDrawable(selector);

        adapter = new CarInfoAdapter(mContext, carInfoList);
        recyclerView.setAdapter(adapter);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A repeated click within the fast-click window is ignored, but it is still reported to
        // the analytics tracker, as is every exit from this method.
        if (NetworkUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.vin_diag_bt_report) {
            // Copy the entered real data into each incorrect property and mark the consistency of every car info
            boolean isOneVin = oneVin;
            // Walks the adapter's carInfos; a property that is not marked correct and has a
            // listener is expected to carry a ReportClickListener that holds the row's view holder
            // and its property object.
            for (NordeMexCarInfoAll carInfo : adapter.carInfos) {
                boolean allConsistent = true;
                for (NordeMexCarPropertyInfo propertyInfo : carInfo.getCarInfoList()) {
                    ReportListener listener = propertyInfo.getOnReportButtonClickListener();
                    if (!propertyInfo.isCorrect()) {
                        if (listener != null) {
                            ReportClickListener clickListener = (ReportClickListener) listener;
                            CarPropertyAdapter.PropertyHolder holder = clickListener.holder;
                            NordeMexCarPropertyInfo info = clickListener.carInfo;
                            // If the row's incorrect radio button is checked, the trimmed text of
                            // the input becomes the real data; otherwise the property's own value
                            // is copied in as the real data.
                            info.setRealData(holder.resultGroup.getCheckedRadioButtonId() == R.id.vin_diag_rb_incorrect
                                    ? l0_2.trimmedText(holder.realDataInput)
                                    : info.getPropertyValue());
                        }
                        // Any property that is not correct clears the flag, whether or not a
                        // listener was attached to it.
                        allConsistent = false;
                    }
                }
                // With more than one VIN, each entry is marked not consistent and the computed
                // flag is discarded; only single-VIN mode stores it.
                if (!isOneVin) {
                    carInfo.setAllConsistent(false);
                    continue;
                }
                carInfo.setAllConsistent(allConsistent);
            }

            // An incorrect property must have its real data filled in
            boolean hasEmptyValue = false;
            if (carInfoList != null && !carInfoList.isEmpty()) {
                // The label lets the first empty value stop both loops at once, so only one
                // property name is logged.
                emptyCheck:
                for (NordeMexCarInfoAll carInfo : carInfoList) {
                    for (NordeMexCarPropertyInfo propertyInfo : carInfo.getCarInfoList()) {
                        // TextUtils.isEmpty treats null as empty, so an incorrect property whose
                        // real data was never set also blocks the report.
                        if (!propertyInfo.isCorrect() && TextUtils.isEmpty(propertyInfo.getRealData())) {
                            Log.d("nordeMexUtils",
                                    b0_2.builderOf("isVerifyDataHasEmptyValue ").append(propertyInfo.getPropertyName())
                                    .append(" real data is empty").toString());
                            hasEmptyValue = true;
                            break emptyCheck;
                        }
                    }
                }
            }
            if (hasEmptyValue) {
                ToastUtils.showMessage(mContext, getResources().getString(R.string.vin_diag_real_data_cannot_empty));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The real data of an incorrect property must differ from the raw data
            boolean sameAsRawData = false;
            // This runs only after the empty check passed over the same list, so every incorrect
            // property here has non-empty real data and equals is called on a non-null string.
            if (carInfoList != null && !carInfoList.isEmpty()) {
                rawDataCheck:
                for (NordeMexCarInfoAll carInfo : carInfoList) {
                    for (NordeMexCarPropertyInfo propertyInfo : carInfo.getCarInfoList()) {
                        // Example: a property valued "2015" whose real data is also "2015" is
                        // rejected, since the user marked it incorrect but gave no different
                        // value.
                        if (!propertyInfo.isCorrect() && propertyInfo.getRealData().equals(propertyInfo.getPropertyValue())) {
                            Log.d("nordeMexUtils",
                                    b0_2.builderOf("isRealDataConsistentWithRawData ").append(propertyInfo.getPropertyName())
                                    .append(" real data same as raw data").toString());
                            sameAsRawData = true;
                            break rawDataCheck;
                        }
                    }
                }
            }
            if (sameAsRawData) {
                ToastUtils.showMessage(mContext, getResources().getString(R.string.vin_diag_real_data_same_as_raw_data_tips));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The list is turned back into JSON strings under the same "nordeMexCarInfo" key that
            // onAttach reads.
            Intent intent = new Intent(getActivity(), ReportShowActivity.class);
            Bundle bundle = new Bundle();
            // The report screen gets fixed values under msvin_mode and msvin alongside the encoded
            // list.
            bundle.putInt("msvin_mode", 1);
            bundle.putString("msvin", "msvin");
            bundle.putStringArrayList("nordeMexCarInfo", NordeMexJsonUtils.toJsonList(carInfoList));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
        // Clicks on any view, not only the report button, are tracked once they get this far.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the base class's back handling never runs for
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            controller.showTab(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
