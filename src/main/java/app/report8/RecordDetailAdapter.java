/*
 * Read-only list of diagnosis record details, each row showing an OBFCMUnitBean's name and value.
 * records starts null and is assigned from outside; getCount and getItem treat null as empty, and
 * getView recycles rows through a tagged ViewHolder. isEnabled returns false for every row, so
 * rows can't be clicked or selected.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.List;

import vehicle.diagnosis.OBFCMUnitBean;

/**
 * 诊断记录详情
 *
 */
public final class RecordDetailAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    /**
     * Left null by the constructor; getView only runs for positions below getCount, so it is
     * reached only after this list is set and non-empty.
     */
    public List<OBFCMUnitBean> records;//诊断记录详情数据源
    public ViewHolder currentHolder;

    public RecordDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /* (non-Javadoc)
    * @see android.widget.Adapter#getCount()
    */

    @Override
    public int getCount() {
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    /* (non-Javadoc)
    * @see android.widget.Adapter#getItem(int)
    */

    @Override
    public Object getItem(int position) {
        if (records == null) {
            return null;
        }
        return records.get(position);
    }

    /* (non-Javadoc)
    * @see android.widget.Adapter#getItemId(int)
    */

    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
    * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
    */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_austra_deatil_records, null);
            currentHolder = new ViewHolder();
            currentHolder.name = convertView.findViewById(R.id.name);
            currentHolder.value = convertView.findViewById(R.id.value);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (ViewHolder) convertView.getTag();
        }
        // The bean's getDsname text goes into name and getValue into value on every call, whether
        // the row is new or recycled.
        OBFCMUnitBean bean = records.get(position);
        currentHolder.name.setText(bean.getDsname());
        currentHolder.value.setText(bean.getValue());
        return convertView;
    }

    public final class ViewHolder {
        public TextView name;
        public TextView value;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
