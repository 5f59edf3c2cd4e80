/*
 * Builds or reattaches a fragment lazily when its tab is selected and places it in the activity's
 * datastream container. onTabSelected runs the optional pre-action first. It then either
 * reattaches the detached fragment it still holds or instantiates a new one from the class name
 * and arguments. After that it gives a BaseDialog the config host and cross-links a
 * DatastreamNavigator with the stored navigator. detach undoes those links, removes the fragment
 * and commits, then drops the reference.
 */
package app.diagnose.report;

import app.datastream.BaseDialog;
import app.datastream.BaseFragment3;
import app.datastream.DatastreamNavigator;
import app.datastream.TabClickHandler;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.x431.R;

/**
 * 懒加载页面启动器
 */
public class FragmentLauncher<T extends Fragment> implements TabClickHandler.TabListener {

    public final Activity activity;
    public final Class<T> fragmentClass;
    public final Bundle arguments;
    public final Runnable preAction;
    public Fragment fragment;
    public DatastreamNavigator navigator = null;
    public BaseFragment3 config;

    public FragmentLauncher(Activity activity, Class<T> fragmentClass,
                           Bundle arguments, Runnable preAction, BaseFragment3 config) {
        this.activity = activity;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
        this.preAction = preAction;
        this.config = config;
    }

    @Override
    public void onTabSelected(TabClickHandler.TabItem item, FragmentTransaction transaction) {
        try {
            if (preAction != null) {
                preAction.run();
            }
            // The held fragment is reused only while detached; putAll overwrites matching argument
            // keys and keeps any other keys already there.
            if (fragment != null && fragment.isDetached()) {
                fragment.getArguments().putAll(arguments);
                transaction.attach(fragment);
            } else {
                // Covers the first selection and a fragment that is still attached: a fresh
                // instance replaces the container's content.
                fragment = Fragment.instantiate(
                    activity,
                    fragmentClass.getName(),
                    arguments
                );
                transaction.replace(R.id.datastream_container, fragment, null);
            }
            if (fragment instanceof BaseDialog) {
                ((BaseDialog) fragment).setHost(config);
            }
            // The fragment is linked both ways only when a navigator was set beforehand; with
            // none, it stays unlinked.
            if ((fragment instanceof DatastreamNavigator)) {
                if (this.navigator != null) {
                    navigator.link((DatastreamNavigator) fragment);
                    ((DatastreamNavigator) fragment).link(navigator);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the pre-action, is printed and swallowed, so tab
            // selection never throws.
            e.printStackTrace();
        }

    }

    public final void detach(FragmentTransaction transaction) {
        if (fragment != null) {
            if (fragment instanceof BaseDialog) {
                ((BaseDialog) fragment).setHost(null);
            }
            if ((fragment instanceof DatastreamNavigator)) {
                ((DatastreamNavigator) fragment).link(null);
            }
            transaction.remove(fragment);
            // detach commits the transaction itself, while onTabSelected leaves committing to its
            // caller.
            transaction.commit();
            // With the reference cleared, the next onTabSelected builds a new instance instead of
            // attaching the old one.
            fragment = null;
        }
    }

}
