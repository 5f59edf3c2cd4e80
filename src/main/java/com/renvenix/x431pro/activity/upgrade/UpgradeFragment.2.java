package com.renvenix.x431pro.activity.upgrade;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.h0_2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.stats.FileUtils;
import app.common.LoginHelper;

import app.data.model.CarDivisionSoft;
import app.data.model.SoftInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import app.dialog.LoginDialog;

import event.EventListener;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import app.util5.AppUtils;
import app.upgrade.UpgradeMessageHandler;
import upgrade.ExpandableAdapter;
import app.cardata.SerialEntry;
import app.database.DatabaseManager;
import prefs.PreferenceHelper;
import logging.Logger2;

@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, EventListener {

	public TextView categoryTextA;
	public ArrayList diagSoftList;

	public List<SoftInfo> proSoftList;

	public LinearLayout bottomBar2;

	public Button bottomLeftButton;
	public Button bottomRightButton;
	public Button bottomThirdButton;

	public RelativeLayout contentLayout;

	public ImageView arrowImage2;

	public RelativeLayout bottomMenuLayout;

	/**
	 * Commonly used car adapter.
	 */
	public ExpandableAdapter carAdapter;
	public ExpandableAdapter categoryAdapterB;
	public ExpandableAdapter adapter3;
	public ExpandableAdapter adapter4;
	public ExpandableAdapter adapter5;
	public ExpandableAdapter adapter6;
	public ExpandableAdapter adapter7;
	public ExpandableAdapter extraAdapter;

	public ArrayList carList;
	public ArrayList otherProList;

	public ArrayList leftList;


	/**
	 * The usable list.
	 */
	public ArrayList availableList;

	public ArrayList<View> pageViews;
	public ArrayList allSoftList2;
	public MyViewPager viewPager;
	public PagerSlidingTabStrip tabStrip;
	public List<SoftInfo> allSoftList;
	public List<SoftInfo> expiredSoftList;
	public ArrayList proUpToDateList;
	public ArrayList finishedList;
	public ArrayList proOutdatedList;

	public TextView hintTextView;
	public boolean hasExpiredSoft = false;

	public ArrayList cachedList = new ArrayList<>();
	public ArrayList pendingDownloads = new ArrayList<>();

	public boolean dataLoaded = false;

	/**
	 * The serial number used.
	 */
	public String serialNo;
	public LoginDialog loadingDialog = null;

	public boolean isCheckAll = false;
	public String userId;

	public UpgradeMessageHandler handler = null;

	public boolean forceUpdate = false;

	public ArrayList leftSoftNames;

	public ExpandableListView downloadableListView, downloadedListView,
			expiredListView, softListView;
	public ExpandableAdapter backupAdapter, diagAdapter;

	public static boolean isDebugMode;
	public SerialNumberDao serialNumberDao;

	public boolean downloadOneClick;

    /**
     * isCheckAll becomes true when the current page has at least one checked entry. On pages 2 and
     * 3 checked mandatory entries do not count, but checked divisions do, whatever their own flag.
     * The inner break leaves only the division loop; the flag stays set.
     */
    public final void updateSelectedState() {
        isCheckAll = false;
        if (1 == viewPager.getCurrentItem()) {
			List<SoftInfo> softInfos = (forceUpdate ? adapter4 : carAdapter).getSoftList();
			if (softInfos != null && softInfos.size() > 0) {
				for (SoftInfo sInfo : softInfos) {
					if (sInfo.isChecked()) {
						isCheckAll = true;
						break;
					} else if (sInfo.isHaveDivisions()
							&& sInfo.getCarDivisionSoftDtoList() != null) {
						for (CarDivisionSoft d : sInfo
								.getCarDivisionSoftDtoList()) {
							if (d.isChecked()) {
								isCheckAll = true;
								break;
							}
						}
					}
				}
			}
		} else if (2 == viewPager.getCurrentItem()) {
			List<SoftInfo> softInfos = (forceUpdate ? adapter5 : diagAdapter).getSoftList();
			if (softInfos != null && softInfos.size() > 0) {
				for (SoftInfo sInfo : softInfos) {
					if (sInfo.isChecked() && !sInfo.isMust()) {
						isCheckAll = true;
						break;
					} else if (sInfo.isHaveDivisions()
							&& sInfo.getCarDivisionSoftDtoList() != null) {
						for (CarDivisionSoft d : sInfo
								.getCarDivisionSoftDtoList()) {
							if (d.isChecked()) {
								isCheckAll = true;
								break;
							}
						}
					}
				}
			}
		} else if (3 == viewPager.getCurrentItem()) {
			// Force upgrade
			if (forceUpdate && diagAdapter.getSoftList() != null
					&& diagAdapter.getSoftList().size() > 0) {
				for (SoftInfo sInfo : diagAdapter.getSoftList()) {
					if (sInfo.isChecked() && !sInfo.isMust()) {
						isCheckAll = true;
						break;
					} else if (sInfo.isHaveDivisions()
							&& sInfo.getCarDivisionSoftDtoList() != null) {
						for (CarDivisionSoft d : sInfo
								.getCarDivisionSoftDtoList()) {
							if (d.isChecked()) {
								isCheckAll = true;
								break;
							}
						}
					}
				}
			}

			if (GDApplication.orderSoftEnabled && adapter3.getSoftList() != null
					&& adapter3.getSoftList().size() > 0) {
				for (SoftInfo sInfo : adapter3.getSoftList()) {
					if (sInfo.isChecked() && !sInfo.isMust()) {
						isCheckAll = true;
						break;
					} else if (sInfo.isHaveDivisions()
							&& sInfo.getCarDivisionSoftDtoList() != null) {
						for (CarDivisionSoft d : sInfo
								.getCarDivisionSoftDtoList()) {
							if (d.isChecked()) {
								isCheckAll = true;
								break;
							}
						}
					}
				}
			}

			if (GDApplication.isProListEnabled() && adapter7.getSoftList() != null
					&& adapter7.getSoftList().size() > 0) {
                // Pro entries are judged only by their own checked state, not by their divisions.
                for (SoftInfo sInfo : adapter7.getSoftList()) {
					if (sInfo.isChecked() && !sInfo.isMust()) {
						isCheckAll = true;
						break;
					}
				}
			}
		}
	}

	/**
	 * Classify the list of software.
	 */
	public final void classifySoftList() {
		if (allSoftList == null)
			return;
		if (expiredSoftList == null)
			expiredSoftList = new ArrayList<>();

		if (availableList == null)
			availableList = new ArrayList();
		if (allSoftList2 == null) {
			allSoftList2 = new ArrayList();
		}

		if (diagSoftList == null)
			diagSoftList = new ArrayList();

		if (leftList == null)
			leftList = new ArrayList();

		if (leftSoftNames == null)
			leftSoftNames = new ArrayList();

		// These lists are created only when null and are never cleared here, so every call appends
		// to whatever earlier calls left in them.
		if (proUpToDateList == null)
			proUpToDateList = new ArrayList();
		if (finishedList == null)
			finishedList = new ArrayList();
		if (proOutdatedList == null)
			proOutdatedList = new ArrayList();
		if (otherProList == null)
			otherProList = new ArrayList();
		// This snapshot of availableList is taken before the loop, so packages it already held are
		// skipped below. Ones added during the loop are not in it.
		HashMap softMap = new HashMap<>();
		for (int i = 0; i < availableList.size(); i++) {
			SoftInfo si1 = (SoftInfo) availableList.get(i);
			softMap.put(si1.getSoftPackageID(), si1);
		}
        // This is reset before the loop and set only on the branch where compareVersion is false,
        // so it reflects just this pass.
        hasExpiredSoft = false;
		// Iteration runs while holding the lock on allSoftList, so other code that locks the same
		// object cannot change it mid-loop.
		synchronized (allSoftList) {
			for (SoftInfo softInfo : allSoftList) {
				// Only type 1 entries are marked mandatory, and only when the package is required
				// or is the licence-plate app. Nothing here clears the flag again.
				if (softInfo.getType() == 1 && (NetworkUtils.isRequiredPackage(softInfo.getSoftPackageID()) || "LICENSEPLATE_RECOGNITION_APP".equals(softInfo.getSoftPackageID()))) {
					softInfo.setMust(true);
				}

				// In force mode every entry is filed into the left lists before the snapshot
				// check, so entries already available are still filed. The continue also means
				// diagSoftList is never filled in this mode.
				if (forceUpdate) {
					// The prefix test is case-sensitive; the RESETPROG test ignores case.
					if (softInfo.getSoftPackageID().startsWith("IMM_") || softInfo.getSoftPackageID().equalsIgnoreCase("RESETPROG")) {
						leftSoftNames.add(softInfo);
						if (StringUtils.compareVersion(softInfo.getVersionNo(), softInfo.getMaxOldVersion())) {
							finishedList.add(softInfo);
						} else {
							otherProList.add(softInfo);
						}
					} else {
						leftList.add(softInfo);
						if (StringUtils.compareVersion(softInfo.getVersionNo(), softInfo.getMaxOldVersion())) {
							proUpToDateList.add(softInfo);
						} else {
							proOutdatedList.add(softInfo);
						}
					}

					if (softMap.get(softInfo.getSoftPackageID()) != null) {
						continue;
					}
					if (StringUtils.compareVersion(softInfo.getVersionNo(), softInfo.getMaxOldVersion())) {
						availableList.add(softInfo);
					} else {
						allSoftList2.add(softInfo);
						if (softInfo.getExpired() || softInfo.isExpiring()) {
							hasExpiredSoft = true;
						}
					}
					continue;
				}

				if (softMap.get(softInfo.getSoftPackageID()) == null) {
					if (StringUtils.compareVersion(softInfo.getVersionNo(), softInfo.getMaxOldVersion())) {
						if (!availableList.contains(softInfo)) {
							availableList.add(softInfo);
						}

						// Empty and "0" classifications get no category name. Names are
						// de-duplicated and sorted once the loop ends.
						if (!StringUtils.isEmpty(softInfo.getSoftClassific())
								&& (!("0"
								.equals(softInfo.getSoftClassific())))) {
							if (!cachedList.contains(AppUtils
									.getClassificName(softInfo.getSoftClassific()))) {
								cachedList.add(AppUtils
										.getClassificName(softInfo
												.getSoftClassific()));
							}
						}
					} else {
						if (!allSoftList2.contains(softInfo)) {
							allSoftList2.add(softInfo);
						}
	                    if (softInfo.getExpired() || softInfo.isExpiring()) {
	                        hasExpiredSoft = true;
	                    }
	                    if (!StringUtils.isEmpty(softInfo.getSoftClassific())
								&& (!("0"
								.equals(softInfo.getSoftClassific())))) {
							if (!pendingDownloads.contains(AppUtils
									.getClassificName(softInfo.getSoftClassific()))) {
								pendingDownloads.add(AppUtils
										.getClassificName(softInfo
												.getSoftClassific()));
							}
						}
					}
				}

				// Order-number diagnostic entries are collected as clones, whether or not the
				// package was in the snapshot.
				if (GDApplication.orderSoftEnabled && softInfo.isDiagSoft()
						&& !StringUtils.isEmpty(softInfo.getOrderSn())) {
					SoftInfo softTemp = softInfo.clone();
					diagSoftList.add(softTemp);
				}
			}
			FileUtils
                    .sortList(cachedList);
			FileUtils.sortList(
                    pendingDownloads);

		}
	}

    /**
     * Returns 1 when the list of the current page holds software that is not mandatory, otherwise 0.
     *
     * @return
     */
    public final int getSelectionState() {
        int forceSoftWarn = 0;
        if (viewPager.getCurrentItem() == 1) {
            List<SoftInfo> softList = (forceUpdate ? adapter4 : carAdapter).getSoftList();
            if (softList != null && softList.size() > 0) {
                for (SoftInfo softInfo : softList) {
                    if (!softInfo.isMust()) {
                        forceSoftWarn = 1;
                        break;
                    }
                }
            }
        } else if (viewPager.getCurrentItem() == 2) {
            List<SoftInfo> softList = (forceUpdate ? adapter5 : diagAdapter).getSoftList();
            if (softList != null && softList.size() > 0) {
                for (SoftInfo softInfo : softList) {
                    if (!softInfo.isMust()) {
                        forceSoftWarn = 1;
                        break;
                    }
                }
            }
        } else if (viewPager.getCurrentItem() == 3) {
            // Only the first matching source is used, in the order forceUpdate, order software,
            // pro list.
            List<SoftInfo> softList = null;
            if (forceUpdate) {
                softList = diagAdapter.getSoftList();
            } else if (GDApplication.orderSoftEnabled) {
                softList = adapter3
                        .getSoftList();
            } else if (GDApplication.isProListEnabled()) {
                softList = adapter7
                        .getSoftList();
            }
            if (softList != null && softList.size() > 0) {
                for (SoftInfo softInfo : softList) {
                    if (!softInfo.isMust()) {
                        forceSoftWarn = 1;
                        break;
                    }
                }
            }
        }
        return forceSoftWarn;
    }

    public final void loadCarSerialInfo() {
        if (serialNumberDao == null) {
            serialNumberDao = DatabaseManager.getInstance(mContext)
                    .session.serialNumberDao;
        }
        String temporarySerialNo = PreferenceHelper.getInstance(mContext)
                .getString("savedUpgradeSerialNo");
        // A saved upgrade serial wins. Only when none is saved and a user is logged in does the
        // car serial fall back, then the heavy-duty one, and the choice is stored for later calls.
        if (StringUtils.isEmpty(temporarySerialNo) && !StringUtils.isEmpty(LoginHelper.getCurrentUser())) {
            String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
            String heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
            String carAndHeavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("carAndHeavydutySerialNo");
            if (TextUtils.isEmpty(carSerialNo)) {
                temporarySerialNo = heavydutySerialNo;
            } else {
                temporarySerialNo = carSerialNo;
            }
            PreferenceHelper.getInstance(mContext).putString("savedUpgradeSerialNo", temporarySerialNo);
        }
        String userId = PreferenceHelper.getInstance(mContext).getString("user_id");
        // When the serial or user differs from the last call, dataLoaded is raised so the lists
        // reload. It is never lowered here. Because an empty carList later sets serialNo to "", a
        // saved serial with no matching enabled device counts as a change on every call.
        if (!temporarySerialNo.equals(serialNo) || !userId.equals(this.userId)) {
            // The serial number or the user has changed, so the data should be refreshed.
            dataLoaded = true;
        }
        serialNo = temporarySerialNo;
        this.userId = userId;

        List<SerialEntry> originalList = serialNumberDao.loadAll();
        carList = new ArrayList();

        if (originalList != null) {
            for (SerialEntry serialEntry : originalList) {
                if (AppUtils.isCarSerialNo(
                        serialEntry.serialNo, mContext)
                        || AppUtils.isHeavydutySerialNo(serialEntry.serialNo, mContext)
                        || AppUtils.isCarAndHeavydutySerialNo(
                        serialEntry.serialNo, mContext)) {
                    if (serialEntry.enabled) {
                        carList.add(serialEntry);
                    }
                }
            }
        }
        // With no enabled car, heavy-duty or combined serial, the serial is cleared, but the saved
        // preference and userId keep their values.
        if (carList.size() == 0){
            serialNo = "";
        }
    }

    /**
     * Refreshes the bottom buttons for the current page.
     *
     * @param fragment
     */
    public static void refreshBottomBar(UpgradeFragment fragment) {
        // getString needs an attached fragment, so a detached one returns before anything is
        // touched.
        if (!fragment.isAdded()) {
            return;
        }
        // isCheckAll must be recomputed before it is read below.
        fragment.updateSelectedState();
        fragment.resetBottomRightEnable(GDApplication.bottomButtonsSwapped ? 1 : 0, true);
        int forceSoftWarn=fragment.getSelectionState();
        if (fragment.isCheckAll) {
            // Set the download button if there is a choice
            fragment.resetBottomRightEnable(!GDApplication.bottomButtonsSwapped ? 1 : 0, true);
            // Buttons 2 and 3 have the same index whether or not the buttons are swapped. Only 0
            // and 1 trade places.
            fragment.resetBottomRightEnable(! GDApplication.bottomButtonsSwapped ? 3 : 3, true);
            fragment.resetBottomRightEnable(! GDApplication.bottomButtonsSwapped ? 2 : 2, true);
            fragment.setBottomRightCheck(!GDApplication.bottomButtonsSwapped ? 1 : 0, true);
            fragment.resetBottomRightViewText(!GDApplication.bottomButtonsSwapped ? 1 : 0,
                    fragment.getString(R.string.common_unselect));
        } else {
            if(forceSoftWarn==0) {
                fragment.resetBottomRightEnable(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
                fragment.resetBottomRightEnable(3, fragment.allSoftList2 != null && fragment.allSoftList2.size() > 0);
                fragment.resetBottomRightEnable(2, false);
            }else{
                fragment.resetBottomRightEnable(!GDApplication.bottomButtonsSwapped ? 1 : 0, true);
                fragment.resetBottomRightEnable(3, true);
                fragment.resetBottomRightEnable(2, true);
                fragment.setBottomRightCheck(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
            }
            fragment.resetBottomRightViewText(!GDApplication.bottomButtonsSwapped ? 1 : 0,
                    fragment.getString(R.string.common_select));
        }
        // If there is no software to update, it is not checked.
        if (fragment.forceUpdate) {
            return;
        }
        if (2 == fragment.viewPager.getCurrentItem()) {
            // Only when allSoftList2 is non-null and empty is the select button reset. Otherwise
            // button 2 follows isCheckAll, provided the list has entries.
            if(fragment.allSoftList2==null|| fragment.allSoftList2.size() != 0) {
                if (fragment.allSoftList2 != null && fragment.allSoftList2.size() > 0) {
                    fragment.resetBottomRightEnable(2, fragment.isCheckAll);
                }
                return;
            }

            fragment.setBottomRightCheck(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
            fragment.getBottomRightView(!GDApplication.bottomButtonsSwapped ? 1 : 0)
                    .setBackgroundDrawable(AppUtils.getUncheckedBackground(fragment.mContext));
            fragment.resetBottomRightEnable(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
            fragment.resetBottomRightEnable(3, false);
            fragment.resetBottomRightViewText(!GDApplication.bottomButtonsSwapped ? 1 : 0,
                    fragment.getString(R.string.common_select));
        } else if (3 == fragment.viewPager.getCurrentItem()) {
            if (GDApplication.orderSoftEnabled
                    && fragment.diagSoftList != null
                    && fragment.diagSoftList.size() == 0) {
                fragment.setBottomRightCheck(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
                fragment.getBottomRightView(!GDApplication.bottomButtonsSwapped ? 1 : 0)
                        .setBackgroundDrawable(AppUtils.getUncheckedBackground(fragment.mContext));
                fragment.resetBottomRightEnable(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
                fragment.resetBottomRightViewText(!GDApplication.bottomButtonsSwapped ? 1 : 0,
                        fragment.getString(R.string.common_select));
            }

            // Both page-3 checks can apply in one call. Each resets the select button only when
            // its list is non-null and empty.
            if (GDApplication.isProListEnabled()) {
                if (fragment.proSoftList != null && fragment.proSoftList.size() == 0) {
                    fragment.setBottomRightCheck(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
                    fragment.getBottomRightView(!GDApplication.bottomButtonsSwapped ? 1 : 0)
                            .setBackgroundDrawable(AppUtils.getUncheckedBackground(fragment.mContext));
                    fragment.resetBottomRightEnable(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
                    fragment.resetBottomRightViewText(!GDApplication.bottomButtonsSwapped ? 1 : 0,
                            fragment.getString(R.string.common_select));
                }
            }
        }
    }

	/**
	 * Initialize the usable list.
	 */
	public final void initDownloadableList() {

		// Both fields point to the same adapter, so changes through either are seen by the other.
		categoryAdapterB = diagAdapter = new ExpandableAdapter(
				mContext,
				softItemListener);

		// The downloadable list sits on page 3 in force mode and on page 2 otherwise.
		downloadableListView = ((ExpandableListView) pageViews
                .get(forceUpdate ? 3 : 2)
				.findViewById(R.id.pull_refresh_downloadable_list_view));
		if (GDApplication.hideListDivider) {
			downloadableListView.setDivider(null);
		}
		if (GDApplication.useFocusSelector) {
			downloadableListView
					.setSelector(getResources()
							.getDrawable(
									R.drawable.lanvoria_bg_focus_transparent));
		}
		downloadableListView.setGroupIndicator(null);
		downloadableListView.setAdapter(diagAdapter);
		categoryAdapterB.listView = downloadableListView;
		downloadableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					@SensorsDataInstrumented
					public boolean onGroupClick(
							ExpandableListView parent, View v,
							int groupPosition,
							long id) {
						Logger2
								.debug("dev",
										h0_2.j("onGroupClick enter,groupPosition=",
												groupPosition));
						try {
							SoftInfo softInfo = (SoftInfo) diagAdapter
									.getSoftList().get(
											groupPosition);
							// Mandatory software cannot be toggled unless it is marked as selectable.
							if (softInfo != null
									&& (!softInfo.isMust()
									|| softInfo
									.isSpecailSoftbeMust())
									&& (softInfo.isMust()
									|| !NetworkUtils
									.isRequiredPackage(softInfo
											.getSoftPackageID()))) {
								softInfo.setChecked(
										!softInfo.isChecked());
								if (softInfo
										.getCarDivisionSoftDtoList() != null
										&& (!softInfo
										.getCarDivisionSoftDtoList()
										.isEmpty())) {
									Iterator iterator = softInfo
											.getCarDivisionSoftDtoList()
											.iterator();
									do {
										if (!iterator.hasNext()) {
											break;
										}
										CarDivisionSoft division = (CarDivisionSoft) iterator
												.next();
										// A division follows its parent only when it is not
										// mandatory and compareVersion holds for it. Other
										// divisions keep their own state.
										if (!division.isMust()
												&& StringUtils
												.compareVersion(division
														.getvNum(),
														division
																.getMaxOldVersion())) {
											division.setChecked(
													softInfo.isChecked());
										}
									}
									while (true);
								}
								diagAdapter.notifyDataSetChanged();
								softItemListener.onSelectionChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
						// Returning true consumes the click, so groups are never expanded or
						// collapsed by a tap. Tracking still runs after a swallowed exception.
						return true;
					}
				});
		downloadableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					@SensorsDataInstrumented
					public boolean onChildClick(
							ExpandableListView parent,
							View v,
							int groupPosition,
							int childPosition,
							long id) {
						Logger2
								.debug("dev",
										d0_2.c("onChildClick enter,groupPosition=",
												groupPosition,
												",childPos=",
												childPosition));

						try {
							CarDivisionSoft s = ((SoftInfo) diagAdapter
									.getSoftList().get(
											groupPosition))
									.getCarDivisionSoftDtoList()
									.get(
											childPosition);
							// Divisions are toggled directly, with no mandatory check.
							s.setChecked(!s.isChecked());
							diagAdapter.notifyDataSetChanged();
							softItemListener.onSelectionChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
						SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
						return true;
					}

				});
	}

	/**
	 * Initialize the downloaded list.
	 */
	public final void initDownloadedList() {
		adapter6 = new ExpandableAdapter(
				mContext,
				softItemListener);
		adapter6.downloadedMode = true;

		// The page-0 list is indexed into expiredSoftList by group position, so the adapter's
		// groups must stay in the same order as that list.
		expiredListView = (ExpandableListView) pageViews
				.get(0)
				.findViewById(R.id.pull_refresh_downloaded_list_view);
		expiredListView.setGroupIndicator(null);
		expiredListView
				.setChildDivider(getActivity().getResources().getDrawable(
						R.drawable.list_divider_bg));
		if (GDApplication.hideListDivider) {
			expiredListView.setDivider(null);
		}
		if (GDApplication.useFocusSelector) {
			expiredListView.setSelector(getResources().getDrawable(
					R.drawable.lanvoria_bg_focus_transparent));
		}
		expiredListView.setAdapter(adapter6);
		adapter6.listView = expiredListView;

		expiredListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					@SensorsDataInstrumented
					public boolean onGroupClick(
							ExpandableListView parent, View v,
							int groupPosition, long id) {
						if (expiredListView.isGroupExpanded(groupPosition)) {
							expiredListView.collapseGroup(groupPosition);
							// The expansion flag is stored on the entry so the state can be
							// restored after the list is rebuilt.
							expiredSoftList.get(groupPosition).setExpansion(
									false);
						} else {
							expiredListView
									.expandGroup(groupPosition, true);
							expiredSoftList.get(groupPosition).setExpansion(
									true);
						}
						SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
						return true;
					}

				});

		expiredListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			@SensorsDataInstrumented
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				// The flag is set before the detail screen starts so the upgrade data reloads on
				// return.
				PreferenceHelper.getInstance(mContext).putBoolean(
						"refresh_upgrade", true);
				Intent intent = new Intent(mContext,
						UpgradeExpiredVersionDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("softName", expiredSoftList.get(groupPosition)
						.getSoftName());
				bundle.putString("serialNo", serialNo);
				// The expired item must be Parcelable, or this cast throws.
				bundle.putParcelable("remindList",
						(Parcelable) expiredSoftList.get(groupPosition)
								.getExpiredSoftDtoList().get(childPosition));
				intent.putExtras(bundle);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
				return true;
			}

		});

	}

    public final void updateTabStripLayout() {
        // Simple layouts and large screens skip this entirely, including the tab strip's expired
        // state.
        if (!GDApplication.isSimpleLayout && !AppUtils.isLargeScreen(mContext)) {
            // These are MATCH_PARENT (-1) and WRAP_CONTENT (-2). The 10 left margin is in pixels.
            int width = -1;
            int height = -2;
            int screenEnlarged = mContext.getResources().getConfiguration().orientation;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.setMargins(10, 0, 0, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // Only in portrait is the hint kept left of the serial number title.
            if (screenEnlarged == Configuration.ORIENTATION_PORTRAIT) {
                params.addRule(RelativeLayout.LEFT_OF, R.id.serial_number_title);
            }
            tabStrip.setSameWidth(true);
            tabStrip.setExpiredState(hasExpiredSoft);
            hintTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            hintTextView.setLayoutParams(params);
        }
    }

}
