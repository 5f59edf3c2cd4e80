/*
 * Wires a drawer to an image button. Tapping the button opens the drawer from the end side. A
 * drawer listener keeps the drawer locked closed except while it is open, hides the button while
 * the drawer is open and shows it again once the drawer closes. If any of the three arguments is
 * null, nothing is set up.
 */
package app.diagnose.dialog;

import abbi.io.abbisdk.a0_2;

import logging.Logger2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DrawerHelper {

    /**
     * 初始化抽屉菜单布局
     */
    public static void initDrawerLayout(final Activity activity, final DrawerLayout drawerLayout, final ImageView imageView) {
        if (activity != null && drawerLayout != null && imageView != null) {
            // Only the blue theme swaps the icon; otherwise the drawable already set on the view
            // is kept.
            if (GDApplication.blueTheme) {
                imageView.setImageResource(R.drawable.btn_drawer_open_black);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    drawerLayout.openDrawer(androidx.core.view.GravityCompat.END);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The closed lock blocks swipe gestures only, so openDrawer from the button still
            // works.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            try {
                // The content description ids were not kept; 0 leaves the home button without one.
                drawerLayout.setDrawerListener(new ActionBarDrawerToggle(activity, drawerLayout, 0, 0) {
                    @Override
                    @SensorsDataInstrumented
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        imageView.setVisibility(View.VISIBLE);
                        Logger2.error("haizhi", "--onDrawerClosed--- ");
                        SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
                    }

                    @Override
                    @SensorsDataInstrumented
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                        // The drawer is unlocked while open so the user can swipe it shut;
                        // onDrawerClosed locks it again.
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        imageView.setVisibility(View.GONE);
                        Logger2.info("haizhi", "--onDrawerOpened--- ");
                        SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
                    }
                });
            } catch (Exception e) {
                Logger2.error("haizhi", a0_2.concat("initDrawerLayout err:", e));
            }
        }
    }
}
