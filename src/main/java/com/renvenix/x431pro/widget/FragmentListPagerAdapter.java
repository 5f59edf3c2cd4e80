/*
 * Pager adapter that serves fragments from a list that can be replaced, with optional titles, and
 * keeps the FragmentManager in step with that list. Item ids come from each fragment's hash code,
 * and getItemPosition returns POSITION_NONE for fragments no longer listed, so pages whose
 * fragment was swapped can be rebuilt. instantiateItem then adds the listed fragment when the base
 * class returned a different one. destroyItem removes fragments dropped from the list itself
 * rather than passing them to the base class.
 */
package com.renvenix.x431pro.widget;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import pager.BasePagerAdapter;

/**
 * 加载Fragment的适配器
 */
public final class FragmentListPagerAdapter extends BasePagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments) {
        super(supportFragmentManager);
        // The given list is stored as the same reference, so changes made to it later show up here
        // once the pager is notified.
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        List<Fragment> list = this.fragments;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        List<String> list = this.titles;
        // Once titles is non-empty it needs an entry for every position, or get throws; a null or
        // empty list gives "" for every page.
        return (list == null || list.isEmpty()) ? "" : this.titles.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return this.fragments.get(position).hashCode();
    }

    @Override
    public final int getItemPosition(Object item) {
        // A listed fragment that is not yet added also gets POSITION_NONE.
        if (((Fragment) item).isAdded() && this.fragments.contains(item)) {
            return this.fragments.indexOf(item);
        }
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, position);
        Fragment pageFragment = this.fragments.get(position);
        if (fragment == pageFragment) {
            return fragment;
        }
        // The list holds a different fragment now: add it to the container
        androidx.fragment.app.FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.add(viewGroup.getId(), pageFragment, null);
        // commitAllowingStateLoss lets this commit run after the host has saved its state without
        // throwing.
        transaction.commitAllowingStateLoss();
        return pageFragment;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object item) {
        Fragment fragment = (Fragment) item;
        if (this.fragments.contains(fragment)) {
            super.destroyItem(viewGroup, position, item);
            return;
        }
        // Fragments no longer in the list are removed from the manager
        androidx.fragment.app.FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }
}
