/*
 * Lists past user feedback entries, each with a category label from its type code, language,
 * creation date, a reply-status badge and an optional background colour. Rows are not held in a
 * ViewHolder, so every bind looks its views up again from the inflated or recycled RelativeLayout.
 */
package app.feedback;

import abbi.io.abbisdk.q0_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.List;

import app.date.DateFormatter;
import app.feedback.model.OpinionFeedbackDetail;
import app.util5.StringUtils;

public final class FeedbackHistoryAdapter extends BaseAdapter {

    public final Context context;
    /**
     * May be null, in which case getCount returns 0.
     */
    public List<OpinionFeedbackDetail> items;

    public FeedbackHistoryAdapter(Context context2, List<OpinionFeedbackDetail> items2) {
        items = items2;
        context = context2;
        // These layout params are created but never applied.
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT).setMargins(0, 0, 0, 0);
    }

    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public OpinionFeedbackDetail getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        OpinionFeedbackDetail upgradeChat = getItem(position);
        // A recycled view is cast to RelativeLayout, so the row layout's root must be a
        // RelativeLayout.
        RelativeLayout itemLayout = convertView == null ? (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.feedback_from_customers_history_item, null) : (RelativeLayout) convertView;
        TextView contentText = itemLayout.findViewById(R.id.feedback_content);
        // Type codes "1" to "5" map to feedback category strings, and any other type clears the
        // text.
        String type = upgradeChat.getType();
        if ("1".equals(type)) {
            contentText.setText(R.string.translate_error);
        } else if ("2".equals(type)) {
            contentText.setText(R.string.function_error);
        } else if ("3".equals(type)) {
            contentText.setText(R.string.product_activity);
        } else if ("4".equals(type)) {
            contentText.setText(R.string.member_services);
        } else if ("5".equals(type)) {
            contentText.setText(R.string.other_car_type);
        } else {
            contentText.setText("");
        }
        ((TextView) itemLayout.findViewById(R.id.lan)).setText(upgradeChat.getLang());
        TextView dateText = itemLayout.findViewById(R.id.date);
        // Creation time is a seconds string scaled to milliseconds, e.g. "1700000000" becomes
        // 1700000000000; an empty value leaves the date text as it was, and a non-numeric one
        // makes parseLong throw.
        if (!StringUtils.isEmpty(upgradeChat.getCreate_time())) {
            dateText.setText(DateFormatter.formatDate(Long.parseLong(upgradeChat.getCreate_time()) * 1000));
        }
        TextView replyText = itemLayout.findViewById(R.id.reply);
        // Status 0 shows awaiting reply and any other value shows replied, each with its own text
        // colour and background.
        if (upgradeChat.getReplay_status() == 0) {
            q0_2.setTextColorRes(context, R.color.awaiting_reply, replyText);
            replyText.setText(context.getString(R.string.awaiting_reply));
            replyText.setBackgroundResource(R.drawable.bg_correction_nocheck);
        } else {
            replyText.setText(context.getString(R.string.replied));
            q0_2.setTextColorRes(context, R.color.replied, replyText);
            replyText.setBackgroundResource(R.drawable.bg_correction_passed);
        }
        RelativeLayout relativeLayout = itemLayout.findViewById(R.id.list_item_bg);
        // The colour is set only when the application flag is off; when it is on, the layout's
        // background is left as it is.
        if (!GDApplication.keepItemBackground) {
            relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.padx_caricon_viewpager_color));
        }
        return itemLayout;
    }
}
