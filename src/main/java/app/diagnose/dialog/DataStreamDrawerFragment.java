/*
 * This fragment sits in the right-hand drawer and lists data stream items through a
 * GridSelectAdapter. When its activity is created, it registers itself with the DrawerController
 * singleton. From then on the controller pushes names, selections and the choice limit into its
 * adapter and title. The lifecycle overrides only pass events on to analytics tracking.
 */
package app.diagnose.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.report8.GridSelectAdapter;

public class DataStreamDrawerFragment extends Fragment implements DrawerController.FragmentCallback{

	/**
	 * This field is static, so all instances share it, and DrawerController reads it directly. It
	 * is set again from resources each time onActivityCreated runs.
	 */
	public static int maxChoiceCount = 4;//最大可添加数据流条目
	public boolean titleVisible = false;
	public GridSelectAdapter adapter;
	public ListView listView;
	public TextView titleView;
	public boolean limitReached = false;
	public View rootView;

	@Override
	public final void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		// Until this runs, refreshContent has no fragment to update and does nothing.
		DrawerController.getInstance().fragment = this;
		// getIdentifier returns 0 when no such resource exists, so the default of 4 is kept;
		// otherwise the integer resource sets the limit.
		int customMaxChoiceCount = getResources().getIdentifier("custom_max_choice_count", "integer", getActivity().getPackageName());
		if (customMaxChoiceCount == 0) {
			maxChoiceCount = 4;
		} else {
			maxChoiceCount = getResources().getInteger(customMaxChoiceCount);
		}

		// rootView was set in onCreateView, which runs before this callback.
		listView = rootView.findViewById(R.id.list_drawer);
		titleView = rootView.findViewById(R.id.drawer_title);
		// The controller may already have set titleVisible before these views existed.
		titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
		// A click on the title does nothing except record the click for analytics.
		titleView.setOnClickListener(new NoOpTrackClickListener());
		adapter = new GridSelectAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		rootView = paramLayoutInflater.inflate(R.layout.fragment_datastream_drawer, paramViewGroup, false);
		return rootView;
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean paramBoolean) {
		super.onHiddenChanged(paramBoolean);
		FragmentTrackHelper.trackOnHiddenChanged(this, paramBoolean);
	}

	@Override
	@SensorsDataInstrumented
	public final void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View paramView, Bundle paramBundle) {
		super.onViewCreated(paramView, paramBundle);
		FragmentTrackHelper.onFragmentViewCreated(this, paramView, paramBundle);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean paramBoolean) {
		super.setUserVisibleHint(paramBoolean);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, paramBoolean);
	}

}
