/*
 * Lists report test items with a pass or fail result. For items checked by fault code, getView
 * decides the outcome while binding. It writes a test state back into the item, "0" when codes are
 * present and "1" when there are none. It then chooses the result text and color from that state,
 * so for those items the stored state follows what was last shown.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.report4.FaultCodeBean;
import app.report4.ReportTestItem;

import com.renvenix.x431.R;

import java.util.List;

public final class TestItemAdapter extends BaseAdapter {
	public final Context context;
	public List<ReportTestItem> items;

	public TestItemAdapter(Context context, List<ReportTestItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list yields no rows, so getView, which reads items without a null check, has no
		// rows to draw.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_haomo_test_item, null);
		}

		TextView tvItemName = view.findViewById(R.id.tv_test_item_name);
		TextView tvItemResult = view.findViewById(R.id.tv_test_item_result);

		String itemName = items.get(position).getItemName();
		tvItemName.setText(itemName);

		View llTestCodeContainer = view.findViewById(R.id.ll_test_state_container);
		TextView tvTestCode = view.findViewById(R.id.tv_test_fault_code);
		if (items.get(position).isFaultCode()) {
			LinearLayout.LayoutParams layoutParams = null;
			if ((items.get(position).getFaultCodeList() != null)
					&& (items.get(position).getFaultCodeList().size() > 0)) {
				items.get(position).setTestState("0");
				// Codes are joined one per line as code, three spaces, then description, with no
				// trailing newline; codes A and B give "A   descA\nB   descB".
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < items.get(position).getFaultCodeList().size(); i++) {
					if (i == items.get(position).getFaultCodeList().size() - 1) {
						builder.append(items.get(position).getFaultCodeList().get(i).getCode()).append("   ")
								.append(items.get(position).getFaultCodeList().get(i).getDescription());
					} else {
						builder.append(items.get(position).getFaultCodeList().get(i).getCode()).append("   ")
								.append(items.get(position).getFaultCodeList().get(i).getDescription()).append("\n");
					}
				}
				String sFaultCode = new String(builder);
				tvTestCode.setText(sFaultCode);
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			} else {
				items.get(position).setTestState("1");
				tvTestCode.setText("");
				// A height of 1 collapses the code text while keeping the row layout intact.
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			}

			tvTestCode.setLayoutParams(layoutParams);
		} else {
			// Items not tested by fault code keep whatever state they came with and show no code
			// text.
			tvTestCode.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			llTestCodeContainer.setOnClickListener(null);
			tvTestCode.setText("");
		}

		// Passing items keep the first color. Any other state, including null, gets the fail label
		// and the second color, which is applied to both name and result.
		int color = -16777216;
		if ("1".equals(items.get(position).getTestState())) {
			abbi.io.abbisdk.r0_2.setTextRes(context, R.string.haomo_report_test_pass, tvItemResult);
		} else {
			abbi.io.abbisdk.r0_2.setTextRes(context, R.string.haomo_report_test_no_pass, tvItemResult);
			color = -2480867;
		}

		tvItemResult.setTextColor(color);
		tvItemName.setTextColor(color);

		return view;
	}
}
