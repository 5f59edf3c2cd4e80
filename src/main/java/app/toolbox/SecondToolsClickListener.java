/*
 * Launches a tool from the secondary tools screen by matching the clicked cell's label against
 * eleven string resources of ToolsSecondActivity. It passes the activity's baseActivity to
 * ToolLauncher as the context. Matching is done by text, and the pos argument is ignored.
 */
package app.toolbox;

import abbi.io.abbisdk.b0_2;

import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.tools.ToolsSecondActivity;
import com.renvenix.x431pro.widget.HomeItemFactory;

public final class SecondToolsClickListener implements HomeItemFactory.ItemClickListener{
	public final ToolsSecondActivity activity;

	public SecondToolsClickListener(ToolsSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(int pos, View view) {
		// Names are tested in order and the first match wins, so two resources with the same text
		// would always launch the earlier tool id.
		TextView nameView = view.findViewById(androidx.core.R.id.text);
		// Each numbered pair maps to its own id; for example, sensor_name1 launches 2097152 and
		// sensor_name2 launches 6291456.
		if(b0_2.textEquals(nameView, activity.getString(R.string.sensor_name1))){
			ToolLauncher.getInstance().launchTool(activity.baseActivity, 2097152);
		}else if(b0_2.textEquals(nameView, activity.getString(R.string.sensor_name2))){
			ToolLauncher.getInstance().launchTool(activity.baseActivity, 6291456);
		}else if(b0_2.textEquals(nameView, activity.getString(R.string.multimeter_name1))){
			ToolLauncher.getInstance().launchTool(activity.baseActivity, 4194304);
		}else if(b0_2.textEquals(nameView, activity.getString(R.string.multimeter_name2))){
			ToolLauncher.getInstance().launchTool(activity.baseActivity, 12582912);
		}else if(b0_2.textEquals(nameView, activity.getString(R.string.battery_name1))){
			ToolLauncher.getInstance().launchTool(activity.baseActivity, 8388608);
		}else if(b0_2.textEquals(nameView, activity.getString(R.string.battery_name2))){
			ToolLauncher.getInstance().launchTool(activity.baseActivity, 3145728);
		}else if(b0_2.textEquals(nameView, activity.getString(R.string.oscilloscope_name1))){
			ToolLauncher.getInstance().launchTool(activity.baseActivity, 262144);
		}else if(b0_2.textEquals(nameView, activity.getString(R.string.oscilloscope_name2))){
			ToolLauncher.getInstance().launchTool(activity.baseActivity, 25165824);
		}else if(b0_2.textEquals(nameView, activity.getString(R.string.battery_name3))){
			ToolLauncher.getInstance().launchTool(activity.baseActivity, 50331648);
		}else if(b0_2.textEquals(nameView, activity.getString(R.string.current_clamp_name))){
			ToolLauncher.getInstance().launchTool(activity.baseActivity, 805306368);
		}else if(b0_2.textEquals(nameView, activity.getString(R.string.oscilloscope_name3))){
			// Integer.MIN_VALUE is passed as a tool id like the others, and a label that matches
			// none of the eleven names launches nothing.
			ToolLauncher.getInstance().launchTool(activity.baseActivity, Integer.MIN_VALUE);
		}
	}
}
