/*
 * Builds the list of home-screen tiles and feeds it to a sticky-header grid. The constructor reads
 * a preference mask that marks tiles as installed. It then builds a second mask of tiles this
 * device may show, based on its tool type and on which companion packages are present. It keeps
 * each HomeItemRegistry entry whose key bits all lie in that second mask. It flags each kept item
 * as installed from the first mask and sorts the list so installed items come first. getHeaderId
 * then splits the list into two runs, which getHeaderView titles and getView draws.
 */
package app.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util5.NetworkUtils;
import com.renvenix.diagnosemodule.utils.SystemAppTools;
import com.renvenix.x431.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import prefs.PreferenceHelper;
import app.util5.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 首页模块显示
 */

public final class HomeGridAdapter extends BaseAdapter
        implements StickyGridHeadersSimpleAdapter {

    /**
     * 是否编辑模式
     */
    public boolean editMode = false;

    public List<AssetItem> items;
    public LayoutInflater inflater;
    public final Context context;

    public HomeGridAdapter(Context context) {
        this.items = new ArrayList<AssetItem>();

        // Loading items configuration from stored preferences
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        // When the preference is absent, this default mask decides which tiles start out
        // installed.
        final int installedModels = prefs.getInt("home_installed_model", 1073745919);

        // Bit mask of the items that can be shown
        int available;

        //工具模块及其其它可安装软件
        if (AppUtils.isReducedToolsDevice(context)) {
            // On reduced-tools devices the base mask is picked here. Extra bits are added only
            // when the named packages exist or NetworkUtils.useSnapCamera returns true.
            available = 100687872;
            if (SystemAppTools.getAppsIsExist(context, "com.android.gallery3d") || SystemAppTools.getAppsIsExist(context, "com.renvenix.uvccamera")) {
                available = 101212160;
            }

            if (SystemAppTools.getAppsIsExist(context, "com.android.gallery3d") || NetworkUtils.useSnapCamera()) {
                available += 1048576;
            }
        } else {
            available = 100917248;
            if (SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope")) {
                available = 101179392;
            }
            if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor")) {
                available += 2097152;
            }
            if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor")) {
                available += 4194304;
            }
            if (SystemAppTools.getAppsIsExist(context, "com.renvenix.batterytest")) {
                available += 8388608;
            }
            if (SystemAppTools.getAppsIsExist(context, "com.renvenix.battery")) {
                // ORing 3145728 sets two bits at once, 2097152 and 1048576. Together they form the
                // registry key of one tile, so that tile passes the filter only when both bits are
                // set.
                available |= 3145728;
            }
            if (SystemAppTools.getAppsIsExist(context, "com.android.gallery3d")) {
                available += 524288;
            }
            // The camera bit 1048576 comes from the snapcam package when useSnapCamera is true and
            // from the gallery package otherwise. OR leaves the mask unchanged if the bit is
            // already set.
            if (NetworkUtils.useSnapCamera()) {
                if (SystemAppTools.getAppsIsExist(context, "org.codeaurora.snapcam")) {
                    available |= 1048576;
                }
            } else {
                if (SystemAppTools.getAppsIsExist(context, "com.android.gallery3d")) {
                    available |= 1048576;
                }
            }
            if (SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope")) {
                available += 16777216;
            }
        }

        // keyAt walks the keys in ascending order. A key passes only if every bit in it is present
        // in available. For example, key 6 needs both 2 and 4, so a mask of 2 alone drops it.
        for (int i = 0; i < HomeItemRegistry.getItems().size(); i++) {
            int value = HomeItemRegistry.getItems().keyAt(i);
            if ((available & value) == value) {
                AssetItem item = HomeItemRegistry.getItems().valueAt(i);
                // The AssetItem objects are the shared instances held by the registry, so this
                // writes installed on the same objects that every other user of HomeItemRegistry
                // sees.
                item.installed = (((installedModels & value) == value));
                items.add(item);
            }
        }
        // Collections.sort is stable, so installed items move ahead of the rest and each group
        // keeps its ascending key order.
        Collections.sort(items, new ItemComparator());
        items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public static final class ItemComparator implements Comparator {

        @Override
        public final int compare(Object lhs, Object rhs) {

            AssetItem left = (AssetItem) lhs;
            AssetItem right = (AssetItem) rhs;
            // Orders only by the installed flag: installed items come before the others, and items
            // with equal flags compare as 0.
            return left.installed == right.installed ? 0 : (left.installed ? -1 : 1);
        }
    }


    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A view is inflated only when none is recycled. The holder stored with setTag lets a
        // recycled view skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_header, parent,
                    false);
            holder = new HeaderViewHolder();
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_head_title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        AssetItem item = getItem(position);
        holder.title.setText(item.installed ? R.string.add_readly
                : R.string.with_out_add);
        return convertView;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final AssetItem getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 根据 isInstalled显示不同的值
     */
    @Override
    public final long getHeaderId(int position) {
        // Installed items get header id 1 and the rest get 0. Because the list is sorted with
        // installed items first, each id covers one unbroken run under one header.
        return getItem(position).installed ? 1 : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_head_content,
                    parent, false);
            holder = new ContentViewHolder();
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_content_title);
            holder.editIcon = (ImageView) convertView
                    .findViewById(R.id.img_edit);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.img_content);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }
        AssetItem item = getItem(position);
        // editMode is read on each bind, so tiles already on screen keep their old icon state
        // until they are bound again. Installed items show the delete icon and the rest show the
        // add icon.
        holder.editIcon.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
        holder.editIcon
                .setImageResource(item.installed ? R.drawable.icon_edit_del
                        : R.drawable.icon_edit_add);
        holder.image.setImageResource(item.iconResId);
        holder.title.setText(item.titleResId);
        return convertView;
    }

    public final class ContentViewHolder {
        public ImageView image;
        public ImageView editIcon;
        public TextView title;
    }

    public final class HeaderViewHolder {
        public TextView title;
    }
}
