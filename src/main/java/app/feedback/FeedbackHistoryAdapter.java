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

/**
 * List adapter for past feedback entries. A null list counts as empty.
 */
public final class FeedbackHistoryAdapter extends BaseAdapter {

    public final Context context;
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

    public OpinionFeedbackDetail getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    @SuppressLint("NewApi")
    public View getView(int i, View view, ViewGroup viewGroup) {
        OpinionFeedbackDetail upgradeChat = getItem(i);
        RelativeLayout inflate = view == null ? (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.feedback_from_customers_history_item, null) : (RelativeLayout) view;
        TextView textView = inflate.findViewById(R.id.feedback_content);
        // Type codes "1" to "5" map to feedback category strings, and any other type clears the
        // text.
        String type = upgradeChat.getType();
        if ("1".equals(type)) {
            textView.setText(R.string.translate_error);
        } else if ("2".equals(type)) {
            textView.setText(R.string.function_error);
        } else if ("3".equals(type)) {
            textView.setText(R.string.product_activity);
        } else if ("4".equals(type)) {
            textView.setText(R.string.member_services);
        } else if ("5".equals(type)) {
            textView.setText(R.string.other_car_type);
        } else {
            textView.setText("");
        }
        ((TextView) inflate.findViewById(R.id.lan)).setText(upgradeChat.getLang());
        TextView textView2 = inflate.findViewById(R.id.date);
        // create_time is read as seconds and multiplied by 1000 for milliseconds, e.g.
        // "1600000000" becomes 1600000000000. A non-numeric value throws NumberFormatException.
        if (!StringUtils.isEmpty(upgradeChat.getCreate_time())) {
            textView2.setText(DateFormatter.formatDate(Long.parseLong(upgradeChat.getCreate_time()) * 1000));
        }
        TextView textView3 = inflate.findViewById(R.id.reply);
        // Only status 0 means awaiting reply. Any other value is shown as replied.
        if (upgradeChat.getReplay_status() == 0) {
            q0_2.k(context, R.color.awaiting_reply, textView3);
            textView3.setText(context.getString(R.string.awaiting_reply));
            textView3.setBackgroundResource(R.drawable.bg_correction_nocheck);
        } else {
            textView3.setText(context.getString(R.string.replied));
            q0_2.k(context, R.color.replied, textView3);
            textView3.setBackgroundResource(R.drawable.bg_correction_passed);
        }
        RelativeLayout relativeLayout = inflate.findViewById(R.id.list_item_bg);
        // The row background is replaced unless the application-wide keepItemBackground flag is
        // set.
        if (!GDApplication.keepItemBackground) {
            relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.padx_caricon_viewpager_color));
        }
        return inflate;
    }
}
