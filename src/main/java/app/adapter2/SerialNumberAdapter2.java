/*
 * Lists device serial numbers and marks the row whose serial equals the one ShareDeviceHelper
 * reports for the context. Row views are inflated once and their child views kept in a
 * SerialViewHolder set as the view tag. On every bind the serial text and the activated state come
 * from the entry at that position. The drop-down button in the row layout is always hidden.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

import app.iot.ShareDeviceHelper;

public final class SerialNumberAdapter2 extends BaseAdapter {
	public final Context context;
	public final LayoutInflater inflater;
	/**
	 * The default empty list is replaced by whatever the constructor receives, which may be null;
	 * getCount then reports 0.
	 */
	public List<app.cardata.SerialEntry> items=new ArrayList<app.cardata.SerialEntry>();
	public SerialNumberAdapter2(List<app.cardata.SerialEntry> items, Context context) {
		super();
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		final SerialViewHolder viewHolder;
		View view;
		if (convertView == null) {
			viewHolder = new SerialViewHolder();
			view = inflater.inflate(R.layout.mine_serialno_item, null);
			viewHolder.serialText = view.findViewById(R.id.tv_serial_number);
			viewHolder.checkBox = view.findViewById(R.id.iv_checkbox);
			viewHolder.spinnerButton = view.findViewById(R.id.btn_spinner_down_new);
			RelativeLayout relatItemRoot = view.findViewById(R.id.relat_item_root);
			
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (SerialViewHolder) convertView.getTag();
		}

		app.cardata.SerialEntry entry=items.get(position);
		// Rows with a null entry or an empty serial are not written, so their text and activated
		// state stay as the inflated or reused view left them.
		if(entry!=null&&!TextUtils.isEmpty(entry.serialNo)){
			viewHolder.serialText.setText(entry.serialNo);
			// The shared serial is read again for each bound row, so a change to it shows once the
			// list is rebound.
			String shareSerialno = ShareDeviceHelper.getShareDeviceSerial(context);
			if (!TextUtils.isEmpty(shareSerialno) && shareSerialno.equals(entry.serialNo)) {
				// Activation, not the checked state, marks the shared device; an empty shared
				// serial matches no row.
				viewHolder.checkBox.setActivated(true);
			} else {
				viewHolder.checkBox.setActivated(false);
			}
		}
		// Hidden on each bind, so reused views never show the button.
		viewHolder.spinnerButton.setVisibility(View.GONE);
		return view;
	}

	public final class SerialViewHolder {
		public TextView serialText;
		public CheckBox checkBox;
		public LinearLayout spinnerButton;
	}
}
