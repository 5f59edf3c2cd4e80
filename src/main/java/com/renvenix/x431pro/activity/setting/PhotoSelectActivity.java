/*
 * Lets the user pick photos, either from device folders or from screenshots, and hands the
 * selection back to a waiting screen through static fields of PhotoSelectLauncher. onCreate reads
 * the isScreenShot and isCannotDeselect intent flags and binds the grid and folder adapters to the
 * shared lists folders, photos and selectedPhotos. It then disables the grid and starts one of two
 * loader threads; the 1002 branch of messageHandler refreshes the views and re-enables the grid.
 * Folder taps refill photos in place, photo taps toggle membership in selectedPhotos, and tapping
 * the count label delivers the selection and finishes.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.setting.PhotoLoadThread;
import app.setting.PhotoLoadThread2;

import app.adapter.FolderSelectAdapter;
import app.adapter.PhotoSelectAdapter;

import app.common.toast.ToastUtils;

import app.feedback.model.PhotoItem;

import app.log2.TranslationCorrectDialog;

import app.menu.PhotoSelectLauncher;

import app.model3.PhotoFolder;
import app.model3.PhotoInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * x431 照片选择器activity
 *
 */
public class PhotoSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public TextView chooseCountView;
	public TextView subTitleView;
	public TextView emptyView;
	public GridView photoGrid;
	public ListView folderList;

	/**
	 * Backs folderList; in folder mode the 1002 handler reads index 0, so at least one folder must
	 * be present by the time that message is handled.
	 */
	public ArrayList<PhotoFolder> folders;
	public FolderSelectAdapter folderAdapter;
	/**
	 * The same list object is held by photoAdapter, so it is cleared and refilled in place rather
	 * than reassigned.
	 */
	public ArrayList<PhotoInfo> photos;
	public PhotoSelectAdapter photoAdapter;

	/**
	 * Chooses the loader thread, hides the title bar and decides where the confirmed selection is
	 * delivered.
	 */
	public boolean fromScreenShot;

	/**
	 * 判断照片是否可以取消选择
	 */
	public boolean cannotDeselect;

	/** 临时存放选择的图片的集合 */
	public final ArrayList<PhotoInfo> selectedPhotos = new ArrayList<>();

	/**
	 * Created with no looper argument, so it binds to the looper of the thread constructing the
	 * activity and runs its view updates there.
	 */
	public final Handler messageHandler = new Handler() {
		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1002:
					updateSelectedCount();
					photoAdapter.notifyDataSetChanged();
					// In screenshot mode the empty text depends on the flat photo list; in folder
					// mode it depends on the first folder's photos.
					if (fromScreenShot) {
						if (photos == null || photos.size() == 0) {
							emptyView.setText(R.string.no_photo);
						}
					} else {
						folderAdapter.notifyDataSetChanged();
						if (folders.get(0).getPhotoList() == null || folders.get(0).getPhotoList().isEmpty()) {
							emptyView.setText(R.string.no_photo);
						}
					}
					// This is the only place in the activity that re-enables the grid after
					// onCreate disables it for loading.
					photoGrid.setEnabled(true);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_select);
		if (GDApplication.lanvoria) {
			hideNewSession();
		}
		setHeadVisibility(View.GONE);
		Intent intent = getIntent();
		if (intent != null) {
			//true--从截图页面进入 false--从诊断日志页面进入, 默认是从诊断日志页面进入
			if (intent.hasExtra("isScreenShot")) {
				fromScreenShot = intent.getBooleanExtra("isScreenShot", false);
			}

			if (intent.hasExtra("isCannotDeselect")) {
				cannotDeselect = intent.getBooleanExtra("isCannotDeselect", false);
			}
		}
		// Grid and folder list share this activity as item listener; onItemClick tells them apart
		// by parent id.
		photoGrid = findViewById(R.id.gv_photo_list);
		photoGrid.setOnItemClickListener(this);
		folderList = findViewById(R.id.lv_folder_list);
		folderList.setOnItemClickListener(this);
		subTitleView = findViewById(R.id.tv_sub_title);
		subTitleView.setOnClickListener(this);
		findViewById(R.id.iv_folder_arrow).setOnClickListener(this);
		chooseCountView = findViewById(R.id.tv_choose_count);
		chooseCountView.setOnClickListener(this);
		emptyView = findViewById(R.id.tv_empty_view);
		// The grid shows emptyView whenever its adapter is empty; its text moves from waiting to
		// no_photo once loading finds nothing.
		photoGrid.setEmptyView(emptyView);
		folders = new ArrayList<>();
		folderAdapter = new FolderSelectAdapter(this, folders);
		folderList.setAdapter(folderAdapter);
		photos = new ArrayList<>();
		// The adapter receives selectedPhotos as well, so it can draw check marks for photos
		// already chosen.
		photoAdapter = new PhotoSelectAdapter(this, photos, selectedPhotos);
		photoGrid.setAdapter(photoAdapter);
		if (fromScreenShot) {
			findViewById(R.id.ll_title).setVisibility(android.view.View.GONE);
		}
		// Shows the count with zero selected before any photo loads.
		updateSelectedCount();
		if (fromScreenShot) {
			emptyView.setText(R.string.waiting);
			photoGrid.setEnabled(false);
			PhotoLoadThread2 photoLoadThread2 = new PhotoLoadThread2(this);
			photoLoadThread2.start();
		} else {
			emptyView.setText(R.string.waiting);
			photoGrid.setEnabled(false);
			PhotoLoadThread photoLoadThread = new PhotoLoadThread(this);
			photoLoadThread.start();
		}
	}

	@Override
	@SensorsDataInstrumented
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		int viewId = parent.getId();
		if (viewId == R.id.lv_folder_list) {
			// Replacing the grid contents with the tapped folder's photos; a folder with a null
			// list leaves the grid empty.
			photos.clear();
			PhotoFolder folder = folders.get(position);
			if (folder.getPhotoList() != null) {
				photos.addAll(folder.getPhotoList());
			}
			photoAdapter.notifyDataSetChanged();
			subTitleView.setText(folder.getFolderName());
			// Marks the folder as current so the folder adapter can highlight it on redraw.
			folderAdapter.selectedFolder = folder;
			folderAdapter.notifyDataSetChanged();
			folderList.setVisibility(android.view.View.GONE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_right_to_left_in);
			folderList.setAnimation(animation);
			if (photos.size() == 0) {
				emptyView.setText(R.string.no_photo);
			}
		} else {
			boolean isSelected;
			PhotoInfo tPhotoInfo = photos.get(position);
			// Membership uses PhotoInfo equality, but removal below matches by photo path and
			// removes only the first entry with that path.
			if (selectedPhotos.contains(tPhotoInfo)) {
				// A selected photo flagged not-enabled stays selected; the tap is tracked and
				// ignored.
				if (photos.get(position).isNotEnable()) {
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					return;
				}
				try {
					for (Iterator<PhotoInfo> it = selectedPhotos.iterator(); it.hasNext(); ) {
						PhotoInfo tmp = it.next();
						if (tmp != null) {
							String path1 = tmp.getPhotoPath();
							String path2 = tPhotoInfo.getPhotoPath();
							if (TextUtils.equals(path1, path2)) {
								it.remove();
								break;
							}
						}
					}
				} catch (Exception e) {
				}
				isSelected = false;
			} else {
				// Checked for equality before adding; with maxCount 9 and nine photos already
				// chosen, a tenth tap shows the limit toast and adds nothing.
				if (selectedPhotos.size() == PhotoSelectLauncher.maxCount) {
					ToastUtils.show(baseActivity, getString(R.string.select_max_tips));
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					return;
				}
				selectedPhotos.add(tPhotoInfo);
				isSelected = true;
			}
			updateSelectedCount();
			// When the tapped cell carries a holder only its check view is toggled; otherwise the
			// whole grid is redrawn.
			PhotoSelectAdapter.PhotoSelectHolder photoSelectHolder = ((PhotoSelectAdapter.PhotoSelectHolder) view.getTag());
			if (photoSelectHolder != null) {
				photoSelectHolder.checkView.setActivated(isSelected);
			} else {
				photoAdapter.notifyDataSetChanged();
			}
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	public final void updateSelectedCount() {
		int selectedCount;
		// Falls back to zero when the list is null before formatting "selected of maxCount".
		if (selectedPhotos == null) {
			selectedCount = 0;
		} else {
			selectedCount = selectedPhotos.size();
		}
		chooseCountView.setText(getString(R.string.selected, selectedCount, PhotoSelectLauncher.maxCount));
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back on key-down simply finishes, without delivering the selection.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(final View v) {
		int viewId = v.getId();
		if (viewId == R.id.tv_sub_title || viewId == R.id.iv_folder_arrow) {
			// Toggles the folder panel: hiding plays the slide-out animation, showing sets the
			// slide-in animation before making it visible.
			if (folderList.getVisibility() == android.view.View.VISIBLE) {
				folderList.setVisibility(android.view.View.GONE);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_left_to_right_out);
				folderList.setAnimation(animation);
			} else {
				Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.activity_right_to_left_in);
				folderList.setAnimation(animation2);
				folderList.setVisibility(android.view.View.VISIBLE);
			}
		} else if (viewId == R.id.tv_choose_count) {
			// Confirm action: copies the selection to whichever receiver is registered on
			// PhotoSelectLauncher, then finishes.
			ArrayList<PhotoInfo> list = selectedPhotos;

			if (fromScreenShot) {
				// The dialog's path list is replaced with the current selection, or emptied if
				// nothing is chosen, and its adapter is pointed at that list again.
				if (PhotoSelectLauncher.pendingTask != null) {
					if (list != null && list.size() > 0) {
						TranslationCorrectDialog dialog = PhotoSelectLauncher.pendingTask;
						dialog.photoPaths.clear();
						dialog.photoPaths.addAll(list);
						TranslationCorrectDialog.PhotoAdapter dialogAdapter = dialog.photoAdapter;
						dialogAdapter.photos = dialog.photoPaths;
						dialogAdapter.notifyDataSetChanged();
					} else {
						TranslationCorrectDialog dialog = PhotoSelectLauncher.pendingTask;
						getString(R.string.photo_list_empty);
						dialog.photoPaths.clear();
						TranslationCorrectDialog.PhotoAdapter dialogAdapter = dialog.photoAdapter;
						dialogAdapter.photos = dialog.photoPaths;
						dialogAdapter.notifyDataSetChanged();
					}
				}
				if (PhotoSelectLauncher.pendingCallback != null) {
					if (list != null && list.size() > 0) {
						// 将可用的照片逐个插入到回调所属页面的列表顶部
						for (int i = 0; i < list.size(); i++) {
							if (!list.get(i).isNotEnable()) {
								PhotoItem photoItem = new PhotoItem(true, list.get(i).getPhotoPath(), 1, "", list.get(i));
								// Each photo is inserted at index 0, so selection order is
								// reversed on the host: choosing A then B leaves B above A.
								PhotoSelectLauncher.pendingCallback.host.feedbackItems.add(0, photoItem);
								PhotoSelectLauncher.pendingCallback.host.feedbackAdapter.notifyDataSetChanged();
								// Starts an upload per enabled photo right after it is shown on
								// the host list.
								PhotoSelectLauncher.pendingCallback.host.uploadPicture(photoItem, list.get(i).getPhotoPath());
							}
						}
					} else {
						getString(R.string.photo_list_empty);
					}
				}
			} else {
				// Outside screenshot mode the diagnostic-log screen's path list is replaced with
				// the selection or cleared.
				if (PhotoSelectLauncher.diagnosticLogActivity != null) {
					if (list != null && list.size() > 0) {
						SendDiagnosticLogActivity1 logActivity = PhotoSelectLauncher.diagnosticLogActivity;
						logActivity.photoPaths.clear();
						logActivity.photoPaths.addAll(list);
						logActivity.imageAdapter.notifyDataSetChanged();
					} else {
						SendDiagnosticLogActivity1 logActivity = PhotoSelectLauncher.diagnosticLogActivity;
						getString(R.string.photo_list_empty);
						logActivity.photoPaths.clear();
						logActivity.imageAdapter.notifyDataSetChanged();
					}
				}
			}
			// The launcher's static selection is cleared after finishing so the next picker
			// session starts with no leftover photos.
			finish();
			if (PhotoSelectLauncher.selectedPhotos != null) {
				PhotoSelectLauncher.selectedPhotos.clear();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The column count is read from resources on every configuration change, so it follows any
		// orientation-specific resource value.
		int columnCount = getResources().getInteger(R.integer.photo_select_columns);
		photoGrid.setNumColumns(columnCount);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
}
