/*
 * Shows an active test as a list of data-stream rows with a row of dynamic buttons below, both
 * first taken from the fragment arguments in onAttach. onActivityCreated binds the adapter to
 * dataStreams and sizes the button group before updateButtons fills it, so it depends on onAttach
 * having run first. Later updates arrive through onDataStreamButtons, which replaces the shared
 * dataStreams and buttons lists and redraws the buttons only when checkList finds a difference.
 * Button presses become numeric codes sent through controller.onRawData, and the back key is held
 * with a toast until the diagnose library for the current mode is present.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.f0_2;
import app.common.DiagnoseFlags;
import app.report8.DataStreamAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import print.DataStreamExporter;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;

import java.util.ArrayList;

public class ActiveTestFragment extends DiagnoseBaseFragment implements AdapterView.OnItemClickListener {
	public DataStreamAdapter adapter;
	public ListView listView;
	public DynamicButtonGroup buttonGroup;
	public long lastUpdateTime;

	public String title = null;
	/**
	 * Shared by reference with adapter.dataList and replaced on each onDataStreamButtons call;
	 * null when no arguments were given.
	 */
	public ArrayList<BasicDataStreamBean> dataStreams;
	public ArrayList<BasicButtonBean> buttons;

    @Override
    public final String getHeaderTitle() {
        return getString(R.string.fragment_title_activetest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in onActivityCreated; until then there is nothing to redraw.
        DiagnoseConstants.ACTIVE_TEST_REFRESH = true;
        if(adapter!=null){
        	adapter.reUpdateList();
        }
    }
    @Override
    public final void onPause() {
    	super.onPause();
    }

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater,
										ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_activetest_main, container, false);
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		controller.setDataStreamListener(this);
		listView = mContentView.findViewById(R.id.listview_activetest);
		// The adapter gets the same list object as dataStreams; onDataStreamButtons later swaps
		// adapter.dataList itself.
		adapter = new DataStreamAdapter("", dataStreams , getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new ActiveTestScrollListener(this));


		// Must come before updateButtons below, which calls setVisibility on the group without a
		// null check.
		setupButtonGroup();

		// Dropping a receiver left by an earlier call keeps a recreated view from registering
		// twice.
		if(statusReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
			statusReceiver = null;
		}
		// Registered only while the controller reports scanning; onDestroy unregisters it.
		if(controller.isScanning()) {
			IntentFilter intentfilter= f0_2.intentFilterOf("left_system_status_view_visible");
			statusReceiver = new DataStreamReceiver(ActiveTestFragment.this);
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver, intentfilter);

		}
		updateButtons(buttons);

	}
	
	public DataStreamReceiver statusReceiver;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

		// Read here, before onActivityCreated builds the adapter; without arguments dataStreams
		// and buttons stay null.
		Bundle bundle = getArguments();
		new ArrayList<BasicDataStreamBean>();
		if(bundle!=null)
		{
			dataStreams = (ArrayList<BasicDataStreamBean>)bundle.getSerializable("ActiveTestList");
			buttons = (ArrayList<BasicButtonBean>)bundle.getSerializable("ActiveTestButton");
			title = bundle.getString("ActiveTitle");
		}
		if(title == null)
			controller.getDiagInfo().setSubTitle(getString(R.string.fragment_title_activetest));
		else
			controller.getDiagInfo().setSubTitle(title);
    }

	@Override
	public final void onDestroy() {
		// The group is released and the diagnose info is marked as no longer in active test.
		if(buttonGroup != null){
			buttonGroup.release();
			buttonGroup = null;
		}
		controller.getDiagInfo().setActiveTest(false);
		super.onDestroy();
		
		if(statusReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
		}
	}

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is passed on only when the library for the current mode is ready: the
            // upgradeLibLoaded flag when diagnose status is 1, otherwise a file at
            // DIAGNOSE_LIB_PATH. Otherwise a toast shows and returning true consumes the key.
            if (controller.getDiagInfo().getDiagnoseStatue() == 1){
                if(DiagnoseFlags.upgradeLibLoaded){
                    return super.onKeyDown(keyCode, event);
                }
            }else {
                if(PathUtils.fileExists(DiagnoseConstants.DIAGNOSE_LIB_PATH)) {
                    return super.onKeyDown(keyCode, event);
                }
            }

            ToastUtils.showWithGravity(mContext, R.string.dialog_exit_function, 17);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * The width limit is the content width less, on a PadXPro, twice the configured side padding:
     * content 1280 with padding 16 gives 1248. The view is looked up once; only when diagStarted
     * is set at that moment does it get the click listener and start hidden.
     */
    public final void setupButtonGroup() {
		int marginLeftRight = 0;
		if (GDApplication.isPadXPro) {
			marginLeftRight = 2 * getResources().getInteger(R.integer.padxpro_main_padding_left_right);
		}
		int maxWidth = ((BaseActivity)mContext).getContentWidth() - marginLeftRight;
		if (buttonGroup == null) {
			buttonGroup = mContentView.findViewById(R.id.at_btn);
			if (diagStarted) {
				buttonGroup.setOnItemClickListener(buttonClickListener);
				buttonGroup.setVisibility(View.GONE);
			}
		}
		// Clearing the buttons here means every caller must follow with updateButtons, as
		// onActivityCreated and onConfigurationChanged do.
		buttonGroup.resetButtons();
		buttonGroup.setWidthLimit(maxWidth);
	}
    public final DynamicButtonGroup.OnButtonClickListener buttonClickListener = new DynamicButtonGroup.OnButtonClickListener(){

		@Override
		public final void onButtonClick(int position) {
			int index;
			// Any other button, including a last one of another type, sends 0xc000 plus its
			// position: position 3 gives 49152 + 3 = 49155. The payload is always empty.
			if (position == buttons.size() - 1) {//the last one
				//should detect extra button for monitor
				BasicButtonBean button = buttons.get(position);
				if ("monitor_button".equals(button.getType())) {
					index = 0xc100;//49408
				} else {
					index = 0xc000 + position;//49152
				}
			} else {
				index = 0xc000 + position;
			}
			controller.onRawData(index, new byte[]{});
		}
    };
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setupButtonGroup();
		updateButtons(buttons);
	}

	/**
	 * Lists of different length count as changed without calling checkList. A changed stream list
	 * sends the sn of each new row, in order, to DiagnoseProcessInfoUtil, for example [5, 7, 9].
	 * Rows are always swapped into the adapter and redrawn after the static conversion type is
	 * refreshed; buttons are redrawn only when they differ. dataStreams, buttons and adapter must
	 * be set before this runs.
	 */
	@Override
	public final void onDataStreamButtons(ArrayList<BasicDataStreamBean> streamList,
			ArrayList<BasicButtonBean> buttonList) {
		
		//if the two datastreamlist are not the same, record the index
		boolean areSame = (dataStreams.size() == streamList.size()) ? checkList(streamList) : false;
		if (!areSame) {
			ArrayList<Integer> indexList = new ArrayList<Integer>();
			for (int i = 0; i < streamList.size(); i++) {
				BasicDataStreamBean bean = streamList.get(i);
				indexList.add(bean.getSn());
			}
			DiagnoseProcessInfoUtil.getInstance().updateIndexDataStream(indexList);
		}
		
		dataStreams = streamList;
		BasicDataStreamBean.currconversionType = AppUtils.getConversionType(adapter.context);
		adapter.dataList = dataStreams;
		adapter.notifyDataSetChanged();
		//if the two buttonlist are not the same, update buttons
		areSame = (buttons.size() == buttonList.size()) ? checkList(buttonList) : false;
		if (!areSame) {
			buttons = buttonList;
			updateButtons(buttons);
		}
	}
	
	/**
	 * Compares a list of the same size with the current data streams or buttons.
	 * */
	private boolean checkList(ArrayList<?> dest) {
		// An empty list counts as equal; the first item's type picks the comparison and any other
		// type gives false.
		if (dest.isEmpty()) {
			return true;
		}
		Object firstItem = dest.get(0);
		if (firstItem instanceof BasicDataStreamBean) {
			ArrayList<BasicDataStreamBean> local = new ArrayList<BasicDataStreamBean>();
			for (int i = 0; i < dataStreams.size(); i++) {
				local.add(dataStreams.get(i));
			}
			
			ArrayList<String> xList = new ArrayList<String>();
			ArrayList<String> yList = new ArrayList<String>();
			// Rows compare only titles and only one way: true when each new title occurs among the
			// current titles, so reordering or changed values still count as equal. Current [A, B]
			// against new [B, A] is equal; against [A, C] it is not.
			for (int i = 0; i < local.size(); i++) {
				xList.add(local.get(i).getTitle());
			}
			for (int i = 0; i < dest.size(); i++) {
				BasicDataStreamBean bean = (BasicDataStreamBean)dest.get(i);
				yList.add(bean.getTitle());
			}
			
			for (int i = 0; i < yList.size(); i++) {
				if (!xList.contains(yList.get(i))) {
					return false;
				}
			}
			return true;
		} else if (firstItem instanceof BasicButtonBean) {
			// Buttons compare pairwise by index and need equal titles and equal enabled state; one
			// button turning disabled makes the lists differ.
			if (buttons.size() != dest.size()) {
				return false;
			} else {
				for (int i = 0; i < buttons.size(); i++) {
					BasicButtonBean b1 = buttons.get(i);
					BasicButtonBean b2 = (BasicButtonBean) dest.get(i);
					boolean enable1 = b1.isEnable();
					boolean enable2 = b2.isEnable();
					if (!b1.getTitle().equals(b2.getTitle()) || !(enable1 == enable2)) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A null or empty list hides the group. Standalone modes before diagnosis has started hide it
	 * but still pass the buttons on. When the current mode's library is ready, a single button
	 * hides the group without setButtons and several buttons use mode 1; otherwise mode 0 is used.
	 */
	public final void updateButtons(ArrayList<BasicButtonBean> buttonList) {
		int size = buttonList == null ? 0 : buttonList.size();
		if ( size != 0 ) {
			buttonGroup.setVisibility(View.VISIBLE);
			if ((MainActivity.isStandaloneMode || MainActivity.isStandaloneProMode) && !diagStarted) {
				buttonGroup.setVisibility(View.GONE);
			}
			int mode = 0;
			if (controller.getDiagInfo().getDiagnoseStatue() == 1) {
				if (buttonList.size() == 1 && DiagnoseFlags.upgradeLibLoaded) {
					buttonGroup.setVisibility(View.GONE);
					return;
				} else if (buttonList.size() > 1 && DiagnoseFlags.upgradeLibLoaded) {
					mode = 1;
				} 
			} else {
				if (buttonList.size() == 1 && PathUtils.fileExists(DiagnoseConstants.DIAGNOSE_LIB_PATH)) {
					buttonGroup.setVisibility(View.GONE);
					return;
				} else if (buttonList.size() > 1 && PathUtils.fileExists(DiagnoseConstants.DIAGNOSE_LIB_PATH)) {
					mode = 1;
				} 
			}
			
			if (buttonGroup != null) {
				buttonGroup.setButtons(mode, buttonList);
			}
		} else {
			buttonGroup.setVisibility(View.GONE);
		}
	}
	
    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectPositon(position);
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    // 打印
    @Override
    public final String getPrintContent() {
        // Without rows the base class's print content is used.
        if (dataStreams != null && dataStreams.size() != 0) {
            return DataStreamExporter.buildPrintText(getActivity(),
                    dataStreams, null, null);
        } else {
            return super.getPrintContent();
        }
    }
}
