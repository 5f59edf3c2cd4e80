/*
 * Shows a device-state screen with a title, a close button and a side menu of five entries, and
 * hosts the selected entry's fragment in the child container. Building the list in onViewCreated
 * hands the adapter a Kotlin lambda that routes taps to openMenuItem. The first entry is selected
 * and opened straight away. openMenuItem reuses a child fragment already registered under the
 * class's simple name, so switching back to an entry keeps that instance. Checked exceptions from
 * reflective construction are rethrown unchanged through sneakyThrow.
 */
package adas.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.docs.StateSequencer;

/**
 * 设备状态
 */
public final class DeviceStateFragment extends SslSocketFactoryProvider implements StateSequencer {

    public boolean                                     showMenu = true;
    public TextView                                    title;
    /**
     * Created in onViewCreated; it owns the menu list and reports taps through the MenuItemClick
     * callback.
     */
    public xy.MenuAdapter menuAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.belvorix.adas.R.layout.adas_fragment_device_state, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Kept as a field because openMenuItem rewrites this header on every menu switch.
        title = view.findViewById(com.belvorix.adas.R.id.title);

        view.findViewById(com.belvorix.adas.R.id.iv_close).setOnClickListener(new DismissClickListener(this, 1));

        // Ids 1 to 5 with the child fragment class each entry opens; the order here is the order
        // shown, and entry 0 is the one opened by default.
        List<xy.MenuItem> menus = kotlin.collections.CollectionsKt.mutableListOf(new xy.MenuItem[]{
                new xy.MenuItem(1, getString(com.belvorix.adas.R.string.adas_device_status), com.belvorix.adas.R.drawable.adas_ic_menu_device_status, DeviceStateFragment2.class),
                new xy.MenuItem(2, getString(com.belvorix.adas.R.string.adas_target_status), com.belvorix.adas.R.drawable.adas_ic_menu_target_status, TargetStateFragment.class),
                new xy.MenuItem(3, getString(com.belvorix.adas.R.string.adas_measurement_feedback), com.belvorix.adas.R.drawable.adas_ic_menu_feedback, FeedbackFragment.class),
                new xy.MenuItem(4, getString(com.belvorix.adas.R.string.adas_control_panel), com.belvorix.adas.R.drawable.adas_ic_menu_control_panel, ControlPanelFragment.class),
                new xy.MenuItem(5, getString(com.belvorix.adas.R.string.adas_version_information), com.belvorix.adas.R.drawable.adas_ic_menu_version, VersionInfoFragment.class)
        });

        // Hand-written Kotlin Function1 so the Kotlin MenuAdapter can call back into this
        // fragment; the arity 1 passed to Lambda matches the single MenuItem argument.
        final class MenuItemClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            MenuItemClick() {
                super(1);
            }

            public final void invoke(xy.MenuItem item) {
                DeviceStateFragment.this.openMenuItem(item);
            }

            /**
             * Erased bridge the adapter actually calls; it casts the argument, so a non-MenuItem
             * would throw ClassCastException, and it returns Unit as Kotlin expects.
             */
            @Override
            public Object invoke(Object item) {
                invoke((xy.MenuItem) item);
                return kotlin.Unit.INSTANCE;
            }
        }

        menuAdapter = new xy.MenuAdapter(menus, new MenuItemClick());
        RecyclerView rv_menu = view.findViewById(com.belvorix.adas.R.id.rv_menu);
        // A change duration of 0 means rebinding a row for a selection change swaps it at once,
        // with no crossfade.
        RecyclerView.ItemAnimator itemAnimator = rv_menu.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }
        rv_menu.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv_menu.setAdapter(menuAdapter);

        // The adapter highlight and the opened fragment must agree: defaultIndex is 0 and
        // first(menus) is also index 0, so changing one means changing the other.
        menuAdapter.setSelectedPosition(defaultIndex);
        openMenuItem(kotlin.collections.CollectionsKt.first(menus));
    }

    /**
     * Updates the header, then shows the entry's fragment in the fl container, keyed by the
     * class's simple name, e.g. "TargetStateFragment". The class needs a public no-argument
     * constructor for newInstance. A fresh instance is built on every call even when a tagged one
     * already exists.
     */
    public final void openMenuItem(xy.MenuItem menuItem) {
        try {
            title.setText(menuItem.title);
            Fragment newFragment = menuItem.fragmentClass.newInstance();
            String simpleName = menuItem.fragmentClass.getSimpleName();
            FragmentManager childFragmentManager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
            // Uses the same simple-name tag as the add branch, so a second tap on an entry finds
            // the first instance.
            Fragment findFragmentByTag = getChildFragmentManager().findFragmentByTag(simpleName);
            if (findFragmentByTag != null) {
                transaction.replace(com.belvorix.adas.R.id.fl, findFragmentByTag, null);
            } else {
                transaction.replace(com.belvorix.adas.R.id.fl, newFragment, simpleName);
            }
            // Commits even after the host has saved its state, so a tap arriving then does not
            // crash, but the switch may be lost across a state restore.
            transaction.commitAllowingStateLoss();
        } catch (Throwable throwable) {
            // newInstance can throw checked InstantiationException or IllegalAccessException; they
            // leave this method as they are, without a RuntimeException wrapper.
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Index of the entry highlighted when the view is first created.
     */
    private static final int defaultIndex = 0;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public final void setMenus(StateSequencer.SequenceEvent[] menus, Runnable[] clicks) {
        throw new kotlin.NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void postEnabled(StateSequencer.SequenceEvent[] menus, boolean[] enables, Runnable[] clicks) {
        throw new kotlin.NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void post(StateSequencer.SequenceEvent[] menus, Runnable[] clicks) {
        throw new kotlin.NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    // 原样抛出 newInstance 的受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }

}
