package base;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Logs each change of a fragment's child back stack. */
public final class FragmentBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final Fragment fragment;

    public FragmentBackStackListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackStackChanged() {
        Log.d(fragment.getClass().getSimpleName(), "backStack=" + fragment.getChildFragmentManager().getBackStackEntryCount());
    }
}
