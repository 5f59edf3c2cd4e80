/*
 * Holds app-wide settings in static fields: key strings, start values for runtime flags, web
 * address templates and addresses built from NetworkUtils.getBaseUrl(). Everything is set once, on
 * first use of AppConfig, by the field initializers and then the static block, in text order, with
 * PathUtils.init() as the block's first step. Final fields are fixed from then on, while the other
 * fields are shared mutable state that any code may read and overwrite. The nested Urls class
 * keeps named UrlEntry values and is initialized separately, the first time one of its fields is
 * read.
 */
package app.common;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicSelectDSWithClsBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.launch.adlibrary.nativ.NativeADDataRef;

import java.util.ArrayList;

import config.AppConstants;
import app.util2.LocaleUtils;
import app.util5.NetworkUtils;
import app.util5.NetworkUtils.UrlTable.UrlEntry;
import app.util5.PathUtils;

/**
 * Declared final so it cannot be subclassed; callers reach both these fields and the static
 * members inherited from AppConstants through the AppConfig name.
 */
public final class AppConfig extends AppConstants {
    /**
     * AppConfig never assigns these three lists, so each stays null until other code stores one;
     * read them only after that or check for null first.
     */
    public static ArrayList<NativeADDataRef> adRefs;
    public static ArrayList<BasicSelectMenuBean> basicMenus;
    public static ArrayList<BasicSelectDSWithClsBean> dsMenus;
    /**
     * Non-final key strings whose values are set in the static block. A key matches only on its
     * exact characters, so correcting an odd spelling, such as the one behind latestVersionKey or
     * launcherNameKey, yields a different key rather than the same one.
     */
    public static String showPrinterSetKey;
    public static String latestVersionKey;
    public static String launcherNameKey;
    public static String printerIpKey;
    public static String falseText;
    public static String emptyText;
    /**
     * Final keys built in the static block from the result of PreferenceStore.getPrefix() plus a
     * fixed tail. The prefix is read once at class load, so a prefix that changes later does not
     * reach these keys.
     */
    public static final String tsCacheKey;
    public static final String ctCacheKey;
    public static final String expiredSoftKey;
    public static final String adCacheKey;
    public static final String snFuncControlKey;
    /** Whether the firmware notice is shown again (MainActivity's notice dialog). */
    public static final String KEY_SHOW_NOTICE = "show_notice";
    /** Followed by a serial number: whether that connector may correct translations. */
    public static final String CORRECTION_PERMISSION_PREFIX = "correction_permission_";
    /**
     * Not final, unlike the neighbouring keys; its start value equals its own name.
     */
    public static String traditional_diagnosis;
    public static final String publicHomeMenuKey;
    public static final String wxImgKey;
    public static final String wxImg2Key;
    /**
     * String.format templates with one %s for a host; the port in each is fixed in the template,
     * so only the host varies.
     */
    public static String addSectionUrlFormat;
    public static String guidelineUrlFormat;
    public static String appTypeAliasNameKey;
    public static String appTypeNeutralKey;
    public static String statusBroadcastAction;
    /** Country code whose users are not offered the official website from the home page. */
    public static String noWebsiteCountry = "CN";
    /**
     * Suffixes that each begin with a dot; appended to a base name b they give b.default and
     * b.Alias_ZF.
     */
    public static String defaultAliasSuffix;
    public static String zfAliasSuffix;
    public static String privacyTipsKey;
    public static String showTranslateKey;
    public static String eur2024Key;
    public static String correctTranslationKey;
    /**
     * Base address and the resource locations under it, all final and all taken from
     * NetworkUtils.getBaseUrl() during class load.
     */
    public static final String resourceRoot;
    public static final String functionIconDir;
    public static final String specFunctionIconDir;
    public static final String appStartImagePath;
    public static final String carMenuJsonDir;
    public static final String carMenu1001Dir;
    /**
     * Mutable runtime flags. The static block gives launcherEnabled true, and launcherReady,
     * launcherSwitched, printingFlag, optionEnabled, teachModeEnabled and carMenuReady false; the
     * flags it does not name, such as flagR or remoteDiagBound, start false as the Java default.
     */
    public static boolean launcherReady;
    /** Set while remote diagnosis was opened from the remote/SmartLink page, so back returns there. */
    public static boolean flagR;
    /** Set while the SyteVex TPMS menu runs on a connector that supports TPMS. */
    public static boolean flagL;
    public static boolean backToRemoteSmartLink;
    public static boolean launcherSwitched;
    public static boolean launcherEnabled;
    /** Mapping edition: no software trial. Nothing sets it in this build, so the trial check runs. */
    public static boolean isMappingVersion;
    /** Brand of the software being downloaded ("SIHAO" or "REFINE" for the split refine packages). */
    public static String softDownloadTag;
    /** The signed-in user's information lacks required entries (checked before a diagnosis in some regions). */
    public static boolean userInfoIncomplete;
    /**
     * Starts at -1, which lies below every valid list index.
     */
    public static int selectedIndex;
    public static final String printDialogContent;
    public static boolean printingFlag;
    public static boolean optionEnabled;
    public static boolean teachModeEnabled;
    /**
     * Starts at 20401 in the static block; not final, so other code may replace it.
     */
    public static int serverPort;
    public static boolean carMenuReady;
    public static boolean remoteDiagBound;
    /** Set while the TPMS gun (SYTEVEX_DIAG) diagnosis menus are shown. */
    public static boolean tpmsDiagMode;
    /** The TPMS activation tip is still to be shown; the TPMS pages show it once per run. */
    public static boolean showTpmsActiveTip = true;

    static {
        // First step of class initialization, so it runs once per class load and always before
        // NetworkUtils.getBaseUrl() and PreferenceStore.getPrefix() are called below; moving it
        // lower would change that order.
        PathUtils.init();
        showPrinterSetKey = "is_Show_Printer_set";
        latestVersionKey = "lastest_Version_Number";
        launcherNameKey = "luancher_name";
        printerIpKey = "printer_ip";
        falseText = "false";
        emptyText = "";
        // Equals the Java default for a boolean, as do teachModeEnabled and carMenuReady below, so
        // removing these lines leaves the start values unchanged.
        optionEnabled = false;
        PreferenceStore.getPrefix();
        // Each key is the prefix plus a tail: with a prefix of abc_, this gives abc_TS and the
        // next line gives abc_CT. This is the only assignment each final field gets, as Java
        // requires for a final static set in a static block.
        tsCacheKey = PreferenceStore.getPrefix() + "TS";
        ctCacheKey = PreferenceStore.getPrefix() + "CT";
        expiredSoftKey = PreferenceStore.getPrefix() + "EXPIRED_SOFT";
        adCacheKey = PreferenceStore.getPrefix() + "AD";
        snFuncControlKey = PreferenceStore.getPrefix() + "SNFUNCCONTROL";
        traditional_diagnosis = "traditional_diagnosis";
        publicHomeMenuKey = PreferenceStore.getPrefix() + "PUBLICHOMEMENU";
        wxImgKey = PreferenceStore.getPrefix() + "WX_IMG";
        wxImg2Key = PreferenceStore.getPrefix() + "WX_IMG2";
        teachModeEnabled = false;
        // Example: formatting with host h gives an address naming h on port 20200 with path
        // /addSection; the guideline template below does the same on port 20300 and always passes
        // isTeacher=1.
        addSectionUrlFormat = "http://%s:20200/addSection";
        guidelineUrlFormat = "http://%s:20300/webteach/view/guideline.jsp?isTeacher=1";
        serverPort = 20401;
        // getBaseUrl() is called afresh for each entry, so resourceRoot and the five paths below
        // share a base only if it returns the same value on each call. The tails are appended with
        // no separator added: with base B, functionIconDir is B followed by functionIcon/.
        resourceRoot = NetworkUtils.getBaseUrl();
        functionIconDir = NetworkUtils.getBaseUrl() + "functionIcon/";
        specFunctionIconDir = NetworkUtils.getBaseUrl() + "specFunctionIcon/";
        // Unlike its neighbours this names a single file, not a directory: the base plus
        // appStartImage/appStartPic.png.
        appStartImagePath = NetworkUtils.getBaseUrl() + "appStartImage/appStartPic.png";
        carMenuJsonDir = NetworkUtils.getBaseUrl() + "carMenuJson/";
        // A subdirectory of carMenuJsonDir: the same base plus carMenuJson/ with 1001/ added.
        carMenu1001Dir = NetworkUtils.getBaseUrl() + "carMenuJson/1001/";
        carMenuReady = false;
        appTypeAliasNameKey = "AppType_AliasName";
        appTypeNeutralKey = "AppType_isNeutral";
        // An Android broadcast action name; a receiver gets such a broadcast only if its intent
        // filter names this exact string.
        statusBroadcastAction = "com.renvenix.broadcast.system.custom.set.status";
        defaultAliasSuffix = ".default";
        zfAliasSuffix = ".Alias_ZF";
        privacyTipsKey = "is_privacy_tips";
        showTranslateKey = "is_show_translate";
        eur2024Key = "is_eur_2024";
        correctTranslationKey = "is_support_correct_translation";
        launcherReady = false;
        launcherSwitched = false;
        // The only flag of this group that starts true.
        launcherEnabled = true;
        selectedIndex = -1;
        // Copied from DiagnoseConstants.DIALOG_CONTENT_PRINT once, while the class loads.
        printDialogContent = DiagnoseConstants.DIALOG_CONTENT_PRINT;
        printingFlag = false;
    }

    /**
     * Named UrlEntry values, each built from a name and a value string. Java initializes this
     * nested class on its own, the first time one of its fields is read, so using an entry does
     * not run AppConfig's static block or PathUtils.init(), and the entries are created once per
     * class load.
     */
    public static final class Urls {
        /**
         * The value ends with ?, so parameters appended to it form the query string directly;
         * vehicleCoverage3, uploadAccessoryInfo and euroOnlineReport end the same way.
         */
        public static final UrlEntry cxInfoByVin = new UrlEntry("liyangGetCxInfoByVinFromMycar", "http://api.diag.example/rest/ct/ctSystem/getCarInfoByVin.json?");
        /**
         * Its value is a comma-separated list of field codes rather than an address; the order of
         * the codes is as written.
         */
        public static final UrlEntry cxInfoSignKey = new UrlEntry("liyangGetCxInfoSignKeyFromMycar", "LevelID,CJ,CX,XSMC,NK,PFBZ,JB,ZDJG,SSNF,SSYF,SCNF,TCNF,GB,QGRJ,PL,JQXS,RYLX,RYBH,GL,NJ,NJZS,YSB,GYFS,ZHGKYH,ZGSS,BSQLX,DWS,ZJ,ZBZL,QYXRJ,QLTGG,HLTGG,QLGGG,HLGGG,BTGG");
        public static final UrlEntry beimaiPrice = new UrlEntry("beimaiGetPrice", "https://api.parts.example/api/partner/getprice2");
        public static final UrlEntry beimaiByVin = new UrlEntry("getBeimaiByVin", "https://api.diag.example/rest/ct/parts/getPartsByVin.json");
        public static final UrlEntry beimaiHome = new UrlEntry("beimaiHome", "https://shop.parts.example");
        public static final UrlEntry beimaiFault = new UrlEntry("beimaiFault", "https://shop.parts.example/fault");
        public static final UrlEntry beimaiJaccarzyHome = new UrlEntry("beimaiHomeJaccarzy", "https://shop.parts.example/#/carmodel/207");
        public static final UrlEntry changyiHome = new UrlEntry("changyiHome", "http://www.carservice.example/system-partner/anzhuo.php");
        public static final UrlEntry cyUserInfo = new UrlEntry("getCyUserInfo", "https://api.diag.example/rest/inner/cyUser/getCyUserInfo.json");
        public static final UrlEntry cyOrderInfoList = new UrlEntry("getCyOrderInfoList", "https://api.diag.example/rest/inner/cyUser/getCyOrderInfoList.json");
        public static final UrlEntry cyOrderInfo = new UrlEntry("getCyOrderInfo", "https://api.diag.example/rest/inner/cyUser/getCyOrderInfo.json");
        public static final UrlEntry cyOrderType = new UrlEntry("getCyOrderType", "https://api.diag.example/rest/inner/cyUser/getCyOrderType.json");
        public static final UrlEntry createCyUserOrder = new UrlEntry("getCreateCyUserOrder", "https://api.diag.example/rest/inner/cyUser/createCyUserOrder.json");
        /**
         * The field name and the entry name can differ, as here where cancelCyOrder carries the
         * name cancleCyOrder, so the two are not interchangeable.
         */
        public static final UrlEntry cancelCyOrder = new UrlEntry("cancleCyOrder", "https://api.diag.example/rest/inner/cyUser/cancleCyOrder.json");
        public static final UrlEntry cyOrderWxPay = new UrlEntry("getCyOrderWXPay", "https://api.diag.example/rest/inner/cyUser/cyOrderWXPay.json");
        public static final UrlEntry cyOrderUnionPay = new UrlEntry("getCyOrderUnionPay", "https://api.diag.example/rest/inner/cyUser/cyOrderUnionPay.json");
        public static final UrlEntry alipayQrCodeCy = new UrlEntry("alipayQrCodeCy", "https://api.diag.example/alipay/qrCode/alipayQrCodeCy.action");
        public static final UrlEntry sendEmail8848Order = new UrlEntry("sendEmail8848Order", "http://api.diag.example/rest/inner/cyUser/sendEmail8848Order.json");
        public static final UrlEntry diagbbsHome = new UrlEntry("diagbbsHome", "http://portal.diag.example/diagbbs");
        public static final UrlEntry diagbbsShare = new UrlEntry("diagbbsShare", "http://portal.diag.example/diagbbs/release");
        public static final UrlEntry diagbbsExperience = new UrlEntry("diagbbsExperience", "http://portal.diag.example/diagbbs/relevant");
        public static final UrlEntry analytics = new UrlEntry("analytics", "http://stats.repair.example/analytics/index.php");
        public static final UrlEntry vendorInfo = new UrlEntry("getVenderInfo", "https://api.diag.example/services/messageService");
        public static final UrlEntry diagnosisAndRepair = new UrlEntry("diagnosisAndRepair", "http://repairdata.vendor.example/newmain/?source=app");
        public static final UrlEntry repairInfoEuro = new UrlEntry("repairInfoEuro", "https://workshop.data.example/touch/site/layout/wsdLogin");
        public static final UrlEntry repairGuide = new UrlEntry("repairGuide", "http://guide.repair.example/?mod=index_app");
        public static final UrlEntry carzooDataCenter = new UrlEntry("carzooDataCenter", "https://store.manager.example/services/info/data_center");
        public static final UrlEntry carzooStoreInfo = new UrlEntry("carzooStoreInfo", "https://store.manager.example/services/info/store_info");
        public static final UrlEntry vehicleCoverage3 = new UrlEntry("vehicleCoverage3", "https://coverage.diag.example/qcar/#/index?");
        public static final UrlEntry vehicleCoverage4 = new UrlEntry("vehicleCoverage4", "https://coverage.diag.example/tpms/");
        public static final UrlEntry upgradeNoticeDialog = new UrlEntry("upgradeNoticeDialog", "https://api.diag.example/webapp/showDiagSoftUpgradeMainPage.action");
        public static final UrlEntry versionDetailIds = new UrlEntry("getVersionDetialIds", "https://api.diag.example/webapp/getVersionDetialIds.action");
        public static final UrlEntry discountHtml = new UrlEntry("discount_html", "https://api.diag.example/static/discount/discount.html");
        public static final UrlEntry onlineService = new UrlEntry("onlineService", "https://helpdesk.example/im_client/?web_plugin_id=WEB_PLUGIN_ID");
        public static final UrlEntry publishFittingsReq = new UrlEntry("publish_fittings_req", "http://203.0.113.10:8080/accessory/publish");
        public static final UrlEntry uploadAccessoryInfo = new UrlEntry("uploadAccessoryInfo", "http://portal.diag.example/Home/Cloud/upload_accessory_info?");
        public static final UrlEntry gardaFen = new UrlEntry("gardaFen", "https://community.example/indexpad/");
        public static final UrlEntry maintenanceCase = new UrlEntry("maintenanceCase", "https://community.example/indexapp/indexbbs");
        public static final UrlEntry batuluAutoLogin = new UrlEntry("batuluAutoLogin", "http://portal.diag.example/Home/AutoParts/auto_login_btl");
        public static final UrlEntry buyerSaveReceivingAddress = new UrlEntry("buyerInfoSaveReceivingAddress", "http://portal.diag.example/Home/AutoParts/save_receiving_address");
        public static final UrlEntry buyerGetReceivingAddressList = new UrlEntry("buyerInfoGetReceivingAddressList", "http://portal.diag.example/Home/AutoParts/get_receiving_address_list");
        public static final UrlEntry buyerSaveInvoiceInfo = new UrlEntry("buyerInfoSaveInvoiceInfo", "http://portal.diag.example/Home/AutoParts/save_invoice_info");
        public static final UrlEntry buyerGetInvoiceInfo = new UrlEntry("buyerInfoGetInvoiceInfo", "http://portal.diag.example/Home/AutoParts/get_invoice_info");
        /**
         * These two names contain dots and differ only in the _car_logo tail, as do their
         * addresses in the action parameter.
         */
        public static final UrlEntry carLogoInfo = new UrlEntry("user.get_base_info_car_logo", "https://base.diag.example/?action=userinfo.get_base_info_car_logo");
        public static final UrlEntry userInfo = new UrlEntry("user.get_base_info", "https://base.diag.example/?action=userinfo.get_base_info");
        public static final UrlEntry secondHandCarValue = new UrlEntry("secondHandCarValue", "http://valuation.diag.example:8082/secondhand/");
        /** Registers a user's mobile number at the partner car service; answers its page address and a token. */
        public static final UrlEntry phoneRegister = new UrlEntry("phone_register", "https://api.partner.example/user/phoneRegister");
        public static final UrlEntry tqmallRegister = new UrlEntry("tqmall_register", "https://app.partsmall.example/user/registerPartner");
        public static final UrlEntry repairGuideNew = new UrlEntry("repairRepairGuide_new", "https://maintenance.diag.example/#/SmartMaintenance");
        /**
         * The language is read once, when Urls is initialized. A language of de picks the German
         * hotline page; any other language picks the English one, and so does a null language,
         * because equals is called on the literal. A later language change does not update the
         * entry.
         */
        public static final UrlEntry euroHelpLine = new UrlEntry("euro_help_line", "de".equals(LocaleUtils.getLanguage()) ? "https://eu.vendor.example/ds-hotline/" : "https://eu.vendor.example/helpline/?lang=en");
        /**
         * The value is a template: names in braces such as {user_id}, {token} and {sn} stay in it
         * as written and have to be replaced with real values before the address is opened.
         */
        public static final UrlEntry euroTicketSystem = new UrlEntry("euro_ticket_system", "https://tickets.vendor.example/#/workorder/list?key=work_order&unionid={user_id}&token={token}&app_id={app_id}&ver={ver}&phone={mobile}&sn={sn}&bg_color={bg_color}&lan={launId}");
        public static final UrlEntry launchEuroShop = new UrlEntry("launch_euro_shop", "https://eu.vendor.example/product-list/?lang=en");
        /**
         * Country variants sit beside the default entry, each under its own name; this class does
         * not pick among them.
         */
        public static final UrlEntry launchEuroShopGermany = new UrlEntry("launch_euro_shop_germary", "https://eu.vendor.example/produktliste/");
        public static final UrlEntry launchEuroShopFrance = new UrlEntry("launch_euro_shop_france", "https://fr.vendor.example/fr/11-accessoires");
        public static final UrlEntry launchEuroShopItaly = new UrlEntry("launch_euro_shop_italy", "https://it.vendor.example");
        public static final UrlEntry launchEuroAcademy = new UrlEntry("launch_euro_academy", "https://eu.vendor.example/skills-academy/?lang=en");
        public static final UrlEntry launchEuroAcademyDe = new UrlEntry("launch_euro_academy_de", "https://eu.vendor.example/skills-academy/");
        public static final UrlEntry launchEuroAcademyFr = new UrlEntry("launch_euro_academy_fr", "https://fr.vendor.example/fr/france-auto.html");
        public static final UrlEntry launchEuroFacebook = new UrlEntry("launch_euro_facebook", "https://www.facebook.com/example.europe");
        public static final UrlEntry launchEuroFacebookFr = new UrlEntry("launch_euro_facebook_fr", "https://www.facebook.com/example.france");
        public static final UrlEntry launchEuroFacebookIt = new UrlEntry("launch_euro_facebook_it", "https://www.facebook.com/example.italy");
        public static final UrlEntry launchEuroTwitter = new UrlEntry("launch_euro_twitter", "https://twitter.com/example_europe_de");
        public static final UrlEntry launchEuroInstagramIt = new UrlEntry("launch_euro_instagram_it", "https://www.instagram.com/example_italy/");
        public static final UrlEntry launchEuroYoutube = new UrlEntry("launch_euro_youtube", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_EU");
        public static final UrlEntry launchEuroYoutubeFr = new UrlEntry("launch_euro_youtube_fr", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_FR");
        public static final UrlEntry launchEuroLinkedinIt = new UrlEntry("launch_euro_linkedin_it", "https://it.linkedin.com/company/example-italy");
        public static final UrlEntry launchEuroWebsite = new UrlEntry("launch_euro_website", "https://eu.vendor.example/?lang=en");
        public static final UrlEntry launchEuroWebsiteFr = new UrlEntry("launch_euro_website_fr", "https://fr.vendor.example/fr/");
        public static final UrlEntry launchEuroWebsiteIt = new UrlEntry("launch_euro_website_it", "https://it.vendor.example/");
        public static final UrlEntry adasVideoAudiFrontCameraMobile = new UrlEntry("adas_vedio_audi_front_camera_mobile", "https://www.youtube.com/watch?v=EXAMPLE_VIDEO_1");
        public static final UrlEntry adasVideoAudiLaneDepartureQ5 = new UrlEntry("adas_vedio_audi_lane_departure_q5", "https://www.youtube.com/watch?v=EXAMPLE_VIDEO_2");
        public static final UrlEntry adasVideoAudiFrontCameraA6l = new UrlEntry("adas_vedio_audi_front_camera_a6l", "https://www.youtube.com/watch?v=EXAMPLE_VIDEO_3");
        public static final UrlEntry adasVideoAudiFrontCameraHondaCivic = new UrlEntry("adas_vedio_audi_front_camera_honda_civic", "https://www.youtube.com/watch?v=EXAMPLE_VIDEO_4");
        public static final UrlEntry adasVideoAudiFrontCameraMercedesE260l = new UrlEntry("adas_vedio_audi_front_camera_mercedes_benz_e260l", "https://www.youtube.com/watch?v=EXAMPLE_VIDEO_5");
        public static final UrlEntry adasVideoAudiFrontCameraToyotaCorolla = new UrlEntry("adas_vedio_audi_front_camera_toyota_corolla", "https://www.youtube.com/watch?v=EXAMPLE_VIDEO_6");
        public static final UrlEntry adasVideoEquipmentPlacement = new UrlEntry("adas_vedio_guidelines_for_equipment_placement", "https://www.youtube.com/watch?v=EXAMPLE_VIDEO_7");
        public static final UrlEntry adasVideoMobileIntro = new UrlEntry("adas_vedio_mobile_brief_intro", "https://www.youtube.com/watch?v=EXAMPLE_VIDEO_8");
        public static final UrlEntry itTechData = new UrlEntry("it_tech_data", "https://nav.techdata.example/entry.aspx");
        public static final UrlEntry mergeReport = new UrlEntry("merge_report", "http://reports.diag.example/report/merge_report");
        public static final UrlEntry frRenewPay = new UrlEntry("fr_renew_pay", "https://fr.vendor.example/fr/13-services-abonnement");
        public static final UrlEntry euroOnlineReport = new UrlEntry("euro_online_report", "https://report.vendor.example/obfcm/readdata.php?");
        public static final UrlEntry oeServiceLogin = new UrlEntry("oe_service_login", "https://oe.service.example/portal/");
        public static final UrlEntry connectLaunchItaly = new UrlEntry("connect_launch_italy", "https://connect.engine.example/");
        public static final UrlEntry remoteDiagEuroV3 = new UrlEntry("remote_diag_eurov3", "https://es.vendor.example/diagnosis-remota/");
        /** Web page that renews the vehicle software of a connector. */
        public static final UrlEntry renewPay = new UrlEntry("renewPay", "https://shop.diag.example/renew/pay");
        /**
         * Address of a file server, paired with the next entry, whose value is not an address.
         */
        public static final UrlEntry fileServerUrl = new UrlEntry("file_server_url", "https://file.vendor.example");
        public static final UrlEntry fileServerPublicKey = new UrlEntry("file_server_public_key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5vOykLDemK+Q+8WXOOVTI2bwL+/nb2YuXgVbS8vmwhaTIB8lfWnlKEMAwxLt3V61PFfZa+/cdJI5iRbBZEnXTkHDYAEVfV4Va/oKtzRAq/n9Lviz7/XV/oy6c9TYb4dPdIQNCVJ9Kj1vO4ot6R1HhCbAR7kB+aY0iH2WLiVvc0QIDAQAB");
    }
}
