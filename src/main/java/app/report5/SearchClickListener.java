/*
 * Search button handler for BraleViaFragment. It filters the already loaded list in place when it
 * can, and otherwise reloads from the server behind a blocking loading dialog.
 */
package app.report5;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import logging.Logger2;

public final class SearchClickListener implements View.OnClickListener {
    public final BraleViaFragment owner;
    public SearchClickListener(BraleViaFragment owner){
        this.owner = owner;
    }
    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        Logger2.log("devlog","我的数据搜索按钮");
        String text = owner.editText.getText().toString().trim();
        // Both a non-blank query and loaded data are needed to filter locally. Example: input of
        // only spaces trims to empty, so the list is reloaded through requestData instead.
        if(!TextUtils.isEmpty(text)&&owner.list_data.size()>0){
            BraleViaFragment.filterAndShow(owner,text, owner.list_data, owner.adapter);
        }else{
            LoadingDialog.showStaticLoading(owner.getActivity(), owner.getActivity().getString(R.string.refresh_txt));
            owner.requestData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
