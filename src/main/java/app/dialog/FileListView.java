/*
 * Lists saved multi-system data stream records and lets the user pick, rename or delete one.
 * FileHistoryAdapter renders each ReportData row. A row click copies that record's systems and
 * streams into the selection of the MultiSysDataStreamFragment behind selectListener. Rename and
 * delete open child dialogs, which are tracked in currentDialog so closing this dialog closes them
 * too. Dismissal is gated: dismiss() only really closes once keyDismissed is set by a row pick or
 * a key press. The delete path bypasses the gate through dismissDialog when the list becomes
 * empty.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.diagnose.ui.MultiSysDataStreamFragment;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.ReportStore;
import app.util5.ReportStore.ReportData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * 样本列表选择对话框
 */
public final class FileListView extends BaseDialog {

	/**
	 * Used only as the empty-list size: when a delete leaves zero records, the dialog closes.
	 */
	public static final int DEFAULT_INDEX = 0;
	public View rootView = null;
	// 列表
	public ListView listView;
	// 适配器
	public FileHistoryAdapter adapter;
	public LayoutInflater inflater;
	public Context context;

	/**
	 * The caller's own Vector; deletions remove from it directly, so the caller sees them too.
	 */
	public Vector<ReportData> records;// 文件列表
	/**
	 * Cast to MultiSysDataStreamFragment on row click, so any non-null listener must be that
	 * fragment.
	 */
	public OnSelectListener selectListener = null;//监听
	/**
	 * Gate for dismiss(): while false, dismiss() only closes child dialogs and leaves this dialog
	 * open.
	 */
	public boolean keyDismissed = false;//是否允许真正关闭对话框
	/**
	 * Last rename or delete dialog opened; dismiss() closes it if it is still showing.
	 */
	public BaseDialog currentDialog;//当前弹出的子对话框


	public FileListView(Context context, Vector<ReportData> records) {
		super(context);
		this.context = context;
		setTitle(R.string.multi_ds_histroy_self);
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.select_sample_ds_file_info, null);
		listView = (ListView) rootView.findViewById
				(R.id.lv_select_sample_ds_file_file);
		this.records = records;
		adapter = new FileHistoryAdapter();
		listView.setAdapter(adapter);
		// The three standard buttons are hidden, so rows are the only way to act in this dialog.
		this.findViewById(R.id.button1).setVisibility(View.GONE);
		this.findViewById(R.id.button2).setVisibility(View.GONE);
		this.findViewById(R.id.button3).setVisibility(View.GONE);
	}

	public final class FileHistoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null record list shows zero rows instead of failing.
			if (records != null) {
				return records.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if (records != null && records.size() > position) {
				return records.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder holder = null;
			// A recycled row reuses its ViewHolder from the tag; only a new row inflates its
			// layout and applies the white text and the visible rename and delete views.
			if (view == null) {
				holder = new ViewHolder();
			
				view = inflater.inflate(R.layout.item_list_multi_sys_ds_file_info, null);
				holder.fileNameView = (TextView) view
						.findViewById(R.id.tv_file_name);
				holder.infoView = (TextView) view
						.findViewById(R.id.tv_title_info);
				holder.timeView = (TextView) view
						.findViewById(R.id.tv_time);
				holder.deleteView = (TextView) view
						.findViewById(R.id.tv_del);
				holder.renameView=(TextView) view
						.findViewById(R.id.tv_rename);
				if (GDApplication.whiteTextEnabled) {
					holder.fileNameView.setTextColor(Color.WHITE);
					holder.infoView.setTextColor(Color.WHITE);
					holder.timeView.setTextColor(Color.WHITE);
				}
				holder.renameView.setVisibility(View.VISIBLE);
				holder.deleteView.setVisibility(View.VISIBLE);
				view.setTag(holder);
			}else {
				holder = (ViewHolder) view.getTag();
			}
			
			final ReportData record = records.get(position);

			holder.fileNameView.setText(record.getFile_name());
			String softInfo = record.getSoft_id();
			// Modify time is read as epoch milliseconds and shown as yyyy-MM-dd HH:mm:ss in the
			// device time zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String  saveTime2 = format.format(new Date(record.getModify_time()));
			holder.timeView.setText(saveTime2);//保存时间
			
			TextView infoView = holder.infoView;
			// The info line is the soft id, a slash, then each system name followed by a space.
			// Top-info beans prefer their abbreviation and fall back to the full name. For
			// example, soft id X with abbreviation ECM and plain system Body gives "X/ECM Body ".
			StringBuilder sysNames = new StringBuilder();
			sysNames.append(softInfo+"/");
			ArrayList<BasicSystemStatusBean> arrBean = record.getArrDS();
			for (BasicSystemStatusBean basicSystemStatusBean : arrBean) {
				if(basicSystemStatusBean instanceof BasicSysListTopSystemInfoBean){
					BasicSysListTopSystemInfoBean bean = (BasicSysListTopSystemInfoBean)basicSystemStatusBean;
					String name=bean.getAbbrSystem();
					if (TextUtils.isEmpty(name)) {
						name=bean.getSystemName();
					}
					sysNames.append(name);
				}else{
					sysNames.append(basicSystemStatusBean.getSystemName());
				}
				sysNames.append(" ");
			}
			
			infoView.setText(sysNames.toString());
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Without a listener the click only closes the dialog.
					if(selectListener != null){
						MultiSysDataStreamFragment fragment = (MultiSysDataStreamFragment) selectListener;
						int index=position;
						// Position indexes the fragment's recordList, not records, so the two
						// lists are assumed to be in the same order; a position past its end skips
						// the selection.
						if(fragment.recordList != null && fragment.recordList.size() > index){
							fragment.pendingRecord = ((MultiSysDataStreamFragment)selectListener).recordList.get(index);
							fragment.saveAllowed = true;
							if(GDApplication.tenantSwitchTwo){
								fragment.saveButton.setEnabled(true);
							}else {
								fragment.saveButton.setVisibility(View.VISIBLE);
							}
							boolean matchFlag=false;
							// The old selection is cleared before the record's choices are
							// applied, so they replace it rather than add to it.
							fragment.clearSelection();
							if (fragment.pendingRecord != null) {
									//按所选记录勾选对应的系统和数据流
								ArrayList<String> arrSysID = fragment.pendingRecord.getArrSysID();
								ArrayList<ArrayList<String>> arrDSID = fragment.pendingRecord.getArrDSID();
									int combNumIndex = -1;
									for (int i = 0; i < fragment.sysListSource.size(); i++) {
										BasicSystemStatusBean bean=fragment.sysListSource.get(i);
										String sysID = bean.getSystemID();
										if (fragment.canSelectSystem(bean)) {
											// A max_selds of -1 means no per-system limit from the
											// bean; it is capped at 5 here.
											int maxCombCount = bean.getMax_selds();
											if (maxCombCount == -1) {
												//未限定时默认最多选5个
												maxCombCount= 5;
											}
											// The position of the system id in the record's system
											// list is also its index into arrDSID, so the two
											// lists must stay parallel.
											combNumIndex = arrSysID.indexOf(sysID);
											if (combNumIndex != -1) {
												//记录中包含该系统时，选择对应的数据流
												int sysCombDsIndex = 0;
												ArrayList<BasicSelectMenuBean> smbArr = bean.getSelectDataStreamInfoList();
												for (BasicSelectMenuBean smb : smbArr) {
													// Global cap: once the fragment's combined count
													// reaches its maxCombCount, no more streams are
													// checked for this system.
													if (fragment.getCombSelectedCount() >= fragment.maxCombCount) {
														break;
													}
													ArrayList<String> arrStuDsId=arrDSID.get(combNumIndex);
													boolean match=arrStuDsId.contains(smb.getId());
													if (match) {
														sysCombDsIndex++;
														matchFlag=true;
														smb.setCheck(true);
														fragment.toggleDataStream(smb ,true);
													}
													// Per-system cap: with maxCombCount 5, the loop
													// stops right after the fifth matching stream.
													if (sysCombDsIndex > maxCombCount-1) {
														break;
													}
												}
											}
											// Stops scanning further systems once excludedSysIds
											// holds maxSysCount or more entries.
											if (fragment.excludedSysIds.size() > fragment.maxSysCount - 1) {
												break;
											}
										}
									
									}
								
							}
								// refreshAdapters is called only when no stream was checked; every
								// checked stream has already gone through toggleDataStream.
								if (matchFlag==false) {
									fragment.refreshAdapters();
									
								}
						}
					}
					
					// A row pick opens the gate so the following dismiss() really closes the
					// dialog.
					keyDismissed = true;
					dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			holder.deleteView.setOnClickListener(new DeleteClickListener(this,
					record));
			holder.renameView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View arg0) {
					// The rename dialog opens with the current file name filled in and is stored
					// as currentDialog, so closing this list closes it too.
					RenameDialog Input= new RenameDialog(FileListView.this,context,
							context.getString(R.string.input_ds_record_file_name),record.getFile_name(),record);
					context.getString(R.string.input_ds_record_file_name);
					Input.showInputWithoutCancel(false);
					currentDialog=Input;
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
				}
			});
			return view;
		}

		public final class ViewHolder {
			public TextView fileNameView;
			public TextView infoView;
			public TextView timeView;
			public TextView renameView;
			public TextView deleteView;
		}

		public final class DeleteClickListener implements View.OnClickListener {
			public final FileHistoryAdapter adapter;
			public final ReportData record;

			public DeleteClickListener(FileHistoryAdapter adapter,
					ReportData record) {
				this.adapter = adapter;
				this.record = record;
			}

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				DeleteConfirmDialog dialog = new DeleteConfirmDialog(this);
				dialog.showSimpleDialog(context,
						R.string.dialog_title_default, R.string.is_del_message, true);
				// The inner dialog is tracked rather than the helper, because only it can be
				// checked with isShowing and dismissed.
				currentDialog= dialog.dialog;
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

			public final class DeleteConfirmDialog extends DialogHelper {
				public final DeleteClickListener owner;

				public DeleteConfirmDialog(
						DeleteClickListener deleteClickListener) {
					this.owner = deleteClickListener;
				}

				@Override
				public void onConfirm() {
					// 删掉文件
					ReportStore.getInstance();
					// The file is deleted by name before the record leaves the list; the adapter
					// is then told to redraw.
					ReportStore.deleteRecordFile(owner.record.getFile_name());
					// 从列表中删掉
					records.remove(owner.record);
					BaseAdapter listAdapter = FileListView.this.adapter;
					if (listAdapter != null) {
						listAdapter.notifyDataSetChanged();
					}

					// dismissDialog is used because it closes the dialog even while keyDismissed
					// is still false.
					if(records.size() == DEFAULT_INDEX){
						dismissDialog();
					}
				}

				@Override
				public void onCancel() {

				}

			}
		}
	}

	/**
	 * 列表选择事件监听
	 */
	public interface OnSelectListener {
	}

	@Override
	public View getCustomView() {
		return rootView;
	}
	
	/**
	 * Calls the base dismiss directly, skipping both the keyDismissed gate and the child-dialog
	 * cleanup.
	 */
	public final void dismissDialog(){
		super.dismiss();
	}
	
	@Override
	public void dismiss() {
		if(currentDialog != null && currentDialog.isShowing()){
			currentDialog.dismiss();
		}
		if(keyDismissed){
			super.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press, such as Back, opens the gate before the base handling, which may then
		// dismiss.
		keyDismissed = true;
		return super.onKeyDown(keyCode, event);
	}

}
