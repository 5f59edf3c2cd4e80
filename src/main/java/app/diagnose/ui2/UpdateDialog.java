/*
 * The second button keeps only the base dialog behavior. The first button needs the fragment
 * attached, because the broadcast is sent through getActivity().
 */
package app.diagnose.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.MessageDialog;

/**
 * 点击第一个按钮时发送 "show_update" 广播。
 */
public class UpdateDialog extends MessageDialog {
    public final UpdateFragment fragment;

    public UpdateDialog(UpdateFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onFirstClick(View v) {
        super.onFirstClick(v);
        Intent intent = new Intent("show_update");
        fragment.getActivity().sendBroadcast(intent);
    }

    @Override
    public void onSecondClick(View v) {
        super.onSecondClick(v);
    }

}
