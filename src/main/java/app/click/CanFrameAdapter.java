/*
 * Shows a list of CAN frames as one text row each: the direction, an eight-digit hex CAN id, then
 * the payload bytes as two-digit hex. The list passed in is held by reference and is not copied. A
 * null list shows as empty. Rows reuse recycled views through a holder kept in each view's tag.
 */
package app.click;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.q0_2;
import app.can.CanConfig;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import app.util.StringJoiner;

import java.util.List;

public final class CanFrameAdapter extends BaseAdapter {
   public final Context context;
   public final List<CanConfig> frames;

   public CanFrameAdapter(Context context, List<CanConfig> frames) {
      this.context = context;
      this.frames = frames;
   }

   @Override
   public final int getCount() {
      // A null list counts as zero rows, so the list view draws nothing instead of failing.
      return this.frames == null?0:this.frames.size();
   }

   @Override
   public final Object getItem(int position) {
      // Returns null for a null or empty list, and otherwise the frame at the given position.
      return this.frames != null && this.frames.size() != 0?this.frames.get(position):null;
   }

   @Override
   public final long getItemId(int position) {
      // Every row reports the same id, 0.
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      CanConfig frame = this.frames.get(position);
      int index = 0;
      CanFrameAdapter.ViewHolder holder;
      // A new row stores its holder in the view tag and a recycled row reads it back, so
      // findViewById runs only when a row is first inflated.
      if(convertView == null) {
         holder = new CanFrameAdapter.ViewHolder();
         View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_main_engine_receive_show_data, (ViewGroup)null, false);
         itemView.setTag(holder);
         holder.textView = itemView.findViewById(R.id.tv_show_data);
         convertView = itemView;
      } else {
         holder = (CanFrameAdapter.ViewHolder)convertView.getTag();
      }

      byte[] data;
      // A received frame shows its receive buffer and a sent frame its send buffer. The "Recv: "
      // or "Send: " label below follows the same flag.
      if(frame.isReceiveData()) {
         data = frame.getReceiveData();
      } else {
         data = frame.getSendData();
      }

      // CAN id as eight hex digits, padded with leading zeros
      String canId = Long.toHexString(frame.getCanId()).toUpperCase();
      if(TextUtils.isEmpty(canId)) {
         canId = "00000000";
      } else if(canId.length() < 8) {
         // Example: id 0x7E0 gives "7E0", which is three digits, so five zeros are prefixed to
         // make "000007E0". An id that is already eight or more digits long is left as it is.
         canId = "00000000".substring(0, 8 - canId.length()) + canId;
      }

      String text = StringJoiner.appendAll(new StringBuilder(), frame.isReceiveData() ? "Recv: " : "Send: ", canId, "  ");
      for(; index < data.length; ++index) {
         String hex = ByteHexHelper.byteToHexString(data[index]);
         // A one-digit hex result is joined with a leading "0" so every byte takes two digits. For
         // example, "a" becomes "0a", which is upper-cased to "0A" when appended.
         if(hex.length() == 1) {
            hex = d0_2.concat("0", hex);
         }

         text = q0_2.concat(text, " ", hex.toUpperCase());
      }

      holder.textView.setText(text);
      return convertView;
   }

   public final class ViewHolder {
      public TextView textView;
   }
}
