/*
 * Routes a tap in the function menu list to the shared home click handling, so a click there is
 * handled the same way as a click on the home screen.
 */
package app.diagnose.ui2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomeFragment2;
import app.function.AppFunction;
import support2.HomeClickHandler;

/** Opens the clicked app function. */
public final class AppFunctionClickListener implements BaseQuickAdapter.OnItemClickListener {
        public final FunctionMenuFragment owner;

        public AppFunctionClickListener(FunctionMenuFragment owner) { this.owner = owner; }

        @Override
        public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the owner's cached app function list directly, so the adapter
            // must show that same list in the same order; the whole list is passed along with the
            // chosen entry.
            HomeClickHandler.onHomeItemClick(
                (BaseActivity) owner.getActivity(),
                owner.cachedResult.getAppFunctionList().get(position),
                HomeFragment2.sInstance,
                owner.cachedResult.getAppFunctionList());
        }
    }
