package abbi.io.abbisdk;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The pages of the power mode's search: the campaigns, then the goals (editable when the user may
 * edit).
 */
public class SearchPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private static final String[] TITLES = {"CAMPAIGNS", "GOALS"};

    private final boolean allowEdit;

    public SearchPagerAdapter(FragmentManager fragmentManager, boolean allowEdit) {
        super(fragmentManager);
        this.allowEdit = allowEdit;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = position == 0 ? new SingleSelectListFragment() : new PowerModeItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", position == 0 ? 5 : 4);
        bundle.putBoolean("isAllowToEdit", allowEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
