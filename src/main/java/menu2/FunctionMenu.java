/*
 * Holds the state of a battery sub-menu: the function entries shown in a list, the function
 * buttons, and the views and layout parameters reused when they are drawn. MenuRefresher fills in
 * listView, adapter and buttonContainer from this state. List taps and button clicks both report
 * the chosen entry's task id to FuncMultiProgressUtil with "0x03".
 */
package menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.diagnose.ui.BatteryPackFragment;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionButtonBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionDataBean;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class FunctionMenu {

    /**
     * The adapter is given this same list object, so assigning a new list here needs the adapter's
     * items updated too, as MenuRefresher does on a refresh.
     */
    public ArrayList<FunctionDataBean> functionItems = new ArrayList();
    /**
     * Must be set before a refresh, which calls size() on it.
     */
    public ArrayList<FunctionButtonBean> buttonItems;



    public ListView listView;
    public FunctionAdapter adapter;
    /**
     * A single params object is shared by every button row. Each refresh sets its margins again
     * before applying it.
     */
    public final LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    public final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    public LinearLayout buttonContainer;
    /**
     * One listener serves every button and finds the clicked entry through the view's tag.
     */
    public final ButtonClickListener clickListener = new ButtonClickListener();
    public final Context context;
    public final LayoutInflater inflater;
    public final BatteryPackFragment dialog;
    public final LinearLayout container;

    public FunctionMenu(Context context, LayoutInflater inflater, BatteryPackFragment dialog, LinearLayout container) {
        this.context = context;
        this.inflater = inflater;
        this.dialog = dialog;
        this.container = container;
    }

    public static final class ButtonClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public final void onClick(View v) {
            // The tag must be the FunctionButtonBean set by MenuRefresher; any other tag type
            // throws ClassCastException.
            FunctionButtonBean button = (FunctionButtonBean) v.getTag();
            FuncMultiProgressUtil.getInstance().feedBackMenuFunctionJson("0x03", button.getTask_id());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    public final class FunctionAdapter extends BaseAdapter {

        public final LayoutInflater inflater = LayoutInflater.from(FunctionMenu.this.context);
        public ArrayList<FunctionDataBean> items;

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            // A position past the end returns null instead of throwing, but a negative position
            // still throws.
            if (position < this.items.size()) {
                return this.items.get(position);
            }
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder viewHolder;
            // A new row is inflated once and its TextView is cached in the tag. A recycled row
            // reuses that holder and only gets new text.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = this.inflater.inflate(R.layout.battery_sub_menu_item, null);
                viewHolder.nameText = convertView.findViewById(R.id.tv_menu_name);
                convertView.setTag(viewHolder);
                view = convertView;
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            FunctionDataBean item = this.items.get(position);
            viewHolder.nameText.setText(item.getName());
            return view;
        }

        public FunctionAdapter(ArrayList<FunctionDataBean> items) {
            this.items = items;
        }


        public final class ViewHolder {

            public TextView nameText;
        }
    }
}
