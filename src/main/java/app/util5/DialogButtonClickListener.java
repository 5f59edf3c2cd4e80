/*
 * Click handler for menu buttons inside a dialog. The clicked view's Integer tag and the stored
 * anchor view go to the host activity's onTitleRightMenuClick, and then the dialog is cancelled.
 */
package app.util5;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;

/**
 * 弹框中按钮点击监听：把按钮tag回调给Activity后关闭弹框
 */
public final class DialogButtonClickListener implements View.OnClickListener {

	public final Dialog dialog;
	public final Activity activity;
	public final View anchorView;

	public DialogButtonClickListener(Activity activity, View anchorView,
			Dialog dialog) {
		this.activity = activity;
		this.anchorView = anchorView;
		this.dialog = dialog;
	}

	/**
	 * The activity must be a BaseActivity and the tag an Integer, or the casts throw. A null tag
	 * throws NullPointerException on unboxing.
	 */
	@Override
	public void onClick(View view) {
		((BaseActivity) activity).onTitleRightMenuClick(
				(Integer) view.getTag(), anchorView);
		dialog.cancel();
	}
	
}
