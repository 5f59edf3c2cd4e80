/*
 * Builds the full location strings of the SDK's icon images once, when the class is first loaded,
 * by passing a fresh StringBuilder, an assets root and one or more name segments to
 * m0_2.appendToString. Two roots are read from ApiClient, and each path uses one of them,
 * sometimes with an extra "android/" segment before the file name. Callers read the public static
 * fields directly.
 */
package abbi.io.abbisdk;

/**
 * Paths to the SDK icons.
 */
public class IconPaths {
    /**
     * Both roots must stay declared above the path fields: static fields initialize in textual
     * order, so a path built before its root is assigned would see null.
     */
    private static String secondaryRoot = ApiClient.getSdkAssetsUrl();
    /**
     * Read once at class load, so a later change to the URL ApiClient returns is not reflected in
     * any path here.
     */
    private static String primaryRoot = ApiClient.getAssetsUrl();

    // Icons under the primary assets root
    public static String walkmeLogoPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "walkme_logo.png");
    /**
     * The fields are public, static and not final, so any code can reassign a path and every later
     * reader sees the new value.
     */
    public static String captureElementPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "capture_element.png");
    public static String previewIconPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "preview_icon.png");
    public static String simulateIconPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "simulate_icon.png");
    public static String checkmarkPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "checkmark.png");
    public static String airplaneBluePath = m0_2.appendToString(new StringBuilder(), primaryRoot, "airplane-blue.png");
    public static String airplaneWhitePath = m0_2.appendToString(new StringBuilder(), primaryRoot, "airplane-white.png");
    public static String arrowBackPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "arrow-back.png");
    public static String searchIconPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "search-icon.png");

    // Platform icons under the primary assets root
    public static String walkmeLogoTitlePath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/walkme_logo_title.png");
    /**
     * Paths in this group take an extra "android/" segment between the root and the file name.
     */
    public static String closePath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/", "/close.png");
    public static String editPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/", "/edit.png");
    public static String infoPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/", "/info.png");
    public static String capturePlusPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/capture_plus.png");
    public static String elementStatePath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/element_state.png");
    public static String visiblePath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/visible.png");
    public static String invisiblePath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/invisible.png");
    public static String captureRegionMarkerPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/capture_region_marker.png");
    public static String captureRegionExpandPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/capture_region_expand.png");
    public static String captureRegionNarrowPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/capture_region_narrow.png");
    public static String cancelWhitePath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/cancel_white.png");
    public static String preciseIconActivePath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/precise_icon_active.png");
    public static String preciseIconInactivePath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/precise_icon_inactive.png");
    public static String captureRegionCancelPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/capture_region_cancel.png");
    public static String captureRegionConfirmPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/capture_region_confirm.png");
    public static String stopCapturePath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/stop_capture.png");
    public static String dockUpPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/dock_up.png");
    public static String dockDownPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/dock_down.png");
    public static String launcherPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/launcher.png");
    public static String shoutoutPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/shoutout.png");
    public static String surveyPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/survey.png");
    public static String walkthruPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/walkthru.png");
    public static String smartWalkthruPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/smart_walkthru.png");
    public static String filterListIconPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/ic_filter_list.png");
    public static String filterListActiveIconPath = m0_2.appendToString(new StringBuilder(), primaryRoot, "android/",
            "/ic_filter_list_active.png");

    // Icons under the secondary assets root
    public static String ratePathFormat = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
            "/rate_%d.png");
    /**
     * Like ratePathFormat, this value keeps a literal %d in the file name, so it must be filled
     * with an integer through String.format-style formatting before use. Example: with 3 the name
     * part becomes "rate_fill_3.png".
     */
    public static String rateFillPathFormat = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
            "/rate_fill_%d.png");
    /**
     * Unlike its neighbours, this file sits directly under the secondary root with no "android/"
     * segment, and its name is used with the capital X exactly as written.
     */
    public static String xClosePath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "Xclose.png");
    public static String splitOutlinedPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
            "/split_outlined.png");
    public static String autoStepPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/wt_auto_step.png");
    public static String capturePendingStepPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/wt_capture_pending_step.png");
    public static String pendingStepPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/wt_pending_step.png");
    public static String popupStepPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/wt_popup_step.png");
    public static String recaptureStepPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/wt_recapture_step.png");
    public static String stepPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/wt_step.png");
    public static String waitForStepPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/wt_waitfor_step.png");
    public static String dataStepPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/wt_wdata_step.png");
    public static String gotoStepPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/goto_step.png");
    public static String actionStepPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/wt_action_step.png");
    public static String exitPreviewPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/exit_preview.png");
    public static String refreshPreviewPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/refresh_preview.png");
    public static String languagePath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/language.png");
    public static String previewAnotherPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/preview_another.png");
    public static String pwmMorePath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/pwm_more.png");
    public static String discardEditsPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/discard_edits.png");
    public static String saveEditsPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/save_edits.png");
    public static String editWtPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/edit_wt.png");
    public static String previewWtPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/preview_wt.png");
    public static String appInfoPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/app_info.png");
    public static String exitPowermodePath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/exit_powermode.png");
    public static String capturePath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/capture.png");
    public static String capturedItemsPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/captured_items.png");
    public static String previewPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/preview.png");
    public static String simulatePath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/simulate.png");

    /**
     * Most of these connected icons come in pairs: an icon file and a matching "_bg" background
     * file, built the same way.
     */
    public static String connectedLauncherPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/connected_launcher.png");
    public static String connectedShoutoutPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/connected_shoutout.png");
    public static String connectedSurveyPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/connected_survey.png");
    public static String connectedSwtPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/connected_swt.png");
    public static String connectedWtPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/connected_wt.png");
    public static String connectedShoutoutBgPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/connected_shoutout_bg.png");
    public static String connectedWtBgPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/connected_wt_bg.png");
    public static String connectedSwtBgPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/connected_swt_bg.png");
    public static String connectedSurveyBgPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/connected_survey_bg.png");
    public static String connectedLauncherBgPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/connected_launcher_bg.png");
    /**
     * The navigate and capture mode icons below also use the secondary root with the "android/"
     * segment.
     */
    public static String navigateModePath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/navigate_mode.png");
    public static String navigatePath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/navigate.png");
    public static String navigatingPwmPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/navigating_pwm.png");
    public static String capturingPwmPath = m0_2.appendToString(new StringBuilder(), secondaryRoot, "android/",
        "/capturing_pwm.png");
}
