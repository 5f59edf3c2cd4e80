/*
 * Holds the state and views of a battery special function screen: column headers in functions,
 * table rows in functionGroups and action buttons in buttons. The lists are owned here.
 * SpecialFunctionUpdater reads them to build the header, the ListView and the button rows, and it
 * stores the adapter and button container it creates back into this panel. FunctionAdapter draws
 * each row as a horizontal line of weighted TextViews, one per header column, so cells line up
 * under their headers. createTitleView makes both the header views and the cell views.
 */
package ui.specialfunction;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.diagnose.ui.BatteryPackFragment;
import app.util5.AppUtils;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.x431.R;

import java.util.ArrayList;

public final class SpecialFunctionPanel {
    public final BatteryPackFragment diagnoseSession;
    public ArrayList<BasicButtonBean> buttons;
    public ArrayList<BasicSpeciaFunctionBean> functions;
    public final LinearLayout container;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * One instance is shared by every button row; SpecialFunctionUpdater sets its bottom margin
     * before each use.
     */
    public final LinearLayout.LayoutParams fullSizeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    /**
     * One instance is shared by every button, and its side margins are set before each use.
     */
    public final LinearLayout.LayoutParams wrapContentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public ArrayList<ArrayList<BasicSpeciaFunctionBean>> functionGroups;
    /**
     * Sent with each row click feedback, alongside the offset row position.
     */
    public int groupIndex = 0;
    public FunctionAdapter adapter;
    /**
     * While this is false and the session state is 4, SpecialFunctionUpdater only refreshes the
     * adapter; when it is true, the updater does a full rebuild.
     */
    public boolean ready;
    public LinearLayout buttonContainer;

    public final ButtonClickListener clickListener = new ButtonClickListener();

    public SpecialFunctionPanel(Context context, LayoutInflater inflater, BatteryPackFragment batteryPackFragment, LinearLayout functionPanel) {
        super();
        this.context = context;
        this.inflater = inflater;
        this.diagnoseSession = batteryPackFragment;
        buttons = new ArrayList<>();
        functions = new ArrayList<>();
        functionGroups = new ArrayList<>();
        this.container = functionPanel;
    }

    /**
     * Static so that both header and row cells can use it. The width is 0 with the given weight,
     * so in a horizontal LinearLayout each column takes space in proportion to its scale: scales 1
     * and 2 give one third and two thirds.
     */
    public static TextView createTitleView(SpecialFunctionPanel panel, String title, int weight, boolean backGround) {
        int color = panel.context.getResources().getColor(R.color.black);
        int padding = (int) panel.context.getResources().getDimension(R.dimen.dp_15);
        TextView titleView = new TextView(panel.context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        // Only header views get the background and bold text; row cells pass false.
        if (backGround) {
            titleView.setBackgroundResource(R.drawable.title_background);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, panel.context.getResources().getDimensionPixelSize(R.dimen.sp_20));
        titleView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight));
        titleView.setTextColor(color);
        return titleView;
    }

    public final class FunctionAdapter extends BaseAdapter {
        /**
         * A value of -1 means no row is highlighted; the list click handler sets it to the tapped
         * position.
         */
        public int selectedIndex = -1;
        /**
         * These are the columns that decide how many cells a new row view gets.
         * SpecialFunctionUpdater replaces both lists before calling notifyDataSetChanged.
         */
        public ArrayList<BasicSpeciaFunctionBean> functions;
        public ArrayList<ArrayList<BasicSpeciaFunctionBean>> functionGroups;

        public FunctionAdapter(ArrayList<BasicSpeciaFunctionBean> functions, ArrayList<ArrayList<BasicSpeciaFunctionBean>> functionGroups) {
            this.functions = functions;
            this.functionGroups = functionGroups;
        }

        @Override
        public final int getCount() {
            return functionGroups.size();
        }

        @Override
        public final Object getItem(int position) {
            // A position past the end returns null rather than throwing.
            if (position < functionGroups.size()) {
                return functionGroups.get(position);
            }
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            LinearLayout columnContainer;
            // Cells are created only when a new view is made, one per column at that moment; a
            // recycled row keeps the cells it was built with.
            if (view == null) {
                columnContainer = new LinearLayout(context);
                view = columnContainer;
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
                for (BasicSpeciaFunctionBean col : functions) {
                    TextView titleView = createTitleView(SpecialFunctionPanel.this, col.getTitle(), col.getIntScale(), false);
                    columnContainer.addView(titleView);
                }

            }
            ArrayList<BasicSpeciaFunctionBean> list = functionGroups.get(position);
            columnContainer = (LinearLayout) view;
            // Only the selected row gets the rectangle background. Setting every other row to
            // transparent clears a highlight left on a recycled view.
            int backgroundRes = position == selectedIndex ? R.drawable.rectangle_bk_11 : R.color.transparent;
            columnContainer.setBackgroundResource(backgroundRes);
            int textColor = AppUtils.getAttrColor(context, R.attr.diagnoseMainTextColor);
            // Each entry of the row is written into the cell at the same index, so entries line up
            // with the header columns.
            for (int j = 0; j < list.size(); j++) {
                ((TextView) columnContainer.getChildAt(j)).setTextColor(textColor);
                ((TextView) columnContainer.getChildAt(j)).setText(list.get(j).getTitle());
            }
            return view;
        }

    }
}
