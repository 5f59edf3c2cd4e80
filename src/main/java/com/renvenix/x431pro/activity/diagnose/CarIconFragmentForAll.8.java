package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.report8.CarIconAdapter3;
import app.report8.FragmentGridPanel;
import callback.ResultCallback;
import app.cardata.CarIcon;
import clients.ClientHolder;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import common.AppConfig;
import common.CarIconComparator;
import app.diagnose.stats.FileUtils;
import app.common.LoginHelper;
import app.data.db.DatabaseHelper;
import diaglib.DiagnoseLibConfig;
import app.diagnose4.DiagnoseController;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import app.dialog.QrPayDialog;
import app.dialog.TipDialog;
import events.EventListener;
import app.diagnose.ui2.CarIconCloseCallback;
import fragments.SoftwareDetailFragment;
import app.common.resource.CarIconManager;
import icons.CarPagerAdapter;
import icons.IconDataSource;
import java.util.Collections;
import java.util.List;
import app.diagnose.report.KeyHandler;
import loaders.DataLoader;
import prefs.PreferenceHelper;
import remote.RemoteCommandSender;
import app.remote3.RemoteDiagnoseManager;
import host.ActivityResultHandler;
import app.net2.OtherSoftItem;
import app.upload2.UsageReporter;
import utils.AnalyticsManager;
import app.util5.AppUtils;
import app.util5.CarPackageInfo;
import app.util5.PathUtils;
import app.util5.ThirdPartyDataUtil;

/**
 * 车标
 */
public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {

	/**
	 * Static, so these icon groups are shared by every instance of this fragment and outlive it.
	 */
	public static SparseArray<List<CarIcon>> sharedIconGroups;// icon集合
	public FragmentGridPanel page4Adapter;
	public IconButton iconButton;
	public boolean brandNameMode;
	public FragmentGridPanel page14Adapter;
	public GridView carGridView;
	public FragmentGridPanel page5Adapter;
	public FragmentGridPanel page20Adapter;
	public FragmentGridPanel page6Adapter;
	public FragmentGridPanel fifthExtraAdapter;
	public FragmentGridPanel page7Adapter;
	public FragmentGridPanel seventhExtraAdapter;
	public FragmentGridPanel page8Adapter;
	public FragmentGridPanel ninthExtraAdapter;
	public FragmentGridPanel firstExtraAdapter;
	public FragmentGridPanel sixthExtraAdapter;
	public boolean editMode;
	public FragmentGridPanel page22Adapter;
	public FragmentGridPanel eighthExtraAdapter;
	public FragmentGridPanel page23Adapter;
	public FragmentGridPanel bmsAdapter;
	public GridView gridFirst;
	public GridView engineGrid;
	public FragmentGridPanel page17Adapter;
	public GridView firstExtraGridView;
	public FragmentGridPanel tenthExtraAdapter;
	public ClearEditText searchEditText;
	public FragmentGridPanel fourthExtraAdapter;
	public FragmentGridPanel thirdExtraAdapter;
	public GridView secondExtraGridView;
	public GridView thirdExtraGridView;
	public FragmentGridPanel secondExtraAdapter;
	public FragmentGridPanel eleventhExtraAdapter;
	public FragmentGridPanel version39Adapter;
	public View headerView;
	public FragmentGridPanel version40Adapter;
	public View carIconLayout;
	public CarIconAdapter3 carIconAdapter;
	public FragmentGridPanel version41Adapter;
	public FragmentGridPanel version42Adapter;
	public GridView fourthExtraGridView;
	public FragmentGridPanel version43Adapter;
	public View emptyView;
	public DataLoader dataLoader;
	public IconDataSource iconDataSource;
	public View evPanel;
	public CarPagerAdapter pagerAdapter;
	public MyViewPager viewPager;
	public View firstExtraView;
	public MyViewPager carViewPager;
	public MyViewPager leftViewPager;
	public MyViewPager centerViewPager;
	public MyViewPager rightViewPager;
	public String currentSerialNo;
	public boolean gridInitialized;
	public View secondExtraView;
	public String carSerialNo;
	public MessageDialog messageDialog;
	public RelativeLayout rootLayout;
	public View thirdExtraView;
	public View fourthExtraView;
	public IconButton extraIconButton;
	public LoginDialog alertDialog;
	public View fifthExtraView;
	public DatabaseHelper databaseHelper;
	public boolean isRegistered;
	public View sixthExtraView;
	public RecyclerView detailRecyclerView;
	public FragmentGridPanel page2Adapter;
	public CarIconCloseCallback presenter = null;
	public final Handler handler = new Handler();
	public String searchKeyword = "";
	public boolean commonlyMode = false;
	public boolean dataLoaded = false;
	public boolean evSearchActive = false;
	public boolean selectCarTypeMode = false;
	public boolean searchMode = false;
	public boolean isGuardTheft = false;
	public OtherSoftItem otherSoftItem = null;
	public SparseArray<View> pageViews = null;

	/**
	 * Marks every grid adapter built so far as frozen. Adapters still null were never created and
	 * are skipped, and carIconAdapter is not touched.
	 */
	public final void freezeAllAdapters()
	{
		if (page2Adapter != null)
		{
			page2Adapter.frozen = true;
		}
		if (page4Adapter != null)
		{
			page4Adapter.frozen = true;
		}
		if (page5Adapter != null)
		{
			page5Adapter.frozen = true;
		}
		if (page6Adapter != null)
		{
			page6Adapter.frozen = true;
		}
		if (page7Adapter != null)
		{
			page7Adapter.frozen = true;
		}
		if (page8Adapter != null)
		{
			page8Adapter.frozen = true;
		}
		if (page20Adapter != null)
		{
			page20Adapter.frozen = true;
		}
		if (page14Adapter != null)
		{
			page14Adapter.frozen = true;
		}
		if (firstExtraAdapter != null)
		{
			firstExtraAdapter.frozen = true;
		}
		if (page17Adapter != null)
		{
			page17Adapter.frozen = true;
		}
		if (page22Adapter != null)
		{
			page22Adapter.frozen = true;
		}
		if (page23Adapter != null)
		{
			page23Adapter.frozen = true;
		}
		if (secondExtraAdapter != null)
		{
			secondExtraAdapter.frozen = true;
		}
		if (thirdExtraAdapter != null)
		{
			thirdExtraAdapter.frozen = true;
		}
		if (fourthExtraAdapter != null)
		{
			fourthExtraAdapter.frozen = true;
		}
		if (fifthExtraAdapter != null)
		{
			fifthExtraAdapter.frozen = true;
		}
		if (sixthExtraAdapter != null)
		{
			sixthExtraAdapter.frozen = true;
		}
		if (seventhExtraAdapter != null)
		{
			seventhExtraAdapter.frozen = true;
		}
		if (eighthExtraAdapter != null)
		{
			eighthExtraAdapter.frozen = true;
		}
		if (ninthExtraAdapter != null)
		{
			ninthExtraAdapter.frozen = true;
		}
		if (tenthExtraAdapter != null)
		{
			tenthExtraAdapter.frozen = true;
		}
		if (eleventhExtraAdapter != null)
		{
			eleventhExtraAdapter.frozen = true;
		}
		if (bmsAdapter != null)
		{
			bmsAdapter.frozen = true;
		}
		if (version39Adapter != null)
		{
			version39Adapter.frozen = true;
		}
		if (version42Adapter != null)
		{
			version42Adapter.frozen = true;
		}
		if (version40Adapter != null)
		{
			version40Adapter.frozen = true;
		}
		if (version41Adapter != null)
		{
			version41Adapter.frozen = true;
		}
		if (version43Adapter != null)
		{
			version43Adapter.frozen = true;
		}
	}

	/**
	 * 根据车型分类显示购买提示
	 */
	public final void showPurchaseTip(int pagerType)
	{
		// pagerType 0, 1 and 2 pick the hd, moto and EV tip texts. Any other value still shows the
		// dialog, but with empty content.
		String content = "";
		if (pagerType == 0)
		{
			if(GDApplication.isDomesticVersion)
			{
				content = getString(com.renvenix.x431.R.string.hd_purchase_tip);
			}
			else
			{
				// Outside the domestic version, one shared template is filled with the
				// type-specific no-buy text.
				content = getString(com.renvenix.x431.R.string.throttle_heavy_tips3, getString(com.renvenix.x431.R.string.t_hd_nobuy_tips));
			}
		}
		else if (pagerType == 1)
		{
			if(GDApplication.isDomesticVersion)
			{
				content = getString(com.renvenix.x431.R.string.motor_purchase_tip);
			}
			else
			{
				content = getString(com.renvenix.x431.R.string.throttle_heavy_tips3, getString(com.renvenix.x431.R.string.t_moto_nobuy_tips));
			}
		}
		else if (pagerType == 2)
		{
			if(GDApplication.isDomesticVersion)
			{
				content = getString(com.renvenix.x431.R.string.ev_purchase_tip);
			}
			else
			{
				content = getString(com.renvenix.x431.R.string.throttle_heavy_tips3, getString(com.renvenix.x431.R.string.t_ev_nobuy_tips));
			}
		}
		MessageDialog purchaseDialog = new MessageDialog(getActivity(), getString(com.renvenix.x431.R.string.common_title_tips), content, true, true);
		purchaseDialog.setFirstButton(com.renvenix.x431.R.string.home_item_name_uptate, true, new View.OnClickListener()
		{
			@SensorsDataInstrumented
			@Override
			public void onClick(View v)
			{
				// Clears refresh_upgrade before opening the upgrade screen.
				PreferenceHelper.getInstance(mContext).putBoolean("refresh_upgrade", false);
				AppUtils.openActivity(getActivity(), UpgradeActivity.class, SuperActivity.createLastActivityIntent(getActivity()));
				UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getDeviceSerialNo(mContext), "软件升级");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		purchaseDialog.setSecondButton(getString(GDApplication.isDomesticVersion ? com.renvenix.x431.R.string.btn_confirm : com.renvenix.x431.R.string.store), true,
				new PurchaseClickListener());
		purchaseDialog.show();
	}

	/**
	 * Sorts icon group 2 by the stored sort type. showMenu decides whether the result goes to the
	 * adapter or back into the group.
	 */
	public final void sortIconList(boolean showMenu)
	{
		int sortMode = PreferenceHelper.getInstance(getActivity()).getSortType();
		switch (sortMode) {
			case 0:
				if (showMenu) {
					// With the menu shown, the sorted list goes only to the adapter, and group 2
					// keeps its old order.
					carIconAdapter.onFinished(FileUtils.sortedIcons(getDataList().get(2)));
				} else {
					getDataList().put(2, FileUtils.sortedIcons(getDataList().get(2)));
				}
				break;
			case 1:
				FileUtils.sortIcons(getDataList().get(2));
				break;
			case 2:
				// Without the menu, the list is sorted in place first and then sorted again with
				// CarIconComparator. With the menu, only the comparator sort runs.
				if (!showMenu) {
					FileUtils.sortIcons(getDataList().get(2));
				}

				List<CarIcon> icons = getDataList().get(2);
				boolean debug = FileUtils.debugMode;
				System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

				// Group 2 may be absent, and then nothing is sorted.
				if (icons != null)
					Collections.sort(icons, new CarIconComparator());

				break;
			default:
				break;
		}
	}

	public final void openCarDiagnose(final CarIcon car) {
		if (car.isDownload) {
			// Final because the payment callback and the study tip button read it after this
			// method has returned.
			final Bundle bundle = new Bundle();
			abbi.io.abbisdk.f0_2.n(bundle, "versionlist", car.versionList, car, "carname");
			// In brand mode the listed brand packages show their raw Chinese name instead of
			// getZhShowName. Refine packages also set the download tag, "SIHAO" only for the
			// icon_sihao icon.
			if (brandNameMode)
			{
				if ((AppUtils.isChangchengBrandMode(mContext) && ("CHANGCHENGZY".equals(car.softPackageId) || "CHANGCHENGNRJZY".equals(car.softPackageId)))
						|| (AppUtils.isJacBrandMode(mContext) && "JACCARZY".equals(car.softPackageId)) )
				{
					bundle.putString("carname_zh", car.nameZh);
				}
				else
				{
					bundle.putString("carname_zh", car.getZhShowName(mContext));
				}
				if (AppUtils.isRefineSoftware(mContext, car.softPackageId))
				{
					AppConfig.softDownloadTag = car.icon.equalsIgnoreCase("icon_sihao") ? "SIHAO" : "REFINE";    //添加软件下载标记;
				}
			}
			else
			{
				bundle.putString("carname_zh", car.getZhShowName(mContext));
			}
			bundle.putString("softpackageid", car.softPackageId);
			bundle.putString("serialNum", car.serialNo);
			bundle.putString("areaId", car.areaId);
			if ("EOBDEVI".equalsIgnoreCase(car.softPackageId))
			{
				if (GDApplication.supportsEobdEviMode())
				{
					// DIAG_INPUT_TYPE is a static in the diagnose module, so it stays set for
					// later sessions until something writes it again. The bundle's "model" is kept
					// in step with it.
					DiagnoseConstants.DIAG_INPUT_TYPE = "4";
					bundle.putString("model", "4");
				}
			}
			if ("OBFCM".equalsIgnoreCase(car.softPackageId)) {
				if (GDApplication.supportsObfcmMode())
				{
					DiagnoseConstants.DIAG_INPUT_TYPE = "4";
					bundle.putString("model", "4");
				}
			}
			// This check runs after the EOBDEVI and OBFCM checks. When EV input mode is on, it
			// replaces "4" with "3" for EOBDEVI and also clears the third-party data.
			if ("EOBDEVI".equalsIgnoreCase(car.softPackageId)) {
				if (AppUtils.isEvInputMode(mContext))
				{
					DiagnoseConstants.DIAG_INPUT_TYPE = "3";
					bundle.putString("model", "3");
					ThirdPartyDataUtil.thirdPartyData = "";
				}
			}

			if (AppUtils.isChainPayEnabled(mContext))
			{
				// These packages skip the payment step and continue to the launch code below.
				if ("AUTOSEARCH".equalsIgnoreCase(car.softPackageId) || "DEMO".equalsIgnoreCase(car.softPackageId) || "EOBD".equalsIgnoreCase(car.softPackageId) || "EOBD2".equalsIgnoreCase(car.softPackageId))
				{

				}
				else
				{
					// Payment is asked for only in the EV search and car type selection flows. The
					// method returns at once, and the same save or select step runs later from the
					// dialog callback, only when the result status is 0.
					if (evSearchActive || selectCarTypeMode)
					{
						QrPayDialog qrPayDialog = new QrPayDialog(mContext);
						qrPayDialog.resultListener = new ResultCallback() {
                        @Override
                        public void onResult(int statusCode, String resultMessage) {
                            if (statusCode == 0) {
                                if (evSearchActive)
                                {
                                    saveAndFinish(bundle);
                                } else {
                                    onCarTypeSelected(car, bundle);
                                }
                            }
                        }
                    };

						final String serialNo = car.serialNo;
						int needPay = ClientHolder.getInstance().getPayStatus(serialNo, car.softPackageId);
						qrPayDialog.showPay(needPay, car.serialNo, car.softPackageId);
						AnalyticsManager.instance.putProperty("chain_serial_no", serialNo);

						ClientHolder.getInstance().softPackageId = car.softPackageId;
						ClientHolder.getInstance().startTime = AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

						return;
					}
				}
			}

			if (evSearchActive)
			{
				saveAndFinish(bundle);
			}
			else if(selectCarTypeMode)
			{
				onCarTypeSelected(car, bundle);
			}
			else
			{
				if (getActivity() instanceof CarIconActivity)
				{
					Intent intent = null;
					// This package opens DiagnoseActivity with the bundle under "write_vin". It
					// skips setSelectVersion and the refresh flags.
					if ("HD_DFLZSYOLZY".equalsIgnoreCase(car.softPackageId))
					{

						intent = new Intent().putExtra("write_vin", bundle);
						AppUtils.launchActivity(getActivity(), DiagnoseActivity.class, intent);
						return;
					}


                    DiagnoseController.getInstance().setSelectVersion(bundle);
                    boolean isStudyDiag = DiagnoseController.getInstance().isDiagType("LEARN_DIAG");
                    if (isStudyDiag) {
                        // Learning diagnosis needs a login. If requireLogin returns false, nothing
                        // is launched.
                        if (!LoginHelper.requireLogin(mContext, 4)) {
                            return;
                        }
                        boolean isShowStudyDiagTip = PreferenceHelper.getInstance(getActivity()).getBoolean("is_show_tip_study_diag", true);
                        if (isShowStudyDiagTip) {

                            TipDialog localiseDialog = new TipDialog(getActivity(), com.renvenix.x431.R.string.stduy_diag_tip) {

                                @Override
                                public final void onTipAction(int tipCode, boolean isTipChecked) {
                                    // Tip code 1 stores the inverse of the checkbox, so ticking it
                                    // stops the tip on the next learning diagnosis.
                                    if (tipCode == 1) {
                                        PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity())
                                                .putBoolean("is_show_tip_study_diag", !isTipChecked);
                                    }
                                }
                            };
                            localiseDialog.setDialogStyle(0);
                            localiseDialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, new View.OnClickListener() {
                                @SensorsDataInstrumented
                                @Override
                                public void onClick(View v) {
                                    setLetfMenuVisibility(0);
                                    searchEditText.setVisibility(View.GONE);
                                    PreferenceHelper.getInstance(mContext).
                                            putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                                    AppUtils.launchActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            localiseDialog.show();
                        } else {
                            setLetfMenuVisibility(0);
                            searchEditText.setVisibility(View.GONE);
                        PreferenceHelper.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add"
                                    : "refresh_diagnostics", true);
							intent = new Intent().putExtra("select_version", bundle);
							AppUtils.launchActivity(getActivity(), DiagnoseActivity.class, intent);
						}
						return;
					}
					// Guard theft uses its own diagnose type and leaves the refresh flags unset.
					if (isGuardTheft) {
						DiagnoseController.getInstance().diagnoseType = "GUARD_THEFT";
					} else {
						DiagnoseController.getInstance().diagnoseType = DiagnoseController.defaultFragmentName;
					}
                    if (!isGuardTheft) {
                        PreferenceHelper.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add"
                                : "refresh_diagnostics", true);
                    }
					intent = new Intent().putExtra("select_version", bundle);
					AppUtils.launchActivity(getActivity(), DiagnoseActivity.class, intent);
				}
				else
				{
					// Outside CarIconActivity the diagnosis starts in one of two ways: a broadcast
					// carrying the bundle as extras, or a software detail page that replaces the
					// fragment container.
					if (GDApplication.broadcastDiagnoseStart)
					{
						Intent dsl = new Intent("startDiagnoseWithoutSelectVersion");
						dsl.putExtras(bundle);
						getActivity().sendBroadcast(dsl);
					}
					else
					{
						SoftwareDetailFragment softFragment = new SoftwareDetailFragment();
						softFragment.setArguments(bundle);
						if (getFragmentManager() != null)
						{
							// 启动fragment
							FragmentManager fManager = getFragmentManager();
							FragmentTransaction fTransaction = fManager.beginTransaction();
							fTransaction.replace(com.renvenix.x431.R.id.layout_fragment_contanier, softFragment, null);
							fTransaction.commit();
						}
					}
					setLetfMenuVisibility(0);
					// In edit mode the search box stays visible.
					if (!editMode) {
					    searchEditText.setVisibility(View.GONE);
                    }
				}
			
			}

		} else {
			// An icon that is not downloaded only shows a tip with its localized name.
			AppUtils.showNotDownloadedTip(getActivity(), car.localizeName(), null);
		}
	}

	public final void notifyCurrentAdapter() {
		BaseAdapter adapter;
		// The switch uses the page key stored in pageViews, not the pager position. SparseArray
		// keeps keys in ascending order, so position 0 holds the smallest key.
		switch (pageViews.keyAt(getCurrentPageIndex())) {
		case 2:
			adapter = page2Adapter;
			break;
		case 4:
			adapter = page4Adapter;
			break;
		case 5:
			adapter = page5Adapter;
			break;
		case 6:
			adapter = page6Adapter;
			break;
		case 7:
			adapter = page7Adapter;
			break;
		case 8:
			adapter = page8Adapter;
			break;
		case 14:
			adapter = page14Adapter;
			break;
		case 17:
			// Page 17 falls through into the page 16 branch, so it refreshes its own adapter and
			// then the adapter chosen by the current icon version.
			page17Adapter.notifyDataSetChanged();
			// fall through
		case 16:
			// Only icon versions 39 to 43 have an adapter here. Any other version, or one whose
			// adapter was never built, leaves the page without a refresh.
			switch (CarIconManager.getInstance(mContext).iconVersion) {
			case 39:
				if (version39Adapter == null)
					return;
				version39Adapter.notifyDataSetChanged();
				break;
			case 40:
				if (version40Adapter == null)
					return;
				version40Adapter.notifyDataSetChanged();
				break;
			case 41:
				if (version41Adapter == null)
					return;
				version41Adapter.notifyDataSetChanged();
				break;
			case 42:
				if (version42Adapter == null)
					return;
				version42Adapter.notifyDataSetChanged();
				break;
			case 43:
				if (version43Adapter == null)
					return;
				version43Adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			return;
		case 20:
			adapter = page20Adapter;
			break;
		case 22:
				adapter = page22Adapter;
			break;
		case 23:
				adapter = page23Adapter;
			break;
		// Keys with no case are left without a refresh.
		default:
			return;
		}
		adapter.notifyDataSetChanged();
	}

	public final void startVirtualDiagnose(CarIcon car, String virtualId, String virSoftName) {
		if (car.isDownload) {
			final Bundle bundle = new Bundle();
			abbi.io.abbisdk.f0_2.n(bundle, "versionlist", car.versionList, car, "carname");
			if ( (AppUtils.isChangchengBrandMode(mContext) && ("CHANGCHENGZY".equals(car.softPackageId) || "CHANGCHENGNRJZY".equals(car.softPackageId) ))) {
				bundle.putString("carname_zh", car.nameZh);
			} else {
				bundle.putString("carname_zh", car.getZhShowName(mContext));
			}
			bundle.putString("softpackageid", car.softPackageId);
			bundle.putString("serialNum", car.serialNo);
			bundle.putString("areaId", car.areaId);
			bundle.putString("virtualId", virtualId);
			bundle.putString("virSoftName", virSoftName);
			// Virtual diagnosis uses input type "14" unless the EOBDEVI check below replaces it
			// with "4".
			DiagnoseConstants.DIAG_INPUT_TYPE = "14";
			bundle.putString("model", "14");
			if (otherSoftItem != null) {
				// picTitle must hold an integer, because Integer.valueOf throws
				// NumberFormatException otherwise.
				DiagnoseConstants.DATA_TYPE_HD_FUNID = Integer.valueOf(otherSoftItem.picTitle);
			}

			if ("EOBDEVI".equalsIgnoreCase(car.softPackageId) ) {
				if (GDApplication.supportsEobdEviMode())
				{
					DiagnoseConstants.DIAG_INPUT_TYPE = "4";
					bundle.putString("model", "4");
				}
			}

			// EV search hands the bundle to the remote command sender instead of starting a
			// diagnosis here.
			if (evSearchActive) {
				RemoteCommandSender.getInstance().selectBundle = bundle;
				RemoteCommandSender.getInstance().prepare();
				RemoteCommandSender.getInstance().setRunning(true);
			} else {
			// Outside car type selection, the diagnose activity is launched and the method returns
			// before finishing the host activity.
			if (!selectCarTypeMode) {
				DiagnoseController.getInstance().diagnoseType = DiagnoseController.hdResetFragmentName;
				Intent intent0 = new Intent().putExtra("select_version", bundle);
				AppUtils.launchActivity(getActivity(), DiagnoseActivity.class, intent0);
					return;
				}

                // The library path comes from the package stored under heavydutySerialNo. If no
                // package is found, the previous libPath stays.
                CarPackageInfo packageInfo = DatabaseHelper.getInstance(mContext).findPackage(
                        PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo"), car.softPackageId);
                if (packageInfo != null) {
                        DiagnoseLibConfig.libPath = PathUtils.getLibPath(packageInfo.getLib_path());
                    }
				RemoteDiagnoseManager.getInstance().startDiagnose(bundle);
            }

			// Reached only in the EV search and car type selection paths.
			getActivity().finish();

		} else {
			AppUtils.showNotDownloadedTip(getActivity(), car.localizeName(), null);
		}
	}

}
