/*
 * Binds FileDiff records to rows that show the source path, the new path and a success or failure
 * icon, reusing row views through a ViewHolder kept in the view tag.
 */
package vehicle.software;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.List;

public final class FileDiffAdapter extends BaseAdapter {

    public List<FileDiff> files;
    public LayoutInflater inflater;
    /**
     * Scratch reference to the row being bound, overwritten on every getView call.
     */
    public ViewHolder holder = null;

    public FileDiffAdapter(List<FileDiff> files, Context context) {
        this.files = files;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int i) {

        return files.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means there is no recycled row, so the layout is inflated and its views are
        // cached in a new holder; otherwise the cached holder is read back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_vehicle_software_file, null);
            holder.pathView = view.findViewById(R.id.path);
            holder.newPathView = view.findViewById(R.id.new_path);
            holder.md5Icon = view.findViewById(R.id.md5_match);
            view.setTag(holder);
        } else {
            holder = (FileDiffAdapter.ViewHolder) view.getTag();
        }

        holder.pathView.setText(files.get(i).path);
        holder.newPathView.setText(files.get(i).newPath);
        // The failure icon shows only when both the MD5 flag and the delete flag are false, so a
        // row passes if either the copy verified or the delete succeeded.
        if (!files.get(i).sameMd5 && !files.get(i).deleteSucceeded) {
            holder.md5Icon.setImageResource(R.drawable.buy_failure);
        } else {
            holder.md5Icon.setImageResource(R.drawable.buy_success);
        }
        return view;
    }

    public final class ViewHolder {
        public TextView pathView;
        public TextView newPathView;
        public ImageView md5Icon;
    }
}
