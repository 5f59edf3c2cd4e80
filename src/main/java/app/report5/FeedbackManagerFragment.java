/*
 * Hosts three child pages in a pager that cannot be swiped: a diagnostic-log vehicle page, a
 * feedback history page and an offline feedback page. Three text tabs sit above the pager;
 * clicking one selects its page and highlights it. onCreateFragmentView inflates the layout and
 * stores rootView, and onActivityCreated needs that view to find the pager and the tabs. A
 * TabPageChangeListener that holds this fragment is registered on the pager.
 */
package app.report5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.setting.FeedbackHistoryFragment;
import app.setting.DiagnosticLogVehicleFragment;
import feedback.OfflineFeedbackFragment;

import java.util.ArrayList;

public class FeedbackManagerFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Index of the first page, whose tab is the one activated at setup.
     */
    public static final int DEFAULT_TAB = 0;
    public View rootView;
    public TextView feedbackTab;
    public TextView historyTab;
    public TextView offlineTab;
    public MyViewPager viewPager;
    /**
     * Page list given to the adapter; its order (log, history, offline) fixes the index each tab
     * uses in highlightTab and onClick.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewPager = rootView.findViewById(R.id.myviewpager);
        // Swiping is turned off, so the tabs drive paging.
        viewPager.setScrollable(false);
        // With three pages, a limit of 2 keeps every page alive once created, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        feedbackTab = rootView.findViewById(R.id.tv_feedback);
        historyTab = (TextView) rootView
                .findViewById(R.id.tv_feedback_history);
        offlineTab = (TextView) rootView
                .findViewById(R.id.tv_offline_mamager);
        feedbackTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        offlineTab.setOnClickListener(this);
        // The first tab starts highlighted to match the pager's initial page 0.
        feedbackTab.setActivated(true);

        Fragment f1 = Fragment.instantiate(mContext, DiagnosticLogVehicleFragment.class.getName());
        Fragment f2 = Fragment.instantiate(mContext, FeedbackHistoryFragment.class.getName());
        Fragment f3 = Fragment.instantiate(mContext, OfflineFeedbackFragment.class.getName());
        // Clearing first keeps the list at exactly three pages if this callback runs again on the
        // same instance.
        fragments.clear();
        fragments.add(f1);
        fragments.add(f2);
        fragments.add(f3);

        FragmentListPagerAdapter fragmentAdapter = new FragmentListPagerAdapter(
                getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

    }

    /**
     * Clears all three tabs and then activates the one for index; an index outside 0 to 2 leaves
     * every tab cleared.
     */
    public final void highlightTab(int index) {
        feedbackTab.setActivated(false);
        historyTab.setActivated(false);
        offlineTab.setActivated(false);

        TextView tabTV = null;
        switch (index) {
            case 0:
                tabTV = feedbackTab;
                break;
            case 1:
                tabTV = historyTab;
                break;
            case 2:
                tabTV = offlineTab;
                break;
        }
        if (tabTV != null) {
            tabTV.setActivated(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int tabIndex = 0;

        // Ids other than the three tabs match no branch, so for them only the analytics call below
        // runs.
        int id = v.getId();
        if (id == R.id.tv_feedback) {
            tabIndex = 0;
            highlightTab(tabIndex);
            viewPager.setCurrentItem(tabIndex);

        } else if (id == R.id.tv_feedback_history) {
            tabIndex = 1;
            highlightTab(tabIndex);
            viewPager.setCurrentItem(tabIndex);
        } else if (id == R.id.tv_offline_mamager) {
            tabIndex = 2;
            highlightTab(tabIndex);
            viewPager.setCurrentItem(tabIndex);
        }
        // Reported to analytics for every clicked view, including ids that no branch matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // Inflated without attaching to the container; onActivityCreated later searches the stored
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_feedback_manager, container,
                false);
        return rootView;
    }
}
