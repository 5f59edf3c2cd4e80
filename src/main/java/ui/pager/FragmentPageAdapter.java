/*
 * Feeds a fixed list of fragments and optional titles to a view pager through BasePagerAdapter.
 * Each instantiated page is shown in its own committed transaction and its switcher tag is
 * recorded. Every page is reported as changed, so a data refresh rebuilds all pages.
 */
package ui.pager;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import pager.BasePagerAdapter;

public final class FragmentPageAdapter extends BasePagerAdapter {
    public final List<Fragment> fragments;
    public List<String> pageTitles = new ArrayList<>();
    public FragmentManager fragmentManager;
    public final ArrayList<String> tabTags = new ArrayList<>();

    public FragmentPageAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The tag has the form android:switcher:<container id>:<position>. One entry is added per
        // call, so the list gains duplicates when a page is instantiated again.
        this.tabTags.add("android:switcher:" + container.getId() + ":" + ((long) position));
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Shows the fragment in case it was hidden earlier; each call commits its own transaction.
        transaction.show(fragment);
        transaction.commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is POSITION_NONE, so notifyDataSetChanged destroys and recreates every page instead
        // of keeping existing ones.
        return -2;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list yields an empty title; otherwise the position must lie inside
        // the title list.
        return pageTitles != null && !pageTitles.isEmpty() ? pageTitles.get(position) : "";
    }
}
