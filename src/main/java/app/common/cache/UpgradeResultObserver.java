/*
 * Handles the result of one upgrade-check network request and merges it into the shared state on
 * the UpdateChecker's upgradeView: software lists, division packages, category map and expired
 * software. The request code given at construction picks the branch in both onNext and onError.
 * Batch requests count down the checker's latch once they finish, on success or failure, so code
 * waiting on that latch can go on once every share has arrived. Code 1102 stores a license and
 * then starts the next stage. Code 3005 starts two follow-up requests instead of counting down.
 * The lists that several responses add to are changed inside synchronized blocks on the list
 * itself.
 */
package app.common.cache;

import android.text.TextUtils;
import android.widget.Toast;

import app.data.model.CarDivisionSoft;
import app.data.model.LatestDivisionSoftsResponse;
import app.data.model.LatestPublicSoftsResponse;
import app.data.model.SmartSelectionResponse;
import app.data.model.SoftInfo;
import app.data.model.SoftListResponse;
import app.data.model.SoftUpdateInfo;
import app.data.model.UpdateInfoResponse;
import app.dialog.LoadingDialog3;
import app.diag.SoftPackageFilter;
import app.net2.BaseResponse2;
import app.util5.StringUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.model.RemindList;

import db.config.ConfigDbManager;

import http.RequestException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import prefs.PreferenceHelper;

import model.LicenseResponse;
import app.response.StatusResponse;

public final class UpgradeResultObserver implements io.reactivex.Observer<Object> {
    /**
     * Gives each branch the activity, serial number, host, latch and the upgradeView whose lists
     * this observer reads and replaces.
     */
    public final UpdateChecker taskData;
    /**
     * Fixed at construction, so one observer instance only ever handles one kind of request.
     */
    public final int requestCode;

    public UpgradeResultObserver(UpdateChecker taskData, int code) {
        this.taskData = taskData;
        this.requestCode = code;
    }

    /**
     * The Disposable is not kept, so this observer never cancels its own request.
     */
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    /**
     * Nothing happens on completion; all latch counting is done in onNext and onError.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // A failed batch request still counts down its share (3005 takes two), so the waiter is not left blocked. 1102
        // and unknown codes end the loading state instead.
        switch (this.requestCode) {
            case 1102:
                this.taskData.upgradeView.dataLoaded = true;
                LoadingDialog3.dismissLoading(this.taskData.activity);
                return;
            // The two counts stand for 2207 and 2112, the follow-up requests that a successful
            // 3005 would have started; on error each of those codes counts down once in the branch
            // below.
            case 3005:
                if (this.taskData.latch != null) {
                    this.taskData.latch.countDown();
                    this.taskData.latch.countDown();
                }
                return;
            case 2100:
            case 2101:
            case 2102:
            case 2103:
            case 2104:
            case 2105:
            case 2106:
            case 2107:
            case 2108:
            case 2109:
            case 2110:
            case 2111:
            case 2112:
            case 2113:
            case 2114:
            case 2115:
            case 2116:
            case 2117:
            case 2118:
            case 2119:
            case 2120:
            case 2121:
            case 2122:
            case 2123:
            case 2124:
            case 2204:
            case 2207:
            case 2208:
            case 2211:
            case 2212:
            case 2213:
            case 2214:
            case 2215:
            case 3000:
            case 3001:
            case 3002:
            case 3003:
            case 3004:
            case 3006:
            case 3007:
            case 30000:
            case 30002:
                // The latch is null-checked, so when no latch is set these codes end quietly and
                // leave the loading dialog alone.
                if (this.taskData.latch != null) {
                    this.taskData.latch.countDown();
                    return;
                }
                return;
            // Any other code, for example one onNext ignores, ends the loading state the same way
            // as 1102.
            default:
                this.taskData.upgradeView.dataLoaded = true;
                LoadingDialog3.dismissLoading(this.taskData.activity);
        }
    }

    @Override
    public void onNext(Object o) {
        switch (this.requestCode) {
            case 1102:
                // The cast assumes code 1102 always delivers a LicenseResponse; any other type
                // throws ClassCastException here.
                LicenseResponse response = (LicenseResponse) o;
                String result = response.getLicense();
                // A null license counts as failure: the server's message is shown as a short toast
                // and the loading state ends, as in onError.
                if (result == null) {
                    Toast.makeText(this.taskData.activity, response.getMessage(), 0).show();
                    this.taskData.upgradeView.dataLoaded = true;
                    LoadingDialog3.dismissLoading(this.taskData.activity);
                    return;
                }
                // The key is a fixed prefix joined with the serial number, so each serial number
                // keeps its own license entry.
                PreferenceHelper.getInstance(this.taskData.activity).putString("LANVORIA_LICENSE" + this.taskData.serialNo, result);
                // In test mode the flow goes straight to request 2100; otherwise checkUpdate runs
                // with the checker's serial number and its two flags.
                if (GDApplication.upgradeTest) {
                    UpdateChecker.requestItem(this.taskData, 2100);
                    return;
                } else {
                    this.taskData.checkUpdate(this.taskData.serialNo, this.taskData.flagA, this.taskData.flagT);
                    return;
                }
            case 2100:
                if (o != null) {
                    String divisionStr = GDApplication.favoritesValue;
                    // Only response code 0 is merged; any other code skips the merge but still
                    // reaches the countdown below.
                    if (((BaseResponse2) o).getCode() == 0) {
                        List<SoftInfo> list = ((LatestPublicSoftsResponse) o).getX431PadSoftList();
                        if (this.taskData.upgradeView.allSoftList == null) {
                            this.taskData.upgradeView.allSoftList = new ArrayList();
                        }
                        if (list != null) {
                            if (this.taskData.upgradeView.allSoftList == null) {
                                return;
                            }
                            // The lock is on the list itself because the 3003 branch adds to the
                            // same list under the same lock.
                            synchronized (this.taskData.upgradeView.allSoftList) {
                                for (int i = 0; i < list.size(); i++) {
                                    SoftInfo info = (SoftInfo) list.get(i);
                                    // An item is skipped if the list already holds an equal item,
                                    // or if it is type 1 and its version detail id is in
                                    // SoftVersionStore, or if its version number is in the store.
                                    // For example, an item of type 2 whose version number the
                                    // store holds is still dropped by the second check.
                                    if (!this.taskData.upgradeView.allSoftList.contains(info)) {
                                        if (!(info.getType() == 1 && SoftVersionStore.getInstance(this.taskData.activity).contains(info.getVersionDetailId()))) {
                                            if (!SoftVersionStore.getInstance(this.taskData.activity).containsVersionNo(info.getVersionNo())) {
                                                // With the adas1 flag set, accepted items are also
                                                // added to the display list, so the two lists grow
                                                // together.
                                                if (GDApplication.adas1) {
                                                    this.taskData.upgradeView.displaySoftList.add(info);
                                                }
                                                this.taskData.upgradeView.allSoftList.add(info);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The count happens after the merge whatever the response code was, so a failed
                // response still frees the waiter.
                if (this.taskData.latch != null) {
                    this.taskData.latch.countDown();
                }
                if (GDApplication.upgradeTest) {
                    String divisionStr = GDApplication.favoritesValue;
                }
                return;
            case 2101:
                String currentFavorites = GDApplication.favoritesValue;
                // The incremental result is merged into allSoftList and also handed to
                // SoftPackageFilter with the serial number; this branch does not count down the
                // latch itself.
                UpdateChecker.onIncrementalResult(this.taskData, o, this.taskData.upgradeView.allSoftList);
                SoftPackageFilter.setUpgradeCenterDiagSofts(o, this.taskData.serialNo);
                return;
            case 2102:
                if (o != null && ((LatestDivisionSoftsResponse) o).getCode() == 0) {
                    // The division list is replaced outright, not merged, so a later 2102 response
                    // discards the earlier one.
                    this.taskData.upgradeView.carDivisionList = ((LatestDivisionSoftsResponse) o).getDiagSoftSubPackList();
                    if (this.taskData.upgradeView.carDivisionList != null && this.taskData.upgradeView.carDivisionList.size() > 0) {
                        String dlDiagSoftPack = "";
                        try {
                            // The download address comes from the config database; if the lookup
                            // throws or gives an empty value, the built-in default below is used.
                            dlDiagSoftPack = ConfigDbManager.getInstance(this.taskData.activity).getUrlByKey("dlDiagSoftPack.action");
                        } catch (RequestException ex) {
                            ex.printStackTrace();
                        }
                        if (TextUtils.isEmpty(dlDiagSoftPack)) {
                            dlDiagSoftPack = "https://downloads.example/diag/dlDiagSoftPack.action";
                        }
                        // Every division package is marked type 4 and gets the same download
                        // address, whatever the server sent.
                        Iterator it2 = this.taskData.upgradeView.carDivisionList.iterator();
                        while (it2.hasNext()) {
                            CarDivisionSoft divsionSoft = (CarDivisionSoft) it2.next();
                            divsionSoft.setType(4);
                            divsionSoft.setUrl(dlDiagSoftPack);
                        }
                    }
                }
                // This branch counts once, whether or not the response carried packages.
                if (this.taskData.latch != null) {
                    this.taskData.latch.countDown();
                    return;
                }
                return;
            case 2103:
            case 2104:
            case 2105:
            case 2106:
            case 2107:
            case 2108:
            case 2109:
            case 2110:
            case 2111:
            case 2112:
            case 2113:
            case 2114:
            case 2115:
            case 2116:
            case 2117:
            case 2118:
            case 2119:
            case 2120:
            case 2121:
            case 2122:
            case 2123:
            case 2124:
            case 2204:
            case 2207:
            case 2208:
                // These codes all go to onLatestVersionResult with both the full and the display
                // list; no latch count is made in this branch.
                UpdateChecker.onLatestVersionResult(this.taskData, o, this.taskData.upgradeView.allSoftList, this.taskData.upgradeView.displaySoftList);
                return;
            case 2211:
            case 2212:
            case 2213:
            case 2214:
            case 2215:
                UpdateChecker.onLatestVersionResult(this.taskData, o, this.taskData.upgradeView.allSoftList, this.taskData.upgradeView.displaySoftList);
                return;
            case 3000:
            case 3001:
            case 3002:
                UpdateChecker.onLatestVersionResult(this.taskData, o, this.taskData.upgradeView.allSoftList, this.taskData.upgradeView.displaySoftList);
                return;
            case 3003:
                if (o != null && ((SoftListResponse) o).getCode() == 0) {
                    // The pad list is replaced, then its new entries are copied into allSoftList.
                    // If allSoftList has not been created yet, the copy is skipped, because unlike
                    // 2100 this branch does not create the list.
                    this.taskData.upgradeView.padDtoSoftList = ((SoftListResponse) o).getX431PadDtoSoftList();
                    if (!(this.taskData.upgradeView.padDtoSoftList == null || this.taskData.upgradeView.allSoftList == null)) {
                        synchronized (this.taskData.upgradeView.allSoftList) {
                            for (SoftInfo softInfo : this.taskData.upgradeView.padDtoSoftList) {
                                if (!this.taskData.upgradeView.allSoftList.contains(softInfo)) {
                                    this.taskData.upgradeView.allSoftList.add(softInfo);
                                }
                            }
                        }
                    }
                }
                if (this.taskData.latch != null) {
                    this.taskData.latch.countDown();
                    return;
                }
                return;
            case 3004:
                if (o != null && ((SmartSelectionResponse) o).getCode() == 0) {
                    // The category map is replaced only on code 0; on any other code the previous
                    // map stays.
                    this.taskData.upgradeView.softCategoryMap = ((SmartSelectionResponse) o).getSmartSelections();
                }
                if (this.taskData.latch != null) {
                    this.taskData.latch.countDown();
                    return;
                }
                return;
            case 3005:
                // The status is compared as text, so this works for a numeric or a string status.
                // A null response or status "1" skips the follow-ups and counts down twice for
                // them.
                if (o == null || "1".equals(String.valueOf(((StatusResponse) o).getStatus()))) {
                    if (this.taskData.latch != null) {
                        this.taskData.latch.countDown();
                        this.taskData.latch.countDown();
                    }
                    return;
                }
                // The follow-ups take over this request's two latch shares, one each, so no count
                // is made here.
                UpdateChecker.requestItem(this.taskData, 2207);
                UpdateChecker.requestItem(this.taskData, 2112);
                return;
            case 3006:
                // A failed or null update-info response counts down once and adds no expired
                // entries.
                if (o == null || ((UpdateInfoResponse) o).getCode() != 0) {
                    if (this.taskData.latch != null) {
                        this.taskData.latch.countDown();
                        return;
                    }
                    return;
                }
                List<SoftUpdateInfo> list2 = ((UpdateInfoResponse) o).getUpdateInfos();
                if (list2 != null) {
                    for (int i2 = 0; i2 < list2.size(); i2++) {
                        SoftInfo softInfo2 = new SoftInfo();
                        softInfo2.setVersionDetailId(((SoftUpdateInfo) list2.get(i2)).getCurrentVersionDetialId());
                        softInfo2.setSoftName(((SoftUpdateInfo) list2.get(i2)).getSoftName());
                        softInfo2.setSoftPackageID(((SoftUpdateInfo) list2.get(i2)).getSoftPackageId());
                        // The version gets a "V" prefix, so a current version "2.10" becomes
                        // "V2.10", matching the form of the other list entries.
                        softInfo2.setVersionNo("V" + ((SoftUpdateInfo) list2.get(i2)).getCurrentVersionNo());
                        softInfo2.setSoftId(((SoftUpdateInfo) list2.get(i2)).getSoftId());
                        if (((SoftUpdateInfo) list2.get(i2)).getRemindList() != null && ((SoftUpdateInfo) list2.get(i2)).getRemindList().size() > 0) {
                            // Only the outline of the first reminder is used as the explanation;
                            // the full reminder list is attached on the next line.
                            softInfo2.setSoftExplain(((RemindList) ((SoftUpdateInfo) list2.get(i2)).getRemindList().get(0)).getOutline());
                        }
                        softInfo2.setExpiredSoftDtoList(((SoftUpdateInfo) list2.get(i2)).getRemindList());
                        if (this.taskData.upgradeView.expiredSoftList == null) {
                            this.taskData.upgradeView.expiredSoftList = new ArrayList();
                        }
                        if (this.taskData.upgradeView.expiredSoftList != null) {
                            synchronized (this.taskData.upgradeView.expiredSoftList) {
                                // resolveVersion gives the version string to compare against. An
                                // empty result drops the entry, because the check below then
                                // fails.
                                String softOldMaxVersion = UpdateChecker.resolveVersion(this.taskData, softInfo2.getSoftPackageID(), this.taskData.publicHost, "", softInfo2.getSoftPackageID(), this.taskData.serialNo);
                                // The entry is kept only when its current version is newer than
                                // the resolved version. Its reminders are then narrowed to those
                                // newer than that version. Example: resolved "V1.00", current
                                // "V1.20", reminders "V1.10" and "V0.90" leaves only "V1.10".
                                if (!StringUtils.isEmpty(softOldMaxVersion) && StringUtils.isNewerVersion(softInfo2.getVersionNo(), softOldMaxVersion)) {
                                    List<RemindList> leftOverSoftList = new ArrayList<>();
                                    for (int j = 0; softInfo2.getExpiredSoftDtoList() != null && j < softInfo2.getExpiredSoftDtoList().size(); j++) {
                                        if (StringUtils.isNewerVersion(((RemindList) softInfo2.getExpiredSoftDtoList().get(j)).getVersionNo(), softOldMaxVersion)) {
                                            leftOverSoftList.add((RemindList) softInfo2.getExpiredSoftDtoList().get(j));
                                        }
                                    }
                                    // Both branches store the resolved version and the filtered
                                    // list; they differ only in the expansion flag, which is true
                                    // when at least one reminder is left.
                                    if (leftOverSoftList.size() > 0) {
                                        softInfo2.setMaxOldVersion(softOldMaxVersion);
                                        softInfo2.setExpiredSoftDtoList(leftOverSoftList);
                                        softInfo2.setExpansion(true);
                                    } else {
                                        softInfo2.setMaxOldVersion(softOldMaxVersion);
                                        softInfo2.setExpiredSoftDtoList(leftOverSoftList);
                                        softInfo2.setExpansion(false);
                                    }
                                    // Type 3 and sort key "4" mark the entry as expired software,
                                    // apart from the type 4 division packages.
                                    softInfo2.setType(3);
                                    softInfo2.setTypeSort("4");
                                    this.taskData.upgradeView.expiredSoftList.add(softInfo2);
                                }
                            }
                        }
                    }
                }
                // This branch counts once after all entries are processed, including when the list
                // was null.
                if (this.taskData.latch != null) {
                    this.taskData.latch.countDown();
                    return;
                }
                return;
            case 3007:
                // Delegated like the other latest-version codes, with no latch count here.
                UpdateChecker.onLatestVersionResult(this.taskData, o, this.taskData.upgradeView.allSoftList, this.taskData.upgradeView.displaySoftList);
                return;
            case 30000:
            case 30002:
                // These two codes take the same delegated path.
                UpdateChecker.onLatestVersionResult(this.taskData, o, this.taskData.upgradeView.allSoftList, this.taskData.upgradeView.displaySoftList);
                return;
            // Unknown codes are ignored on success and make no latch count; only onError's default
            // ends the loading state.
            default:
                return;
        }
    }
}
