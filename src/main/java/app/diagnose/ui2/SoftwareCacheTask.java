/*
 * Copies each entry of host.softNameResult into host.items and into a new CarLogoBean row in the
 * car logo table. It then logs the table's row count and dismisses the current loading dialog.
 * Which name goes into items depends on the language code, while every row stores both names.
 */
package app.diagnose.ui2;

import androidx.appcompat.app.v_2;

import app.cardata.CarLogoBean;
import app.util5.NetworkUtils;
import app.database.DatabaseManager;
import app.dialog.LoadingDialog;
import logging.Logger2;

/**
 * @Description 缓存车型Logo后台线程
 */
public final class SoftwareCacheTask implements Runnable {
    public final SmartSearchFragment host;
    public final SmartSearchFragment.ProgressCallback callback;

    public SoftwareCacheTask(SmartSearchFragment host, SmartSearchFragment.ProgressCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void run() {
        for (int i = 0; i < host.softNameResult.getData().size(); i++) {
            CarLogoBean bean = new CarLogoBean();
            // The code "1002" selects getSoftNameCn for the list; any other code selects
            // getSoftNameEn.
            if (NetworkUtils.getLanguageCode().equals("1002")) {
                host.items.add(host.softNameResult.getData().get(i).getSoftNameCn());
            } else {
                host.items.add(host.softNameResult.getData().get(i).getSoftNameEn());
            }
            // replaceAll takes a regex, hence the escaped brackets. Every "(新能源)" is removed, so
            // "A(新能源)" becomes "A", and a null or empty name becomes "".
            bean.carName = v_2.isNullOrEmpty(host.softNameResult.getData().get(i).getSoftNameCn()) ? "" : host.softNameResult.getData().get(i).getSoftNameCn().replaceAll("\\(新能源\\)", "");
            bean.carNameEn = host.softNameResult.getData().get(i).getSoftNameEn();
            bean.softPackageId = host.softNameResult.getData().get(i).getSoftPackageId();
            // parentPackageId gets the same value as softPackageId.
            bean.parentPackageId = host.softNameResult.getData().get(i).getSoftPackageId();
            bean.classificCn = v_2.isNullOrEmpty(host.softNameResult.getData().get(i).getClassificCn()) ? "" : host.softNameResult.getData().get(i).getClassificCn();
            // Null or empty classifications become ""; only the English one is lower-cased.
            bean.classificEn = v_2.isNullOrEmpty(host.softNameResult.getData().get(i).getClassificEn()) ? "" : host.softNameResult.getData().get(i).getClassificEn().toLowerCase();
            bean.createTimeMillis = System.currentTimeMillis();
            DatabaseManager.getInstance(host.getActivity()).session.carLogoDao.insert(bean);
        }
        Logger2.print("最终数据库：" + DatabaseManager.getInstance(host.getActivity()).session.carLogoDao.loadAll().size());
        // Dismissed only after all rows are inserted.
        LoadingDialog.dismissCurrent(host.mContext);
    }
}
