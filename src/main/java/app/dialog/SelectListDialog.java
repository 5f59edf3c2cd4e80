/*
 * Base for dialogs that offer a grid of strings and report the tapped one. The constructor titles
 * the dialog, inflates a grid and binds it to an inner adapter that reads the public items list. A
 * tap passes the item's text to the subclass's onItemSelected and then dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public abstract class SelectListDialog extends BaseDialog {
    public View rootView = null;

    @Override
    public final View getCustomView() {
        return rootView;
    }
    public final GridAdapter adapter;
    public final LayoutInflater inflater;


    public abstract void onItemSelected(String name);

    public SelectListDialog(Context c, String title) {
        super(c);

        setTitleText(title);
        inflater = LayoutInflater.from(c);
        rootView = inflater.inflate(R.layout.layout_select_list_item, null);
        GridView gridView = rootView.findViewById(R.id.gridview);

        adapter = new GridAdapter();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns null for a position past the end of the list, so onItemSelected
                // can receive null.
                onItemSelected((String) adapter.getItem(position));
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    public final class GridAdapter extends BaseAdapter {
        /**
         * The strings shown in the grid; while this is null, getCount reports 0 and the grid is
         * empty.
         */
        public ArrayList<String> items;

        public final class ViewHolder {
            public TextView textView;
        }

        /**
         * Holder of the row bound last, overwritten on each getView call.
         */
        public ViewHolder holder;

        @Override
        public final int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            if (items != null && items.size() > position) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            // New rows are inflated once and keep their TextView in the view tag, so recycled rows
            // reuse that holder instead of searching the layout again.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.select_grid_list_item, null);
                holder.textView = view.findViewById(R.id.tv_info);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Unlike getItem, this indexes items directly, which works because the grid asks only
            // for positions below getCount.
            holder.textView.setText(items.get(position));
            return view;
        }

    }
}
