/*
 * Observer that refreshes a SyteVexMenuFragment's menu grid on each emitted item. The item is cast
 * to String, which throws for any other type. The adapter then gets the app typeface and the
 * fragment's current menuBeans before it is told its data changed.
 */
package app.diagnose.ui;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.x431pro.activity.GDApplication;

import app.report8.MenuGridAdapter2;

import java.util.ArrayList;

public final class MenuSubscriber implements io.reactivex.Observer {

    public final SyteVexMenuFragment presenter;

    public MenuSubscriber(SyteVexMenuFragment categoryPickerDialog) {
        this.presenter = categoryPickerDialog;
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void onNext(Object s) {
        String errorCode = (String) s;
        MenuGridAdapter2 menuAdapter = this.presenter.menuAdapter;
        // Skipped while the adapter is not yet created, so such emissions are dropped.
        if ((menuAdapter != null)) {
            ArrayList<BasicMenuBean> menuBeans = this.presenter.menuBeans;
            menuAdapter.typeface = GDApplication.appTypeface;
            menuAdapter.menuItems = menuBeans;
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

}
