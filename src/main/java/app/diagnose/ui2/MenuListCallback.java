/*
 * Receives loaded diagnostic software entries, appends them to a list it shares with the caller,
 * and hands that list to the adapter.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;

import java.util.List;

/**
 * <pre>
 *     desc   : 目录列表
 * </pre>
 */
public final class MenuListCallback implements CarIconFragmentForAll.MenuResultListener
{
    public final List list;
    public final CarHDPRO2Adapter adapter;

    public MenuListCallback(List list,CarHDPRO2Adapter adapter)
    {
        this.list=list;
        this.adapter=adapter;
    }

    @Override
    public final void onSoftsLoaded(List<MenuVirtualDiagSoft> softLists)
    {
        // Entries are appended, not replaced, so each call adds to what earlier calls put in the
        // list. The same list object is then given to setNewData.
        list.addAll(softLists);
        adapter.setNewData(list);
    }
}
