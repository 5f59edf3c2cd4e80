package app.util;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

/**
 * Opens a page given by its fragment class name (MainActivityLaunchTask, for the "className" extra
 * of the intent that started MainActivity).
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    /**
     * Shows the fragment of class className under the tag className, with titleRes as its "title"
     * argument: a dialog fragment as a dialog, any other fragment over the window content. Throws
     * IllegalStateException when the class cannot be made into a fragment, or when the fragment
     * manager has already saved its state.
     */
    public static void openByClassName(FragmentManager fragmentManager, String className, int titleRes) {
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("cannot open " + className, e);
        }
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        fragment.setArguments(args);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(fragmentManager, className);
        } else {
            fragmentManager.beginTransaction().add(android.R.id.content, fragment, className).commit();
        }
    }
}
