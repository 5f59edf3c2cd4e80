/*
 * List adapter showing expired software as rows of a name and a free-use end time. Both values
 * come from app.data.model.SoftInfo, not the SoftInfo type that SoftAdapter uses. The list starts
 * null and is set through the public field, and a null list counts as empty.
 */
package ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.data.model.SoftInfo;

import java.util.List;

/**
 * <br><b>scene：</b> 过期软件列表
 */
public final class SoftExpiredAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Assigning this field does not notify the list view; callers must call notifyDataSetChanged
     * afterward.
     */
    public List<SoftInfo> expiredSofts;


    public SoftExpiredAdapter(Context context) {
        this.context = context;
        expiredSofts = null;
    }


    @Override
    public int getCount() {
        return expiredSofts != null ? expiredSofts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return expiredSofts != null ? expiredSofts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout attributes on the row's root are not
            // applied.
            view = LayoutInflater.from(context).inflate(
                    R.layout.softexpireditme, null);
            viewHolder.nameView = view.findViewById(R.id.tv_softname);
            viewHolder.timeView = view.findViewById(R.id.tv_softexpiredtime);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // With a null list the row is returned without new text, so a recycled row keeps its old
        // name and time.
        if (expiredSofts != null) {
            SoftInfo softInfo = expiredSofts.get(position);
            viewHolder.nameView.setText(softInfo.getSoftName());
            // The end time goes to setText unformatted, unlike OrderAdapter, which passes its
            // order time through DateFormatter.
            viewHolder.timeView.setText(softInfo.getFreeUseEndTime());
        }
        return view;
    }

    public static final class ViewHolder {
        public TextView nameView;
        public TextView timeView;

    }
}
