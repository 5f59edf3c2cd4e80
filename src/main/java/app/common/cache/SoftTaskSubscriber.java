/*
 * Turns a numeric task type into one blocking request and passes the result to an RxJava emitter.
 * The constructor stores an UpdateChecker and the type. subscribe switches on the type, reads the
 * serial number, language, soft type, context and data source through UpdateChecker's static
 * accessors, and usually ends with one onNext of the fetched entity. The two diagnostic-list cases
 * also rework each returned SoftInfo, working out download URLs, increment matches, expiry flags,
 * ordering keys and checked state, and store shared results in the checker's soft state and in
 * preferences. Some paths call onNext with null, call it twice, or count down the checker's latch
 * instead of emitting.
 */
package app.common.cache;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.m0_2;

import android.os.Build;
import android.text.TextUtils;

import app.cardata.CarIcon;
import app.cardata.CarVersion;
import app.util5.NetworkUtils;
import app.data.db.DatabaseHelper;
import app.data.model.IncrementSoftInfo;
import app.data.model.LatestDiagSoftsIncreInfoResponse;
import app.data.model.LatestPublicSoftsResponse;
import app.data.model.SoftInfo;
import app.data.model.SysFuncVersionDetail;
import app.data.model.SoftListResponse;
import app.database.DatabaseManager;
import app.dialog.LoadingDialog3;
import app.net2.BaseEntity;
import app.util2.LocaleUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.db.CarIconDao;

import device.DeviceUtils;

import http.RequestException;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.Logger2;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.PathUtils;
import utils.ProductUtils;
import app.util5.StringUtils;

/**
 * Each instance serves one subscription for one task type and keeps no state beyond its two final
 * fields. Apart from the emitted entity, every result that outlives the call goes into the
 * UpdateChecker, preferences, databases or files.
 */
public final class SoftTaskSubscriber implements ObservableOnSubscribe<Object> {
    /**
     * Shared checker that supplies the serial number, context, data source, handler, latch and
     * soft state. This class writes the checker's query flag and soft state, so a consumer sees
     * those changes only through this same instance.
     */
    public final UpdateChecker taskData;
    /**
     * Task code matched by the switch in subscribe. A code with no case makes subscribe return
     * without calling onNext at all.
     */
    public final int taskType;

    /**
     * Both arguments are stored as given. Nothing is fetched and the checker is not touched until
     * subscribe runs.
     */
    public SoftTaskSubscriber(UpdateChecker configureTaskData, int type) {
        this.taskData = configureTaskData;
        this.taskType = type;
    }

    /**
     * Does network, database and file work synchronously on whatever thread subscribes. Each case
     * leaves its result in baseEntity, and the single onNext at the end emits it; cases that
     * return early skip that call. Only onNext is called here, never onComplete or onError.
     * Exceptions that a case does not catch leave subscribe, which declares RequestException.
     */
    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) throws RequestException {
        // Stays null when a lookup inside one of the try blocks throws or a case skips its
        // request. In that case null is what the final onNext receives.
        Object baseEntity = null;
        switch (this.taskType) {
            case 1102:
                // License lookup for the serial number. The token passed with it is read from
                // preferences under a key built from the literal and the serial number. This is
                // the only numbered case that leaves the soft-list query flag untouched.
                baseEntity = UpdateChecker.getDatabaseHelper(this.taskData).getConfigHelper().obtainLicense(UpdateChecker.getSerialNo(this.taskData), PreferenceHelper.getInstance(UpdateChecker.getContext(this.taskData)).getString(b0_2.builderOf("subscribeToken").append(UpdateChecker.getSerialNo(this.taskData)).toString()));
                break;
            case 2100:
                // The public list and increment list cases set the query flag to true. Every other
                // case except 1102 sets it to false before making its request.
                UpdateChecker.setSoftListQuery(this.taskData, true);
                String publicFavorites = GDApplication.favoritesValue;
                // The public list is requested by serial number, language and soft type only,
                // without the user ID that the increment request sends.
                LatestPublicSoftsResponse latestPublicSofts = UpdateChecker.getDataSource(this.taskData).getLatestPublicSofts(UpdateChecker.getSerialNo(this.taskData), UpdateChecker.getLanguageId(this.taskData), UpdateChecker.getSoftType(this.taskData));
                // Version marking runs only when the response is non-null and has code 0.
                // Otherwise the response, possibly null, is emitted unchanged.
                if (latestPublicSofts != null && latestPublicSofts.getCode() == 0) {
                    List x431PadSoftList = latestPublicSofts.getX431PadSoftList();
                    UpdateChecker configureTaskData = this.taskData;
                    configureTaskData.markVersions(UpdateChecker.getCurrentSoftList(configureTaskData), x431PadSoftList, UpdateChecker.getSerialNo(this.taskData));
                }
                baseEntity = latestPublicSofts;
                break;
            case 2101:
                UpdateChecker.setSoftListQuery(this.taskData, true);
                String incrementFavorites = GDApplication.favoritesValue;
                // The increment request also sends the user ID stored under "user_id" and the
                // checker's request option and mode. Its list is then reworked entry by entry
                // before the response is emitted.
                LatestDiagSoftsIncreInfoResponse latestDiagSoftsIncreInfoResponse = UpdateChecker.getDataSource(this.taskData).getLatestDiagSoftsIncreInfo(PreferenceHelper.getInstance(UpdateChecker.getContext(this.taskData)).getString("user_id"), UpdateChecker.getSerialNo(this.taskData), UpdateChecker.getLanguageId(this.taskData), UpdateChecker.getSoftType(this.taskData), UpdateChecker.getRequestOption(this.taskData), UpdateChecker.getRequestMode(this.taskData));
                // All list processing depends on code 0. Any other code passes the response to
                // onNext exactly as it was received.
                if (latestDiagSoftsIncreInfoResponse.getCode() == 0) {
                    DateFormat simpleDateFormat;
                    Date date;
                    // An isCDNWork of "3" dismisses the loading dialog, sends message 13 to the
                    // checker's handler and calls onNext with null. No return follows, so the list
                    // below is still processed and the response is passed to onNext again at the
                    // end.
                    if (!StringUtils.isEmpty(latestDiagSoftsIncreInfoResponse.getIsCDNWork()) && "3".equals(latestDiagSoftsIncreInfoResponse.getIsCDNWork())) {
                        LoadingDialog3.dismissLoading(UpdateChecker.getContext(this.taskData));
                        UpdateChecker.getHandler(this.taskData).sendEmptyMessage(13);
                        emitter.onNext(null);
                    }
                    List x431PadSoftIncrList = latestDiagSoftsIncreInfoResponse.getX431PadSoftIncrList();
                    // With purchase sorting on, the list is reordered before the loop. The index i
                    // used for the ordering keys further down therefore follows the sorted order.
                    if (GDApplication.isSortByPurchase()) {
                        UpdateChecker.sortBySoftName(this.taskData, x431PadSoftIncrList);
                    }
                    // A null or empty list leaves the expiry flags, both selection lists and the
                    // ECUAID preference as they were.
                    if (x431PadSoftIncrList != null && x431PadSoftIncrList.size() > 0) {
                        // The loop only ever sets these flags to true. Resetting them first stops
                        // a previous run's result from carrying over.
                        UpdateChecker.getSoftState(this.taskData).setHasExpired(false);
                        UpdateChecker.getSoftState(this.taskData).setHasExpiring(false);
                        // The list is saved before the loop below changes names, URLs, types and
                        // flags on its entries.
                        UpdateChecker.getDatabaseHelper(this.taskData).saveSoftList(x431PadSoftIncrList);
                        // Both selection lists are emptied here, and this method does not refill
                        // them.
                        UpdateChecker.getSoftState(this.taskData).getCheckedSoftList().clear();
                        UpdateChecker.getSoftState(this.taskData).getUncheckedSoftList().clear();
                        // These locals live outside the loop, so their values carry across
                        // entries. earliestEndTime holds the smallest end time seen so far, with 0
                        // meaning none yet.
                        boolean skipExpiryCheck = false;
                        // Becomes true when any entry is the ECUAID package. It is written to
                        // preferences once, after the loop.
                        boolean hasEcuAid = false;
                        long earliestEndTime = 0;
                        // Each entry goes through these steps in order: license cleanup for
                        // reference type "2", name conversion, local version lookup, URL choice,
                        // CDN and increment handling, domestic mode, expiry, required flags,
                        // ordering key and checked state. Later steps read values set by earlier
                        // ones, such as maxOldVersion and isMust.
                        for (int i = 0; i < x431PadSoftIncrList.size(); i++) {
                            SoftInfo softInfo = (SoftInfo) x431PadSoftIncrList.get(i);
                            // Every entry gets a copy of the response-wide default CDN setting, so
                            // later code can read it from the entry alone.
                            softInfo.setIsCDNWorkDefault(latestDiagSoftsIncreInfoResponse.getIsCDNWorkDefault());
                            // For reference type "2" entries that have a stored car icon, each
                            // stored version's license file is removed and then the icon row is
                            // deleted. Entries without an icon row are left alone.
                            if ("2".equals(softInfo.getRefType())) {
                                CarIconDao carIconDao = DatabaseManager.getInstance(UpdateChecker.getContext(this.taskData)).getSession().getCarIconDao();
                                CarIcon carIcon = carIconDao.findCarIcon(UpdateChecker.getSerialNo(this.taskData), softInfo.getSoftPackageID());
                                if (carIcon != null) {
                                    List carVersions = DatabaseHelper.getInstance(UpdateChecker.getContext(this.taskData)).getCarVersions(UpdateChecker.getSerialNo(this.taskData), softInfo.getSoftPackageID());
                                    PathUtils pathUtils = new PathUtils(UpdateChecker.getContext(this.taskData));
                                    // There is one license path per stored car version: the soft
                                    // folder for this serial number, package and version, followed
                                    // by LICENSE.DAT.
                                    for (int i2 = 0; i2 < carVersions.size(); i2++) {
                                        UpdateChecker.getContext(this.taskData);
                                        String licensePath = m0_2.appendToString(b0_2.builderOf(pathUtils.getSoftPath(UpdateChecker.getSerialNo(this.taskData), softInfo.getSoftPackageID(), ((CarVersion) carVersions.get(i2)).getVersionNo())), File.separator, "LICENSE.DAT");
                                        File file = new File(licensePath);
                                        // Only a regular file of non-zero length is deleted, so
                                        // empty files and directories are skipped. The result of
                                        // delete is ignored.
                                        if (file.isFile() && file.exists() && file.length() != 0) {
                                            file.delete();
                                        }
                                    }
                                    // The icon row is removed after the version loop, so it is
                                    // deleted even when no license file was found.
                                    carIconDao.delete(carIcon);
                                }
                            }
                            // The name is converted in place before any later step reads it.
                            if (AppUtils.isSoftNameConversionEnabled(UpdateChecker.getContext(this.taskData))) {
                                UpdateChecker.getContext(this.taskData);
                                softInfo.setSoftName(AppUtils.convertSoftName(softInfo.getSoftName()));
                            }
                            // The version returned here, stored as maxOldVersion, drives both the
                            // increment match and the newer-version test further down.
                            String maxOldVersion = UpdateChecker.resolveVersion(this.taskData, softInfo.getSoftPackageID(), softInfo.getLanId(), softInfo.getRefType(), softInfo.getSoftPackageID(), UpdateChecker.getSerialNo(this.taskData));
                            softInfo.setMaxOldVersion(maxOldVersion);
                            // Type 3 with sort key "4" is the default. A matching increment below
                            // switches the type to 6.
                            softInfo.setType(3);
                            softInfo.setTypeSort("4");
                            // Universal tools get the breakpoint action as their URL and other
                            // builds get the download action. A matching increment may replace
                            // this URL later.
                            if (UpdateChecker.isUniversalTool(this.taskData)) {
                                softInfo.setUrl(UpdateChecker.getBreakpointAction(this.taskData));
                            } else {
                                softInfo.setUrl(UpdateChecker.getDownloadAction(this.taskData));
                            }
                            // The CDN URL is cleared unless isCDNWork is exactly "1". An empty
                            // value, "2" or "3" clears it, while "1" keeps the server's URL. The
                            // temporary copy on the next line is taken from the value after this
                            // step.
                            if (!StringUtils.isEmpty(latestDiagSoftsIncreInfoResponse.getIsCDNWork()) && !"1".equals(latestDiagSoftsIncreInfoResponse.getIsCDNWork()) || StringUtils.isEmpty(latestDiagSoftsIncreInfoResponse.getIsCDNWork())) {
                                softInfo.setCdnAllURL(null);
                            }
                            softInfo.setCdnAllURLTMP(softInfo.getCdnAllURL());
                            // Increments are matched by removing every V from the upper-cased
                            // local version and comparing the result with each versionFrom. For
                            // example, "v2.05" becomes "2.05" and matches an increment whose
                            // versionFrom is "2.05". When several increments match, each
                            // overwrites the fields, so the last match in the list wins. Nothing
                            // matches when there is no local version.
                            List incrementList = softInfo.getIncrementList();
                            if (!(incrementList == null || incrementList.isEmpty())) {
                                Iterator it = incrementList.iterator();
                                while (it.hasNext()) {
                                    IncrementSoftInfo incrementSoftInfo = (IncrementSoftInfo) it.next();
                                    if (!(incrementSoftInfo == null || TextUtils.isEmpty(maxOldVersion))) {
                                        String oldVersionNumber = maxOldVersion.toUpperCase().replace("V", "");
                                        Logger2.log("qtv", "currentMaxOldVersion=" + maxOldVersion + ",versionFrom=" + incrementSoftInfo.getVersionFrom());
                                        if (oldVersionNumber.equals(incrementSoftInfo.getVersionFrom())) {
                                            // A match turns the entry into type 6 and records the
                                            // increment's file size, MD5 and detail ID, and flags
                                            // that a fitting increment exists.
                                            softInfo.setHasCorrectIncreSoft(true);
                                            softInfo.setIncreSoftFileSize(incrementSoftInfo.getFileSize());
                                            softInfo.setType(6);
                                            softInfo.setTypeSort("4");
                                            softInfo.setMd5(incrementSoftInfo.getMd5());
                                            softInfo.setIncreVerisonDetailId(incrementSoftInfo.getId());
                                            // Without CDN (anything other than "1"), the URL
                                            // becomes the breakpoint action. With CDN, both CDN
                                            // URL fields point at the increment path and the URL
                                            // chosen earlier stays as it was.
                                            if (StringUtils.isEmpty(latestDiagSoftsIncreInfoResponse.getIsCDNWork()) || !"1".equals(latestDiagSoftsIncreInfoResponse.getIsCDNWork())) {
                                                softInfo.setUrl(UpdateChecker.getBreakpointAction(this.taskData));
                                            } else {
                                                softInfo.setCdnAllURL(incrementSoftInfo.getIncrementPath());
                                                softInfo.setCdnAllURLTMP(incrementSoftInfo.getIncrementPath());
                                            }
                                        }
                                    }
                                }
                            }
                            // Domestic mode depends only on device settings, yet it is recomputed
                            // on every iteration. Region-by-locale sets it from whether the
                            // country code is CN, and a domestic build then forces it to true,
                            // overriding the locale result.
                            if (AppUtils.isRegionByLocale(UpdateChecker.getContext(this.taskData))) {
                                UpdateChecker.getSoftState(this.taskData).setDomesticMode(LocaleUtils.getCountryCode().equalsIgnoreCase("CN"));
                            }
                            if (AppUtils.isDomesticVersion(UpdateChecker.getContext(this.taskData))) {
                                UpdateChecker.getSoftState(this.taskData).setDomesticMode(true);
                            }
                            // The four listed package IDs skip expiry handling entirely. They
                            // never affect the expired or expiring flags or the earliest date.
                            if (!softInfo.getSoftPackageID().equalsIgnoreCase("DEMO") && !softInfo.getSoftPackageID().equalsIgnoreCase("HD_DEMO") && !softInfo.getSoftPackageID().equalsIgnoreCase("EOBD2") && !softInfo.getSoftPackageID().equalsIgnoreCase("AUTOSEARCH")) {
                                // In single-OEM editions the flag is reassigned for every entry
                                // and is true only for its one listed package. Group-OEM editions
                                // set it for their own listed packages.
                                if (AppUtils.isSingleOemEdition(UpdateChecker.getContext(this.taskData))) {
                                    skipExpiryCheck = softInfo.getSoftPackageID().equalsIgnoreCase("COWINZY");
                                } else if (AppUtils.isGroupOemEdition(UpdateChecker.getContext(this.taskData)) && (softInfo.getSoftPackageID().equalsIgnoreCase("JETOUR") || softInfo.getSoftPackageID().equalsIgnoreCase("KARRY") || softInfo.getSoftPackageID().equalsIgnoreCase("QIRUI") || softInfo.getSoftPackageID().equalsIgnoreCase("QIRUIXNYZY") || softInfo.getSoftPackageID().equalsIgnoreCase("QRWHZY") || softInfo.getSoftPackageID().equalsIgnoreCase("RELY") || softInfo.getSoftPackageID().equalsIgnoreCase("RIICH"))) {
                                    skipExpiryCheck = true;
                                }
                                if (!skipExpiryCheck) {
                                    // Both dates are parsed as yyyy-MM-dd, so only the day counts.
                                    // A ParseException only prints its stack trace and skips the
                                    // rest of this entry's expiry handling.
                                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    try {
                                        // An entry missing either its end date or the server date
                                        // counts for neither the expiry flags nor the earliest
                                        // date.
                                        if (!(StringUtils.isEmpty(softInfo.getFreeUseEndTime()) || StringUtils.isEmpty(softInfo.getServerCurrentTime()))) {
                                            date = simpleDateFormat.parse(softInfo.getFreeUseEndTime());
                                            Date serverDate = simpleDateFormat.parse(softInfo.getServerCurrentTime());
                                            // The end date is compared with the server's date, not
                                            // the device clock. An end date on the same day is not
                                            // before the server date, so it is not expired; it
                                            // falls in the expiring window with a difference of 0.
                                            // For example, an end date 14 days ahead gives
                                            // 1,209,600,000 ms, which is under the limit, so the
                                            // entry is flagged as expiring; 16 days gives
                                            // 1,382,400,000 ms, which is not.
                                            if (date.before(serverDate)) {
                                                UpdateChecker.getSoftState(this.taskData).setHasExpired(true);
                                                softInfo.setExpired(true);
                                                softInfo.setRemarks(UpdateChecker.getContext(this.taskData).getString(R.string.txt_expired));
                                            } else if (UpdateChecker.getSoftState(this.taskData).isExpiryReminderEnabled() && date.getTime() - serverDate.getTime() < 1296000000) {
                                                // expires within 15 days
                                                UpdateChecker.getSoftState(this.taskData).setHasExpiring(true);
                                                softInfo.setIsExpiring(true);
                                            }
                                            // The first parsed end time seeds the minimum, because
                                            // 0 means none yet. A later time replaces it only when
                                            // it is smaller. For example, end times of 300, then
                                            // 100, then 200 leave 100.
                                            if (earliestEndTime == 0) {
                                                earliestEndTime = date.getTime();
                                            }
                                            if (date.getTime() < earliestEndTime) {
                                                earliestEndTime = date.getTime();
                                            }
                                            // The shared earliest date is rewritten after every
                                            // parsed entry, formatted back as yyyy-MM-dd. After
                                            // the loop it holds the earliest end date among the
                                            // entries that reached this point.
                                            UpdateChecker.getSoftState(this.taskData).setEarliestExpiryDate(simpleDateFormat.format(new Date(earliestEndTime)));
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Required packages get both must flags before the ordering key and
                            // checked state are worked out, so those steps treat them as required.
                            // The ID is matched case-insensitively.
                            if (softInfo.getSoftPackageID().equalsIgnoreCase("AutoSearch")) {
                                softInfo.setMust(true);
                                softInfo.setSpecailSoftbeMust(true);
                            }
                            // Besides being marked required, ECUAID sets hasEcuAid, which is
                            // stored in preferences after the loop.
                            if ("ECUAID".equalsIgnoreCase(softInfo.getSoftPackageID())) {
                                softInfo.setMust(true);
                                softInfo.setSpecailSoftbeMust(true);
                                hasEcuAid = true;
                            }
                            // MULODO is made required only when the application's isMulodoRequired
                            // returns true.
                            if (GDApplication.isMulodoRequired() && "MULODO".equalsIgnoreCase(softInfo.getSoftPackageID())) {
                                softInfo.setMust(true);
                                softInfo.setSpecailSoftbeMust(true);
                            }
                            if (GDApplication.isSortByPurchase()) {
                                // The ordering key is a base plus the index. It reads the checked
                                // and must flags as they stand before the version test below
                                // updates checked. With an order number the base is 2000 if
                                // checked, 4000 if must, otherwise 3000. Without one it is 5000 if
                                // checked, 7000 if must, otherwise 600. For example, index 3 with
                                // no order number, must but not checked, gives "7003".
                                softInfo.setIsBuy(String.valueOf(softInfo.getOrderSn() != null ? softInfo.isChecked() ? i + 2000 : softInfo.isMust() ? i + 4000 : i + 3000 : softInfo.isChecked() ? i + 5000 : softInfo.isMust() ? i + 7000 : i + 600));
                            }
                            // Only entries newer than the local version change here; others keep
                            // their checked flag and are not marked latest. With installed-only
                            // checking on, a non-required entry is checked only when a local
                            // version exists, so a never-installed package stays unchecked.
                            // Required entries, and all entries in normal mode, are checked
                            // whenever they are newer.
                            if (StringUtils.isNewerVersion(softInfo.getVersionNo(), maxOldVersion)) {
                                if (UpdateChecker.getSoftState(this.taskData).isCheckInstalledOnly() && !softInfo.isMust()) {
                                    softInfo.setChecked(!StringUtils.isEmpty(maxOldVersion));
                                } else {
                                    softInfo.setChecked(true);
                                }
                                softInfo.setLatestVersion(true);
                            }
                        }
                        // Written once per processed list, and true only when ECUAID appeared in
                        // that list. A null or empty list leaves the previous value in place.
                        PreferenceHelper.getInstance(UpdateChecker.getContext(this.taskData)).putBoolean("is_has_ECUAID_config", hasEcuAid);
                    }
                }
                baseEntity = latestDiagSoftsIncreInfoResponse;
                break;
            case 2102:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                // Full diagnostic list with no local processing. The response is passed to onNext
                // as received.
                baseEntity = UpdateChecker.getDataSource(this.taskData).getLatestDiagSofts(UpdateChecker.getSerialNo(this.taskData), UpdateChecker.getLanguageId(this.taskData), UpdateChecker.getSoftType(this.taskData), UpdateChecker.getRequestOption(this.taskData), UpdateChecker.getRequestMode(this.taskData));
                break;
            case 2103:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    // The package is requested by the soft type parsed as an int. A non-numeric
                    // soft type throws inside the try, is only printed, and leaves baseEntity
                    // null, which is then emitted. The services package ID depends on
                    // NetworkUtils.useServicesV13.
                    baseEntity = NetworkUtils.useServicesV13() ? UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "DPULinkManagerServices13", UpdateChecker.getSerialNo(this.taskData)) : UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "DPULinkManagerServices", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2104:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    // The cases from here on repeat the same pattern with a fixed package ID:
                    // clear the query flag, parse the soft type, request by package ID, and print
                    // any exception.
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "DiagBaseService_App", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2105:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "LICENSEPLATE_RECOGNITION_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2106:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "VIN_RECOGNITION_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2107:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                // When hidesEndoscope is true, no request is made and null is passed to onNext.
                if (!AppUtils.hidesEndoscope(UpdateChecker.getContext(this.taskData))) {
                    try {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "ENDOSCOPE_APP", UpdateChecker.getSerialNo(this.taskData));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                break;
            case 2108:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Oscilloscope_X431PADII_PUBLIC", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2109:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "SensorApp_X431PADII_PUBLIC", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2110:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "BatteryTest_X431PADII_PUBLIC", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2111:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "BATTERY_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2112:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "S2_1_Sensorbox_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2113:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "O2_1_Oscilloscope_Padvii_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2114:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "BST_360_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2115:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    // This task code maps to two package IDs. The isO2V2Edition build asks for its
                    // own package and other builds for the default one. The break inside the try
                    // leaves the switch directly.
                    if (GDApplication.isO2V2Edition()) {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Oscilloscope_O2_2_V2_MATCO", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    } else {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "O2_2_Oscilloscope_APP", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2116:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "CURRENTCLAMP_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2117:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    // Builds for which isBrandedEdition is true request the branded two-channel
                    // package; others request the new-energy one.
                    if (GDApplication.isBrandedEdition()) {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "LANVORIA_MULTIMETER_2CHANNEL_APP", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    } else {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "MULTIMETER_NEWENERGY_APP", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2118:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    // The same branded-or-not choice as 2117, for the scope package.
                    if (GDApplication.isBrandedEdition()) {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "LANVORIA_MAX2CSCOPE_APP", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    } else {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "OSCILLOSCOPE_NEWENERGY_APP", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2119:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "RENVENIX_SCANNER_TOOLS_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2120:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "APP_ETHERNETSERVICE_PADIII", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2121:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                // With OTA unavailable, onNext is called with null, but the request still runs and
                // onNext is called again at the end with its result.
                if (!NetworkUtils.isOtaAvailable()) {
                    emitter.onNext(null);
                }
                try {
                    // Devices for which isPadV is true and isStandardOta is false ask for their
                    // own OTA package; every other device uses the common one.
                    if (GDApplication.isPadV() && !GDApplication.isStandardOta()) {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "PADV_SystemOTAApp", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    } else {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "SystemOTAApp", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2122:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Icarzoo_App", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2123:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Filemanager_Application", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2124:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Screencast_Application", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2204:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Red_Tools", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30000:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    // Task codes are not contiguous. This code and 30002 lie outside the 2100 and
                    // 3000 ranges but follow the same single-package pattern.
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "ES200_Insulation_Tester_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30002:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Tire_Tread_Examiner_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2207:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "O2_1_Oscilloscope_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2208:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    // ProductUtils.isMaxBatteryV2Edition decides which of the two battery package
                    // IDs is requested.
                    if (ProductUtils.isMaxBatteryV2Edition()) {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "LANVORIA_MAXBATTERY_V2_APP", UpdateChecker.getSerialNo(this.taskData));
                    } else {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Maxbattery_APP", UpdateChecker.getSerialNo(this.taskData));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2211:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "O2_1_PRO_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2212:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "BTMobilePros_TOPDON", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2213:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                // When isMaxlite is true and Build.MODEL lacks the checked substring, onNext is
                // called with null first. The request still runs and its result is passed to
                // onNext afterwards.
                if (GDApplication.isMaxlite() && !Build.MODEL.contains("MAXLITEA")) {
                    emitter.onNext(null);
                }
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Maxlite_MAXBATTERY_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2214:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "EURO_CAT601S_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2215:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    // Builds for which isCollisionRepairEdition is true, or devices that AppUtils
                    // reports as collision-repair devices, get the first package. Others fall
                    // through to the second request after the if.
                    if (GDApplication.isCollisionRepairEdition() || AppUtils.isCollisionRepairDevice(UpdateChecker.getContext(this.taskData))) {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "AsTech_Connect_app", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    }
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Support_Repairify_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3000:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Download_Smartlink_CANTool", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3001:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    // A three-way choice checked in order: isPadxPro builds take the station
                    // package, then devices identified as SmartLink C from the serial number, then
                    // the default system update package.
                    if (GDApplication.isPadxPro()) {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Smartbox3_System_Update_File_Station", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    } else if (DeviceUtils.isSmartLinkC(UpdateChecker.getContext(this.taskData), UpdateChecker.getSerialNo(this.taskData))) {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "SmartLink_C_System_APP", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    } else {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Smartbox3_System_Update_File", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3002:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    // The same order as 3001, applied to the software update packages.
                    if (GDApplication.isPadxPro()) {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Smartbox3_Software_Update_File_Station", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    } else if (DeviceUtils.isSmartLinkC(UpdateChecker.getContext(this.taskData), UpdateChecker.getSerialNo(this.taskData))) {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "SmartLink_C_APP", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    } else {
                        baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Smartbox3_Software_Update_File", UpdateChecker.getSerialNo(this.taskData));
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3003:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                // System function versions arrive as one row per function and are folded into one
                // SoftInfo per package ID. The folded list replaces the response's soft list
                // before emission.
                SoftListResponse sysFuncResponse = UpdateChecker.getDataSource(this.taskData).getSysFuncVersionDetails(UpdateChecker.getSerialNo(this.taskData), UpdateChecker.getLanguageId(this.taskData));
                if (sysFuncResponse.getCode() == 0) {
                    List dsSysFuncVnDetails = sysFuncResponse.getDsSysFuncVnDetails();
                    ArrayList arrayList = new ArrayList();
                    Map hashMap = new HashMap();
                    for (int i3 = 0; i3 < dsSysFuncVnDetails.size(); i3++) {
                        String maxOldVersion2;
                        // Looks up the SoftInfo built for this package by an earlier row. The
                        // first row for a package starts a new one with an empty details list.
                        SoftInfo softInfo2 = (SoftInfo) hashMap.get(((SysFuncVersionDetail) dsSysFuncVnDetails.get(i3)).getSoftPackageId());
                        if (softInfo2 == null) {
                            softInfo2 = new SoftInfo();
                            softInfo2.setDsSysFuncVnDetailDTOS(new ArrayList());
                        }
                        String sysFuncId = String.valueOf(((SysFuncVersionDetail) dsSysFuncVnDetails.get(i3)).getSysFuncId());
                        // Function IDs build up as a comma list in row order. For example, rows
                        // for one package with IDs 12 then 34 give "12,34".
                        if (!StringUtils.isEmpty(sysFuncId) && hashMap.get(((SysFuncVersionDetail) dsSysFuncVnDetails.get(i3)).getSoftPackageId()) != null) {
                            sysFuncId = ((SoftInfo) hashMap.get(((SysFuncVersionDetail) dsSysFuncVnDetails.get(i3)).getSoftPackageId())).getSysFuncId() + "," + sysFuncId;
                        }
                        softInfo2.setSysFuncId(sysFuncId);
                        softInfo2.getDsSysFuncVnDetailDTOS().add((SysFuncVersionDetail) dsSysFuncVnDetails.get(i3));
                        // Name, package ID, version, end date, language and detail ID are
                        // overwritten by every row, so each package keeps the values of its last
                        // row.
                        softInfo2.setSoftName(((SysFuncVersionDetail) dsSysFuncVnDetails.get(i3)).getSoftName());
                        softInfo2.setSoftPackageID(((SysFuncVersionDetail) dsSysFuncVnDetails.get(i3)).getSoftPackageId());
                        softInfo2.setVersionNo(((SysFuncVersionDetail) dsSysFuncVnDetails.get(i3)).getVersionNo());
                        softInfo2.setFreeUseEndTime(((SysFuncVersionDetail) dsSysFuncVnDetails.get(i3)).getFreeEndTime());
                        // The local version is looked up with empty reference-type and package
                        // arguments, unlike the diagnostic list's call.
                        maxOldVersion2 = UpdateChecker.resolveVersion(this.taskData, ((SysFuncVersionDetail) dsSysFuncVnDetails.get(i3)).getSoftPackageId(), UpdateChecker.getLanguageId(this.taskData), "", "", UpdateChecker.getSerialNo(this.taskData));
                        softInfo2.setMaxOldVersion(maxOldVersion2);
                        softInfo2.setLanId(String.valueOf(((SysFuncVersionDetail) dsSysFuncVnDetails.get(i3)).getLanId()));
                        softInfo2.setVersionDetailId(String.valueOf(((SysFuncVersionDetail) dsSysFuncVnDetails.get(i3)).getVersionDetailId()));
                        softInfo2.setType(3);
                        softInfo2.setTypeSort("4");
                        // LUDC uses its own download action; every other package uses the system
                        // download action.
                        if ("LUDC".equals(softInfo2.getSoftPackageID())) {
                            softInfo2.setUrl(UpdateChecker.getDownDsFrag(this.taskData));
                        } else {
                            softInfo2.setUrl(UpdateChecker.getPointDownSys(this.taskData));
                        }
                        // A newer server version checks the package, and LUDC is also made
                        // required. Checked is never set to false here, so once any row checks a
                        // package it stays checked.
                        if (StringUtils.isNewerVersion(softInfo2.getVersionNo(), maxOldVersion2)) {
                            softInfo2.setChecked(true);
                            if ("LUDC".equals(softInfo2.getSoftPackageID())) {
                                softInfo2.setMust(true);
                            }
                        }
                        // Storing the SoftInfo after each row lets later rows for the same package
                        // find and extend it.
                        hashMap.put(((SysFuncVersionDetail) dsSysFuncVnDetails.get(i3)).getSoftPackageId(), softInfo2);
                    }
                    // HashMap iteration order is not defined, so the resulting list need not
                    // follow the order of the server rows.
                    for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                        arrayList.add((SoftInfo) entry.getValue());
                    }
                    sysFuncResponse.setX431PadDtoSoftList(arrayList);
                }
                baseEntity = sysFuncResponse;
                break;
            case 3004:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                // The soft list is requested with a fixed "0" argument and emitted as received.
                baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftList(UpdateChecker.getSerialNo(this.taskData), "0");
                break;
            case 3005:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                // Package info comes from the local configuration database, not the network.
                baseEntity = UpdateChecker.getDatabaseHelper(this.taskData).getConfigHelper().getSoftPackageInfo(UpdateChecker.getSerialNo(this.taskData));
                if (baseEntity == null) {
                    // With no stored info, the latch is counted down twice and nothing is emitted.
                    // Without a latch, the method simply returns without emitting.
                    if (UpdateChecker.getCountDownLatch(this.taskData) != null) {
                        UpdateChecker.getCountDownLatch(this.taskData).countDown();
                        UpdateChecker.getCountDownLatch(this.taskData).countDown();
                        return;
                    }
                    return;
                }
                break;
            case 3006:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    // Exceptions from this request are only printed. A null result then counts the
                    // latch down once and returns without emitting.
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftInfo(UpdateChecker.getSerialNo(this.taskData), UpdateChecker.getLanguageId(this.taskData), UpdateChecker.getSoftType(this.taskData), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (baseEntity == null) {
                    if (UpdateChecker.getCountDownLatch(this.taskData) != null) {
                        UpdateChecker.getCountDownLatch(this.taskData).countDown();
                        return;
                    }
                    return;
                }
                break;
            case 3007:
                UpdateChecker.setSoftListQuery(this.taskData, false);
                try {
                    // The same single-package pattern as the cases above.
                    baseEntity = UpdateChecker.getDataSource(this.taskData).getSoftByPackageId(Integer.parseInt(UpdateChecker.getSoftType(this.taskData)), "Key_Programmer_APP", UpdateChecker.getSerialNo(this.taskData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                return;
        }
        // The single emission point for every case that breaks out of the switch. The value may be
        // null when a request threw or was skipped.
        emitter.onNext(baseEntity);
    }
}
