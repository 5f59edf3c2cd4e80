/*
 * Lists file paths in a dialog and lets the user pick one or, after a long press, delete entries.
 * Subclasses supply onItemSelected and onItemDelete. showFiles wraps each path in a FileItem,
 * builds a fresh FileListAdapter and shows the dialog. The adapter's editMode flag is the shared
 * state: the long-press listener turns it on and reveals cancelButton, and the cancel click turns
 * it off. getView shows per-row delete buttons only while it is set, and a plain item click
 * selects and dismisses only while it is clear.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Objects;

public abstract class FileSelectDialog extends BaseDialog {

    public View rootView = null;
    public final ListView listView;
    public final Button cancelButton;
    public final LayoutInflater inflater;
    /**
     * Replaced by each showFiles call; the listeners read it, which works because rows exist only
     * once showFiles has set it as the list's adapter.
     */
    public FileListAdapter adapter;

    public abstract void onItemSelected(String path);
    public abstract void onItemDelete(String path);

    @Override
    public final View getCustomView() {
        return rootView;
    }

    public final class FileItem {
        public String path;

    }

    public final class FileListAdapter extends BaseAdapter {
        public boolean editMode;
        public ArrayList<FileItem> items;
        public FileListAdapter.FileItemHolder holder;

        public FileListAdapter(ArrayList<FileItem> items) {
            this.items = items;
        }

        @Override
        public final int getCount() {
            // A null list counts as zero rows.
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            // Returns null when the list is null or the position is at or past its size, e.g.
            // position 3 of a 3-item list.
            return this.items != null && this.items.size() > position ? this.items.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return (long)position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view and holder are made only when no convertView is
            // offered; otherwise the holder stored as the view's tag is reused.
            if (convertView == null) {
                this.holder = new FileListAdapter.FileItemHolder();
                convertView = inflater.inflate(R.layout.select_cansr_file_item_main_engine, (ViewGroup)null);
                // Each row is forced to full width and a fixed height read from the dp_40
                // dimension resource.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(com.chad.library.R.dimen.dp_40));
                convertView.setLayoutParams(layoutParams);
                this.holder.fileName = convertView.findViewById(R.id.tv_file_name);
                this.holder.deleteButton = convertView.findViewById(R.id.bt_delete);
                FileSelectDialog.FileListAdapter.FileItemHolder newHolder = this.holder;
                CheckBox checkBox = convertView.findViewById(R.id.cbox_item);

                Objects.requireNonNull(newHolder);
                convertView.setTag(this.holder);
            } else {
                this.holder = (FileSelectDialog.FileListAdapter.FileItemHolder)convertView.getTag();
            }

            // Visibility is set on every bind because a recycled row may still carry the state of
            // the row it showed before.
            this.holder.deleteButton.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
            this.holder.fileName.setText(this.items.get(position).path);
            // A new listener is attached on each bind so it captures this row's position. It
            // reports the path to onItemDelete before removing the item, then notifyDataSetChanged
            // redraws the list with later rows shifted up one.
            this.holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    FileSelectDialog.this.onItemDelete(FileListAdapter.this.items.get(position).path);
                    FileListAdapter.this.items.remove(position);
                    FileListAdapter.this.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return convertView;
        }

        public final class FileItemHolder {
            public TextView fileName;
            public Button deleteButton;
        }
    }

    /**
     * Items keep the order of fileNames; an empty list still shows the dialog with no rows. The
     * new adapter starts with editMode off.
     */
    public final void showFiles(ArrayList<String> fileNames) {
        ArrayList<FileItem> items = new ArrayList<>();
        for(int i = 0; i < fileNames.size(); i++) {
            FileItem item = new FileItem();
            item.path = fileNames.get(i);
            items.add(item);
        }
        adapter = new FileListAdapter(items);
        listView.setAdapter(adapter);
        this.show();
    }

    public FileSelectDialog(Context context, String title) {
        super(context);
        setTitleText(title);
        inflater = LayoutInflater.from(context);
        // The content is inflated once here and handed out by getCustomView.
        rootView = inflater.inflate(R.layout.layout_select_cansr_file_item, null);
        listView = rootView.findViewById(R.id.listview);
        Button deleteButton = rootView.findViewById(R.id.delete);

        cancelButton = rootView.findViewById(R.id.cancel);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap does nothing except the analytics report; otherwise the
                // tapped path goes to onItemSelected and the dialog closes.
                if (!adapter.editMode) {
                    onItemSelected(adapter.items.get(position).path);
                    dismiss();
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press outside edit mode switches edit mode on, shows the cancel button
                // and redraws rows so their delete buttons appear. Both branches return false, so
                // the press is not marked as consumed.
                if (adapter.editMode) {
                    return false;
                } else {
                    adapter.editMode = true;
                    cancelButton.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    return false;
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Leaves edit mode: rows are redrawn without delete buttons and the cancel button
                // is hidden again.
                adapter.editMode = false;
                adapter.notifyDataSetChanged();
                cancelButton.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
