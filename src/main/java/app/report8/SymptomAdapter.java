/*
 * Shows reported symptoms as a two-row RecyclerView section: a title row and one row that lays out
 * every symptom side by side. The symptom list is parsed once from a JSON string in the
 * constructor. With no string or an empty list the section has no rows at all.
 */
package app.report8;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sensing.SensingItem;
import app.sensing.SensingReport;
import app.util5.StringUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.List;

public final class SymptomAdapter extends BaseReportAdapter{
    public final Context context;
    public List<SensingItem> sensingList;

    public SymptomAdapter(Context context, String strSymptons) {
        this.context = context;
        // A null or empty string leaves sensingList null, which getItemCount turns into zero rows.
        if(!TextUtils.isEmpty(strSymptons)){
            SensingReport report = SensingReport.parseJson(strSymptons);
            sensingList = report.getSensingList();
        }
    }

    @Override
    public int getItemCount() {
        // All symptoms share the single node row, so the count is 2 however many symptoms there
        // are.
        return sensingList != null && !sensingList.isEmpty() ? 2 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 0:
                holder = new SymptomTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_title_normal, parent, false));
                break;
            case 1:
                holder = new SymptomNodeHolder(LayoutInflater.from(context).inflate(R.layout.item_report_symptom_node, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only the node row is bound here; the title row sets its text once when it is created.
        if(holder == null)return;
        if (holder instanceof SymptomNodeHolder) {
            SymptomNodeHolder item = (SymptomNodeHolder) holder;
            if(!StringUtils.isEmpty(sensingList)){
                // Clearing first keeps a rebound row from stacking a second copy of the symptom
                // views.
                item.symptomsLayout.removeAllViews();
                for (int i = 0; i < sensingList.size(); i++) {
                    // A width of zero with weight 1 splits the row evenly, so three symptoms get a
                    // third of the width each.
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.report_symptoms_item, null);
                    tv.setLayoutParams(llp);
                    // Each symptom's text is rendered from its HTML markup.
                    tv.setText(Html.fromHtml(sensingList.get(i).getHtmlText()));
                    item.symptomsLayout.addView(tv);
                }
            }
        }
    }

    public final class SymptomTitleHolder extends RecyclerView.ViewHolder{

        public TextView titleView;

        public SymptomTitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            // The gray rounded background is applied only while the application-wide isNewUsReport
            // flag is set.
            if(GDApplication.isNewUsReport){
                titleView.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            titleView.setText(R.string.report_symptoms_title);
        }
    }

    public final class SymptomNodeHolder extends RecyclerView.ViewHolder{

        public LinearLayout symptomsLayout;

        public SymptomNodeHolder(View itemView) {
            super(itemView);
            symptomsLayout = itemView.findViewById(R.id.ll_symptom);
        }
    }
}
