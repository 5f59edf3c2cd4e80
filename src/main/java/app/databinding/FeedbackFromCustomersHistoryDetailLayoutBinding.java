package app.databinding;

import android.view.View;
import android.widget.ImageView;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.R;

/** The feedback history page: the list, the loading mark and the detail of one feedback. The views are looked up by id in the root of feedback_from_customers_history_detail_layout; the layout has no variables. */
public class FeedbackFromCustomersHistoryDetailLayoutBinding extends ViewDataBinding {
    public final PullToRefreshListView historyList;
    public final View loadingView;
    public final View detailLayout;
    public final TextView typeText;
    public final TextView timeText;
    public final TextView langText;
    public final TextView contentText;
    public final TextView contactText;
    public final TextView replyText;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    public final View firstSplitLine;
    public final View secondSplitLine;
    public final View thirdSplitLine;
    public final View fourthSplitLine;
    public final View fifthSplitLine;

    public FeedbackFromCustomersHistoryDetailLayoutBinding(View root) {
        super(null, root, 0);
        historyList = root.findViewById(R.id.lv_feedback_history);
        loadingView = root.findViewById(R.id.pb_feedback_loading);
        detailLayout = root.findViewById(R.id.ll_feedback_detail);
        typeText = root.findViewById(R.id.tv_feedback_detail_type);
        timeText = root.findViewById(R.id.tv_feedback_detail_time);
        langText = root.findViewById(R.id.tv_feedback_detail_lang);
        contentText = root.findViewById(R.id.tv_feedback_detail_content);
        contactText = root.findViewById(R.id.tv_feedback_detail_contact);
        replyText = root.findViewById(R.id.tv_feedback_detail_reply);
        firstImage = root.findViewById(R.id.iv_feedback_detail_1);
        secondImage = root.findViewById(R.id.iv_feedback_detail_2);
        thirdImage = root.findViewById(R.id.iv_feedback_detail_3);
        fourthImage = root.findViewById(R.id.iv_feedback_detail_4);
        fifthImage = root.findViewById(R.id.iv_feedback_detail_5);
        firstSplitLine = root.findViewById(R.id.v_feedback_split_1);
        secondSplitLine = root.findViewById(R.id.v_feedback_split_2);
        thirdSplitLine = root.findViewById(R.id.v_feedback_split_3);
        fourthSplitLine = root.findViewById(R.id.v_feedback_split_4);
        fifthSplitLine = root.findViewById(R.id.v_feedback_split_5);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
