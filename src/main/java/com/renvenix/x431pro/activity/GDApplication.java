package com.renvenix.x431pro.activity;

import android.content.Context;
import android.graphics.Typeface;

import app.toolbox.AppFunctionInfoViewModel;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The Application. The rest of the program reaches it only through these static members: the
 * application context and instance, a few shared objects, and the product-variant flags. The flags
 * hold the values of the plain default build (false, or null for the string flags); each getter
 * that stands for a flag returns that flag.
 */
public class GDApplication extends BaseHiltActivity {

    public static Context appContext;
    /** Same object as appContext; some callers use these names. */
    public static Context context;
    public static Context infoApp;
    public static GDApplication instance;
    /** Posts message 10001 to start the speech service (see aiui.DeviceSnThread). */
    public static AiuiInitHandler appComponent;
    /** Home function list, shared by MainHomeFragment and HomeAndOtherCustomizeActivity. */
    public static AppFunctionInfoViewModel fontHelper;
    /** Set by nothing in the default build; BaseFragment hands it to the account client. */
    public static Object networkingClient;
    /** Font settings of the builds that have their own; null in the default build. */
    public static Object fontSettings;

    /** Fonts loaded on first use by the adapters that draw car icons; null until then. */
    public static Typeface appTypeface;
    public static Typeface brandTypeface;
    public static Typeface carIconMode;
    public static Typeface iconDisplayFlag;
    public static Typeface iconDisplayMode;
    public static Typeface iconListFlag;
    public static Typeface iconListMode;
    public static Typeface iconShowMode;
    public static Typeface iconSortMode;
    public static Typeface serifHeavyTypeface;
    public static Typeface showIconBadge;
    public static Typeface typeface;

    /** Class of the diagnosis host, compared with running activities and used to start it. */
    public static String diagActivityClassName = "com.renvenix.x431pro.activity.diagnose.DiagnoseActivity";
    public static String appLabel;
    public static String appTag;
    public static String customHomeName;
    public static String enableShare;
    public static String enableShareValue;
    public static String favoritesValue;
    public static String heavyClassifyFlag;
    public static String httmpersonalClassName;
    public static String httpersonalClassName;
    public static String language;
    public static String obdFlag;
    public static String obdUserFlag;
    public static String obfFunctionFlag;
    public static String remoteSelectFlag;
    public static String showBuyRenewalValue;
    public static String showClearSoftValue;
    public static String storeEnabled;
    public static String themeName;

    /** Product-variant and state flags; all false in the default build. */
    public static boolean D1;
    public static boolean H;
    public static boolean IS_PADX23;
    public static boolean InDevelopmentMode;
    public static boolean L1;
    public static boolean Q0;
    public static boolean adas1;
    public static boolean adas4;
    public static boolean adasMode;
    public static boolean adasTpmsHideLaunch;
    public static boolean altPalette;
    public static boolean altTutorial;
    public static boolean altUiStyle;
    public static boolean appRunInBackground;
    public static boolean asTech;
    public static boolean australiaEdition;
    public static boolean autoDismissDialog;
    public static boolean av48;
    public static boolean batulu;
    public static boolean beimai;
    public static boolean blackIconMode;
    public static boolean blockChainProject;
    public static boolean blueTabTextTheme;
    public static boolean blueTheme;
    public static boolean bottomButtonsSwapped;
    public static boolean brandEdition;
    public static boolean brandThemeEnabled;
    public static boolean brandUi2023;
    public static boolean brandVariant;
    public static boolean brandedBuild;
    public static boolean brandedEdition;
    public static boolean broadcastDiagnoseStart;
    public static boolean cameraModuleEdition;
    public static boolean checkBeforeDownload;
    public static boolean checkLoginState;
    public static boolean cnUser;
    public static boolean compactLayout;
    public static boolean compactModeLocked;
    public static boolean compactTitle;
    public static boolean customAddressEdition;
    public static boolean customBrandBuild;
    public static boolean customBrandProject;
    public static boolean customBuild;
    public static boolean customButtonStyle;
    public static boolean customEdition;
    public static boolean customLoadingStyle;
    public static boolean customProjectBuild;
    public static boolean customReportLogo;
    public static boolean customerServiceEnabled;
    public static boolean customizedEdition;
    public static boolean darkTheme;
    public static boolean darkThemeEnabled;
    public static boolean dataStreamSupport;
    public static boolean debugMode;
    public static boolean defaultOnV1;
    public static boolean defaultView;
    public static boolean diagnoseTitleHidden;
    public static boolean directConnectMode;
    public static boolean ecuLoginProject;
    public static boolean eliteImmo;
    public static boolean emailShareMode;
    public static boolean enableAutoUpdate;
    public static boolean enableImNewUi;
    public static boolean enableMultitasking;
    public static boolean enableUserTypeManage;
    public static boolean endoscopeKitEdition;
    public static boolean energyHome;
    public static boolean equalTabWidth;
    public static boolean esProject;
    public static boolean euro2024;
    public static boolean euro2024Style;
    public static boolean eurodiagV3;
    public static boolean euromini;
    public static boolean europadvProject;
    public static boolean europro5;
    public static boolean externalCameraEdition;
    public static boolean extraEntryEnabled;
    public static boolean extraEntryHidden;
    public static boolean extraPaddingEdition;
    public static boolean fixedBottomWidth;
    public static boolean fixedTheme;
    public static boolean flatStyle;
    public static boolean focusAdapt;
    public static boolean focusMode;
    public static boolean forceBottomLayout;
    public static boolean forceOtherActivity;
    public static boolean forceProjectTypeSeven;
    public static boolean forceThreeColumns;
    public static boolean foreignBuild;
    public static boolean fourColumnBottom;
    public static boolean fourColumnBottomAlt;
    public static boolean guardTheft;
    public static boolean guaziProject;
    public static boolean hasBottomBar;
    public static boolean hasCardTitle;
    public static boolean hasImmoSkill;
    public static boolean hasOwnBackground;
    public static boolean hasQuickStart;
    public static boolean hasSecondaryHomepage;
    public static boolean hasSideReport;
    public static boolean hasSideReportPlus;
    public static boolean hdEuroProProject;
    public static boolean hdProProject;
    public static boolean heavyDutyEdition;
    public static boolean hideBottomRight;
    public static boolean hideClassicThemes;
    public static boolean hideDivider;
    public static boolean hideFileSuffix;
    public static boolean hideFirmwareFix;
    public static boolean hideHomeButton;
    public static boolean hideIconBottomTip;
    public static boolean hideImButton;
    public static boolean hideImEntry;
    public static boolean hideImMenu;
    public static boolean hideLaunchLogo;
    public static boolean hideListDivider;
    public static boolean hideOtherActivityForEuro;
    public static boolean hideRedDot;
    public static boolean hideReportShare;
    public static boolean hideReportSubtitle;
    public static boolean hideRightMenu;
    public static boolean hideRightMenuExtra;
    public static boolean hideSearchBox;
    public static boolean hideSearchView;
    public static boolean hideServerType;
    public static boolean hideSessionEnabled;
    public static boolean hideSingleHome;
    public static boolean hideTitle;
    public static boolean hideTopLeftMenu;
    public static boolean hideVersionTitle;
    public static boolean hideX431Logo;
    public static boolean highlightTipTarget;
    public static boolean host;
    public static boolean howToTutorial;
    public static boolean httLianchi;
    public static boolean httM;
    public static boolean httVariant;
    public static boolean iconClickOnly;
    public static boolean ignoreOrientationChange;
    public static boolean infoEdition;
    public static boolean infoEditionLite;
    public static boolean infoEditionPlus;
    public static boolean infoMenuEnabled;
    public static boolean inlineValueStyle;
    public static boolean inspectionCameraEdition;
    public static boolean irm;
    public static boolean is431xStyle;
    public static boolean isATEquipmentEnabled;
    public static boolean isAdasEdition;
    public static boolean isBasicEdition;
    public static boolean isBasicHome;
    public static boolean isBrandedVariant;
    public static boolean isCarListFeedback;
    public static boolean isCardTitleStyle;
    public static boolean isCatalogueEdition;
    public static boolean isChainMode;
    public static boolean isClientNoEngine;
    public static boolean isColorByItem;
    public static boolean isCompactGrid;
    public static boolean isCompactLegendProduct;
    public static boolean isCompactMode;
    public static boolean isCompactUi;
    public static boolean isCustomBrand;
    public static boolean isCustomChannel;
    public static boolean isCustomEdition;
    public static boolean isCustomHome;
    public static boolean isCustomHomeVariant;
    public static boolean isCustomIconSize;
    public static boolean isCustomInspection;
    public static boolean isCustomItemTheme;
    public static boolean isCustomLayout;
    public static boolean isCustomTheme;
    public static boolean isCyTest;
    public static boolean isDarkTheme;
    public static boolean isDarkThemeEnabled;
    public static boolean isDarkTitleTheme;
    public static boolean isDebugMode;
    public static boolean isDiagnoseEdition;
    public static boolean isDlTest;
    public static boolean isDomesticVersion;
    public static boolean isEndoscopeEdition;
    public static boolean isEnergyHome;
    public static boolean isEuro;
    public static boolean isEuro2024;
    public static boolean isEuro2024Theme;
    public static boolean isEuroDiagV3;
    public static boolean isEuroEdition;
    public static boolean isEuroLiteEdition;
    public static boolean isEuroStyle;
    public static boolean isEuroV3;
    public static boolean isEvVersion;
    public static boolean isFavoriteMode;
    public static boolean isFifthGenProduct;
    public static boolean isFiveColumnEdition;
    public static boolean isFixedButtonWidth;
    public static boolean isFlatTheme;
    public static boolean isFocusAdapt;
    public static boolean isFullToolsEdition;
    public static boolean isGoogleToolsEdition;
    public static boolean isGuide;
    public static boolean isHDProProject;
    public static boolean isHdEdition;
    public static boolean isHdPro;
    public static boolean isHdProProject;
    public static boolean isHdVinUi;
    public static boolean isHeavyduty;
    public static boolean isHeavydutyEdition;
    public static boolean isHelpCenterEdition;
    public static boolean isHomeMenuOnly;
    public static boolean isHomepageItemStyle;
    public static boolean isHttmStyle;
    public static boolean isImStyle;
    public static boolean isJapanKorea;
    public static boolean isKoreaOBD;
    public static boolean isLanvoria;
    public static boolean isLanvoria2023;
    public static boolean isLanvoriaAiStyle;
    public static boolean isLanvoriaNewStyle;
    public static boolean isLargeScreenProduct;
    public static boolean isLargeTab;
    public static boolean isLargeTextMode;
    public static boolean isLargeTitleMode;
    public static boolean isLimitedVersion;
    public static boolean isLiteEdition;
    public static boolean isLiteMode;
    public static boolean isLiteVersion;
    public static boolean isMM5;
    public static boolean isMacto;
    public static boolean isMactoProject;
    public static boolean isMallSupported;
    public static boolean isMaxColor;
    public static boolean isMaxLite;
    public static boolean isMaxPro;
    public static boolean isMaxVinUi;
    public static boolean isMaximus2023;
    public static boolean isMaximus5;
    public static boolean isMaximusStyle;
    public static boolean isMaxlite;
    public static boolean isMaxliteExclusive;
    public static boolean isMiddleEast;
    public static boolean isMm5Ui;
    public static boolean isMoreTitleMode;
    public static boolean isMrAdaptation;
    public static boolean isMtEnabled;
    public static boolean isNeutralVersion;
    public static boolean isNewReportStyle;
    public static boolean isNewSessionHidden;
    public static boolean isNewStyle;
    public static boolean isNewUi;
    public static boolean isNewUsReport;
    public static boolean isOemBrand;
    public static boolean isOemEdition;
    public static boolean isOfflineEdition;
    public static boolean isOneLineLegendProduct;
    public static boolean isOnlineServiceEdition;
    public static boolean isOpenHdEcuMyDataModel;
    public static boolean isOpenHwWebRemoteTech;
    public static boolean isOurAuto;
    public static boolean isPadApex;
    public static boolean isPadIIIPlus;
    public static boolean isPadMode;
    public static boolean isPadStyle;
    public static boolean isPadX;
    public static boolean isPadX23;
    public static boolean isPadX23Series;
    public static boolean isPadXPro;
    public static boolean isPadvEn;
    public static boolean isPadx;
    public static boolean isPadxPro;
    public static boolean isPadxUpgrade;
    public static boolean isPartnerBuild;
    public static boolean isPhoneLayout;
    public static boolean isPremiumEdition;
    public static boolean isPressSelectorStyle;
    public static boolean isPrintSupported;
    public static boolean isPro3sV2;
    public static boolean isPro3sVplus;
    public static boolean isPro3v5ProjectFlag;
    public static boolean isPros2;
    public static boolean isPros2Variant;
    public static boolean isPurchaseEnabled;
    public static boolean isQuickStartEdition;
    public static boolean isRedTheme;
    public static boolean isRemoteDiagEdition;
    public static boolean isRemoteEdition;
    public static boolean isRepairInfoHome;
    public static boolean isRestrictedEuroEdition;
    public static boolean isRetailEdition;
    public static boolean isScanPlusXApp;
    public static boolean isSealHidden;
    public static boolean isSelectorStyle;
    public static boolean isShadeFontTheme;
    public static boolean isShadeTheme;
    public static boolean isSharedMode;
    public static boolean isShopRemindDisabled;
    public static boolean isSimpleLayout;
    public static boolean isSimpleMenu;
    public static boolean isSimpleMode;
    public static boolean isSimpleUi;
    public static boolean isSmallEcology;
    public static boolean isSpecialEdition;
    public static boolean isStatisticsEnabled;
    public static boolean isStepStyleUi;
    public static boolean isTOYOTA;
    public static boolean isTabSelectedStyle;
    public static boolean isTabStyleOne;
    public static boolean isTabStyleTwo;
    public static boolean isTabletMode;
    public static boolean isTech;
    public static boolean isTenantSwitchTwo;
    public static boolean isThemeSwitch;
    public static boolean isThemeSwitchable;
    public static boolean isThrottle;
    public static boolean isThrottleMixVersion;
    public static boolean isThrottleStyle;
    public static boolean isThrottleVersion;
    public static boolean isTitleFixed;
    public static boolean isTitleLocked;
    public static boolean isTitleOnlyEdition;
    public static boolean isTitleTabMode;
    public static boolean isToolboxEdition;
    public static boolean isToolsEdition;
    public static boolean isToyotaOBD;
    public static boolean isTrainingEdition;
    public static boolean isTruckEdition;
    public static boolean isUSReport;
    public static boolean isUi2023;
    public static boolean isUsEdition;
    public static boolean isUtEdition;
    public static boolean isV4Edition;
    public static boolean isWebHome;
    public static boolean isWhitePackageText;
    public static boolean isWhiteTextStyle;
    public static boolean isWhiteUiStyle;
    public static boolean isWideBottomButtons;
    public static boolean isWorkshopEdition;
    public static boolean isZna;
    public static boolean isZxTest;
    public static boolean jingdong;
    public static boolean jumpToSpecialTab;
    public static boolean keepDefaultTabStyle;
    public static boolean keepEditPanel;
    public static boolean keepItemBackground;
    public static boolean keepLandTabTextSize;
    public static boolean keepTabBackground;
    public static boolean keepTabTextStyle;
    public static boolean keepUploadCache;
    public static boolean kioskMode;
    public static boolean lanvoria;
    public static boolean lanvoria2023;
    public static boolean lanvoria2023Ui;
    public static boolean lanvoriaBottomStyle;
    public static boolean lanvoriaBuild;
    public static boolean lanvoriaPopupStyle;
    public static boolean lanvoriaTheme;
    public static boolean lanvoriaThemeEnabled;
    public static boolean largeScreenEdition;
    public static boolean largeTextEdition;
    public static boolean launchUsaProject;
    public static boolean limitAccessOnly;
    public static boolean liteEdition;
    public static boolean magnetiProject;
    public static boolean mallSupported;
    public static boolean maxEdition;
    public static boolean maxHdEdition;
    public static boolean maxflex;
    public static boolean maximus4;
    public static boolean maximus5;
    public static boolean maximusMode;
    public static boolean maxlite;
    public static boolean maxprohd;
    public static boolean mm5Style;
    public static boolean mrAdaptation;
    public static boolean mrAdaptationOld;
    public static boolean needConnectCheck;
    public static boolean needHideByLaunch;
    public static boolean needRefreshTopBar;
    public static boolean needTrimGrid;
    public static boolean newEnergyAuthorized;
    public static boolean newEnergyMode;
    public static boolean newEnergyProject;
    public static boolean newSessionHidden;
    public static boolean newUiEdition;
    public static boolean newUsReport;
    public static boolean newlineProtocolMode;
    public static boolean noAutoRefreshVariant;
    public static boolean noCreditCard;
    public static boolean noPaypal;
    public static boolean noSearchView;
    public static boolean notShowExpiredInUpgrade;
    public static boolean o1;
    public static boolean oemBuild;
    public static boolean oemProject;
    public static boolean offlineMode;
    public static boolean openFacebookNews;
    public static boolean openHwWebRemoteTech;
    public static boolean openProductPageNews;
    public static boolean orderSoftEnabled;
    public static boolean ourAuto;
    public static boolean ourAutoStyle;
    public static boolean padiii;
    public static boolean padiii2018;
    public static boolean padiiiUsa;
    public static boolean padv;
    public static boolean padvEn;
    public static boolean padvImmo;
    public static boolean padx;
    public static boolean padxMode;
    public static boolean padxPro;
    public static boolean padxStyle;
    public static boolean partnerBuild;
    public static boolean partnerEdition;
    public static boolean partnerLogoEnabled;
    public static boolean partnerProject;
    public static boolean pdtEnabled;
    public static boolean preferEsFileExplorer;
    public static boolean pro3s;
    public static boolean pro3sAuscan;
    public static boolean pro3sVplus;
    public static boolean pro5DfacProject;
    public static boolean proEdition;
    public static boolean proMini;
    public static boolean pros2ChinaEdition;
    public static boolean pros2ChinaHitech;
    public static boolean pros2Variant;
    public static boolean prosV;
    public static boolean prosV4Project;
    public static boolean remindExpired;
    public static boolean reportDisabled;
    public static boolean reportVehicleDetail;
    public static boolean reverseBottomIndex;
    public static boolean roadCheckLink;
    public static boolean run;
    public static boolean s;
    public static boolean scanPlusXApp;
    public static boolean sealsHidden;
    public static boolean sessionHidden;
    public static boolean shareByUpload;
    public static boolean shareDeviceEnabled;
    public static boolean showCarIconClear;
    public static boolean showCardTitle;
    public static boolean showExitDialog;
    public static boolean showHistoryLabels;
    public static boolean showNewReportTitle;
    public static boolean showNewSession;
    public static boolean showPackageArea;
    public static boolean showReportInHomePage;
    public static boolean showStartDiagButton;
    public static boolean showUserEntry;
    public static boolean showWebTitle;
    public static boolean showsAltSearch;
    public static boolean showsAltSearchLite;
    public static boolean simpleVersion;
    public static boolean skipFinishCallback;
    public static boolean smallEcologyJaccarzy;
    public static boolean smartLinkV2Device;
    public static boolean smartLinkV2Edition;
    public static boolean socketReportMode;
    public static boolean sortByCheckState;
    public static boolean stationDisabled;
    public static boolean stationMode;
    public static boolean subAccountEnabled;
    public static boolean subscribeEnabled;
    public static boolean supportDataSubscribe;
    public static boolean supportGuide;
    public static boolean supportSignature;
    public static boolean switchTitleStyle;
    public static boolean tenantSwitchOne;
    public static boolean tenantSwitchTwo;
    public static boolean themeSelectable;
    public static boolean themedBuild;
    public static boolean throttle;
    public static boolean throttleLayoutMode;
    public static boolean throttleMode;
    public static boolean tintIcons;
    public static boolean tintedIconEdition;
    public static boolean transparentSeals;
    public static boolean transparentTheme;
    public static boolean transparentTitleMode;
    public static boolean underlineTabTheme;
    public static boolean upgradeTest;
    public static boolean usaProject;
    public static boolean usbCameraEdition;
    public static boolean use431xItemBackground;
    public static boolean useActivatedCheckBox;
    public static boolean useAltInfoLayout;
    public static boolean useAltOtherPage;
    public static boolean useAlternateToolTitles;
    public static boolean useAsnewLogo;
    public static boolean useBlueButtonText;
    public static boolean useButtonTabs;
    public static boolean useCommonFcaTip;
    public static boolean useCompactTabs;
    public static boolean useCompactTextPadding;
    public static boolean useDarkIndexBg;
    public static boolean useDeviceCamera;
    public static boolean useDiagnosticReportWriter;
    public static boolean useDialogMode;
    public static boolean useDialogTitle;
    public static boolean useFaultDiagnosisTitle;
    public static boolean useFixedTabTextSize;
    public static boolean useFocusSelector;
    public static boolean useGifLoading;
    public static boolean useGoogleBrowser;
    public static boolean useGridSpacing;
    public static boolean useHelpTabs;
    public static boolean useHistoryPresenter;
    public static boolean useLanvoriaDivider;
    public static boolean useLauncherOtherPage;
    public static boolean useMediumGraphMargin;
    public static boolean useMm4Themes;
    public static boolean useMm5Themes;
    public static boolean useNarrowGraphMargin;
    public static boolean useNewHistoryLayout;
    public static boolean useNewLayout;
    public static boolean useNewStepLayout;
    public static boolean useOtherActivity;
    public static boolean useOtherPage2;
    public static boolean usePinCardTipAlt;
    public static boolean useScaledGraphMargin;
    public static boolean useSelectorValueBackground;
    public static boolean useSettingItemBackground;
    public static boolean useSettingTitle;
    public static boolean useSoftDetailPage;
    public static boolean useTLayout;
    public static boolean useTestServer;
    public static boolean useThemeBackground;
    public static boolean useThemedCarModelIcon;
    public static boolean useThemedItemBackground;
    public static boolean useTitledLoading;
    public static boolean useWhiteBackground;
    public static boolean userTypeFeatureEnabled;
    public static boolean usesAppNameTitle;
    public static boolean uvcCameraOnlyEdition;
    public static boolean uvcEndoscopeEdition;
    public static boolean uvcScopeEdition;
    public static boolean vinScanEnabled;
    public static boolean whiteArrowTheme;
    public static boolean whiteButtonText;
    public static boolean whiteReportEdition;
    public static boolean whiteReportTheme;
    public static boolean whiteTextEnabled;
    public static boolean whiteTextTheme;
    public static boolean wideBottomButtons;
    public static boolean wideMarginEdition;
    public static boolean widePadLayout;
    public static boolean wrapComponentHeight;
    public static boolean x431Unicom;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        context = appContext;
        infoApp = appContext;
        appComponent = new AiuiInitHandler();
        // The pages show pictures (shop logo, car icons, news) through the shared ImageLoader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Pauses and resumes speech handling as BaseActivity screens leave and reach the front.
        registerActivityLifecycleCallbacks(new ForegroundLifecycleCallbacks());
    }

    public static String getDiagClassName() {
        return diagActivityClassName;
    }

    /** True while the app is in the foreground. */
    public static boolean isAppActive() {
        return !appRunInBackground;
    }

    public static boolean isActive() {
        return !appRunInBackground;
    }

    public static boolean getOpenInnerTools() {
        return false;
    }

    public static boolean hasExtraTab() {
        return false;
    }

    public static boolean hasMStation() {
        return false;
    }

    public static boolean hasOwnTheme() {
        return false;
    }

    public static boolean hidesAutoDetectObd() {
        return false;
    }

    public static boolean hidesBrandLabels() {
        return false;
    }

    public static boolean hidesNewEnergyLabel() {
        return false;
    }

    public static boolean ignoresPlaceholderStyle() {
        return false;
    }

    public static boolean isAiSystemP10() {
        return false;
    }

    public static boolean isAsTech() {
        return asTech;
    }

    public static boolean isAsTechNonUk() {
        return false;
    }

    public static boolean isAustria() {
        return false;
    }

    public static boolean isAustriaEobdEnabled() {
        return false;
    }

    public static boolean isAustriaVersion() {
        return false;
    }

    public static boolean isBrandFamily() {
        return false;
    }

    public static boolean isBrandedEdition() {
        return brandedEdition;
    }

    public static boolean isChinaVersion() {
        return false;
    }

    public static boolean isChooseConfigSoftSupported() {
        return false;
    }

    public static boolean isCnVersion() {
        return false;
    }

    public static boolean isCollisionRepairEdition() {
        return false;
    }

    public static boolean isCompactScreen() {
        return false;
    }

    public static boolean isConnectorTpmsSupported() {
        return false;
    }

    public static boolean isCustomizedEdition() {
        return customizedEdition;
    }

    public static boolean isDemoPlaceholderStyle() {
        return false;
    }

    public static boolean isDomesticEdition() {
        return false;
    }

    public static boolean isEuObfcm() {
        return false;
    }

    public static boolean isEuro2024Theme() {
        return isEuro2024Theme;
    }

    public static boolean isEuroVersion() {
        return false;
    }

    public static boolean isEvEdition() {
        return false;
    }

    public static boolean isExitPromptEnabled() {
        return false;
    }

    public static boolean isExtraMode() {
        return false;
    }

    public static boolean isFixedLayout() {
        return false;
    }

    public static boolean isFixedResetSize() {
        return false;
    }

    public static boolean isFullEdition() {
        return false;
    }

    public static boolean isGranularDiagnosis() {
        return false;
    }

    public static boolean isHeavyEdition() {
        return false;
    }

    public static boolean isHomeConfigEnabled() {
        return false;
    }

    public static boolean isHomeLauncher() {
        return false;
    }

    public static boolean isHomeOtherCustomized() {
        return false;
    }

    public static boolean isHomeRefreshEnabled() {
        return false;
    }

    public static boolean isHttpAnzhuo() {
        return false;
    }

    public static boolean isHungaryTextShrink() {
        return false;
    }

    public static boolean isLanvoria() {
        return lanvoria;
    }

    public static boolean isLanvoriaFamily() {
        return lanvoria;
    }

    public static boolean isLanvoriaThemeEnabled() {
        return lanvoriaThemeEnabled;
    }

    public static boolean isLargeIconUi() {
        return false;
    }

    public static boolean isLauncherVisible() {
        return false;
    }

    public static boolean isLiteEdition() {
        return isLiteEdition;
    }

    public static boolean isMaxflex() {
        return maxflex;
    }

    public static boolean isMaximus4() {
        return maximus4;
    }

    public static boolean isMaxlite() {
        return maxlite;
    }

    public static boolean isMdmaxBuild() {
        return false;
    }

    public static boolean isMediumText() {
        return false;
    }

    public static boolean isMerginBst360Enabled() {
        return false;
    }

    public static boolean isMiniPad() {
        return false;
    }

    public static boolean isMotorLibraryEnabled() {
        return false;
    }

    public static boolean isMulodoRequired() {
        return false;
    }

    public static boolean isMultiOdoHidden() {
        return false;
    }

    public static boolean isNewZero() {
        return false;
    }

    public static boolean isNewZeroTheme() {
        return false;
    }

    public static boolean isO2V2Edition() {
        return false;
    }

    public static boolean isOemBuild() {
        return oemBuild;
    }

    public static boolean isOurAuto() {
        return ourAuto;
    }

    public static boolean isPad() {
        return false;
    }

    public static boolean isPadV() {
        return padv;
    }

    public static boolean isPadX() {
        return padx;
    }

    public static boolean isPadX23() {
        return isPadX23;
    }

    public static boolean isPadxPro() {
        return padxPro;
    }

    public static boolean isPartnerFamily() {
        return false;
    }

    public static boolean isPhoneEdition() {
        return false;
    }

    public static boolean isPro5Dfac() {
        return pro5DfacProject;
    }

    public static boolean isProListEnabled() {
        return false;
    }

    public static boolean isQuickDiagnoseEdition() {
        return false;
    }

    public static boolean isRemoteEdition() {
        return isRemoteEdition;
    }

    public static boolean isRemoteMergeEnabled() {
        return false;
    }

    public static boolean isResetEdition() {
        return false;
    }

    public static boolean isResetIconLayout() {
        return false;
    }

    public static boolean isRestrictedEdition() {
        return false;
    }

    public static boolean isShowMStation() {
        return false;
    }

    public static boolean isSimplifiedTabs() {
        return false;
    }

    public static boolean isSimplifiedUi() {
        return false;
    }

    public static boolean isSingleNameUi() {
        return false;
    }

    public static boolean isSmallHkText() {
        return false;
    }

    public static boolean isSmallPad() {
        return false;
    }

    public static boolean isSmallScreen() {
        return false;
    }

    public static boolean isSortByPurchase() {
        return false;
    }

    public static boolean isSpanishEdition() {
        return false;
    }

    public static boolean isSpecialEdition() {
        return isSpecialEdition;
    }

    public static boolean isSpecialVersion() {
        return false;
    }

    public static boolean isSplitTableLayout() {
        return false;
    }

    public static boolean isStandardOta() {
        return false;
    }

    public static boolean isSyteVexMode() {
        return false;
    }

    public static boolean isTenantSwitchTwo() {
        return tenantSwitchTwo;
    }

    public static boolean isThrottle() {
        return throttle;
    }

    public static boolean isUsaProject() {
        return usaProject;
    }

    public static boolean isWideReset() {
        return false;
    }

    public static boolean needRefreshOnBack() {
        return false;
    }

    public static boolean needsReportCheck() {
        return false;
    }

    public static boolean s() {
        return false;
    }

    public static boolean supportsAustriaObd() {
        return false;
    }

    public static boolean supportsEobdEviMode() {
        return false;
    }

    public static boolean supportsLongInput() {
        return false;
    }

    public static boolean supportsMStation() {
        return false;
    }

    public static boolean supportsObfcm() {
        return false;
    }

    public static boolean supportsObfcmMode() {
        return false;
    }

    public static boolean useAttrTheme() {
        return false;
    }

    public static boolean useOtherContainer() {
        return false;
    }

    public static boolean usesPartnerServiceSite() {
        return false;
    }

    public static boolean usesToolVendorSite() {
        return false;
    }

}
