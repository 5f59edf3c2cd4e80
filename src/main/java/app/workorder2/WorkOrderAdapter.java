/*
 * Binds a list of F6WorkOrderInfo to rows showing order number, car description, time and VIN,
 * with a start-check button and an optional report link. getView reuses recycled rows through a
 * ViewHolder. On each call it rebinds every field and both click handlers, so a recycled row never
 * keeps the previous order's state. Both handlers act only once listener is set, and they cast it
 * to WorkOrderFragmentListener to reach its fragment, so listener must be of that type.
 */
package app.workorder2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import app.workorder4.WorkOrderFragment;
import app.workorder4.WorkOrderFragmentListener;

import device.DeviceUtils;

import app.util5.AppUtils;

public final class WorkOrderAdapter extends BaseAdapter {

    public final Context context;
    public final LayoutInflater inflater;

    public List<F6WorkOrderInfo> orders;
    /**
     * Reassigned on every getView call, so it points at whichever row was bound last.
     */
    public ViewHolder holder;

    /**
     * Resolved once in the constructor and prefixed directly to the order number and VIN, with no
     * separator added.
     */
    public final String orderLabel;
    public final String vinLabel;

    public WorkOrderActionListener listener;

    public WorkOrderAdapter(Context context, List<F6WorkOrderInfo> datas) {
        orders = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
        orderLabel = context.getString(R.string.order_number);
        vinLabel = context.getString(R.string.report_car_vin);
    }

    @Override
    public F6WorkOrderInfo getItem(int position) {
        return orders == null ? null : orders.get(position);
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.f6_ecology_workorder_list_item, parent, false);
            holder.orderId = convertView.findViewById(R.id.order_id);
            holder.carInfo = convertView.findViewById(R.id.order_car_info);
            holder.time = convertView.findViewById(R.id.order_time);
            holder.vin = convertView.findViewById(R.id.order_car_vin);
            holder.readReport = convertView.findViewById(R.id.btn_read_report);
            // The report link is underlined once, when the row is first inflated.
            holder.readReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.startCheck = convertView.findViewById(R.id.btn_start_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        F6WorkOrderInfo info = getItem(position);
        holder.orderId.setText(orderLabel + info.getOrder_no());

        // 车牌、车系、车型、年款
        holder.carInfo.setText(concatCar(info.getCar_no(), info.getVehicle_series(), info.getModels(), info.getModel_years()));
        String timestamp = info.getTimestamp();
        // A non-empty digits-only value that fits in an int is parsed and formatted. Any other
        // text is shown as it is.
        CharSequence timeText = timestamp;
        if (!TextUtils.isEmpty(timestamp) && TextUtils.isDigitsOnly(timestamp)) {
            try {
                // Integer.valueOf overflows past 2147483647, so an eleven-digit value such as
                // 21474836480 throws, and the catch keeps the raw text.
                timeText = AppUtils.formatTimestamp(Integer.valueOf(timestamp), "yyyy-MM-dd HH:mm:ss");
            } catch (NumberFormatException e) {
                timeText = timestamp;
            }
        }
        holder.time.setText(timeText);
        holder.vin.setText(vinLabel + info.getVin());
        // Both branches set the label and the link visibility because the row may be recycled.
        // Status "2" with an empty report URL still shows the plain start label.
        if ("2".equals(info.getStatus()) && !DeviceUtils.isEmpty(info.getReport_url())) {
            holder.startCheck.setText(R.string.ecology_start_diag_again);
            holder.readReport.setVisibility(View.VISIBLE);
        } else {
            holder.startCheck.setText(R.string.ecology_start_diag);
            holder.readReport.setVisibility(View.GONE);
        }
        // Starting a check needs a live activity. The fragment's current order is cleared and
        // given this row's order id first. Then DiagnoseActivity is started for a result with the
        // VIN, plate and DiagnosticType "2". Any exception while starting is printed and dropped,
        // leaving the current order already updated.
        holder.startCheck.setOnClickListener(v -> {
            if (listener != null) {
                WorkOrderFragmentListener fragmentListener = (WorkOrderFragmentListener) listener;
                if (AppUtils.isActivityValid(fragmentListener.fragment.getActivity())) {
                    fragmentListener.fragment.currentOrder.clean();
                    fragmentListener.fragment.currentOrder.setOrder_id(info.getOrder_id());
                    try {
                        Intent intent = new Intent(fragmentListener.fragment.getActivity(), DiagnoseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("vin_from_work_order", info.getVin());
                        bundle.putString("plate_from_work_order", info.getCar_no());
                        bundle.putString("DiagnosticType", "2");
                        intent.putExtras(bundle);
                        fragmentListener.fragment.getActivity().startActivityForResult(intent, 4744);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Opens the row's report URL through the fragment; the link is visible only when that URL
        // is non-empty.
        holder.readReport.setOnClickListener(v -> {
            if (listener != null) {
                String reportUrl = info.getReport_url();
                WorkOrderFragment fragment = ((WorkOrderFragmentListener) listener).fragment;
                fragment.showReport(reportUrl);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return convertView;
    }

    /**
     * Joins the non-empty parts. Plate and series are each followed by a space, while model and
     * year are appended with nothing between them. For example, plate A1, no series, model M and
     * year Y give "A1 MY"; all parts empty give an empty string.
     */
    private String concatCar(String carNumber, String carSeries, String carModel, String carYear) {
        String carText = "";
        if (!DeviceUtils.isEmpty(carNumber)) {
            carText = carText + carNumber + " ";
        }
        if (!DeviceUtils.isEmpty(carSeries)) {
            carText = carText + carSeries + " ";
        }
        if (!DeviceUtils.isEmpty(carModel)) {
            carText = carText + carModel;
        }
        if (!DeviceUtils.isEmpty(carYear)) {
            carText = carText + carYear;
        }
        return carText;
    }

    /**
     * Caches a row's views so a recycled row skips findViewById.
     */
    public final class ViewHolder {
        public TextView orderId;
        public TextView carInfo;
        public TextView time;
        public TextView vin;
        public TextView readReport;
        public Button startCheck;
    }

    /**
     * Declares no methods; the adapter only checks it for null and casts it to
     * WorkOrderFragmentListener.
     */
    public interface WorkOrderActionListener {
    }
}
