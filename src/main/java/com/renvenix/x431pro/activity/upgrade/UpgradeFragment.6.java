package com.renvenix.x431pro.activity.upgrade;

import app.cert.MStationLauncher;
import app.common.AppConfig;
import device.DeviceUtils;
import app.diagnose.stats.FileUtils;
import app.common.cache.SoftwareListManager;
import app.common.cache.UpdateChecker;
import app.common.toast.ToastUtils;
import app.data.model.CarDivisionSoft;
import app.data.model.SoftInfo;
import app.diagnose4.DiagnoseController;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import app.dialog.SpinnerPopup2;
import app.event.EventListener;
import app.mine.PayTypeFragment;
import prefs.PreferenceHelper;
import app.upgrade.UpgradeMessageHandler;
import app.util2.LocaleUtils;
import upgrade.ExpandableAdapter;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.pay.renewals.OrderBaseActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.PagerSlidingTabStripLanvoria;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

// Upgrade screen: holds the software lists and their adapters, and handles the bottom
// buttons, the select-all toggle and the orientation-dependent layout.
@SuppressLint({"NewApi"})
public class UpgradeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, EventListener {

    public static boolean isDebugMode;
    public ExpandableListView downloadListView;
    public ExpandableListView downloadedListView;
    public List<CarDivisionSoft> carDivisionList;
    public MyViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public SoftwareListManager pageAdapter;
    public PagerSlidingTabStripLanvoria customTabStrip;
    public String serialNo;
    public String langCode;
    public List<SoftInfo> softInfoList;
    public UpdateChecker downloadManager;
    public ArrayList allSoftList2;
    public LinearLayout bottomLayout;
    public LinearLayout bottomBar2;
    public TextView categoryTextB;
    public ImageView arrowImage2;
    public RelativeLayout editPanel;
    public RelativeLayout contentLayout;
    public RelativeLayout bottomMenuLayout;
    public ExpandableAdapter carAdapter;
    public Button bottomLeftButton;
    public ExpandableAdapter otherAdapter;
    public ExpandableAdapter diagAdapter;
    public Button bottomMiddleButton;
    public Button bottomRightButton;
    public ExpandableAdapter adapter3;
    public ExpandableAdapter extraAdapter;
    public ExpandableAdapter adapter4;
    public ExpandableAdapter backupAdapter;
    public ExpandableAdapter adapter5;
    public ExpandableAdapter adapter6;
    public ArrayList carList;
    public SpinnerPopup2 spinnerPopup;
    public LinearLayout bottomRightLayout;
    public Disposable disposable;
    public ExpandableAdapter adapter7;
    public ExpandableListView downloadedExpandListView;
    public TextView hintTextView;
    public TextView serialNoText;
    public View contentView;
    public ExpandableListView mainListView;
    public ClearEditText searchEditText;
    public UpgradeMessageHandler handler = null;
    public LoadingDialog loadingDialog = null;
    public boolean isCheckAll = false;
    public boolean divisionUpgradeShow = false;
    public boolean busy = false;
    public boolean forceUpdate = false;
    public ArrayList pendingDownloads = new ArrayList<>();

    public final void toggleSelectAll(boolean allPages) {
        if (getSelectionState() == 0) {
            return;
        }
        String locSelectAllStr = getBottomRightViewText(!GDApplication.maxlite ? 1 : 0);
        boolean shouldCheckSelect;
        if (getString(R.string.common_unselect).equals(locSelectAllStr)) {
            shouldCheckSelect = false;
            resetBottomRightViewText(!GDApplication.maxlite ? 1 : 0, getString(R.string.common_select));
            setBottomRightCheck(!GDApplication.maxlite ? 1 : 0, false);
        } else {
            resetBottomRightViewText(!GDApplication.maxlite ? 1 : 0, getString(R.string.common_unselect));
            setBottomRightCheck(!GDApplication.maxlite ? 1 : 0, true);
            shouldCheckSelect = true;
        }
        if(forceUpdate) {
            if(1 == this.viewPager.getCurrentItem() || allPages) {
                if(this.adapter4.getSoftList() != null && this.adapter4.getSoftList().size() > 0) {
                    for (SoftInfo myInfo : this.adapter4.getSoftList()) {
                        if(!myInfo.isMust() && !NetworkUtils.isLockedSoftPackage(myInfo.getSoftPackageID())) {
                            myInfo.setChecked(shouldCheckSelect);
                        }

                        if(myInfo.getCarDivisionSoftDtoList() != null && !myInfo.getCarDivisionSoftDtoList().isEmpty()) {
                            for (CarDivisionSoft divInfo : myInfo.getCarDivisionSoftDtoList()) {
                                if(!divInfo.isMust() && StringUtils.isNewerVersion(divInfo.getvNum(), divInfo.getMaxOldVersion())) {
                                    divInfo.setChecked(shouldCheckSelect);
                                }
                            }
                        }
                    }

                    this.adapter4.notifyDataSetChanged();
                }
            }

            if(2 == this.viewPager.getCurrentItem() || allPages) {
                if(this.adapter5.getSoftList() != null && this.adapter5.getSoftList().size() > 0) {
                    for (SoftInfo myInfo : this.adapter5.getSoftList()) {
                        if(!myInfo.isMust() && !NetworkUtils.isLockedSoftPackage(myInfo.getSoftPackageID())) {
                            myInfo.setChecked(shouldCheckSelect);
                        }

                        if(myInfo.getCarDivisionSoftDtoList() != null && !myInfo.getCarDivisionSoftDtoList().isEmpty()) {
                            for (CarDivisionSoft divInfo : myInfo.getCarDivisionSoftDtoList()) {
                                if(!divInfo.isMust() && StringUtils.isNewerVersion(divInfo.getvNum(), divInfo.getMaxOldVersion())) {
                                    divInfo.setChecked(shouldCheckSelect);
                                }
                            }
                        }
                    }

                    this.adapter5.notifyDataSetChanged();
                }
            }

            if(3 == this.viewPager.getCurrentItem() || allPages) {
                if(this.diagAdapter.getSoftList() != null && this.diagAdapter.getSoftList().size() > 0) {
                    for (SoftInfo myInfo : this.diagAdapter.getSoftList()) {
                        if(!myInfo.isMust() && !NetworkUtils.isLockedSoftPackage(myInfo.getSoftPackageID())) {
                            myInfo.setChecked(shouldCheckSelect);
                        }

                        if(myInfo.getCarDivisionSoftDtoList() != null && !myInfo.getCarDivisionSoftDtoList().isEmpty()) {
                            for (CarDivisionSoft divInfo : myInfo.getCarDivisionSoftDtoList()) {
                                if(!divInfo.isMust() && StringUtils.isNewerVersion(divInfo.getvNum(), divInfo.getMaxOldVersion())) {
                                    divInfo.setChecked(shouldCheckSelect);
                                }
                            }
                        }
                    }

                    this.diagAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if(1 == this.viewPager.getCurrentItem() || allPages) {
                if(this.carAdapter.getSoftList() != null && this.carAdapter.getSoftList().size() > 0) {
                    for (SoftInfo carInfo : this.carAdapter.getSoftList()) {
                        if(!carInfo.isMust() && StringUtils.isNewerVersion(carInfo.getVersionNo(), carInfo.getMaxOldVersion())) {
                            carInfo.setChecked(shouldCheckSelect);
                        }

                        if(carInfo.getCarDivisionSoftDtoList() != null && !carInfo.getCarDivisionSoftDtoList().isEmpty()) {
                            for (CarDivisionSoft divInfo : carInfo.getCarDivisionSoftDtoList()) {
                                if(!divInfo.isMust() && StringUtils.isNewerVersion(divInfo.getvNum(), divInfo.getMaxOldVersion())) {
                                    divInfo.setChecked(shouldCheckSelect);
                                }
                            }
                        }
                    }

                    this.carAdapter.notifyDataSetChanged();
                }
            }

            if(2 == this.viewPager.getCurrentItem() || allPages) {
                if(this.diagAdapter.getSoftList() != null && this.diagAdapter.getSoftList().size() > 0) {
                    for (SoftInfo carInfo : this.diagAdapter.getSoftList()) {
                        if(!carInfo.isMust() && !NetworkUtils.isLockedSoftPackage(carInfo.getSoftPackageID())) {
                            carInfo.setChecked(shouldCheckSelect);
                        }

                        if(carInfo.getCarDivisionSoftDtoList() != null && !carInfo.getCarDivisionSoftDtoList().isEmpty()) {
                            for (CarDivisionSoft divInfo : carInfo.getCarDivisionSoftDtoList()) {
                                if(!divInfo.isMust() && StringUtils.isNewerVersion(divInfo.getvNum(), divInfo.getMaxOldVersion())) {
                                    divInfo.setChecked(shouldCheckSelect);
                                }
                            }
                        }
                    }

                    this.diagAdapter.notifyDataSetChanged();
                    this.resetBottomRightEnable(2, !this.getString(R.string.common_unselect).equals(locSelectAllStr));
                }
            }

            if(3 == this.viewPager.getCurrentItem() || allPages) {
                if(GDApplication.adas1) {
                    if(this.adapter3.getSoftList() != null && this.adapter3.getSoftList().size() > 0) {
                        for (SoftInfo carInfo : this.adapter3.getSoftList()) {
                            if(!carInfo.isMust() && StringUtils.isNewerVersion(carInfo.getVersionNo(), carInfo.getMaxOldVersion())) {
                                carInfo.setChecked(shouldCheckSelect);
                            }

                            if(carInfo.getCarDivisionSoftDtoList() != null && !carInfo.getCarDivisionSoftDtoList().isEmpty()) {
                                for (CarDivisionSoft divInfo : carInfo.getCarDivisionSoftDtoList()) {
                                    if(!divInfo.isMust() && StringUtils.isNewerVersion(divInfo.getvNum(), divInfo.getMaxOldVersion())) {
                                        divInfo.setChecked(shouldCheckSelect);
                                    }
                                }
                            }
                        }

                        this.adapter3.notifyDataSetChanged();
                    }
                }

                if(GDApplication.isGranularDiagnosis()) {
                    if(this.adapter7.getSoftList() != null && this.adapter7.getSoftList().size() > 0) {
                        for (SoftInfo smartInfo : this.adapter7.getSoftList()) {
                            if(!smartInfo.isMust() && StringUtils.isNewerVersion(smartInfo.getVersionNo(), smartInfo.getMaxOldVersion())) {
                                smartInfo.setChecked(shouldCheckSelect);
                            }
                        }

                        this.adapter7.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    @Override
    public final void rightBottomClickEvent(int position, View view) {
        super.rightBottomClickEvent(position, view);
        Context context;
        switch(position) {
            case 0:
                if (GDApplication.maxlite) {
                    this.toggleSelectAll(false);
                    return;
                }

                this.clearSoftLists();
                if (this.checkUserAndToken()) {
                    this.reloadUpgradeData();
                    if (this.carList.size() == 0) {
                        (new LoginDialog(this.mContext)).showLogin();
                    } else {
                        if (this.searchEditText != null) {
                            this.searchEditText.setText("");
                        }

                        LoadingDialog3.showLoading(this.mContext, this.mContext.getString(R.string.refresh_txt));
                        this.downloadManager.refreshSoftList(this.serialNo, this.divisionUpgradeShow, this.forceUpdate);
                    }
                }
                break;
            case 1:
                if (GDApplication.maxlite) {
                    this.clearSoftLists();
                    if (this.checkUserAndToken()) {
                        this.reloadUpgradeData();
                        if (this.carList.size() == 0) {
                            (new LoginDialog(this.mContext)).showLogin();
                        } else {
                            if (this.searchEditText != null) {
                                this.searchEditText.setText("");
                            }

                            LoadingDialog3.showLoading(this.mContext, this.mContext.getString(R.string.refresh_txt));
                            this.downloadManager.refreshSoftList(this.serialNo, this.divisionUpgradeShow, this.forceUpdate);
                        }
                    }
                    return;
                }

                this.toggleSelectAll(false);
                break;
            case 2:
                if (this.viewPager.getCurrentItem() != 2) {
                    break;
                }

                StringBuffer datainfoBuffer = new StringBuffer();
                for(int index = this.allSoftList2.size() - 1; index >= 0; --index) {
                    if (!((SoftInfo)this.allSoftList2.get(index)).isChecked()) {
                        if (StringUtils.isNotEmpty(datainfoBuffer.toString())) {
                            datainfoBuffer.append(",");
                        }

                        datainfoBuffer.append(((SoftInfo)this.allSoftList2.get(index)).getSoftPackageID());
                        datainfoBuffer.append(",");
                    } else {
                        this.allSoftList2.remove(index);
                    }
                }

                this.diagAdapter.notifyDataSetChanged();

                if (this.allSoftList2.size() == 0) {
                    this.setBottomRightCheck(!GDApplication.maxlite ? 1 : 0, false);
                    this.getBottomRightView(!GDApplication.maxlite ? 1 : 0).setBackgroundDrawable(AppUtils.getDisabledButtonBackground(this.mContext));
                    this.resetBottomRightEnable(!GDApplication.maxlite ? 1 : 0, false);
                    this.resetBottomRightEnable(3, false);
                    this.resetBottomRightViewText(!GDApplication.maxlite ? 1 : 0, this.getString(R.string.common_select));
                    this.resetBottomRightEnable(2, false);
                } else {
                    this.updateSelectedState();
                    if (this.isCheckAll) {
                        this.resetBottomRightEnable(2, true);
                        this.resetBottomRightViewText(!GDApplication.maxlite ? 1 : 0, this.getString(R.string.common_unselect));
                        this.setBottomRightCheck(!GDApplication.maxlite ? 1 : 0, true);
                    } else {
                        this.resetBottomRightEnable(2, false);
                        this.resetBottomRightViewText(!GDApplication.maxlite ? 1 : 0, this.getString(R.string.common_select));
                        this.setBottomRightCheck(!GDApplication.maxlite ? 1 : 0, false);
                    }
                }

                // Stores the package IDs that stay unchecked for this serial number
                String unchecked = datainfoBuffer.toString();
                FileUtils.writeFile(unchecked.getBytes(), new StringBuilder().append(PathUtils.getBasePath()).append(PathUtils.appDir).append(this.serialNo).toString(), "commonsoft");
                break;
            case 3:
                if (AppUtils.requiresWifiForUpgrade(this.mContext) && NetworkUtils.getNetworkType(this.mContext) != 1) {
                    ToastUtils.show(this.mContext, R.string.upgrade_software_need_wifi_tips);
                    return;
                }

                this.startDownload(false, false);
                break;
            case 4:
                String bottomRightText = this.getBottomRightViewText(4);
                if (this.getString(R.string.cy_buy).equals(bottomRightText)) {
                    (new MStationLauncher(this.getActivity(), this.serialNo, null)).start(this.serialNo);
                    return;
                }

                if (GDApplication.throttle && !Boolean.parseBoolean(GDApplication.showBuyRenewalValue)) {
                    PreferenceHelper.getInstance(this.mContext).putBoolean("refresh_upgrade", true);
                    if (!GDApplication.mallSupported) {
                        Intent intent = new Intent(this.mContext, PayTypeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("serialNo", this.serialNo);
                        intent.putExtras(bundle);
                        intent.setFlags(67108864);
                        this.mContext.startActivity(intent);
                    } else {
                        HomeFragment2.sInstance.openRenewalWeb(this.serialNo);
                    }
                } else {
                    if ("".equalsIgnoreCase(LocaleUtils.getRegionCode()) && (AppUtils.isWebPayProduct(this.mContext) || AppUtils.isWebPayRegion(this.mContext) || GDApplication.europro5 || AppUtils.isWebPaySeries(this.mContext) || AppUtils.isWebPayModel(this.mContext))) {
                        NormalWebActivity.startWebPageLegacy(this.getActivity(), NetworkUtils.UrlBuilder.build(AppConfig.Urls.renewPay), this.getString(R.string.mine_pay));
                        return;
                    }
                    if (AppUtils.supportsOrderRenewal(this.mContext) && AppUtils.isOrderEnabled()) {
                        Intent intent = new Intent(this.mContext, OrderBaseActivity.class);
                        intent.setFlags(67108864);
                        this.mContext.startActivity(intent);
                        return;
                    }

                    if (Boolean.parseBoolean(GDApplication.showBuyRenewalValue)) {
                        if (MainActivity.isInDiagnose || DiagnoseController.getInstance().isDiagnosing()) {
                            context = this.mContext;
                            BaseDialog messageDialog = new MessageDialog(context, context.getString(R.string.common_title_tips), this.mContext.getString(R.string.is_quit_diag), false);
                            messageDialog.applyButtonTheme(2);
                            messageDialog.setFirstButton(R.string.yes, true, new View.OnClickListener() {
                                @Override
                                public void onClick(View clickedView) {
                                    AppUtils.openActivity(UpgradeFragment.this.mainActivity, DiagnoseActivity.class, null);
                                }
                            });
                            messageDialog.show();
                            return;
                        }

                        PreferenceHelper.getInstance(this.mContext).putBoolean("refresh_upgrade", true);
                        if (GDApplication.mallSupported) {
                            HomeFragment2.sInstance.openRenewalWeb(this.serialNo);
                        } else {
                            HomeFragment2.sInstance.openRenewalShop(this.serialNo);
                        }
                        return;
                    }

                    PreferenceHelper.getInstance(this.mContext).putBoolean("refresh_upgrade", true);
                    if (GDApplication.tenantSwitchTwo && !NetworkUtils.isTenantBound()) {
                        DeviceUtils.showTenantSwitch(this.mContext);
                    } else if ((!GDApplication.mallSupported || AppUtils.isInAppPayProduct() || AppUtils.isInAppPayRegion()) && !AppUtils.isWebRenewalOnly(this.mContext)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("serialNo", this.serialNo);
                        bundle.putBoolean("isShowExpirationBtn", true);
                        this.addFragment(PayTypeFragment.class.getName(), bundle);
                    } else {
                        HomeFragment2.sInstance.openRenewalWeb(this.serialNo);
                    }
                }

                this.showUpgradeCenterTip();
                break;
        }

    }

    @Override
    public final void rightTitleClickEvent(int position, View view) {
        super.rightTitleClickEvent(position, view);
        switch(position) {
            case 0:
                if (this.editPanel != null && this.editPanel.getVisibility() != 8) {
                    if (!GDApplication.keepEditPanel) {
                        if (this.disposable != null && !this.disposable.isDisposed()) {
                            this.disposable.dispose();
                        }

                        this.editPanel.setVisibility(8);
                        this.setBottomMenuVisibility(true);
                    }
                    return;
                }
            default:
        }
    }

    public final void updateLayoutForOrientation() {
        TextView tipsTextView = (TextView) this.getActivity().findViewById(R.id.update_content);
        if(tipsTextView != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            if(orientation == 1) {
                tipsTextView.setVisibility(8);
                if(this.adapter6 != null) {
                    this.adapter6.showUpdateContent = false;
                }

                if(this.diagAdapter != null) {
                    this.diagAdapter.setShowUpdateContent(false);
                }

                if(this.carAdapter != null) {
                    this.carAdapter.setShowUpdateContent(false);
                }

                if(this.adapter7 != null) {
                    this.adapter7.showUpdateContent = false;
                }

                if(this.adapter3 != null) {
                    this.adapter3.setShowUpdateContent(false);
                }

                if(this.adapter5 != null) {
                    this.adapter5.setShowUpdateContent(false);
                }

                if(this.adapter4 != null) {
                    this.adapter4.setShowUpdateContent(false);
                }
            } else if(orientation == 2) {
                tipsTextView.setVisibility(0);
                if(this.adapter6 != null) {
                    this.adapter6.showUpdateContent = true;
                }

                if(this.diagAdapter != null) {
                    this.diagAdapter.setShowUpdateContent(true);
                }

                if(this.carAdapter != null) {
                    this.carAdapter.setShowUpdateContent(true);
                }

                if(this.adapter7 != null) {
                    this.adapter7.showUpdateContent = true;
                }

                if(this.adapter3 != null) {
                    this.adapter3.setShowUpdateContent(true);
                }

                if(this.adapter5 != null) {
                    this.adapter5.setShowUpdateContent(true);
                }

                if(this.adapter4 != null) {
                    this.adapter4.setShowUpdateContent(true);
                }
            }

            if(this.getActivity().getParent() != null) {
                boolean supportsMultiWindow = DeviceUtils.supportsMultiWindow();
                if(supportsMultiWindow || GDApplication.maximus4) {
                    TextView titleTextView;
                    float textSize;
                    if(Build.VERSION.SDK_INT >= 24 && this.getActivity().getParent().isInMultiWindowMode()) {
                        titleTextView = (TextView)this.getActivity().findViewById(R.id.serial_number_title);
                        textSize = (float)NetworkUtils.getDimensionSize(this.mContext, R.dimen.upgrade_center_title_textsize);
                        int windowPercent = this.getWindowPercent();
                        switch(windowPercent) {
                            case 33:
                                this.searchEditText.setWidth(130);
                                tipsTextView.setVisibility(8);
                                if(this.adapter6 != null) {
                                    this.adapter6.showUpdateContent = false;
                                }

                                if(this.diagAdapter != null) {
                                    this.diagAdapter.setShowUpdateContent(false);
                                }

                                if(this.carAdapter != null) {
                                    this.carAdapter.setShowUpdateContent(false);
                                }

                                if(this.adapter7 != null) {
                                    this.adapter7.showUpdateContent = false;
                                }

                                if(this.adapter3 != null) {
                                    this.adapter3.setShowUpdateContent(false);
                                }

                                if(this.adapter5 != null) {
                                    this.adapter5.setShowUpdateContent(false);
                                }

                                if(this.adapter4 != null) {
                                    this.adapter4.setShowUpdateContent(false);
                                }

                                textSize = 14.0F;
                                titleTextView.setTextSize(textSize);
                                this.serialNoText.setTextSize(textSize);
                                this.hintTextView.setTextSize(textSize);
                                break;
                            case 50:
                                this.searchEditText.setWidth(200);
                                tipsTextView.setVisibility(8);
                                if(this.adapter6 != null) {
                                    this.adapter6.showUpdateContent = false;
                                }

                                if(this.diagAdapter != null) {
                                    this.diagAdapter.setShowUpdateContent(false);
                                }

                                if(this.carAdapter != null) {
                                    this.carAdapter.setShowUpdateContent(false);
                                }

                                if(this.adapter7 != null) {
                                    this.adapter7.showUpdateContent = false;
                                }

                                if(this.adapter3 != null) {
                                    this.adapter3.setShowUpdateContent(false);
                                }

                                if(this.adapter5 != null) {
                                    this.adapter5.setShowUpdateContent(false);
                                }

                                if(this.adapter4 != null) {
                                    this.adapter4.setShowUpdateContent(false);
                                }

                                textSize = 16.0F;
                                titleTextView.setTextSize(textSize);
                                this.serialNoText.setTextSize(textSize);
                                this.hintTextView.setTextSize(textSize);
                                break;
                            case 67:
                                this.searchEditText.setWidth(270);
                                titleTextView.setTextSize(textSize);
                                this.serialNoText.setTextSize(textSize);
                                this.hintTextView.setTextSize(textSize);
                                break;
                            default:
                                break;
                        }
                    } else {
                        tipsTextView.setVisibility(0);
                        if(this.adapter6 != null) {
                            this.adapter6.showUpdateContent = true;
                        }

                        if(this.diagAdapter != null) {
                            this.diagAdapter.setShowUpdateContent(true);
                        }

                        if(this.carAdapter != null) {
                            this.carAdapter.setShowUpdateContent(true);
                        }

                        if(this.adapter7 != null) {
                            this.adapter7.showUpdateContent = true;
                        }

                        if(this.adapter3 != null) {
                            this.adapter3.setShowUpdateContent(true);
                        }

                        if(this.adapter5 != null) {
                            this.adapter5.setShowUpdateContent(true);
                        }

                        if(this.adapter4 != null) {
                            this.adapter4.setShowUpdateContent(true);
                        }
                    }
                }
            }

            if(this.adapter6 != null) {
                this.adapter6.notifyDataSetChanged();
            }

            if(this.diagAdapter != null) {
                this.diagAdapter.notifyDataSetChanged();
            }

            if(this.carAdapter != null) {
                this.carAdapter.notifyDataSetChanged();
            }

            if(this.adapter7 != null) {
                this.adapter7.notifyDataSetChanged();
            }

            if(this.adapter3 != null) {
                this.adapter3.notifyDataSetChanged();
            }

            if(this.adapter5 != null) {
                this.adapter5.notifyDataSetChanged();
            }

            if(this.adapter4 != null) {
                this.adapter4.notifyDataSetChanged();
            }
        }

    }

}
