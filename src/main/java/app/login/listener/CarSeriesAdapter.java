package app.login.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.HashMap;
import java.util.List;

import app.data.model.CarSeries;

/**
 * The car series a merchant repairs (RegistMerchantSelectCarActivity): one checkable row per
 * series. checkedStates holds, by position, whether a series is checked.
 */
public final class CarSeriesAdapter extends BaseExpandableListAdapter {
    public static HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    public final Context context;
    public final List<CarSeries> carSeriesList;

    public CarSeriesAdapter(Context context, List<CarSeries> carSeriesList) {
        this.context = context;
        this.carSeriesList = carSeriesList;
        checkedStates = new HashMap<>();
        for (int i = 0; i < getGroupCount(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public int getGroupCount() {
        return carSeriesList == null ? 0 : carSeriesList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return carSeriesList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        box.setOnCheckedChangeListener(null);
        box.setText(carSeriesList.get(groupPosition).getCarSeriesName());
        Boolean checked = checkedStates.get(groupPosition);
        box.setChecked(checked != null && checked);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedStates.put(groupPosition, isChecked);
            }
        });
        return box;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return convertView == null ? new View(context) : convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
