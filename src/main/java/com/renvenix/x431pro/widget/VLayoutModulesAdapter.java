/*
 * Adapter for one section of a vlayout DelegateAdapter that shows a fixed number of function tiles
 * from the extension_modules_item layout. onCreateLayoutHelper returns the LayoutHelper given to
 * the constructor, which decides how this section is arranged. onBindViewHolder fills each
 * VLayoutModuleViewHolder from the AppFunction at the same index and sizes it. Tile taps go to
 * FunctionItemClickListener, which needs listener to be an ItemListCallback; the detail view opens
 * the software description screen through SoftwareDescriptionClickListener2.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import device.DeviceUtils;
import display.DensityUtils;
import app.function.AppFunction;
import util.runtime.PlatformUtils;
import app.util5.AppUtils;
import app.util5.HandlerUtils;
import app.util5.NetworkUtils;

import com.renvenix.x431.R;

import java.util.List;

public final class VLayoutModulesAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be an Activity: onBindViewHolder casts it to read the screen size, and
     * SoftwareDescriptionClickListener2 starts an activity from it.
     */
    public final Context context;
    /**
     * Fixed at construction and returned as the item count; functions must hold at least this many
     * entries, or binding a position throws.
     */
    public int count = 0;
    public List<AppFunction> functions;
    public final boolean flagEnabled;
    public String country = AppUtils.getCountryCode();
    public final LayoutHelper layoutHelper;
    /**
     * Read by the click listeners created in bind; tap and long-press handlers are attached only
     * while it is non-null.
     */
    public VLayoutModuleListener listener;
    public RelativeLayout container;

    public interface VLayoutModuleListener {
    }

    public VLayoutModulesAdapter(Context context, LayoutHelper layoutHelper, int count, RelativeLayout relativeLayout) {
        this.container = relativeLayout;
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.flagEnabled = DeviceUtils.isFlagEnabled();
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public final int getItemCount() {
        return this.count;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VLayoutModuleViewHolder(LayoutInflater.from(this.context).inflate(R.layout.extension_modules_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VLayoutModuleViewHolder moduleViewHolder = (VLayoutModuleViewHolder) holder;
        // A new pair of listeners is created on each bind; they keep the holder, not the position,
        // so the index is read at click time.
        if (this.listener != null) {
            moduleViewHolder.itemView.setOnClickListener(new FunctionItemClickListener(this, moduleViewHolder));
            HandlerUtils.setLongPressListener(new Handler(), moduleViewHolder.itemView, new FunctionItemLongClickListener(this, moduleViewHolder));
        }

        AppFunction appFunction = null;
        List<AppFunction> list = functions;
        if (list != null && i >= 0) {
            appFunction = list.get(i);
        }

        // The badge shows the message count, turned into text by concatenation, when it is
        // non-zero, and is GONE when the count is zero.
        if (appFunction.getMsg() != 0) {
            moduleViewHolder.tipNum.setVisibility(View.VISIBLE);
            moduleViewHolder.tipNum.setText(appFunction.getMsg() + "");
        } else {
            moduleViewHolder.tipNum.setVisibility(View.GONE);
        }
        NetworkUtils.loadFunctionIcon(this.context, appFunction, moduleViewHolder.icon);
        // Background and height are applied to the holder's container view, not to itemView.
        moduleViewHolder.container.setBackgroundResource(AppUtils.getThemeResource(this.context, R.attr.backgroud_homepage_item));
        View view = moduleViewHolder.container;
        // 更改尺寸
        int orientation = context.getResources().getConfiguration().orientation;
        int spanCount = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            spanCount = 5;
        }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            //横屏
            spanCount = 3;
        }

        int padingLeft = DensityUtils.dpToPx(10.0f);
        int[] size = DensityUtils.getScreenSize((Activity) this.context);
        // Height estimate: the second element of the screen size minus the main title height and
        // the home margin, each passed through dpToPx.
        int heightRecy = size[1]
                - DensityUtils
                .dpToPx(NetworkUtils.getDimen(context, com.launch.core.R.dimen.maintitle_height))
                - DensityUtils.dpToPx(NetworkUtils.getDimen(this.context, R.dimen.home_margin));
        // Until the container has been measured its height reads 0 and the estimate stands; after
        // layout, the measured height replaces it.
        if (this.container.getHeight() != 0) {
            heightRecy = this.container.getHeight();
        }
        int spacing = 10;
        int itemHeight = 0;
        // Flagged devices get one of two fixed heights, chosen by whether the model string
        // contains P7-01. The model string is taken from ro.product.cust.model when
        // ro.product.cust.enable is "1", and from Build.MODEL otherwise.
        if (this.flagEnabled) {
            String checkModel;
            if ("1".equals(PlatformUtils.get("ro.product.cust.enable"))) {
                checkModel = PlatformUtils.get("ro.product.cust.model");
            } else {
                checkModel = Build.MODEL;
            }
            if (checkModel.contains("P7-01")) {
                itemHeight = 149;
            } else {
                itemHeight = 204;
            }
        } else {
            if (DeviceUtils.isModelA()) {
                itemHeight = 421;
            } else if (DeviceUtils.isModelB()) {
                itemHeight = 281;
            } else if (DeviceUtils.isModelC() || DeviceUtils.isModelD()) {
                itemHeight = 319;
            } else {
                // Remaining devices split the height into spanCount rows after edge padding and
                // row gaps. For example, with heightRecy 1200 and padingLeft 30 px, portrait gives
                // (1200 - 60 - 40) / 5 = 220, and landscape gives (1200 - 60 - 20) / 3 = 373 after
                // integer division.
                itemHeight = (heightRecy - padingLeft * 2 - spacing * (spanCount - 1)) / spanCount;
            }
        }
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight));
        moduleViewHolder.text.setText(appFunction.getFunctionName());
        moduleViewHolder.text.setLineSpacing(moduleViewHolder.text.getLineSpacingExtra(), 0.8f);
        // Labels get two lines, not single-line, for country codes HK, CN or EN, compared
        // case-insensitively; other countries keep the layout's line settings.
        if ("HK".equalsIgnoreCase(this.country) || "CN".equalsIgnoreCase(this.country) || "EN".equalsIgnoreCase(this.country)) {
            moduleViewHolder.text.setLines(2);
            moduleViewHolder.text.setSingleLine(false);
        }
        // Only the EOBDEVI function shows the detail view, but the detail click handler is
        // installed on every bind.
        if ("EOBDEVI".equals(appFunction.getFunctionCode())) {
            moduleViewHolder.detail.setVisibility(View.VISIBLE);
        } else {
            moduleViewHolder.detail.setVisibility(View.GONE);
        }
        moduleViewHolder.detail.setOnClickListener(new SoftwareDescriptionClickListener2(this));
    }

    /**
     * Finds the tile's child views once per inflated tile; container is the view that receives the
     * themed background and the computed height.
     */
    public static final class VLayoutModuleViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView icon;
        public TextView text;
        public RelativeLayout detail;
        public TextView tipNum;

        public VLayoutModuleViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(androidx.core.R.id.icon);
            this.text = itemView.findViewById(androidx.core.R.id.text);
            this.container = itemView.findViewById(abbi.io.abbisdk.R.id.container);
            this.detail = itemView.findViewById(R.id.detail);
            this.tipNum = itemView.findViewById(R.id.tip_num);
        }
    }
}
