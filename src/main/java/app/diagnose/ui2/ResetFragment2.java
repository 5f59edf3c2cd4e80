/*
 * Lists the installed reset software for the car serial number saved in preferences. A background
 * query fills items, the main-thread handler passes them to bindItems, and bindItems moves the
 * brake, oil and BMS packages into three header tiles and gives the rest to the grid adapter. A
 * tap builds a bundle and does one of four things, chosen by AppConfig.launcherEnabled, the
 * SELECT_MODEL argument and GDApplication.lanvoria: it hands the bundle to RemoteCommandSender,
 * connects through RemoteDiagnoseManager, starts DiagnoseActivity or swaps in
 * SoftwareDetailFragment. A long press confirms deletion of a package together with its merged
 * children. initViews must run before onResume, because the layout and binding code use the views
 * it finds.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.f0_2;
import app.report8.FragmentGridPanel;
import analytics.Analytics;
import app.cardata.CarIcon;
import pay.ClientHolder;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import remote.RemoteCommandSender;
import app.common.AppConfig;
import app.data.db.DatabaseHelper;
import app.diagnose4.DiagnoseController;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.util2.LocaleUtils;
import lock.LockManager;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.remote3.RemoteDiagnoseManager;
import app.diagnose.stats.FileUtils;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.CarPackageInfo;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ResetFragment2 extends BaseFragment implements
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener {


	public GridView gridView;
	/**
	 * Grid adapter. bindItems gives it the list that is left once the header packages are removed,
	 * and updateLayoutForOrientation asks it to redraw.
	 */
	public FragmentGridPanel adapter;
	/**
	 * Set in initViews. The delete handlers and the loading thread use it, so they depend on
	 * initViews having run.
	 */
	public DatabaseHelper softwareDao;
	/**
	 * Written on a worker thread by loadData and on the main thread after a grid delete. Once
	 * bindItems has run it holds only the grid entries, because header packages are removed from
	 * it in place.
	 */
	public List<CarIcon> items;
    /**
     * Set from the SELECT_MODEL argument in onCreateFragmentView. A value of 1 sets this flag and
     * 2 sets isSelectModelTwo. Any other value leaves both false, so the standard launch path is
     * used.
     */
    public boolean isSelectModelOne = false;

    public boolean isSelectModelTwo = false;
	public View topContainer;
	public LinearLayout brakeLayout;
	public LinearLayout oilLayout;
	public LinearLayout bmsLayout;
	public TextView bmsText;
	public TextView oilText;
	public TextView brakeText;

	/**
	 * Header packages picked out by bindItems. Each stays null until a matching package is bound,
	 * and openSoftware and confirmDelete return at once when given null.
	 */
	public CarIcon brakeItem;
	public CarIcon oilItem;
	public CarIcon bmsItem;
	/**
	 * Read from the "carSerialNo" preference in loadData. It is used for the package query and for
	 * the model two package lookup.
	 */
	public String serialNo;
	public final static int DEFAULT_VALUE = 0;

	/**
	 * Splits a freshly loaded list between the header tiles and the grid. For example, with
	 * packages RESETBRAKE, X and RESETOIL, the brake and oil tiles become visible, brakeItem and
	 * oilItem are set, and the adapter receives [X]. The list passed in is changed in place, and
	 * this method only ever makes tiles visible.
	 */
	public static void bindItems(ResetFragment2 fragment, List<CarIcon> items) {
		// The header area is hidden for an empty list and shown otherwise, before the tiles inside
		// it are handled.
		if(items == null || items.size() == 0){
			fragment.topContainer.setVisibility(View.GONE);
		}else{
			fragment.topContainer.setVisibility(View.VISIBLE);
		}
		// Matching entries are dropped through Iterator.remove while the loop walks the list.
		// Removing through the list itself would throw ConcurrentModificationException.
		for (Iterator<CarIcon> iterator = items.iterator(); iterator.hasNext();) {
			CarIcon item = iterator.next();
			String softpackageid = item.softPackageId;
			if (softpackageid.equalsIgnoreCase("RESETBRAKE")) {// 驻车制动
				fragment.brakeLayout.setVisibility(View.VISIBLE);
				// Package ids match without regard to case. The tile text is the localized name in
				// upper case for the default locale.
				fragment.brakeText.setText(item.localizeName().toUpperCase(Locale.getDefault()));
				fragment.brakeItem = item;
				iterator.remove();
			}else if (softpackageid.equalsIgnoreCase("RESETOIL")) {// 机油灯
				fragment.oilLayout.setVisibility(View.VISIBLE);
				// Unlike the other two tiles, the oil tile shows a fixed label instead of the
				// package name.
				fragment.oilText.setText("SERVICE RESET");
				fragment.oilItem = item;
				iterator.remove();
			}else if (softpackageid.equalsIgnoreCase("RESETBMS")) {// 免维护
				fragment.bmsLayout.setVisibility(View.VISIBLE);
				fragment.bmsText.setText(item.localizeName().toUpperCase(Locale.getDefault()));
				fragment.bmsItem = item;
				iterator.remove();
			}
		}
		// The same list, now without the header packages, is stored and handed to the adapter.
		fragment.items = items;
		fragment.adapter.onFinished(items);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts unless this is the lanvoria build with a top-level activity, which
		// is the same case that onPause returns early for.
		if(!AppUtils.isLanvoriaBuild()||(getActivity().getParent()!=null)){
			Analytics.onPageStart(getActivity(), "CarIconFragmentForReset");
		}
		setEnableMultitasking(true);
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		loadData();
		// While isLocked(10000) is true, a worker thread checks it once a second. When it turns
		// false, the thread posts message 1000 so that loadData runs again on the handler's
		// thread. An interrupt is only logged, so the loop keeps waiting.
		if (LockManager.isLocked(10000)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final int sleep = 1000;
					while (LockManager.isLocked(10000)) {
						try {
							Thread.sleep(sleep);
						} catch (InterruptedException e) {
							Logger2.error("dev", e);
						}
					}
					messageHandler.sendEmptyMessage(1000);
				}
			}).start();

		}
		// Applies the current orientation on every resume. onConfigurationChanged covers changes
		// made while the fragment is shown.
		updateLayoutForOrientation();
		if (AppUtils.isOnlineMode(mContext)) {
			// loadData reads serialNo from preferences just above, so the client starts with the
			// current serial. On the lanvoria build loadData returns first and serialNo keeps its
			// previous value.
			ClientHolder.getInstance().start(serialNo);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayoutForOrientation();
	}

	/**
	 * Launches the package behind a header tile. With the launcher config enabled, only downloaded
	 * "demo" or "eobd2" packages open, and any other package shows the factory restriction toast.
	 * Otherwise, online mode without a network only shows a warning. A downloaded package's bundle
	 * then goes to the model one sender, to the model two connection or to the standard launch.
	 * Only the two model paths finish the activity, because the standard path returns before that
	 * call.
	 */
	public void openSoftware(CarIcon item) {
		if (item == null) {
			return;
		}
		if(AppConfig.launcherEnabled){
			if (item.isDownload) {
				if (item.softPackageId.equalsIgnoreCase("demo") || item.softPackageId.equalsIgnoreCase("eobd2")) {

					Bundle bundle = new Bundle();

					f0_2.putStringAndCarName(bundle, "versionlist",
							item.versionList, item, "carname");

					bundle.putString("carname_zh", item.getZhShowName(this.mContext));

					bundle.putString("softpackageid", item.softPackageId);
					bundle.putString("areaId", item.areaId);
					// The lanvoria flag chooses between starting DiagnoseActivity with the bundle
					// and replacing the container with SoftwareDetailFragment inside this
					// activity.
					if (GDApplication.lanvoria) {
						DiagnoseController.getInstance().setSelectVersion(bundle);
						AppUtils.startActivity(getActivity(), DiagnoseActivity.class,
								new Intent().putExtra("select_version", bundle));
					}else {
						SoftwareDetailFragment softwareDetailFragment = new SoftwareDetailFragment();
						softwareDetailFragment.setArguments(bundle);
						FragmentManager fm = getFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						ft.replace(R.id.layout_fragment_contanier, softwareDetailFragment, null);
						ft.commit();
					}
				} else {
					ToastUtils.showMessage(getActivity(), getResources()
							.getString(R.string.factory_restrict));
				}
			} else {
				ToastUtils.showPrompt(getActivity(), item.localizeName() + mContext.getString(R.string.software_not_download));
			}
		}else {
			// Network state is checked only in online mode. Outside online mode the launch goes
			// ahead with no connection check.
			if (AppUtils.isOnlineMode(this.mContext) && !NetworkUtils.isNetworkConnected(this.mContext)) {
				ToastUtils.showMessageRes(this.mContext, R.string.network_connection_not_established);
			} else {
				if (item.isDownload) {
					Bundle bundle = new Bundle();
					f0_2.putStringAndCarName(bundle, "versionlist",
							item.versionList, item, "carname");

					bundle.putString("carname_zh", item.getZhShowName(this.mContext));
					bundle.putString("softpackageid", item.softPackageId);
					// This branch also passes the package's own serial number under "serialNum",
					// which the launcher branch leaves out.
					bundle.putString("serialNum", item.serialNo);
					bundle.putString("areaId", item.areaId);
                    //Model (1) link
                    if (isSelectModelOne){
                        // The bundle is stored on the RemoteCommandSender singleton before prepare
                        // and setRunning(true) are called.
                        RemoteCommandSender.getInstance().selectBundle = bundle;
                        RemoteCommandSender.getInstance().prepare();
                        RemoteCommandSender.getInstance().setRunning(true);
                    }else {
                        //Model (2) link
                        if (isSelectModelTwo){
                            //save path
                            CarPackageInfo carInfo = DatabaseHelper.getInstance(mContext).findCarPackage(serialNo, item.softPackageId);
                            // The package is looked up by the fragment's serialNo from
                            // preferences, not by item.serialNo. When no record is found,
                            // RemoteCommandSender.libPath keeps the value it held before the
                            // connect.
                            if(carInfo!=null) {
                                String path = PathUtils.resolvePath(carInfo.getLib_path());
                                RemoteCommandSender.libPath = path;//config so path
                            }
                            //link vci
                            RemoteDiagnoseManager.getInstance().connect(bundle);

                        }else{
                            //non-Model link
                            if (GDApplication.lanvoria) {
                                DiagnoseController.getInstance().setSelectVersion(bundle);
                                AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                            } else {
                                SoftwareDetailFragment softwareDetailFragment = new SoftwareDetailFragment();
                                softwareDetailFragment.setArguments(bundle);
                                FragmentManager fm = getFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                ft.replace(R.id.layout_fragment_contanier, softwareDetailFragment, null);
                                ft.commit();
                            }
                            // Returning here keeps the activity open, because the new screen is
                            // either another activity or a fragment placed inside this one.
                            return;
                        }
                    }
                    // Both model paths close the host activity after handing off the bundle.
                    getActivity().finish();

				} else {
					ToastUtils.showPrompt(getActivity(), item.localizeName() + mContext.getString(R.string.software_not_download));
				}
			}
		}

	}

	/**
	 * Long-press handler for the header tiles. A merged child package only gets a message that
	 * names its parent, and nothing is deleted. A parent with children lists them in the confirm
	 * dialog and deletes them along with itself, while a package without children gets a plain
	 * confirm. On confirm, the matching tile is hidden, but items and the grid are not re-queried,
	 * unlike in onItemLongClick.
	 */
	public void confirmDelete(CarIcon item) {
		if(item==null){
			return;
		}
		// The parent is found by item.serialNo and by the package id derived from the path and
		// area. Its name is shown in the Chinese or the localized form, depending on the current
		// language.
		if(AppUtils.isMergedChild( item.softPackageId,item.vehiclePath)){
			final String parentPackageId = AppUtils.getParentPackageId(item.serialNo, item.vehiclePath,item.areaId);
			final CarIcon parentCar = softwareDao.getCarIcon(item.serialNo,parentPackageId);
			String parentName = LocaleUtils.getLanguage().equalsIgnoreCase("zh")?parentCar.getZhShowName(this.mContext):parentCar.localizeName();
			String content  = String.format(getString(R.string.delete_merge_child_tip), parentName);
			new MessageDialog(this.mContext).showMessage(this.mContext.getResources().getString(R.string.dialog_title_default), content);
		}else {

			final ArrayList<String> childIds = AppUtils.getChildPackageIds(item.vehiclePath,item.softPackageId);
			if(!childIds.isEmpty()){
				StringBuffer sb = new StringBuffer();
				// Child names are joined with "、" and the last one ends with "。". For children A
				// and B the text is "A、B。".
				for(int i=0;i<childIds.size();i++){
					final CarIcon child = softwareDao.getCarIcon(item.serialNo,childIds.get(i));
					String name =LocaleUtils.getLanguage().equalsIgnoreCase("zh")?child.getZhShowName(this.mContext): child.localizeName();
					if(i != childIds.size()-1){
						sb.append(name+"、");
					}else{
						sb.append(name+"。");
					}

				}
				String carName =LocaleUtils.getLanguage().equalsIgnoreCase("zh")?item.getZhShowName(this.mContext):  item.localizeName();
				String content1  = String.format(getString(R.string.delete_merge_parent_tip1), carName);
				String content2  = String.format(getString(R.string.delete_merge_parent_tip2), carName,carName);
				// The first tip followed by the child list, and then the second tip, are joined by
				// d0_2.concat into one dialog body.
				String content = d0_2.concat(content1 +sb,content2);
				DialogHelper dlg = new DialogHelper() {

					@Override
					public void onConfirm() {
						// Only the parent's vehicle path is removed from disk. The children lose
						// only their database records here.
						for (String packageId : childIds) {
							softwareDao.deleteSoftware(item.serialNo,packageId);
						}
						FileUtils.deletePath(item.vehiclePath);
						softwareDao.deleteSoftware(item.serialNo,item.softPackageId);
						// Only the tile of the deleted package is hidden. Any other package id
						// changes no view.
						if (item.softPackageId.equalsIgnoreCase("RESETBRAKE")) {// 驻车制动
							brakeLayout.setVisibility(View.GONE);
						} else if(item.softPackageId.equalsIgnoreCase("RESETOIL")){//机油
							oilLayout.setVisibility(View.GONE);
						}
						else if(item.softPackageId.equalsIgnoreCase("RESETBMS")){//免维护
							bmsLayout.setVisibility(View.GONE);
						}
					}

					@Override
					public void onCancel() {
					}
				};
				dlg.showDialogWithTwoButtons(this.mContext, this.mContext.getResources().getString(R.string.dialog_title_default), content);
			}else{
				String itemName =LocaleUtils.getLanguage().equalsIgnoreCase("zh")?item.getZhShowName(this.mContext):item.localizeName();
				String content  = String.format(getString(R.string.dialog_content_delthissoftfile), itemName);

				DialogHelper dlg = new DialogHelper() {

					@Override
					public void onConfirm() {
						FileUtils.deletePath(item.vehiclePath);
						softwareDao.deleteSoftware(item.serialNo,item.softPackageId);
						if (item.softPackageId.equalsIgnoreCase("RESETBRAKE")) {// 驻车制动
							brakeLayout.setVisibility(View.GONE);
						} else if(item.softPackageId.equalsIgnoreCase("RESETOIL")){//机油
							oilLayout.setVisibility(View.GONE);
						}
						else if(item.softPackageId.equalsIgnoreCase("RESETBMS")){//免维护
							bmsLayout.setVisibility(View.GONE);
						}
					}

					@Override
					public void onCancel() {
					}
				};
				dlg.showDialogWithTwoButtons(this.mContext, this.mContext.getResources().getString(R.string.dialog_title_default), content);

			}
		}

	}
	/**
	 * Re-reads the serial number, stores it under "serialNo" and resets the heavy-duty area flag.
	 * It then queries RESET packages on a worker thread and posts 1001, so that binding happens on
	 * the handler's thread. It returns at once when the fragment is not attached, so calls from
	 * setUserVisibleHint before attach do nothing.
	 */
	public void loadData() {
		{
			if(getActivity()==null||this.mContext==null){
				return;
			}
			// On the lanvoria build nothing is loaded. The cast throws ClassCastException if the host
			// activity is not a BaseActivity.
			if(GDApplication.lanvoria){
				Objects.requireNonNull((BaseActivity)this.getActivity());
				return;
			}

			serialNo = PreferenceHelper.getInstance(
					getActivity()).getString(
					"carSerialNo");
			PreferenceHelper.getInstance(
					this.mContext).putBoolean(
					"is_select_heavyduty_area", false);
			Logger2.info(
					"XEE",
					b0_2
							.builderOf("reset put(Constants.serialNo:").append(serialNo)
							.toString());
			PreferenceHelper.getInstance(getActivity())
							.putString("serialNo",
									serialNo);
			// The database query runs off the main thread. The items field is written here and is
			// read by the handler after message 1001 arrives.
			new Thread(new Runnable() {

						@Override
						public void run() {
							items = softwareDao.queryCarIcons("RESET",
									serialNo,
									!AppUtils.isSpecialMode(mContext));
							messageHandler
									.sendEmptyMessage(1001);
						}
					}).start();
		}
	}

	/**
	 * Grid counterpart of openSoftware with the same branches. Here the item comes from the
	 * adapter position and is read after the network check, and each model path finishes the
	 * activity itself. The click is reported to SensorsDataAutoTrackHelper at the end on every
	 * path.
	 */
	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(AppConfig.launcherEnabled) {
			CarIcon item = (CarIcon) parent.getItemAtPosition(position);
			if (item.isDownload) {
				if (item.softPackageId.equalsIgnoreCase("demo") || item.softPackageId.equalsIgnoreCase("eobd2")) {

					Bundle bundle = new Bundle();

					f0_2.putStringAndCarName(bundle, "versionlist",
							item.versionList, item, "carname");

					bundle.putString("carname_zh", item.getZhShowName(this.mContext));

					bundle.putString("softpackageid", item.softPackageId);
					bundle.putString("areaId", item.areaId);
					if (GDApplication.lanvoria) {
						DiagnoseController.getInstance().setSelectVersion(bundle);
						AppUtils.startActivity(getActivity(), DiagnoseActivity.class,
								new Intent().putExtra("select_version", bundle));
					}else {
						SoftwareDetailFragment softwareDetailFragment = new SoftwareDetailFragment();
						softwareDetailFragment.setArguments(bundle);
						FragmentManager fm = getFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						ft.replace(R.id.layout_fragment_contanier, softwareDetailFragment, null);
						ft.commit();
					}
				} else {
					ToastUtils.showMessage(getActivity(), getResources()
							.getString(R.string.factory_restrict));
				}
			} else {
				ToastUtils.showPrompt(getActivity(), item.localizeName() + mContext.getString(R.string.software_not_download));
			}
		}else {
			if (AppUtils.isOnlineMode(this.mContext) && !NetworkUtils.isNetworkConnected(this.mContext)) {
				ToastUtils.showMessageRes(this.mContext, R.string.network_connection_not_established);
			} else {
				CarIcon item = (CarIcon) parent.getItemAtPosition(position);
				if (item.isDownload) {
					Bundle bundle = new Bundle();
					f0_2.putStringAndCarName(bundle, "versionlist",
							item.versionList, item, "carname");

					bundle.putString("carname_zh", item.getZhShowName(this.mContext));
					bundle.putString("softpackageid", item.softPackageId);
					bundle.putString("serialNum", item.serialNo);
					bundle.putString("areaId", item.areaId);
					//Model (1) link
					if (isSelectModelOne) {
                        RemoteCommandSender.getInstance().selectBundle = bundle;
                        RemoteCommandSender.getInstance().prepare();
                        RemoteCommandSender.getInstance().setRunning(true);
						getActivity().finish();
					} else {
						//Model (2) link
						if (isSelectModelTwo){
							//save path
							CarPackageInfo carInfo = DatabaseHelper.getInstance(mContext).findCarPackage(serialNo, item.softPackageId);
							if(carInfo!=null) {
								String path = PathUtils.resolvePath(carInfo.getLib_path());
								RemoteCommandSender.libPath = path;//config so path
							}
							//link vci
							RemoteDiagnoseManager.getInstance().connect(bundle);
                            getActivity().finish();
						}else{
						//non-Model link
						if (GDApplication.lanvoria) {
							DiagnoseController.getInstance().setSelectVersion(bundle);
							AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
						} else {
							SoftwareDetailFragment softwareDetailFragment = new SoftwareDetailFragment();
							softwareDetailFragment.setArguments(bundle);
							FragmentManager fm = getFragmentManager();
							FragmentTransaction ft = fm.beginTransaction();
							ft.replace(R.id.layout_fragment_contanier, softwareDetailFragment, null);
							ft.commit();
						}
                         }


					}

				} else {
					ToastUtils.showPrompt(getActivity(), item.localizeName() + mContext.getString(R.string.software_not_download));
				}
			}
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/**
	 * Applies the same delete rules as confirmDelete. On confirm, though, it re-queries the RESET
	 * packages for serialNo and runs bindItems, so the grid and the header tiles are both rebuilt.
	 * It always returns true, so the long press counts as handled.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		CarIcon item = (CarIcon) parent.getItemAtPosition(position);

		if(AppUtils.isMergedChild( item.softPackageId,item.vehiclePath)){
			final String parentPackageId = AppUtils.getParentPackageId(item.serialNo, item.vehiclePath,item.areaId);
			final CarIcon parentCar = softwareDao.getCarIcon(item.serialNo,parentPackageId);
			String parentName = LocaleUtils.getLanguage().equalsIgnoreCase("zh")?parentCar.getZhShowName(this.mContext):parentCar.localizeName();
			String content  = String.format(getString(R.string.delete_merge_child_tip), parentName);
			new MessageDialog(this.mContext).showMessage(this.mContext.getResources().getString(R.string.dialog_title_default), content);
		}else {

			final ArrayList<String> childIds = AppUtils.getChildPackageIds(item.vehiclePath,item.softPackageId);
			if(!childIds.isEmpty()){
				StringBuffer sb = new StringBuffer();
				for(int i=0;i<childIds.size();i++){
					final CarIcon child = softwareDao.getCarIcon(item.serialNo,childIds.get(i));
					String name =LocaleUtils.getLanguage().equalsIgnoreCase("zh")?child.getZhShowName(this.mContext): child.localizeName();
					if(i != childIds.size()-1){
						sb.append(name+"、");
					}else{
						sb.append(name+"。");
					}

				}
				String carName =LocaleUtils.getLanguage().equalsIgnoreCase("zh")?item.getZhShowName(this.mContext):  item.localizeName();
				String content1  = String.format(getString(R.string.delete_merge_parent_tip1), carName);
				String content2  = String.format(getString(R.string.delete_merge_parent_tip2), carName,carName);
				String content = d0_2.concat(content1 +sb,content2);
				DialogHelper dlg = new DialogHelper() {

					@Override
					public void onConfirm() {
						for (String packageId : childIds) {
							softwareDao.deleteSoftware(item.serialNo,packageId);
						}
						FileUtils.deletePath(item.vehiclePath);
						softwareDao.deleteSoftware(item.serialNo,item.softPackageId);
						// This query runs on the main thread, unlike the one in loadData.
						items = softwareDao.queryCarIcons("RESET",serialNo,!AppUtils.isSpecialMode(ResetFragment2.this.mContext));
						bindItems(ResetFragment2.this, ResetFragment2.this.items);
					}

					@Override
					public void onCancel() {
					}
				};
				dlg.showDialogWithTwoButtons(this.mContext, this.mContext.getResources().getString(R.string.dialog_title_default), content);
			}else{

				String itemName =LocaleUtils.getLanguage().equalsIgnoreCase("zh")?item.getZhShowName(this.mContext):item.localizeName();
				String content  = String.format(getString(R.string.dialog_content_delthissoftfile), itemName);

				DialogHelper dlg = new DialogHelper() {

					@Override
					public void onConfirm() {
						FileUtils.deletePath(item.vehiclePath);
						softwareDao.deleteSoftware(item.serialNo,item.softPackageId);
						items = softwareDao.queryCarIcons("RESET",serialNo,!AppUtils.isSpecialMode(ResetFragment2.this.mContext));
						bindItems(ResetFragment2.this, ResetFragment2.this.items);
					}

					@Override
					public void onCancel() {
					}
				};
				dlg.showDialogWithTwoButtons(this.mContext, this.mContext.getResources().getString(R.string.dialog_title_default), content);

			}
		}

		return true;
	}

	/**
	 * Finds the header tiles and the grid in the activity's view hierarchy rather than in this
	 * fragment's view, and registers this fragment for clicks and long clicks on them. It must run
	 * before bindItems or updateLayoutForOrientation, both of which use these fields.
	 */
	public void initViews() {
		setTitle(com.launch.core.R.string.diagnose_reset_title);
		brakeLayout = getActivity().findViewById(R.id.layout_parking_brake);
		brakeLayout.setOnClickListener(this);
		brakeLayout.setOnLongClickListener(this);
		oilLayout = getActivity().findViewById(R.id.layout_service_reset);
		oilLayout.setOnClickListener(this);
		oilLayout.setOnLongClickListener(this);
		bmsLayout = getActivity().findViewById(R.id.layout_battery_coding);
		bmsLayout.setOnClickListener(this);
		bmsLayout.setOnLongClickListener(this);

		bmsText = getActivity().findViewById(R.id.tv_battery_coding);
		oilText = getActivity().findViewById(R.id.tv_service_reset);
		brakeText = getActivity().findViewById(R.id.tv_parking_brake);
		
		int layoutResId= R.layout.diagnose_caricon_item_glide;
		// Either lanvoria check switches the grid cell layout that is passed to the adapter.
		if(AppUtils.isLanvoriaBuild()||AppUtils.isLanvoriaScreen(getActivity())){
			layoutResId=R.layout.diagnose_caricon_item_lanvoria;
		}

		adapter = new FragmentGridPanel(this.mContext, this,layoutResId);
		gridView = getActivity().findViewById(R.id.gridview_red);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		softwareDao = DatabaseHelper.getInstance(this.mContext);
	}

	/**
	 * Portrait uses 4 columns with the port header background, and landscape uses 6 columns with
	 * the other background. Any other orientation value leaves both unchanged, yet the adapter is
	 * still told to redraw.
	 */
	public void updateLayoutForOrientation() {
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
			gridView.setNumColumns(4);
			topContainer.setBackground(getResources().getDrawable(R.drawable.red_head_bg_port));
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			gridView.setNumColumns(6);
			topContainer.setBackground(getResources().getDrawable(R.drawable.red_head_bg));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Exceptions from initViews are caught and printed rather than passed on.
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("SELECT_MODEL")) {
			int key = bundle.getInt("SELECT_MODEL");
			switch (key) {
				case 1:
					isSelectModelOne = true;
					break;
				case 2:
					isSelectModelTwo = true;
					break;
			}
		}
		// The layout is inflated without attaching it to the container. Only the top container is
		// taken from it here; the other views are found through the activity in initViews.
		View v = inflater.inflate(R.layout.red_diagnose_fragment, container, false);
		topContainer = v.findViewById(R.id.top_container);
		return v;
	}

	@Override
	public void onDestroyView() {
		// Dismisses any loading dialog for this context and clears ClientHolder's listener once
		// the view is gone.
		super.onDestroyView();
		LoadingDialog.dismissCurrent(this.mContext);
		ClientHolder.getInstance().listener = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// TouchConsumer returns true for every event, so each touch on this root view is consumed
		// there.
		view.setOnTouchListener(new TouchConsumer());//避免穿透
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the fragment. Message 1001 binds the loaded list and dismisses the loading
	 * dialog. Message 1000, sent after the lock wait, reloads the list. Other codes are ignored.
	 */
	public final Handler messageHandler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1001:
				bindItems(ResetFragment2.this, items);
				LoadingDialog.dismissCurrent(ResetFragment2.this.mContext);
				break;
			case 1000:
				loadData();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each header tile opens its stored package, and a tile that was never bound passes null, so
	 * openSoftware returns. Every click is then reported for tracking.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		CarIcon item = null;
		switch (v.getId()) {
		case R.id.layout_parking_brake:
			item = brakeItem;
			 openSoftware(item);
			break;
		case R.id.layout_service_reset:
			item = oilItem;
			openSoftware(item);
			break;
		case R.id.layout_battery_coding:
			item=bmsItem;
			openSoftware(item);
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Returns true for the tiles and for any other view, so the long press always counts as
	 * handled.
	 */
	@Override
	public boolean onLongClick(View v) {
		CarIcon item = null;
		switch (v.getId()) {
		case R.id.layout_parking_brake:
			item = brakeItem;
			 confirmDelete(item);
			break;
		case R.id.layout_service_reset:
			item = oilItem;
			confirmDelete(item);
			break;
		case R.id.layout_battery_coding:
			item=bmsItem;
			confirmDelete(item);
			break;
		default:
			return true;
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// On the lanvoria build with a top-level activity, the analytics call and the multitasking
		// flag are skipped on pause.
		if(AppUtils.isLanvoriaBuild()&&(getActivity().getParent()==null)){
			return;
		}
		Analytics.onPageEnd(getActivity(),
				"CarIconFragmentForReset");
		setEnableMultitasking(false);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads each time the fragment becomes visible. A hint that arrives before attach
		// reaches loadData's early return.
		if (isVisibleToUser) {
			loadData();
		}
	}
}
