/*
 * ListView adapter that lays data items out as rows of one or two cells, depending on
 * AppUtils.isSingleColumnLayout. In two-column mode, the constructor deals items alternately into
 * leftData and rightData, so row i shows items 2i and 2i+1. The row count always follows leftData.
 * getView reuses row views through the holder stored in each view's tag. In each row it fills a
 * title, an icon background and a value text for each side.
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

import java.util.ArrayList;

import app.cert.CarIconHelper;
import app.util5.AppUtils;

public final class ImDataAdapter3 extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * In single-column mode, this field is reassigned to the very list passed to the constructor.
     */
    public ArrayList<BasicAITHDIMData> leftData = new ArrayList<BasicAITHDIMData>();
    public final ArrayList<BasicAITHDIMData> rightData = new ArrayList<BasicAITHDIMData>();
    public final Context context;
    /**
     * Holds whichever holder getView handled last, and is overwritten on every call.
     */
    public ImDataHolder holder = null;

    @Override
    public int getCount() {
    // In single-column mode every item is in leftData, so its size is the row count.
    if(AppUtils.isSingleColumnLayout(context)) {
      return leftData.size();
    }
        if (leftData == null) {
            return 0;
        }
        return leftData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            holder = new ImDataHolder();
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.item_list_im_data_new, null);
            holder.titleLeft = ((TextView) convertView.findViewById(R.id.tv_im_title_left));
            holder.iconLeft = ((ImageView) convertView.findViewById(R.id.iv_im_value_left));
            holder.valueLeft = ((TextView) convertView.findViewById(R.id.tv_im_value_left));
      convertView.findViewById(R.id.ll_im_first);
            // Right-column views are looked up only in two-column mode. They stay null otherwise,
            // which is why every right-side access below repeats this check.
            if(!AppUtils.isSingleColumnLayout(context)) {
              holder.titleRight = ((TextView) convertView.findViewById(R.id.tv_im_title_right));
              holder.iconRight = ((ImageView) convertView.findViewById(R.id.iv_im_value_right));
              holder.valueRight = ((TextView) convertView.findViewById(R.id.tv_im_value_right));
              holder.ll_im_second = ((LinearLayout) convertView.findViewById(R.id.ll_im_second));
                holder.ll_im_second.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ImDataHolder) convertView.getTag();
        }

        String imData1 = leftData.get(position).getTitle();
        holder.titleLeft.setText(imData1);

        if(!AppUtils.isSingleColumnLayout(context)) {
          // With an odd item count the last row has no right item. For example, 5 items give left
          // 0,2,4 and right 1,3, so row 2 has nothing on the right.
          if (position < rightData.size()) {
            holder.ll_im_second.setVisibility(View.VISIBLE);
            String imData2 = rightData.get(position).getTitle();
            holder.titleRight.setText(imData2);
          } else {
            // INVISIBLE rather than GONE keeps the right cell's space, so the left cell keeps the
            // same width as in the other rows.
            holder.ll_im_second.setVisibility(View.INVISIBLE);
          }
        }
        // The icon background and the value text are both derived from the item by CarIconHelper.
        holder.iconLeft.setBackgroundResource(CarIconHelper.getIconBackground(leftData.get(position)));
        holder.valueLeft.setText(CarIconHelper.getValueText(context, leftData.get(position)));

        if(!AppUtils.isSingleColumnLayout(context)) {
          if (position < rightData.size()) {
            holder.iconRight.setBackgroundResource(CarIconHelper.getIconBackground(rightData.get(position)));
            holder.valueRight.setText(CarIconHelper.getValueText(context, rightData.get(position)));
          }
        }
        return convertView;
    }

    /**
     * Takes a raw list. In two-column mode each element is cast to BasicAITHDIMData as it is dealt
     * out.
     */
    public ImDataAdapter3(ArrayList imDatas, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        leftData.clear();
        rightData.clear();
        if (AppUtils.isSingleColumnLayout(context)) {
            leftData = imDatas;
        } else {
            for (int i = 0; i < imDatas.size(); i++) {
                // Even indices go left and odd indices go right. For example, items a,b,c,d give
                // left a,c and right b,d.
                if (i % 2 == 0) {
                    leftData.add((BasicAITHDIMData) imDatas.get(i));
                } else {
                    rightData.add((BasicAITHDIMData) imDatas.get(i));
                }
            }
        }
    }

    /**
     * @名称: ImDataHolder
     * @描述: ListView holder
     */
    public final class ImDataHolder {
        public TextView titleLeft;
        public ImageView iconLeft;
        public TextView valueLeft;
        public TextView titleRight;
        public ImageView iconRight;
        public LinearLayout ll_im_second;
        public TextView valueRight;
    }
}
