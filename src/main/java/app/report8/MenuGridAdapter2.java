/*
 * Shows diagnostic menu entries as grid tiles, each with an upper-cased title and an optional help
 * button. Tiles get a computed size only after computeItemLayout has run. getView applies that
 * size and the shared typeface, and a tap on its help button becomes a command sent through
 * commandSender using modelCode, systemIndex and the tapped position, or a compressor-test call
 * for model code 149. setItems swaps the whole list and redraws, either when called directly or
 * when ShowItemsHandler receives a message with what 1 carrying the new list.
 */
package app.report8;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicMenuWithLabelBean;
import com.renvenix.diagnosemodule.bean.CompressorTest.CompressorTestUtl;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.q0_2;
import abbi.io.abbisdk.r0_2;
import app.diagnose.report.DiagnoseView;
import app.util5.NetworkUtils;
import prefs.PreferenceHelper;
import display.DensityUtils;
import app.util5.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class MenuGridAdapter2 extends BaseAdapter {
    /**
     * Read once from preferences when the class loads; getView compares it to decide on fake bold
     * titles.
     */
    public static String serialNoPrefix = PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo_Prefix");
    public final LayoutInflater inflater;
    /**
     * systemIndex, commandSender and modelCode are set from outside and read only when a help
     * button is tapped; modelCode must be non-null by then because equals is called on it.
     */
    public int systemIndex;
    public DiagnoseView commandSender;
    public String modelCode;
    public final Context context;
    public ArrayList<BasicMenuBean> menuItems;
    /**
     * Null until computeItemLayout matches a supported count; getView leaves tile sizes untouched
     * while it stays null.
     */
    public RelativeLayout.LayoutParams itemParams;
    /**
     * A scratch holder shared by all rows and overwritten on every getView call, so only the
     * current call's value means anything.
     */
    public MenuItemHolder holder = null;
    public Typeface typeface;

    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that creates the adapter and delivers its messages on that thread.
     */
    public final ShowItemsHandler messageHandler = new ShowItemsHandler();

    /**
     * Derives a tile width and a height, which can be shorter than the width, from the screen
     * width for count tiles per row; counts outside 3 to 8 leave itemParams as it was. The context
     * must be an Activity because the screen size is read through one.
     */
    public final void computeItemLayout(int count) {
        int defOffset = (int) context.getResources().getDimension(R.dimen.dp_5);
        int columnDistance = DensityUtils.dpToPx(10.0F);
        if (GDApplication.maxlite) {
            columnDistance = (int) context.getResources().getDimension(R.dimen.dp_5);
        }

        int width = DensityUtils.getScreenSize((Activity) context)[0];
        if (GDApplication.padxPro) {
            // On padxPro the left and right paddings are taken off the width and one column gap is
            // added back.
            width = width - context.getResources().getInteger(R.integer.padxpro_main_padding_left_right) * 2 + columnDistance;
        }
        int itemSize;
        switch (count) {
            case 5: {
                itemSize = r0_2.itemSize(columnDistance, 4, width - columnDistance * 2, 5);
                // The short-layout height trim is larger here, 60 on padxPro and 120 elsewhere,
                // against 30 for counts 3, 4, 7 and 8 and 60 for 6.
                itemParams = new RelativeLayout.LayoutParams(itemSize, AppUtils.isShortItemLayout() ? (itemSize - (GDApplication.padxPro ? 60 : 120)) : itemSize);
                break;
            }
            case 6: {
                // Six tiles share the width left after two edge margins and five gaps; the gaps
                // use dp_5 under narrow spacing and the column distance otherwise. Example: width
                // 1200 and distance 10 without narrow spacing give (1200 - 20 - 50) / 6 = 188, and
                // a short layout makes the tile 188 wide by 128 high.
                int carIconwidth = AppUtils.isNarrowSpacing(context) ? ((width - columnDistance * 2) - (defOffset * 5)) / 6
                        : ((width - columnDistance * 2) - (columnDistance * 5)) / 6;
                itemParams = new RelativeLayout.LayoutParams(carIconwidth, AppUtils.isShortItemLayout() ? (carIconwidth - 60) : carIconwidth);
                break;
            }
            case 7: {
                itemSize = r0_2.itemSize(columnDistance, 6, width - columnDistance * 2, 7);
                itemParams = new RelativeLayout.LayoutParams(itemSize, AppUtils.isShortItemLayout() ? (itemSize - 30) : itemSize);
                break;
            }
            case 8: {
                itemSize = r0_2.itemSize(columnDistance, 7, width - columnDistance * 2, 8);
                itemParams = new RelativeLayout.LayoutParams(itemSize, AppUtils.isShortItemLayout() ? (itemSize - 30) : itemSize);
                break;
            }
            case 4: {
                itemSize = r0_2.itemSize(columnDistance, 3, width - columnDistance * 2, 4);
                itemParams = new RelativeLayout.LayoutParams(itemSize, AppUtils.isShortItemLayout() ? (itemSize - 30) : itemSize);
                break;
            }
            case 3: {
                // Three tiles subtract four column gaps in all; for example, width 1200 and
                // distance 10 give (1200 - 40) / 3 = 386.
                itemSize = (width - columnDistance * 2 - columnDistance * 2) / 3;
                itemParams = new RelativeLayout.LayoutParams(itemSize, AppUtils.isShortItemLayout() ? (itemSize - 30) : itemSize);
                break;
            }
        }
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row inflates the tile and, under the listed flags, hides the branding views and
        // sets white title text once; a recycled row keeps those settings and only reloads its
        // holder from the tag.
        if (null == convertView) {
            holder = new MenuItemHolder();
            convertView = inflater.inflate(R.layout.item_sytevex_menu, parent, false);
            holder.title = convertView.findViewById(androidx.core.R.id.title);
            holder.helpIcon = convertView.findViewById(R.id.helpbt);
            holder.carIcon = convertView.findViewById(R.id.caricon);
            if (GDApplication.ourAuto || AppUtils.shouldHideBranding() || AppUtils.shouldHideBrandingFor(context)) {
                convertView.findViewById(R.id.diagnostic_for).setVisibility(View.GONE);
                convertView.findViewById(R.id.by_launch).setVisibility(View.GONE);
            }
            if (GDApplication.ourAuto || AppUtils.useWhiteMenuText(context) || AppUtils.isLargeScreenTheme(context)) {
                q0_2.setTextColorRes(context, R.color.white, holder.title);
            }

            if (GDApplication.tenantSwitchTwo) {
                holder.carIcon.setBackgroundResource(R.drawable.textview_shape_translucent15_home_euro2024);
                q0_2.setTextColorRes(context, R.color.white, holder.title);
            }
            convertView.setTag(holder);

        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }
        // The shared typeface is applied only when one was assigned and the system typeface is not
        // required.
        if (typeface != null && !AppUtils.useSystemTypeface(context)) {
            holder.title.setTypeface(typeface);
            if ("98569".equals(serialNoPrefix)) {
                holder.title.getPaint().setFakeBoldText(true);
            }
        }

        // Visibility and the click listener are set again on every bind because the row may be
        // recycled from a different item; an item whose help flag is not "1" gets the button
        // hidden.
        if ("1".equals(menuItems.get(position).getHasHelp())) {
            holder.helpIcon.setVisibility(View.VISIBLE);
            holder.helpIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    // Model code 149 hands the tapped item to the compressor test helper instead
                    // of sending a command, and the item must then be a BasicMenuWithLabelBean.
                    if (modelCode.equals("149")) {   //压缩机诊断
                        ArrayList<BasicMenuWithLabelBean> sendCmds = new ArrayList<BasicMenuWithLabelBean>();
                        sendCmds.add((BasicMenuWithLabelBean) menuItems.get(position));
                        CompressorTestUtl.getInstance().retForMenuWithLabelClick(sendCmds, true);
                    } else {
                        // The command code is "1" followed by the position and the system index,
                        // each as two hex digits. It is sent with a first argument that depends on
                        // the model; model codes other than 330, 340 and 350 send nothing.
                        String code = b0_2.builderOf("1").append(ByteHexHelper.intToTwoHexString(position))
                                .append(ByteHexHelper.intToTwoHexString(systemIndex)).toString();
                        switch (modelCode) {  //各诊断protol type
                            case "330":
                                commandSender.showMessage("78", code, 3);
                                break;
                            case "340":
                                commandSender.showMessage("77", code, 3);
                                break;
                            case "350":
                                // Model 350 uses a "01" prefix and appends a third two-digit field
                                // of zero after the position and the system index.
                                code = b0_2.builderOf("01").append(ByteHexHelper.intToTwoHexString(position))
                                        .append(ByteHexHelper.intToTwoHexString(systemIndex))
                                        .append(ByteHexHelper.intToTwoHexString(0)).toString();
                                commandSender.showMessage("85", code, 3);
                                break;

                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (holder.helpIcon != null) {
            holder.helpIcon.setVisibility(View.GONE);
        }

        // Tile size is applied only on SDK 18 and later, and only once computeItemLayout has
        // produced params.
        if (Build.VERSION.SDK_INT >= 18 && itemParams != null) {
            holder.carIcon.setLayoutParams(itemParams);
        }

        String title = menuItems.get(position).getTitle();
        holder.title.setText(title.toUpperCase(Locale.getDefault()));
        // Compact sizing steps down with title length: more than 14 characters gives 18, 10 to 14
        // gives 20, and anything shorter gives 22.
        if (NetworkUtils.useCompactTitleSize()) {
            if (title.length() > 14) {
                holder.title.setTextSize(18);
            } else if (title.length() > 9) {
                holder.title.setTextSize(20);
            } else {
                holder.title.setTextSize(22);
            }
        }

        // Runs after the compact check and wins when both apply; for example, a 12-character title
        // gets 20 from compact sizing, then 24 here.
        if (AppUtils.isLargeScreenTheme(context)) {
            if (title.length() > 15) {
                holder.title.setTextSize(20);
            } else {
                holder.title.setTextSize(24);
            }
        }

        return convertView;
    }

    @Override
    public final int getCount() {
        // menuItems must be non-null here; there is no fallback to zero.
        return menuItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list by reference and redraws; ShowItemsHandler performs the same swap when it
     * receives a message.
     */
    public final void setItems(ArrayList<BasicMenuBean> items) {
        menuItems = items;
        notifyDataSetChanged();
    }

    public MenuGridAdapter2(ArrayList<BasicMenuBean> menuItems, Context context) {
        this.context = context;
        this.menuItems = menuItems;
        this.inflater = LayoutInflater.from(context);
    }

    public final class MenuItemHolder {
        public TextView title;
        public ImageView helpIcon;
        public RelativeLayout carIcon;
    }

    final class ShowItemsHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // msg.obj is cast without a check, so a message with what 1 must carry an
                    // ArrayList of BasicMenuBean.
                    setItems((ArrayList<BasicMenuBean>) msg.obj);
                    break;
                }
            }
        }
    }


}
