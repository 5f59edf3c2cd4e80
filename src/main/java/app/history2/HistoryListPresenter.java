package app.history2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.renvenix.x431.R;

import app.diagnose.history.VehicleHistoryAdapter2;
import app.dialog.LoadingDialog;
import app.util5.AppUtils;

/**
 * Diagnosis history as one list of every vehicle diagnosed with the connector in use, newest
 * first: a row per vehicle with re-diagnose, check and open-record actions. On wide windows the
 * list shows a column header.
 */
public final class HistoryListPresenter extends HistoryActionCallback {
    /** The one presenter of the page, kept across page instances. */
    public static HistoryListPresenter instance;

    public ListView listView;
    public View multiColumnHeader;
    public View multiColumnDivider;
    public VehicleHistoryAdapter2 rows;
    public RecordListAdapter adapter;

    public HistoryListPresenter(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        return activity.getLayoutInflater().inflate(R.layout.fragment_history_list, null);
    }

    @Override
    public void initViews() {
        listView = rootView.findViewById(R.id.history_listview);
        multiColumnHeader = rootView.findViewById(R.id.history_list_header);
        multiColumnDivider = rootView.findViewById(R.id.history_list_divider);
        rows = new VehicleHistoryAdapter2(context);
        rows.callback = this;
        adapter = new RecordListAdapter(rows);
        listView.setAdapter(adapter);
    }

    @Override
    public void refreshView() {
        serialNo = AppUtils.getSerialNo(context);
        updateTitle();
        sendUiMessage(10014, true);
    }

    @Override
    public void handleUiMessage(int what) {
        switch (what) {
            case 10010:
                // After a delete: the list is read again.
                sendUiMessage(10014, false);
                break;
            case 10014:
                LoadingDialog.dismissCurrent(context);
                records = vehicles;
                rows.vehicles = records;
                adapter.notifyDataSetChanged();
                if (emptyView != null) {
                    emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                LoadingDialog.dismissCurrent(context);
                break;
        }
    }

    @Override
    public void selectAll() {
        super.selectAll();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void exitEditMode() {
        super.exitEditMode();
        adapter.notifyDataSetChanged();
    }

    /** The rows of VehicleHistoryAdapter2; a single-column window leaves out the systems column. */
    public static final class RecordListAdapter extends BaseAdapter {
        public final VehicleHistoryAdapter2 rows;
        public boolean singleColumn;

        public RecordListAdapter(VehicleHistoryAdapter2 rows) {
            this.rows = rows;
        }

        @Override
        public int getCount() {
            return rows.getCount();
        }

        @Override
        public Object getItem(int position) {
            return rows.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = rows.getView(position, convertView, parent);
            if (view != null) {
                View systems = view.findViewById(R.id.tv_history_sys_info);
                if (systems != null) {
                    systems.setVisibility(singleColumn ? View.GONE : View.VISIBLE);
                }
            }
            return view;
        }
    }
}
