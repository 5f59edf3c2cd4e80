/*
 * Shows a help dialog with the bottom buttons hidden; its body is an inflated layout whose
 * image_help view gets a fixed drawable, and getCustomView returns that layout.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.x431.R;

/**
 * 帮助对话框
 */
public final class BindingHelpDialog extends BaseDialog {
	public View rootView = null;

	public BindingHelpDialog(Context context) {
		super(context);
		hideBottomButtons();
		rootView = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_roxie_binding_help, null);
		((ImageView) rootView.findViewById(R.id.image_help))
				.setImageResource(R.drawable.serial_number_code_detail_1);
	}

	@Override
	public final View getCustomView() {
		return rootView;
	}
}
