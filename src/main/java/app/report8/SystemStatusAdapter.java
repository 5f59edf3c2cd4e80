/*
 * Renders the system-status part of a diagnostic report in a RecyclerView. The constructor counts
 * the faulty and normal systems and wraps them into SystemStatusItem rows whose type drives
 * everything else: 0 is the result title, 1 and 3 are the faulty and normal section titles, and 2
 * and 4 are faulty and normal system rows. Title holders set their text once, when they are
 * created, from the counts and report fields. System rows are rebuilt on every bind with their ECU
 * info and fault-code lines. The static flags newUsReport and throttle choose layouts and colours
 * throughout.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicECUInfoBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.m0_2;
import abbi.io.abbisdk.q0_2;

import app.util5.AppUtils;

import obd.report.ReportData;
import obd.report.SystemStatusItem;

import java.util.ArrayList;
import java.util.List;

public final class SystemStatusAdapter extends BaseReportAdapter {

    public final class NodeTitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Text is set here rather than at bind time, using the adapter's final counts, so every
         * holder of a given type shows the same title.
         */
        public NodeTitleViewHolder(View view, int viewType) {
            super(view);
            title = view.findViewById(R.id.tv_title);
				if(GDApplication.newUsReport) {
					errorCodeNum = view.findViewById(R.id.tv_fault_err_code_num);
					desc = view.findViewById(R.id.tv_des);
				}
            // In the newer layout, type 1 shows the faulty title with the error count in brackets,
            // and any other type shows the normal title with the count hidden.
            if (GDApplication.newUsReport) {
                if (viewType == 1) {
                    title.setText(R.string.tv_fault_errcode);
                    errorCodeNum.setVisibility(View.VISIBLE);
							q0_2.appendAndSetText(b0_2.builderOf("("), errorCount, ")", errorCodeNum);
                    desc.setText(R.string.tv_status_abnormal);
                } else {
                    title.setText(R.string.tv_fault_normalcode);
                    errorCodeNum.setVisibility(View.GONE);
                    desc.setText(R.string.tv_status_normal);
                }
            } else {
                String system_tip = null;
                if (viewType == 1) {
                    // A section with no systems hides its title, and the early return skips
                    // setting text.
                    if (errorCount == 0) {
                        title.setVisibility(View.GONE);
                        return;
                    }
                    title.setVisibility(View.VISIBLE);
                    system_tip = context.getString(R.string.report_error_system_tip);
                    // The tip is worded for one system and pluralised for counts above 1; for
                    // example, errorCount 3 turns "system" into "systems". This changes only text
                    // that contains that English word.
                    if (errorCount > 1) {
                        system_tip = system_tip.replace("system", "systems");
                    }
                } else {
                    if (normalCount == 0) {
                        title.setVisibility(View.GONE);
                        return;
                    }
                    system_tip = context.getString(R.string.report_normal_system_tip);
                    // The normal tip is plural and becomes singular only when the count is exactly
                    // 1.
                    if (normalCount == 1) {
                        system_tip = system_tip.replace("systems", "system");
                    }
                    title.setVisibility(View.VISIBLE);
                }
                title.setText(system_tip);
            }
        }

        public TextView desc;
        public TextView errorCodeNum;
        public TextView title;
    }

    public final class ResultTitleViewHolder extends RecyclerView.ViewHolder {
        public ResultTitleViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            // The repair type passed to the constructor is appended to the diagnosis result
            // heading.
            title.setText(context.getString(R.string.system_status_diag_result) + ReportData.getRepairTypeString(context, repairType2));
				if(GDApplication.newUsReport)
					title.setBackgroundResource(R.drawable.report_round_bg_gray);
            time = view.findViewById(R.id.tv_time);
            // The date line is hidden only for a host report that is not a merged report. All
            // other reports show the date after its label.
            if (reportInfo.isHost() && !reportInfo.isMergerReport()) {
                time.setVisibility(View.GONE);
            } else {
                time.setVisibility(View.VISIBLE);
                time.setText(context.getResources().getString(R.string.diagnose_report_date) + reportInfo.getStrTime());
            }
        }

        public TextView time;
        public TextView title;
    }

    public final class SystemNodeViewHolder extends RecyclerView.ViewHolder {
        public SystemNodeViewHolder(View view, int type) {
            super(view);
            systemName = view.findViewById(R.id.tv_systemname);
            // Collects the ECU info and fault-code lines that onBindViewHolder adds each time the
            // row is bound.
            errorInfoLayout = view.findViewById(R.id.ll_error_info);
				
            adasIcon = view.findViewById(R.id.iv_adas);
				// These views are looked up only under the newer report layout, where both start
				// hidden; otherwise the fields stay null.
				if(GDApplication.newUsReport) {
					statusValue = view.findViewById(R.id.tv_status_value);
					systemValue = view.findViewById(R.id.tv_systemvalue);
					statusValue.setVisibility(View.GONE);
					systemValue.setVisibility(View.GONE);
				}
            // Binding reads this to choose faulty (2) or normal (4) styling.
            viewType = type;
        }

        /**
         * Appends one grey line per ECU info entry, showing its title and value, and adds nothing
         * when the node has no entries.
         */
        public final void addEcuInfo(LinearLayout errorInfoLayout, BasicSystemStatusBean node) {
            if (node.getSystemECUInfoBean().size() <= 0) {
                return;
            }
            for (BasicECUInfoBean info : node.getSystemECUInfoBean()) {
                View view;
                if (GDApplication.throttle) {
                    // Inflated without a parent, so the root's layout attributes are not resolved
                    // against errorInfoLayout.
                    view = inflater.inflate(R.layout.item_report_system_code_textview_new, null);
                } else {
                    view = inflater.inflate(R.layout.item_report_system_code_textview, null);
                }
						// A scale of 0 or 1 leaves the view as inflated; only other values are
						// passed to AppUtils.scaleView.
						if (scale != 0.0f && scale != 1.0f) {
							AppUtils.scaleView(view, scale);
						}
                TextView textView = view.findViewById(R.id.tv_item_report_content);
                textView.setText(info.getTitle() + " " + info.getValue());
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 16sp.
                textView.setTextSize(2, 16.0f);
                textView.setTextColor(context.getResources().getColor(R.color.grey_500));
                errorInfoLayout.addView(view);
            }
        }

        public ImageView adasIcon;
        public LinearLayout errorInfoLayout;
        public TextView systemName;
			public TextView statusValue;
			public TextView systemValue;
        public int viewType;
    }

    public final int errorCount;
    public final Context context;
    public final LayoutInflater inflater;
    public final List<SystemStatusItem> nodes;
    public final int normalCount;
    public ReportData reportInfo;
	public boolean translated;
    /**
     * Starts at -1 and is replaced by the constructor's repairType, which ResultTitleViewHolder
     * turns into text.
     */
    public int repairType2 = -1;
    public SystemStatusAdapter(Context context, ReportData reportData, int repairType, boolean translated) {
        ArrayList<BasicSystemStatusBean> systemStatus = reportData.getSystemStateBeanList();
        this.context = context;
        // The counts are taken once here, and both the section titles and the normal-row numbering
        // depend on them.
        errorCount = SystemStatusItem.getErrorSize(systemStatus);
        normalCount = SystemStatusItem.getNormalSize(systemStatus);
        nodes = SystemStatusItem.getWrapList(systemStatus);
        inflater = LayoutInflater.from(context);
		this.repairType2 = repairType;
		this.translated = translated;
	    reportInfo = reportData;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final int getItemViewType(int position) {
        return nodes.get(position).getType();
    }

    @Override
    public final int getItemCount() {
        return nodes == null ? 0 : nodes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int tmp = -1;
        super.onBindViewHolder(holder, position);
        int viewType = getItemViewType(position);
        // Only system rows are bound here, because title rows were filled when their holders were
        // created.
        if (viewType == 2 || viewType == 4) {
            SystemNodeViewHolder viewHolder = (SystemNodeViewHolder) holder;
            SystemStatusItem item = nodes.get(position);
            BasicSystemStatusBean bean = item.getBean();
            String systemName = bean.getSystemName().trim();
            int customType = viewHolder.viewType;
            // Cleared first because a recycled holder still holds the lines added for its previous
            // row.
            viewHolder.errorInfoLayout.removeAllViews();
            // Fault-code lines are added only when the system has at least one code. The ECU info
            // comes first, then a red DTC header with the code count.
            if (bean.getSystemFaultCodeBean() != null && !bean.getSystemFaultCodeBean().isEmpty()) {
                viewHolder.addEcuInfo(viewHolder.errorInfoLayout, bean);
                View view = inflater.inflate(R.layout.item_report_system_code_textview, null);
                TextView textView = view.findViewById(R.id.tv_item_report_content);
                textView.setTextColor(context.getResources().getColor(R.color.red_500));
                m0_2.appendAndSetText(new StringBuilder().append(context.getString(R.string.dtc)).append("(").append(bean.getSystemFaultCodeBean().size()), ")", textView);
                viewHolder.errorInfoLayout.addView(view);
                for (int i = 0; i < bean.getSystemFaultCodeBean().size(); ) {
                    BasicFaultCodeBean code = bean.getSystemFaultCodeBean().get(i);
                    if (GDApplication.throttle) {
                        view = inflater.inflate(R.layout.item_report_system_code_textview_new, null);
                    } else {
                        view = inflater.inflate(R.layout.item_report_system_code_textview, null);
                    }
							if (scale != 0.0f && scale != 1.0f) {
								AppUtils.scaleView(view, scale);
							}
                    textView = view.findViewById(R.id.tv_item_report_content);
                    TextView status = view.findViewById(R.id.tv_item_report_state);
							// Uses the translated text when the adapter was built with translated
							// set. However, a code whose original text is CONSULT HANDBOOK, in any
							// case, shows the localised handbook string instead.
							String content = translated ? code.getTranslateContent() : code.getContext();
							StringBuilder text = new StringBuilder();
							// Writes the entry number and also advances i
							i = a0_2.appendSumAndGet(i, 1, text, ".");
							text.append(code.getTitle()).append(" ");
							if (code.getContext().equalsIgnoreCase("CONSULT HANDBOOK")) {
                        content = context.getString(R.string.diagnose_consult_handbook);
                    }
                    textView.setText(text.append(content).toString());
 
                    status.setText(code.getStatus());
                    int id;
                    // For faulty rows, the newer report shows black code text with a red status;
                    // otherwise both are red. tmp carries only the status colour resource.
                    if (customType == 2) {
								if(GDApplication.newUsReport) {
									id = context.getResources().getColor(R.color.black);
									tmp = R.color.red;
								} else {
                        id = context.getResources().getColor(R.color.red);
									tmp = R.color.red;
								}
                        textView.setTextColor(id);
                        	status.setTextColor(context.getResources().getColor(tmp));
                    } else {
                        // Normal rows keep black code text. The status uses the normal text colour
                        // in the newer report and black otherwise.
                        q0_2.setTextColorRes(context, R.color.black, textView);
								if(GDApplication.newUsReport) {
										status.setTextColor(context.getResources().getColor(R.color.report_normal_color_text_color));
								} else {
										status.setTextColor(context.getResources().getColor(R.color.black));
								}
                    }
                    viewHolder.errorInfoLayout.addView(view);
                }
            }
            // Faulty systems show the plain name, red in the newer report and black otherwise,
            // plus the ADAS icon when the bean marks an ADAS system.
            if (customType == 2) {
                viewHolder.systemName.setText(systemName);
					if(GDApplication.newUsReport) {
						viewHolder.systemName.setTextColor(context.getResources().getColor(R.color.red));
					} else {
                	viewHolder.systemName.setTextColor(context.getResources().getColor(R.color.black));
					}
                if (bean.isAdasSystem()) {
                    viewHolder.adasIcon.setVisibility(View.VISIBLE);
						} else {
                    viewHolder.adasIcon.setVisibility(View.GONE);
							}
            } else {
					if (!GDApplication.newUsReport) {
							// The ternary binds looser than +, so the offset is 1 when there are
							// no faulty systems and 2 + errorCount otherwise. With errorCount 3,
							// position 6 gives 6 - 5 = 1; with no faulty systems, position 2 gives
							// 1.
							int normalIndex = position - (this.errorCount == 0 ? 1 : 2 + this.errorCount);
							viewHolder.systemName.setText(new StringBuilder().append(normalIndex).append(".").append(systemName));
					} else {
							viewHolder.systemName.setText(systemName);
					}
                viewHolder.systemName.setTextColor(context.getResources().getColor(R.color.report_normal_color_text_color));
                if (bean.isAdasSystem()) {
                    viewHolder.adasIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.adasIcon.setVisibility(View.GONE);
                }
                // Normal rows always receive their ECU info lines here, after the name is set.
                viewHolder.addEcuInfo(viewHolder.errorInfoLayout, bean);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Types 2 and 4 share the same row layouts and differ only through the type stored in the
        // holder. Types 1 and 3 likewise share a title layout and are told apart by the type
        // passed to NodeTitleViewHolder.
        switch (viewType) {
            case 0:
                return new ResultTitleViewHolder(inflater.inflate(R.layout.item_report_type_title_normal, viewGroup, false));
            case 1:
                return new NodeTitleViewHolder(inflater.inflate(!GDApplication.newUsReport ? R.layout.item_report_system_node_title : R.layout.item_report_system_node_title_new_usa, viewGroup, false), viewType);
            case 2:
                View view;
					if (!GDApplication.newUsReport) {
							view = inflater.inflate(R.layout.item_report_system_code, viewGroup, false);
					} else {
							view = inflater.inflate(R.layout.item_report_system_code_new, viewGroup, false);
					}
                return new SystemNodeViewHolder(view, viewType);
            case 3:
                return new NodeTitleViewHolder(inflater.inflate(!GDApplication.newUsReport ? R.layout.item_report_system_node_title : R.layout.item_report_system_node_title_new_usa, viewGroup, false), viewType);
            case 4:
                return new SystemNodeViewHolder(inflater.inflate(!GDApplication.newUsReport ? R.layout.item_report_system_code : R.layout.item_report_system_code_new, viewGroup, false), viewType);
        }
        return null;
    }
}
