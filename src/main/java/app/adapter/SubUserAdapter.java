/*
 * Binds a list of UserInfo sub-accounts to list rows, showing each name, an end date tinted by
 * validity, and delete and update buttons. The adapter edits nothing itself: an update tap, or a
 * delete tap confirmed in a dialog, becomes a Message with the row position in arg1, sent to the
 * handler field. Rows are recycled through a ViewHolder kept as the view tag, so the click
 * listeners are reattached on each bind. While handler is null, both buttons only record the click
 * for analytics.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.dialog.DialogHelper;
import remote.UserInfo;
import app.util5.AppUtils;

public final class SubUserAdapter extends BaseAdapter {
    /**
     * Data list
     */
    public final List<UserInfo> subUsers;

    /**
     * Context
     */
    public final Context context;

    /**
     * Handler
     */
    public Handler handler;

    /**
     * Item view UI
     */
    public final class ViewHolder {
        public TextView userNameView;

        public TextView endTimeView;

        public TextView deleteView;
        public TextView updateView;
    }

    public SubUserAdapter(Context context, List<UserInfo> subUsers) {
        this.context = context;
        this.subUsers = subUsers;
        // Created once and reused for every new row view.
        inflater = LayoutInflater.from(context);
    }

    /**
     * LayoutInflater
     */
    public final LayoutInflater inflater;

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return null == subUsers ? 0 : subUsers.size();
    }

    @Override
    public final Object getItem(int position) {
        return subUsers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids follow the row position, not the user shown there.
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            // Passing the parent with attachToRoot false applies the list's layout params without
            // adding the row to it here.
            view = inflater.inflate(R.layout.item_sub_user, viewGroup, false);
            holder = new ViewHolder();
            ImageView headIv = (ImageView) view
                    .findViewById(R.id.iv_user_head);
            holder.userNameView = view.findViewById(R.id.tv_user_name);
            holder.endTimeView = view.findViewById(R.id.tv_end_time);
            holder.deleteView = view.findViewById(R.id.tv_delete);
            holder.updateView = view.findViewById(R.id.tv_update);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final UserInfo subUser = subUsers.get(position);

        // With no main name only the sub name shows; main "Shop" and sub "Tom" give "Shop (Tom)".
        if (TextUtils.isEmpty(subUser.getMainName())) {
            holder.userNameView.setText(subUser.getSubName());
        } else {
            holder.userNameView.setText(subUser.getMainName() + " (" + subUser.getSubName() + ")");
        }

        // An end time of zero or less clears the text; a positive one is shown as a
        // yyyy-MM-dd date.
        if (subUser.getEndTime() > 0)
            holder.endTimeView.setText(AppUtils.formatTime(subUser.getEndTime(), "yyyy-MM-dd"));
        else
            holder.endTimeView.setText("");

        // Invalid accounts get a fixed grey date; valid ones take the color from the current theme
        // attribute.
        if (!subUser.isValid()) {
            holder.endTimeView.setTextColor(context.getResources().getColor(R.color.grey_01));
        } else {
            holder.endTimeView.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
        }

        // Listeners are replaced on every bind because a recycled row may now stand for a
        // different position.
        holder.deleteView.setOnClickListener(new DeleteClickListener(position));
        holder.updateView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public final void onClick(View view) {
                if (null != handler) {
                    Message msg = Message.obtain();
                    // sub-user update request
                    msg.what = 2012091;
                    // The receiver uses this position to find the user in subUsers.
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }

    /**
     * Shows a confirm dialog before removing the sub-account
     */
    private final class DeleteClickListener implements View.OnClickListener {

        private final int position;

        DeleteClickListener(int position) {
            this.position = position;
        }

        @SensorsDataInstrumented
        @Override
        public final void onClick(View view) {
            if (null != handler) {
                // The dialog opens only when a handler is set; the delete message is sent later
                // from onConfirm.
                new ConfirmCallback(this).showDialogWithCancelable(context, R.string.tip_txt,
                        R.string.confirm_remove, R.string.confirm, R.string.cancel, true, true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private final class ConfirmCallback extends DialogHelper {
            private final DeleteClickListener listener;

            ConfirmCallback(DeleteClickListener listener) {
                this.listener = listener;
            }

            @Override
            public final void onConfirm() {
                Message msg = Message.obtain();
                // sub-account delete request
                msg.what = 2009232;
                // The position is the one captured when the row was last bound.
                msg.arg1 = listener.position;
                handler.sendMessage(msg);
            }

            @Override
            public final void onCancel() {

            }
        }
    }
}
