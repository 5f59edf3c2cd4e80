/*
 * A dialog subclass with no behaviour of its own: its constructor and first-button click both pass
 * straight through to MessageDialog.
 */
package app.diagnose.ui;

import android.content.Context;
import android.view.View;

import app.dialog.MessageDialog;

/**
 * 通道选择界面
 * 
 */
public final class ChannelView 
extends MessageDialog 
{
	/**
	 * @param context
	 */
	public ChannelView(Context context) {
		super(context);
	}

	/* (非 Javadoc)
	 * @see app.dialog.MessageDialog#onFirstClick(android.view.View)
	 */
	@Override
	public final void onFirstClick(View v)
	{
		super.onFirstClick(v);
	}
	
}
