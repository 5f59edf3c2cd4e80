/*
 * Dialog that lists LMP card services for a serial number, with a single confirm button; a touch
 * outside closes it. The constructor builds the rows: a header entry always comes first, then one
 * row for each given bean with status 1, in input order. The inner adapter binds position 0 as a
 * notice that includes the serial number, and every other position as a service name with a
 * value-plus-unit time. The kind of row depends only on its position, never on the type stored in
 * the ReActivationResult.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

import app.util5.StringUtils;
import lmp.service.ReActivationResult;
import lmp.service.ServiceReActivationBean;

/**
 * <p>
 * LMP 服务信息
 * </p>
 */
public final class ServiceReactivationDialog extends BaseDialog {
	public RecyclerView recyclerView;
	public ArrayList<ReActivationResult> items;
	public final View contentView;
	public String serialNumber;
	public final Context context;

	public ServiceReactivationDialog(Context context, String serialNumber, List<ServiceReActivationBean> items) {
		super(context);
		this.context = context;
		setTitle(R.string.lmp_card_service);
		this.serialNumber = serialNumber;
		this.items = new ArrayList<>();
		// The header entry has no bean; it only reserves position 0 for the notice.
		ReActivationResult r = new ReActivationResult();
		r.setType(1);
		this.items.add(r);
		// A null or empty list, or one with no status-1 beans, gives only the header, so the
		// dialog shows just the notice.
		if (null != items && !items.isEmpty()) {
			for (ServiceReActivationBean i : items) {
				// Only status-1 beans are listed, so statuses [1, 0, 1] give the header plus two
				// service rows.
				if (i.getStatus() != 1) {
					continue;
				}
				r = new ReActivationResult();
				r.setType(0);
				r.setBean(i);
				this.items.add(r);
			}
		}
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_lmp_service_re_activation_tip, null);
		thirdButton.setVisibility(View.VISIBLE);
		thirdButton.setText(R.string.common_confirm);
		setCanceledOnTouchOutside(true);
		recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_service);
		ServiceAdapter adapter = new ServiceAdapter();
		// The adapter reads the outer items field each time it binds, so later changes to that
		// list show only after a notify call.
		recyclerView.setAdapter(adapter);
		LinearLayoutManager manager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(manager);
	}

	@Override
	public final View getCustomView() {
		return contentView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public final class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

		@Override
		public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Both kinds of row share one layout; binding chooses which of its two sections is
			// visible.
			View view = LayoutInflater.from(context).inflate(R.layout.item_lmp_service_re_active, parent, false);
			return new ServiceViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ServiceViewHolder holder, int position) {
			int type = getItemViewType(position);
			String timeString = "";
			if (type == 0) {
				holder.layoutTips.setVisibility(View.VISIBLE);
				holder.layoutService.setVisibility(View.GONE);
				StringBuilder s = new StringBuilder();
				// The notice has three lines: the general notice, the serial-number label followed
				// by serialNumber, and the detail text.
				s.append(context.getString(R.string.service_active_notice))
						.append("\n")
						.append(context.getResources().getString(R.string.lmp_serial_number))
						.append(serialNumber)
						.append("\n")
						.append(context.getResources().getString(R.string.lmp_service_active_detail));
				holder.tipsText.setText(s.toString());
			} else {
				holder.layoutTips.setVisibility(View.GONE);
				holder.layoutService.setVisibility(View.VISIBLE);
				ServiceReActivationBean b = items.get(position).getBean();
				// A row without a bean returns early and leaves the holder's name or time as bound
				// before. A row without both value and unit shows an empty time.
				if (b == null) return;
				holder.nameText.setText(b.getItem_name());
				// The time shows only when both parts are present: value "12" and unit "m" give
				// "12m", with no space between them.
				if (!StringUtils.isEmpty(b.getItem_value()) && !StringUtils.isEmpty(b.getItem_unit())) {
					timeString = b.getItem_value() + b.getItem_unit();
				} else {
					timeString = "";
				}
				holder.timeText.setText(timeString);
			}
		}

		@Override
		public int getItemCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return 0;
			} else {
				return 1;
			}
		}

		/**
		 * Holds the views of both sections so either kind of row can bind; each is looked up once
		 * per created holder.
		 */
		public final class ServiceViewHolder extends RecyclerView.ViewHolder {
			public TextView nameText;
			public TextView timeText;
			// 提示部分
			public View layoutTips;
			public TextView tipsText;
			public View layoutService;

			public ServiceViewHolder(View view) {
				super(view);
				layoutTips = view.findViewById(R.id.layout_tips);
				layoutService = view.findViewById(R.id.layout_service);
				nameText = view.findViewById(R.id.tv_service_name);
				timeText = view.findViewById(R.id.tv_service_time);
				tipsText = view.findViewById(R.id.tv_tips);
			}
		}
	}
}
