package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.diagnose.ui.AdasSystemListFragment;
import obd.report.TranslationResult;

/**
 * Splits a system scan result by fault state: status 1 = the system reported fault codes,
 * status 2 = it reported none.
 *
 * An instance is the expandable list of a system scan (the systems as groups, their fault codes
 * as children). filterText narrows the systems by name; with filterEnabled only the systems of
 * the status type given to the constructor stay. A tapped fault code becomes the selection
 * (getSelectedPosition: group and child, -1 for none). translationResult, when set, shows the
 * translated fault code texts.
 */
public final class ProgressHelper extends BaseExpandableListAdapter implements Filterable {
    public static final int STATUS_FAULT = 1;
    public static final int STATUS_NORMAL = 2;
    public static final int DEFAULT_TYPE = 0;

    public Context context;
    public BaseActivity activity;
    public LayoutInflater inflater;
    /** All systems; shownList holds those passing the filter. */
    public ArrayList<BasicSystemStatusBean> systemList = new ArrayList<>();
    public ArrayList<BasicSystemStatusBean> shownList = new ArrayList<>();
    public int statusType;
    public String filterText = "";
    public boolean filterEnabled = true;
    public boolean adasMode = false;
    /** Receives the code-assist action of a fault code row (the row's indicator). */
    public AdasSystemListFragment faultCodeListener;
    public TranslationResult translationResult;
    public int selectedGroup = -1;
    public int selectedChild = -1;
    public Filter systemFilter;

    private ProgressHelper() {
    }

    public ProgressHelper(Context context, ArrayList<BasicSystemStatusBean> systems, int statusType, BaseActivity activity) {
        this.context = context;
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.statusType = statusType;
        if (systems != null) {
            this.systemList = systems;
        }
        this.shownList = new ArrayList<>(this.systemList);
    }

    /** The selected fault code as {group, child}; {-1, -1} when none is selected. */
    public final int[] getSelectedPosition() {
        return new int[]{selectedGroup, selectedChild};
    }

    @Override
    public final Filter getFilter() {
        if (systemFilter == null) {
            systemFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String key = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                    List<BasicSystemStatusBean> base = filterEnabled ? filterByStatus(systemList, statusType) : systemList;
                    ArrayList<BasicSystemStatusBean> found = new ArrayList<>();
                    for (BasicSystemStatusBean bean : base) {
                        String name = bean.getSystemName();
                        if (key.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(key))) {
                            found.add(bean);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    shownList = (ArrayList<BasicSystemStatusBean>) results.values;
                    selectedGroup = -1;
                    selectedChild = -1;
                    notifyDataSetChanged();
                }
            };
        }
        return systemFilter;
    }

    @Override
    public final int getGroupCount() {
        return shownList.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        ArrayList<BasicFaultCodeBean> codes = shownList.get(groupPosition).getSystemFaultCodeBean();
        return codes == null ? 0 : codes.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return shownList.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return shownList.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.layout_multipage_faultcode_item, parent, false);
        BasicSystemStatusBean system = shownList.get(groupPosition);
        ((TextView) view.findViewById(R.id.id)).setText(system.getSystemName());
        ((TextView) view.findViewById(com.example.tpns.R.id.content)).setText(String.valueOf(getChildrenCount(groupPosition)));
        ((TextView) view.findViewById(R.id.status)).setText("");
        view.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.layout_multipage_faultcode_item, parent, false);
        final BasicSystemStatusBean system = shownList.get(groupPosition);
        BasicFaultCodeBean code = system.getSystemFaultCodeBean().get(childPosition);
        String text = code.getContext();
        if (translationResult != null && translationResult.getMap() != null && translationResult.getMap().containsKey(text)) {
            text = translationResult.getMap().get(text);
        }
        ((TextView) view.findViewById(R.id.id)).setText(code.getTitle());
        ((TextView) view.findViewById(com.example.tpns.R.id.content)).setText(text);
        ((TextView) view.findViewById(R.id.status)).setText(code.getStatus());
        view.setSelected(groupPosition == selectedGroup && childPosition == selectedChild);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGroup = groupPosition;
                selectedChild = childPosition;
                notifyDataSetChanged();
            }
        });
        View indicator = view.findViewById(R.id.indicator);
        indicator.setVisibility(faultCodeListener != null ? View.VISIBLE : View.INVISIBLE);
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (faultCodeListener != null) {
                    faultCodeListener.onFaultAction(system.getSystemID(), childPosition, 0);
                }
            }
        });
        return view;
    }

    /** The systems of the given status, in list order; an empty list for a null input. */
    public static ArrayList<BasicSystemStatusBean> filterByStatus(List<BasicSystemStatusBean> systems, int status) {
        ArrayList<BasicSystemStatusBean> result = new ArrayList<>();
        if (systems == null) {
            return result;
        }
        for (BasicSystemStatusBean bean : systems) {
            if (bean == null) {
                continue;
            }
            boolean hasCodes = bean.getSystemFaultCodeBean() != null && !bean.getSystemFaultCodeBean().isEmpty();
            if ((status == STATUS_FAULT && hasCodes) || (status == STATUS_NORMAL && !hasCodes)) {
                result.add(bean);
            }
        }
        return result;
    }

    public static ArrayList<BasicSystemStatusBean> filterByType(List<BasicSystemStatusBean> systems, int type) {
        return filterByStatus(systems, type);
    }

    public static ArrayList<BasicSystemStatusBean> filterByState(List<BasicSystemStatusBean> systems, int state) {
        return filterByStatus(systems, state);
    }

    public static ArrayList<BasicSystemStatusBean> normalize(List<BasicSystemStatusBean> systems, int status) {
        return filterByStatus(systems, status);
    }

    /** The systems of the given status before any list is given: an empty list. */
    public static ArrayList<BasicSystemStatusBean> getStage(int status) {
        return filterByStatus(null, status);
    }
}
