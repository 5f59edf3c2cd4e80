/*
 * Shows a read-only list of app, SDK, device and session details as label/value pairs, and routes
 * row actions to user attributes, log tracking and app sync. onCreate builds the root layout, then
 * loadAppInfo fills items and creates the ListView, then setupList attaches an AppInfoAdapter that
 * calls back into this fragment through AppInfoListener. onCreateView only returns the layout
 * built in onCreate. The log and sync actions update a stored preference or post a bus event, then
 * finish the hosting activity.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import abbi.io.abbisdk.powermode.ui.testcampaigns.WMPromotionsActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class AppInfoFragment extends Fragment implements AppInfoAdapter.AppInfoListener {
    private LinearLayout rootLayout;
    private Context context;
    private ListView listView;
    /**
     * Rows shown by the list, label first and value second, in display order; loadAppInfo only
     * appends, and onCreate runs it once per instance.
     */
    private ArrayList<Pair<String, String>> items = new ArrayList<>();

    /**
     * Replaces the activity-level container with a new UserAttributesFragment, using the
     * activity's support fragment manager rather than a child manager, so the new screen takes
     * this one's place in the same container. Any failure is logged and leaves the current screen
     * as it is.
     */
    @Override
    public void openUserAttributes(){
        try {
            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                FragmentManager mChildFragmentManager=getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction mFragmentTransaction = mChildFragmentManager.beginTransaction();
                // enter, exit, pop-enter and pop-exit animations
                mFragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.animator.fade_in, android.R.animator.fade_out);
                mFragmentTransaction.replace(R.id.abbi_walk_power_mode_main_activity_layout, new UserAttributesFragment(), "");
                // Adding to the back stack lets Back return to this fragment, whose onResume then
                // restores its toolbar title.
                mFragmentTransaction.addToBackStack(null);
                // Commits even if the activity state has already been saved; the transaction may
                // then be lost on restore instead of throwing.
                mFragmentTransaction.commitAllowingStateLoss();

            }
        }catch (Exception e){
            Logger2.log(e.getMessage());
        }
    }

    /**
     * Appends rows in display order, then creates the ListView. An exception anywhere, for example
     * a null environment or network string reaching equals, is logged and skips createListView,
     * leaving listView null so setupList attaches nothing.
     */
    private void loadAppInfo(){
        try {
            SdkSettings settings = SdkSettings.getInstance();
            items.add(new Pair<>("App name", settings.getAppName()));
            items.add(new Pair<>("App version", settings.getAppVersion()));
            items.add(new Pair<>("SDK version", settings.getSdkVersion()));
            // Conditional rows appear only when their condition holds, so the row count varies;
            // with logging off, debug mode off and environment PRODUCTION, these three rows are
            // absent.
            if(Logger2.isEnabled())
                items.add(new Pair<>("Logs Enabled", "True"));
            if(SdkConfig.isDebugMode())
                items.add(new Pair<>("App Type Hybrid", "True"));
            // The comparison is case-sensitive, so any value other than exactly PRODUCTION,
            // including a lowercase spelling, adds an Environment row.
            if(!ApiClient.getEnvironment().equals("PRODUCTION"))
                items.add(new Pair<>("Environment", ApiClient.getEnvironment()));
            items.add(new Pair<>("OS version", "Android " + settings.getOsVersion()));
            items.add(new Pair<>("Device type", settings.getDeviceType()));

            String network = settings.getNetworkType();
            // Only the exact value 3G is relabelled Cellular; any other network type is shown
            // unchanged.
            String networkName = network.equals("3G") ? "Cellular" : network;
            items.add(new Pair<>("Network", networkName));
            items.add(new Pair<>("Timezone", settings.getTimezone()));
            // TextUtils.isEmpty treats both null and an empty string as empty, so the row is left
            // out in either case.
            if (!TextUtils.isEmpty(settings.getAppUserId()))
                items.add(new Pair<>("App User ID", settings.getAppUserId()));
            items.add(new Pair<>("Acme ID", settings.getWalkMeId()));
            items.add(new Pair<>("Session ID", settings.getSessionId()));
            items.add(new Pair<>("Locale", settings.getLocale()));
            items.add(new Pair<>("Content Language", settings.getContentLanguage()));
            items.add(new Pair<>("App key", SdkConfig.getAppId()));
            items.add(new Pair<>("Number of sessions", settings.getSessionCount()));
            items.add(new Pair<>("User Attributes", ""));
            items.add(new Pair<>("separator", ""));
            // The stored flag chooses the logs row text: true, as set by onStartTrackingRequested,
            // offers sending tracked logs; false or no stored value offers starting tracking.
            Boolean debugMode = (Boolean) PreferenceStore.getInstance().get("WalkMeUser", "debug_from_pm");
            if(debugMode != null && debugMode)
                items.add(new Pair<>("WalkMe Logs", "Send tracked logs to WalkMe Support"));
            else
                items.add(new Pair<>("WalkMe Logs", "Start Tracking SDK Logs"));
            items.add(new Pair<>("Sync app", "Sync app version assets"));
            createListView();
        }catch (Exception e){
            Logger2.log(e.getLocalizedMessage());
        }
    }

    /**
     * Needs the listView created in loadAppInfo; the adapter is built either way but attached only
     * when the list exists, and it receives this fragment as the listener for row actions.
     */
    private void setupList(){
        AppInfoAdapter adapter = new AppInfoAdapter(context, items, AppInfoFragment.this);
        if(listView != null) {
            listView.setAdapter(adapter);
            // Colors.lightGrayColor must be a string Color.parseColor accepts, otherwise it throws
            // IllegalArgumentException, which onCreate catches and logs.
            listView.setDivider(new ColorDrawable(Color.parseColor(Colors.lightGrayColor)));
            listView.setDividerHeight(2);
        }
    }

    /**
     * Must run before loadAppInfo, because createListView adds the list to rootLayout only when
     * rootLayout is non-null.
     */
    private void createRootLayout(){
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams lParams= new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        rootLayout.setLayoutParams(lParams);
    }

    private void createListView() {
        listView = new ListView(context);
        if(rootLayout != null) {
            rootLayout.addView(listView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the context early; onCreate later replaces it with the hosting activity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            context = getActivity();
            // Order matters: the root layout must exist before rows load and the list is added,
            // and the adapter is attached last. Any exception stops the remaining steps and is
            // logged, so onCreateView may then return an empty root or a blank View.
            createRootLayout();
            loadAppInfo();
            setupList();
            if(getActivity() instanceof WMPromotionsActivity)
                ((WMPromotionsActivity)getActivity()).setToolbarTitle("App Info");
        }catch (Exception e){
            Logger2.log(e.getMessage());;
        }
    }

    /**
     * Forwards the hidden change to FragmentTrackHelper after the platform handling; the other
     * annotated callbacks below follow the same pattern for resume, visibility, view creation and
     * pause.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built in onCreate rather than inflated; if createRootLayout never ran, a blank
        // View stands in so the fragment still supplies a view.
        if(rootLayout == null) {
            return new View(getContext());
        }else
            return rootLayout;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        try {
            // Setting the title again on resume restores it after returning from
            // UserAttributesFragment, which sets its own title.
            if(getActivity() instanceof WMPromotionsActivity)
                ((WMPromotionsActivity)getActivity()).setToolbarTitle("App Info");
        }catch (Exception e){
            Logger2.log(e.getMessage());;
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * Runs after the send-logs action: clears the stored tracking flag so the logs row goes back
     * to its start text, posts the send-logs bus event with no data, then closes the activity.
     */
    @Override
    public void onSendLogsDismissed() {
        PreferenceStore.getInstance().put("WalkMeUser", "debug_from_pm", false);
        EventBus.getInstance().post("walkme.sdk.KEY_SEND_LOGS", null);

        Activity activity = getActivity();
        if(activity != null)
            activity.finish();
    }

    /**
     * Posts the sync bus event with no data and closes the activity; this fragment does no syncing
     * work itself.
     */
    @Override
    public void onSyncAppRequested() {
        EventBus.getInstance().post("walkme.sdk.KEY_SYNC_APP", null);

        Activity activity = getActivity();
        if(activity != null)
            activity.finish();
    }

    /**
     * Stores the flag read by loadAppInfo, starts log tracking in Logger2 and sets an ABBI flag
     * before closing the activity, so reopening this screen shows the send-logs text.
     */
    @Override
    public void onStartTrackingRequested() {
        PreferenceStore.getInstance().put("WalkMeUser", "debug_from_pm", true);
        Logger2.startTracking();
        ABBI.setFlag(1739);

        Activity activity = getActivity();
        if(activity != null)
            activity.finish();
    }

    /**
     * Returns empty creation extras, so ViewModel factories get no default arguments or other
     * extras from this fragment.
     */
    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }
}
