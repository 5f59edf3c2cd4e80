package com.renvenix.x431pro.activity.upgrade;

import upgrade.ExpandableAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.cardata.CarIcon;
import app.cardata.CarVersion;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;

import config.ProductConfig;

import app.data.db.DatabaseHelper;

import app.dialog.LoadingDialog3;
import app.dialog.LoginDialog;
import app.dialog.SpinnerPopup;

import event.EventListener;

import app.diagnose.stats.FileUtils;

import app.upgrade.UpgradeMessageHandler;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.LocaleUtils;

import logging.Logger2;

import app.data.model.CarDivisionSoft;
import app.data.model.SmartSelection;
import app.data.model.SoftInfo;

import prefs.PreferenceHelper;

import app.remote2.DataSourceService;

import softlist.DivisionCheckedComparator;
import softlist.DivisionNameComparator;
import softlist.DivisionVersionComparator;
import app.common.cache.SoftwareListManager;

import app.upload2.UsageReporter;

import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import utils.UpgradeHelper;

@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment
		implements View.OnClickListener, ViewPager.OnPageChangeListener, EventListener {
	public ExpandableListView downloadableListView;
	public ExpandableListView otherExpiredListView;
	public ExpandableListView downloadedListView;
	public boolean keepCurrentTab;
	public ExpandableListView purchasedListView;
	public ExpandableListView expiredListView;
	public List<CarDivisionSoft> carDivisionList;
	public MyViewPager viewPager;
	public PagerSlidingTabStrip tabStrip;
	public SoftwareListManager pageAdapter;
	public String serialNo;
	public int refreshCount;
	public String expireDate;
	public Map<String, SmartSelection> softCategoryMap;
	public List<SoftInfo> downloadSoftList;
	public List<SoftInfo> allSoftList;
	public ArrayList availableList;
	public boolean oneClickUpgrade;
	public ArrayList downloadList;
	public boolean oneClickDownload;
	public List<SoftInfo> availableSoftList;
	public ArrayList finishedList;
	public TextView countView;
	public ArrayList otherExpiredList;
	public SpinnerPopup spinnerPopup;
	public RelativeLayout editPanel;
	public RelativeLayout titlePanel;
	public DataSourceService dataSourceService;
	public ExpandableAdapter expiredAdapter;
	public Button bottomLeftButton;
	public ExpandableAdapter downloadableAdapter;
	public Button bottomMiddleButton;
	public ExpandableAdapter downloadedAdapter;
	public Button bottomRightButton;
	public ExpandableAdapter availableAdapter;
	public ExpandableAdapter otherExpiredAdapter;
	public ExpandableAdapter purchasedAdapter;
	public TextView categoryText;
	public TextView expiredTabView;
	public ExpandableAdapter searchAdapter;
	public LinearLayout bottomLayout;
	public ExpandableAdapter backupAdapter;
	public List<SoftInfo> expiredList;
	public int selectedPosition;
	public TextView serialNoText;
	public DatabaseHelper databaseHelper;
	public ExpandableListView availableListView;
	public ClearEditText searchEditText;
	public final String TAG = UpgradeFragment.class.getSimpleName();
	public UpgradeMessageHandler handler = null;
	public LoginDialog loginDialog = null;
	public boolean isCheckAll = false;
	public boolean dataLoaded = false;
	public int freeDays = 0;
	public boolean firstRefresh = true;
	public boolean isAutoRefresh = false;
	public boolean upgradeListReady = false;
	public boolean downloadListReady = false;
	public boolean hasExpiredSoft = false;
	public boolean forceUpdate = false;
	public ArrayList selectedList = new ArrayList<>();

	/**
	 * Checks whether a software matches the searched word; IMMO only matches
	 * anti-theft software (classific 6), EV matches new-energy software (classific 3).
	 */
	public final boolean isSoftMatched(SoftInfo soft, String word, String type) {
		// IMMO needs an exact name match ignoring case, EV only needs the word inside the name
		// (case-sensitive), and other types need an exact match ignoring case.
		if ("IMMO".equalsIgnoreCase(type)) {
			if (soft.getSoftName().equalsIgnoreCase(word) && "6".equals(soft.getSoftClassific())) {
				Logger2.i("softmatch", "--IMMO- \u5339\u914d\u6210\u529f-word:" + word + " getSoftName:" + soft.getSoftName()
						+ " \u7c7b\u578b:" + soft.getSoftClassific()
						+ " \uff080-\u516c\u5171\uff1b1-\u5546\u7528\u8f66\uff1b2-\u4e58\u7528\u8f66\uff1b3-\u65b0\u80fd\u6e90\uff1b4-\u6469\u6258\u8f66\uff1b5-\u7535\u6c60\u5305\uff1b6-\u9632\u76d7\uff1b7-\u5168\u90e8\uff09");
				return true;
			}
		} else if ("EV".equalsIgnoreCase(type)) {
			if (soft.getSoftName().contains(word) && "3".equals(soft.getSoftClassific())) {
				Logger2.i("softmatch", "--EV- \u5339\u914d\u6210\u529f-word:" + word + " getSoftName:" + soft.getSoftName()
						+ " \u7c7b\u578b:" + soft.getSoftClassific()
						+ " \uff080-\u516c\u5171\uff1b1-\u5546\u7528\u8f66\uff1b2-\u4e58\u7528\u8f66\uff1b3-\u65b0\u80fd\u6e90\uff1b4-\u6469\u6258\u8f66\uff1b5-\u7535\u6c60\u5305\uff1b6-\u9632\u76d7\uff1b7-\u5168\u90e8\uff09");
				return true;
			}
		} else if (soft.getSoftName().equalsIgnoreCase(word)) {
			Logger2.i("softmatch", "--word- \u5339\u914d\u6210\u529f-:" + word + " getSoftName:" + soft.getSoftName()
					+ " \u7c7b\u578b:" + soft.getSoftClassific()
					+ " \uff080-\u516c\u5171\uff1b1-\u5546\u7528\u8f66\uff1b2-\u4e58\u7528\u8f66\uff1b3-\u65b0\u80fd\u6e90\uff1b4-\u6469\u6258\u8f66\uff1b5-\u7535\u6c60\u5305\uff1b6-\u9632\u76d7\uff1b7-\u5168\u90e8\uff09");
			return true;
		}
		return false;
	}

	/**
	 * The reported text depends only on whether tab 0 is showing.
	 */
	public final void showUpgradeCenterTip() {
		if (viewPager.getCurrentItem() == 0) {
			UsageReporter.Holder.INSTANCE.reportMainMenuUse(serialNo, "升级中心已过期续费");
		} else {
			UsageReporter.Holder.INSTANCE.reportMainMenuUse(serialNo, "升级中心可升级续费");
		}
	}

	public final void onSoftListLoaded() {
		if (GDApplication.sortByCheckState) {
			// Store a sort key in isBuy according to the selection state
			for (int i = 0; i < availableSoftList.size(); i++) {
				SoftInfo soft = availableSoftList.get(i);
				// Sort key kept in isBuy: checked entries get i + 1000, unchecked must-have
				// entries i + 9000 and other unchecked entries i + 8500. For example, index 2
				// gives "1002", "9002" or "8502". Each group keeps list order, and the groups stay
				// apart only while the list has fewer than 500 entries, since i + 8500 reaches
				// 9000 at i = 500.
				soft.setIsBuy(String.valueOf(!soft.isChecked() ? soft.isMust() ? i + 9000 : i + 8500 : i + 1000));
			}
		}
		pageAdapter.setData(allSoftList, softCategoryMap);

		// Attach the division softwares to their packages
		List<SoftInfo> softList = allSoftList;
		List<CarDivisionSoft> divisionList = carDivisionList;
		Logger2.d("division", "fillUpgradeListDivisionInfo enter.");
		if (softList != null && !softList.isEmpty() && divisionList != null && !divisionList.isEmpty()) {
			for (SoftInfo soft : softList) {
				ArrayList<CarDivisionSoft> divisions = new ArrayList<>();
				for (CarDivisionSoft division : divisionList) {
					// Package IDs are compared ignoring case; a package with no matching division
					// keeps its previous division state.
					if (soft.getSoftPackageID().equalsIgnoreCase(division.getSoftPackageId())) {
						divisions.add(division);
					}
				}
				if (!divisions.isEmpty()) {
					soft.setHaveDivisions(true);
					// The Division.ini path uses the serial number saved in preferences, not
					// serialNo.
					String savedSerialNo = PreferenceHelper.getInstance(pageAdapter.context).getString("savedUpgradeSerialNo");
					for (CarDivisionSoft division : divisions) {
						String maxOldVersion = FileUtils.readIniValue(
								PathUtils.getSoftPackagePath(pageAdapter.context, savedSerialNo, division.getSoftPackageId())
										+ File.separator + "Division.ini",
								division.getSoftSubPackKey(),
								AndroidToLan.toLan(LocaleUtils.getLanguageByLanId(soft.getLanId())));
						division.setMaxOldVersion(maxOldVersion);
						// A division stays selected only if its version is newer than the highest
						// local version in Division.ini; otherwise it is unselected even when its
						// package is checked.
						if (StringUtils.isNewerVersion(division.getvNum(), maxOldVersion)) {
							division.setChecked(soft.isChecked());
							continue;
						}
						division.setChecked(false);
					}
					synchronized (divisions) {
						// Each sort keeps the order of equal elements, so the last sort wins:
						// divisions end up ordered by checked state, then by version, then by
						// name.
						Collections.sort(divisions, new DivisionNameComparator());
						Collections.sort(divisions, new DivisionVersionComparator());
						Collections.sort(divisions, new DivisionCheckedComparator());
					}
					soft.setCarDivisionSoftDtoList(divisions);
				}
			}
		}
		refreshListData();

		// Remove local versions that are no longer allowed for expired softwares
		if (AppUtils.isAutoDeleteExpired(mContext) && StringUtils.isEmpty(expireDate)) {
			StringBuffer buffer = new StringBuffer();
			HashMap<String, SoftInfo> softMap = new HashMap<>();
			Map<String, CarIcon> iconMap = DatabaseHelper.getInstance(mContext).getCarIconMap(serialNo);
			if (allSoftList != null) {
				for (int i = 0; i < allSoftList.size(); i++) {
					// Only types 3 and 6 count as listed; installed packages of any other type
					// fall into the not-listed branch below.
					if (allSoftList.get(i).getType() == 3 || allSoftList.get(i).getType() == 6) {
						softMap.put(allSoftList.get(i).getSoftPackageID(), allSoftList.get(i));
					}
				}
			}
			if (softMap.size() != 0) {
				PathUtils pathUtils = new PathUtils(mContext);
				for (Map.Entry<String, CarIcon> entry : iconMap.entrySet()) {
					CarIcon carIcon = entry.getValue();
					List<CarVersion> versions = databaseHelper.getCarVersions(serialNo, carIcon.softPackageId);
					SoftInfo soft = softMap.get(carIcon.softPackageId);
					// An installed package missing from the list loses every version folder, then
					// falls through to deleteSoftware.
					if (soft == null && versions != null) {
						String name;
						if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
							name = carIcon.getLocalName(mContext);
						} else {
							name = carIcon.getName();
						}
						buffer.append(name + ",");
						for (int i = 0; i < versions.size(); i++) {
							FileUtils.deleteFile(pathUtils.getVersionPath(serialNo, carIcon.softPackageId, versions.get(i).versionNo));
						}
					} else {
						if (versions == null) {
							continue;
						}
						int deletedCount = 0;
						for (int i = 0; i < versions.size(); i++) {
							String versionPath = pathUtils.getVersionPath(serialNo, carIcon.softPackageId, versions.get(i).versionNo);
							// For expired software, each local version newer than the allowed
							// version is removed from disk and database, along with newer database
							// records of related packages.
							if (soft.getExpired() && StringUtils.isNewerVersion(versions.get(i).versionNo, soft.getVersionNo())) {
								FileUtils.deleteFile(versionPath);
								databaseHelper.deleteCarVersion(versions.get(i));
								deletedCount++;
								String name;
								if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
									name = carIcon.getLocalName(mContext);
								} else {
									name = carIcon.getName();
								}
								buffer.append(name + versions.get(i).versionNo + ",");
								ArrayList<String> relatedIds = AppUtils.getRelatedPackageIds(carIcon.serialNo, carIcon.softPackageId);
								if (!relatedIds.isEmpty()) {
									for (String relatedId : relatedIds) {
										List<CarVersion> relatedVersions = databaseHelper.getCarVersions(serialNo, relatedId);
										for (int j = 0; j < relatedVersions.size(); j++) {
											if (StringUtils.isNewerVersion(relatedVersions.get(j).versionNo, soft.getVersionNo())) {
												databaseHelper.deleteCarVersion(relatedVersions.get(j));
											}
										}
									}
								}
							}
						}
						// The software itself is removed only when every local version was
						// deleted; a partial cleanup keeps it.
						if (deletedCount != versions.size()) {
							continue;
						}
					}
					UpgradeHelper.deleteSoftware(carIcon, mContext);
				}
			}
			if (!StringUtils.isEmpty(buffer.toString())) {
				// Message 14 is sent only if something was deleted, since the buffer is otherwise
				// empty.
				handler.sendEmptyMessage(14);
			}
		}
		updateBottomButtons();
		if (!keepCurrentTab) {
			switchTab(1, 0);
		}

		// Remind the user when the free use period ends or has ended
		if (!isAutoRefresh || AppUtils.isSpecialMode(mContext)) {
			// Serialises the reminder check so that two overlapping loads cannot both read and
			// save free_time.
			synchronized (this) {
				if (!ProductConfig.isRestricted() || AppUtils.isSpecialMode(mContext)) {
					boolean remind = PreferenceHelper.getInstance(mContext).getBoolean("expired_remind", true);
					// A new SimpleDateFormat is created per call because the class is not
					// thread-safe.
					DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					long freeTime = PreferenceHelper.getInstance(mContext).getLong("free_time", 0L);
					List<SoftInfo> list = allSoftList;
					if (list != null) {
						long freeNew = 0L;
						// 0: no reminder, 1: free use ends soon, 2: free use ends within 7 days, 3: expired
						int state = 0;
						for (SoftInfo soft : list) {
							// Only type 3 software decides the reminder; the first one that
							// reaches a state stops the scan.
							if (3 != soft.getType()) {
								continue;
							}
							if (GDApplication.remindExpired && soft.getExpired()) {
								state = 3;
								break;
							}
							try {
								if (StringUtils.isEmpty(soft.getFreeUseEndTime())
										|| StringUtils.isEmpty(soft.getServerCurrentTime())) {
									continue;
								}
								Date endDate = format.parse(soft.getFreeUseEndTime());
								Date currentDate = format.parse(soft.getServerCurrentTime());
								freeNew = endDate.getTime() - currentDate.getTime();
								// 30 days: 2592000000 ms, 7 days: 604800000 ms
								if (freeNew > 604800000L && freeNew <= 2592000000L) {
									state = 1;
									break;
								}
								if (freeNew >= 0L && freeNew <= 604800000L) {
									state = GDApplication.remindExpired ? 2 : 1;
									break;
								}
								if (freeNew < 0L && GDApplication.remindExpired) {
									state = 3;
									break;
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						// Integer division truncates toward zero: 2.5 days left gives 2, and half
						// a day past the end gives 0. If nothing was parsed, freeNew stays 0;
						// otherwise it holds the last parsed value even when state stays 0.
						freeDays = (int) (freeNew / 86400000L);
						Logger2.d(TAG, "freeTime: " + freeTime + ", freeNew: " + freeNew + ", state: " + state);
						Logger2.d(TAG, "DAY30: 2592000000, DAY7: 604800000, DAY1: 86400000");
						long diff = freeTime - freeNew;
						Logger2.d(TAG, "freeDay: " + freeDays + ", freeTime - freeNew: " + diff);
						// diff is how much the remaining time has shrunk since it was last saved.
						// Less than one day, such as 10 days saved and 9.5 now, means no repeat
						// reminder. An unset free_time of 0 gives a negative diff, so the reminder
						// is allowed.
						boolean overOneDay = !(diff < 86400000L && diff >= 0L);
						Logger2.d(TAG, "overOneDay: " + overOneDay + ", remind: " + remind);
						boolean saveFreeTime = true;
						switch (state) {
							case 1:
								if (!overOneDay || !remind || AppUtils.isSpecialMode(mContext)) {
									saveFreeTime = false;
									break;
								}
								Message message = handler.obtainMessage(3, 0, 0);
								handler.sendMessage(message);
								break;
							case 2:
								if (AppUtils.isSpecialMode(mContext)) {
									saveFreeTime = false;
									break;
								}
								if (overOneDay && remind) {
									Message remindMessage = handler.obtainMessage(3, 0, 0);
									handler.sendMessage(remindMessage);
								} else if (freeNew <= 604800000L && freeTime > 604800000L) {
									Message remindMessage = handler.obtainMessage(3, 0, 0);
									handler.sendMessage(remindMessage);
								} else {
									saveFreeTime = false;
								}
								break;
							case 3:
								saveFreeTime = false;
								if (GDApplication.remindExpired) {
									Message expiredMessage = handler.obtainMessage(4, 0, 0);
									handler.sendMessage(expiredMessage);
								}
								break;
							default:
								break;
						}
						// free_time is also saved for state 0, so the next comparison starts from
						// the current remaining time.
						if (saveFreeTime) {
							PreferenceHelper.getInstance(mContext).putLong("free_time", freeNew);
						}
					}
				}
			}
		}
		dataLoaded = true;
		Activity activity = getActivity();
		if (activity != null) {
			// View updates must run on the UI thread; nothing runs if the fragment is no longer
			// attached to an activity.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!GDApplication.useButtonTabs) {
						if (expiredList == null || expiredList.size() <= 0) {
							tabStrip.setTabVisibility(View.GONE);
							viewPager.setCurrentItem(1);
						} else {
							tabStrip.setTabVisibility(View.VISIBLE);
							viewPager.setCurrentItem(0);
						}
					} else {
						if (expiredList == null || expiredList.size() <= 0) {
							expiredTabView.setVisibility(View.GONE);
							viewPager.setCurrentItem(1);
						} else {
							expiredTabView.setVisibility(View.VISIBLE);
							viewPager.setCurrentItem(0);
						}
					}
					if (searchEditText != null) {
						searchEditText.clearFocus();
						searchEditText.setFocusable(false);
					}
					((Filterable) expiredListView.getAdapter()).getFilter().filter("");
					ExpandableListView listView = forceUpdate ? downloadedListView : downloadableListView;
					((Filterable) listView.getAdapter()).getFilter().filter("");
					LoadingDialog3.dismiss(mContext);
					if ((upgradeListReady || downloadListReady) && availableList != null) {
						if (!GDApplication.useButtonTabs) {
							// With forceUpdate, the finished list takes the place of the available
							// list when deciding whether to leave the expired tab.
							if (forceUpdate ? finishedList.size() == 0 && expiredList.size() == 0
									: availableList.size() == 0 && expiredList.size() == 0) {
								viewPager.setCurrentItem(1);
							}
							tabStrip.setRedDotVisible(hasExpiredSoft);
						} else {
							if (expiredList.size() == 0) {
								if (availableList.size() == 0) {
									pageAdapter.styleTabButtons(2, bottomLayout);
									viewPager.setCurrentItem(2);
								} else {
									pageAdapter.styleTabButtons(1, bottomLayout);
									viewPager.setCurrentItem(1);
								}
							} else {
								pageAdapter.styleTabButtons(0, bottomLayout);
								viewPager.setCurrentItem(0);
							}
							if (hasExpiredSoft) {
								View anchorView = UpgradeHelper.anchorView;
								if (!GDApplication.hideRedDot) {
									bottomLayout.findViewById(com.renvenix.x431.R.id.red_textview).setVisibility(View.VISIBLE);
								} else {
									bottomLayout.findViewById(com.renvenix.x431.R.id.red_textview).setVisibility(View.GONE);
								}
							} else {
								bottomLayout.findViewById(com.renvenix.x431.R.id.red_textview).setVisibility(View.GONE);
							}
						}
					} else if (!GDApplication.useButtonTabs) {
						tabStrip.setRedDotVisible(false);
					} else {
						bottomLayout.findViewById(com.renvenix.x431.R.id.red_textview).setVisibility(View.GONE);
					}
					// The first refresh at position 0 only clears the flag and keeps the tab
					// chosen above.
					if (selectedPosition == 0 && firstRefresh) {
						firstRefresh = false;
					} else if (GDApplication.useButtonTabs && !upgradeListReady && !downloadListReady) {
						pageAdapter.styleTabButtons(viewPager.getCurrentItem(), bottomLayout);
					}
					getActivity().sendBroadcast(new Intent("queryLatestSoftsOver"));
					if (oneClickUpgrade || oneClickDownload) {
						// The bundle flag and both fields are cleared before starting, so a later
						// reload does not repeat the one-click action.
						getBundle().remove(oneClickUpgrade ? "one_click_upgrade" : "one_click_download");
						oneClickUpgrade = false;
						oneClickDownload = false;
						startDownload(false, false);
					}
				}
			});
		}
	}
}
