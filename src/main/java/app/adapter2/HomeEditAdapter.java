/*
 * Fills a home-page grid with function tiles whose corner badge either adds a function to the home
 * page or removes it, depending on editMode. getView sizes each tile from the available width and
 * the columns field, then picks the badge drawable and its visibility, then loads the icon and
 * label. Touches on either badge are forwarded by position to the EditCallback. getView reads the
 * columns, callback and selectedPosition fields on every call, so the host sets them before the
 * grid draws and calls notifyDataSetChanged after changing them.
 */
package app.adapter2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

public final class HomeEditAdapter extends BaseAdapter {
    public Context context;
    /**
     * Receives add or remove requests by item position; it must be set before any badge is
     * touched, since both touch handlers call it directly.
     */
    public EditCallback callback;
    public List<AppFunction> items;
    /**
     * Number of grid columns; getView divides the available width by it, so it must be set above
     * zero before any tile is drawn.
     */
    public int columns;
    /**
     * false shows the add badge on every tile; true shows the delete badge and hides it for fixed
     * functions.
     */
    public boolean editMode = false;

    public HomeEditAdapter(Context context, List<AppFunction> item, boolean editMode) {
        this.editMode = editMode;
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

    /**
     * Position whose label is drawn blank; the default -1 matches no row, so every tile shows its
     * name.
     */
    public int selectedPosition = -1;

    public View getView(final int position, View view, ViewGroup parent) {
        final AppFunction item = getItem(position);
        RelativeLayout v;
        // Reuses a recycled tile when one is offered and otherwise inflates a new one; the layout
        // root must be a RelativeLayout for either cast to succeed.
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
        // Gaps sit only between tiles, so n columns have n - 1 of them.
        int allSpaceInterval = spaceInterval * (colSpinner - 1);

        int everyW;
        // everyW ends as 0 when the window fills the screen or the platform and type check fails;
        // otherwise it holds the host's title width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context instanceof BaseActivity) {
            everyW = ((BaseActivity) context).getWindowPercent() == 100 ? 0 : ((BaseActivity) context).getTitleWidth();

        } else {
            everyW = 0;
        }
        // Falls back to the full screen width, which needs the context to be an Activity. When
        // everyW is nonzero, width is still 0 here, so the next check takes everyW instead.
        if (everyW == 0) {
            width = DensityUtils.getScreenSize((Activity) context)[0];
        }
        if (width == 0) {
            width = everyW;
        }
        // Example: 1200 px available, padding 10 per side, 16 px gaps and 4 columns give (1200 -
        // 20 - 48) / 4 = 283 px per tile, and the tile below is then 283 by 263.
        width = (width - totalPaddingW - allSpaceInterval) / colSpinner;
        // 调整背景
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                width, width - 20);
        container.setLayoutParams(param);
        // Both badges are reset to visible first, because a recycled tile may have had them hidden
        // for a fixed function.
        icon_adjust.setVisibility(View.VISIBLE);
        icon_adjust_only.setVisibility(View.VISIBLE);
        container.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.backgroud_homepage_item));
        if (!editMode) {
            icon_adjust.setBackgroundResource(R.drawable.home_other_add);
            icon_adjust_only.setBackgroundResource(R.drawable.home_other_add);
        } else {

            // Fixed functions cannot be removed, so their delete badges are hidden.
            if (NetworkUtils.isFixedFunction(item.getFunctionCode())) {
                icon_adjust.setVisibility(View.GONE);
                icon_adjust_only.setVisibility(View.GONE);
            } else {
                icon_adjust.setVisibility(View.VISIBLE);
                icon_adjust_only.setVisibility(View.VISIBLE);
            }
            icon_adjust_only.setBackgroundResource(R.drawable.home_other_delete);
            icon_adjust.setBackgroundResource(R.drawable.home_other_delete);
        }
        // The callback is chosen from editMode when the touch arrives, not when the tile was
        // bound; returning false leaves the event unconsumed.
        icon_adjust_only.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!editMode) {
                    callback.onAddToHome(position);
                } else {
                    callback.onRemoveFromHome(position);
                }
                return false;
            }
        });
        icon_adjust.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!editMode) {
                    callback.onAddToHome(position);
                } else {
                    callback.onRemoveFromHome(position);
                }
                return false;
            }
        });
        only_icon_area.setVisibility(View.GONE);
        icon_area.setVisibility(View.VISIBLE);
        // A remote icon URL takes priority over the bundled resource id.
        if (!StringUtils.isEmpty(item.getIconUrl())) {
            NetworkUtils.loadFunctionIcon(context, item, icon);
        } else {
            icon.setImageResource(item.getLocalResId());
        }
        // A null name clears the label, and an empty name is still set as the label.
        if (null != item.getFunctionName()) {
            text.setText(item.getFunctionName());
        } else {
            text.setText("");
        }
        // A null name returns early with the label already cleared above; the selected tile always
        // ends with an empty label.
        if (position != selectedPosition) {
            if (null == item.getFunctionName()) {
                return v;
            }
            text.setText(item.getFunctionName());
        } else {
            text.setText("");
        }

        return v;
    }

    public interface EditCallback {
        void onAddToHome(int position);

        void onRemoveFromHome(int position);
    }
}
