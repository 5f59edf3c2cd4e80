package app.diagnose.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.R;
import app.diagnose.ui.DiagnoseBaseFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.data.model.SoftUpdateInfo;
import app.diagnose.stats.FileUtils;
import app.remote2.DataSourceService;
import app.util5.AppUtils;
import obd.report.CarVersionInfo;

/**
 * The page of one vehicle software before its diagnosis starts: its name, the versions installed
 * on the connector's software folder (the newest two as tabs, every one in the version dialog), a
 * choice between the version picked and the newest one, and the start button. Arguments: the
 * bundle of the brand list ("softpackageid", "carname", "carname_zh", "versionlist", "areaId"...);
 * the start hands it to DiagnoseActivity as "select_version" with the chosen "version".
 */
public class SoftwareDetailFragment extends DiagnoseBaseFragment {
    /** One installed version of the software. */
    public static final class SoftVersion {
        private final String version;

        public SoftVersion(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }

    public Bundle softBundle = new Bundle();
    public String softPackageId = "";
    public String title = "";
    public final List<SoftVersion> versionList = new ArrayList<>();
    /** The version shown and started; null starts the newest one. */
    public String selectedVersion;
    public int selectedTab;
    /** 0: the version picked, 1: always the newest version. */
    public int selectedOption;

    public TextView titleView;
    public TextView versionView;
    public View firstTabLayout;
    public TextView firstTabTitle;
    public TextView firstTabSubtitle;
    public View secondTabLayout;
    public TextView secondTabTitle;
    public TextView secondTabSubtitle;
    public View optionOneLayout;
    public TextView optionOneTitle;
    public TextView optionOneDesc;
    public View optionTwoLayout;
    public TextView optionTwoTitle;
    public TextView optionTwoDesc;
    public Button startButton;

    // What the first commit's helpers of this page (named CarSoftDialog there) use.
    public final DemoClickCounter demoClickCounter = new DemoClickCounter();
    /** The software the newest-version lookup asks for; null asks nothing. */
    public String carInfo;
    public DataSourceService dataSourceService;
    public SoftLauncher softLauncher;
    public final List<SoftUpdateInfo> updateInfos = new ArrayList<>();
    /** The update panel's views; a layout without them leaves them null and the panel unused. */
    public View updateLayout;
    public View noUpdateLayout;
    public TextView updateTipView;
    public TextView newSoftNameView;
    public TextView softNameView;
    public TextView currentVersionView;
    public TextView newVersionView;
    /** The versions with their help texts, as a CarVersionAdapter shows them. */
    public final ArrayList<CarVersionInfo> carVersions = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_software_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            softBundle = new Bundle(getArguments());
        }
        softPackageId = softBundle.getString("softpackageid", "");
        title = softBundle.getString("carname", softPackageId);
        loadVersions();
        setTitle(title);
        carInfo = softPackageId;
        dataSourceService = new DataSourceService(mContext);
        softLauncher = new SoftLauncher(getActivity());

        titleView = mContentView.findViewById(R.id.tv_soft_detail_title);
        versionView = mContentView.findViewById(R.id.tv_soft_detail_version);
        firstTabLayout = mContentView.findViewById(R.id.ll_version_tab_first);
        firstTabTitle = mContentView.findViewById(R.id.tv_version_tab_first_title);
        firstTabSubtitle = mContentView.findViewById(R.id.tv_version_tab_first_subtitle);
        secondTabLayout = mContentView.findViewById(R.id.ll_version_tab_second);
        secondTabTitle = mContentView.findViewById(R.id.tv_version_tab_second_title);
        secondTabSubtitle = mContentView.findViewById(R.id.tv_version_tab_second_subtitle);
        optionOneLayout = mContentView.findViewById(R.id.ll_version_option_one);
        optionOneTitle = mContentView.findViewById(R.id.tv_version_option_one_title);
        optionOneDesc = mContentView.findViewById(R.id.tv_version_option_one_desc);
        optionTwoLayout = mContentView.findViewById(R.id.ll_version_option_two);
        optionTwoTitle = mContentView.findViewById(R.id.tv_version_option_two_title);
        optionTwoDesc = mContentView.findViewById(R.id.tv_version_option_two_desc);
        startButton = mContentView.findViewById(R.id.btn_soft_detail_start);

        titleView.setText(title);
        titleView.setOnClickListener(new HeaderClickListener(this));
        versionView.setOnClickListener(new VersionTitleClickListener(this));
        if (versionList.isEmpty()) {
            firstTabLayout.setVisibility(View.GONE);
            secondTabLayout.setVisibility(View.GONE);
            versionView.setText(R.string.diagnose_soft_not_found);
            startButton.setEnabled(false);
        } else {
            firstTabTitle.setText(versionList.get(0).getVersion());
            firstTabLayout.setOnClickListener(new TabColorClickListener(this));
            if (versionList.size() > 1) {
                secondTabTitle.setText(versionList.get(1).getVersion());
                secondTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firstTabLayout.setBackgroundColor(getResources().getColor(R.color.edit_color_hint));
                        secondTabLayout.setBackgroundColor(getResources().getColor(R.color.classic_blue));
                        firstTabTitle.setTextColor(getResources().getColor(R.color.black));
                        firstTabSubtitle.setTextColor(getResources().getColor(R.color.black));
                        secondTabTitle.setTextColor(getResources().getColor(R.color.white));
                        secondTabSubtitle.setTextColor(getResources().getColor(R.color.white));
                        showVersion(versionList.get(1).getVersion());
                        selectedTab = 1;
                    }
                });
            } else {
                secondTabLayout.setVisibility(View.GONE);
            }
            firstTabLayout.performClick();
        }
        optionOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionOneLayout.setBackgroundColor(getResources().getColor(R.color.classic_blue));
                optionTwoLayout.setBackgroundColor(getResources().getColor(R.color.edit_color_hint));
                optionOneTitle.setTextColor(getResources().getColor(R.color.white));
                optionTwoTitle.setTextColor(getResources().getColor(R.color.black));
                optionOneDesc.setTextColor(getResources().getColor(R.color.white));
                optionTwoDesc.setTextColor(getResources().getColor(R.color.black));
                updateSelection(versionList.isEmpty() ? null : versionList.get(selectedTab).getVersion());
                selectedOption = 0;
            }
        });
        optionTwoLayout.setOnClickListener(new ColorResetClickListener(this));
        if (!versionList.isEmpty()) {
            optionOneLayout.performClick();
        }
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDiagnose();
            }
        });
    }

    /** The version folders of the software, newest first. */
    public final void loadVersions() {
        versionList.clear();
        String[] names = new File(AppUtils.getCarPath(mContext), softPackageId).list();
        if (names == null) {
            return;
        }
        List<String> sorted = new ArrayList<>(Arrays.asList(names));
        Collections.sort(sorted, Collections.<String>reverseOrder());
        for (String name : sorted) {
            if (new File(new File(AppUtils.getCarPath(mContext), softPackageId), name).isDirectory()) {
                versionList.add(new SoftVersion(name));
            }
        }
    }

    /** The version the start uses, shown under the title. */
    public final void showVersion(String version) {
        if (selectedOption == 0) {
            versionView.setText(version);
            selectedVersion = version;
        }
    }

    /** A version to start with, or null for the newest one. */
    public final void updateSelection(String version) {
        selectedVersion = version;
        versionView.setText(version == null ? (versionList.isEmpty() ? "" : versionList.get(0).getVersion()) : version);
    }

    /** Every installed version to pick from. */
    public final void showVersionDialog() {
        if (versionList.isEmpty()) {
            startRenew();
            return;
        }
        final String[] items = new String[versionList.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = versionList.get(i).getVersion();
        }
        new AlertDialog.Builder(getActivity()).setTitle(R.string.version_select_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        optionOneLayout.performClick();
                        showVersion(items[which]);
                    }
                }).show();
    }

    /** The software has no valid version here: the renewal page of the connector opens. */
    public final void startRenew() {
        AppUtils.openRenewal(mContext, AppUtils.getSerialNo(mContext), SoftIdRegistry.isHeavyDutyId(softPackageId));
    }

    /** The diagnosis of the chosen version starts in DiagnoseActivity. */
    public final void startDiagnose() {
        if (versionList.isEmpty()) {
            ToastUtils.show(mContext, R.string.diagnose_soft_not_found);
            return;
        }
        Bundle bundle = new Bundle(softBundle);
        String version = selectedVersion == null ? versionList.get(0).getVersion() : selectedVersion;
        bundle.putString("version", version);
        bundle.putString("versionlist", version);
        // picked on the car list of a remote-help request: the version is offered for remote help
        if (getActivity() != null && !TextUtils.isEmpty(getActivity().getIntent().getStringExtra("isWebRemoteSelectVehicles"))) {
            bundle.putString("serialNum", AppUtils.getSerialNo(mContext));
            app.remote3.RemoteDiagnoseManager.getInstance().sendResult(bundle);
            return;
        }
        AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
    }

    /** The header asks for a login when no user is logged in. */
    public static void requireLoginAction(SoftwareDetailFragment fragment) {
        if (!AppUtils.isLoggedIn(fragment.mContext)) {
            LoginHelper.requireLogin(fragment.mContext, 1);
        }
    }

    /** The HTML help of a version (its disclaimer, type 2, or coverage, type 3); empty without one. */
    public final String getHtmlContent(int position, int type) {
        String html = carVersions.get(position).getHiniName();
        return TextUtils.isEmpty(html) ? "" : FileUtils.readFile(html);
    }

    /** Back leaves the page. */
    public static void onBackClick(SoftwareDetailFragment fragment) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }

    /** The renewal price was confirmed: the renewal page. */
    public static void onConfirmClicked(SoftwareDetailFragment fragment) {
        fragment.startRenew();
    }

    /** Go on with the version chosen. */
    public static void handleClick(SoftwareDetailFragment fragment) {
        fragment.startDiagnose();
    }

    public static void showDialog(SoftwareDetailFragment fragment) {
        fragment.showVersionDialog();
    }
}
