/*
 * Handles a tap on a serial row's drop-down by building a SerialInfoPopup for that row's serial,
 * sized to the row's width. It stores the popup, the anchor view and the selected entry on the
 * DefaultFragment. It then fills the popup in order: the activation time, then device and software
 * info or a download version depending on the serial's status, and finally the serial state. Every
 * show call passes the anchor stored on the fragment, so that field has to be set before the
 * calls, as onClick does at its start.
 */
package app.adapter2;

import android.view.View;

import com.renvenix.x431pro.module.mine.model.SerialNoWrap;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.cardata.SerialEntry;
import app.database.DatabaseManager;
import app.dialog.SerialInfoPopup;
import app.mine.DefaultFragment;
import bean.DeviceInfo;
import bean.SoftInfoBean;
import device.DownloadManager2;
import device.DeviceProfileStore;
import app.util5.AppUtils;
import app.util5.PathUtils;

public final class SerialClickListener
        implements
        View.OnClickListener {

    public final SerialAdapter.SerialViewHolder holder;

    public final SerialNoWrap serialNoWrap;

    public SerialClickListener(final SerialAdapter.SerialViewHolder holder,
                               final SerialNoWrap serialNoWrap) {
        this.holder = holder;
        this.serialNoWrap = serialNoWrap;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The fragment is reached through the holder's adapter, so this listener needs no
        // reference of its own.
        final DefaultFragment presenter = holder.getAdapter().presenter;
        View view = holder.rootLayout;
        SerialEntry serialEntry = serialNoWrap.getSerialNumber();
        presenter.anchorView = view;
        presenter.popup = new SerialInfoPopup(presenter.mContext,
                                              serialEntry);
        // The popup width is the row root's current width, which is 0 if the row has not been laid
        // out yet.
        final int width = view.getWidth();
        presenter.popup.popupWindow.setWidth(width);
        presenter.selectedSerial = serialEntry;
        final String activateTime = DeviceProfileStore.getInstance().getActivateTime(serialEntry.serialNo);
        // With no stored activation time, the popup shows an empty one. When login_state is "1",
        // the fragment's request(2203) is also made; a missing login_state defaults to "0", which
        // skips it.
        if (android.text.TextUtils.isEmpty(activateTime)) {
            final String loginState = presenter.prefs.getString("login_state",
                                                                "0");
            if ((loginState != null) && loginState.equals("1")) {

                presenter.popup.showActivateTime(presenter.anchorView,
                                                 "");
                presenter.request(2203);

            } else {
                presenter.popup.showActivateTime(presenter.anchorView,
                                                 "");
            }

        } else {
            presenter.popup.showActivateTime(presenter.anchorView,
                                             activateTime);
        }
        String serialNo = serialEntry.serialNo;
        if (!android.text.TextUtils.isEmpty(serialNo)) {
            // Activated or special serials show the stored device and software info, but only when
            // both reads return data and the device info's serial equals this serial. Otherwise, a
            // downloadable serial shows its downloadSersion property when that value is non-empty.
            if (AppUtils.isSerialActivated(serialNo, presenter.mContext)
                    || AppUtils.isSpecialSerial(serialNo, presenter.mContext)) {
                DeviceInfo deviceInfo = DeviceProfileStore.getInstance().readDeviceInfo(serialNo, PathUtils.getDownloadPath());
                SoftInfoBean softInfoBean = DeviceProfileStore.getInstance().readVersionInfo(serialNo, PathUtils.getDownloadPath());
                if (deviceInfo != null && softInfoBean != null) {
                    if (serialNo.equals(deviceInfo.serialNo)) {
                        presenter.popup.showDeviceInfo(presenter.anchorView,
                                                       deviceInfo);
                        presenter.popup.showSoftInfo(presenter.anchorView,
                                                     softInfoBean);
                    }
                }
            } else if (AppUtils.isDownloadable(serialNo, presenter.mContext)) {
                String blacklistFile = PathUtils.getDownloadPath();
                DownloadManager2 blacklistRecord = DownloadManager2.open(serialNo, blacklistFile);
                blacklistRecord.load();
                final String version = blacklistRecord.properties.getProperty("downloadSersion");
                if (!android.text.TextUtils.isEmpty(version)) {
                    presenter.popup.showDownloadVersion(presenter.anchorView, version);
                }
            }
            // Every non-empty serial gets its state shown, taken from forbitFlag as stored on the
            // entry.
            String status = serialEntry.forbitFlag;
            presenter.popup.showSerialState(presenter.anchorView,
                                            status, serialNo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
