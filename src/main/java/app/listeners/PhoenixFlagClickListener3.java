package app.listeners;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherActivityForPhoenixPro;
import com.renvenix.x431pro.widget.HomeItemFactory;

import app.toolbox.ToolLauncher;

/**
 * The bottom tool row of the Phoenix other page: ignition analysis, photograph, browser.
 */
public final class PhoenixFlagClickListener3 implements HomeItemFactory.ItemClickListener {
    /** The ToolLauncher tool of each position of the row. */
    private static final int[] TOOL_IDS = {16777216, 1048576, 8192};

    public final OtherActivityForPhoenixPro activity;

    public PhoenixFlagClickListener3(OtherActivityForPhoenixPro activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View itemView) {
        if (position >= 0 && position < TOOL_IDS.length) {
            ToolLauncher.getInstance().launchTool(activity, TOOL_IDS[position]);
        }
    }
}
