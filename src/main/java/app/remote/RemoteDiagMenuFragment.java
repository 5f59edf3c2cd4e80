/*
 * Builds a two-tile menu: one tile opens remote diagnosis through a HomeFragment2 helper, and the
 * other starts SmartLink diagnosis. onActivityCreated sets the title and creates that helper. The
 * remote tile's listener reads the helper field when clicked, not when the tile is built, so it
 * depends on onActivityCreated having already run.
 */
package app.remote;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.SpeechActivityBase;
import com.renvenix.x431pro.widget.HomeItemView;

import java.util.ArrayList;
import java.util.List;

import app.smartlink.SmartLinkLogic;

/**
 * 远程诊断与SmartLink菜单界面fragment
 */
public class RemoteDiagMenuFragment extends SpeechActivityBase {
    public HomeFragment2 remoteDiag;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.remote_diag_smartlink);
        remoteDiag = new HomeFragment2((BaseActivity) getActivity());
    }

    @Override
    public final List<HomeItemView> createItems() {
        List<HomeItemView> list = new ArrayList<>();

        HomeItemView remoteDiag = new HomeItemView(mContext);
        // isPadApex selects the app's own icon; otherwise the euro icon from the core resources is
        // used.
        remoteDiag.setIcon(GDApplication.isPadApex ? R.drawable.home_page_remote_diag : com.launch.core.R.drawable.home_page_remote_diag_euro);
        remoteDiag.setTitleRes(com.launch.core.R.string.dialog_remotediag_handler_title);
        remoteDiag.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified this reaches the helper field, because the local tile variable
                // shares its name.
                RemoteDiagMenuFragment.this.remoteDiag.openRemoteDiagnose();
            }
        });
        list.add(remoteDiag);
        HomeItemView smartLinkItem = new HomeItemView(mContext);
        smartLinkItem.setIcon(GDApplication.isPadApex ? R.drawable.smartlink : R.drawable.newui_smartlink_black);
        smartLinkItem.setTitleRes(R.string.smartlink_platform);
        smartLinkItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates a new SmartLinkLogic bound to the current activity.
                new SmartLinkLogic(getActivity()).startDiagnose();
            }
        });
        list.add(smartLinkItem);
        return list;
    }
}
