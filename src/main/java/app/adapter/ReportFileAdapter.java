/*
 * Lists report files in one of two modes. With a data list, the adapter starts in MODE_SELECT,
 * where each row shows a checkbox reflecting the file's check flag. The context-only constructor
 * starts with no data and MODE_NORMAL, where the checkbox is hidden and a delete icon removes the
 * row through DeleteClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;

import java.util.List;

import app.util5.AppUtils;

public final class ReportFileAdapter extends BaseViewHolderAdapter {
	public static final int MODE_NORMAL = 1;
	public static final int MODE_SELECT = 0;

	public int mode = MODE_SELECT;

	public ReportFileAdapter(Context context, List datas) {
		super(context, datas);

	}

	public ReportFileAdapter(Context context) {

		super(context, null);
		mode = MODE_NORMAL;
	}

	@Override
	public ViewHolder createViewHolder(ViewGroup parent) {
		final View view = inflateItem(R.layout.item_select_data_stream, parent);
		return new ReportFileHolder(view);
	}

	@Override
	public void bindHolder(ViewHolder holder, int position) {
		ReportFileHolder handler = (ReportFileHolder) holder;
		ReportFileInfo logFile = (ReportFileInfo) items.get(position);
		if (null != logFile) {
			String reportName = logFile.getReportName();
			// The name is cut at its first dot, so "report.v2.pdf" shows as "report".
			int i = logFile.getReportName().indexOf(".");
			if (i != -1)
				reportName = logFile.getReportName().substring(0, i);
			handler.nameView.setText(reportName);

			// Clearing the listener keeps any listener left on a recycled row from firing during
			// setChecked.
			handler.checkBox.setOnCheckedChangeListener(null);
			handler.checkBox.setChecked(logFile.isCheck());
			if (mode == MODE_SELECT) {
				handler.deleteView.setVisibility(View.GONE);
				handler.checkBox.setVisibility(View.VISIBLE);

			} else {
				handler.deleteView.setVisibility(View.VISIBLE);
				handler.checkBox.setVisibility(View.GONE);
				// A new listener is built on every bind, so it carries this row's current
				// position.
				handler.deleteView.setOnClickListener(new DeleteClickListener(
						this, position));
				// In normal mode the name color is taken from the current theme's attribute.
				handler.nameView.setTextColor(AppUtils.getAttrColor(context,
						R.attr.setting_normal_text_color));

			}
		}
	}

	public static final class ReportFileHolder extends ViewHolder {
		public CheckBox checkBox;
		public TextView nameView;
		public ImageView deleteView;

		public ReportFileHolder(View rootView) {
			super(rootView);
			this.rootView = rootView;
			checkBox = rootView.findViewById(R.id.cb_file_choice);
			nameView = rootView.findViewById(R.id.tv_file_name);
			deleteView = (ImageView) rootView
					.findViewById(R.id.iv_delete_file);
		}
	}

}
