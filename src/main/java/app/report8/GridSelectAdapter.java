/*
 * Backs a grid of selectable text items, each with a checkbox, tracking the chosen positions in
 * selectedPositions. Clicks on either the checkbox or the whole row go through toggleSelection,
 * which debounces, updates the sorted selection, reports the change to DrawerController's
 * dataSource and refreshes the grid. getView redraws each cell from selectedPositions and, when
 * limitEnabled is set, disables unselected cells once maxSelect positions are chosen.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.common.toast.ToastUtils;
import app.diagnose.dialog.DrawerController;

public final class GridSelectAdapter extends BaseAdapter {
    public ArrayList<String> items = new ArrayList<>();
    public final Context context;
    public final LayoutInflater inflater;


    /**
     * Kept in ascending order by toggleSelection, which also refuses to remove the last remaining
     * entry.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    public boolean limitEnabled = false;
    public int maxSelect = 4;

    public GridSelectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final class GridItemHolder {
        public TextView titleView;
        public CheckBox checkBox;
        public LinearLayout rowLayout;
    }

    public boolean isSelected(int position) {
        return null != selectedPositions && selectedPositions.size() > 0
                && selectedPositions.contains(position);
    }

    /**
     * Holder of the cell bound most recently; getView overwrites it on each call.
     */
    public GridItemHolder currentHolder = null;
    public long lastClickTime = 0;

    /**
     * fromCheckBox is true when the click came from the checkbox itself, whose checked state
     * Android flips before the click listener runs.
     */
    public void toggleSelection(final int position, boolean fromCheckBox) {
        boolean isDoubleClick = false;
        // ignore repeated clicks within one second
        synchronized (this) {
            long currentTime = System.currentTimeMillis();
            // Math.abs keeps a backwards clock change from blocking clicks; lastClickTime only
            // advances on an accepted click, so clicks at 0 ms, 600 ms and 1200 ms accept the
            // first and third.
            long diffTime = Math.abs(currentTime - lastClickTime);
            if (diffTime < 1000) {
                isDoubleClick = true;
            } else {
                lastClickTime = currentTime;
            }
        }
        if (isDoubleClick) {
            // An ignored checkbox click has already flipped the checkbox, so a refresh rebinds it
            // from selectedPositions; an ignored row click changes nothing visible and needs no
            // refresh.
            if (fromCheckBox) {
                notifyDataSetChanged();
            }
            return;
        }
        // The (Integer) cast makes contains and remove match by value; without it remove(int)
        // would delete by index.
        if (!selectedPositions.contains((Integer) position)) {
            // Finds the first stored position larger than the new one to keep the list sorted,
            // e.g. [1, 4] plus 3 becomes [1, 3, 4].
            int i = 0;
            for (; i < selectedPositions.size(); i++) {
                if (selectedPositions.get(i) > position) {
                    break;
                }
            }
            selectedPositions.add(i, position);
        } else if (selectedPositions.size() == 1) {
            ToastUtils.show(context, R.string.toast_need_one_item);
            return;
        } else {
            selectedPositions.remove((Integer) position);
        }
        DrawerController controller = DrawerController.getInstance();
        // Reports the resulting state for this position; the callback is skipped when no
        // dataSource is registered.
        boolean checked = selectedPositions.contains((Integer) position);
        if (null != controller.dataSource) {
            controller.dataSource.onItemChecked(position, checked);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            currentHolder = new GridItemHolder();
            convertView = inflater.inflate(R.layout.item_grid_select, null);
            currentHolder.rowLayout = convertView
                    .findViewById(R.id.layout_select);
            currentHolder.titleView = convertView
                    .findViewById(R.id.tv_list_title);
            currentHolder.checkBox = convertView
                    .findViewById(R.id.cb_list_select);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (GridItemHolder) convertView.getTag();
        }
        currentHolder.titleView.setText(items.get(position));
        currentHolder.checkBox.setVisibility(View.VISIBLE);
        currentHolder.checkBox.setChecked(isSelected(position));
        currentHolder.rowLayout.setActivated(isSelected(position));
        boolean isEnable = true;
        // With limitEnabled and maxSelect 4, once four items are selected every other cell is
        // disabled and loses its click listeners, while selected cells stay enabled so they can
        // still be cleared.
        if (!selectedPositions.contains(position) && selectedPositions.size() >= maxSelect && limitEnabled) {
            isEnable = false;
        }
        currentHolder.checkBox.setEnabled(isEnable);
        if (isEnable) {
            // Listeners are set again on every bind because a recycled cell still carries the
            // listeners of the position it showed before.
            currentHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toggleSelection(position, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            currentHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toggleSelection(position, false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            currentHolder.checkBox.setOnClickListener(null);
            currentHolder.rowLayout.setOnClickListener(null);
        }
        return convertView;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
