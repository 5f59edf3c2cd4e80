/*
 * Supplies a two-tab pager. Position 0 builds a PowerModeListFragment and every other position a
 * MultiSelectListFragment, each given an int "state" argument. Each fragment reports its count
 * through CountListener. The listener rewrites that tab's entry in titles and calls
 * notifyDataSetChanged, so getPageTitle returns the new label.
 */
package abbi.io.abbisdk;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class CampaignGoalPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public final int pageCount = 2;
    /**
     * Mutable per-tab labels indexed by position; getCount keeps positions to 0 and 1.
     */
    private String[] titles = new String[]{"CAMPAIGNS", "GOALS"};

    public CampaignGoalPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        int state;

        if (position == 0) {
            fragment = new PowerModeListFragment();
            ((PowerModeListFragment) fragment).setSelectionListener(new CountListener() {
                @Override
                public void onCountChanged(int size) {
                    // A count of zero restores the bare label instead of showing a zero count.
                    if (size != 0) {
                        titles[0] = d0_2.concat("CAMPAIGNS (", size, ")");
                    } else {
                        titles[0] = "CAMPAIGNS";
                    }
                    // Refreshes the pager so the changed title is read again through getPageTitle.
                    notifyDataSetChanged();
                }
            });
            state = 2;
        } else {
            fragment = new MultiSelectListFragment();
            ((MultiSelectListFragment) fragment).setListener(new CountListener() {
                @Override
                public void onCountChanged(int size) {
                    if (size != 0) {
                        titles[1] = d0_2.concat("GOALS (", size, ")");
                    } else {
                        titles[1] = "GOALS";
                    }
                    notifyDataSetChanged();
                }
            });

            state = 4;
        }
        // Passed as the "state" argument: 2 for the campaigns tab, 4 for the goals tab.
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public interface CountListener {
        void onCountChanged(int count);
    }
}
