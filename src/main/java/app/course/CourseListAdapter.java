/*
 * Feeds a list view with one row per course, each showing name, remark, owner, creation time and
 * the id text, plus a checkbox bound to that course's checked flag. getView inflates the row
 * layout once per new view and caches its child views in a ViewHolder stored as the view's tag.
 * When the list recycles a row, getView reuses that holder. Ticking a box writes straight into the
 * CourseItem, so the caller's list itself carries the selection.
 */
package app.course;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import data.model.CourseItem;

import java.util.List;

/**
 * 课程列表适配器
 *
 */

public final class CourseListAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    /**
     * Kept as the caller's own list. A null list reports zero rows, and getItem returns null.
     */
    public List<CourseItem> courseList;
    /**
     * Overwritten on every getView call, so it only refers to the row bound most recently.
     */
    public ViewHolder holder;

    public CourseListAdapter(List<CourseItem> courseList, Activity con) {
        super();
        this.courseList = courseList;
        inflater = LayoutInflater.from(con);
    }

    @Override
    public int getCount() {
        return courseList != null ? courseList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return courseList != null ? courseList.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        // The row position serves as the id, so ids follow positions, not courses.
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final CourseItem course = courseList.get(position);
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.course_item, null);
            holder.checkBox = view.findViewById(R.id.cbox_item);
            holder.nameView = view.findViewById(R.id.tv_course_name);
            holder.remarkView = view.findViewById(R.id.tv_course_remark);
            holder.ownerView = view.findViewById(R.id.tv_course_owner);
            holder.createTimeView = view.findViewById(R.id.tv_create_time);
            holder.statusView = view.findViewById(R.id.tv_status);
            // Tagging the view lets a recycled row hand back its holder in the else branch without
            // repeating the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A null item skips binding, so a recycled row keeps showing the previous course's text
        // and checkbox.
        if (course != null) {
            holder.nameView.setText(course.getName());
            holder.remarkView.setText(course.getRemark());
            holder.ownerView.setText(course.getOwner());
            holder.createTimeView.setText(course.getCreate_time());
            holder.statusView.setText(course.getId() );

            // The old listener is detached first because setChecked on a recycled row would
            // otherwise fire the listener bound to the previously shown course and overwrite that
            // course's flag.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(course.isChecked());
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // The captured final course means each listener updates the course its row was
                    // bound for, not whatever row the view shows later.
                    course.setChecked(isChecked);
                    SensorsDataAutoTrackHelper.trackViewOnClick(button);
                }
            });
        }
        return view;
    }

    public final class ViewHolder {
        public CheckBox checkBox;
        public TextView nameView, remarkView, ownerView, createTimeView, statusView;
    }
}
