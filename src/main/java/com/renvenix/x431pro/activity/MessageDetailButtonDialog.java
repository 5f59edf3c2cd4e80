/*
 * LatestMessageDialog whose populateContent starts MessageDetailActivity with the stored title and
 * detailId as extras, using the fragment's context. It then dismisses homeFragment.dialogHelper.
 * The title and detail id are fixed at construction.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;

import app.dialog.LatestMessageDialog;

public final class MessageDetailButtonDialog extends LatestMessageDialog {
	public final String title;
	public final String detailId;

	public final HomeFragment2 homeFragment;

	public MessageDetailButtonDialog(HomeFragment2 homeFragment, Context context, String title, String detailId) {
		super(context);
		this.homeFragment = homeFragment;
		this.title = title;
		this.detailId = detailId;
	}

	@Override
	public final void populateContent() {
		Intent intent = new Intent(homeFragment.context, MessageDetailActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("detailId", detailId);
		homeFragment.context.startActivity(intent);
		homeFragment.dialogHelper.dismiss();
	}
}
