/*
 * Handles taps in ChooseConfigSoftFragment's list of chosen software. The tapped item is
 * unchecked, removed from the fragment's softList and the adapter is refreshed. The fragment's
 * bottom button 0 is then enabled only if the activity's checked count still equals the allowed
 * size.
 */
package login.view;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.login.ChooseSysConfigSoftActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.model.DiagSoftVersion;

 public final class SoftRemoveListener implements AdapterView.OnItemClickListener {
	 public final ChooseConfigSoftFragment chooseConfigSoftFragment;

	 public SoftRemoveListener(ChooseConfigSoftFragment chooseConfigSoftFragment) {
		 this.chooseConfigSoftFragment = chooseConfigSoftFragment;
	 }

	 @Override
	 @SensorsDataInstrumented
	 public final void onItemClick(AdapterView<?> hdmiAssistantActivityAdapterView, View hdmiAssistantActivityVIew,
			 final int position, long row) {
		 ((DiagSoftVersion) chooseConfigSoftFragment.softList.get(position)).setCheckStatus(0);
		 // The item is unchecked before it is removed, because after remove(position) the same
		 // index refers to the next item.
		 chooseConfigSoftFragment.softList.remove(position);
		 chooseConfigSoftFragment.softAdapter.notifyDataSetChanged();
		 int selectSize = ((ChooseSysConfigSoftActivity)chooseConfigSoftFragment.getActivity()).getCheckedSoftVersionList().size();
		 // Uses the same exact-count rule as SoftChooseFragment.updateSelectionCount.
		 chooseConfigSoftFragment.resetBottomRightEnable(0, selectSize == ((ChooseSysConfigSoftActivity)chooseConfigSoftFragment.getActivity()).softConfig.getAllowSelectSoftSize());
		 SensorsDataAutoTrackHelper.trackListView(hdmiAssistantActivityAdapterView, hdmiAssistantActivityVIew, position);
	 }
 }
