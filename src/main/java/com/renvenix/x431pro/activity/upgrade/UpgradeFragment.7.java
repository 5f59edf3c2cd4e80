package com.renvenix.x431pro.activity.upgrade;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.b0_2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;

import aiui.SpeechCommandHandler;
import app.data.model.CarDivisionSoft;
import app.data.model.DownloadBean;
import app.data.model.SoftInfo;
import java.util.ArrayList;
import java.util.List;

import app.dialog.SpinnerPopup;
import dialog.ProgressPopup;

import event.EventListener;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import app.upgrade.UpgradeDownloadFragment;
import app.common.cache.SoftwareListManager;
import app.common.toast.ToastUtils;
import prefs.PreferenceHelper;
import storage.SessionStore;
import log.LogHelper;
import upgrade.ExpandableAdapter;

@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment
        implements View.OnClickListener, ViewPager.OnPageChangeListener, EventListener {
    public ExpandableAdapter carAdapter;
    public ExpandableAdapter diagAdapter;
    public ExpandableAdapter otherAdapter;
    public ExpandableAdapter extraAdapter;
    public ExpandableAdapter forceCarAdapter;
    public ExpandableAdapter updateAdapter;
    public ExpandableAdapter forceDiagAdapter;
    public ExpandableAdapter backupAdapter;
    public SoftwareListManager pageAdapter;


    public int selectedPosition;
    public String freeUseTime;

    public ProgressPopup progressDialog;
    public SpinnerPopup autoDownloadListener;
    public String serialNo;

    public ClearEditText searchEditText;
    public TextView categoryText;

    public Button bottomMiddleButton;

    public MyViewPager viewPager;

    public LinearLayout bottomLayout;
    /**
     * False selects the normal adapters in startDownload, and true selects the force adapters.
     */
    public boolean forceUpdate = false;


    public List<SoftInfo> allSoftList;
    public ArrayList allSoftList2;
    /**
     * Starts empty rather than null.
     */
    public ArrayList cachedList = new ArrayList<>();

    @Override
    public final boolean speechDeleteSth(String nickName) {
        // The special word read from the speech handler is passed on to the name match together
        // with the nickname.
        String softType = SpeechCommandHandler.getInstance().specialWords;
        LogHelper.print("speechLog","--speechDeleteSth:"+nickName + " specialWords:"+softType);
        // Page 1 is left for page 0 before the car list is searched.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        }
        // Mandatory entries are never matched here. Only the first match is handled, and the
        // method returns at once.
        if ( carAdapter.getSoftList() != null && carAdapter.getSoftList().size() > 0) {
            for ( SoftInfo softInfo : carAdapter.getSoftList()) {
                if (!softInfo.isMust()) {
                    if (isSoftMatched(softInfo, nickName, softType)) {
                        resetBottomRightViewText(GDApplication.reverseBottomIndex ? 0 : 1, getString(R.string.common_unselect));
                        setBottomRightCheck(GDApplication.reverseBottomIndex ? 0 : 1,true);
                        // The match is checked after the bulk toggle, so its checked state is the
                        // last one set.
                        toggleSelectAll(true);
                        softInfo.setChecked(true);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean speechDownLoadSoft(String nickName) {
        String softType = SpeechCommandHandler.getInstance().specialWords;
        LogHelper.print("speechLog","--speechDownLoadSoft:"+nickName +" specialWords:"+softType);
        // The car adapter list is searched before allSoftList2, and the first match in either
        // wins. Nothing is downloaded when neither holds a match.
        if (carAdapter.getSoftList() != null && carAdapter.getSoftList().size() > 0) {
            for ( SoftInfo softInfo : carAdapter.getSoftList()) {
                if(isSoftMatched(softInfo,nickName,softType)) {
                    selectAndDownload(softInfo);
                    return true;
                }
            }
        }
        if ( allSoftList2 != null && allSoftList2.size() > 0) {
            // allSoftList2 is a raw ArrayList, so its elements are cast to SoftInfo unchecked
            // while iterating.
            for (SoftInfo softInfo : (ArrayList<SoftInfo>)allSoftList2) {
                if(isSoftMatched(softInfo,nickName,softType)) {
                    selectAndDownload(softInfo);
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public final void speechRefresh() {
        // reverseBottomIndex swaps the bottom positions. Refresh is at 0 normally and at 1 when
        // reversed, and select-all takes the other slot.
        int position = GDApplication.reverseBottomIndex ? 1 : 0;
        rightBottomClickEvent(position, null);
    }

    @Override
    public final void speechSelectAll() {
        int position = GDApplication.reverseBottomIndex ? 0 : 1;
        String bottomRightViewText = getBottomRightViewText(position);
        // The toggle fires only when the label shows the select text, so repeating the command
        // does not flip the selection back.
        if (getString(R.string.common_select).equals(bottomRightViewText)) {
            toggleSelectAll(false);
        }
    }

    @Override
    public final void speechUnSelect() {
        int position = GDApplication.reverseBottomIndex ? 0 : 1;
        String bottomRightViewText = getBottomRightViewText(position);
        // This mirrors speechSelectAll. The toggle fires only while the label shows the unselect
        // text.
        if (getString(R.string.common_unselect).equals(bottomRightViewText)) {
            toggleSelectAll(false);
        }
    }

    /**
     * The bottom button is set to its "unselect" state, everything is toggled on, and the given
     * entry is checked. The download then runs as a download-all, so every page is collected and
     * not just the one on screen.
     */
    public final void selectAndDownload(SoftInfo softInfo) {
        int position = GDApplication.reverseBottomIndex ? 0 : 1;
        resetBottomRightViewText(position, getString(R.string.common_unselect));
        setBottomRightCheck(position, true);
        toggleSelectAll(true);
        softInfo.setChecked(true);
        startDownload(true, false);
    }

    /**
     * Collects the checked software for the current page (or for every page when isDownloadAll is
     * set), turns it into DownloadBean entries, stores them and opens the download page. It
     * returns false only when nothing was collected and isDownloadAll is false. A download-all
     * goes ahead even with an empty list.
     */
    public final boolean startDownload(boolean isDownloadAll, boolean isExcuteAuto) {
        // 获取需要下载的软件列表
        ArrayList<SoftInfo> tempList = new ArrayList<>();
        boolean isTip = true;
        // In force-update mode the force adapters are read instead of the normal ones. The first
        // pass, the contains check and the division handling stay the same.
        if (forceUpdate) {
            if (1 == viewPager.getCurrentItem()
                    || isDownloadAll || isExcuteAuto) {
                if (forceCarAdapter.getSoftList() != null
                        && forceCarAdapter.getSoftList().size() > 0
                        && searchEditText != null && !StringUtils.isEmpty(searchEditText.getText().toString()) && allSoftList != null) {
                    // First pass. It runs only while a search text is entered. It scans the full
                    // allSoftList rather than the filtered adapter, so checked special,
                    // AutoSearch, ECU-aid, type 2, or mandatory type 1 or 5 entries still count
                    // when the filter hides them.
                    for (SoftInfo sw : allSoftList) {
                        if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                || isEcuAidSerial(sw.getSoftPackageID())
                                || sw.getType() == 2
                                || ((sw.isMust() && sw.getType() == 1))
                                || ((sw.isMust() && sw.getType() == 5)))) {
                            tempList.add(sw);
                            isTip = false;
                        }
                    }
                }
                if (forceCarAdapter.getSoftList() != null
                        && forceCarAdapter.getSoftList().size() > 0) {
                    // Second pass over the visible list. It adds checked entries not already
                    // collected. An entry is also added when any of its divisions is checked, even
                    // if the entry itself is not.
                    for (SoftInfo sw : forceCarAdapter.getSoftList()) {
                        if (sw.isChecked() && !tempList.contains(sw)) {
                            tempList.add(sw);
                            isTip = false;
                        }

                        if (sw.isHaveDivisions() && sw.getCarDivisionSoftDtoList() != null) {
                            for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                                if (carDivisionSoft.isChecked() && !tempList.contains(sw)) {
                                    tempList.add(sw);
                                    isTip = false;
                                }
                            }
                        }
                    }
                }
            }
            if (2 == viewPager.getCurrentItem()
                    || isDownloadAll) {
                if (forceDiagAdapter.getSoftList() != null
                        && forceDiagAdapter.getSoftList().size() > 0) {
                    for (SoftInfo sw : forceDiagAdapter.getSoftList()) {
                        if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                || isEcuAidSerial(sw.getSoftPackageID())
                                || sw.getType() == 2
                                || ((sw.isMust() && sw.getType() == 1))
                                || ((sw.isMust() && sw.getType() == 5)))) {
                            tempList.add(sw);
                            isTip = false;
                        }
                    }
                }
                if (forceDiagAdapter.getSoftList() != null
                        && forceDiagAdapter.getSoftList().size() > 0) {
                    for (SoftInfo sw : forceDiagAdapter.getSoftList()) {
                        if (sw.isChecked() && !tempList.contains(sw)) {
                            tempList.add(sw);
                            isTip = false;
                        }

                        if (sw.isHaveDivisions() && sw.getCarDivisionSoftDtoList() != null) {
                            for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                                if (carDivisionSoft.isChecked() && !tempList.contains(sw)) {
                                    tempList.add(sw);
                                    isTip = false;
                                }
                            }
                        }
                    }
                }
            }
            if (3 == viewPager.getCurrentItem()
                    || isDownloadAll) {
                if (updateAdapter.getSoftList() != null
                        && updateAdapter.getSoftList().size() > 0) {
                    for (SoftInfo sw : updateAdapter.getSoftList()) {
                        if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                || isEcuAidSerial(sw.getSoftPackageID())
                                || sw.getType() == 2
                                || ((sw.isMust() && sw.getType() == 1))
                                || ((sw.isMust() && sw.getType() == 5)))) {
                            tempList.add(sw);
                            isTip = false;
                        }
                    }
                }
                if (updateAdapter.getSoftList() != null
                        && updateAdapter.getSoftList().size() > 0) {
                    for (SoftInfo sw : updateAdapter.getSoftList()) {
                        if (sw.isChecked() && !tempList.contains(sw)) {
                            tempList.add(sw);
                            isTip = false;
                        }

                        if (sw.isHaveDivisions() && sw.getCarDivisionSoftDtoList() != null) {
                            for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                                if (carDivisionSoft.isChecked() && !tempList.contains(sw)) {
                                    tempList.add(sw);
                                    isTip = false;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (1 == viewPager.getCurrentItem()
                    || isDownloadAll || isExcuteAuto) {
                if (carAdapter.getSoftList() != null
                        && carAdapter.getSoftList().size() > 0) {
                    // The first pass runs when a search text is entered or when the category text
                    // passes the check below. It also needs allSoftList to be loaded.
                    if (searchEditText != null
                            && (!StringUtils.isEmpty(searchEditText.getText().toString())
                            || (categoryText != null && !b0_2.i(categoryText, GDApplication.appContext.getResources().getString(R.string.all_str).toUpperCase())))
                            && allSoftList != null) {
                        for (SoftInfo sw : allSoftList) {
                            // These first-pass adds do not check contains, so the same entry can
                            // be added twice. The package-ID pass further down drops the repeats.
                            if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                    || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                    || isEcuAidSerial(sw.getSoftPackageID())
                                    || sw.getType() == 2
                                    || ((sw.isMust() && sw.getType() == 1))
                                    || ((sw.isMust() && sw.getType() == 5)))) {
                                tempList.add(sw);
                                isTip = false;
                            }
                        }
                    }

                    for (SoftInfo sw : carAdapter.getSoftList()) {
                        if (sw.isChecked() && !tempList.contains(sw)) {
                            tempList.add(sw);
                            isTip = false;
                        }

                        if (sw.isHaveDivisions() && sw.getCarDivisionSoftDtoList() != null) {
                            for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                                if (carDivisionSoft.isChecked() && !tempList.contains(sw)) {
                                    tempList.add(sw);
                                    isTip = false;
                                }
                            }
                        }
                    }
                }
            }


            if (2 == viewPager.getCurrentItem()
                    || isDownloadAll) {
                if (carAdapter.getSoftList() != null
                        && carAdapter.getSoftList().size() > 0) {
                    for (SoftInfo sw : carAdapter.getSoftList()) {
                        if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                || isEcuAidSerial(sw.getSoftPackageID())
                                || sw.getType() == 2
                                || ((sw.isMust() && sw.getType() == 1))
                                || ((sw.isMust() && sw.getType() == 5)))) {
                            tempList.add(sw);
                            isTip = false;
                        }
                    }
                }
                if (updateAdapter.getSoftList() != null
                        && updateAdapter.getSoftList().size() > 0) {
                    for (SoftInfo sw : updateAdapter.getSoftList()) {
                        if (sw.isChecked() && !tempList.contains(sw)) {
                            tempList.add(sw);
                            isTip = false;
                        }

                        if (sw.isHaveDivisions() && sw.getCarDivisionSoftDtoList() != null) {
                            for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                                if (carDivisionSoft.isChecked() && !tempList.contains(sw)) {
                                    tempList.add(sw);
                                    isTip = false;
                                }
                            }
                        }
                    }
                }
            }
            // Only the current page decides this. Unlike pages 1 and 2, a download-all started
            // from another page collects nothing from page 3 here.
            if (3 == viewPager.getCurrentItem()) {

                // In extra mode the first pass reads allSoftList and the second reads
                // extraAdapter. Divisions are not looked at on this path.
                if(GDApplication.isExtraMode()){
                    if (carAdapter.getSoftList() != null
                            && carAdapter.getSoftList().size() > 0) {
                        if (allSoftList != null) {
                            for (SoftInfo sw : allSoftList) {
                                if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                        || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                        || isEcuAidSerial(sw.getSoftPackageID())
                                        || sw.getType() == 2
                                        || ((sw.isMust() && sw.getType() == 1))
                                        || ((sw.isMust() && sw.getType() == 5)))) {
                                    tempList.add(sw);
                                    isTip = false;
                                }
                            }
                        }
                    }
                    if (extraAdapter.getSoftList() != null
                            && extraAdapter.getSoftList().size() > 0) {
                        for (SoftInfo sw : extraAdapter.getSoftList()) {
                            if (sw.isChecked() && !tempList.contains(sw)) {
                                tempList.add(sw);
                                isTip = false;
                            }
                        }
                    }
                }else {

                    if (otherAdapter.getSoftList() != null
                            && otherAdapter.getSoftList().size() > 0) {
                        for (SoftInfo sw : otherAdapter.getSoftList()) {
                            if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                    || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                    || isEcuAidSerial(sw.getSoftPackageID())
                                    || sw.getType() == 2
                                    || ((sw.isMust() && sw.getType() == 1))
                                    || ((sw.isMust() && sw.getType() == 5))
                            )) {
                                tempList.add(sw);
                                isTip = false;
                            }
                        }
                    }
                    if (otherAdapter.getSoftList() != null
                            && otherAdapter.getSoftList().size() > 0) {
                        for (SoftInfo sw : otherAdapter.getSoftList()) {
                            if (sw.isChecked() && !tempList.contains(sw)) {
                                tempList.add(sw);
                                isTip = false;
                            }

                            if (sw.isHaveDivisions() && sw.getCarDivisionSoftDtoList() != null) {
                                for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                                    if (carDivisionSoft.isChecked() && !tempList.contains(sw)) {
                                        tempList.add(sw);
                                        isTip = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // isTip stays true only when no pass added anything. In auto mode the toast is suppressed
        // and the caller just gets false.
        if (isTip && !isDownloadAll) {
            if (!isExcuteAuto) {
                ToastUtils.show(mContext, R.string.common_unselect_any);
            }
            return false;
        }



        Bundle bundle = new Bundle();
        // Auto mode marks the bundle and closes both popups before the download page opens.
        if (isExcuteAuto) {
            bundle.putString("AUTO_DOWNLOAD", "AUTO_DOWNLOAD");
            if (progressDialog != null)
                progressDialog.dismiss();
            if (autoDownloadListener != null)
                autoDownloadListener.dismiss();
        }
        // The wake lock is taken only when something is queued and the host is an UpgradeActivity.
        if (tempList.size() > 0) {
            if (getActivity() instanceof UpgradeActivity) {
                ((UpgradeActivity) getActivity()).acquireWakeLock();
            }
        }


        final SessionStore sp = SessionStore.getInstance();

        // 去除软件包ID重复的软件
        for (int i = 0; i < tempList.size() - 1; i++) {
            // Removes later entries whose package ID equals an earlier one, so the first
            // occurrence wins. j runs from the end down, so a removal never shifts an index that
            // is still to be visited. Example: IDs [A,B,A,C,B] become [A,B,C,B] when i=0, then
            // [A,B,C] when i=1.
            for (int j = tempList.size() - 1; j > i; j--) {
                if (tempList.get(j).getSoftPackageID().equals(tempList.get(i).getSoftPackageID())) {
                    tempList.remove(j);
                }
            }
        }
        ArrayList<DownloadBean> list = new ArrayList<>();
        // One serial from preferences is written into every bean, parent and division alike.
        String savedUpgradeSerial = PreferenceHelper.getInstance(pageAdapter.context).getString("savedUpgradeSerialNo");
        if (tempList.size() > 0) {
            for (SoftInfo sw : tempList) {
                // Entries in state 4 are not queued themselves, but their checked divisions below
                // are still processed.
                if (4 != sw.getState()) {
                    if (sw.isChecked()) {
                        DownloadBean downloadBean = new DownloadBean();
                        downloadBean.refType = sw.getRefType();
                        if(!isExcuteAuto || "1".equals(sw.getIsCDNWorkDefault())){//自动下载时仅在接口返回支持cdn才使用cdn地址
                            downloadBean.cdnUrl = sw.getCdnAllURL();
                        }
                        downloadBean.sysFuncId = sw.getSysFuncId();
                        downloadBean.softName = sw.getSoftName();
                        downloadBean.versionNo = sw.getVersionNo();
                        downloadBean.fileName = sw.getFileName();
                        downloadBean.progress = sw.getProgress();
                        downloadBean.state = sw.getState();
                        downloadBean.type = sw.getType();
                        downloadBean.serialNo = savedUpgradeSerial;
                        downloadBean.md5 = sw.getMd5();
                        //类型为6的为增量升级详情id字段
                        downloadBean.detailId = sw.getType() == 6 ? sw.getIncreVerisonDetailId() : sw.getVersionDetailId();
                        downloadBean.url = sw.getUrl();
                        downloadBean.fileSize = sw.getFileSize();
                        downloadBean.lanId = sw.getLanId();
                        downloadBean.packageKey = sw.getSoftPackageID();
                        sw.getFreeUseEndTime();
                        downloadBean.softId = sw.getSoftId();
                        downloadBean.versionDetailId = sw.getVersionDetailId();
                        downloadBean.orderSn = sw.getOrderSn();
                        downloadBean.isFee = sw.getIsFee();
                        downloadBean.maxOldVersion = sw.getMaxOldVersion();
                        downloadBean.pubSoftPackageName = sw.getPubSoftPackageName();
                        list.add(downloadBean);
                    }
                }
                // Divisions are queued on their own terms. The parent's checked flag and state do
                // not gate them, and they are skipped only when the division itself is in state 4.
                if (sw.isHaveDivisions()) {
                    for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                        if (carDivisionSoft.getState() != 4) {
                            if (carDivisionSoft.isChecked()) {
                                DownloadBean downloadBean = new DownloadBean();
                                downloadBean.serialNo = savedUpgradeSerial;
                                downloadBean.softName = carDivisionSoft.getSpfNameDesc();
                                // The division's version number gets a "V" prefix, e.g. vNum
                                // "10.2" becomes "V10.2".
                                downloadBean.versionNo = "V"+carDivisionSoft.getvNum();
                                downloadBean.fileName = carDivisionSoft.getFileName();
                                downloadBean.progress = carDivisionSoft.getProgress();
                                downloadBean.state = carDivisionSoft.getState();
                                downloadBean.type = carDivisionSoft.getType();
                                downloadBean.detailId = carDivisionSoft.getSpfId();
                                downloadBean.url = carDivisionSoft.getUrl();
                                // The CDN rule follows the parent's flag, the same as for the
                                // parent's own bean.
                                if(!isExcuteAuto || "1".equals(sw.getIsCDNWorkDefault())) {//自动下载时仅在接口返回支持cdn才使用cdn地址
                                    downloadBean.cdnUrl = carDivisionSoft.getCdnAllURL();
                                }
                                downloadBean.fileSize = carDivisionSoft.getFileSize();
                                // The language comes from the parent's lanId after conversion, not
                                // from the division.
                                downloadBean.lanId = AndroidToLan.toLan(LocaleUtils.toLanguageName(sw.getLanId()));
                                downloadBean.packageKey = carDivisionSoft.getSoftSubPackKey();
                                downloadBean.softPackageId = carDivisionSoft.getSoftPackageId();
                                downloadBean.softId = sw.getSoftId();
                                downloadBean.versionDetailId = sw.getVersionDetailId();
                                downloadBean.orderSn = sw.getOrderSn();
                                downloadBean.md5 = carDivisionSoft.getMd5();
                                list.add(downloadBean);
                            }
                        }
                    }
                }


            }
        }
        //把点击下载升级的downloadList保存下来
        sp.put("downloadList", list);
        // The download list is stored in the session before the download page is opened.
        addFragment(UpgradeDownloadFragment.class.getName(), bundle);
        return true;
    }

    /**
     * Copies version, identity, size, time and language fields from softInfo2 into the entry at
     * fragment.selectedPosition, then refreshes the adapter. selectedPosition must be a valid
     * index into softPKG's list.
     */
    public static void updateSoftItem(UpgradeFragment fragment, ExpandableAdapter softPKG, SoftInfo softInfo2, int status) {
        // The CDN URL is touched only when a temporary CDN URL exists. Status 0 restores it from
        // that copy, and any other status clears it to null.
        if (!StringUtils.isEmpty(softPKG.getSoftList().get(fragment.selectedPosition).getCdnAllURLTMP())) {
            softPKG.getSoftList().get(fragment.selectedPosition).setCdnAllURL(status == 0 ? softPKG.getSoftList().get(fragment.selectedPosition).getCdnAllURLTMP() : null);
        }
        softPKG.getSoftList().get(fragment.selectedPosition).setVersionNo(softInfo2.getVersionNo());
        softPKG.getSoftList().get(fragment.selectedPosition).setVersionDetailId(softInfo2.getVersionDetailId());
        softPKG.getSoftList().get(fragment.selectedPosition).setSoftName(softInfo2.getSoftName());
        softPKG.getSoftList().get(fragment.selectedPosition).setSoftId(softInfo2.getSoftId());
        softPKG.getSoftList().get(fragment.selectedPosition).setSoftUpdateTime(softInfo2.getSoftUpdateTime());
        softPKG.getSoftList().get(fragment.selectedPosition).setSoftPackageID(softInfo2.getSoftPackageID());
        softPKG.getSoftList().get(fragment.selectedPosition).setDiagVehicleType(softInfo2.getDiagVehicleType());
        softPKG.getSoftList().get(fragment.selectedPosition).setSoftApplicableArea(softInfo2.getSoftApplicableArea());
        softPKG.getSoftList().get(fragment.selectedPosition).setFileSize(softInfo2.getFileSize());
        softPKG.getSoftList().get(fragment.selectedPosition).setServerCurrentTime(softInfo2.getServerCurrentTime());
        softPKG.getSoftList().get(fragment.selectedPosition).setFreeUseEndTime(softInfo2.getFreeUseEndTime());
        softPKG.getSoftList().get(fragment.selectedPosition).setLanId(softInfo2.getLanId());
        softPKG.notifyDataSetChanged();
    }


    /**
     * Opens the upgrade info screen for one entry. The fragment must be attached, since
     * getActivity() is used for both the intent and the launch.
     */
    public static void openUpgradeInfo(UpgradeFragment fragment, SoftInfo softInfo, String mode) {
        int type;
        // Diagnostic is tested first, so an entry that is both diagnostic and a universal tool
        // gets type 1. Anything else gets type 3.
        if (softInfo.isDiagSoft()) {
            type = 1;
        } else if (softInfo.isUniversalTool()) {
            type = 2;
        } else {
            type = 3;
        }
        // The refresh flag is set before the info screen is started.
        PreferenceHelper.getInstance(fragment.mContext).putBoolean("refresh_upgrade",true);
        Intent intent = new Intent(fragment.getActivity(), UpgradeInfoActivity.class);
        intent.putExtra("softName", softInfo.getSoftName());
        intent.putExtra("setSoftPackageID", softInfo.getSoftPackageID());
        intent.putExtra("serialNo", fragment.serialNo);
        intent.putExtra("versionNo", softInfo.getVersionNo());
        intent.putExtra("diag_type", type);
        intent.putExtra("mode", mode);
        fragment.getActivity().startActivity(intent);
    }
}
