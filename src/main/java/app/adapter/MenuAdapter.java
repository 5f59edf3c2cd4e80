/*
 * Drives a RecyclerView menu of MultiItemViewBean rows, each with an optional icon, title,
 * subtitle and switch. The row whose item id equals selectedId is drawn activated. onValueChanged
 * updates selectedId and redraws every row, which is how outside code moves the selection. Item
 * clicks pass the bound item to itemClickListener. The row layout is picked once in the
 * constructor from the device type and can be replaced through the three-argument constructor.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import device.DeviceUtils;
import app.model.MultiItemViewBean;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import callback2.ActivityListener;

import java.util.List;

import app.util5.AppUtils;

public final class MenuAdapter extends BaseMenuAdapter {
    public final Context context;
    public List<MultiItemViewBean> items;
    /**
     * Layout resource inflated for every row.
     */
    public int layoutResId;

    public MenuAdapter(Context context, List<MultiItemViewBean> items, int layoutResId) {
        this(context, items);
        // Runs after the two-argument constructor, so an explicit layout overrides the
        // device-based choice.
        this.layoutResId = layoutResId;
    }

    public MenuAdapter(Context context, List<MultiItemViewBean> items) {
        this.context = context;
        this.items = items;
        layoutResId = R.layout.item_muti_left_view;
		// The maximus5 flag wins over the pad check; other devices keep the default layout.
		if (GDApplication.maximus5) {
			layoutResId = R.layout.item_muti_left_view_for_maximus2023;
		} else if (DeviceUtils.isPadDevice(context)) {
			layoutResId = R.layout.item_muti_left_view_for_pad9;
		}
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Guards against a non-positive id passed to the three-argument constructor.
        if (layoutResId <= 0) {
            layoutResId = R.layout.item_muti_left_view;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MenuViewHolder(inflater.inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final MenuViewHolder vh = (MenuViewHolder) holder;
        final MultiItemViewBean item = items.get(position);
        ViewGroup.LayoutParams params = vh.itemView.getLayoutParams();
        // Hidden items also get zero width and height so the RecyclerView leaves no blank slot;
        // visible ones are restored because holders are reused.
        if (item.getVisibility() == View.VISIBLE) {
            vh.itemView.setVisibility(View.VISIBLE);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            vh.itemView.setVisibility(View.GONE);
            params.width = 0;
            params.height = 0;
        }

        vh.itemView.setActivated(selectedId == item.getItemId());
        // Icon source order: a direct drawable id, then a theme attribute resolved to a drawable,
        // else no icon.
        if (item.getDrawableResId() > 0) {
            vh.iconView.setVisibility(View.VISIBLE);
            vh.iconView.setImageResource(item.getDrawableResId());
        } else if (item.getDrawableAttrValue() > 0) {
            vh.iconView.setVisibility(View.VISIBLE);
            vh.iconView.setImageResource(AppUtils.getAttrDrawableId(context, item.getDrawableAttrValue()));
        } else {
            vh.iconView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            vh.titleText.setVisibility(View.VISIBLE);
            vh.titleText.setText(item.getTitle());
        } else {
            vh.titleText.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(item.getSubTitle())) {
            vh.subtitleText.setVisibility(View.GONE);
        } else {
            vh.subtitleText.setVisibility(View.VISIBLE);
            vh.subtitleText.setText(item.getSubTitle());
        }

        // Switch status 0 hides the switch, 1 shows it checked, and any other value shows it
        // unchecked.
        if (item.getSwitchStatus() == 0) {
            vh.switchView.setVisibility(View.GONE);
        } else {
            vh.switchView.setVisibility(View.VISIBLE);
            vh.switchView.setChecked(item.getSwitchStatus() == 1);
            vh.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @SensorsDataInstrumented
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					ActivityListener listener = switchListener;
					SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
				}
            });
        }

        // A fresh listener per bind captures the current item; the analytics call runs whether or
        // not itemClickListener is set.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(item);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
        });
    }

    @Override
    public void onValueChanged(int value) {
        // notifyDataSetChanged is used because both the old and the new selected rows need
        // rebinding and their positions are not known here.
        selectedId = value;
        notifyDataSetChanged();
    }


    /**
     * Finds the title, subtitle, icon and switch views once per inflated row.
     */
    public final class MenuViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView subtitleText;
        public final ImageView iconView;
        public final Switch switchView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_sub_title);
            iconView = itemView.findViewById(R.id.iv_pic);
            switchView = itemView.findViewById(R.id.btn_switch);
        }
    }
}
