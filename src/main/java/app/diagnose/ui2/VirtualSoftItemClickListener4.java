/*
 * Item click handler for the virtual diagnose software list that checks whether the chosen package
 * is installed for the device serial number and either launches diagnosis or shows an upgrade tip.
 * Before launching it sets shared diagnose state: an ENERGY_DIAG type for "BMS_" packages,
 * otherwise the packed virtual id in DiagnoseConstants. The real CarIcon is then looked up, and
 * its own package type decides between AI diagnosis and virtual diagnosis.
 */
package app.diagnose.ui2;

import android.view.View;

import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import app.diagnose4.DiagnoseController;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;
import logging.Logger2;
import app.util5.AppUtils;

import java.util.List;

public final class VirtualSoftItemClickListener4 implements BaseQuickAdapter.OnItemClickListener {

    public final CarIconFragmentForAll fragment;
    public final List<MenuVirtualDiagSoft> softList;


    public VirtualSoftItemClickListener4(CarIconFragmentForAll fragment, List<MenuVirtualDiagSoft> softList) {
        this.fragment = fragment;
        this.softList = softList;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        View searchEditText = fragment.searchEditText;

        // Focus is dropped from the search box on every click, before any other check.
        if (searchEditText != null) {
            searchEditText.clearFocus();
        }

        // 获取序列号
        String sn = AppUtils.getSerialNo(fragment.getActivity());

        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(fragment.mContext);
        String packId = softList.get(position).getVirSoftPackageId();

        // Installation is checked per serial number and package id; a package not found for this
        // device leads to the upgrade tip instead.
        if (databaseHelper.containsSoft(sn, packId)) {
            if (softList.get(position).getVirSoftPackageId().startsWith("BMS_")) {
                Logger2.write("新能源 检车");
                DiagnoseController.getInstance().diagnoseType = "ENERGY_DIAG";
            } else {
                Logger2.write("重卡 检车");
                DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(softList.get(position).getVirtualId());
            }

            // The shared diagnose state set just above stays set even when this lookup returns
            // null and nothing is launched.
            CarIcon carIcon = fragment.carDataManager.getCarIcon(sn, packId);

            if (carIcon == null) {
                Logger2.writeTagged("cycode", "carIcon == null ,序列号：" + AppUtils.getSerialNo(fragment.getActivity()) + "，packid:" + softList.get(position).getVirSoftPackageId());
            } else {
                String realSoftPackageId = carIcon.softPackageId;

                // The type test uses the CarIcon's own softPackageId, not the virtual id from the
                // list; type 2 starts AI diagnosis with argument 0, and any other type starts
                // virtual diagnosis with the list item's virtual id and name.
                if (AppUtils.getSoftPackageType(realSoftPackageId) == 2) {
                    fragment.startAiDiagnose(0);
                } else {
                    fragment.startVirtualDiagnose(carIcon, softList.get(position).getVirtualId(),
                            softList.get(position).getVirSoftName());
                }
            }
        } else {
            CarIconFragmentForAll.showUpgradeTip(fragment, fragment.getActivity(), softList.get(position).getVirSoftName());
        }
    }
}
