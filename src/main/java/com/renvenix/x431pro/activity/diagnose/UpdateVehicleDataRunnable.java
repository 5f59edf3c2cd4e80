/*
 * Checks once a second until the car-icon manager stops being busy, counting each wait in the
 * fragment's updateCount, and then calls onDbLoaded on the callback.
 */
package com.renvenix.x431pro.activity.diagnose;

import app.common.resource.CarIconManager;
import logging.Logger2;

public final class UpdateVehicleDataRunnable implements Runnable {
    public final CarIconFragmentForPublicMenu menu;

    @Override // java.lang.Runnable
    public final void run() {
        // The calling thread blocks for the whole wait. An interrupt is only printed and the loop
        // goes on, so onDbLoaded runs only once the manager is no longer busy.
        while (CarIconManager.getInstance(menu.mContext).isBusy()) {
            try {
                Thread.sleep(1000L);
                menu.updateCount++;
                Logger2.w("更新车标数据中....." + menu.updateCount);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        callback.onDbLoaded();
        Logger2.w("更新车标数据中.....结束");
    }

    public UpdateVehicleDataRunnable(CarIconFragmentForPublicMenu carIconFragmentForPublicMenu, CarIconFragmentForPublicMenu.MenuLoadCallback updateCallback) {
        menu = carIconFragmentForPublicMenu;
        callback = updateCallback;
    }

    public final CarIconFragmentForPublicMenu.MenuLoadCallback callback;
}
