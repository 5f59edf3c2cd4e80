/*
 * Click handler that collects the names of the entries in the owner view's tablePath directory and
 * shows them in a DditFileSelectDialog. The dialog receives the owner view, its context and a
 * prompt string. showFiles is called even when the list is empty.
 */
package app.click;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerDditMessageView;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.DditFileSelectDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能: 按钮点击事件
 */
public final class ListFilesClickListener implements View.OnClickListener {

    public final CanAnalyzerDditMessageView view;

    public ListFilesClickListener(CanAnalyzerDditMessageView canAnalyzerDditMessageView) {
        this.view = canAnalyzerDditMessageView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        CanAnalyzerDditMessageView dditMessageView = this.view;
        // tablePath is read at click time, so a change made between clicks applies to the next
        // listing.
        File file = new File(dditMessageView.tablePath);
        ArrayList<String> fileNames = new ArrayList<>();
        File[] files = file.listFiles();
        // Names are collected only when the path exists and listFiles gave an array. A missing
        // path therefore yields an empty list rather than an exception.
        if (file.exists() && files != null) {
            // When savePath is not a readable directory, listFiles returns null and the list stays
            // empty. Subfolder names are listed too, in listFiles order.
            for (File child : files) {
                fileNames.add(child.getName());
            }
        }
        Context context = dditMessageView.context;
        new DditFileSelectDialog(dditMessageView, context,
                context.getString(R.string.can_receive_send_tips_select_table_files)).showFiles(fileNames);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
