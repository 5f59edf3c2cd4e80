package app.listeners;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherActivityForPhoenixPro;
import com.renvenix.x431pro.widget.HomeItemFactory;

import app.toolbox.ToolLauncher;

/**
 * The middle tool row of the Phoenix other page: multimeter, battery check, endoscope.
 */
public final class PhoenixFlagClickListener2 implements HomeItemFactory.ItemClickListener {
    /** The ToolLauncher tool of each position of the row. */
    private static final int[] TOOL_IDS = {4194304, 8388608, 524288};

    public final OtherActivityForPhoenixPro activity;

    public PhoenixFlagClickListener2(OtherActivityForPhoenixPro activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View itemView) {
        if (position >= 0 && position < TOOL_IDS.length) {
            ToolLauncher.getInstance().launchTool(activity, TOOL_IDS[position]);
        }
    }
}
