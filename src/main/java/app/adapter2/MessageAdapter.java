/*
 * Shows app message titles in a list, one row per entry of the public messages list. The adapter
 * has no setter, so callers fill or replace that list directly and then refresh the view
 * themselves. Rows are recycled through a view holder kept in the view tag, and each bind logs the
 * message before setting its title.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.module.mine.model.SysAppMessageDto;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

public final class MessageAdapter extends BaseAdapter
{
    public final LayoutInflater inflater;
    public List<SysAppMessageDto> messages = new ArrayList<SysAppMessageDto>();

    public final class ViewHolder {
        public TextView titleView;
    }

    public MessageAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }


    public final int getCount()
    {
        // A null list counts as zero rows, so the view does not ask getView for any position.
        return messages != null ? messages.size() : 0;
    }


    public final Object getItem(int position)
    {
        return messages.get(position);
    }


    public final long getItemId(int position)
    {
        return position;
    }


    public final View getView(int position, View view, ViewGroup parent)
    {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.mine_mymessage_item, null);

            // The holder keeps the title view so a recycled row skips the lookup.
            holder.titleView = view.findViewById(R.id.tv_message_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SysAppMessageDto sysAppMessageDto = messages.get(position);
        // Each bind logs the whole message object under the "dev" tag.
        Logger2.log("dev", "sysAppMessageDto=" + sysAppMessageDto);
        // Recycled views keep their old text, so a null or empty title clears the row's
        // title.
        if (!TextUtils.isEmpty(sysAppMessageDto.getMessageTitle()))
            holder.titleView.setText(sysAppMessageDto.getMessageTitle());
        else
            holder.titleView.setText("");
        return view;
    }
}
