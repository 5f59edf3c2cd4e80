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
 * through ToolLauncher, which reports a tool whose app is not installed. With the type "1" (the
 * home page's extension modules) it is the extension view: ToolLauncher.createItemView's items T6-T13.
 */
public class HomeFragment extends SpeechActivityBase {

    /** The tools of the page, as ToolLauncher item ids, in display order. */
    public static final int[] TOOL_IDS = {262144, 2097152, 4194304, 8388608, 3145728};
    /** The extension view's items: createItemView's items T6-T13, in code order. */
    public static final int[] EXTENSION_IDS = {6291456, 12582912, 25165824, 50331648, 805306368, -1073741824, 1610612736, Integer.MIN_VALUE};

    public final boolean isExtensionView() {
        return getArguments() != null && "1".equals(getArguments().getString("type"));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(isExtensionView() ? R.string.extension_module : com.launch.core.R.string.home_tool_text);
    }

    @Override
    public final List<HomeItemView> createItems() {
        List<HomeItemView> list = new ArrayList<>();
        for (final int id : isExtensionView() ? EXTENSION_IDS : TOOL_IDS) {
            HomeItemView item = ToolLauncher.getInstance().createItemView(getActivity(), id);
            item.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolLauncher.getInstance().launchTool(getActivity(), id);
                }
            });
            list.add(item);
        }
        if (isExtensionView()) {
            return list;
        }
        HomeItemView tpmsGun = new HomeItemView(mContext);
        tpmsGun.setIcon(R.drawable.img_tsgun);
        tpmsGun.setTitleRes(R.string.tsgun);
        tpmsGun.setClickListener(new OnClickDispatcher(this, 0));
        list.add(tpmsGun);
        return list;
    }
}
