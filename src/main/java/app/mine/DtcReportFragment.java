/*
 * Loads a diagnostic scan JSON file named by the "filePath" argument. Its header fields become one
 * summary text, and its "system_data" array becomes a list of systems, each holding its fault
 * codes; both are shown in an expandable list. Parsing runs in onAttach, so the data exists before
 * onCreateFragmentView sets the summary and onActivityCreated binds the adapter. Every group is
 * expanded once after binding, and GroupClickListener swallows group clicks, so the list stays
 * fully open. The inner adapter draws a system as a group row and each fault code as a child row,
 * both from one shared row layout.
 */
package app.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import abbi.io.abbisdk.m0_2;
import abbi.io.abbisdk.q0_2;
import app.diagnose.stats.FileUtils;
import logging.Logger2;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DtcReportFragment extends BaseFragment {

    /**
     * Bound in onCreateFragmentView; onActivityCreated needs it to be set already.
     */
    public ExpandableListView listView;
    public String filePath;
    /**
     * Filled only in onAttach; it stays empty if the file is missing or the JSON fails before the
     * first system is read.
     */
    public final ArrayList<SystemGroup> systemList = new ArrayList<>();
    /**
     * Built in onAttach and read once in onCreateFragmentView, so appends made after that would
     * not reach the view.
     */
    public final StringBuilder messageBuilder = new StringBuilder();
    /**
     * Length of "system_data" as read from the file; it is set even if a later entry fails to
     * parse.
     */
    public int systemCount;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment's own arguments are used first, falling back to getBundle(); whichever is
        // used must carry a "filePath" string.
        Bundle args = getArguments();
        if (args == null) {
            args = getBundle();
        }
        filePath = args.getString("filePath");
        // A missing file is only logged, which leaves the summary and the list empty.
        if (new File(filePath).exists()) {
            String json = FileUtils.readFileToString(filePath);
            // Any absent key or wrong type throws JSONException, which is printed and stops
            // parsing. Systems already added stay, and the summary keeps what was appended; for
            // example, a missing "vin" cuts the text after the year and loads no systems.
            try {
                JSONObject root = new JSONObject(json);
                JSONArray systems = root.getJSONArray("system_data");
                systemCount = systems.length();
                // Header keys are read in a fixed order into one text, with a newline after the
                // scan time and after the make, and spaces between the others.
                messageBuilder.append("扫描时间:" + root.getString("scan_time") + "\n");
                messageBuilder.append("系统个数:" + systemCount + "    ");
                messageBuilder.append("序列号:" + root.getString("serial_number") + "    ");
                messageBuilder.append("软件包:" + root.getString("packageid") + "   ");
                messageBuilder.append("品牌:" + root.getString("make") + "\n");
                messageBuilder.append("车型:" + root.getString("model") + "   ");
                messageBuilder.append("年款:" + root.getString("year") + "   ");
                messageBuilder.append("vin:" + root.getString("vin") + "  ");
                messageBuilder.append("语言:" + root.getString("language"));
                if (systems.length() > 0) {
                    for (int i = 0; i < systems.length(); i++) {
                        // Each system entry must carry "system", "name_id", "system_uid" and a
                        // "dtcs" array; an empty "dtcs" array gives a group with no children.
                        JSONObject System = systems.getJSONObject(i);
                        SystemGroup systemName = new SystemGroup();
                        systemName.system = System.getString("system");
                        systemName.nameId = System.getString("name_id");
                        systemName.systemUid = System.getString("system_uid");
                        JSONArray dtcs = System.getJSONArray("dtcs");
                        for (int j = 0; j < dtcs.length(); j++) {
                            JSONObject dtcObj = dtcs.getJSONObject(j);
                            // Each fault code keeps its code, description and status strings
                            // exactly as given in the file.
                            systemName.dtcs.add(new DtcItem(dtcObj.getString("code"), dtcObj.getString("fault_description"), dtcObj.getString("status")));
                        }
                        systemList.add(systemName);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger2.log("devlog", "文件不存在");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("诊断系统故障码数据");
        DtcListAdapter dtcListAdapter = new DtcListAdapter(systemList);
        listView.setAdapter(dtcListAdapter);
        // Right after setAdapter all groups are collapsed, so getCount equals the group count; for
        // example, three systems give 3 and groups 0 to 2 are expanded. The count is taken once,
        // so rows added by expanding do not lengthen the loop.
        int groupCount = listView.getCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
        // Consuming group clicks keeps every group in the expanded state set above.
        listView.setOnGroupClickListener(new GroupClickListener());
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.layout_diagnose_data_for_debug, null);
        // The shared debug layout also holds a plain list, which is hidden so that only the
        // expandable list shows.
        mContentView.findViewById(R.id.lv_diagnose_data).setVisibility(View.GONE);
        listView = mContentView.findViewById(R.id.expandableListView);
        TextView messageView = mContentView.findViewById(R.id.tv_message);
        // This works only because onAttach has already filled the builder at this point in the
        // fragment lifecycle.
        messageView.setText(messageBuilder.toString());
        return mContentView;
    }

    /**
     * Data for one fault code row.
     */
    public final class DtcItem {
        public String code;
        public String description;
        public String status;

        public DtcItem(String code, String description, String status) {
            this.code = code;
            this.description = description;
            this.status = status;
        }
    }

    /**
     * One scanned system; dtcs starts as an empty list, so groups built in onAttach never have a
     * null list.
     */
    public final class SystemGroup {
        public String system;
        public String nameId;
        public String systemUid;
        public ArrayList<DtcItem> dtcs = new ArrayList<>();
    }

    /**
     * Reads the list passed in, which is the fragment's own systemList, not a copy made here.
     */
    public final class DtcListAdapter extends BaseExpandableListAdapter {
        public ArrayList<SystemGroup> systemList;
        public final LayoutInflater inflater;
        /**
         * These holder fields are reassigned on every row bind; each row's own holder lives in its
         * view tag.
         */
        public ChildHolder childHolder;
        public GroupHolder groupHolder;

        public DtcListAdapter(ArrayList<SystemGroup> systemList) {
            // Needs mContext to be set, which holds because the adapter is built in
            // onActivityCreated.
            inflater = LayoutInflater.from(mContext);
            this.systemList = systemList;
        }

        @Override
        public int getGroupCount() {
            return (systemList == null) ? 0 : systemList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return (systemList.get(groupPosition).dtcs == null) ? 0 : systemList.get(groupPosition).dtcs.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return systemList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return systemList.get(groupPosition).dtcs.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds is false, so ids are not meant to survive
            // data changes.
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
            // A new row is inflated and its views cached in a holder stored as the tag; a recycled
            // row gets its holder back from the tag.
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = inflater.inflate(R.layout.layout_diagnose_data_debug_item, null);
                groupHolder.titleText = convertView.findViewById(R.id.tv_title_item_info);
                groupHolder.countText = convertView.findViewById(R.id.tv_dtc_number);
                groupHolder.errorView = convertView.findViewById(R.id.view_err);
                groupHolder.normalView = convertView.findViewById(R.id.view_normal);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            SystemGroup group = (SystemGroup) getGroup(groupPosition);
            // The error view shows when the system has at least one code, and the normal view
            // otherwise; for example, 0 codes shows only the normal view with count "0".
            int dtcNumber = group.dtcs.size();
            groupHolder.countText.setText(dtcNumber + "");
            groupHolder.errorView.setVisibility(dtcNumber > 0 ? View.VISIBLE : View.GONE);
            groupHolder.normalView.setVisibility(dtcNumber > 0 ? View.GONE : View.VISIBLE);
            StringBuilder title = new StringBuilder();
            // The title is built in one builder: the group position is passed with 1 and a
            // separator first, then the system name, name id and uid are appended, and m0_2 puts
            // the result into the title view.
            q0_2.appendSum(groupPosition, 1, title, "、");
            m0_2.appendAndSetText(title.append(group.system).append("  systemID:")
                            .append(group.nameId).append(" sysUUID:"),
                    group.systemUid, groupHolder.titleText);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                childHolder = new ChildHolder();
                // Child rows use the group layout, with the group section hidden and the child
                // section shown once at inflation; a recycled row keeps that state, so it must be
                // a row first built here.
                convertView = inflater.inflate(R.layout.layout_diagnose_data_debug_item, null);
                childHolder.infoText = convertView.findViewById(R.id.tv_dtc_item_info);
                convertView.findViewById(R.id.view_group).setVisibility(View.GONE);
                convertView.findViewById(R.id.view_child).setVisibility(View.VISIBLE);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            DtcItem dtcItem = (DtcItem) getChild(groupPosition, childPosition);

            // The child text is the code, the description and the status, separated by runs of
            // spaces.
            m0_2.appendAndSetText(new StringBuilder().append(dtcItem.code).append("          ")
                            .append(dtcItem.description).append("       "),
                    dtcItem.status, childHolder.infoText);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children cannot be selected, so tapping a fault code does nothing.
            return false;
        }

        public final class GroupHolder {
            public TextView titleText;
            public TextView countText;
            public View errorView;
            public View normalView;
        }

        public final class ChildHolder {
            public TextView infoText;
        }

    }

}
