/*
 * Lists diagnostic log files as checkable rows, each showing a file name and a one-line vehicle
 * summary. The constructor resolves a brand label once, and bindHolder swaps every "BENZ" in the
 * software name and the file name for that label. Each row's checkbox writes straight into its
 * LogFileInfo through a LogFileCheckListener, so the checked flags on the items are the selection
 * state the caller reads back.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.diagnose4.DiagnosticLogHelper.LogFileInfo;

import java.util.List;

import app.util5.AppUtils;
import device.DeviceUtils;
import app.util5.StringUtils;

public final class CarFileAdapter extends BaseViewHolderAdapter {
	/**
	 * Replacement text for "BENZ". It stays empty when the resource lookup returns 0, and then the
	 * replace calls in bindHolder delete "BENZ" instead of substituting it.
	 */
	public String brandName = "";
	public CarFileAdapter(Context context, List datas) {
		super(context, datas);
		int resId = DeviceUtils.getStringResId("BENZ", context);
		if (0 != resId) {
			try {
				brandName = context.getString(resId);
			}catch (Exception e){
				// Falls back to a literal name if reading the resource fails. Either way the
				// result is upper-cased, so "Mercedes-Benz" becomes "MERCEDES-BENZ".
				brandName="Mercedes-Benz";
				e.printStackTrace();
			}
			brandName = brandName.toUpperCase();
		}

	}

	@Override
	public ViewHolder createViewHolder(ViewGroup parent) {
		final View view = inflateItem(R.layout.item_select_log_file, parent);
		
		return new CarFileHolder(view);
	}

	@Override
	public void bindHolder(ViewHolder holder, int position) {
		CarFileHolder handler = (CarFileHolder) holder;
		LogFileInfo logFile = (LogFileInfo) items.get(position);
		if (null != logFile) {
			String filename = logFile.getFilename();
			// Keeps only the text before the first dot. For example, "BENZ_V1.2.log" shows as
			// "BENZ_V1", and then as "MERCEDES-BENZ_V1" with the fallback label.
			int i = logFile.getFilename().indexOf(".");
			if (i != -1)
				filename = logFile.getFilename().substring(0, i);
			String proName = StringUtils.isEmpty(logFile.getVehicleSoftname())?"--":logFile.getVehicleSoftname();
			if (!TextUtils.isEmpty(proName) && proName.contains("BENZ")){
                proName = proName.replace("BENZ",brandName);
            }
			if (!TextUtils.isEmpty(filename) && filename.contains("BENZ")){
                filename = filename.replace("BENZ",brandName);
            }
            handler.filenameView.setText(filename);
            StringBuilder sb = new StringBuilder(context
                    .getString(R.string.my_customer_car_brand))
                    .append(proName).append("  ");
            // Model and year are left out in simple mode. The summary is the brand, then
            // optionally model and year, then the VIN, separated by two spaces, with "--" for any
            // empty value.
            if (!AppUtils.isSimpleMode(context))
                sb.append(context
                        .getString(R.string.my_customer_car_model))
                        .append((StringUtils.isEmpty(logFile.getModel())?"--":logFile.getModel())).append("  ")
                        .append(context
                                .getString(R.string.my_customer_car_year))
                        .append((StringUtils.isEmpty(logFile.getYear())?"--":logFile.getYear())).append("  ");
            sb.append(context
                    .getString(R.string.my_customer_car_vin))
                    .append((StringUtils.isEmpty(logFile.getVIN())?"--":logFile.getVIN()));
            handler.carInfoView.setText(sb.toString());
            // The old listener is detached first because on a recycled row it still points at the
            // previously bound LogFileInfo. Without this, setChecked would write this item's state
            // into that one.
            handler.checkBox.setOnCheckedChangeListener(null);
            handler.checkBox.setChecked(logFile.isChecked());
            handler.checkBox
                    .setOnCheckedChangeListener(new LogFileCheckListener(logFile));

        }
    }

	public static final class CarFileHolder extends ViewHolder {
		public CheckBox checkBox;
		public TextView filenameView;
		public TextView carInfoView;
		public CarFileHolder(View rootView) {
			super(rootView);
			this.rootView = rootView;
			checkBox = (CheckBox) rootView
					.findViewById(R.id.cb_feedback_logfile_choice);
			filenameView = (TextView) rootView
					.findViewById(R.id.tv_feedback_log_filename);
			carInfoView = (TextView) rootView
					.findViewById(R.id.tv_feedback_car_info);
			
		}
	}
	

}
