/*
 * Shows the maintenance info grid, whose items depend on build flags, and sizes its columns to the
 * orientation. onActivityCreated builds the menu list, may hide a tip, and attaches an adapter and
 * a click listener that maps taps by item id. The list must therefore exist before any tap or
 * resume. onResume and onConfigurationChanged apply the same column rule.
 */
package com.renvenix.x431pro.activity.info;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.haynes.HaynesMallConfig;
import app.techdata.TechDataUtils;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.launch.core.R;

import java.util.ArrayList;

import adapter.MenuItemAdapter;
import device.DeviceUtils;
import menu.MenuItem;

public class RepairInfoFragment extends BaseFragment {
    public GridView gridView;
    /**
     * Menu items in display order; the click listener reads it by tapped position, so it must stay
     * the same list the adapter was given.
     */
    public ArrayList menuItems;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.menuItems = new ArrayList();
        // Ids 0 and 6 exclude each other: the flag build gets 0, otherwise 6 is added only when a
        // local database exists.
        if (GDApplication.esProject) {
            this.menuItems.add(new MenuItem(0, R.string.home_golobusiness_text, com.renvenix.x431.R.drawable.golo_seller_large));
        } else if (HaynesMallConfig.hasLocalDatabase(this.mContext)) {
            this.menuItems.add(new MenuItem(6, com.renvenix.x431.R.string.data_euro, com.renvenix.x431.R.drawable.euro_workshop_selector));
        }
        if (TechDataUtils.isItalianSerialUser(this.mContext)) {
            this.menuItems.add(new MenuItem(5, com.renvenix.x431.R.string.tech_data, R.drawable.icon_tech_data_euro));
        }
        if (GDApplication.esProject) {
            this.menuItems.add(new MenuItem(1, com.renvenix.x431.R.string.call_center, com.renvenix.x431.R.drawable.icono_call_center));
        }
        // Id 2 is added in every build and only its icon differs, so the list is never empty.
        if (GDApplication.esProject) {
            this.menuItems.add(new MenuItem(2, com.renvenix.x431.R.string.repair_help, com.renvenix.x431.R.drawable.euro_info_selector_es));
        } else {
            this.menuItems.add(new MenuItem(2, com.renvenix.x431.R.string.repair_help, com.renvenix.x431.R.drawable.euro_info_selector));
        }
        // Example: with the flag set, ids 0, 1, 2, 3 and 4 are added, plus 5 in the serial case,
        // for five or six items; without the flag and with neither other condition, only id 2 is
        // added.
        if (GDApplication.esProject) {
            this.menuItems.add(new MenuItem(3, com.renvenix.x431.R.string.technical_video, com.renvenix.x431.R.drawable.videos_icon));
            this.menuItems.add(new MenuItem(4, com.renvenix.x431.R.string.instant_help, com.renvenix.x431.R.drawable.instant_help));
        }
        setTitle(com.renvenix.x431.R.string.home_maintance_text);
        // The tip view stays visible only when neither the flag build nor the local database
        // applies.
        if (GDApplication.esProject || HaynesMallConfig.hasLocalDatabase(this.mContext)) {
            this.mContentView.findViewById(com.renvenix.x431.R.id.tv_tip).setVisibility(View.GONE);
        }
        resetTitleRightMenu(new int[]{com.renvenix.x431.R.drawable.select_right_top_btn_home});
        this.gridView = this.mContentView.findViewById(com.renvenix.x431.R.id.gd_repair);
        this.gridView.setAdapter(new MenuItemAdapter(this.mContext, this.menuItems));
        this.gridView.setOnItemClickListener(new RepairGridItemClickListener(this));
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Example: a landscape grid holding only id 2 keeps 2 columns, while one with five items
        // gets 3.
        if (DeviceUtils.isLandscape(this.mContext) && this.menuItems.size() > 2) {
            this.gridView.setNumColumns(3);
        } else {
            this.gridView.setNumColumns(2);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.renvenix.x431.R.layout.fragment_repair_info_euro, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the same column rule on resume, so the grid matches the current orientation
        // whenever the fragment comes back.
        if (DeviceUtils.isLandscape(this.mContext) && this.menuItems.size() > 2) {
            this.gridView.setNumColumns(3);
        } else {
            this.gridView.setNumColumns(2);
        }
    }
}
