package app.toolbox;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.SpeechActivityBase;
import com.renvenix.x431pro.widget.HomeItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tool box page of ToolsActivity: one tile per measuring tool (oscilloscope, sensor,
 * multimeter, battery testers) and the tyre pressure gun. A tool tile starts its app
 * through ToolLauncher, which reports a tool whose app is not installed.
 */
public class HomeFragment extends SpeechActivityBase {

    /** The tools of the page, as ToolLauncher item ids, in display order. */
    public static final int[] TOOL_IDS = {262144, 2097152, 4194304, 8388608, 3145728};

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(com.launch.core.R.string.home_tool_text);
    }

    @Override
    public final List<HomeItemView> createItems() {
        List<HomeItemView> list = new ArrayList<>();
        for (final int id : TOOL_IDS) {
            HomeItemView item = ToolLauncher.getInstance().createItemView(getActivity(), id);
            item.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolLauncher.getInstance().launchTool(getActivity(), id);
                }
            });
            list.add(item);
        }
        HomeItemView tpmsGun = new HomeItemView(mContext);
        tpmsGun.setIcon(R.drawable.img_tsgun);
        tpmsGun.setTitleRes(R.string.tsgun);
        tpmsGun.setClickListener(new OnClickDispatcher(this, 0));
        list.add(tpmsGun);
        return list;
    }
}
