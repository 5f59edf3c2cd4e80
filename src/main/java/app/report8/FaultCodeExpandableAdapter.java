/*
 * Shows systems as groups of an expandable list, each opening to its fault codes. Groups and
 * children inflate the same row layout. A group row shows the system name and an expand indicator
 * and hides the content and status fields, while a child row hides the indicator and fills in
 * code, description and status. Each row's views are found through a GroupHolder kept in the
 * view's tag, and ids are plain positions, with hasStableIds returning false.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;

import java.util.ArrayList;

public final class FaultCodeExpandableAdapter extends BaseExpandableListAdapter {
	public final Context context;
	public final LayoutInflater inflater;
	public ArrayList<BasicSystemStatusBean> systemList = new ArrayList<BasicSystemStatusBean>();

	public final class GroupHolder {
		public LinearLayout container;
	}

	public FaultCodeExpandableAdapter(Context context, ArrayList<BasicSystemStatusBean> systemList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.systemList = systemList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return systemList.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		GroupHolder holder = null;
		// A fresh row is inflated only when no view is handed in for reuse; a reused view carries
		// its holder in its tag, which is set at the end of this method.
		if (convertView == null) {
			holder = new GroupHolder();
			view = inflater.inflate(R.layout.layout_multipage_faultcode_item, null);
			holder.container = view.findViewById(abbi.io.abbisdk.R.id.container);
			convertView = view;
		} else {
			view = convertView;
			holder = (GroupHolder) convertView.getTag();
		}
		
		// The background is reset on each bind, so a child row always uses the normal item color.
		view.setBackgroundColor(context.getResources().getColor(R.color.setting_item_normal));

		// Children keep the indicator's space but never show it.
		holder.container.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
		
		TextView id = holder.container.findViewById(R.id.id);
		id.setText(systemList.get(groupPosition).getSystemFaultCodeBean().get(childPosition).getTitle());
		
		TextView content = holder.container.findViewById(com.example.tpns.R.id.content);
		content.setText(systemList.get(groupPosition).getSystemFaultCodeBean().get(childPosition).getContext());
		
		TextView status = holder.container.findViewById(R.id.status);
		status.setText(systemList.get(groupPosition).getSystemFaultCodeBean().get(childPosition).getStatus());
		
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of the system's fault code list, which also decides whether
		// the group shows its indicator.
		return systemList.get(groupPosition).getSystemFaultCodeBean().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return systemList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return systemList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = null;
		GroupHolder holder = null;
		if (convertView == null) {
			holder = new GroupHolder();
			view = inflater.inflate(R.layout.layout_multipage_faultcode_item, null);
			holder.container = view.findViewById(abbi.io.abbisdk.R.id.container);
		} else {
			view = convertView;
			holder = (GroupHolder) convertView.getTag();
		}

		ImageView mIndicator = holder.container.findViewById(R.id.indicator);

		// A system with no fault codes shows no indicator, since there is nothing to expand;
		// otherwise the image switches with the expanded state.
		if (systemList.get(groupPosition).getSystemFaultCodeBean().size() == 0) {
			mIndicator.setVisibility(ImageView.INVISIBLE);
		} else {
			mIndicator.setVisibility(ImageView.VISIBLE);
			mIndicator.setImageResource(isExpanded ? R.drawable.notexpandable : R.drawable.expandable);
		}
		
		TextView id = holder.container.findViewById(R.id.id);
		id.setText(systemList.get(groupPosition).getSystemName());
		
		TextView tvSystemName = holder.container.findViewById(R.id.id);
		abbi.io.abbisdk.q0_2.setTextColorRes(context, R.color.black, tvSystemName);
		
		// Content and status stay hidden on group rows, leaving only the system name.
		holder.container.findViewById(com.example.tpns.R.id.content).setVisibility(View.GONE);
		holder.container.findViewById(R.id.status).setVisibility(View.GONE);
		
		view.setTag(holder);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Fault code rows report themselves as not selectable.
		return false;
	}
}
