/*
 * Builds the screen that lists the related tool apps for one selected tool family and launches the
 * one the user taps. onActivityCreated reads the package name from the bundle into toolPackage,
 * picks the screen title, and fills the layout fields (margins, gravity, typeface, text size) that
 * createItems later applies to tiles. createItems adds HomeItemView tiles for the installed apps
 * of that family, or a fixed set of three for the immobilizer family, plus a manual tile when
 * online. It then attaches one shared click handler that identifies the tool by the tile's
 * displayed title. getGridSizes supplies grid sizes that change with the multi-window share.
 */
package app.toolbox;

import abbi.io.abbisdk.o0_2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import app.docs.HelpDocs;
import prefs.PreferenceHelper;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.SpeechActivityBase;
import com.renvenix.x431pro.widget.HomeItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util5.AppUtils;

/**
 * Subclass of SpeechActivityBase that supplies its tile list through createItems and its grid
 * sizes through getGridSizes.
 */
public class ToolListFragment extends SpeechActivityBase {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Package name read from the bundle's "packageName" entry; it selects both the title in
     * onActivityCreated and the branch in createItems. It stays null when no bundle exists, and
     * then createItems builds no tiles, because every comparison is written as
     * literal.equals(toolPackage), which gives false for null instead of throwing.
     */
    public String toolPackage;
    /**
     * Assigned in onActivityCreated; gravity, textSize and typeface are passed to applyTextStyle,
     * but only on tiles built in the branches guarded by GDApplication.H.
     */
    public int gravity, textSize, padding;
    public Typeface typeface;
    /**
     * itemMargin is the margin most tiles receive through setWeightAndMargin; marginTop goes to
     * centerIcon on the GDApplication.H tiles. Manual and immobilizer tiles read the
     * home_page_item_margin_value dimension directly, so they ignore the GDApplication.o1 and
     * GDApplication.s choices made for itemMargin.
     */
    public int itemMargin, marginTop;

    /**
     * Resolves the title and the layout fields, then calls the superclass and styles
     * contentContainer. createItems reads itemMargin, marginTop, gravity, typeface and textSize,
     * so they have to hold their values before any call to it; this method assigns them all ahead
     * of the superclass call.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The title is set only when a bundle exists; without one, setTitle is never called and
        // toolPackage keeps its null default.
        if (getBundle() != null) {
            toolPackage =  getBundle().getString("packageName");
            // The management string is the fallback title: a package name that matches none of the
            // checks below keeps it. Both battery package names in the second check share the
            // battery detection title.
            int titleResId = R.string.management;
            if ("com.renvenix.sensor".equals(toolPackage)) {
                titleResId = R.string.tool_item_name_sensor;
            } else if ("com.renvenix.batterytest".equals(toolPackage)
                    || "com.renvenix.battery".equals(toolPackage)) {
                titleResId = R.string.tool_item_name_battery_detection;
            } else if ("com.renvenix.multimeter.MultimeterActivity".equals(toolPackage)) {
                titleResId = R.string.tool_item_name_multimeter;
            } else if("com.renvenix.oscilloscope".equals(toolPackage)){
                titleResId = R.string.tool_item_name_oscillograph;
            } else if("com.renvenix.signal".equals(toolPackage)){
                titleResId = R.string.sensor_name2;
            } else if("com.renvenix.bst360".equals(toolPackage)){
                titleResId = R.string.battery_name3;
            } else if("name_immo_eurotabiii".equals(toolPackage)){
                titleResId = R.string.immo_text;
            }  else if("com.micsig.tbook.tbookscope".equals(toolPackage)) {
                titleResId = R.string.oscilloscope_name2;
            }
            setTitle(titleResId);
        }
        // Margin rules: 15 when GDApplication.o1 is set; otherwise the home_page_item_margin_value
        // dimension, unless GDApplication.s is set, in which case it stays 0. getDimension returns
        // a float pixel value, and the int cast truncates it.
        itemMargin = 0;
        if (GDApplication.o1) {
            itemMargin = 15;
        } else {
            if (!GDApplication.s) {
                itemMargin = (int) getActivity().getResources().getDimension(R.dimen.home_page_item_margin_value);
            }
        }
        // marginTop is read through mContext, while itemMargin above is read through
        // getActivity(); both truncate the float pixel value to int.
        marginTop = (int) mContext.getResources().getDimension(R.dimen.home_page_margin_top);
        mContext.getResources().getDimension(R.dimen.dp_35);
        // Fixed text style for the themed tiles: centred, default typeface, size 22.
        gravity = Gravity.CENTER;
        typeface = Typeface.DEFAULT;
        textSize = 22;
        padding = 10;
        super.onActivityCreated(savedInstanceState);
        // With GDApplication.o1 set, the container gets 20 pixels of padding on each side; that is
        // the same case in which itemMargin was fixed at 15.
        if (GDApplication.o1) {
            contentContainer.setPadding(20, 20, 20, 20);
        }
        // AppUtils.getAttrResourceId turns the home_page_bg attribute into the drawable id passed
        // to getDrawable, so the background comes from the attribute and not from a fixed drawable
        // id.
        contentContainer.setBackground(mContext.getResources().getDrawable(AppUtils.getAttrResourceId(mContext, R.attr.home_page_bg)));
    }

    /**
     * Builds the tile list for toolPackage in two passes. First, one branch per tool family adds
     * tiles, mostly only for packages reported installed; the order they are added is the order
     * returned. Then every tile has its view built and, if it has no listener yet, gets the shared
     * handler that launches a tool by matching the tile's title. An unknown or null toolPackage
     * yields an empty list.
     */
    @Override
    public final List<HomeItemView> createItems() {
        List<HomeItemView> items = new ArrayList<>();
        HomeItemView item;
        // Sensor family: either sensor package name leads here. Tiles for both apps are offered
        // whenever that app is installed, whichever one was selected.
        if ("com.renvenix.sensor".equals(toolPackage) || "com.renvenix.signal".equals(toolPackage)) {
            // Each lookup below checks for null before unboxing the Boolean, because Map.get
            // returns null for a name with no entry; a missing or false entry skips that tile.
            Map<String, Boolean> isPackageInstalledMap = AppUtils.queryInstalledPackages(mContext,new String[]{"com.renvenix.sensor","com.renvenix.signal"});
            // GDApplication.H selects the themed tiles: icons resolved from attributes, plus
            // applyTextStyle and centerIcon using the fields from onActivityCreated. The other
            // path uses fixed drawables and no text styling, and it is the only path here that can
            // add a product manual tile.
            if(GDApplication.H) {
                if (isPackageInstalledMap.get("com.renvenix.sensor") != null && isPackageInstalledMap.get("com.renvenix.sensor")) {
                    item = new HomeItemView(mContext);
                    item.setIcon(AppUtils.getAttrResourceId(mContext,R.attr.tools_sensor_normal));
                    item.setTitleRes(R.string.sensor_name1);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    item.applyTextStyle(gravity,typeface,textSize);
                    item.centerIcon(marginTop);
                    items.add(item);
                }
                if (isPackageInstalledMap.get("com.renvenix.signal") != null && isPackageInstalledMap.get("com.renvenix.signal")) {
                    item = new HomeItemView(mContext);
                    item.setIcon(AppUtils.getAttrResourceId(mContext,R.attr.tools_sensor_normal_new));
                    // The title switches on AppUtils.useVariantResources(); the click handler
                    // makes the same switch when matching, so both sides have to stay in step or
                    // the tile launches nothing.
                    item.setTitleRes(AppUtils.useVariantResources() ?  R.string.tool_item_name_lanvoria_maxsensor: R.string.sensor_name2);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    item.applyTextStyle(gravity,typeface,textSize);
                    item.centerIcon(marginTop);
                    items.add(item);
                }
            }
            else {
                // Non-themed path: tiles get only an icon, a title and the weight and margin.
                if (isPackageInstalledMap.get("com.renvenix.sensor") != null && isPackageInstalledMap.get("com.renvenix.sensor")) {
                    item = new HomeItemView(mContext);
                    item.setIcon(R.drawable.tools_sensor_old);
                    item.setTitleRes(R.string.sensor_name1);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    items.add(item);
                }

                if (isPackageInstalledMap.get("com.renvenix.signal") != null && isPackageInstalledMap.get("com.renvenix.signal")) {
                    item = new HomeItemView(mContext);
                    item.setIcon(AppUtils.useVariantResources() ? R.drawable.tools_sensor_new_mm3 : R.drawable.tools_sensor_new);
                    item.setTitleRes(AppUtils.useVariantResources() ? R.string.tool_item_name_lanvoria_maxsensor : R.string.sensor_name2);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    items.add(item);
                    // The manual tile is added only right after the second sensor tile, and only
                    // when NetworkUtils reports a connection, so it always sits after that tile.
                    if (NetworkUtils.isNetworkAvailable()) {
                        item = new HomeItemView(getActivity());
                        item.setIcon(R.drawable.home_page_product_manual);
                        item.setTitleRes(R.string.product_manual);
                        // Manual tiles take the margin dimension directly instead of itemMargin,
                        // and are built with getActivity() rather than mContext.
                        item.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                        // Setting the listener here means the generic handler loop at the end
                        // skips this tile.
                        item.setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // isFastDoubleClick drops a repeated tap so the document is not
                                // opened twice; the prefix string passed to openDocument is the
                                // only thing that differs between the manual tiles in this method.
                                if (AppUtils.isFastDoubleClick()) return;
                                HelpDocs.openDocument(ToolListFragment.this.getActivity(), "s2_2_user_manual_", getString(R.string.product_manual));
                            }
                        });
                        items.add(item);
                    }
                }
            }
        }
        else if("com.renvenix.bst360".equals(toolPackage) || "com.renvenix.batterytest".equals(toolPackage) || "com.renvenix.battery".equals(toolPackage)) {
            // Battery family: three package names are checked, and the tiles appear in the order
            // of the checks below. This branch queries through queryInstalledApps while the sensor
            // branch uses queryInstalledPackages; in both cases the lookups expect keys equal to
            // the names passed in.
            Map<String, Boolean> isPackageInstalledMap = AppUtils.queryInstalledApps(mContext,new String[]{"com.renvenix.batterytest","com.renvenix.battery","com.renvenix.bst360"});
            // Same GDApplication.H split as the sensor branch; on the themed path the third tile
            // uses a fixed drawable instead of an attribute, but still gets the text style and
            // centred icon.
            if(GDApplication.H) {
                if (isPackageInstalledMap.get("com.renvenix.batterytest") != null &&  isPackageInstalledMap.get("com.renvenix.batterytest")) {
                    item = new HomeItemView(mContext);
                    item.setIcon(AppUtils.getAttrResourceId(mContext,R.attr.tools_batterycheck_normal));
                    item.setTitleRes(R.string.battery_name1);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    item.applyTextStyle(gravity,typeface,textSize);
                    item.centerIcon(marginTop);
                    items.add(item);

                }
                if (isPackageInstalledMap.get("com.renvenix.battery") != null && isPackageInstalledMap.get("com.renvenix.battery")) {
                    item = new HomeItemView(mContext);
                    item.setIcon(AppUtils.getAttrResourceId(mContext,R.attr.tools_batterycheck_normal_new));
                    item.setTitleRes(R.string.battery_name2);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    item.applyTextStyle(gravity,typeface,textSize);
                    item.centerIcon(marginTop);
                    items.add(item);

                }
                if (isPackageInstalledMap.get("com.renvenix.bst360") != null && isPackageInstalledMap.get("com.renvenix.bst360")) {
                    item = new HomeItemView(mContext);
                    item.setIcon(R.drawable.tools_bst360);
                    item.setTitleRes(AppUtils.useVariantResources() ?   R.string.tool_item_name_lanvoria_maxbattery: R.string.battery_name3);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    item.applyTextStyle(gravity, typeface,textSize);
                    item.centerIcon(marginTop);
                    items.add(item);
                }
            }
            else {
                if (isPackageInstalledMap.get("com.renvenix.batterytest") != null && isPackageInstalledMap.get("com.renvenix.batterytest")) {
                    item = new HomeItemView(mContext);
                    item.setIcon(R.drawable.tools_multimeter_old);
                    item.setTitleRes(R.string.battery_name1);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    items.add(item);
                }
                if (isPackageInstalledMap.get("com.renvenix.battery") != null && isPackageInstalledMap.get("com.renvenix.battery")) {
                    item = new HomeItemView(mContext);
                    item.setIcon(R.drawable.tools_multimeter_new);
                    item.setTitleRes(R.string.battery_name2);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    items.add(item);
                }
                if (isPackageInstalledMap.get("com.renvenix.bst360") != null && isPackageInstalledMap.get("com.renvenix.bst360")) {
                    item = new HomeItemView(mContext);
                    // On the non-themed path the third tile's icon also switches to the euro
                    // drawable when AppUtils.isEuroVersion is true, and its title follows
                    // useVariantResources like the click handler does.
                    item.setIcon(AppUtils.isEuroVersion(mContext) ? com.launch.core.R.drawable.tools_bst360_euro:R.drawable.tools_bst360);
                    item.setTitleRes(AppUtils.useVariantResources()? R.string.tool_item_name_lanvoria_maxbattery : R.string.battery_name3);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    items.add(item);
                    // As in the sensor branch, a manual tile follows the last battery tile only
                    // when that app is installed and a connection is available.
                    if (NetworkUtils.isNetworkAvailable()) {
                        item = new HomeItemView(getActivity());
                        item.setIcon(R.drawable.home_page_product_manual);
                        item.setTitleRes(R.string.product_manual);
                        item.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                        item.setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppUtils.isFastDoubleClick()) return;
                                HelpDocs.openDocument(ToolListFragment.this.getActivity(), "bst360_user_manual_", getString(R.string.product_manual));
                            }
                        });
                        items.add(item);
                    }
                }
            }
        }
        else if("com.renvenix.multimeter.MultimeterActivity".equals(toolPackage)) {
            // Multimeter tiles carry the multimeter_name1 and multimeter_name2 titles, which the
            // click handler pairs with their own launch values.
            Map<String, Boolean> isPackageInstalledMap = AppUtils.queryInstalledPackages(mContext,new String[]{"com.renvenix.sensor","com.renvenix.signal"});
            if(GDApplication.H) {
                if (isPackageInstalledMap.get("com.renvenix.sensor") != null && isPackageInstalledMap.get("com.renvenix.sensor")) {
                    item = new HomeItemView(mContext);
                    item.setIcon(AppUtils.getAttrResourceId(mContext,R.attr.tools_multimeter_normal));
                    item.setTitleRes(R.string.multimeter_name1);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    item.applyTextStyle(gravity,typeface,textSize);
                    item.centerIcon(marginTop);
                    items.add(item);
                }
                if (isPackageInstalledMap.get("com.renvenix.signal") != null && isPackageInstalledMap.get("com.renvenix.signal")) {
                    item = new HomeItemView(mContext);
                    item.setIcon(AppUtils.getAttrResourceId(mContext,R.attr.tools_multimeter_normal));
                    item.setTitleRes(R.string.multimeter_name2);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    item.applyTextStyle(gravity,typeface,textSize);
                    item.centerIcon(marginTop);
                    items.add(item);
                }
            }
            else {
                if (isPackageInstalledMap.get("com.renvenix.sensor") != null && isPackageInstalledMap.get("com.renvenix.sensor")) {
                    item = new HomeItemView(mContext);
                    item.setIcon(R.drawable.tools_sensor_old);
                    item.setTitleRes(R.string.multimeter_name1);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    items.add(item);
                }
                if (isPackageInstalledMap.get("com.renvenix.signal") != null && isPackageInstalledMap.get("com.renvenix.signal")) {
                    item = new HomeItemView(mContext);
                    item.setIcon(AppUtils.useVariantResources() ? R.drawable.tools_sensor_new_mm3 : R.drawable.tools_sensor_new);
                    item.setTitleRes(R.string.multimeter_name2);
                    item.setWeightAndMargin(1.0F, itemMargin);
                    items.add(item);
                }
            }
        }
        else if("com.renvenix.oscilloscope".equals(toolPackage) || "com.micsig.tbook.tbookscope".equals(toolPackage)) {
            // Oscilloscope family: up to three app tiles from three lookups, with no
            // GDApplication.H split, so no tile here is text-styled or centred.
            Map<String, Boolean> isPackageInstalledMap = AppUtils.queryInstalledApps(mContext,new String[]{"com.renvenix.oscilloscope","com.micsig.tbook.tbookscope","com.renvenix.scope"});
            if (isPackageInstalledMap.get("com.renvenix.oscilloscope") != null && isPackageInstalledMap.get("com.renvenix.oscilloscope")) {
                item = new HomeItemView(mContext);
                item.setIcon(R.drawable.tools_oscilloscope_old);
                item.setTitleRes(R.string.oscilloscope_name1);
                item.setWeightAndMargin(1.0F, itemMargin);
                items.add(item);
            }
            // The second and third tiles switch both icon and title on useVariantResources, and
            // the handler matches the same switched titles.
            if (isPackageInstalledMap.get("com.micsig.tbook.tbookscope") != null && isPackageInstalledMap.get("com.micsig.tbook.tbookscope")) {
                item = new HomeItemView(mContext);
                item.setIcon(AppUtils.useVariantResources() ? R.drawable.tools_oscilloscope_new_mm3 :R.drawable.tools_oscilloscope_new);
                item.setTitleRes(AppUtils.useVariantResources() ?  R.string.tool_item_name_lanvoria_max4cscope : R.string.oscilloscope_name2);
                item.setWeightAndMargin(1.0F, itemMargin);
                items.add(item);
            }
            if (isPackageInstalledMap.get("com.renvenix.scope") != null && isPackageInstalledMap.get("com.renvenix.scope")) {
                item = new HomeItemView(mContext);
                item.setIcon(AppUtils.useVariantResources() ? R.drawable.tools_oscilloscope_o2_2_mm3 :com.launch.core.R.drawable.tools_oscilloscope_o2_2);
                item.setTitleRes(AppUtils.useVariantResources() ? R.string.tool_item_name_max4cscopea : R.string.oscilloscope_name3);
                item.setWeightAndMargin(1.0F, itemMargin);
                items.add(item);
            }
            // The manual tile repeats the second lookup so that it lands after the third app tile;
            // it needs that package installed and a connection.
            if (isPackageInstalledMap.get("com.micsig.tbook.tbookscope") != null && isPackageInstalledMap.get("com.micsig.tbook.tbookscope")) {
                if (NetworkUtils.isNetworkAvailable()) {
                    item = new HomeItemView(getActivity());
                    item.setIcon(R.drawable.home_page_product_manual);
                    item.setTitleRes(R.string.product_manual);
                    item.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                    item.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.isFastDoubleClick()) return;
                            HelpDocs.openDocument(ToolListFragment.this.getActivity(), "o2_1_user_manual_", getString(R.string.product_manual));
                        }
                    });
                    items.add(item);
                }
            }
        }
        else if("com.micsig.tbook.tbookscope".equals(toolPackage)) {
            Map<String, Boolean> isPackageInstalledMap = AppUtils.queryInstalledPackages(mContext,new String[]{"com.renvenix.oscilloscope","com.micsig.tbook.tbookscope"});
            if (isPackageInstalledMap.get("com.renvenix.oscilloscope") != null && isPackageInstalledMap.get("com.renvenix.oscilloscope")) {
                item = new HomeItemView(mContext);
                item.setIcon(R.drawable.tools_oscilloscope_old);
                item.setTitleRes(R.string.oscilloscope_name1);
                item.setWeightAndMargin(1.0F, itemMargin);
                items.add(item);
            }
            if (isPackageInstalledMap.get("com.micsig.tbook.tbookscope") != null && isPackageInstalledMap.get("com.micsig.tbook.tbookscope")) {
                item = new HomeItemView(mContext);
                item.setIcon(AppUtils.useVariantResources() ? R.drawable.tools_oscilloscope_new_mm3 :R.drawable.tools_oscilloscope_new);
                item.setTitleRes(AppUtils.useVariantResources() ?  R.string.tool_item_name_lanvoria_max4cscope : R.string.oscilloscope_name2);
                item.setWeightAndMargin(1.0F, itemMargin);
                items.add(item);
            }
        }else if("name_immo_eurotabiii".equals(toolPackage)) {
            // Immobilizer family: three tiles added with no install check. GDApplication.D1
            // chooses alternate icons and a translucent background, but the titles are the same in
            // both variants, which matters because the click handler matches on title.
            if(GDApplication.D1) {
                item = new HomeItemView(mContext);
                item.setIcon(R.drawable.key_generating_euro2024);
                item.setTitleRes(R.string.key_program_euro);
                item.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                item.setTranslucentBackground();
                items.add(item);

                item = new HomeItemView(mContext);
                item.setIcon(R.drawable.key_matching_euro2024);
                item.setTitleRes(R.string.key_matching_euro);
                item.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                item.setTranslucentBackground();
                items.add(item);

                item = new HomeItemView(mContext);
                item.setIcon(R.drawable.icon_prog3_euro2024);
                item.setTitleRes(R.string.applications_Immobilizer_euro);
                item.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                // Only the third tile is made full width, in both variants.
                item.setFullWidth();
                item.setTranslucentBackground();
                items.add(item);
            }else {
                item = new HomeItemView(mContext);
                item.setIcon(R.drawable.key_generating_euro);
                item.setTitleRes(R.string.key_program_euro);
                item.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                items.add(item);

                item = new HomeItemView(mContext);
                item.setIcon(R.drawable.key_matching_euro);
                item.setTitleRes(R.string.key_matching_euro);
                item.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                items.add(item);

                item = new HomeItemView(mContext);
                item.setIcon(R.drawable.icon_prog3_euro);
                item.setTitleRes(R.string.applications_Immobilizer_euro);
                item.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                item.setFullWidth();
                items.add(item);
            }
        }

        // Second pass over all tiles from whichever branch ran. Each view is built first, with
        // padding on tablets, and only then is a listener attached; tiles that already have one
        // keep it.
        for (HomeItemView homeItemView : items) {
            if(AppUtils.isTablet(mContext)) {
                homeItemView.getViewWithPadding();
            }
            else {
                homeItemView.getView();
            }
            // Tiles without a listener share one handler. It tries the tool titles in order, and
            // the first match launches through ToolLauncher and returns; if none match, it falls
            // through to the three immobilizer titles, and a title matching nothing does nothing.
            if (homeItemView.onClickListener == null) {
                homeItemView.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Assumes every tile's view holds a TextView with the androidx.core text
                        // id; the title read from it drives every choice below.
                        TextView textView = view.findViewById(androidx.core.R.id.text);
                        // tag keeps the raw text for the immobilizer checks, which use
                        // String.equalsIgnoreCase, while the tool checks pass the view itself to
                        // o0_2.textEqualsIgnoreCase.
                        String tag = textView.getText().toString();
                        // Tools are matched by their displayed title and launched by feature flag
                        if (o0_2.textEqualsIgnoreCase(textView, getString(R.string.sensor_name1))) {
                            // Each tool title is paired with a fixed int passed to launchTool.
                            // Keep each title here equal to the title set on its tile above,
                            // including the useVariantResources switch, or the tap falls through.
                            ToolLauncher.getInstance().launchTool(ToolListFragment.this.mContext, 2097152);
                            return ;
                        } else if (o0_2.textEqualsIgnoreCase(textView,getString(AppUtils.useVariantResources() ? R.string.tool_item_name_lanvoria_maxsensor : R.string.sensor_name2))) {
                            ToolLauncher.getInstance().launchTool(ToolListFragment.this.mContext, 6291456);
                            return ;
                        } else if (o0_2.textEqualsIgnoreCase(textView, getString(R.string.multimeter_name1))) {
                            ToolLauncher.getInstance().launchTool(ToolListFragment.this.mContext, 4194304);
                            return ;
                        } else if (o0_2.textEqualsIgnoreCase(textView, getString(R.string.multimeter_name2))) {
                            ToolLauncher.getInstance().launchTool(ToolListFragment.this.mContext, 12582912);
                            return ;
                        } else if (o0_2.textEqualsIgnoreCase(textView, getString(R.string.battery_name1))) {
                            ToolLauncher.getInstance().launchTool(ToolListFragment.this.mContext, 8388608);
                            return ;
                        } else if (o0_2.textEqualsIgnoreCase(textView, getString(R.string.battery_name2))) {
                            ToolLauncher.getInstance().launchTool(ToolListFragment.this.mContext, 3145728);
                            return ;
                        } else if (o0_2.textEqualsIgnoreCase(textView, getString(R.string.oscilloscope_name1))) {
                            ToolLauncher.getInstance().launchTool(ToolListFragment.this.mContext, 262144);
                            return ;
                        } else if (o0_2.textEqualsIgnoreCase(textView, getString(AppUtils.useVariantResources() ?  R.string.tool_item_name_lanvoria_max4cscope : R.string.oscilloscope_name2))) {
                            ToolLauncher.getInstance().launchTool(ToolListFragment.this.mContext, 25165824);
                            return ;
                        } else if (o0_2.textEqualsIgnoreCase(textView, getString(AppUtils.useVariantResources() ?  R.string.tool_item_name_lanvoria_maxbattery : R.string.battery_name3))) {
                            ToolLauncher.getInstance().launchTool(ToolListFragment.this.mContext, 50331648);
                            return ;
                        }  else if (o0_2.textEqualsIgnoreCase(textView, getString(AppUtils.useVariantResources() ? R.string.tool_item_name_max4cscopea :R.string.oscilloscope_name3))) {
                            ToolLauncher.getInstance().launchTool(ToolListFragment.this.mContext, Integer.MIN_VALUE);
                            return ;
                        }
                        // Key programming wraps the hosting activity in a new HomeFragment2 to
                        // start the key programmer; the cast requires getActivity() to be a
                        // BaseActivity.
                        if(getString(R.string.key_program_euro).equalsIgnoreCase(tag)){
                            HomeFragment2 homeFragment = new HomeFragment2((BaseActivity)getActivity());
                            homeFragment.startKeyProgrammer();
                        } else if(getString(R.string.key_matching_euro).equalsIgnoreCase(tag)){
                            // Key matching opens the traditional diagnosis directly in local
                            // diagnose mode; otherwise it goes on only when
                            // LoginHelper.requireLogin returns true for argument 1.
                            if(AppUtils.isLocalDiagnoseMode(mContext)) {
                                HomeFragment2 homeFragment = new HomeFragment2((BaseActivity)getActivity());
                                homeFragment.openTraditionalDiag("Local Diagnose", "traditional_diagnosis", 5, 6);
                            }else if(LoginHelper.requireLogin(mContext, 1)){
                                // The loading dialog is shown before the asynchronous work starts,
                                // and this handler does not close it.
                                LoadingDialog.showLoading(mContext);
                                // The serial number read from preferences under "serialNo" is
                                // handed to both the source and the observer.
                                String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                                ToolStatusSubscriber addToTableListener = new ToolStatusSubscriber(ToolListFragment.this, serialNo);
                                // ToolStatusSubscriber is the source passed to Observable.create;
                                // subscribeOn(Schedulers.io()) runs it on an IO thread, and
                                // observeOn(mainThread) delivers its results to
                                // ImmoDownloadObserver on the UI thread.
                                io.reactivex.Observable.create(addToTableListener).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe( new ImmoDownloadObserver(ToolListFragment.this, serialNo));
                            }
                        } else if(getString(R.string.applications_Immobilizer_euro).equalsIgnoreCase(tag)){
                            HomeFragment2 homeFragment = new HomeFragment2((BaseActivity)getActivity());
                            // The immobilizer application opens only when the trial has not
                            // expired and showDiscontinuedIfNeeded returns false. It then enters
                            // the diagnosis module if supportsDiagModule allows it for
                            // mainActivity, and otherwise starts the RESETPROG software.
                            if(!homeFragment.isTrialExpired() && !homeFragment.showDiscontinuedIfNeeded() ) {
                                if (AppUtils.supportsDiagModule(mainActivity)){
                                    DiagnoseController.getInstance().enterDiagModule(getActivity(),"IMMO_PROG",0, null);
                                }
                                else {
                                    AppUtils.startSoftware(getActivity(),"RESETPROG", null);
                                }

                            }
                        }
                    }
                });
            }
        }
        // Returned after both passes; the list is empty when toolPackage matched no branch or no
        // checked package was installed.
        return items;
    }

    /**
     * Returns four grid size values. Outside multi-window the result is always {3,5,5,3}. In
     * multi-window, windowPercent picks the result: 33 gives {3,2,5,4}, 50 gives {3,3,5,4} and 67
     * gives {3,4,5,4}, while 100 or any other percent, for example 40, gives the default. Only the
     * second and fourth entries ever change.
     */
    @Override
    public final int[] getGridSizes() {
        int[] sizes = {3, 5, 5, 3};
        if (AppUtils.isInMultiWindow(mContext)) {
            if (windowPercent == 33) {
                sizes = new int[] {3,2,5,4};
            }
            else if (windowPercent == 50) {
                sizes = new int[] {3,3,5,4};
            }
            else if (windowPercent == 67) {
                sizes = new int[] {3,4,5,4};
            }
            else if (windowPercent == 100) {
                sizes = new int[] {3,5,5,3};
            }
        }
        return sizes;
    }
}
