package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

import app.diag.DiagRecord;
import app.diagnose.ui.RepairRecordFragment;
import app.diagnose.ui.RepairRecordFragment2;

/**
 * Base of the repair-record lists: the records of the vehicle, newest first, and who opens the
 * report of a row (the record page that shows the list).
 */
public abstract class BaseRecordAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public List<DiagRecord> records = new ArrayList<>();
    /** Colour of a fault-code count above zero, and of the other counts. */
    public int dtcColor;
    public int normalColor;
    /** Rows in the layout for a split window. */
    public boolean isMultiWindow;
    /** The record page whose openReport shows the report of a row. */
    public RepairRecordFragment itemListener;
    /** The record page of the second kind, which opens the report page itself. */
    public RepairRecordFragment2 fragment;

    protected BaseRecordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        dtcColor = context.getResources().getColor(R.color.red_500);
        normalColor = context.getResources().getColor(R.color.black);
    }

    public void setData(List<DiagRecord> records) {
        this.records = records == null ? new ArrayList<DiagRecord>() : records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
