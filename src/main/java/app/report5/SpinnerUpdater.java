/*
 * Copies a ReportListFragment's serial-number state into its views: the count of serialNumbers
 * goes into the device count text, and selectedSerialNo goes into the selector.
 */
package app.report5;

import android.graphics.drawable.Drawable;

import com.renvenix.x431.R;

import app.util5.AppUtils;

/**
 * Refreshes the device count and the serial number selector of a {@link ReportListFragment}.
 */
public final class SpinnerUpdater implements Runnable {
    
    /**
	 * @Fields owner : instance of ReportListFragment
	 */
	public final ReportListFragment owner;

	public SpinnerUpdater(ReportListFragment owner) {
        this.owner = owner;
    }

	@Override
	public void run() {
		owner.deviceNumText.setText(owner.buildDeviceNumText(String.valueOf(owner.serialNumbers.size())));
		owner.serialNoText.setText(owner.selectedSerialNo);
		// With more than one serial, the selector gets a drop-down arrow and the fragment as its
		// click listener. With one or none, both are cleared so a previous multi-serial state
		// doesn't linger.
		if (owner.serialNumbers.size() > 1){
			Drawable drawable= owner.activity.getResources().getDrawable(AppUtils.getAttrResId(owner.activity, R.attr.feedback_spinner_drop_down_arrow));
			//需要设置显示区域，否则 是不可见的
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			owner.serialNoText.setCompoundDrawables(null, null, drawable, null);
	         owner.serialNoText.setOnClickListener(owner);
		}else{
			owner.serialNoText.setCompoundDrawables(null, null, null, null);
			owner.serialNoText.setOnClickListener(null);
		}
	}
}
