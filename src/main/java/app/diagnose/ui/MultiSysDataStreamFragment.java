/*
 * Builds a screen for picking data streams across several diagnostic systems, made of three lists:
 * a system list, the data streams of the current system, and the combination of streams picked so
 * far. Each check or uncheck goes through toggleDataStream. It keeps combSelected in step with the
 * beans' check flags and rebuilds the shared selectedSysIds, excludedSysIds and mutTypes sets. It
 * then refreshes all three adapters, which read those sets and the count limits to grey out rows.
 * onAttach must run first: it loads the system list and limits from the SysListTopViewUtils
 * singleton. onActivityCreated then wires the views, replays streams that are already checked and
 * selects the first selectable system. The bottom buttons go back to core data streams, open saved
 * selections, or hand combSelected back and log an analytics event.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;

import app.dialog.FileListView;
import app.diagnose.stats.FileUtils;
import app.util2.LocaleUtils;
import analytics.AnalyticsHelper;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import pinyin.PinyinHelper;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.ModifyTimeComparator;
import app.util5.PinyinAbbrHelper;
import app.util5.ReportStore;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 多系统多数据流选择 - 活动选中一个系统，然后自动刷新数据流列表
 */
public class MultiSysDataStreamFragment extends DiagnoseBaseFragment implements
		FileListView.OnSelectListener {
	/**
	 * Every system from the singleton; the filters always search this list.
	 */
	public ArrayList<BasicSystemStatusBean> sysListSource;
	/**
	 * The systems the left list shows; it starts as the same list object as sysListSource and is
	 * replaced by SysListFilter results.
	 */
	public ArrayList<BasicSystemStatusBean> sysListFull;
	public SysListAdapter sysAdapter = null;

	/**
	 * The current system's own stream list, which selectSystem sorts in place; dsListShown is it
	 * or a filtered subset of it.
	 */
	public ArrayList<BasicSelectMenuBean> dsListSource;
	public ArrayList<BasicSelectMenuBean> dsListShown;
	public DataStreamAdapter dsAdapter = null;
	public ClearEditText searchDs;
	public DataStreamWatcher dsTextWatcher;
	public ClearEditText searchSys;
	public FilterWatcher sysTextWatcher;

	/**
	 * Chosen streams across all systems, kept sorted by selectComparator and free of duplicates. A
	 * bean is in it exactly when its check flag has been set through toggleDataStream.
	 */
	public ArrayList<BasicSelectMenuBean> combSelected = new ArrayList<BasicSelectMenuBean>();
	public CombAdapter combAdapter;

	
	public BasicSystemStatusBean currentSystem;
	/**
	 * Caps shown as "n / max" in the headers; onAttach overrides the system and combination caps
	 * when the singleton reports a value other than -1.
	 */
	public int maxSysCount = 5;
	public int maxCombCount = 5;
	/**
	 * Per-system cap, reset by selectSystem from the chosen system's max_selds (-1 gives 5).
	 */
	public int maxDsCount  = 5;
	/**
	 * The save button is enabled only when this is true and at least one system has a checked
	 * stream.
	 */
	public boolean saveAllowed = false;
	/**
	 * Derived state rebuilt by toggleDataStream: ids of systems owning a chosen stream, ids those
	 * systems exclude, and their distinct mut types.
	 */
	public ArrayList<String> selectedSysIds = new ArrayList<String>();
	public ArrayList<String> excludedSysIds = new ArrayList<String>();
	public ArrayList<Integer> mutTypes = new ArrayList<Integer>();

	public TextView tvHeadDs;
	public TextView tvHeadSys;
	public TextView tvCombTitle;
	public ListView gridSelect;
	public ListView gridSys;
	public ListView gridComb;
	public SelectComparator selectComparator;
	public Button newButton;
	public Button saveButton;
	public SaveFileDialog progressDialog;
	public FileListView menuDialog;
	/** The saved selection picked in the history list; saving then overwrites it. */
	public ReportStore.ReportData pendingRecord;
	/**
	 * Saved selections listed by the history button, filtered by soft package and language and
	 * sorted by modify time.
	 */
	public Vector<ReportStore.ReportData> recordList;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		gridSelect = mContentView.findViewById(R.id.gridview_select);
		gridSys = mContentView.findViewById(R.id.gridview_sys);
		gridComb = mContentView.findViewById(R.id.gridview_comb);
		
		tvHeadDs =  mContentView.findViewById(R.id.tv_head_ds);
		tvHeadSys =  mContentView.findViewById(R.id.tv_head_sys);
		tvCombTitle =  mContentView.findViewById(R.id.tv_comb_title);
		// Three bottom buttons, reported to rightBottomClickEvent as tags 0, 1 and 2 in this
		// order.
		initBottomView(new String[] {},
				R.string.multi_ds_defaut,R.string.multi_ds_histroy_self,R.string.btn_confirm);
		// The first button is usable only when core data streams exist to go back to.
		resetBottomRightEnableByText(getString(R.string.multi_ds_defaut),SysListTopViewUtils.getInstance().isHasCoreDS());		

		searchDs = mContentView.findViewById(R.id.edit_search_ds);
		// With tenantSwitchTwo the alternate search box replaces the default one, and whichever is
		// unused is hidden.
		if (GDApplication.tenantSwitchTwo) {
			// 针对欧规2024场景，使用新ui
			searchDs.setVisibility(View.GONE);
			searchDs = mContentView.findViewById(R.id.edit_search_ds_eur_2024);
			searchDs.setPadding(20,searchDs.getPaddingTop(),searchDs.getPaddingRight(),searchDs.getPaddingBottom());
		} else {
			// 再去隐藏
			mContentView.findViewById(R.id.edit_search_ds_eur_2024).setVisibility(View.GONE);
		}
		if(searchDs != null) {
			if(GDApplication.maximus5) {
				searchDs.setHintTextColor(mContext.getResources().getColor(R.color.grey_500));
			}
			dsTextWatcher = new DataStreamWatcher(this);
			searchDs.addTextChangedListener(dsTextWatcher);
			searchDs.setOnClickListener(new SoftInputClickListener(this));
			searchDs.setOnFocusChangeListener(new FocusHideKeyboardListener2(this));
		}
		searchSys = mContentView.findViewById(R.id.edit_search_sys);
		if (GDApplication.tenantSwitchTwo) {
			// 欧规2024新ui
			searchSys.setVisibility(View.GONE);
			searchSys = mContentView.findViewById(R.id.edit_search_sys_eur_2024);
			searchSys.setPadding(20,searchSys.getPaddingTop(),searchSys.getPaddingRight(),searchSys.getPaddingBottom());
		} else {
			mContentView.findViewById(R.id.edit_search_sys_eur_2024).setVisibility(View.GONE);
		}
		if(searchSys != null) {
			if(GDApplication.maximus5) {
				searchSys.setHintTextColor(mContext.getResources().getColor(R.color.grey_500));
			}
			sysTextWatcher = new FilterWatcher(this);
			searchSys.addTextChangedListener(sysTextWatcher);
			searchSys.setOnClickListener(new SoftInputClickListener2(this));
			searchSys.setOnFocusChangeListener(new FocusHideKeyboardListener3(this));
		}
		
		
		// Adapters are created before the pre-checked streams are replayed, so toggleDataStream
		// can refresh them.
		dsAdapter = new DataStreamAdapter();
		gridSelect.setAdapter(dsAdapter);
		sysAdapter = new SysListAdapter();
		gridSys.setAdapter(sysAdapter);
		combAdapter = new CombAdapter();
		gridComb.setAdapter(combAdapter);
		// Lets row children take focus so check boxes can be reached without touch.
		if (GDApplication.focusAdapt) {
			gridSelect.setItemsCanFocus(true);
			gridSys.setItemsCanFocus(true);
		}
		newButton = mContentView.findViewById(R.id.btn_new);
		saveButton = mContentView.findViewById(R.id.btn_save);
		if (!GDApplication.tenantSwitchTwo) {
			// 没开启，隐藏保存
			saveButton.setVisibility(View.GONE);
		}
		newButton.setOnClickListener(new SaveRecordClickListener(this));
		saveButton.setOnClickListener(new SaveDataStreamClickListener(this));
		resetBottomRightEnable(0, diagStarted);
		resetBottomRightEnable(1, diagStarted);
		resetBottomRightEnable(2, diagStarted);

		// Streams already checked in the beans are fed through toggleDataStream so combSelected
		// and the exclusion sets match them on entry.
		for (BasicSystemStatusBean ent : sysListSource) {
			for (BasicSelectMenuBean m_ent : ent.getSelectDataStreamInfoList()) {
				if (m_ent.isCheck()) {
					toggleDataStream(m_ent, true);
				}
			}
		}
		// Start from the index stored in the singleton; when it is -1, use the first system
		// canSelectSystem accepts. For example, if systems 0 and 1 are excluded, nSel ends at 2.
		int nSel = 0;
		if ((sysListSource != null) && (sysListSource.size() > 0)) {
			sysAdapter.notifyDataSetChanged();
			if(SysListTopViewUtils.getInstance().getDiagSetSelSysIndex()!=-1){
				 nSel = SysListTopViewUtils.getInstance().getDiagSetSelSysIndex();
			}else{
				for (BasicSystemStatusBean ent : sysListSource) {
					if (canSelectSystem(ent)) {
						break;
					}
					nSel++;
				}
			}

			gridSys.setSelection(nSel);
			sysAdapter.selectedIndex = nSel;
			selectSystem(sysListSource.get(nSel));
		}
		updateBottomButtons();
	}

	/**
	 * 用于切换底部下一步按钮的状态
	 */
	public void updateBottomButtons() {
		// Buttons depend on whether any system has at least one checked stream, not on the current
		// system alone.
		boolean enable = getCheckedSystems().size() > 0;
		
		newButton.setEnabled(enable);
		saveButton.setEnabled(enable && saveAllowed);
		resetBottomRightEnableByText(mContext.getString(R.string.btn_confirm), enable);
		refreshTitles();
	}

	public void refreshTitles() {
		// Headers read as "name (count / max )". For example, two systems with checks out of 5
		// give "(2 / 5 )"; the stream count is for the current system only.
		int nSys = getCheckedSystems().size();
		String titleSys = d0_2.appendToString(new StringBuilder().append(getString(R.string.tv_fault_system)).append(" (").append(nSys).append(" / ")
				, maxSysCount, " )");
		
		int nDs = getCheckedDsCount();
		String titleDs = d0_2.appendToString(new StringBuilder().append(getString(R.string.data_stream_diag_result)).append(" (").append(nDs).append(" / ")
				, maxDsCount, " )");
		int nComb = getCombSelectedCount();
		String titleComb = d0_2.appendToString(new StringBuilder().append(getString(R.string.btn_combination)).append(" (").append(nComb).append(" / ")
				, maxCombCount, " )");
		
		tvHeadSys.setText(titleSys);
		tvHeadDs.setText(titleDs);
		tvCombTitle.setText(titleComb);
	}

	/**
	 * Counts checked streams of the current system only, and gives 0 before any system is
	 * selected.
	 */
	public int getCheckedDsCount() {
		if (currentSystem == null) {
			return 0;
		}
		
		int nDs = 0;
		for (BasicSelectMenuBean m_ent : currentSystem.getSelectDataStreamInfoList()) {
			if (m_ent.isCheck()) {
				nDs ++;
			}
		}
		return nDs;
	}

	public int getCombSelectedCount() {
		return combSelected.size();
	}

	/**
	 * Systems with at least one checked stream, in source order. The list is rebuilt on each call,
	 * and getView calls it for every stream row.
	 */
	public ArrayList<BasicSystemStatusBean> getCheckedSystems() {
		ArrayList<BasicSystemStatusBean> retSys = new ArrayList<BasicSystemStatusBean>();

		for (BasicSystemStatusBean ent : sysListSource) {
			boolean hasSelected = false;
			for (BasicSelectMenuBean m_ent : ent.getSelectDataStreamInfoList()) {
				if (m_ent.isCheck()) {
					hasSelected = true;
					break;
				}
			}
			if (hasSelected) {
				retSys.add(ent);
			}
		}

		return retSys;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		getArguments();
		
		// -1 from the singleton means keep the default cap of 5.
		if (SysListTopViewUtils.getInstance().getMaxSysCount() != -1) {
			maxSysCount = SysListTopViewUtils.getInstance().getMaxSysCount();
		}
		if (SysListTopViewUtils.getInstance().getMaxCombCount() != -1) {
			maxCombCount = SysListTopViewUtils.getInstance().getMaxCombCount();
		}
		
		selectComparator = new SelectComparator();
		// Both references point at one list until the system filter publishes a new one.
		sysListSource = SysListTopViewUtils.getInstance().getArrMultiSysDSSel();
		sysListFull = sysListSource;
		

		CommandSender.getInstance().setSubTitle(getString(R.string.fragment_title_multi_ds));
	}

	@Override
	public void rightBottomClickEvent(int tag, View v) {

		super.rightBottomClickEvent(tag, v);
		// Tags follow the button order given to initBottomView.
		switch (tag) {
		case 0:
			// Repeated fast taps are ignored so the action runs once.
			if(AppUtils.isDoubleClick())return;
			//上一步 核心数据流
			clearSelection();
			SysListTopViewUtils.getInstance().retCoreDSClick();
			break;
		case 1:
			// Tag 1 lists saved selections. Each file in the report directory whose name contains
			// ".DAT" is read as Base64 text, decoded to UTF-8 JSON and parsed into a ReportData.
			if(AppUtils.isDoubleClick())return;
			String mDS_softId = CommandSender.getInstance().getSoftPackageid();
			String mLanguage = DiagnoseConstants.DIAGNOSE_LANGUAGE;
			String savePath = ReportStore.reportDir;
			Vector<ReportStore.ReportData > arrTopY = new Vector<ReportStore.ReportData>();
			File dir = new File(ReportStore.reportDir);
			if (dir.isDirectory()) { // 判断是文件夹
				for (File file : dir.listFiles()) {
					if (file.isDirectory()) { // 判断是文件夹
						continue;
					}
					if (!(file.getName().contains(".DAT"))) { // 判断是.DAT 文件
						continue;
					}
					
					String path = file.getAbsolutePath();// 获取其绝对路径
					ReportStore.ReportData reportData = new ReportStore.ReportData();
					boolean ret = true;
					// Any exception while reading or parsing drops only that file. Text that is
					// null or decodes to empty leaves the record unparsed but still eligible.
					try {
						String fileText = FileUtils.readFile(path);
						String strReport = "";
						try {
							byte[] bytes = null;
							if(fileText != null) {
								bytes = Base64.decode(fileText, Base64.NO_WRAP);
								strReport = new String(bytes, "utf-8");
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						if(!TextUtils.isEmpty(strReport)) {
							JSONObject jsObjReport = new JSONObject(strReport);
							ReportStore.parseReport(jsObjReport, reportData);
						}
					} catch (Exception e) {
						ret = false;
						e.printStackTrace();
					}
					if(ret) {//add to temp list
						// An empty soft package id or language matches every record; otherwise the
						// record's value must be equal.
						if(reportData != null
								&& (TextUtils.isEmpty(mDS_softId) || mDS_softId.equals(reportData.getSoft_id()))
								&& (TextUtils.isEmpty(mLanguage) || DiagnoseConstants.DIAGNOSE_LANGUAGE.equals(reportData.getLanguage())) ) {
							arrTopY.add(reportData);
						}
					}
				}
				Collections.sort(arrTopY, new ModifyTimeComparator());
			}
			recordList = arrTopY;
			// With no matching records only a toast is shown; otherwise the file list dialog calls
			// back into this fragment as its select listener.
			if(recordList.size() == 0) {
				ToastUtils.show(mContext, R.string.tip_null_info);
			}
			else{
				menuDialog = new FileListView(mContext, recordList);
				menuDialog.selectListener = this;
				menuDialog.show();
			}		
			break;
		case 2:
			//确定
			if(AppUtils.isDoubleClick())return;
			
			// Tag 2 hands the combination back before logging. Each chosen stream becomes an
			// object with module_name, data_stream_name and data_stream_id.
			SysListTopViewUtils.getInstance().retMultiSysDSChoice(combSelected);
			ArrayList<BasicSelectMenuBean> itemINfo = combSelected;
			JSONObject props = AnalyticsHelper.getCarProperties();
			if (itemINfo != null) {
				if (itemINfo.size() > 0) {
					try {
						JSONArray datasJsonArray = new JSONArray();
						for (BasicSelectMenuBean e : itemINfo) {
							JSONObject itemJson = new JSONObject();
							itemJson.put("module_name",
									e.getSysAbbr());
							itemJson.put("data_stream_name",
									e.getTitle());
							itemJson.put("data_stream_id",
									e.getId());
							datasJsonArray.put(itemJson);
						}
						// JSON errors are swallowed, so the event is still tracked, just without
						// the stream list.
						props.put("data_stream_list", datasJsonArray);
					} catch (Exception ee) {
					}
				}
			}
			AnalyticsHelper.trackEventWithProps("multisystem_data_query",
					props);
			break;
		}

	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.fragment_title_multi_ds);
	}

	/**
	 * Unchecks every chosen bean and empties the combination and system id sets. mutTypes and the
	 * adapters are left as they are.
	 */
	public void clearSelection() {
		if (combSelected.size() != 0) {
			Iterator<BasicSelectMenuBean> iter = combSelected.iterator();
			
			while (iter.hasNext()) {
				BasicSelectMenuBean m_ent = iter.next();
				m_ent.setCheck(false);
			}
			combSelected.clear();
		}
		excludedSysIds.clear();
		selectedSysIds.clear();
	}

	public boolean canSelectSystem(BasicSystemStatusBean ent) {
		// A system is blocked when a chosen system lists its id as excluded.
		if (excludedSysIds.contains(ent.getSystemID())) {
			return false;
		}
		
		// Each nonzero collected mut type must share a bit with this system's type. With mutTypes
		// [1], a system of type 2 gives 1 & 2 = 0 and is blocked, type 3 passes, and type 0
		// entries impose nothing.
		for (Integer type : mutTypes) {
			if (type != 0 && ((type & ent.getMut_type()) == 0) ) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The caller sets the bean's check flag first; this only syncs membership, which uses the
	 * beans' equals, and then rebuilds the derived sets.
	 */
	public void toggleDataStream(BasicSelectMenuBean item, boolean checked) {
		if (checked == true) {
			if (!combSelected.contains(item)) {
				combSelected.add(item);
			}
		} else {
			if (combSelected.contains(item)) {
				combSelected.remove(item);
			}
		}

		//===刷新屏蔽条件
		Collections.sort(combSelected, selectComparator);
		
		excludedSysIds.clear();
		selectedSysIds.clear();
		mutTypes.clear();
		
		for (BasicSelectMenuBean m_ent : combSelected) {
			if (!selectedSysIds.contains(m_ent.getSys_id())) {
				selectedSysIds.add(m_ent.getSys_id());
			}
		}
		
		// Only systems owning a chosen stream contribute their mut type and their exclusion id
		// list.
		for (BasicSystemStatusBean ent : sysListSource) {
			if (selectedSysIds.contains(ent.getSystemID())) {
				if (!mutTypes.contains(ent.getMut_type())) {
					mutTypes.add(ent.getMut_type());
				}
				for (String exclude : ent.getArrMut_ex()) {
					if (!excludedSysIds.contains(exclude)) {
						excludedSysIds.add(exclude);
					}
				}
			}
		}
		// Every list and the bottom buttons are refreshed because any change can enable or disable
		// rows in all three lists.
		refreshAdapters();
	}

	//刷新列表及按钮状态
	public void refreshAdapters() {
		// Null checks let this run even when an adapter has not been created.
		if (combAdapter != null) {
			combAdapter.notifyDataSetChanged();
		}
		
		if (dsAdapter != null) {
			dsAdapter.notifyDataSetChanged();
		}
		if (sysAdapter != null) {
			sysAdapter.notifyDataSetChanged();
		}

		updateBottomButtons();
	}

	/**
	 * 选择系统
	 * @param system
	 */
	public void selectSystem(BasicSystemStatusBean system) {
		currentSystem = system;
		
		// A max_selds of -1 means the default cap of 5 for this system.
		maxDsCount = currentSystem.getMax_selds() == -1 ? 5 : currentSystem.getMax_selds();
		if (currentSystem != null) {
			dsListSource = currentSystem.getSelectDataStreamInfoList();
			// Sorting reorders the system's own stream list in place, so checked streams appear
			// first.
			Collections.sort(dsListSource, selectComparator);
			
			dsListShown = dsListSource;
			if (dsAdapter != null) {
				dsAdapter.notifyDataSetChanged();
			}
			// Empties the search box so text typed for the previous system does not carry over.
			searchDs.setText("");
			gridSelect.setSelection(0);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_multi_sys_datastream_select, container, false);
	}
	
	@Override
	public void onDestroy() {
		// Open dialogs are dismissed so they do not outlive the fragment.
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		if(menuDialog!=null){
			menuDialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and reported to the singleton instead of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SysListTopViewUtils.getInstance().retDiagKeyBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Search boxes give up focus and stop taking it while the fragment is paused.
		if(searchDs != null){
			searchDs.clearFocus();
			searchDs.setFocusable(false);
		}
		if(searchSys != null){
			searchSys.clearFocus();
			searchSys.setFocusable(false);
		}
	}
	@Override
	public void onResume(){
		super.onResume();
	}

	/**
	 * Orders checked beans before unchecked ones. Within each group, beans sort by system
	 * abbreviation with a locale collator (China rules when the country is CN), and equal
	 * abbreviations, ignoring case, fall back to title. A null abbreviation or title compares as
	 * equal.
	 */
	public final class SelectComparator implements Comparator {

		public RuleBasedCollator collator = null;

		public SelectComparator() {
			Locale locale = Locale.getDefault();
			if (locale.getCountry().equalsIgnoreCase("CN")) {
				locale = Locale.CHINA;
			}
			collator = (RuleBasedCollator) Collator.getInstance(locale);
		}

		@Override
		public int compare(Object object1, Object object2) {

			BasicSelectMenuBean bean1 = (BasicSelectMenuBean) object1;
			BasicSelectMenuBean bean2 = (BasicSelectMenuBean) object2;

			int ret = 0;

			if (bean1.isCheck() && !bean2.isCheck()) {
				ret = -1;
			}
			else if (!bean1.isCheck() && bean2.isCheck()) {
				ret = 1;
			}
			else {
				String sysName1 = bean1.getSysAbbr();
				String sysName2 = bean2.getSysAbbr();

				if ((sysName1 != null) && (sysName2 != null)) {
					if (!sysName1.equalsIgnoreCase(sysName2)) {
						ret = collator.compare(sysName1, sysName2);
					}
					else {
						String name1Joined = bean1.getTitle();
						String name2Joined = bean2.getTitle();
						if ((name1Joined != null) && (name2Joined != null)) {
							ret = collator.compare(name1Joined, name2Joined);
						}
					}
				}
			}

			return ret;
		}

	}

	@Override
	public String speechGotoModel(String confirmNameSpeech) {
		// Returns "" when the spoken text matched a stream title and " " when nothing matched.
		if(dsAdapter.checkMatchingTitles(confirmNameSpeech)){
			return "";
		}
		return " ";
	}

	public final class DataStreamAdapter extends BaseAdapter implements Filterable {
		
		public DataStreamHolder holder;
		
		/**
		 * Checks each shown stream whose title contains the text, under the same limits getView
		 * uses. The limits are re-checked after every check, so later matches can be skipped once
		 * a cap is reached. Matches that are already checked still count as a match.
		 */
		public boolean checkMatchingTitles(String confirmText) {
			if(dsListShown == null || dsListShown.size() == 0) {
				return false;
			}
			boolean isMatch = false;
			for(int i = 0;i < dsListShown.size();i++) {
				BasicSelectMenuBean item = dsListShown.get(i);
				if(item.getTitle().contains(confirmText)) {
					if (!item.isCheck()) {
						if (excludedSysIds.contains(currentSystem.getSystemID())
								|| getCombSelectedCount() >= maxCombCount
								|| (getCheckedSystems().size() > maxSysCount-1 && getCheckedDsCount() == 0)
								|| getCheckedDsCount() >= maxDsCount) {
							continue;
						}
						item.setCheck(true);
						toggleDataStream(item, true);
					}
					isMatch = true;
				}
			}
			if(isMatch) {
				super.notifyDataSetChanged();
				return true;
			}
			return false;
		}

		@Override
		public int getCount() {
			return dsListShown != null ? dsListShown.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return dsListShown.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Reused rows carry their holder in the tag; new rows are inflated and tagged once.
			if (convertView != null) {
				holder = (DataStreamHolder) convertView.getTag();
			} else {
				holder = new DataStreamHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_grid_multi_sys_ds_select, null);
				holder.layoutSelect = (LinearLayout) convertView.findViewById(R.id.layout_select);
				holder.titleView =  (TextView) convertView.findViewById(R.id.tv_list_title);
				holder.unitView = (TextView) convertView.findViewById(R.id.tv_list_unit);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_list_select);
				convertView.setTag(holder);
			}
			holder.titleView.setText(dsListShown.get(position).getTitle());
			holder.unitView.setText(dsListShown.get(position).getUnit());
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(isItemChecked(position));
			holder.layoutSelect.setActivated(isItemChecked(position));
			
			// Checked rows always stay enabled so they can be unchecked; the branches below only
			// decide whether an unchecked row may be checked.
			boolean itemEnable = isItemChecked(position);
			String systemId = currentSystem.getSystemID();
			//屏蔽的系统全灰
			if (!itemEnable 
					&& (excludedSysIds.contains(systemId) 
							|| getCombSelectedCount() >= maxCombCount)) {
				itemEnable = false;
			} else if (!itemEnable) {
				//内部判断
				int nSys = getCheckedSystems().size();
				int nDs = getCheckedDsCount();
				// Adding a stream from a new system is refused once maxSysCount systems already
				// have checks. For example, with a cap of 5 and 5 checked systems, a system with
				// nDs 0 is blocked, while one with nDs 1 stays open below its own cap.
				if ( (nSys > maxSysCount-1 && (nDs == 0))
						|| nDs >= maxDsCount) {
					itemEnable = false;
				} else {
					itemEnable = true;
				}
			} else {
				itemEnable = true;
			}
			
			if (itemEnable) {
				// Both the row and the box flip the bean's flag first, then sync it through
				// toggleDataStream.
				holder.layoutSelect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//设置选中状态
						BasicSelectMenuBean item = dsListShown.get(position);
						
						item.setCheck(! item.isCheck());
						
						toggleDataStream(item, item.isCheck());
						DataStreamAdapter.this.notifyDataSetChanged();
					}
				});
				holder.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//设置选中状态
						BasicSelectMenuBean item = dsListShown.get(position);
						
						item.setCheck(! item.isCheck());
						
						toggleDataStream(item, item.isCheck());
						DataStreamAdapter.this.notifyDataSetChanged();
					}
				});
			} else {
				// Disabled rows lose their listeners because reused views keep the ones set
				// before.
				holder.layoutSelect.setOnClickListener(null);
				holder.checkBox.setOnClickListener(null);
			}
			holder.checkBox.setEnabled(itemEnable);
			return convertView;
		}

		public boolean isItemChecked(int position) {
			// Gives false on an empty list instead of indexing into it.
			return dsListShown != null && dsListShown.size() > 0 ?  dsListShown.get(position).isCheck() : false;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			return;
		}
		
		@Override
		public Filter getFilter() {
			if (dsAdapterFilter== null) {
				dsAdapterFilter = new DataStreamFilter();
			}
			return dsAdapterFilter;
		}
		
		private DataStreamFilter dsAdapterFilter;
		
		public final class DataStreamFilter extends Filter {

			@Override
			public FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();
				String mConstraint = "";
				if (constraint != null) {
					mConstraint = constraint.toString().trim();
				}

				List<BasicSelectMenuBean> mData = null;
				if (TextUtils.isEmpty(mConstraint)) {
					mData = dsListSource;
				} else {
					mData = new ArrayList<BasicSelectMenuBean>();
					// In Chinese, a title also matches on its full pinyin or its pinyin initials,
					// so typing "abc" finds a title whose initials contain "abc".
					if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
						for (BasicSelectMenuBean info : dsListSource) {
							String title = info.getTitle();
							if (TextUtils.isEmpty(title)) {
								continue;
							} else {
								if (title.toLowerCase().contains(
										mConstraint.toLowerCase())) {
									mData.add(info);
								} else {
									// 模糊搜索，比较拼音
									String pinyin = PinyinHelper.instance.toPinyin(title);
									if (!TextUtils.isEmpty(pinyin)
											&& pinyin.toLowerCase().contains(
													mConstraint.toLowerCase())) {
										mData.add(info);
										continue;
									} else {
										String result = PinyinAbbrHelper
												.getInitials(title);
										if (!TextUtils.isEmpty(result)
												&& result.toLowerCase()
														.contains(
																mConstraint
																		.toLowerCase())) {
											mData.add(info);
											continue;
										} else {
											continue;
										}
									}

								}
							}

						}

					}
					// 非中文环境
					else {
						for (BasicSelectMenuBean info : dsListSource) {
							String title = info.getTitle();
							if (TextUtils.isEmpty(title)) {
								continue;
							} else {
								if (title.toLowerCase().contains(
										mConstraint.toLowerCase())) {
									mData.add(info);
								}
							}

						}
					}

				}

				results.values = mData;
				results.count = mData.size();

				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void publishResults(CharSequence constraint,
					FilterResults results) {
				// Replaces the shown list; with no results the adapter is invalidated rather than
				// just notified.
				getOuter().dsListShown = (ArrayList<BasicSelectMenuBean>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}

			}

		}
		
		public final class DataStreamHolder {
			public LinearLayout layoutSelect;
			public TextView titleView;
			public TextView unitView;
			public CheckBox checkBox;
		}
		
		private  MultiSysDataStreamFragment getOuter() {
			return MultiSysDataStreamFragment.this;
		}
	}

	public final class SysListAdapter extends BaseAdapter implements Filterable {
		public SysHolder holder;
		public int selectedIndex = 0;

		@Override
		public int getCount() {
			// Row count follows the filtered list, so selectedIndex is a position in sysListFull.
			return sysListFull !=null ? sysListFull.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return sysListFull.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView != null) {
				holder = (SysHolder) convertView.getTag();
			} else {
				holder = new SysHolder();
			
				// maximus5 uses its own row layout, and the arrow icon is hidden in both layouts.
				int layoutId = R.layout.item_muti_left_view;
				if(GDApplication.maximus5) {
					layoutId = R.layout.item_muti_left_view_for_maximus2023;
				}
				convertView = LayoutInflater.from(mContext).inflate(
						layoutId, null);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.ll_item);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_title);
				View arrow = convertView.findViewById(R.id.iv_pic);
				arrow.setVisibility(View.GONE);
				convertView.setTag(holder);

				// Rows wrap their content but keep at least the standard item height.
				ViewGroup.LayoutParams lp = holder.layout.getLayoutParams();
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				holder.layout.setLayoutParams(lp);
				holder.layout.setMinimumHeight(getResources()
						.getDimensionPixelOffset(R.dimen.mine_item_height));

			}
			
			String sysName = sysListFull.get(position).getSystemName();
			holder.nameView.setText(sysName);
			if (position == selectedIndex) {
				convertView.setActivated(true);
			}
			else {
				convertView.setActivated(false);
			}
			
			// Bold marks systems that own a chosen stream.
			if (selectedSysIds.contains(sysListFull.get(position).getSystemID())) {
				holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			} else {
				holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}

			//判断 是否可选。
			if (!canSelectSystem(sysListFull.get(position)) ) {

				holder.nameView.setEnabled(false);
				holder.layout.setOnClickListener(null);
			} else {
				holder.nameView.setEnabled(true);
				holder.layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A click makes this row current, loads its streams and updates the
						// headers before the list redraws the highlight.
						selectedIndex = position;

						selectSystem(sysListFull.get(selectedIndex));
						
						refreshTitles();

						notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		public final class SysHolder {
			public LinearLayout layout;
			public TextView nameView;
		}

		/**
		 * 系统列表的过滤器
		 */
		@Override
		public Filter getFilter() {
			if(dsListFilter == null) {
				dsListFilter = new SysListFilter();
			}
			return dsListFilter;
		}

		SysListFilter dsListFilter;
		public final class SysListFilter extends  Filter {
			@Override
			public FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				String mConstraint = "";
				if(constraint != null){
					mConstraint = constraint.toString().trim();
				}
				// No filter implemented we return all the list
				List<BasicSystemStatusBean> mData = null;
				if(TextUtils.isEmpty(mConstraint)) {
					mData = sysListSource;
				} else {
					mData = new ArrayList<BasicSystemStatusBean>();
					if(LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
						for(BasicSystemStatusBean info : sysListSource) {
							String title = info.getSystemName();
							if(TextUtils.isEmpty(title)) {
								continue;
							} else {
								if (title.toLowerCase().contains(mConstraint.toLowerCase())) {
									mData.add(info);
								} else {
									//模糊搜索，比较拼音
									String pinyin = PinyinHelper.instance.toPinyin(title);
									if(!TextUtils.isEmpty(pinyin) && pinyin.toLowerCase().contains(mConstraint.toLowerCase())) {
										mData.add(info);
										continue;
									} else  {
										String result = PinyinAbbrHelper.getInitials(title);
										if(!TextUtils.isEmpty(result) && result.toLowerCase().contains(mConstraint.toLowerCase())) {
											mData.add(info);
											continue;
										}else {
											continue;
										}
									}
									
								}
							}

						}
					
					}
					//非中文环境
					else {
						for(BasicSystemStatusBean info : sysListSource) {
							String title = info.getSystemName();
							if(TextUtils.isEmpty(title)) {
								continue;
							} else {
								if(info.getSystemName().toLowerCase().contains(mConstraint.toLowerCase())) {
									mData.add(info);
								}
							}
							
						}
					}
					
				}

				results.values = mData;
				results.count = mData.size();

				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void publishResults(CharSequence constraint,
					FilterResults results) {
				getOuter().sysListFull = (ArrayList<BasicSystemStatusBean>) results.values;
				// The highlight is recomputed against the new list; it becomes -1 when the current
				// system is filtered out, so no row is marked.
				selectedIndex = getOuter().sysListFull.indexOf(currentSystem);
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}

			}
		}
		
		private  MultiSysDataStreamFragment getOuter() {
			return MultiSysDataStreamFragment.this;
		}
	}
	
	/**
	 * 已选数据流列表的适配器
	 */
	public final class CombAdapter extends BaseAdapter {

		public CombHolder holder;

		@Override
		public int getCount() {
			return combSelected.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions beyond the combination give null instead of throwing.
			if(position < combSelected.size()) {
				return combSelected.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView != null) {
				holder = (CombHolder) convertView.getTag();
			} else {
				holder = new CombHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_multi_sys_ds_select_comb, null);
				LinearLayout layout = (LinearLayout) convertView
						.findViewById(R.id.ll_item);
				holder.titleView =  (TextView) convertView.findViewById(R.id.tv_title);
				holder.sysNameView = (TextView) convertView.findViewById(R.id.tv_sysName);
				holder.delView = (TextView) convertView.findViewById(R.id.tv_del);
				convertView.setTag(holder);
			}
			
			BasicSelectMenuBean item = combSelected.get(position);
			String sysName = item.getSysAbbr();
			holder.sysNameView.setText(sysName);
			String text = item.getTitle();
			if(!TextUtils.isEmpty(item.getUnit())){
				// The unit, when present, is appended in parentheses after the title.
				text = b0_2.builderOf(text, " ( ").append(item.getUnit()).append(" )").toString();
			}
			holder.titleView.setText(text);
			
			holder.delView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Delete unchecks the bean and removes it through toggleDataStream, which
					// refreshes every list, the exclusions and the headers.
					combSelected.get(position).setCheck(false);
					toggleDataStream(combSelected.get(position), false);
				}
			});
			
			return convertView;
		}

		public final class CombHolder {
			public TextView titleView;
			public TextView sysNameView;
			public TextView delView;
		}
	}
}
