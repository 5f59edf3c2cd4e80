/*
 * Adapts a list of FaultCodeItem names for a ListView, with one TextView per row. The caller
 * assigns items after construction, and the constructor only decides whether the compact row
 * layout is used. getView inflates that layout once for each new row and then reuses the row's
 * holder through the view tag.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.util5.AppUtils;

import vehicle.diagnosis.FaultCodeItem;

import java.util.List;

public final class CaliSubItemAdapter extends BaseAdapter {
    public boolean isCompact;
    public final Context context;
    public final LayoutInflater inflater;
	 /**
	  * Null until the caller sets it. While it is null, getCount returns 0, so the list asks for
	  * no rows.
	  */
	 public List<FaultCodeItem> items;
    public CaliSubItemViewHolder holder;

    public final class CaliSubItemViewHolder {
        public TextView nameView;
    }

	public CaliSubItemAdapter(Context context) {
			this.isCompact = false;
			this.context = context;
			inflater = LayoutInflater.from(context);
			// Replaces the false set above, so the compact layout applies when either the utility
			// check or the tenant flag holds.
			this.isCompact = AppUtils.isCompactLayout() || GDApplication.tenantSwitchTwo;
	}

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if (view == null) {
            // The holder field is overwritten on every call, so it refers only to the row
            // currently being bound.
            holder = new  CaliSubItemViewHolder();
				int layoutId = isCompact ? R.layout.adas_cali_sub_list_item : R.layout.adas_cali_sub_item;
			view = inflater.inflate(layoutId, viewGroup, false);
			holder.nameView = view.findViewById(R.id.tv_system_value);
			view.setTag(holder);	
        } else {
            holder = (CaliSubItemViewHolder) view.getTag();
        }
		FaultCodeItem item = items.get(position);
		holder.nameView.setText(item.getName());
		if(GDApplication.ourAuto)
			holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
		
        return view;
    }
}
