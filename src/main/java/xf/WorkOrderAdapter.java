/*
 * Shows a list of work orders, each row with order number, order type, creation time, plate,
 * vehicle text, customer details and a status label. The adapter works in place on the list passed
 * to its constructor. appendItems adds a further page of orders and clear empties the list, and
 * both call notifyDataSetChanged so the view rebuilds its rows through getView. getView inflates a
 * row once, styles it for PADX23 when GDApplication.IS_PADX23 is set, caches its views in a
 * WorkOrderViewHolder tag, and then rebinds every text field from the WorkOrderList at that
 * position.
 */
package xf;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.o0_2;
import abbi.io.abbisdk.q0_2;

import app.inspection.WorkOrderList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import device.DeviceUtils;

import java.util.List;

import app.util5.StringUtils;

import app.util5.AppUtils;

public final class WorkOrderAdapter extends BaseAdapter {
    /**
     * This is the caller's list itself, not a copy, and appendItems and clear change it in place.
     * It must therefore be non-null and allow add, addAll and clear.
     */
    public final List<WorkOrderList> items;
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Order type labels are read once here and picked per row in getView.
     */
    public final String diagnoseText;
    public final String washText;
    public final String repairText;
    public final String maintenanceText;
    public final String secondRepairText;
    /**
     * Overwritten by each getView call with the holder of the row being bound.
     */
    public WorkOrderViewHolder holder;

    public WorkOrderAdapter(Context context, List<WorkOrderList> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.diagnoseText = context.getString(R.string.ecology_ai_diagnose_type);
        this.washText = context.getString(R.string.ecology_wash_car_type);
        this.repairText = context.getString(R.string.ecology_repair_type);
        this.maintenanceText = context.getString(R.string.ecology_maintenance_type);
        this.secondRepairText = context.getString(R.string.ecology_second_repair_type);
        int defaultCarIcon = context.getResources().getIdentifier(
                "ecology_default_car_icon", "drawable", context.getPackageName());
    }

    /**
     * When the list is empty, every incoming item is added. Otherwise an item is added only if its
     * created time is strictly lower than the created time of the item o0_2.getFromEnd returns for the
     * current list. That item is looked up again on every pass, so it reflects items added earlier
     * in the loop. For example, with a reference of "2000", "1000" is added and "2000" is skipped.
     * A created value that is not a number throws NumberFormatException.
     */
    public final void appendItems(List<WorkOrderList> items) {
        boolean isHasNewItem = false;
        // On an empty list all incoming items are added without any time check, and no toast is
        // shown even when the incoming list is empty too.
        if (this.items.size() == 0) {
            this.items.addAll(items);
        } else {
            for (int i = 0; i < items.size(); i++) {
                long time = Long.parseLong(items.get(i).getCreated());
                long time2 = Long.parseLong(((WorkOrderList) o0_2.getFromEnd(this.items, 1)).getCreated());
                if (time < time2) {
                    this.items.add(items.get(i));
                    isHasNewItem = true;
                }
            }
            // Shown when no incoming item passed the time check, including when the incoming list
            // is empty.
            if (!isHasNewItem) {
                Toast.makeText(this.context, R.string.no_more_data, Toast.LENGTH_SHORT)
                        .show();
            }

        }
        // Called even when nothing was added, so the list redraws either way.
        notifyDataSetChanged();
    }

    public final void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public final WorkOrderList getItem(int position) {
        // There is no range check here; it relies on positions staying below getCount, since
        // List.get throws otherwise.
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new WorkOrderViewHolder();
            // Inflating against parent with attachToRoot false applies the parent's layout
            // parameters to the row without adding it; the list view adds the row itself.
            convertView = inflater.inflate(R.layout.ecology_workorder_list_item, parent, false);
            RelativeLayout carIconInfringementLayout = convertView.findViewById(R.id.view_caricon_infringement);
            holder.carIconLayout = convertView.findViewById(R.id.view_caricon);
            ImageView carIconView = convertView.findViewById(R.id.caricon);
            ImageView carIconInfringementView = convertView.findViewById(R.id.caricon_infringement);
            holder.orderNumberView = convertView.findViewById(R.id.order_number_value);
            holder.orderTypeView = convertView.findViewById(R.id.order_type_value);
            holder.orderTimeView = convertView.findViewById(R.id.order_time);
            holder.licensePlateView = convertView.findViewById(R.id.license_plate);
            holder.brandYearView = convertView.findViewById(R.id.brand_year);
            holder.clientNameView = convertView.findViewById(R.id.client_name);
            holder.clientPhoneView = convertView.findViewById(R.id.client_phone);
            holder.startCheckView = convertView.findViewById(R.id.start_check);
            holder.packageIdView=convertView.findViewById(R.id.tv_package_id);
            holder.diagnosticView = convertView.findViewById(R.id.diagnostic_for);
            holder.launchView = convertView.findViewById(R.id.by_launch);
            holder.orderTypeLine=convertView.findViewById(R.id.view_order_type_line);
            holder.vehicleInfoLine=convertView.findViewById(R.id.view_vehicle_info_line);
            // This styling runs only when a row is first inflated. Recycled rows already carry it,
            // so the else branch does not repeat it.
            if(GDApplication.IS_PADX23){
                // The value from AppUtils.resolveAttr is used as a drawable resource id for the
                // background.
                holder.carIconLayout.setBackgroundResource(AppUtils.resolveAttr(context,R.attr.icon_btn_background));
                int textColor=context.getResources().getColor(R.color.menu_line);
                int startBtnTextColor=context.getResources().getColor(R.color.white);
                int drawableId=AppUtils.resolveAttr(context,R.attr.btn_icon_background);
                holder.startCheckView.setBackgroundResource(drawableId);
                // Recolors the direct TextView children of orderTypeLine and the TextViews one
                // level down inside its child LinearLayouts; TextViews nested deeper keep their
                // color.
                for(int i=0;i<holder.orderTypeLine.getChildCount();i++){
                    if(holder.orderTypeLine.getChildAt(i) instanceof TextView){
                        ((TextView)holder.orderTypeLine.getChildAt(i)).setTextColor(textColor);
                    }else if(holder.orderTypeLine.getChildAt(i) instanceof LinearLayout){
                        LinearLayout linearLayout=(LinearLayout)holder.orderTypeLine
                                .getChildAt(i);
                        for (int j=0;j<linearLayout.getChildCount();j++){
                            if(linearLayout.getChildAt(j) instanceof TextView){
                                ((TextView)linearLayout.getChildAt(j)).setTextColor(textColor);
                            }
                        }
                    }
                }
                // Only direct TextView children of vehicleInfoLine get the white color.
                for (int i=0;i<holder.vehicleInfoLine.getChildCount();i++){
                    if(holder.vehicleInfoLine.getChildAt(i) instanceof TextView){
                        ((TextView)holder.vehicleInfoLine.getChildAt(i)).setTextColor(startBtnTextColor);
                    }
                }
                holder.packageIdView.setTextColor(startBtnTextColor);
            }
            convertView.setTag(holder);
        } else {
            holder = (WorkOrderViewHolder) convertView.getTag();
        }

        String orderType;
        String packageName;
        WorkOrderList workOrderItem = getItem(position);
        // Reset to visible on every bind so a recycled row always shows these three views.
        holder.diagnosticView.setVisibility(View.VISIBLE);
        holder.launchView.setVisibility(View.VISIBLE);
        holder.packageIdView.setVisibility(View.VISIBLE);
        // The car brand is preferred, and the soft id is shown only when DeviceUtils.isBlank
        // reports the brand blank.
        packageName=DeviceUtils.isBlank(workOrderItem.getCar_brand())?workOrderItem.getSoft_id():workOrderItem.getCar_brand();
        holder.packageIdView.setText(packageName);
        // Both type fields are parsed on every call, even when the child type is not needed, so a
        // null or non-numeric value in either throws NumberFormatException.
        int typeInt = Integer.valueOf(workOrderItem.getOrder_type());
        int orderChildTypeInt=Integer.valueOf(workOrderItem.getOrder_child_type());
        // Type 1 splits on the child type, with 1 giving diagnoseText and 2 giving washText, while
        // types 2, 3 and 4 ignore it. For example, type 2 with child type 5 gives repairText,
        // while type 1 with child type 3, or type 7, gives an empty label.
        if (typeInt==1&&orderChildTypeInt==1) {
            orderType=diagnoseText;
        }else if(typeInt==1&&orderChildTypeInt==2){
            orderType=washText;
        }else if(typeInt==2){
            orderType=repairText;
        }else  if(typeInt==3){
            orderType=maintenanceText;
        }else  if(typeInt==4){
            orderType=secondRepairText;
        }else{
            orderType="";
        }
        holder.orderTypeView.setText(orderType);
        holder.orderNumberView.setText(workOrderItem.getOrder_id());
        // Label and value are joined with string concatenation, so a null name or phone shows as
        // the label followed by null.
        holder.clientNameView.setText(context.getString(R.string.client_name) + workOrderItem.getCustomer_name());
        holder.clientPhoneView.setText(context.getString(R.string.client_phone) + workOrderItem.getCustomer_tel());
        holder.licensePlateView.setText(workOrderItem.getPlate_number());
        String year=workOrderItem.getYear();
        String brand=workOrderItem.getCar_brand();
        String model=workOrderItem.getCar_model();
        // Built from year, brand and model in that order through the d0_2 and q0_2 concat helpers.
        // Each part is skipped when DeviceUtils.isBlank reports it blank, and with all three blank
        // the view gets an empty string.
        String displayYear="";
        if(!DeviceUtils.isBlank(year)){
            displayYear=d0_2.concat(year," ");
        }
        if(!DeviceUtils.isBlank(brand)){
            displayYear=q0_2.concat(displayYear,brand," ");
        }
        if(!DeviceUtils.isBlank(model)){
            displayYear=d0_2.concat(displayYear,model);
        }
        holder.brandYearView.setText(displayYear);

        // A non-empty created value is parsed as a long and formatted with the given pattern, so
        // non-numeric text throws NumberFormatException. An empty one clears the field so a
        // recycled row does not keep an old time.
        if (!StringUtils.isEmpty(workOrderItem.getCreated())) {
            holder.orderTimeView.setText(AppUtils.formatDate(Long.parseLong(workOrderItem.getCreated()),
                    "yyyy-MM-dd HH:mm:ss"));
        }else{
            holder.orderTimeView.setText("");
        }
        // A String switch compares with equals and throws NullPointerException on a null status. A
        // status other than 1 to 4 matches no case and leaves startCheckView with the text and
        // color it already had.
        switch (workOrderItem.getStatus()) {
            //未开始检测
            case "1": {
                holder.startCheckView.setText(context.getString(R.string.start_check));
                holder.startCheckView.setTextColor(context.getResources().getColor(R.color.white));
                break;
            }
            case "2": {
                // Status 2 shows ecology_planning_nostart only when the solution status is exactly
                // 0. Any other value, null included, falls through to ecology_planning_starting.
                if("0".equals(workOrderItem.getSolution_status())){
                    holder.startCheckView.setText(context.getString(R.string.ecology_planning_nostart));
                    holder.startCheckView.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                }
                holder.startCheckView.setText(context.getString(R.string.ecology_planning_starting));
                holder.startCheckView.setTextColor(context.getResources().getColor(R.color.white));
                break;
            }
            case "3": {
                holder.startCheckView.setText(context.getString(R.string.ecology_start_constructed));
                holder.startCheckView.setTextColor(context.getResources().getColor(R.color.white));

                break;
            }
            case "4": {
                holder.startCheckView.setText(context.getString(R.string.ecology_completed));
                // Completed orders use the menu_line color, while every other status handled here
                // sets white text.
                holder.startCheckView.setTextColor(context.getResources().getColor(R.color.menu_line));
                break;
            }
        }

        return convertView;
    }

    public final class WorkOrderViewHolder {
        public RelativeLayout orderTypeLine;
        public LinearLayout vehicleInfoLine;
        public TextView orderNumberView;
        public TextView orderTypeView;
        public TextView orderTimeView;
        public TextView licensePlateView;
        public TextView brandYearView;
        public TextView clientNameView;
        public TextView clientPhoneView;
        public TextView startCheckView;
        public RelativeLayout carIconLayout;
        public TextView packageIdView;
        public TextView diagnosticView;
        public TextView launchView;
    }
}
