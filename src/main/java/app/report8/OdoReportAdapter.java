/*
 * Builds a two-item RecyclerView section, laid out by a vlayout LayoutHelper, that shows mileage
 * per system. Item 0 is a bold title over a column-header row. Item 1 is a table with one row per
 * MulODOInfo, each followed by one indented row per BasicECUInfoBean of that system. All views are
 * built in code inside onCreateViewHolder, and onBindViewHolder does nothing, so the table shows
 * odoList as it was when the holder was created. Every cell comes from createCell and uses the
 * shared cellParams, so the two cells of each row split the width equally.
 */
package app.report8;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.renvenix.diagnosemodule.bean.BasicECUInfoBean;
import com.renvenix.diagnosemodule.bean.MulODOInfo;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import app.util5.AppUtils;

import java.util.ArrayList;

/**
 * 多模块里程的表
 *
 */
public final class OdoReportAdapter extends BaseReportAdapter {
   public final Context context;
   /**
    * Systems to list. The constructor replaces this with its argument, so the initial empty list
    * is only a default.
    */
   public ArrayList<MulODOInfo> odoList = new ArrayList<>();
   /**
    * Drawable behind the two column-header cells.
    */
   public final int headerBackground;
   /**
    * Theme drawable from the diagnoseItemBackground attribute, drawn behind each system row's
    * cells; ECU rows pass -1 and get no cell background.
    */
   public final int cellBackground;
   /**
    * True when AppUtils.getLayoutMode returns 0; it is passed to the formatters of both the system
    * and ECU values.
    */
   public final boolean useMetric;
   /**
    * Shared by every system, ECU and header row: full width, with height wrapping the cells.
    */
   public final LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
   /**
    * Width 0 with weight 3, shared by every cell, so the two equally weighted cells in a row each
    * take half the width.
    */
   public final LinearLayout.LayoutParams cellParams;

   /**
    * Lays the section out as a vertical list with item_text_padding between the header and the
    * table.
    */
   @Override
   public final LayoutHelper onCreateLayoutHelper() {
      LinearLayoutHelper helper = new LinearLayoutHelper();
      helper.setDividerHeight(GDApplication.instance.getResources().getDimensionPixelOffset(R.dimen.item_text_padding));
      return helper;
   }

   public OdoReportAdapter(Context context, ArrayList<MulODOInfo> odoList) {
      new LinearLayout.LayoutParams(0, -1, 2.0F);
      this.cellParams = new LinearLayout.LayoutParams(0, -1, 3.0F);
      this.context = context;
      this.odoList = odoList;
      this.headerBackground = com.launch.core.R.drawable.upgrade_form_title;
      this.cellBackground = AppUtils.getAttrResourceId(context, R.attr.diagnoseItemBackground);
      context.getResources().getDimension(com.chad.library.R.dimen.dp_10);
      this.useMetric = AppUtils.getLayoutMode(context) == 0;
   }

   /**
    * Position 0 is the header and any other position is the table; with getItemCount fixed at 2,
    * there is exactly one of each.
    */
   @Override
   public final int getItemViewType(int position) {
      int viewType;
      if (position == 0) {
         viewType = 0;
      } else {
         viewType = 1;
      }

      return viewType;
   }

   /**
    * Returns null for any view type other than 0 or 1, which getItemViewType never produces.
    */
   @Override
   public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType != 0) {
         if (viewType != 1) {
            return null;
         } else {
            // TableViewHolder
            LinearLayout tableLayout = new LinearLayout(this.context);
            tableLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            ));
            tableLayout.setOrientation(LinearLayout.VERTICAL);

            // Rows are added in list order, each system row directly followed by its ECU rows. An
            // empty odoList leaves an empty table under the header.
            for (MulODOInfo odo : this.odoList) {
               // Outer row per system
               LinearLayout rowLayout = new LinearLayout(this.context);
               rowLayout.setOrientation(LinearLayout.HORIZONTAL);
               rowLayout.setLayoutParams(this.rowParams);
               rowLayout.setGravity(Gravity.CENTER);

               // Cell: System name
               TextView sysNameCell = this.createCell(
                       odo.getSystem_name(),
                       Gravity.CENTER_VERTICAL | Gravity.LEFT,
                       this.cellBackground,
                       Typeface.NORMAL,
                       10,
                       cellParams);
               rowLayout.addView(sysNameCell);

               // Cell: Odo list
               TextView odoCell = this.createCell(
                       odo.getShowOdoListStr(this.useMetric),
                       Gravity.CENTER,
                       this.cellBackground,
                       Typeface.BOLD,
                       0,
                       cellParams);
               rowLayout.addView(odoCell);

               tableLayout.addView(rowLayout);

               // Nested ECU rows
               if (odo.getBasicECUInfoList().size() > 0) {
                  for (BasicECUInfoBean ecu : odo.getBasicECUInfoList()) {
                     odo.getOdo_type();
                     LinearLayout ecuLayout = new LinearLayout(this.context);
                     ecuLayout.setOrientation(LinearLayout.HORIZONTAL);
                     ecuLayout.setLayoutParams(this.rowParams);
                     ecuLayout.setGravity(Gravity.CENTER);
                     ecuLayout.setBackgroundResource(R.drawable.shape_table_boder);

                     // ECU title cell
                     TextView titleCell = this.createCell(
                             ecu.getTitle(),
                             Gravity.CENTER_VERTICAL | Gravity.LEFT,
                             -1,
                             Typeface.NORMAL,
                             20,
                             cellParams);
                     ecuLayout.addView(titleCell);

                     // ECU value cell
                     TextView valueCell = this.createCell(
                             ecu.getValueAndUnit(this.useMetric),
                             Gravity.CENTER,
                             -1,
                             Typeface.BOLD,
                             0,
                             cellParams);
                     ecuLayout.addView(valueCell);

                     tableLayout.addView(ecuLayout);
                  }
               }
            }
            return new TableViewHolder(tableLayout);
         }
      } else {
         // HeaderViewHolder
         LinearLayout headerLayout = new LinearLayout(this.context);
         headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                 LinearLayout.LayoutParams.MATCH_PARENT,
                 LinearLayout.LayoutParams.WRAP_CONTENT
         ));
         headerLayout.setOrientation(LinearLayout.VERTICAL);

         // Title TextView
         TextView titleTextView = new TextView(this.context);
         titleTextView.setLayoutParams(new LinearLayout.LayoutParams(
                 LinearLayout.LayoutParams.MATCH_PARENT,
                 LinearLayout.LayoutParams.MATCH_PARENT
         ));
         titleTextView.setGravity(Gravity.CENTER);
         // Size unit 0 means pixels, so the sp_20 dimension, already converted to pixels, is
         // applied as is.
         titleTextView.setTextSize(0, this.context.getResources().getDimensionPixelSize(R.dimen.sp_20));
         titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
         titleTextView.setPadding(10, 10, 0, 10);
         titleTextView.setText(this.context.getString(R.string.report_test_result));
         titleTextView.setTextColor(this.context.getResources().getColor(R.color.black));
         headerLayout.addView(titleTextView);

         // Header row
         LinearLayout headerRow = new LinearLayout(this.context);
         headerRow.setOrientation(LinearLayout.HORIZONTAL);
         headerRow.setLayoutParams(this.rowParams);
         headerRow.setGravity(Gravity.CENTER);

         // Header cell: System name
         TextView sysNameHeader = this.createCell(
                 this.context.getString(R.string.system_table_name),
                 Gravity.CENTER_VERTICAL | Gravity.LEFT,
                 headerBackground,
                 Typeface.BOLD,
                 10,
                 cellParams);
         headerRow.addView(sysNameHeader);

         // Header cell: Mileage
         TextView mileageHeader = this.createCell(
                 this.context.getString(R.string.report_test_mileage),
                 Gravity.CENTER,
                 headerBackground,
                 Typeface.BOLD,
                 0,
                 cellParams);
         headerRow.addView(mileageHeader);

         headerLayout.addView(headerRow);
         return new HeaderViewHolder(headerLayout);
      }
   }

   /**
    * Always two items, header and table, whatever the size of odoList.
    */
   @Override
   public final int getItemCount() {
      return 2;
   }

   /**
    * There is nothing to bind, because all content is fixed when the holders are created.
    */
   @Override
   public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
   }

   
   /**
    * 列标题
    */
   public final class HeaderViewHolder extends RecyclerView.ViewHolder {
      public HeaderViewHolder(View view) {
         super(view);
      }
   }

   /**
    * 内容表格
    */
   public final class TableViewHolder extends RecyclerView.ViewHolder {
      public TableViewHolder(View view) {
         super(view);
      }
   }

   /**
    * Builds one table cell. It has paddingLeft on the left and 10 above and below, sp_20 text
    * applied in pixels, and a typeface style from typefaceIndex. A bgResId of -1 skips the
    * background. params is applied as given, so every caller passes the shared cellParams.
    */
   public final TextView createCell(String text, int gravity, int bgResId, int typefaceIndex,
                               int paddingLeft, LinearLayout.LayoutParams params) {
      TextView tv = new TextView(context);
      tv.setText(text);
      tv.setGravity(gravity);
      tv.setPadding(paddingLeft, 10, 0, 10);
      if (bgResId != -1) {
         tv.setBackgroundResource(bgResId);
      }
      tv.setTextSize(0, context.getResources().getDimensionPixelSize(R.dimen.sp_20));
      tv.setTypeface(Typeface.defaultFromStyle(typefaceIndex));
      tv.setLayoutParams(params);
      abbi.io.abbisdk.q0_2.setTextColorRes(context, R.color.black, tv);
      return tv;
   }
}
