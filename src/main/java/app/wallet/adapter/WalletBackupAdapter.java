/*
 * Shows backup instructions as rows with an optional title, an optional description and an image,
 * and puts a backup button only on the last row. The button works through the WalletBackupFragment
 * host. If the app with the given package name is installed, it calls DeviceUtils.launchWallet and
 * finishes the host's activity. Otherwise, when LoginHelper.requireLogin returns true, it calls
 * host.request and shows a loading dialog.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;

import app.data2.PointInstructions;

import java.util.List;

import app.dialog.LoadingDialog;

import app.util5.StringUtils;
import app.util5.AppUtils;

import wallet.backup.WalletBackupFragment;

import device.DeviceUtils;

public final class WalletBackupAdapter extends BaseAdapter {
    public final Context context;
    public final List<PointInstructions> items;
    /**
     * Assigned from outside; while it is null, tapping the backup button only records the click.
     */
    public WalletBackupFragment host;

    public WalletBackupAdapter(Context context, List<PointInstructions> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallet_backup_instructions, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.tv_point_title);
            holder.des = convertView.findViewById(R.id.tv_point_des);
            holder.photo = convertView.findViewById(R.id.photo_view);
            holder.backup = convertView.findViewById(R.id.tv_backup);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PointInstructions pointInstructions = items.get(position);
        // Each branch sets visibility, so a recycled row does not keep the hidden or shown state
        // of its earlier item.
        if (!StringUtils.isEmpty(pointInstructions.getTitle())) {
            holder.title.setText(pointInstructions.getTitle());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(pointInstructions.getDes())) {
            holder.des.setText(pointInstructions.getDes());
            holder.des.setVisibility(View.VISIBLE);
        } else {
            holder.des.setVisibility(View.GONE);
        }
        holder.photo.setImageResource(pointInstructions.getDrawableId());
        // only the last item shows the backup button
        if (position == items.size() - 1) {
            // With three items, only position 2 matches. items is non-null here because a null
            // list gives zero rows, so getView is never reached.
            holder.backup.setVisibility(View.VISIBLE);
            holder.backup.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (host != null) {
                        Context mContext = host.mContext;
                        // Runs on the host context before the installed-app check.
                        AppUtils.prepare(mContext);
                        if(AppUtils.isAppInstalled(mContext,"com.launch.wallet")){
                            DeviceUtils.launchWallet(host.mContext);
                            // Closes the host's activity once the other app has been launched.
                            host.getActivity().finish();
                        } else if (LoginHelper.requireLogin(host.mContext, 1)) {
                            // The request is sent only when requireLogin returns true; otherwise
                            // nothing else happens beyond tracking.
                            host.request(1020);
                            LoadingDialog.showLoading(host.mContext);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Hiding the button matters because a recycled last-row view can move to another
            // position; its old listener stays attached but cannot be reached while the button is
            // GONE.
            holder.backup.setVisibility(View.GONE);
        }

        return convertView;
    }

    public final class ViewHolder {
        public TextView title;
        public TextView des;
        public ImageView photo;
        public TextView backup;
    }
}
