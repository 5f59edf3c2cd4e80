package app.listeners;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherActivityForPhoenixPro;
import com.renvenix.x431pro.widget.HomeItemFactory;

import app.toolbox.ToolLauncher;

/**
 * The top tool row of the Phoenix other page: oscilloscope, sensor (ToolLauncher tools) and the
 * tire pressure diagnosis.
 */
public final class PhoenixFlagClickListener implements HomeItemFactory.ItemClickListener {
    private static final int[] TOOL_IDS = {262144, 2097152};

    public final OtherActivityForPhoenixPro activity;

    public PhoenixFlagClickListener(OtherActivityForPhoenixPro activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View itemView) {
        if (position >= 0 && position < TOOL_IDS.length) {
            ToolLauncher.getInstance().launchTool(activity, TOOL_IDS[position]);
        } else if (position == TOOL_IDS.length) {
            activity.userInfoHelper.openTirePressureGun(activity, 0);
        }
    }
}
