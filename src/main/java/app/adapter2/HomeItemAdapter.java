/*
 * Fills a home-page grid with read-only function tiles. It uses the same tile layout and width
 * calculation as the editable grid, but both add/remove badges are always hidden and no touch
 * handling is attached. getView reads columns and selectedPosition each time it binds a tile, so
 * the host sets columns above zero before the grid draws.
 */
package app.adapter2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.List;

import device.DeviceUtils;
import display.DensityUtils;
import app.function.AppFunction;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import app.util5.AppUtils;

public final class HomeItemAdapter extends BaseAdapter {

    public final Context context;
    public final List<AppFunction> items;
    /**
     * Divisor for the tile width in getView; it must be above zero before drawing.
     */
    public int columns;

    /**
     * Row whose label is drawn blank; -1 matches no row.
     */
    public int selectedPosition = -1;


    public HomeItemAdapter(Context context, List<AppFunction> item) {
        this.context = context;
        this.items = item;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AppFunction getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final AppFunction item = getItem(position);
        RelativeLayout v;
        if (view == null) {
            v = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_other, null);
        } else {
            v = (RelativeLayout) view;
        }

        RelativeLayout container = v.findViewById(abbi.io.abbisdk.R.id.container);
        RelativeLayout only_icon_area =
                (RelativeLayout) v.findViewById(R.id.only_icon_area);
        RelativeLayout icon_area = v.findViewById(R.id.icon_area);

        TextView text = v.findViewById(androidx.core.R.id.text);
        ImageView icon_adjust = v.findViewById(R.id.icon_adjust);
        ImageView icon = v.findViewById(androidx.core.R.id.icon);
        ImageView icon_adjust_only =
                (ImageView) v.findViewById(R.id.icon_adjust_only);
        ImageView only_icon = v.findViewById(R.id.only_icon);
        // 设置行间距
        text.setLineSpacing(text.getLineSpacingExtra(), 0.8F);
        int width = 0;
        int colSpinner = columns;
        int tempInterval = NetworkUtils.getDimenValue(context, R.dimen.home_page_item_margin);
        int spaceInterval = DensityUtils.dp2px(tempInterval);
        int paddingWidth;
        if (DeviceUtils.isWideLayout() && GDApplication.isFlatTheme) {
            paddingWidth = 40;
        } else {
            paddingWidth = 10;
        }
        int totalPaddingW = 2 * paddingWidth;
        int allSpaceInterval = spaceInterval * (colSpinner - 1);
        int everyW;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context instanceof BaseActivity) {
            everyW = ((BaseActivity) context).getWindowPercent() == 100 ? 0 : ((BaseActivity) context).getTitleWidth();
        } else {
            everyW = 0;
        }
        // When the window is not full screen, everyW holds the title width and width stays 0, so
        // the next check picks everyW; otherwise the screen width is used, which needs an Activity
        // context. Example: 900 px, padding 40 per side, 20 px gaps and 3 columns give (900 - 80 -
        // 40) / 3 = 260 px wide and 240 px high.
        if (everyW == 0) {
            width = DensityUtils.getScreenSize((Activity) context)[0];
        }
        if (width == 0) {
            width = everyW;
        }
        width = (width - totalPaddingW - allSpaceInterval) / colSpinner;
        // 调整背景
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                width, width - 20);
        container.setLayoutParams(param);
        icon_adjust.setVisibility(View.VISIBLE);
        icon_adjust_only.setVisibility(View.VISIBLE);
        container.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.backgroud_homepage_item));
        // Badges are hidden after the visible reset above, so a tile recycled from any state shows
        // no badge.
        icon_adjust.setVisibility(View.GONE);
        icon_adjust_only.setVisibility(View.GONE);
        only_icon_area.setVisibility(View.GONE);
        icon_area.setVisibility(View.VISIBLE);
        // The icon always goes through NetworkUtils, with no check of the icon URL and no fallback
        // to a local resource id.
        NetworkUtils.loadFunctionIcon(context, item, icon);
        if (!StringUtils.isEmpty(item.getFunctionName())) {
            text.setText(item.getFunctionName());
        }
        // An empty name clears the label and returns early; the selected row is always blank and
        // every other row shows its name.
        if (position != selectedPosition) {
            if (StringUtils.isEmpty(item.getFunctionName())) {
                text.setText("");
                return v;
            }
            text.setText(item.getFunctionName());
        } else {
            text.setText("");
        }

        return v;
    }
}
