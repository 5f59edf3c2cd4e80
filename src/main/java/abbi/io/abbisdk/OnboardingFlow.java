package abbi.io.abbisdk;

import java.util.List;

/**
 * The pages of an onboarding pager and how they may be changed.
 */
public interface OnboardingFlow {

    List<FlowItem> getPages();

    boolean isSwipeEnabled();

    boolean isTabsEnabled();

    /** Colour of the page indicator, or null for the default. */
    Integer getIndicatorColor();

    int getInitialPage();

    void onPageChanged(int position);
}
