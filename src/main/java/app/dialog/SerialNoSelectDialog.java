/*
 * Shows a list of serial numbers as a single-choice dialog and acts on the first new choice. The
 * constructor inflates a pull-to-refresh list with refresh disabled, wraps the given beans in a
 * SerialNoAdapter and installs a click listener. The beans' check flags are the shared state. A
 * click on an unchecked row checks it and clears every other row. It then hands that serial
 * number, with the host context and handler, to AppUtils.selectSerialNo and closes the dialog.
 * Both show and configuration changes reapply the default size.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.AppUtils;
import vehicle.diagnosis.SerialCheckBean;

import java.util.List;
import java.util.Objects;

public final class SerialNoSelectDialog extends BaseDialog {

    public View rootView = null;
    public final Context hostContext;

    @Override
    public final View getCustomView() {
        return rootView;
    }

    public final class SerialNoAdapter extends BaseAdapter {
        public final List<SerialCheckBean> serialNos;
        public final LayoutInflater inflater;
        public SerialNoHolder holder;

        @Override
        public final int getCount() {
            // A null list counts as zero rows.
            return this.serialNos == null ? 0 : this.serialNos.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.serialNos.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return (long)position;
        }

        @Override
        @SuppressLint({"NewApi"})
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the holder stored as the view's tag; only the serial
            // number text is rebound for each row.
            if (convertView == null) {
                this.holder = new SerialNoHolder();
                convertView = this.inflater.inflate(R.layout.select_serial_no_item, null);
                this.holder.serialNoText = convertView.findViewById(R.id.serial_no);
                SerialNoSelectDialog.SerialNoAdapter.SerialNoHolder newHolder = this.holder;
                RadioButton checkButton = convertView.findViewById(R.id.check);

                Objects.requireNonNull(newHolder);
                convertView.setTag(this.holder);
            } else {
                this.holder = (SerialNoSelectDialog.SerialNoAdapter.SerialNoHolder)convertView.getTag();
            }

            SerialCheckBean bean = this.serialNos.get(position);

            this.holder.serialNoText.setText(bean.getSerial_no());
            return convertView;
        }

        public SerialNoAdapter(Context context, List<SerialCheckBean> serialNos) {
            this.inflater = LayoutInflater.from(context);
            this.serialNos = serialNos;
        }

        public final class SerialNoHolder {
            public TextView serialNoText;

        }
    }

    public final SerialNoAdapter adapter;

    @Override
    public final void show() {
        // applyDefaultSize runs after the base show and again from onConfigChanged, so each
        // configuration change sizes the dialog again.
        super.show();
        applyDefaultSize();
    }

    @Override
    public final void onConfigChanged(Configuration configuration) {
        applyDefaultSize();
    }

    public final List<SerialCheckBean> serialNos;

    public SerialNoSelectDialog(Context context, List<SerialCheckBean> serialNos, String title, Handler mHandler) {
        super(context);
        // Kept for the selection call made when a row is clicked.
        this.hostContext = context;
        setTitleText(title);
        this.serialNos = serialNos;
        rootView = LayoutInflater.from(context).inflate(R.layout.sigle_listview, null);
        PullToRefreshListView listView = rootView.findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one past the list index, so position 1 addresses
                // serialNos[0]. Clicking a row that is already checked does nothing but the
                // analytics report.
                if (!adapter.serialNos.get(position - 1).isCheck()) {
                    adapter.serialNos.get(position - 1).setCheck(true);
                    // Leaves only the clicked entry checked, e.g. a click at position 3 checks
                    // index 2 and clears indexes 0, 1, 3 and onward.
                    for (int i = 0; i < adapter.serialNos.size(); i++) {
                        if (i != position - 1) {
                            adapter.serialNos.get(i).setCheck(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    AppUtils.selectSerialNo(adapter.serialNos.get(position - 1).getSerial_no(),
                            hostContext, mHandler, 0);
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // The adapter is built after the listener is set; the listener reads it only when a click
        // happens, and by then it exists.
        this.adapter = new SerialNoAdapter(context, serialNos);
        listView.setAdapter(this.adapter);
    }
}
