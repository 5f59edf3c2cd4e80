/*
 * Lets the user choose which functions sit in the home grid and which sit in the "other" grid.
 * onCreate builds both lists from the OPERATE_HOME preference config, overlays any lists saved
 * earlier in the home_web and other_web files, and binds each list to a HomeEditAdapter on a
 * draggable grid. Taps in the adapters move items between the lists. Those taps and every drag
 * release call saveCustomizeChanges, which writes both lists only while the home list holds
 * exactly initialHomeCount items. Column counts follow the split-window percent and, on non-split
 * devices, the screen orientation.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ScrollView;
import android.widget.Toast;

import app.adapter2.HomeEditAdapter;
import app.diagnose.stats.FileUtils;
import app.function.AppFunction;
import app.function.HomeConfig;
import app.mine.UpdateHandler;
import prefs.PreferenceHelper;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.DragGridViewHomeForWeb;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeAndOtherCustomizeForWebActivity extends BaseActivity {
    public DragGridViewHomeForWeb homeGridView;
    public DragGridViewHomeForWeb otherGridView;
    public HomeEditAdapter homeAdapter;
    public HomeEditAdapter otherAdapter;
    /**
     * Home slot count, taken from the preference config before the saved lists are applied. Adding
     * to home is refused at this size, and saving and leaving with back are allowed only at
     * exactly this size.
     */
    public int initialHomeCount;
    /**
     * Raw list holding AppFunction items, which is why items read back from it are cast.
     */
    public ArrayList otherFunctions;
    public List<AppFunction> homeFunctions;
    /**
     * Stays false until the first onResume, so that first resume skips the window-percent relayout
     * that onCreate has just done.
     */
    public boolean resumed;
    public static final int DEFAULT_FLAG = 0;
    public UpdateHandler refreshHandler;

    /**
     * A finger release after dragging in the home grid saves the current order of both lists.
     */
    public DragGridViewHomeForWeb.ActionUpListener homeDragListener = new DragGridViewHomeForWeb.ActionUpListener() {

        @Override
        public void onActionUp() {
            saveCustomizeChanges(HomeAndOtherCustomizeForWebActivity.this);
        }
    };

    /**
     * Behaves the same as homeDragListener, for drags in the other grid.
     */
    public DragGridViewHomeForWeb.ActionUpListener otherDragListener = new DragGridViewHomeForWeb.ActionUpListener() {

        @Override
        public void onActionUp() {
            saveCustomizeChanges(HomeAndOtherCustomizeForWebActivity.this);
        }
    };

    /**
     * Update grid columns based on screen orientation.
     */
    public void updateColumnsForOrientation() {
        try {
            // Only non-split devices follow orientation: 3 columns in portrait, 5 otherwise. Split
            // devices keep their window-percent columns. Each adapter's columns field is kept
            // equal to its grid's column count.
            if (!AppUtils.isSplitWindowDevice()) {
                if (baseActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    homeGridView.setNumColumns(3);
                    otherGridView.setNumColumns(3);
                    homeAdapter.columns = 3;
                    homeAdapter.notifyDataSetChanged();
                    otherAdapter.columns = 3;
                    otherAdapter.notifyDataSetChanged();
                } else {
                    homeGridView.setNumColumns(5);
                    otherGridView.setNumColumns(5);
                    homeAdapter.columns = 5;
                    homeAdapter.notifyDataSetChanged();
                    otherAdapter.columns = 5;
                    otherAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps window percent to columns for both grids and adapters: 100→5, 67→4, 50→3, 33→2. Any
     * other percent leaves the current columns unchanged.
     */
    public void updateColumnsForWindowPercent() {
        switch (getWindowPercent()) {
            case 100:
                homeGridView.setNumColumns(5);
                otherGridView.setNumColumns(5);
                homeAdapter.columns = 5;
                homeAdapter.notifyDataSetChanged();
                otherAdapter.columns = 5;
                otherAdapter.notifyDataSetChanged();
                break;
            case 67:
                homeGridView.setNumColumns(4);
                otherGridView.setNumColumns(4);
                homeAdapter.columns = 4;
                homeAdapter.notifyDataSetChanged();
                otherAdapter.columns = 4;
                otherAdapter.notifyDataSetChanged();
                break;
            case 50:
                homeGridView.setNumColumns(3);
                otherGridView.setNumColumns(3);
                homeAdapter.columns = 3;
                homeAdapter.notifyDataSetChanged();
                otherAdapter.columns = 3;
                otherAdapter.notifyDataSetChanged();
                break;
            case 33:
                homeGridView.setNumColumns(2);
                otherGridView.setNumColumns(2);
                homeAdapter.columns = 2;
                homeAdapter.notifyDataSetChanged();
                otherAdapter.columns = 2;
                otherAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(R.string.customize, R.layout.home_customize_for_web_layout);

        // Same percent-to-column mapping as updateColumnsForWindowPercent, except that an unlisted
        // percent falls back to 5.
        int column = 5;
        switch (getWindowPercent()) {
            case 100:
                column = 5;
                break;
            case 67:
                column = 4;
                break;
            case 50:
                column = 3;
                break;
            case 33:
                column = 2;
                break;
        }
        ScrollView scrollView = findViewById(R.id.scroll_view);
        homeGridView = findViewById(R.id.drag_grid_view_home);
        homeGridView.setActionUpInterface(homeDragListener);
        homeGridView.setNumColumns(column);

        otherGridView = findViewById(R.id.drag_grid_view_other);
        otherGridView.setActionUpInterface(otherDragListener);
        otherGridView.setNumColumns(column);

        MainActivity mainActivity = (MainActivity) getParent();
        HomePageActivityNew homePageActivityNew = (HomePageActivityNew) mainActivity.getLocalActivityManager().getActivity("HomePageActivityNew");
        homeFunctions = new ArrayList<>();
        otherFunctions = new ArrayList<>();
        // The key carries the locale prefix, so each locale reads its own config. The empty
        // default skips parsing, which leaves both lists empty.
        String homeConfig = PreferenceHelper.getInstance(baseActivity).getString(LocaleUtils.getKeyPrefix() + "OPERATE_HOME"
                , "");
        if (!StringUtils.isEmpty(homeConfig)) {
            try {
                HomeConfig homeConfig1 = new Gson().fromJson(homeConfig, HomeConfig.class);
                if (null != homeConfig1.getAppFunctionList()) {
                    // The home list becomes the config's own top-level list.
                    homeFunctions = homeConfig1.getAppFunctionList();
                    for (int i = 0; i < homeConfig1.getAppFunctionList().size(); i++) {
                        // A top-level item with style 2 and children adds those children to the
                        // other list, minus the three ADAS codes.
                        if (null != homeConfig1.getAppFunctionList().get(i).getAppFunctions() && homeConfig1.getAppFunctionList().get(i).getFunctionStyle() == 2 && homeConfig1.getAppFunctionList().get(i).getAppFunctions().size() > 0) {
                            for (int j = 0; j < homeConfig1.getAppFunctionList().get(i).getAppFunctions().size(); j++) {
                                if (!"ADAS_Passenger_Cars".equals(homeConfig1.getAppFunctionList().get(i).getAppFunctions().get(j).getFunctionCode()) &&
                                        !"ADAS_HD_Cars".equals(homeConfig1.getAppFunctionList().get(i).getAppFunctions().get(j).getFunctionCode()) &&
                                        !"ADAS_Selection".equals(homeConfig1.getAppFunctionList().get(i).getAppFunctions().get(j).getFunctionCode())) {
                                    otherFunctions.add(homeConfig1.getAppFunctionList().get(i).getAppFunctions().get(j));
                                }
                            }
                        }
                        // One level deeper, each child with style 2 and its own children adds
                        // those grandchildren to the other list, with the same ADAS exclusion.
                        if (null != homeConfig1.getAppFunctionList().get(i).getAppFunctions() && homeConfig1.getAppFunctionList().get(i).getAppFunctions().size() > 0) {
                            for (int j = 0; j < homeConfig1.getAppFunctionList().get(i).getAppFunctions().size(); j++) {
                                if (null != homeConfig1.getAppFunctionList().get(i).getAppFunctions().get(j).getAppFunctions()
                                        && homeConfig1.getAppFunctionList().get(i).getAppFunctions().get(j).getFunctionStyle() == 2 &&
                                        homeConfig1.getAppFunctionList().get(i).getAppFunctions().get(j).getAppFunctions().size() > 0) {
                                    for (int k = 0; k < homeConfig1.getAppFunctionList().get(i).getAppFunctions().get(j).getAppFunctions().size(); k++) {
                                        if (!"ADAS_Passenger_Cars".equals(homeConfig1.getAppFunctionList().get(i).getAppFunctions().get(j).getAppFunctions().get(k).getFunctionCode()) &&
                                                !"ADAS_HD_Cars".equals(homeConfig1.getAppFunctionList().get(i).getAppFunctions().get(j).getAppFunctions().get(k).getFunctionCode()) &&
                                                !"ADAS_Selection".equals(homeConfig1.getAppFunctionList().get(i).getAppFunctions().get(j).getAppFunctions().get(k).getFunctionCode())) {
                                            otherFunctions.add(homeConfig1.getAppFunctionList().get(i).getAppFunctions().get(j).getAppFunctions().get(k));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A parse or traversal failure keeps whatever lists were built up to that point.
                e.printStackTrace();
            }
        }
        int size = homeFunctions.size();
        // Counted from the config list before the saved home_web file can replace it. For example,
        // a config with 8 top-level items fixes the home size at 8.
        initialHomeCount = homeFunctions.size();
        ArrayList<AppFunction> tempList = new ArrayList<>();
        String dirPath = NetworkUtils.getDataPath(baseActivity);
        String homeData = FileUtils.readFile(dirPath, "home_web");
        if (!StringUtils.isEmpty(homeData)) {
            // The saved list replaces the config list. Config items that are missing from the
            // saved list are first collected in tempList, so they are not lost.
            List<AppFunction> homelist =
                    new Gson().fromJson(homeData, new HomeFunctionsTypeToken().getType());

            // Check if home functions have changed
            for (int i = 0; i < homeFunctions.size(); i++) {
                // Membership is decided by AppFunction.equals.
                if (!homelist.contains(homeFunctions.get(i))) {
                    tempList.add(homeFunctions.get(i));
                }
            }
            homeFunctions.clear();
            homeFunctions.addAll(homelist);
        }
        String data = FileUtils.readFile(dirPath, "other_web");
        if (!StringUtils.isEmpty(data)) {
            List<AppFunction> otherlist =
                    new Gson().fromJson(data, new OtherFunctionsTypeToken().getType());
            // Check if other functions have changed
            for (int i = 0; i < otherFunctions.size(); i++) {
                if (!otherlist.contains(otherFunctions.get(i))) {
                    tempList.add((AppFunction) otherFunctions.get(i));
                }
            }
            otherFunctions.clear();
            otherFunctions.addAll(otherlist);
        }

        // Config items found in neither saved list are appended to the other list. For example,
        // config home A,B,C,D with saved home A,C,E,F puts B and D in tempList. Each of them is
        // then appended to the other list unless the saved other list already holds it.
        if (!tempList.isEmpty()) {
            for (int i = 0; i < tempList.size(); i++) {
                if (!otherFunctions.contains(tempList.get(i)) && !homeFunctions.contains(tempList.get(i))) {
                    otherFunctions.add(tempList.get(i));
                }
            }
        }
        homeAdapter = new HomeEditAdapter(this, homeFunctions, true);
        homeAdapter.columns = column;
        // Both adapters share one callback. That callback changes homeFunctions and otherFunctions
        // directly, then notifies both adapters.
        homeAdapter.callback = adapterCallback;
        homeGridView.setAdapter(homeAdapter);

        otherAdapter = new HomeEditAdapter(this, otherFunctions, false);
        otherAdapter.columns = column;
        otherAdapter.callback = adapterCallback;
        otherGridView.setAdapter(otherAdapter);
        // Used by onSplitSizeChanged to schedule a delayed message.
        refreshHandler = new UpdateHandler(this);
    }


    public HomeEditAdapter.EditCallback adapterCallback = new HomeEditAdapter.EditCallback() {

        @Override
        public void onRemoveFromHome(int position) {
            // The removed item goes to the end of the other list. Home now falls below
            // initialHomeCount, so the save call below returns without writing. An item must be
            // added back before the change persists or back can leave.
            otherFunctions.add(homeFunctions.get(position));
            homeFunctions.remove(position);
            homeAdapter.notifyDataSetChanged();
            otherAdapter.notifyDataSetChanged();
            saveCustomizeChanges(HomeAndOtherCustomizeForWebActivity.this);
        }


        @Override
        public void onAddToHome(int position) {
            // For example, with initialHomeCount 8 and 8 home items, the add is refused with a
            // toast. After one removal (7 items) the add is allowed, home returns to 8, and the
            // save writes.
            if (homeFunctions.size() >= initialHomeCount) {
                Toast.makeText(baseActivity,
                        R.string.home_and_other_customize_add_tips, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            homeFunctions.add((AppFunction) otherFunctions.get(position));
            otherFunctions.remove(position);
            homeAdapter.notifyDataSetChanged();
            otherAdapter.notifyDataSetChanged();
            saveCustomizeChanges(HomeAndOtherCustomizeForWebActivity.this);
        }
    };

    /**
     * Static: it reads the lists and the count from the activity passed in.
     */
    public static void saveCustomizeChanges(HomeAndOtherCustomizeForWebActivity activity) {
        // Only save valid changes
        if (activity.homeFunctions.size() != activity.initialHomeCount) return;

        // Both lists are written as JSON arrays to the files that onCreate reads back. mkdir
        // creates only the last directory level, and the writes are skipped if the directory still
        // does not exist.
        String saveJson = new Gson().toJson(activity.homeFunctions);
        String otherJson = new Gson().toJson(activity.otherFunctions);
        String homeDataPath = NetworkUtils.getDataPath(activity.baseActivity);
        File file = new File(homeDataPath);
        if (!file.exists()) {
            file.mkdir();
        }
        if (file.exists()) {
            FileUtils.writeFile(saveJson.getBytes(), homeDataPath, "home_web");
            FileUtils.writeFile(otherJson.getBytes(), homeDataPath, "other_web");
        }
        PreferenceHelper.getInstance(activity.baseActivity).putBoolean("is_need_refresh_home", true);

    }

    @Override
    public void onSplitSizeChanged(int position, int newPercent) {
        // Only split-window devices react. After a 300 ms delay, message 1 is sent to
        // refreshHandler.
        if (!AppUtils.isSplitWindowDevice()) return;
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshHandler.sendEmptyMessage(1);
            }
        }, 300);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumnsForOrientation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                // Leaving is blocked while home is short. For example, initialHomeCount 8 with 7
                // home items shows a toast with "1" and consumes the key.
                if (homeFunctions.size() != initialHomeCount) {
                    Toast.makeText(baseActivity,
                            getString(R.string.home_and_other_customize_save_tips,
                                    String.valueOf(initialHomeCount - homeFunctions.size())),
                            Toast.LENGTH_SHORT).show();
                    return true;
                }
                MainActivity mainActivity = (MainActivity) getParent();
                // Destroys the embedded activity registered as "HomeAndOtherCustomizeActivity" in
                // the parent's LocalActivityManager. The event still goes on to super.
                mainActivity.getLocalActivityManager().destroyActivity("HomeAndOtherCustomizeActivity", true);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes reapply window-percent columns. Orientation runs after it, so on non-split
        // devices orientation decides the final count.
        if (resumed) {
            updateColumnsForWindowPercent();
        } else {
            resumed = true;
        }
        updateColumnsForOrientation();
    }

}
