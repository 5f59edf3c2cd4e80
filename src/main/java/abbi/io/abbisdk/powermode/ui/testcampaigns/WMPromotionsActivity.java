/*
 * Hosts several power-mode screens in one activity, picked by the "activity_state" intent extra: 1
 * shows a single list with a filter drawer, 2 shows a campaign/goal tab pager with filter and
 * simulate actions, 3 shows an app info fragment, and 5 shows a search pager. onCreate reads the
 * extras, builds the search bar and starts icon loads, and then builds the layout and toolbar.
 * onCreateOptionsMenu adds the toolbar actions and only then calls showFragment to attach the
 * content for the state. Selection callbacks finish the activity and post a Bundle on the
 * EventBus, always carrying the state under "state". The icon holders and menu item fields are
 * shared, so an icon reaches its menu item whether the bitmap or the menu arrives first.
 */
package abbi.io.abbisdk.powermode.ui.testcampaigns;


import abbi.io.abbisdk.BitmapHolder;
import abbi.io.abbisdk.CampaignGoalPagerAdapter;
import abbi.io.abbisdk.CampaignItem;
import abbi.io.abbisdk.EventBus;
import abbi.io.abbisdk.e0_2;
import abbi.io.abbisdk.FilterDrawerBuilder;
import abbi.io.abbisdk.GoalItem;
import abbi.io.abbisdk.IconPaths;
import abbi.io.abbisdk.ImageLoader;
import logging.Logger2;
import abbi.io.abbisdk.MultiSelectListFragment;
import abbi.io.abbisdk.PowerModeItemsFragment;
import abbi.io.abbisdk.PowerModeListFragment;
import abbi.io.abbisdk.PreferenceStore;
import abbi.io.abbisdk.R;
import abbi.io.abbisdk.k0_2;
import abbi.io.abbisdk.SearchBar;
import abbi.io.abbisdk.SearchPagerAdapter;
import abbi.io.abbisdk.SingleSelectListFragment;
import abbi.io.abbisdk.Colors;
import abbi.io.abbisdk.TextBuilder;
import abbi.io.abbisdk.AppInfoFragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class WMPromotionsActivity extends AppCompatActivity implements PowerModeListFragment.PowerModeListener {

    /**
     * Menu id for the search action. onOptionsItemSelected has no case for it, so selecting it
     * only reaches the superclass and expands the collapsible action view.
     */
    private final static int SEARCH_ITEM_ID = 123;

    /**
     * Created in onCreate and reused as the search item's action view; its query listener is
     * repointed to whichever list fragment is current.
     */
    private SearchBar searchView;
    /**
     * Null until onCreateOptionsMenu runs; it is only created in states 1 and 2, so every use
     * checks for null.
     */
    private MenuItem filterMenuItem;
    private MenuItem searchMenuItem;
    /**
     * Only created in state 2.
     */
    private MenuItem simulateMenuItem;
    /**
     * Plain filter icon, shown when no filter is active. drawerIcon below is the one shown while
     * filters are applied.
     */
    private BitmapHolder filterIcon;
    private BitmapHolder drawerIcon;
    /**
     * Airplane icon used for the simulate action while the search bar is expanded.
     */
    private BitmapHolder expandedIcon;

    private BitmapHolder searchIcon;
    private BitmapHolder navigationIcon;
    private Toolbar toolbar;
    private LinearLayout mainLayout;

    private DrawerLayout drawerLayout;
    private PowerModeListFragment searchFragment;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private BitmapHolder simulateIcon;
    /**
     * Read from the "activity_state" extra, default 0. Only 1, 2, 3 and 5 get a title and content;
     * any other value gives an empty white screen.
     */
    private int activityState;
    /**
     * From the "is_allow_to_edit" extra, default true; only passed to the search pager in state 5.
     */
    private boolean allowEdit;

    private void initViews() {
        // The main layout must exist first, because setupToolbar adds the toolbar into it as its
        // first child.
        setupMainLayout();

        setupToolbar();
        setStatusBarColor();
    }

    private void setStatusBarColor() {
        Window window = getWindow();
        // The status bar colour is only set from API 21 on; older devices keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(Colors.blueColor));
        }
    }

    /**
     * The layout's id is the container that showFragment adds fragments into. Pagers are appended
     * to it as views, below the toolbar.
     */
    private void setupMainLayout() {
        mainLayout = new LinearLayout(WMPromotionsActivity.this);
        RelativeLayout.LayoutParams ll_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.WHITE);
        mainLayout.setId(R.id.abbi_walk_power_mode_main_activity_layout);
        // States 1 and 2 put the layout inside a drawer, which then becomes the content view.
        // Other states use the layout itself, and only those use ll_params.
        if (activityState == 2 || activityState == 1) {
            setupFilterDrawer(mainLayout);
        } else {
            mainLayout.setLayoutParams(ll_params);
            setContentView(mainLayout);
        }
    }

    /**
     * Branches on the activityState field, not on the parameter. The parameter only goes into a
     * new list fragment's arguments, and the one caller passes the same value. Cases 2 and 5 build
     * views and return; cases 1 and 3 share the commit at the end; any other state returns without
     * a transaction.
     */
    private void showFragment(int state) {
        FragmentManager fm;
        FragmentTransaction ft;
        switch (activityState) {
            case 1:
                fm = getSupportFragmentManager();
                // After recreation the fragment manager restores the fragment into the container.
                // Reusing it avoids stacking a second list, and its arguments are kept because
                // only a new instance gets them.
                boolean restored = fm.findFragmentById(R.id.abbi_walk_power_mode_main_activity_layout) instanceof PowerModeListFragment;
                searchFragment = restored ? (PowerModeListFragment) fm.findFragmentById(R.id.abbi_walk_power_mode_main_activity_layout) : new PowerModeListFragment();
                if (!restored) {
                    Bundle args = k0_2.bundleOf("state", state);
                    searchFragment.setArguments(args);
                }
                // searchView is created in onCreate, before the menu, so on the normal path the
                // list fragment always becomes its query listener.
                if (searchView != null) {
                    searchView.setOnQueryTextListener(searchFragment);
                }
                if (restored) {
                    return;
                }
                ft = fm.beginTransaction();
                ft.add(R.id.abbi_walk_power_mode_main_activity_layout, searchFragment, null);
                break;
            case 2:
                setupViewPager();
                setupTabPager();
                return;
            case 5:
                setupViewPager();
                setupSearchPager();
                return;
            case 3:
                fm = getSupportFragmentManager();
                // Same guard for the app info screen: if one is already in the container, nothing
                // is added.
                if (fm.findFragmentById(R.id.abbi_walk_power_mode_main_activity_layout) instanceof AppInfoFragment) {
                    return;
                }
                ft = fm.beginTransaction();
                ft.add(R.id.abbi_walk_power_mode_main_activity_layout, new AppInfoFragment(), "");
                break;
            default:
                return;
        }

        // Only cases 1 and 3 reach here, and both have assigned ft.
        ft.commit();
    }

    private void setupToolbar() {
        // Full width, wrap-content height, aligned to the parent's top.
        RelativeLayout.LayoutParams params = support.LayoutParamsFactory.createWithRule(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_TOP, -1);

        toolbar = new Toolbar(WMPromotionsActivity.this);
        toolbar.setId(R.id.abbi_walk_power_mode_searchtoolbar);

        toolbar.setBackgroundColor(Color.parseColor(Colors.brightBlueColor));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLayoutParams(params);

        Handler h = new Handler(Looper.getMainLooper());
        // Deferred by 10 ms on the main thread. navigationIcon's bitmap is read only when this
        // runs, so a bitmap loaded by then is used.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null && navigationIcon != null) {
                    toolbar.setNavigationIcon(new BitmapDrawable(getResources(), navigationIcon.getBitmap()));
                }
            }
        }, 10L);

        // States without a case here keep the toolbar without a title.
        switch (activityState) {
            case 1:
                toolbar.setTitle("Preview");
                break;
            case 2:
                toolbar.setTitle("Simulate");
                break;
            case 3:
                toolbar.setTitle("App Info");
                break;
            case 5:
                toolbar.setTitle("Captured Items");
                break;

        }

        androidx.core.view.ViewCompat.setElevation(toolbar, 1);

        // Must come before the options menu is built, so the items added in onCreateOptionsMenu
        // land on this toolbar.
        setSupportActionBar(toolbar);
        // The navigation arrow goes through onBackPressed, so it closes an open drawer first and
        // otherwise posts the gone event, just like the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // In states 1 and 2 the layout is already inside the drawer content, so the toolbar still
        // appears at its top.
        if (mainLayout != null)
            mainLayout.addView(toolbar);
    }

    /**
     * Creates the view pager with its tab strip and adds it to the main layout.
     */
    private void setupViewPager() {

        LinearLayout ll_pager = new LinearLayout(WMPromotionsActivity.this);
        ViewGroup.LayoutParams ll_pager_params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_pager.setOrientation(LinearLayout.VERTICAL);
        ll_pager.setLayoutParams(ll_pager_params);

        // The pager fills the remaining height. Its adapter is attached later by setupTabPager or
        // setupSearchPager.
        viewPager = new ViewPager(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        viewPager.setLayoutParams(params);
        viewPager.setId(R.id.abbi_walk_power_mode_view_pager);

        // If building the tab strip throws, the error is logged and the pager is still added, only
        // without tabs.
        try {
            TabLayout tab_ind = new TabLayout(WMPromotionsActivity.this);
            LinearLayout.LayoutParams tab_ind_params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tab_ind.setBackgroundColor(Color.parseColor(Colors.brightBlueColor));
            tab_ind.setLayoutParams(tab_ind_params);

            try {
                // Normal and selected text use the same white; the selected tab is marked only by
                // the indicator colour.
                tab_ind.setTabTextColors(Color.parseColor(Colors.whiteColor), Color.parseColor(Colors.whiteColor));
            } catch (Throwable t) {
                Logger2.error(t.getMessage());
            }

            tab_ind.setSelectedTabIndicatorColor(Color.parseColor(Colors.royalBlueColor));
            // The tab strip is attached to the pager as a decor view
            ViewPager.LayoutParams params1 = new ViewPager.LayoutParams();
            params1.height = ViewPager.LayoutParams.WRAP_CONTENT;
            params1.width = ViewPager.LayoutParams.MATCH_PARENT;
            params1.gravity = Gravity.TOP;

            // Because the TabLayout sits directly inside the ViewPager, the material library links
            // it to that pager when it attaches, so the tabs follow the adapter without an
            // explicit setupWithViewPager call.
            viewPager.addView(tab_ind, params1);
        } catch (Throwable t) {
            Logger2.error(t.getMessage());
        }

        // Added after the toolbar, so the pager sits below it.
        ll_pager.addView(viewPager);
        if (mainLayout != null)
            mainLayout.addView(ll_pager);
    }

    @Override
    public void onPromotionSelected(final CampaignItem item) {

        try {
            // The activity finishes first. The event is posted 200 ms later through a main-looper
            // Handler, which still runs after the activity is gone, so listeners act after it has
            // started closing.
            finish();

            Bundle bundle = new Bundle();

            bundle.putString("element", item.getName());
            bundle.putInt("state", activityState);

            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getInstance().post("walkme.sdk.BUS_KEY_SHOW_ELEMENT_CHOSEN", bundle);
                }
            }, 200L);

            Logger2.debug("Start Find Element for: " + item);

        } catch (Exception ex) {
            // Any exception, such as a null item, is logged and the activity has already been
            // asked to finish.
            Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.build("Problem selecting promotions: ")));
        }

    }

    @Override
    public void onItemSelected(final GoalItem item) {

        try {
            finish();
            Bundle bundle = new Bundle();
            bundle.putString("screen", item.getName());
            bundle.putInt("state", activityState);

            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getInstance().post("walkme.sdk.BUS_KEY_RECAPTURE_SCREEN_CHOSEN", bundle);
                }
            }, 200L);
        } catch (Exception ex) {
            Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.build("Problem selecting promotions: ")));
        }

    }

    /**
     * Wraps the main layout in a drawer from FilterDrawerBuilder and makes the drawer the content
     * view. Filter changes update both the toolbar icon and the visible list.
     */
    private void setupFilterDrawer(LinearLayout layout) {

        try {
            final FilterDrawerBuilder builder = new FilterDrawerBuilder(WMPromotionsActivity.this, layout);
            drawerLayout = builder.build();

            DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;

            setContentView(drawerLayout, params);

            // Swaps the filter icon: an empty list shows the plain filterIcon, and a non-empty one
            // shows drawerIcon. This is skipped while filterMenuItem is null, but filtering itself
            // still runs.
            builder.setFilterListener(new FilterDrawerBuilder.FilterListener() {
                @Override
                public void onFilterChanged(ArrayList<String> filters) {
                    if (filterMenuItem != null) {
                        Drawable d = null;
                        if (filters.isEmpty()) {
                            if (filterIcon != null) {
                                d = buildIconDrawable(false);
                                if (d != null)
                                    WMPromotionsActivity.this.setToolbarIcon(d);
                            }
                        } else {
                            if (drawerIcon != null) {
                                d = buildIconDrawable(true);
                                if (d != null)
                                    WMPromotionsActivity.this.setToolbarIcon(d);
                            }
                        }
                    }

                    // In state 1 the single list fragment is filtered. In state 2 searchFragment
                    // stays null, so the filters go to page 0 of the tab pager; instantiateItem
                    // hands back the fragment the adapter already holds for that page.
                    if (searchFragment != null) {
                        searchFragment.filter(filters);
                    } else if (pagerAdapter != null && viewPager != null) {
                        PowerModeListFragment fragment = (PowerModeListFragment) pagerAdapter.instantiateItem(viewPager, 0);
                        fragment.filter(filters);
                    }
                }
            });

        } catch (Exception ex) {
            Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.build("Failed to create filter view")));
        }
    }

    @Override
    public void onSelectionChanged(long[] idList) {

        try {
            finish();

            Bundle bundle = new Bundle();

            bundle.putLongArray("promotions", idList);
            bundle.putInt("state", activityState);

            EventBus.getInstance().post("walkme.sdk.BUS_KEY_PROMOTION_CHOSEN", bundle);
        } catch (Exception ex) {
            Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.build("Problem selecting promotions: ")));
        }
    }

    /**
     * Called by simulate. It sends promotions and goals together on the same key as
     * onSelectionChanged, with goal ids under "goals". Either array may be empty, but simulate
     * never calls this with both empty.
     */
    public void sendPromotionsAndGoals(long[] promoIdList, long[] goalIdList) {

        try {
            finish();
            Bundle bundle = new Bundle();
            bundle.putLongArray("promotions", promoIdList);
            bundle.putInt("state", activityState);
            bundle.putLongArray("goals", goalIdList);


            EventBus.getInstance().post("walkme.sdk.BUS_KEY_PROMOTION_CHOSEN", bundle);
        } catch (Exception ex) {
            Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.build("Problem selecting promotions: ")));
        }

    }

    /**
     * Returns drawerIcon when isActive is true, otherwise filterIcon, or null if that holder is
     * null. The icon is tinted bright blue while the search bar is expanded, since the toolbar is
     * white then and a white icon would not show. For example, with search expanded and no filters
     * you get the plain filter icon tinted blue.
     */
    private Drawable buildIconDrawable(boolean isActive) {

        boolean needsTint = searchView != null && !searchView.isIconified();
        BitmapHolder bh = isActive ? drawerIcon : filterIcon;

        Drawable result = null;

        if (bh != null) {
            result = new BitmapDrawable(getResources(), bh.getBitmap());
            if (needsTint) {
                result.setTint(Color.parseColor(Colors.brightBlueColor));
            }
        }

        return result;

    }

    /**
     * Base policy for the back button click action.
     * Closes the filter drawer if it's open, otherwise reports that the activity is gone and goes back.
     */
    @Override
    public void onBackPressed() {
        // When the drawer is open, back only closes it; the activity stays and no event is posted.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.END)) {
            drawerLayout.closeDrawer(androidx.core.view.GravityCompat.END);
        } else {
            // The gone event is posted before the superclass finishes the activity, and only on a
            // real exit.
            Bundle bundle = new Bundle();
            bundle.putInt("state", activityState);
            EventBus.getInstance().post("walkme.sdk.BUS_KEY_PROMOTION_ACTIVITY_GONE", bundle);
            super.onBackPressed();
        }
    }

    /**
     * Creates one holder per icon and requests each bitmap from ImageLoader. The search, filter
     * and simulate holders push a newly set bitmap onto their menu item if it exists. If the menu
     * does not exist yet, onCreateOptionsMenu reads the stored bitmap instead, so either order
     * works.
     */
    private void initIcons() {

        try {

            expandedIcon = new BitmapHolder();
            simulateIcon = new BitmapHolder() {
                @Override
                public void setBitmap(Bitmap b) {
                    super.setBitmap(b);
                    if (simulateMenuItem != null) {
                        simulateMenuItem.setIcon(new BitmapDrawable(getResources(), b));
                    }
                }
            };
            searchIcon = new BitmapHolder() {
                @Override
                public void setBitmap(Bitmap b) {
                    super.setBitmap(b);
                    if (searchMenuItem != null) {
                        searchMenuItem.setIcon(new BitmapDrawable(getResources(), b));
                    }
                }
            };
            navigationIcon = new BitmapHolder();
            filterIcon = new BitmapHolder() {
                @Override
                public void setBitmap(Bitmap b) {
                    super.setBitmap(b);
                    if (filterMenuItem != null) {
                        filterMenuItem.setIcon(new BitmapDrawable(getResources(), b));
                    }
                }
            };
            drawerIcon = new BitmapHolder();

            ImageLoader.getInstance().load(IconPaths.airplaneBluePath, expandedIcon);
            ImageLoader.getInstance().load(IconPaths.airplaneWhitePath, simulateIcon);
            ImageLoader.getInstance().load(IconPaths.searchIconPath, searchIcon);
            ImageLoader.getInstance().load(IconPaths.arrowBackPath, navigationIcon);
            ImageLoader.getInstance().load(IconPaths.filterListIconPath, filterIcon);
            ImageLoader.getInstance().load(IconPaths.filterListActiveIconPath, drawerIcon);

            // Views are built here, inside the same try and after every load is requested. Any
            // exception in this block is dropped without logging.
            initViews();

        } catch (Exception ex) {

        }

    }

    /**
     * Built in onCreate, before the menu, so it can be set as the search action view and receive a
     * query listener in showFragment.
     */
    private void setupSearchView() {
        searchView = new SearchBar(WMPromotionsActivity.this);
        searchView.setQueryHint("Search Campaigns");
        searchView.setSubmitButtonEnabled(false);
    }

    private void setupSearchListeners() {

        if (searchView != null) {
            // On collapse the toolbar goes back to blue, and the simulate and filter actions get
            // their white icons again.
            searchView.setOnSearchViewCollapsedEventListener(new SearchBar.SearchCollapseListener() {
                @Override
                public void onSearchViewCollapsed() {
                    if (simulateIcon != null) {
                        WMPromotionsActivity.this.updateToolbar(Color.parseColor("#FF0084FF"), new BitmapDrawable(getResources(), simulateIcon.getBitmap()));
                        if (filterIcon != null) {
                            WMPromotionsActivity.this.setToolbarIcon(new BitmapDrawable(getResources(), filterIcon.getBitmap()));
                        }
                    }
                }
            });
            // On expand the toolbar turns white, and the simulate action gets the blue airplane.
            // The filter icon is rebuilt plain, tinted only if searchView reports itself not
            // iconified at that moment. updateToolbar changes the simulate icon only in state 2.
            searchView.setOnSearchViewExpandedEventListener(new SearchBar.SearchExpandListener() {
                @Override
                public void onSearchViewExpanded() {
                    if (expandedIcon != null) {
                        WMPromotionsActivity.this.updateToolbar(Color.WHITE, new BitmapDrawable(getResources(), expandedIcon.getBitmap()));

                        if (filterIcon != null) {
                            Drawable d = buildIconDrawable(false);
                            if (d != null) {
                                WMPromotionsActivity.this.setToolbarIcon(d);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // State 3 gets no actions at all. The other states always get search, which expands into
        // searchView; filter is added only in states 1 and 2, and simulate only in state 2.
        if (activityState != 3) {
            searchMenuItem = menu.add(Menu.NONE, SEARCH_ITEM_ID, Menu.NONE, "Search");
            if (searchMenuItem != null) {
                // The icon is set here only if its bitmap has already loaded. Otherwise the
                // holder's setBitmap override sets it once the bitmap arrives.
                if (searchIcon != null && searchIcon.getBitmap() != null) {
                    searchMenuItem.setIcon(new BitmapDrawable(getResources(), searchIcon.getBitmap()));
                }

                searchMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                searchMenuItem.setActionView(searchView);
            }
            setupSearchListeners();

            if (activityState == 2 || activityState == 1) {
                filterMenuItem = menu.add(Menu.NONE, R.id.abbi_walk_power_mode_filter_toolbar_icon, 0, "Filter");

                if (filterMenuItem != null) {
                    if (filterIcon != null && filterIcon.getBitmap() != null) {
                        filterMenuItem.setIcon(new BitmapDrawable(getResources(), filterIcon.getBitmap()));
                    }
                    filterMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
            }

            if (activityState == 2) {
                simulateMenuItem = menu.add(Menu.NONE, R.id.abbi_walk_power_mode_simulate_toolbar_icon, 0, "Simulate");
                if (simulateMenuItem != null) {
                    if (simulateIcon != null && simulateIcon.getBitmap() != null) {
                        simulateMenuItem.setIcon(new BitmapDrawable(getResources(), simulateIcon.getBitmap()));
                    }
                    simulateMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
            }
        }

        // Content is attached here, after the menu items exist, so page listeners can show or hide
        // filterMenuItem. Because this runs each time the menu is built, showFragment checks the
        // container for an existing fragment in states 1 and 3.
        if (activityState == 1 || activityState == 2 || activityState == 3 || activityState == 5) {
            showFragment(activityState);
        }

        // Returning true makes the menu show.
        return true;
    }

    /**
     * Tab pager for state 2. simulate and the filter listener read page 0 as the promotion list
     * and page 1 as the goal list. The adapter is stored in the field that those methods use.
     */
    private void setupTabPager() {

        pagerAdapter = new CampaignGoalPagerAdapter(getSupportFragmentManager());

        if (viewPager != null) {
            viewPager.setAdapter((CampaignGoalPagerAdapter) pagerAdapter);
        }

        pagerAdapter.notifyDataSetChanged();


        final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                SearchBar sv = searchView;
                if (position == 0) {
                    if (sv != null && pagerAdapter != null) {
                        searchView.setOnQueryTextListener((PowerModeListFragment)
                                pagerAdapter.instantiateItem(viewPager, position));
                    }
                    if (filterMenuItem == null)
                        return;
                    filterMenuItem.setVisible(true);
                } else {
                    if (sv != null && pagerAdapter != null) {
                        searchView.setOnQueryTextListener((MultiSelectListFragment)
                                pagerAdapter.instantiateItem(viewPager, position));
                    }
                    if (filterMenuItem == null)
                        return;
                    filterMenuItem.setVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        if (viewPager != null) {
            viewPager.addOnPageChangeListener(listener);
            // addOnPageChangeListener does not fire for the page already showing. Posting one call
            // after layout sets up the starting page, for example page 0, by attaching search to
            // the promotion list and showing filter.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (viewPager != null)
                        listener.onPageSelected(viewPager.getCurrentItem());
                }
            });
        }
    }

    private void setupSearchPager() {
        // This local adapter hides the field, which stays null in state 5. So simulate and the
        // filter listener ignore this pager.
        final SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), allowEdit);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.notifyDataSetChanged();
        final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (searchView != null) {
                    searchView.setOnQueryTextListener(position == 0 ? (SingleSelectListFragment)
                            pagerAdapter.instantiateItem(viewPager, position) : (PowerModeItemsFragment)
                            pagerAdapter.instantiateItem(viewPager, position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        if (viewPager != null) {
            viewPager.addOnPageChangeListener(listener);
            // Same deferred first call as in setupTabPager, so search works on the starting page
            // without a swipe.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (viewPager != null)
                        listener.onPageSelected(viewPager.getCurrentItem());
                }
            });
        }
    }

    /**
     * Works only when the tab pager adapter is set, which is state 2. It sends only if at least
     * one goal or promotion is selected. For example, two promotions and no goals send both
     * promotion ids with an empty goals array, and the goal names are then saved under
     * "POWER_MODE_SIMULATE_GOALS_NAMES".
     */
    private void simulate() {
        if (pagerAdapter != null) {

            PowerModeListFragment promosFragment = (PowerModeListFragment) pagerAdapter.instantiateItem(viewPager, 0);
            MultiSelectListFragment goalsFragment = (MultiSelectListFragment) pagerAdapter.instantiateItem(viewPager, 1);

            if (goalsFragment.createListView().length > 0 || promosFragment.getSelectedIds().length > 0) {
                // The goal ids come from createListView, the same call that was just checked for
                // length.
                sendPromotionsAndGoals(promosFragment.getSelectedIds(), goalsFragment.createListView());
                PreferenceStore.getInstance().put(PreferenceStore.PREF_FILE,
                        PreferenceStore.PREF_MODE,
                        "POWER_MODE_SIMULATE_GOALS_NAMES",
                        goalsFragment.getSelectedNames());
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {

        // Filter opens the drawer on the END side; simulate sends the current selection. Every
        // item, handled or not, is still passed to the superclass and tracked.
        switch (item.getItemId()) {
            case R.id.abbi_walk_power_mode_filter_toolbar_icon:
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(androidx.core.view.GravityCompat.END);
                }
                break;

            case R.id.abbi_walk_power_mode_simulate_toolbar_icon:
                simulate();
                break;
        }

        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    /**
     * Runs on the UI thread, so the search bar listeners may call it from anywhere. The background
     * colour applies in every state, but the icon is applied only to the state 2 simulate action.
     */
    public void updateToolbar(final int color, final Drawable iconDrawable) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (toolbar != null)
                    toolbar.setBackgroundColor(color);

                if (activityState == 2) {
                    if (simulateMenuItem != null) {
                        simulateMenuItem.setIcon(iconDrawable);
                    }
                }
            }
        });
    }

    /**
     * Applies only in states 1 and 2, where the filter action exists. A null drawable is ignored,
     * so the current icon stays.
     */
    public void setToolbarIcon(final Drawable d) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (activityState == 1 || activityState == 2) {
                    if (filterMenuItem != null && d != null) {
                        filterMenuItem.setIcon(d);
                    }
                }
            }
        });
    }

    /**
     * Catches Error only; exceptions from setTitle still reach the caller.
     */
    public void setToolbarTitle(String text) {
        try {
            if (toolbar != null) {
                toolbar.setTitle(text);
            }
        } catch (Error er) {
            Logger2.error(er.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initIcons, because initViews chooses the layout and
        // toolbar title from activityState.
        final Intent intent = getIntent();
        activityState = intent.getIntExtra("activity_state", 0);
        allowEdit = intent.getBooleanExtra("is_allow_to_edit", true);

        // The search bar is created before initIcons, so buildIconDrawable and the menu find it
        // already in place.
        setupSearchView();
        initIcons();
    }
}
