/*
 * Lists system error names as check rows. A row is shown as selected by activating its root view
 * when its string is in the selected list, which this class reads but never changes.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renvenix.x431.R;

import java.util.List;

public final class SystemErrorAdapter extends BaseViewHolderAdapter {
	public final List<String> selected;
	
	public SystemErrorAdapter(Context context, List<String> datas, List<String> selected) {
		super(context, datas);
		this.selected = selected;
	}

	@Override
	public ViewHolder createViewHolder(ViewGroup parent) {
		View view = inflateItem(R.layout.item_choose_system_error, parent);
		return new SystemErrorHolder(view);
	}

	@Override
	public void bindHolder(ViewHolder holder, int position) {
		SystemErrorHolder errorHolder = (SystemErrorHolder) holder;
		errorHolder.checkBox.setText((String) items.get(position));
		// Matching uses contains, so equal strings count as selected. A null selected list leaves
		// every row inactive.
		errorHolder.rootView.setActivated(selected!=null &&selected.contains(items.get(position)));
	}
	
	public final class SystemErrorHolder extends ViewHolder{
		public final CheckBox checkBox;
		public SystemErrorHolder(View view) {
			super(view);
			checkBox = view.findViewById(R.id.cb_choose_system_error);
		}
	}
	

}
