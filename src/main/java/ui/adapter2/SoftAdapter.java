/*
 * List adapter showing one row per SoftInfo, with its name and a hidden version label. The softs
 * list starts null and is replaced by assigning the public field, which does not notify the list
 * view by itself.
 */
package ui.adapter2;

import abbi.io.abbisdk.b0_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.address.SoftInfo;

import java.util.List;

/**
 * <br><b>scene：</b>软件列表
 */
public final class SoftAdapter extends BaseAdapter {
    public final Context context;
    public List<SoftInfo> softs;


    public SoftAdapter(Context context) {
        this.context = context;
        softs = null;
    }

    @Override
    public int getCount() {
        return softs != null ? softs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return softs != null ? softs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read without a null check; this relies on getCount returning 0 for a null list, so the
        // list view never requests a row in that case.
        SoftInfo softInfo = softs.get(position);
        SoftViewHolder softholder;
        View view;
        if (convertView == null) {
            softholder = new SoftViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.softitem, null);
            softholder.nameView = view.findViewById(R.id.tv_softname);
            softholder.versionView = view.findViewById(R.id.tv_softversion);
            view.setTag(softholder);
        } else {
            // The tag cast assumes recycled rows were inflated by this adapter.
            softholder = (SoftViewHolder) convertView.getTag();
            view = convertView;
        }

        softholder.nameView.setText(softInfo.getSoftname());
        // The version label is hidden, but its text is still set to V plus the version (V1.2, for
        // example), so showing it only takes a visibility change.
        softholder.versionView.setVisibility(View.GONE);
        softholder.versionView.setText(b0_2.builderOf("V").append(softInfo.getVersion()).toString());

        return view;
    }


    public static final class SoftViewHolder {
        public TextView nameView;
        public TextView versionView;
    }
}
