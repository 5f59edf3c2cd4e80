/*
 * Lists system names, each with a status line. The first row reads scanning until scanFinished is
 * set; every other row, and the first one once scanning is finished, reads scan completed. Rows
 * inflate item_list_system_name and are recycled through a SystemViewHolder kept in the view tag.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.ArrayList;

/**
 * 系统名称
 *
 */
public final class SystemNameAdapter extends BaseAdapter {
   public final ArrayList<String> systemNames;
   /**
    * Set from outside when scanning ends. Rows show the change only when the list is redrawn, for
    * example after notifyDataSetChanged.
    */
   public boolean scanFinished = false;
   public final Context context;

   public SystemNameAdapter(ArrayList<String> systemNames, Context context) {
      this.systemNames = systemNames;
      this.context = context;
   }

   @Override
   public final int getCount() {
      // A null list counts as zero rows, but getItem and getView still assume a non-null list.
      return this.systemNames == null ? 0 : this.systemNames.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.systemNames.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      SystemNameAdapter.SystemViewHolder viewHolder;
      if (convertView == null) {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.item_list_system_name, parent, false);
         viewHolder = new SystemNameAdapter.SystemViewHolder();
         viewHolder.nameView = convertView.findViewById(R.id.tv_system_name);
         viewHolder.stateView = convertView.findViewById(R.id.tv_system_state);
         convertView.setTag(viewHolder);
      } else {
         viewHolder = (SystemNameAdapter.SystemViewHolder) convertView.getTag();
      }

      viewHolder.nameView.setText(this.systemNames.get(position));
      TextView stateView;
      int stateRes;
      // Only position 0 can show scanning, so the name at index 0 is the one treated as still in
      // progress.
      if (position == 0 && !this.scanFinished) {
         stateView = viewHolder.stateView;
         stateRes = R.string.scanning;
      } else {
         stateView = viewHolder.stateView;
         stateRes = R.string.scan_completed;
      }

      stateView.setText(stateRes);
      return convertView;
   }

   public final class SystemViewHolder {
      public TextView nameView;
      public TextView stateView;
   }
}
