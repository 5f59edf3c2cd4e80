/*
 * Shows a two-row wheel alignment report section: a title row followed by one row of angle values
 * read from the session's V3D model. getItemCount yields rows only when a session with V3D data
 * exists. getItemViewType maps row 0 to the title and row 1 to the angle row, and
 * onCreateViewHolder picks one of two angle layouts from the session's host and merged-report
 * flags. onBindViewHolder then fills whichever holder was created, matching it by class, so each
 * layout is filled through its own set of view ids.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import alignment.V3DModel;
import obd.report.ReportData;

public final class AdasPreflightAdapter extends BaseReportAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Held by reference, and getV3DData is called again on each count and bind, so rows reflect
     * the session's state at that moment.
     */
    public final ReportData session;

    /**
     * repair_type goes into the inherited repairType field; the inflater is built once here and
     * reused for every row created in onCreateViewHolder.
     */
    public AdasPreflightAdapter(Context context, ReportData reportData, int repair_type) {
        this.session = reportData;
        this.repairType = repair_type;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 绑定item的动态显示的数据
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class sees the holder first, before the null check below.
        super.onBindViewHolder(holder, position);
        if (holder == null) {
            return;
        }

        // The holder's class, not the position, decides which fields are filled, because row 1 can
        // be either holder type.
        if (holder instanceof WheelAngleHolder) {
            WheelAngleHolder wheelAngleHolder = (WheelAngleHolder) holder;
            V3DModel v3DModel = session.getV3DData();
            // With no model nothing is written, so the table keeps whatever text its views already
            // show.
            if (v3DModel != null) {
                wheelAngleHolder.forwardTotalToe.setText(v3DModel.formatAngle(v3DModel.Value_TOE_TOTAL_F));
                wheelAngleHolder.rearTotalToe.setText(v3DModel.formatAngle(v3DModel.Value_TOE_TOTAL_R));
                wheelAngleHolder.toeLf.setText(v3DModel.formatAngle(v3DModel.Value_TOE_LF));
                wheelAngleHolder.toeRf.setText(v3DModel.formatAngle(v3DModel.Value_TOE_RF));
                wheelAngleHolder.toeLr.setText(v3DModel.formatAngle(v3DModel.Value_TOE_LR));
                wheelAngleHolder.toeRr.setText(v3DModel.formatAngle(v3DModel.Value_TOE_RR));

                wheelAngleHolder.camberLf.setText(v3DModel.formatAngle(v3DModel.Value_CAMBER_LF));
                wheelAngleHolder.camberRf.setText(v3DModel.formatAngle(v3DModel.Value_CAMBER_RF));
                wheelAngleHolder.camberLr.setText(v3DModel.formatAngle(v3DModel.Value_CAMBER_LR));
                wheelAngleHolder.camberRr.setText(v3DModel.formatAngle(v3DModel.Value_CAMBER_RR));

                wheelAngleHolder.thrustAngle.setText(v3DModel.formatAngle(v3DModel.Value_THRUST_ANGLE));
                wheelAngleHolder.forwardAngle.setText(v3DModel.formatAngle(v3DModel.Value_TURN_ANGLE));

            }
        } else if (holder instanceof AdasAngleHolder) {
            AdasAngleHolder adasAngleHolder = (AdasAngleHolder) holder;
            // Both holders show the same twelve model values and differ only in view ids and field
            // names; for example, Value_TURN_ANGLE goes to turnAngle here and to forwardAngle in
            // the table.
            V3DModel v3DModel = session.getV3DData();


            adasAngleHolder.camberLf.setText(v3DModel.formatAngle(v3DModel.Value_CAMBER_LF));
            adasAngleHolder.camberRf.setText(v3DModel.formatAngle(v3DModel.Value_CAMBER_RF));
            adasAngleHolder.camberLr.setText(v3DModel.formatAngle(v3DModel.Value_CAMBER_LR));
            adasAngleHolder.camberRr.setText(v3DModel.formatAngle(v3DModel.Value_CAMBER_RR));
            adasAngleHolder.toeLf.setText(v3DModel.formatAngle(v3DModel.Value_TOE_LF));
            adasAngleHolder.toeRf.setText(v3DModel.formatAngle(v3DModel.Value_TOE_RF));
            adasAngleHolder.toeLr.setText(v3DModel.formatAngle(v3DModel.Value_TOE_LR));
            adasAngleHolder.toeRr.setText(v3DModel.formatAngle(v3DModel.Value_TOE_RR));
            adasAngleHolder.toeTotalF.setText(v3DModel.formatAngle(v3DModel.Value_TOE_TOTAL_F));
            adasAngleHolder.thrustAngle.setText(v3DModel.formatAngle(v3DModel.Value_THRUST_ANGLE));
            adasAngleHolder.toeTotalR.setText(v3DModel.formatAngle(v3DModel.Value_TOE_TOTAL_R));
            adasAngleHolder.turnAngle.setText(v3DModel.formatAngle(v3DModel.Value_TURN_ANGLE));
        }

    }

    /**
     * 绑定item占位的个数
     */

    @Override
    public final int getItemCount() {
        // A null session or missing V3D data gives zero rows, so nothing is created or bound;
        // otherwise the section is always the title plus one angle row.
        if (session == null || session.getV3DData() == null) {  //没有初始化播报单
            return 0;
        }
        return  2;
    }

    /**
     * 返回每位显示的位置类型
     */
    @Override
    public final int getItemViewType(int position) {
        int viewType;
        // Only position 0 is the title; any other position, which with a count of 2 means position
        // 1, is the angle row.
        if (position == 0) {
            viewType = 0;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are simply positions, which is enough for a fixed two-row list.
        return position;
    }

    /**
     * 动态加载显示布局
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Folds every non-zero view type into 1, so the switch takes only its first two cases.
        int type = viewType == 0 ? 0 : 1;
        RecyclerView.ViewHolder viewHolder;
        switch (type) {
            case 0: {
                View view = inflater.inflate(R.layout.item_report_type_title_base, parent, false);
                viewHolder = new TitleHolder(view);
                break;
            }
            case 1: {
                // A host session that is not a merged report gets the image layout; every other
                // combination, including a merged host report, gets the table layout. The flags
                // are read when the holder is created, and onBindViewHolder follows whichever
                // holder class results.
                if (session.isHost() && !session.isMergerReport()) {
                    View view = inflater.inflate(R.layout.item_report_adas_preflight_image, parent, false);
                    viewHolder = new AdasAngleHolder(view);
                }
                else {
                    View view = inflater.inflate(R.layout.item_report_adas_preflight_table, parent, false);
                    viewHolder = new WheelAngleHolder(view);
                }


                break;
            }

            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    /**
     * Holds the twelve text views of the image layout, looked up once by their adas_ ids when the
     * row is created.
     */
    public final class AdasAngleHolder extends RecyclerView.ViewHolder {
        public TextView camberLf;
        public TextView camberLr;
        public TextView camberRf;
        public TextView camberRr;
        public TextView toeLf;
        public TextView toeLr;
        public TextView toeRf;
        public TextView toeRr;
        public TextView toeTotalF;
        public TextView toeTotalR;
        public TextView turnAngle;
        public TextView thrustAngle;

        public AdasAngleHolder(View convertView) {
            super(convertView);

            camberLf = convertView.findViewById(R.id.adas_lf_camber);
            camberRf = convertView.findViewById(R.id.adas_rf_camber);
            camberLr = convertView.findViewById(R.id.adas_lr_camber);
            camberRr = convertView.findViewById(R.id.adas_rr_camber);
            toeLf = convertView.findViewById(R.id.adas_lf_toe);
            toeRf = convertView.findViewById(R.id.adas_rf_toe);
            toeLr = convertView.findViewById(R.id.adas_lr_toe);
            toeRr = convertView.findViewById(R.id.adas_rr_toe);
            toeTotalF = convertView.findViewById(R.id.adas_toe_total_f);
            thrustAngle = convertView.findViewById(R.id.adas_thrust_angle);
            toeTotalR = convertView.findViewById(R.id.adas_toe_total_r);
            turnAngle = convertView.findViewById(R.id.adas_turn_angle);


        }


    }

    /**
     * Holds the same twelve values for the table layout, where front and rear total toe and the
     * turn angle are named forwardTotalToe, rearTotalToe and forwardAngle.
     */
    public final class WheelAngleHolder extends RecyclerView.ViewHolder {
        public TextView camberLf;
        public TextView camberLr;
        public TextView camberRf;
        public TextView camberRr;
        public TextView toeLf;
        public TextView toeLr;
        public TextView toeRf;
        public TextView toeRr;
        public TextView forwardTotalToe;
        public TextView rearTotalToe;
        public TextView forwardAngle;
        public TextView thrustAngle;

        public WheelAngleHolder(View convertView) {
            super(convertView);

            forwardTotalToe = convertView.findViewById(R.id.tv_forward_totle_toe);
            rearTotalToe = convertView.findViewById(R.id.tv_rear_totle_toe);
            toeLf = convertView.findViewById(R.id.tv_toe_lf);
            toeRf = convertView.findViewById(R.id.tv_toe_rf);
            toeLr = convertView.findViewById(R.id.tv_toe_lr);
            toeRr = convertView.findViewById(R.id.tv_toe_rr);

            camberLf = convertView.findViewById(R.id.tv_camber_lf);
            camberRf = convertView.findViewById(R.id.tv_camber_rf);
            camberLr = convertView.findViewById(R.id.tv_camber_lr);
            camberRr = convertView.findViewById(R.id.tv_camber_rr);

            forwardAngle = convertView.findViewById(R.id.tv_forward_angle);
            thrustAngle = convertView.findViewById(R.id.tv_trust_angle);


        }


    }

    /**
     * An inner rather than static class, because it reads the adapter's context to build its title
     * text.
     */
    public final class TitleHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TitleHolder(View convertView) {
            super(convertView);
            title = convertView.findViewById(R.id.tv_title);

            // The gray rounded background is applied only when the application-wide newUsReport
            // flag is set at the time the holder is created.
            if (GDApplication.newUsReport) {
                title.setBackgroundResource(R.drawable.report_round_bg_gray);
            }

            // The title is the preflight result string with repair type text appended, fetched
            // with -1 as the repair type argument. It is set once here, since onBindViewHolder
            // writes nothing to this holder.
            title.setText(context.getString(R.string.adas_preflight_result) + ReportData.getRepairTypeString(context, -1));


        }


    }
}
