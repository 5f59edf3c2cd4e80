/*
 * ListView adapter that renders each row of special-function beans as a horizontal strip of
 * TextViews built afresh on every bind. Column widths are either percentages of the activity's
 * content width or layout weights. In mode "1110" a leading checkbox column is added, whose state
 * lives on the row's first bean and is changed through toggleCheck or setAllChecked. A trailing
 * repair icon is always added. When repair is supported, pressing it starts repair with the row's
 * first title. Otherwise it is hidden but keeps its space. The selected position marks the row's
 * cells as activated, and an optional translation map replaces cell titles.
 */
package app.report8;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.q0_2;
import obd.report.TranslationResult;
import repair.RepairUtil;
import app.util5.AppUtils;

public final class SpecialFunctionAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Each inner list is one row. Entry 0 carries the check state and the name used for repair,
     * and entry i is sized by weights[i].
     */
    public ArrayList<ArrayList<BasicSpeciaFunctionBean>> rows;
    public final LayoutInflater inflater;
    public SpecialRowHolder holder = null;
    /**
     * When true, cells are sized by layout weight instead of computed pixel widths, and the row
     * gets a white background.
     */
    public boolean weighted;
    /**
     * Per-column percentages, indexed by cell position. The array needs at least as many entries
     * as the longest row.
     */
    public int[] weights;
    /**
     * Maps a cell's original title to its replacement text.
     */
    public TranslationResult translation;
    /**
     * Position whose cells are shown activated. -1 marks none.
     */
    public int selected = -1;
    /**
     * When non-empty, each row's available width is reduced by other_app_width.
     */
    public List<String> otherAppTitles;
    /**
     * The value "1110" turns on the leading checkbox column and its click handling.
     */
    public String mode = "";

    public SpecialFunctionAdapter(ArrayList<ArrayList<BasicSpeciaFunctionBean>> items, Context context, int[] weights) {
        this.inflater = LayoutInflater.from(context);
        this.rows = items;
        this.context = context;
        this.weights = weights;
    }

    @Override
    public int getCount() {
        if (this.rows == null) {
            return 0;
        }
        return this.rows.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setAllChecked(boolean checked) {
        // Touches only entry 0 of each row, so every row must have at least one bean.
        if (this.rows != null && this.rows.size() > 0) {
            for (int i = 0; i < this.rows.size(); i++) {

                this.rows.get(i).get(0).setCheck(checked);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Flips the row's first-bean check state and returns the new value. For example, unchecked
     * becomes true. The refresh redraws the checkbox.
     */
    public boolean toggleCheck(int position) {
        boolean result = !this.rows.get(position).get(0).isCheck();
        this.rows.get(position).get(0).setCheck(result);
        notifyDataSetChanged();
        return result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.holder = new SpecialRowHolder();
            convertView = this.inflater.inflate(R.layout.item_listview_speciafunction, null);
            this.holder.rowLayout = ((LinearLayout) convertView.findViewById(R.id.item_specia_layout));
            convertView.setTag(this.holder);
        } else {
            this.holder = ((SpecialRowHolder) convertView.getTag());
        }
        // In quick-test process mode, the whole row gets the themed item background.
        if (DiagnoseConstants.IS_SYS_QUICKTEST_SHOW_PROCESS) {
            convertView.setBackgroundResource(AppUtils.resolveAttrResource(this.context, R.attr.diagnoseItemBackground));
        }
        // A reused row view still holds the previous row's children. Clearing them stops cells
        // from piling up on rebind.
        this.holder.rowLayout.removeAllViews();
        if (this.weighted) {
            this.holder.rowLayout.setBackgroundColor(Color.WHITE);
        }

        // If the second cell's title contains "|", every cell in the row is drawn red. Checkbox
        // mode turns this off again below.
        boolean coloring = false;
        ArrayList<BasicSpeciaFunctionBean> currentRow = this.rows.get(position);
        if (currentRow.size() > 1 && currentRow.get(1) != null) {
            String title = currentRow.get(1).getTitle();
            if ((title != null) && title.contains("|")) {
                coloring = true;
            }
        }

        int padding = (int) this.context.getResources().getDimension(R.dimen.item_text_padding);
        // CheckBox
        if (mode.equals("1110")) {
            CheckBox checkBox = new CheckBox(this.context);
            // A fixed width of 60 plus margins of padding on each side. The first column later
            // subtracts exactly this amount.
            LinearLayout.LayoutParams linearlayoutParams = new LinearLayout.LayoutParams(60, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearlayoutParams.setMargins(padding, 0, padding, 0);
            checkBox.setLayoutParams(linearlayoutParams);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            // The native check mark is hidden, so the checked look comes from the background
            // drawable set below.
            checkBox.setButtonDrawable(this.context.getResources().getDrawable(android.R.color.transparent));
            this.holder.rowLayout.addView(checkBox);
            checkBox.setBackgroundResource(AppUtils.resolveAttrResource(context, R.attr.diagnose_checkbox_drawable));
            checkBox.setChecked(currentRow.get(0).isCheck());
            // The checkbox and the whole row both toggle the same first-bean state. The resulting
            // rebind then sets the box from that state.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toggleCheck(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            this.holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toggleCheck(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            coloring = false;
        }


        // The context must be a BaseActivity, otherwise this cast throws. Its content width is the
        // base for all pixel column widths.
        int pipeWidth = ((BaseActivity) this.context).getContentWidth();
        if (GDApplication.padxPro) {
            // On padxPro, the main padding is removed from both the left and the right.
            pipeWidth -= this.context.getResources().getInteger(R.integer.padxpro_main_padding_left_right) * 2;
        }

        String appName = this.rows.get(position).get(0).getTitle();
        if (otherAppTitles != null && appName != null && !otherAppTitles.isEmpty()) {
            // The compound subtraction narrows the float result back to int.
            pipeWidth -= this.context.getResources().getDimension(R.dimen.other_app_width);
        }
        int width;
        for (int i = 0; i < currentRow.size(); i++) {
            TextView textView = new TextView(this.context);
            String data;
            // A non-empty translation for the cell's title takes its place. Otherwise the title is
            // shown with a leading space.
            if (translation != null && translation.getMap() != null) {
                String value = translation.getMap().get(currentRow.get(i).getTitle());
                if (!TextUtils.isEmpty(value)) {
                    data = d0_2.concat(" ", value);
                } else {
                    data = " " + currentRow.get(i).getTitle();
                }
            } else {
                data = " " + currentRow.get(i).getTitle();
            }

            textView.setText(data);
            // Worked example: a width of 1000, weight 40, checkbox mode and padding 10 give a
            // first-column width of (1000-60-20)*0.40 = 368.
            float ratio = ((float) weights[i]) / 100;
            int rowWidth = pipeWidth;
            if (mode.equals("1110") && i == 0) {
                rowWidth -= 60 + padding * 2;
            }
            width = (int) (rowWidth * ratio);
            textView.setTextAppearance(this.context, R.style.ListViewStyle_Item_TextView_speciafunction);
            if (AppUtils.useCustomTypeface(this.context)) {
                textView.setTypeface(AppUtils.getTypeface(this.context, Typeface.DEFAULT));
                textView.setPadding(20, padding, 20, padding);
            } else {
                textView.setPadding(padding, padding, padding, padding);
            }

            if (coloring) {
                textView.setTextColor(Color.RED);
            }
            LinearLayout.LayoutParams linearlayoutParams2 = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            // In weighted mode the computed width is replaced by width 0 plus the percentage as
            // weight, so the LinearLayout shares out the space. The first cell also gets a left
            // margin of 10.
            if (this.weighted) {
                linearlayoutParams2.weight = this.weights[i];
                linearlayoutParams2.width = 0;
                if (i == 0) {
                    linearlayoutParams2.leftMargin = 10;
                }
            }
            textView.setLayoutParams(linearlayoutParams2);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            this.holder.rowLayout.addView(textView);
            // Every cell of the selected row is activated, which the state-list backgrounds below
            // can show.
            textView.setActivated(selected == position);

            // In quick-test process mode, text colors are chosen here. The white or green color
            // set last replaces any red or black chosen just before it.
            if (DiagnoseConstants.IS_SYS_QUICKTEST_SHOW_PROCESS) {
                if (!coloring) {
                    if (this.weighted) {
                      textView.setTextColor(context.getResources().getColor(R.color.black));
                    }
                } else {
                    textView.setTextColor(Color.RED);
                }
                if (GDApplication.whiteTextTheme) {
                  q0_2.setTextColorRes(context, R.color.white, textView);
                } else {
                    textView.setTextColor(Color.argb(0xff, 0x24, 0xa6, 0x42));
                }
            } else {
                if (GDApplication.focusAdapt) {
                    // Pressed, and activated-but-not-pressed, both map to the pressed background.
                    // The empty state set is the fallback entry.
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    stateListDrawable.addState(new int[]{},
                            this.context.getResources().getDrawable(R.drawable.content_item_background_lanvoria));
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                            this.context.getResources().getDrawable(R.drawable.content_item_pressed_background_lanvoria));
                    stateListDrawable.addState(new int[]{android.R.attr.state_activated, -android.R.attr.state_pressed},
                            this.context.getResources().getDrawable(R.drawable.content_item_pressed_background_lanvoria));
                    textView.setBackground(stateListDrawable);
                } else {
                  textView.setBackgroundResource(AppUtils.resolveAttrResource(context, R.attr.diagnoseItemBackground));
                }
            }
        }

        // The repair icon is always added after the text cells so every row has the same layout.
        // Only its visibility depends on repair support.
        ImageView drilldownView = new ImageView(this.context);
        LinearLayout.LayoutParams linearlayoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        drilldownView.setLayoutParams(linearlayoutParams3);
        drilldownView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        drilldownView.setImageResource(R.drawable.icon_repair_black);
        this.holder.rowLayout.addView(drilldownView);
        // If repair is not supported, the icon is made INVISIBLE, so it keeps its space and row
        // widths stay consistent.
        if (RepairUtil.isIRepairSupported(this.context)) {
            // Captures the row's first title for the touch handler.
            final String finalAppName = appName;
            drilldownView.setActivated(selected == position);
            if (GDApplication.focusAdapt) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{},
                        this.context.getResources().getDrawable(R.drawable.content_item_background_lanvoria));
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                        this.context.getResources().getDrawable(R.drawable.content_item_pressed_background_lanvoria));
                stateListDrawable.addState(new int[]{android.R.attr.state_activated, -android.R.attr.state_pressed},
                        this.context.getResources().getDrawable(R.drawable.content_item_pressed_background_lanvoria));
                drilldownView.setBackground(stateListDrawable);
            } else {
              drilldownView.setBackgroundResource(AppUtils.resolveAttrResource(context, R.attr.diagnoseItemBackground));
            }
            // Repair starts on ACTION_DOWN and only when the context is a BaseActivity. Returning
            // true consumes every touch on the icon.
            drilldownView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (context instanceof BaseActivity) {
                            RepairUtil.startRepair((BaseActivity) context, finalAppName);
                        }
                    }
                    return true;
                }
            });
        } else {
            drilldownView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds only the row container, whose children are rebuilt on every bind.
     */
    public final class SpecialRowHolder {
        public LinearLayout rowLayout;
    }
}
