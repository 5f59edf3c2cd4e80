/*
 * Menu-result callback that appends each loaded batch of soft items to the shared menuList and
 * then hands the whole list to the adapter.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;

import java.util.List;

public final class MenuDataCallback implements CarIconFragmentForAll.MenuResultListener {
    public final List menuList;
    public final CarHDPRO2Adapter menuAdapter;

    public MenuDataCallback(List menuList, CarHDPRO2Adapter menuAdapter) {
        this.menuList = menuList;
        this.menuAdapter = menuAdapter;
    }

    @Override
    public final void onSoftsLoaded(List<MenuVirtualDiagSoft> itemList) {
        // Nothing here clears the list, so items from earlier calls stay and new ones are added
        // after them.
        this.menuList.addAll(itemList);
        this.menuAdapter.setNewData(this.menuList);
    }
}
