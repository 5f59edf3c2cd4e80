/*
 * Builds a secondary tool-picker screen whose title and tiles depend on the "packageName" string
 * passed in the launching intent. onCreate reads that value, picks a title, and asks AppUtils
 * which packages of a fixed group are installed. It creates one HomeItemView tile per installed
 * package, pads the list with filler views, and hands the list to HomeItemFactory with a
 * SecondToolsClickListener bound to this activity. Two static flags on GDApplication steer the
 * build: throttle selects theme-resolved, text-styled tiles and the number of fillers, and
 * compactLayout decides whether a bottom row of fillers is shown. The other lifecycle methods only
 * call up to BaseActivity.
 */
package com.renvenix.x431pro.activity.tools;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.HomeItemFactory;
import com.renvenix.x431pro.widget.HomeItemView;

import java.util.ArrayList;
import java.util.Map;

import app.toolbox.SecondToolsClickListener;

import app.util5.AppUtils;

/**
 * baseActivity, setTitleAndLayout and setTitleLeftVisible are not declared here, so they must be
 * inherited members of BaseActivity. The public fields below are filled in during onCreate.
 */
public class ToolsSecondActivity extends BaseActivity
{
    /**
     * Tile text style, used only by the throttle branches through applyTextStyle: gravity CENTER,
     * text size 22 and Typeface.DEFAULT. Tiles built when throttle is false keep HomeItemView's
     * own styling.
     */
    public int itemGravity, itemTextSize, itemPadding;
    public Typeface itemTypeface;
    /**
     * Read from the home_page_margin_top dimension in onCreate and passed to centerIcon on each
     * tile in the throttle branches.
     */
    public int itemMarginTop;
    /**
     * Holds one tile per installed package of the selected group, in check order. Each branch
     * checks two or three packages, so it ends up with 0 to 3 entries.
     */
    public ArrayList<HomeItemView> availableItems;
    /**
     * availableItems padded with filler views. This is the list that HomeItemFactory lays out
     * inside leftColumn.
     */
    public ArrayList<HomeItemView> displayItems;
    public LinearLayout container;
    /**
     * A new LinearLayout is assigned to each of these during onCreate. The removeAllViews calls
     * there clear children left on any views still referenced from an earlier build.
     */
    public LinearLayout leftColumn, rightColumn, bottomRow;
    
    public static final int DEFAULT_MODE = 0;
    /**
     * Null when the intent carries no "packageName" extra. Every comparison calls equals on the
     * string literal, so null matches no branch. For example, a null value keeps the management
     * title, builds no tiles, and ends with four placeholders and the not-installed toast.
     */
    public String launchPackage;
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This one value picks both the title and the group of packages to check. The two choices
        // are separate if-chains, so they must be kept in step by hand.
        launchPackage = intent.getStringExtra("packageName");
        int titleResId = R.string.management;
        // Only these values change the title. "com.renvenix.bst360" and
        // "com.micsig.tbook.tbookscope" still build tiles below but keep the management title.
        if ("com.renvenix.sensor".equals(launchPackage) || "com.renvenix.signal".equals(launchPackage)) 
        {
            titleResId = R.string.tool_item_name_sensor;
        } 
        else if ("com.renvenix.batterytest".equals(launchPackage) || "com.renvenix.battery".equals(launchPackage)) 
        {
            titleResId = R.string.tool_item_name_battery_detection;
        } 
        else if ("com.renvenix.multimeter.MultimeterActivity".equals(launchPackage)) 
        {
            titleResId = R.string.tool_item_name_multimeter;
        } 
        else if ("com.renvenix.oscilloscope".equals(launchPackage)) 
        {
    		titleResId = R.string.tool_item_name_oscillograph;
		}

        // getDimension returns pixels as a float. The cast truncates it to whole pixels.
        itemMarginTop = (int) baseActivity.getResources().getDimension(R.dimen.home_page_margin_top);
        int itemMarginBottom = (int) baseActivity.getResources().getDimension(R.dimen.dp_35);
        itemGravity = Gravity.CENTER;
        itemTypeface = Typeface.DEFAULT;
        itemTextSize = 22;
        itemPadding = 10;

        // The container lookup comes after this call, because findViewById searches the content
        // view this call is expected to install.
        this.setTitleAndLayout(titleResId, R.layout.home_page_activity);
        // The id comes from another library's R class rather than the app's own R.
        container = findViewById(abbi.io.abbisdk.R.id.container);
		// home_page_bg is a theme attribute, not a drawable id. resolveThemeResource turns it into
		// a resource id for the current theme before getDrawable loads it.
		Drawable backgroundDrawable = baseActivity.getResources().getDrawable(AppUtils.resolveThemeResource(baseActivity, R.attr.home_page_bg));
	    container.setBackground(backgroundDrawable);

        // The same throttle flag later chooses the styled tile variants and whether a fifth filler
        // is appended, so all three change together.
        if (GDApplication.throttle) {
            this.setTitleLeftVisible(false);
        }
        availableItems = new ArrayList<HomeItemView>();
        if (container != null) {
            container.removeAllViews();
        }
        if (leftColumn != null) {
            leftColumn.removeAllViews();
        }
        if (rightColumn != null) {
            rightColumn.removeAllViews();
        }
        if (bottomRow != null) {
            bottomRow.removeAllViews();
        }

        // One LayoutParams instance (MATCH_PARENT both ways, weight 1.0) is shared by leftColumn,
        // rightColumn and bottomRow. A change to it affects all three.
        LinearLayout.LayoutParams columnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        leftColumn = new LinearLayout(baseActivity);
        leftColumn.setLayoutParams(columnLayoutParams);
        // rightColumn gets no children in onCreate. It is added to the container only to take its
        // weighted share of the space.
        rightColumn = new LinearLayout(baseActivity);
        rightColumn.setLayoutParams(columnLayoutParams);

        Map<String, Boolean> packages;
    
        availableItems.clear();
        if ("com.renvenix.sensor".equals(launchPackage) || "com.renvenix.signal".equals(launchPackage)) {
            // Returns a map from package name to an installed flag. The null check before each get
            // guards against a key missing from the map: unboxing a null Boolean in the &&
            // expression would throw NullPointerException.
            packages = AppUtils.getInstalledPackages(baseActivity, "com.renvenix.sensor", "com.renvenix.signal");
            if (GDApplication.throttle) {
                // Throttle tiles take their icon from a theme attribute, get the shared text
                // style, and are centred with itemMarginTop. The non-throttle tiles below use
                // fixed drawables and skip both styling calls.
                if (packages.get("com.renvenix.sensor") != null && packages.get("com.renvenix.sensor")) {
                    HomeItemView homeItem1 = new HomeItemView(baseActivity);
                    homeItem1.setIcon(AppUtils.resolveThemeResource(baseActivity, R.attr.tools_sensor_normal));
                    homeItem1.setTitleRes(R.string.sensor_name1);
                    homeItem1.setWeightAndMargin(1.f, 0);
                    homeItem1.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                    homeItem1.centerIcon(itemMarginTop);
                    availableItems.add(homeItem1);
                }
                if (packages.get("com.renvenix.signal") != null && packages.get("com.renvenix.signal")) {
                    HomeItemView homeItem2 = new HomeItemView(baseActivity);
                    homeItem2.setIcon(AppUtils.resolveThemeResource(baseActivity, R.attr.tools_sensor_normal_new));
                    homeItem2.setTitleRes(R.string.sensor_name2);
                    homeItem2.setWeightAndMargin(1.f, 0);
                    homeItem2.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                    homeItem2.centerIcon(itemMarginTop);
                    availableItems.add(homeItem2);
                }
            } else {
                if (packages.get("com.renvenix.sensor") != null && packages.get("com.renvenix.sensor")) {
                    HomeItemView homeItem1 = new HomeItemView(baseActivity);
                    homeItem1.setIcon(R.drawable.tools_sensor_old);
                    homeItem1.setTitleRes(R.string.sensor_name1);
                    homeItem1.setWeightAndMargin(1.f, 0);
                    availableItems.add(homeItem1);
                }

                if (packages.get("com.renvenix.signal") != null && packages.get("com.renvenix.signal")) {
                    HomeItemView homeItem2 = new HomeItemView(baseActivity);
                    homeItem2.setIcon(R.drawable.tools_sensor_new);
                    homeItem2.setTitleRes(R.string.sensor_name2);
                    homeItem2.setWeightAndMargin(1.f, 0);
                    availableItems.add(homeItem2);
                }
            }
        } else if ("com.renvenix.batterytest".equals(launchPackage) || "com.renvenix.battery".equals(launchPackage) || "com.renvenix.bst360".equals(launchPackage)) {
            // The battery group also accepts "com.renvenix.bst360" as a launch value. Tiles appear
            // in the order batterytest, battery, bst360, and only for packages reported as
            // installed.
            packages = AppUtils.checkPackagesInstalled(baseActivity, "com.renvenix.batterytest", "com.renvenix.battery", "com.renvenix.bst360");

            if (GDApplication.throttle) {
                if (packages.get("com.renvenix.batterytest") != null && packages.get("com.renvenix.batterytest")) {
                    HomeItemView homeItem1 = new HomeItemView(baseActivity);
                    homeItem1.setIcon(AppUtils.resolveThemeResource(baseActivity, R.attr.tools_batterycheck_normal));
                    homeItem1.setTitleRes(R.string.battery_name1);
                    homeItem1.setWeightAndMargin(1.f, 0);
                    homeItem1.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                    homeItem1.centerIcon(itemMarginTop);
                    availableItems.add(homeItem1);
                }

                if (packages.get("com.renvenix.battery") != null && packages.get("com.renvenix.battery")) {
                    HomeItemView homeItem2 = new HomeItemView(baseActivity);
                    homeItem2.setIcon(AppUtils.resolveThemeResource(baseActivity, R.attr.tools_batterycheck_normal_new));
                    homeItem2.setTitleRes(R.string.battery_name2);
                    homeItem2.setWeightAndMargin(1.f, 0);
                    homeItem2.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                    homeItem2.centerIcon(itemMarginTop);
                    availableItems.add(homeItem2);
                }

                if (packages.get("com.renvenix.bst360") != null && packages.get("com.renvenix.bst360")) {
                    HomeItemView homeItem3 = new HomeItemView(baseActivity);
                    // This third tile uses a fixed drawable even in the throttle branch. The two
                    // tiles above it resolve theme attributes.
                    homeItem3.setIcon(R.drawable.tools_bst360);
                    homeItem3.setTitleRes(R.string.battery_name3);
                    homeItem3.setWeightAndMargin(1.f, 0);
                    homeItem3.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                    homeItem3.centerIcon(itemMarginTop);
                    availableItems.add(homeItem3);
                }
            } else {
                if (packages.get("com.renvenix.batterytest") != null && packages.get("com.renvenix.batterytest")) {
                    HomeItemView homeItem1 = new HomeItemView(baseActivity);
                    homeItem1.setIcon(R.drawable.tools_multimeter_old);
                    homeItem1.setTitleRes(R.string.battery_name1);
                    homeItem1.setWeightAndMargin(1.f, 0);
                    availableItems.add(homeItem1);
                }

                if ((packages.get("com.renvenix.battery") != null && packages.get("com.renvenix.battery"))) {
                    HomeItemView homeItem2 = new HomeItemView(baseActivity);
                    homeItem2.setIcon(R.drawable.tools_multimeter_new);
                    homeItem2.setTitleRes(R.string.battery_name2);
                    homeItem2.setWeightAndMargin(1.f, 0);
                    availableItems.add(homeItem2);
                }

                if ((packages.get("com.renvenix.bst360") != null && packages.get("com.renvenix.bst360"))) {
                    HomeItemView homeItem3 = new HomeItemView(baseActivity);
                    homeItem3.setIcon(R.drawable.tools_bst360);
                    homeItem3.setTitleRes(R.string.battery_name3);
                    homeItem3.setWeightAndMargin(1.f, 0);
                    availableItems.add(homeItem3);
                }
            }
        } else if ("com.renvenix.multimeter.MultimeterActivity".equals(launchPackage)) {
            // The map is read only through the keys queried here. A tile appears only when its key
            // maps to true.
            packages = AppUtils.getInstalledPackages(baseActivity, "com.renvenix.sensor", "com.renvenix.signal");
            if (GDApplication.throttle) {
                if (packages.get("com.renvenix.sensor") != null && packages.get("com.renvenix.sensor")) {
                    HomeItemView homeItem1 = new HomeItemView(baseActivity);
                    homeItem1.setIcon(AppUtils.resolveThemeResource(baseActivity, R.attr.tools_multimeter_normal));
                    homeItem1.setTitleRes(R.string.multimeter_name1);
                    homeItem1.setWeightAndMargin(1.f, 0);
                    homeItem1.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                    homeItem1.centerIcon(itemMarginTop);
                    availableItems.add(homeItem1);
                }

                if (packages.get("com.renvenix.signal") != null && packages.get("com.renvenix.signal")) {
                    HomeItemView homeItem2 = new HomeItemView(baseActivity);
                    homeItem2.setIcon(AppUtils.resolveThemeResource(baseActivity, R.attr.tools_multimeter_normal));
                    homeItem2.setTitleRes(R.string.multimeter_name2);
                    homeItem2.setWeightAndMargin(1.f, 0);
                    homeItem2.applyTextStyle(itemGravity, itemTypeface, itemTextSize);
                    homeItem2.centerIcon(itemMarginTop);
                    availableItems.add(homeItem2);
                }
            } else {
                if (packages.get("com.renvenix.sensor") != null && packages.get("com.renvenix.sensor")) {
                    HomeItemView homeItem1 = new HomeItemView(baseActivity);
                    homeItem1.setIcon(R.drawable.tools_sensor_old);
                    homeItem1.setTitleRes(R.string.multimeter_name1);
                    homeItem1.setWeightAndMargin(1.f, 0);
                    availableItems.add(homeItem1);
                }

                if (packages.get("com.renvenix.signal") != null && packages.get("com.renvenix.signal")) {
                    HomeItemView homeItem2 = new HomeItemView(baseActivity);
                    homeItem2.setIcon(R.drawable.tools_sensor_new);
                    homeItem2.setTitleRes(R.string.multimeter_name2);
                    homeItem2.setWeightAndMargin(1.f, 0);
                    availableItems.add(homeItem2);
                }
            }
        }else if ("com.renvenix.oscilloscope".equals(launchPackage)) {
			// This branch has no throttle split. All three tiles use fixed drawables, never get
			// applyTextStyle or centerIcon, and keep the order oscilloscope, tbookscope, scope.
			// The third icon comes from another module's R class.
			packages = AppUtils.checkPackagesInstalled(baseActivity, "com.renvenix.oscilloscope", "com.micsig.tbook.tbookscope", "com.renvenix.scope");
			if(packages.get("com.renvenix.oscilloscope") != null&& packages.get("com.renvenix.oscilloscope")) {
				HomeItemView homeItem1 = new HomeItemView(baseActivity);
				homeItem1.setIcon(R.drawable.tools_oscilloscope_old);
				homeItem1.setTitleRes(R.string.oscilloscope_name1);
				homeItem1.setWeightAndMargin(1.f, 0);
				availableItems.add(homeItem1);
			}
			if(packages.get("com.micsig.tbook.tbookscope") != null&& packages.get("com.micsig.tbook.tbookscope")) {
				HomeItemView homeItem2 = new HomeItemView(baseActivity);
				homeItem2.setIcon(R.drawable.tools_oscilloscope_new);
				homeItem2.setTitleRes(R.string.oscilloscope_name2);
				homeItem2.setWeightAndMargin(1.f, 0);
				availableItems.add(homeItem2);
			}
			if(packages.get("com.renvenix.scope") != null&& packages.get("com.renvenix.scope")) {
				HomeItemView homeItem3 = new HomeItemView(baseActivity);
				homeItem3.setIcon(com.launch.core.R.drawable.tools_oscilloscope_o2_2);
				homeItem3.setTitleRes(R.string.oscilloscope_name3);
				homeItem3.setWeightAndMargin(1.f, 0);
				availableItems.add(homeItem3);
			}
		
		}  
        else if ("com.micsig.tbook.tbookscope".equals(launchPackage)) 
        {
			// Only two packages are checked here, so this group yields at most two tiles before
			// padding.
			packages = AppUtils.getInstalledPackages(baseActivity,"com.renvenix.oscilloscope", "com.micsig.tbook.tbookscope");
			if(packages.get("com.renvenix.oscilloscope") != null&& packages.get("com.renvenix.oscilloscope")) 
			{
				HomeItemView homeItem1 = new HomeItemView(baseActivity);
				homeItem1.setIcon(R.drawable.tools_oscilloscope_old);
				homeItem1.setTitleRes(R.string.oscilloscope_name1);
				homeItem1.setWeightAndMargin(1.f, 0);
				availableItems.add(homeItem1);
			}
			if(packages.get("com.micsig.tbook.tbookscope") != null&& packages.get("com.micsig.tbook.tbookscope")) 
			{
				HomeItemView homeItem2 = new HomeItemView(baseActivity);
				homeItem2.setIcon(R.drawable.tools_oscilloscope_new);
				homeItem2.setTitleRes(R.string.oscilloscope_name2);
				homeItem2.setWeightAndMargin(1.f, 0);
				availableItems.add(homeItem2);
			}
		}
        // ll is not used again in this method.
        displayItems = new ArrayList<HomeItemView>();
        final ArrayList<Object> ll = new ArrayList<Object>();

        // Pad the row with placeholder items so it always holds four entries
        if (availableItems.size() == 0) 
        {
            // No tile was built: four placeholders constructed with true fill the row, and a short
            // toast is shown. This is the only case that shows the toast.
            displayItems.add(new HomeItemView(baseActivity, true).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            displayItems.add(new HomeItemView(baseActivity, true).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            displayItems.add(new HomeItemView(baseActivity, true).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            displayItems.add(new HomeItemView(baseActivity, true).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            Toast.makeText(baseActivity, R.string.tips_not_installed_all, Toast.LENGTH_SHORT).show();
        } 
        else if (availableItems.size() == 1) 
        {
        	// One real tile followed by three placeholders constructed with true.
        	displayItems.add(availableItems.get(0));
            displayItems.add(new HomeItemView(baseActivity, true).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            displayItems.add(new HomeItemView(baseActivity, true).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            displayItems.add(new HomeItemView(baseActivity, true).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)));
        } 
        else if (availableItems.size() == 2) 
        {
        	// With two or three real tiles, the fillers are constructed with false instead of
        	// true. The 0/1 and 2/3 cases therefore differ in more than count.
        	displayItems.add(availableItems.get(0));
        	displayItems.add(availableItems.get(1));
            displayItems.add(new HomeItemView(baseActivity, false).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            displayItems.add(new HomeItemView(baseActivity, false).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)));
        }
        else if (availableItems.size() == 3) 
        {
        	// Three real tiles plus one filler. A larger list matches no branch and would be laid
        	// out with no padding.
        	displayItems.add(availableItems.get(0));
        	displayItems.add(availableItems.get(1));
        	displayItems.add(availableItems.get(2));
            displayItems.add(new HomeItemView(baseActivity, false).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)));
        }
        if (!GDApplication.throttle)
        {
            // This runs after the padding chain, so when throttle is false the list holds five
            // entries, not four. For example, the oscilloscope group with all three packages
            // installed gives 3 tiles + 1 filler + 1 = 5 entries.
            displayItems.add(new HomeItemView(baseActivity, false).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)));
        }

        // Everything in displayItems, fillers included, goes into leftColumn through the factory.
        // Clicks are routed to a SecondToolsClickListener that holds this activity.
        HomeItemFactory.addItemsWithClickGuard(baseActivity, displayItems, leftColumn,new SecondToolsClickListener(this));
        bottomRow = new LinearLayout(baseActivity);
        // A weight sum of 5 with five children of weight 1 gives each filler one fifth of the row.
        bottomRow.setWeightSum(5);
        bottomRow.setLayoutParams(columnLayoutParams);
		// bottomRow is always created, but it gets children and is added to the container only
		// when compactLayout is false.
		if(!GDApplication.compactLayout){
	        bottomRow.addView(new HomeItemView(baseActivity, false).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)).getView());
	        bottomRow.addView(new HomeItemView(baseActivity, false).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)).getView());
	        bottomRow.addView(new HomeItemView(baseActivity, false).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)).getView());
	        bottomRow.addView(new HomeItemView(baseActivity, false).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)).getView());
	        bottomRow.addView(new HomeItemView(baseActivity, false).setWeightAndMargin(1.f, (int) baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value)).getView());	
		}

        // The add order fixes the layout order: leftColumn with the tiles, then the empty
        // rightColumn, then bottomRow when it is shown.
        container.addView(leftColumn);
        container.addView(rightColumn);
		if(!GDApplication.compactLayout)
			container.addView(bottomRow);
    }

	/**
	 * Does nothing beyond the superclass. Being final, it stops subclasses from overriding this
	 * lifecycle step.
	 */
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Does nothing beyond BaseActivity's pause handling. It is final, like the other lifecycle
	 * overrides here.
	 */
	@Override
	public final void onPause()
	{
		super.onPause();
	}

	/**
	 * Does nothing beyond the superclass. The tiles are built once in onCreate, so resuming does
	 * not re-check which packages are installed.
	 */
	@Override
	public final void onResume()
	{
		super.onResume();
	}
}
