/*
 * Feeds a Spinner with the names of NamedItem entries, using one layout for the closed spinner and
 * another for the dropdown rows.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.model3.NamedItem;

import java.util.List;

public final class SpinnerTextAdapter extends BaseAdapter{
	public final List<NamedItem> items;
	
	public SpinnerTextAdapter(List<NamedItem> items) {
		super();
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, while getItem and getView still expect a valid position.
		return items == null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// This layout's root view is itself the TextView, which is why convertView is cast
			// directly below.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_text, parent,false);
		}
		TextView textView = (TextView) convertView;
		textView.setText(items.get(position).getName());
		return textView;
	}
	
	
	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		if(convertView == null){
			// The dropdown layout holds its text inside another view, so the label is found by id
			// rather than by casting.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_dropdown_text_with_diviler, parent,false);
		}
		TextView textView1 = convertView.findViewById(R.id.textview1);
		textView1.setText(items.get(position).getName());
		return convertView;
	}
	
	
	
	
}
