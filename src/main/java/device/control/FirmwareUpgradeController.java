/*
 * Checks the cloud for newer system or firmware versions, starts an update from a chosen file on
 * an ExtendedDevice, and follows it through device messages until it completes or fails. onEnd
 * fetches version info into systemInfo and firmwareInfo and offers at most one upgrade.
 * onSourceChanged records pendingType and starts the device update. The listener from onCreate
 * maps progress messages to view steps and calls setCompletion2(true) when a unit reports the
 * expected version. A version match can count only after onEnd has filled the matching info.
 */
package device.control;

import androidx.appcompat.app.v_2;
import views.DeviceState;
import app.docs.DialogManager;
import controllers.SourceListener;
import api.ApiCode;
import api.BizCode;
import core.CloudService;
import core.PathProvider;
import app.device.Device;
import app.device.DeviceUnit;
import app.device.ExtendedDevice;
import app.device.WaDevice;
import alignment.message.FirmwareUpgradeStateMsg;
import alignment.message.UpgradeEvent;

import java.util.Objects;

/**
 * Device upgrade controller for system and firmware upgrades
 */
public final class FirmwareUpgradeController<T extends Device> extends BaseController<DeviceState, WaDevice<T>> implements SourceListener {
    public final CloudService service;
    public final PathProvider pathProvider;
    /**
     * The upgrade in flight, set on each onSourceChanged call made while not started;
     * onDeviceChanged uses it to pick which version to compare.
     */
    public Source pendingType;

    /**
     * Filled by onEnd. firmwareInfo is not refreshed when onEnd returns early with a system offer.
     */
    public CloudService.VersionInfo2 systemInfo;
    public CloudService.VersionInfo2 firmwareInfo;

    public FirmwareUpgradeController(WaDevice<T> target, DeviceState view, CloudService service, PathProvider pathProvider) {
        super(target, view);
        this.service = service;
        this.pathProvider = pathProvider;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        target.addListener(new WaDevice.DeviceListener<T>() {
            @Override
            public void onUpgradeStateMsg(FirmwareUpgradeStateMsg msg) {
                // Messages outside an active, unfinished upgrade are dropped and not forwarded to
                // the view.
                if (started && !completed) {
                    timeoutTimer.reset();
                    // Type 0 carries download progress, and a value of 100 or more switches the
                    // view to the firmware install step at 0. Type 5 completes the upgrade.
                    if (msg.getProgressType() == 0) {
                        if (msg.getProgress() < 100) {
                            view.onUpgradeStep(DeviceState.UpgradeStep.DOWNLOAD_FIRMWARE, msg.getProgress());
                        } else {
                            view.onUpgradeStep(DeviceState.UpgradeStep.UPGRADE_FIRMWARE, 0);
                        }
                    } else if (msg.getProgressType() == 5) {
                        setCompletion2(true);
                    } else {
                        // Codes 1, 9 and 6 map to distinct error codes; any other type only resets
                        // the timer.
                        switch (msg.getProgressType()) {
                            case 1:
                                view.onUpgradeError(FirmwareUpgradeController.this, ApiCode.NONE, BizCode.UPGRADE_FILE_NOT_EXIST);
                                break;
                            case 9:
                                view.onUpgradeError(FirmwareUpgradeController.this, ApiCode.NONE, BizCode.UPGRADE_MD5_ERROR);
                                break;
                            case 6:
                                view.onUpgradeError(FirmwareUpgradeController.this, ApiCode.NONE, BizCode.UPGRADE_FAIL);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onUpgradeEvent(UpgradeEvent msg) {
                if (started && !completed) {
                    timeoutTimer.reset();
                    // System events differ from firmware ones: type 14 reports install progress
                    // with its own percentage, and type 0 never switches steps at 100.
                    if (msg.getProgressType() == 0) {
                        view.onUpgradeStep(DeviceState.UpgradeStep.DOWNLOAD_SYSTEM, msg.getProgress());
                    } else if (msg.getProgressType() == 14) {
                        view.onUpgradeStep(DeviceState.UpgradeStep.UPGRADE_SYSTEM, msg.getProgress());
                    } else if (msg.getProgressType() == 5) {
                        setCompletion2(true);
                    } else {
                        switch (msg.getProgressType()) {
                            case 1:
                                view.onUpgradeError(FirmwareUpgradeController.this, ApiCode.NONE, BizCode.UPGRADE_FILE_NOT_EXIST);
                                break;
                            case 9:
                                view.onUpgradeError(FirmwareUpgradeController.this, ApiCode.NONE, BizCode.UPGRADE_MD5_ERROR);
                                break;
                            case 6:
                                view.onUpgradeError(FirmwareUpgradeController.this, ApiCode.NONE, BizCode.UPGRADE_FAIL);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onDeviceChanged(T unit) {
                view.onBind(FirmwareUpgradeController.this, target);
                // A unit reporting the expected version completes the pending upgrade
                if (!started || completed) return;
                // A unit that is not a DeviceUnit, or any other failure, is swallowed and leaves
                // the run open.
                try {
                    // This local shadows the inherited completed field that was checked just
                    // above.
                    boolean completed = false;
                    if (pendingType != null)
                        switch (pendingType) {
                            case SYSTEM:
                                // Only the unit that fired is compared. For example, if
                                // systemInfo.version is 2.1.0 and this unit now reports 2.1.0, the
                                // system upgrade completes.
                                completed = systemInfo != null && Objects.equals(systemInfo.version, ((DeviceUnit) unit).getSoftwareVersion());
                                break;
                            case FIRMWARE:
                                completed = firmwareInfo != null && Objects.equals(firmwareInfo.version, ((DeviceUnit) unit).getHardwareVersion(false));
                                break;
                        }
                    if (completed) setCompletion2(true);
                } catch (Exception ignored) {
                }
            }
        });
        boolean extended = target instanceof ExtendedDevice;
        view.onBind(this, target);
    }

    @Override
    public void onSourceChanged(Source type, String filePath) {
        // Ignored while an upgrade is running. For non-extended targets, only pendingType changes.
        if (!started) {
            pendingType = type;
            try {
                if (target instanceof ExtendedDevice) {
                    ExtendedDevice device = (ExtendedDevice) target;
                    // Any type other than SYSTEM, null included, goes to updateFirmware.
                    boolean ok = type == Source.SYSTEM ? device.updateSystem(filePath) : device.updateFirmware(filePath);
                    // started is set only after the device accepts the file, so a rejected file
                    // leaves the controller idle and open to another try.
                    if (ok) {
                        setStarted2(true);
                        setCompletion2(false);
                    } else {
                        view.onError(this, ApiCode.NONE, BizCode.NONE);
                    }
                }
            } catch (Exception e) {
                view.onError(this, ApiCode.parse(e), BizCode.NONE);
            }
        }
    }

    // Check the cloud for newer system and firmware versions
    @Override
    public void onEnd() {
        // System upgrades take priority: once any unit shows a positive difference, the system
        // offer with type 1 is sent and firmware is never queried. Only one offer is made per
        // call.
        try {
            systemInfo = service.checkAppVersion2(target.getSn(), CloudService.VersionInfo2.VersionType.SYSTEM);
            for (Device unit : target.getUnits()) {
                int diff = v_2.compareVersions(systemInfo.version, ((DeviceUnit) unit).getSoftwareVersion()); // Cloud system version newer than the unit's: upgrade needed
                // A positive v_2.compareVersions result for any single unit is enough to offer the upgrade.
                if (diff > 0) {
                    view.onUpgradeAvailable(this, new DialogManager.UpgradeInfo(1, systemInfo.version, systemInfo.url));
                    return;
                }
            }
            firmwareInfo = service.checkAppVersion2(target.getSn(), CloudService.VersionInfo2.VersionType.FIRMWARE);
            for (Device unit : target.getUnits()) {
                int diff = v_2.compareVersions(firmwareInfo.version, ((DeviceUnit) unit).getHardwareVersion(false)); // Judging firmware version number
                if (diff > 0) {
                    view.onUpgradeAvailable(this, new DialogManager.UpgradeInfo(2, firmwareInfo.version, firmwareInfo.url));
                    return;
                }
            }
            // Reached only when no unit gave a positive difference for either version.
            view.onNoUpdate();
        } catch (CloudService.ServiceException2 e) {
            // ServiceException2 carries its own API and business codes; other exceptions are
            // parsed into an API code only.
            view.onError(this, e.getApiCode(), e.getBizCode());
        } catch (Exception e) {
            view.onError(this, ApiCode.parse(e), BizCode.NONE);
        }
    }

    @Override
    public void setCompletion2(boolean success) {
        // A successful completion clears started before the base handling, so onSourceChanged
        // accepts the next upgrade. A failed completion leaves started as it is.
        if (success) {
            setStarted2(false);
        }
        super.setCompletion2(success);
    }
}
