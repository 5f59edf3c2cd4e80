/*
 * Turns a list of date strings into groups for a ListView. The first group carries the all-photos
 * title and holds the whole list. One group per distinct date follows it. The list is sorted
 * newest first before grouping, so equal dates sit next to each other and each run becomes one
 * group. getView shows each group's title with its size and highlights the row at
 * selectedPosition.
 */
package app.adapter;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.report7.ReportGroup;

import com.renvenix.x431.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util5.AppUtils;

public final class DateGroupAdapter extends BaseAdapter {
    public final ArrayList items = new ArrayList();
    /**
     * Reused for whichever row getView bound last; it is not per-row state.
     */
    public DayViewHolder holder = null;
    public final Context context;
    public List<String> dates;
    public final LayoutInflater inflater;
    /**
     * Row index drawn with the pressed background; it starts at 0, so the all-photos row is
     * highlighted until a caller changes it.
     */
    public int selectedPosition;

    public DateGroupAdapter(Context context, List<String> dates) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dates = dates;
        groupItems();
    }

    /**
     * Sorts dates in place, so the caller's list order changes too; clears items first so repeated
     * calls rebuild rather than append.
     */
    public final void groupItems() {
        items.clear();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        if (dates != null) {
            Collections.sort(dates, new DateComparator(dateFormat));
        }

        if (dates != null && dates.size() > 0) {
            // The all group shares the dates list itself rather than a copy, so its count equals
            // the number of dates.
            ArrayList photoList = (ArrayList) dates;
            ReportGroup all = new ReportGroup();
            all.setTitle(context.getString(R.string.all_photo));
            all.setSublist(photoList);
            items.add(all);

            String oldCreateDate = "";
            for (Object date : dates) {
                String createDate = (String) date;

                // Example: sorted dates A, A, B give groups all(3), A(2), B(1); a repeated date
                // joins the current group's list.
                if (createDate.equals(oldCreateDate)) {
                    photoList.add(createDate);
                } else {
                    ReportGroup reportGroup = new ReportGroup();
                    photoList = new ArrayList();
                    reportGroup.setTitle(createDate);
                    items.add(reportGroup);
                    reportGroup.setSublist(photoList);
                    photoList.add(createDate);

                    oldCreateDate = createDate;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the group's title, not the group object.
        ReportGroup group = (ReportGroup) items.get(position);
        return group.getTitle();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ReportGroup reportGroup;
        if (view == null) {
            holder = new DayViewHolder();
            view = inflater.inflate(R.layout.item_date_index, null);
            holder.dayText =  view.findViewById(R.id.tv_day);
            view.setTag(holder);
        } else {
            holder = (DayViewHolder) view.getTag();
        }

        reportGroup = (ReportGroup) items.get(position);
        // The label is the title followed by the sublist size in parentheses, so a date seen twice
        // shows its title with (2).
        holder.dayText.setText(reportGroup.getTitle() + "(" + reportGroup.getSublist().size() + ")");
        boolean state;
        if (selectedPosition == position) {
            state = true;
            q0_2.setTextColorRes(context,R.color.white, holder.dayText);
            holder.dayText.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.im_item_bg_pressed));
        } else {
            state = false;
            holder.dayText.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.im_item_bg));
            q0_2.setTextColorRes(context,R.color.black, holder.dayText);
        }

        // Activated mirrors the selection so state-based drawables match the highlighted row.
        view.setActivated(state);
        return view;
    }

    public final class DayViewHolder {
        public TextView dayText;
    }
}
