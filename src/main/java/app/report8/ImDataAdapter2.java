/*
 * Lays out IM readiness data in a ListView, either one item per row on tablet layouts or two items
 * per row on phones. On phones the constructor splits the items by index parity into left and
 * right lists, and row n shows left item n beside right item n. getCount and getView read the
 * split lists, while getItem maps a row back to the original list. The right half is only looked
 * up and filled on phone layouts.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.R;

import app.cert.CarIconHelper;
import app.util5.AppUtils;

import java.util.ArrayList;

public final class ImDataAdapter2 extends BaseAdapter {
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * On tablet layouts this becomes the very same list as items; on phones it holds the
     * even-indexed items.
     */
    public ArrayList<BasicAITHDIMData> leftItems = new ArrayList<BasicAITHDIMData>();
    public final ArrayList<BasicAITHDIMData> rightItems = new ArrayList<BasicAITHDIMData>();
    public ArrayList<BasicAITHDIMData> items;
    /**
     * Shared across rows and reassigned on every getView call.
     */
    public ImDataViewHolder holder = null;

    /**
     * items must be non-null; example for 5 items on a phone: left gets items 0, 2 and 4, right
     * gets 1 and 3, giving 3 rows.
     */
    public ImDataAdapter2(ArrayList items, Context context) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.items=items;
        leftItems.clear();
        rightItems.clear();
        if(AppUtils.isPadLayout(context)){
            leftItems=items;
        }else {
            for (int i = 0; i < items.size(); i++) {
                if (i % 2 == 0) {
                    leftItems.add((BasicAITHDIMData) items.get(i));
                } else {
                    rightItems.add((BasicAITHDIMData) items.get(i));
                }
            }
        }
    }

    /**
     * Row count is the size of the left list, which on phones rounds up: 5 items give 3 rows.
     */
    public final int getCount() {
        if(AppUtils.isPadLayout(context)){
            return leftItems.size();
        }else {
            if (leftItems == null) {
                return 0;
            }
            return leftItems.size();
        }
    }

    public final Object getItem(int position) {
        if(AppUtils.isPadLayout(context)){
            return items.get(position);
        }else {
            // On phones a row holds two items, so this returns the left item of the row, at index
            // position * 2.
            return items.get(position * 2);
        }
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position,View v, ViewGroup viewgroup) {
        if (v == null) {
            holder = new ImDataViewHolder();
            LayoutInflater infalter;
            infalter=inflater;
            v = infalter.inflate(R.layout.item_list_im_data_new,null);
            LinearLayout firstLayout = v.findViewById(R.id.ll_im_first);
            holder.titleLeft = v.findViewById(R.id.tv_im_title_left);
            holder.iconLeft = v.findViewById(R.id.iv_im_value_left);
            holder.valueLeft = v.findViewById(R.id.tv_im_value_left);
            // Right-side views are only looked up on phones, so secondLayout stays null on tablets
            // and the right-side branches below are skipped.
            if(!AppUtils.isPadLayout(context)){
                holder.secondLayout = v.findViewById(R.id.ll_im_second);
                holder.titleRight = v.findViewById(R.id.tv_im_title_right);
                holder.iconRight = v.findViewById(R.id.iv_im_value_right);
                holder.valueRight = v.findViewById(R.id.tv_im_value_right);
            }
            v.setTag(holder);
        } else {
            holder = (ImDataViewHolder) v.getTag();
        }

        String leftTitle = leftItems.get(position).getTitle();
        holder.titleLeft.setText(leftTitle);

        if(!AppUtils.isPadLayout(context)){
            if(holder.secondLayout != null) {
                // Reset to visible each bind because a recycled view may have been hidden for a
                // short last row.
                holder.secondLayout.setVisibility(View.VISIBLE);
                if(position < rightItems.size()) {
                    String rightTitle = rightItems.get(position).getTitle();
                    holder.titleRight.setText(rightTitle);
                } else {
                    // The last row of an odd-length list has no right item; INVISIBLE keeps its
                    // space so the left column keeps the same width.
                    holder.secondLayout.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Icon and value text for each item both come from CarIconHelper, based on the item's
        // data.
        holder.iconLeft.setBackgroundResource(CarIconHelper.getIconBackground(leftItems.get(position)));
        holder.valueLeft.setText(CarIconHelper.getValueText(context, leftItems.get(position)));

        if(!AppUtils.isPadLayout(context)){
            if(holder.secondLayout != null) {
                if(position < rightItems.size()) {
                    holder.iconRight.setBackgroundResource(CarIconHelper.getIconBackground(rightItems.get(position)));
                    holder.valueRight.setText(CarIconHelper.getValueText(context, rightItems.get(position)));
                }
            }
        }

        return v;
    }

    public final class ImDataViewHolder {
        public LinearLayout secondLayout;
        public TextView titleLeft, valueLeft;
        public ImageView iconLeft;
        public TextView titleRight, valueRight;
        public ImageView iconRight;
    }

}
