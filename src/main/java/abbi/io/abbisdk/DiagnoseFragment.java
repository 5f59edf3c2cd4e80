package abbi.io.abbisdk;

/**
 * What the SDK tells about this device and app: the ids sent with uploads, the subtitle of the
 * power-mode card, and whether layout changes should redraw what the SDK shows.
 */
public class DiagnoseFragment {

    private static final DiagnoseFragment instance = new DiagnoseFragment();

    public static DiagnoseFragment getInstance() {
        return instance;
    }

    public String getDeviceId() {
        return SdkSettings.getInstance().getWalkMeId();
    }

    public String getOsId() {
        return "android-" + SdkSettings.getInstance().getOsVersion();
    }

    /** Only while a campaign is shown does a layout change need a redraw. */
    public boolean isLayoutRefreshEnabled() {
        return PromotionManager.getInstance().hasForeground() || PromotionManager.getInstance().hasLauncher();
    }

    public String getSubtitleText() {
        SdkSettings settings = SdkSettings.getInstance();
        return settings.getAppName() + " " + settings.getAppVersion();
    }
}
