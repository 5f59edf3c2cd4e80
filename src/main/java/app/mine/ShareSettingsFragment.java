package app.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.shareMaintenance.QueryRemainingTimeActivity;

import app.iot.ShareDeviceHelper;

/**
 * Share settings of the personal centre: whether this tablet works with a shared connector and
 * which one; "share code" shows the connector's share QR code, "stop sharing" forgets the shared
 * connector and tells the share service to let it go.
 */
public class ShareSettingsFragment extends BaseFragment {
    public TextView stateView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_list_page, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.share_settings_title);
        stateView = mContentView.findViewById(R.id.tv_page_header);
        stateView.setVisibility(View.VISIBLE);
        ListView listView = mContentView.findViewById(R.id.lv_page_items);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.share_device_qr), getString(R.string.share_device_stop)}));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                startActivity(new Intent(mContext, QueryRemainingTimeActivity.class));
            } else {
                ShareDeviceHelper.clearShareDeviceSerial(mContext);
                mContext.sendBroadcast(new Intent("action_unbind_share_service"));
                showState();
            }
        });
        showState();
    }

    public void showState() {
        String serialNo = ShareDeviceHelper.getShareDeviceSerial(mContext);
        stateView.setText(ShareDeviceHelper.isDeviceShared(mContext)
                ? getString(R.string.share_device_on, serialNo) : getString(R.string.share_device_off));
    }
}
