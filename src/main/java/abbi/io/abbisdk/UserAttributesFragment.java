/*
 * Shows the current user's attributes as a label/value list split into Public and Private
 * sections. onCreate builds the root layout, loadAttributes fills items and creates the ListView,
 * and setupList attaches a UserAttributesAdapter before the toolbar title is set. AppInfoFragment
 * opens it in its own place on the back stack.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import abbi.io.abbisdk.powermode.ui.testcampaigns.WMPromotionsActivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Map;

public class UserAttributesFragment extends Fragment {
    private LinearLayout rootLayout;
    private Context context;
    private ListView listView;
    /**
     * Rows in display order: a Public header pair with an empty value, the public attributes, a
     * Private header, then the custom attributes.
     */
    private ArrayList<Pair<String, String>> items = new ArrayList<>();

    private void loadAttributes(){
        try {
            // A failure anywhere, such as a null user, a null map or a non-String key, is logged
            // and skips createListView, leaving an empty root layout.
            Map<?, ?> attributes = SdkSettings.getInstance().getUser().getAttributes();
            Map<?, ?> privateAttributes = SdkSettings.getInstance().getUser().getCustomAttributes();
            items.add(new Pair<>("Public", ""));
            for (Object key : attributes.keySet()) {
                // String.valueOf turns a null attribute value into the text null rather than
                // throwing; rows follow the map's own key iteration order.
                items.add(new Pair<>((String) key, String.valueOf(attributes.get(key))));
            }
            items.add(new Pair<>("Private", ""));
            for (Object key : privateAttributes.keySet()) {
                items.add(new Pair<>((String) key, String.valueOf(privateAttributes.get(key))));
            }
            createListView();
        }catch (Exception e){
            Logger2.log(e.getLocalizedMessage());
        }
    }

    /**
     * Attaches the adapter only when loadAttributes got as far as creating listView.
     */
    private void setupList(){
        UserAttributesAdapter adapter = new UserAttributesAdapter(context, items);
        if(listView != null) {
            listView.setAdapter(adapter);
            listView.setDivider(new ColorDrawable(Color.parseColor(Colors.lightGrayColor)));
            listView.setDividerHeight(2);
        }
    }

    /**
     * Must run before loadAttributes so createListView can add the list to it.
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
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The hosting activity becomes the context; layout, rows and adapter are then built in
            // that order, and any exception stops the remaining steps and is logged.
            context = getActivity();
            createRootLayout();
            loadAttributes();
            setupList();
            // Only a WMPromotionsActivity host gets its toolbar title changed.
            if(context instanceof WMPromotionsActivity)

                ((WMPromotionsActivity)context).setToolbarTitle("User Attributes");
        }catch (Exception e){
            Logger2.log(e.getMessage());;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A blank View stands in if onCreate failed before the root layout existed.
        if(rootLayout == null) {
            return new View(getContext());
        }else
            return rootLayout;
    }

    /**
     * Forwards the hidden change to FragmentTrackHelper after the platform handling; the annotated
     * callbacks below do the same for resume, visibility, view creation and pause.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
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
     * Returns empty creation extras, so ViewModel factories get no default arguments or other
     * extras from this fragment.
     */
    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }
}
