package app.report8;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.util.ArrayList;

/**
 * The systems of a scan as groups (name and number of fault codes) with their fault codes as
 * children (code and description); selectedPosition marks the chosen system.
 */
public final class SystemStatusListAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public ArrayList<BasicSystemStatusBean> dataList;
    public int selectedPosition = -1;

    public SystemStatusListAdapter(Context context, ArrayList<BasicSystemStatusBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getGroupCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<BasicFaultCodeBean> codes = dataList.get(groupPosition).getSystemFaultCodeBean();
        return codes == null ? 0 : codes.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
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
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        BasicSystemStatusBean system = dataList.get(groupPosition);
        view.setText(system.getSystemName() + " (" + getChildrenCount(groupPosition) + ")");
        view.setSelected(groupPosition == selectedPosition);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        BasicFaultCodeBean code = (BasicFaultCodeBean) getChild(groupPosition, childPosition);
        view.setText(code.getTitle() + "  " + code.getContext());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
