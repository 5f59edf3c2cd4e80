package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.List;

import app.model4.ExpenseRecordModel;

/** The expense records of ExpenseRecordFragment: software, amount, VIN, time and the check mark. */
public final class ExpenseRecordAdapter extends BaseAdapter {
    public final Context context;
    /** The fragment's record list, shared: the fragment fills it and the adapter shows it. */
    public List<ExpenseRecordModel> dataList;

    public ExpenseRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** How many of the records are checked. */
    public int getCheckedCount() {
        if (dataList == null) {
            return 0;
        }
        int count = 0;
        for (ExpenseRecordModel record : dataList) {
            if (record.isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expense_record, parent, false);
            holder = new ViewHolder();
            holder.checkBox = convertView.findViewById(R.id.cb_expense_record);
            holder.nameView = convertView.findViewById(R.id.tv_expense_soft_name);
            holder.priceView = convertView.findViewById(R.id.tv_expense_price);
            holder.vinView = convertView.findViewById(R.id.tv_expense_vin);
            holder.timeView = convertView.findViewById(R.id.tv_expense_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExpenseRecordModel record = dataList.get(position);
        holder.nameView.setText(record.getSoftName());
        String currency = record.getCurrency() == null ? "" : record.getCurrency();
        holder.priceView.setText(record.getPrice() == null ? currency : record.getPrice().toPlainString() + " " + currency);
        holder.vinView.setText(record.getVinCode());
        holder.timeView.setText(record.getCreateTime());
        // The list's item click toggles the record; the box only shows the state.
        holder.checkBox.setChecked(record.isChecked());
        return convertView;
    }

    static final class ViewHolder {
        CheckBox checkBox;
        TextView nameView;
        TextView priceView;
        TextView vinView;
        TextView timeView;
    }
}
