/*
 * Builds rows of text cells for a special-function list, each row being a list of
 * BasicSpeciaFunctionBean laid out by weight in one horizontal LinearLayout. getView clears and
 * rebuilds every cell on each bind, optionally adding a leading checkbox that mirrors the first
 * bean's check flag. Clicking the checkbox or the row calls toggleCheck, which flips that flag and
 * calls notifyDataSetChanged so the list redraws. selectedPosition marks one row as activated.
 */
package app.report8;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.util5.AppUtils;

/**
 * 特殊功能适配器,该adapter加入了checkbox
 * 
 */
public final class SpecialFunctionAdapter2 extends BaseAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public ArrayList<ArrayList<BasicSpeciaFunctionBean>> data;
    /**
     * -1 matches no position, so no row is activated until another value is assigned.
     */
    public int selectedPosition = -1;
    public SpecialFunctionViewHolder currentHolder = null;
    /**
     * Column weights indexed by cell position; the array must have at least as many entries as the
     * longest row has beans, or weights[i] goes out of bounds.
     */
    public int[] weights;
    /**
     * Defaults to false; when true, each row gets a checkbox and a row click listener.
     */
    public boolean showCheckBox;

    public SpecialFunctionAdapter2(ArrayList<ArrayList<BasicSpeciaFunctionBean>> data, Context context,
            int[] weights) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.weights = weights;
    }

    @Override
    public int getCount() {
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            currentHolder = new SpecialFunctionViewHolder();
            convertView = inflater.inflate(R.layout.item_listview_speciafunction, null);
            currentHolder.layout = convertView.findViewById(R.id.item_specia_layout);
            currentHolder.layout.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diagnoseItemBackground));
            convertView.setTag(currentHolder);

        } else {
            currentHolder = (SpecialFunctionViewHolder) convertView.getTag();
        }

        // A recycled row still holds the previous position's cells, so all children are removed
        // before rebuilding.
        currentHolder.layout.removeAllViews();
        ArrayList<BasicSpeciaFunctionBean> itemList = data.get(position);
        // The same padding value feeds the checkbox's left margin and every cell's padding.
        int tempPadding = (int) context.getResources().getDimension(R.dimen.item_text_padding);
        //condition 为true则需要添加checkbox
        if (showCheckBox) {
            CheckBox check = new CheckBox(context);
            // Fixed 50-pixel width for the checkbox column; only the first bean's isCheck state
            // drives it.
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(50, ViewGroup.LayoutParams.WRAP_CONTENT);
            clp.setMargins(tempPadding, 0, 0, 0);
            check.setLayoutParams(clp);
            check.setGravity(Gravity.CENTER_VERTICAL);
            check.setButtonDrawable(AppUtils.getAttrResourceId(context, R.attr.diagnose_checkbox_drawable));
            currentHolder.layout.addView(check);
            check.setChecked(itemList.get(0).isCheck());
            // Both listeners capture the final position, and a recycled row gets new ones on each
            // getView call.
            check.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toggleCheck(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);;
                }
            });
            currentHolder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toggleCheck(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);;
                }
            });
        }

        // 无checkbox时首列左边距加倍
        int leftPadding = tempPadding;
        for (int i = 0; i < itemList.size(); i++) {
            TextView tv = new TextView(context);
            tv.setText(itemList.get(i).getTitle());
            tv.setTextAppearance(context, R.style.ListViewStyle_Item_TextView_speciafunction);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            // With weights {1, 2} and a width of 0, the first cell takes one third of the free row
            // width and the second two thirds.
            tlp.weight = weights[i];
            // leftPadding is doubled only for the first cell when there is no checkbox; for
            // example, a padding of 8 becomes 16 for that cell and stays 8 for the others.
            leftPadding = tempPadding;
            if (i == 0 && showCheckBox == false) {
                leftPadding *= 2;
            }
            tv.setPadding(leftPadding, tempPadding, tempPadding, tempPadding);
            tv.setLayoutParams(tlp);
            tv.setBackgroundColor(Color.TRANSPARENT);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            currentHolder.layout.addView(tv);
        }

        // Set on every bind so a recycled row doesn't keep the activation of the row it last
        // showed.
        currentHolder.layout.setActivated(selectedPosition == position);
        return convertView;
    }

    public final class SpecialFunctionViewHolder {
        public LinearLayout layout;
    }

    /**
     * Flips the first bean's check flag for that row, refreshes the list, and returns the new
     * state; the row must have at least one bean.
     */
    public boolean toggleCheck(int position) {
        boolean checked = !data.get(position).get(0).isCheck();
        data.get(position).get(0).setCheck(checked);
        notifyDataSetChanged();
        return checked;
    }

}
