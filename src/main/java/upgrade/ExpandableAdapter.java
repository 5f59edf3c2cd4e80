package upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.data.model.CarDivisionSoft;
import app.data.model.SoftInfo;
import app.upgrade.UpgradeCallback;

import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A software list of the upgrade centre: one group row per software (ticked, name, installed and
 * offered version) with its divisions as children. The list can be narrowed by search text and by
 * classification (selectedCategory, selectedLevel); getSoftList is the whole list, getGroupList what
 * is shown. Row actions go to the listener.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter implements Filterable {
    public final Context context;
    public final LayoutInflater inflater;
    public final UpgradeCallback listener;
    public ExpandableListView listView;
    /** What is shown. */
    public List<SoftInfo> groups = new ArrayList<>();
    /** The whole list. */
    public List<SoftInfo> items = new ArrayList<>();
    public boolean showPro;
    public boolean showUpdateContent;
    /** The list of software already downloaded: rows show the installed version only. */
    public boolean downloadedMode;
    public String selectedCategory;
    public String selectedLevel;

    public ExpandableAdapter(Context context, UpgradeCallback listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /** Replaces the list (null empties it); the current search is cleared. */
    public void setData(List<SoftInfo> list) {
        items = list == null ? new ArrayList<>() : list;
        groups = new ArrayList<>(items);
    }

    public List<SoftInfo> getSoftList() {
        return items;
    }

    public List<SoftInfo> getItems() {
        return items;
    }

    public List<SoftInfo> getGroupList() {
        return groups;
    }

    public void setShowPro(boolean showPro) {
        this.showPro = showPro;
    }

    public void setShowUpdateContent(boolean showUpdateContent) {
        this.showUpdateContent = showUpdateContent;
    }

    /** Shows or hides the update content of every row. */
    public void setContentVisible(boolean visible) {
        setShowUpdateContent(visible);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CarDivisionSoft> divisions = groups.get(groupPosition).getCarDivisionSoftDtoList();
        return divisions == null ? 0 : divisions.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getCarDivisionSoftDtoList().get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_upgrade_soft, parent, false);
        final SoftInfo info = groups.get(groupPosition);
        CheckBox check = view.findViewById(R.id.upgrade_soft_check);
        check.setChecked(info.isChecked());
        check.setVisibility(downloadedMode ? View.GONE : View.VISIBLE);
        check.setOnClickListener(v -> {
            if (!info.isMust()) {
                info.setChecked(!info.isChecked());
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        ((TextView) view.findViewById(R.id.upgrade_soft_name)).setText(info.getSoftName());
        ((TextView) view.findViewById(R.id.upgrade_soft_local_version)).setText(
                TextUtils.isEmpty(info.getMaxOldVersion()) ? "-" : info.getMaxOldVersion());
        TextView server = view.findViewById(R.id.upgrade_soft_server_version);
        server.setText(downloadedMode ? "" : info.getVersionNo());
        server.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemAction(v, info.getSoftId(), groupPosition);
            }
        });
        view.findViewById(R.id.upgrade_soft_name).setOnClickListener(v -> {
            if (listener != null) {
                listener.onResult(info, null);
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_upgrade_soft, parent, false);
        final CarDivisionSoft division = (CarDivisionSoft) getChild(groupPosition, childPosition);
        CheckBox check = view.findViewById(R.id.upgrade_soft_check);
        check.setChecked(division.isChecked());
        check.setVisibility(downloadedMode ? View.GONE : View.VISIBLE);
        check.setOnClickListener(v -> {
            if (!division.isMust()) {
                division.setChecked(!division.isChecked());
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        ((TextView) view.findViewById(R.id.upgrade_soft_name)).setText(division.getSpfNameDesc());
        ((TextView) view.findViewById(R.id.upgrade_soft_local_version)).setText("");
        ((TextView) view.findViewById(R.id.upgrade_soft_server_version)).setText("V" + division.getvNum());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static boolean matchesClass(String selected, SoftInfo info) {
        return TextUtils.isEmpty(selected) || "ALL".equalsIgnoreCase(selected)
                || selected.equalsIgnoreCase(info.getSoftClassific());
    }

    /** Narrows the rows to the software whose name or package id holds the text, in the chosen classes. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<SoftInfo> result = new ArrayList<>();
                for (SoftInfo info : new ArrayList<>(items)) {
                    String name = info.getSoftName() == null ? "" : info.getSoftName().toLowerCase(Locale.ROOT);
                    String id = info.getSoftPackageID() == null ? "" : info.getSoftPackageID().toLowerCase(Locale.ROOT);
                    if ((text.isEmpty() || name.contains(text) || id.contains(text))
                            && matchesClass(selectedCategory, info) && matchesClass(selectedLevel, info)) {
                        result.add(info);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                groups = (List<SoftInfo>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
