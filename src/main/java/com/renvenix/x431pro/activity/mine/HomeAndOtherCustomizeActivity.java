/*
 * Lets the user view and rearrange the home function grid. Functions come from a shared view
 * model, are reordered by a saved sequence of function codes, and fill a draggable grid whose
 * column count follows the window's split share or, without split-screen support, the screen
 * orientation. The grid reloads each time the view model's function list changes, and columns are
 * recomputed on resume, on configuration change and, after a short delay, on split-size change.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.DragGridViewHome;

import app.mine.ActivityHandler;

import app.diagnose.stats.FileUtils;

import app.adapter2.HomeItemAdapter;

import app.function.AppFunction;

import app.toolbox.AppFunctionInfoViewModel;

import app.util5.NetworkUtils;
import app.util5.StringUtils;
import app.util5.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 模块列表自定义
 */
public class HomeAndOtherCustomizeActivity extends BaseActivity {
    /**
     * The draggable grid, bound in onCreate before any load or column update.
     */
    public DragGridViewHome gridView;
    /**
     * Rebuilt on every load; column updates write its columns field to match the grid.
     */
    public HomeItemAdapter gridAdapter;
    public ActivityHandler refreshHandler;
    /**
     * The list last loaded; loadFunctions reorders it in place.
     */
    public List<AppFunction> functionList;
    public static final int DEFAULT_VALUE = 0;

    /** The grid's drag listener; the grid reads the page through it when a drag ends. */
    public abstract class HomeActionUpListener implements DragGridViewHome.ActionUpListener {
        /**
         * Gives listener code access to the enclosing activity.
         */
        public final HomeAndOtherCustomizeActivity activity = HomeAndOtherCustomizeActivity.this;

        public abstract void onItemLongPress(AdapterView<?> parent, View view, int postion, long id);

        public abstract void onItemActionUP(AdapterView<?> parent, View view, int postion, long id);
    }

    public HomeActionUpListener dragListener = new HomeActionUpListener() {

        @Override
        public void onItemLongPress(AdapterView<?> parent, View view, int postion, long id) {
            ((DragGridViewHome) parent).dragging = true;
        }

        @Override
        public void onItemActionUP(AdapterView<?> parent, View view, int postion, long id) {
        }
    };
    /**
     * 数据加载
     * @param columns 显示列数
     */
    public final void loadFunctions(List<AppFunction> functions,int columns) {
        List<AppFunction> backOrderList = new ArrayList<>();
        List<AppFunction> frontOrderList = new ArrayList<>();
        // The saved order is a ";"-separated list of function codes in the "home" file; with none,
        // the list keeps its incoming order.
        String menuState = FileUtils.read(NetworkUtils.getDataPath(baseActivity), "home");
        if (!StringUtils.isEmpty(menuState)) {
            String[] oldIndex = menuState.split(";");
            Map<String, AppFunction> functionMap = new HashMap<>();
            // If two functions share a code, the later one wins the map slot.
            for (int i = 0; i < functions.size(); i++) {
                functionMap.put(functions.get(i).getFunctionCode(), functions.get(i));
            }
            for (String function : oldIndex) {
                // Codes that no longer match a function are skipped; a code repeated in the saved
                // order is added again each time.
                if (functionMap.get(function) != null) {
                    frontOrderList.add(functionMap.get(function));
                }
            }
            for (AppFunction function : functions) {
                // Keeps the remaining functions in their incoming order; a duplicate-code function
                // not held in the map is left out. E.g. functions A, B, C with saved order "C;X;A"
                // end up as C, A, B.
                if (functionMap.get(function.getFunctionCode()) == function && !frontOrderList.contains(function)) {
                    backOrderList.add(function);
                }
            }
            // The caller's list is rewritten in place, so the stored list also takes the new
            // order.
            functions.clear();
            functions.addAll(frontOrderList);
            functions.addAll(backOrderList);
        }
        gridAdapter = new HomeItemAdapter( this,functions);
        gridAdapter.columns = columns;
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(R.string.customize, R.layout.home_customize_layout);
        int windowPercent = getWindowPercent();
        int columns;
        // Split shares of 33, 50 and 67 percent give 2, 3 and 4 columns; any other value, such as
        // full screen, gives 5.
        switch (windowPercent) {
            case 33:
                columns = 2;
                break;
            case 50:
                columns = 3;
                break;
            case 67:
                columns = 4;
                break;
            default:
                columns = 5;
                break;
        }
        final int listColumns = columns;
        ScrollView scrollView = findViewById(R.id.scroll_view);
        gridView = findViewById(R.id.drag_grid_view_home);
        gridView.setActionUpInterface(dragListener);
        gridView.setNumColumns(listColumns);
        functionRepository = GDApplication.fontHelper;
        // Each new list from the view model is loaded with the column count fixed at creation.
        functionRepository.allFunctions.observe(this, new Observer<List<AppFunction>>() {
            @Override
            public final void onChanged(List<AppFunction> list) {
                if (list != null) {
                    functionList = list;
                    loadFunctions(functionList,listColumns);
                }
            }
        });

        // Loads whatever list the view model already holds, without waiting for the first change.
        functionList = functionRepository.functionList;
        loadFunctions(functionList,columns);
        refreshHandler = new ActivityHandler(this);
    }

    /**
     * False until the first resume, so the initial resume does not redo the column count onCreate
     * just set.
     */
    public boolean isResumed2 = false;
    public AppFunctionInfoViewModel functionRepository;

    @Override
    public final void onSplitSizeChanged(int size, int gravity) {
        if (!AppUtils.isSplitScreenSupported()) return;
        // Waits 300 ms, then sends message 1 to the handler.
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshHandler.sendEmptyMessage(1);
            }
        }, 300);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumnsForOrientation();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isResumed2) {
            updateColumnsForWindowPercent();
        } else {
            isResumed2 = true;
        }
        // Runs after the window-percent update, so without split-screen support the orientation
        // decides the columns.
        updateColumnsForOrientation();
    }

    /**
     * 根据屏幕方向设置列数
     */
    public final void updateColumnsForOrientation() {
        try {
            // Only applies without split-screen support: 3 columns in portrait, 5 otherwise.
            if (!AppUtils.isSplitScreenSupported()) {
                if (baseActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    gridView.setNumColumns(3);
                    gridAdapter.columns = 3;
                } else {
                    gridView.setNumColumns(5);
                    gridAdapter.columns = 5;
                }
                gridAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any failure is only printed, leaving the current column count.
            e.printStackTrace();
        }
    }

    /**
     * 根据窗口比例设置列数
     */
    public final void updateColumnsForWindowPercent() {
        // Values other than 33, 50, 67 and 100 leave the column count unchanged.
        switch (getWindowPercent()) {
            case 33:
                gridView.setNumColumns(2);
                gridAdapter.columns = 2;
                gridAdapter.notifyDataSetChanged();
                break;
            case 50:
                gridView.setNumColumns(3);
                gridAdapter.columns = 3;
                gridAdapter.notifyDataSetChanged();
                break;
            case 67:
                gridView.setNumColumns(4);
                gridAdapter.columns = 4;
                gridAdapter.notifyDataSetChanged();
                break;
            case 100:
                gridView.setNumColumns(5);
                gridAdapter.columns = 5;
                gridAdapter.notifyDataSetChanged();
                break;
        }
    }

}
