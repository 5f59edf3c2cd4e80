package obd.report;

import android.content.Context;
import android.util.Xml;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.MulODOInfo;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import alignment.V3DModel;
import app.battery.BmsReportInfo;
import app.report.DiagnosisReport;
import app.util5.ReportUtils;
import nordemex.NordeMexCarInfoAll;
import vehicle.diagnosis.CompareCountHolder;
import vehicle.diagnosis.OBFCMBean;
import vehicle.diagnosis.SystemCompareBean;

/**
 * One diagnostic report (a row of the report database, DiagReportOrHistoryDao): the shop, vehicle
 * and test header, the PDF it was written to, and the sections of its body.
 */
public class ReportData implements Serializable {
    private Long id;
    private int type;
    private String identity;
    private int repairType;
    private String title;
    private String pdfFileName;
    private String pdfText;
    private String strRepairType;
    private String orderNo;
    private String reportNo;
    private String batteryReportJSONFilePathName;
    private String strTester;
    private String strCustomer;
    private String reportLogoPath;
    private String strShopName;
    private String strAddr;
    private String strZipCode;
    private String strEmail;
    private String strFax;
    private String strPhone;
    private String strAddressLine1;
    private String strAddressLine2;
    private String strCity;
    private String strProvince;
    private String strCountry;
    private String strRemark;
    private String strServiceFee;
    private double totalServiceFee;
    private String strTime;
    private String strReportTime;
    private String strPreTime;
    private long timeMillis;
    private String strSerialNo;
    private String diagnoseReportPlatenumber;
    private String strCarVin;
    private String strODO;
    private String obdMileage;
    private String strSoftVer;
    private String strApkVer;
    private String strcarType;
    private String strCarMode;
    private String strCarYear;
    private String strPath;
    private String strEngineSize;
    private String strVoltage;
    private String strSensing;
    private String strSelectImagePath;
    private String strComment;
    private String strVehicleInfo;
    private String strRemoteReportURL;
    private String strRemoteReportURL_id;
    private String strMergedJson;
    private String dataStrJson;
    private String history_detail_json;
    private String softPackageId;
    private String battery_type;
    private String rated_capacity;
    private String rated_voltage;
    private String insurance_company;
    private String insurance_number;
    private int makeType;
    private int modelType;
    private int yearType;
    private int mileageType;
    private int merginType = -1;
    private boolean isMerginSystemFaultCodeReportInfo;
    private int signature;
    private int uploadState;
    /** The report format version; report merging (ReportSelectDialog) takes version 4 reports. */
    private int curVersionNo = 4;
    private boolean check;
    private boolean host;
    private boolean webRemote;
    private boolean remoteReport;
    private boolean isMergerReport;
    private boolean obfcmUpload;
    private boolean showTranslationText;
    private ArrayList<ReportData> mergerList;
    private ArrayList<String> photosList;
    private ArrayList<BasicSystemStatusBean> systemStateBeanList;
    private ArrayList<BasicSystemStatusBean> systemStatusListErr;
    private ArrayList<BasicSystemStatusBean> systemStatusListNormal;
    private ArrayList<BasicFaultCodeBean> faultCodeBeanList;
    private ArrayList<MulODOInfo> mulODOInfoArrayList;
    private List<DiagnosisReport> multiSysVinInfo;
    private List<NordeMexCarInfoAll> nordeMexCarInfo;
    private DataStreamModel dataStreamModel;
    private AdasCalibrationResult adasResultInfo;
    private BmsReportInfo batteryInfo;
    private V3DModel v3DData;
    private ImData imDataModel;
    private EmissionReportInfo adiliEmissionReportInfo;
    private EmissionLampStatus lampStatus;
    private ObdTestInfo obdTestInfo;
    private OBFCMBean obfcmBean;
    private InsuranceInformation insuranceBean;
    private SystemCompareBean systemStatusCompareData;
    private CompareCountHolder symptomCompareData;

    /** The repair phase in brackets, e.g. "(Pre-repair)"; "" for no phase. */
    public static String getRepairTypeString(Context context, int repairType) {
        return getRepairTypeString(context, repairType, true);
    }

    public static String getRepairTypeString(Context context, int repairType, boolean bracketed) {
        String name = ReportUtils.getRepairPhaseName(repairType);
        if (name.isEmpty()) {
            return "";
        }
        return bracketed ? "(" + name + ")" : name;
    }

    /** The reports this one shows: the merged ones for a merger report, else itself. */
    public List<ReportData> getAllReportList() {
        ArrayList<ReportData> list = new ArrayList<>();
        if (isMergerReport && mergerList != null && !mergerList.isEmpty()) {
            list.addAll(mergerList);
        } else {
            list.add(this);
        }
        return list;
    }

    /** Marks this report as the later one of a before/after pair. */
    public void setIsMerginSystemFaultCodeReportInfo(boolean merged, int merginType, String strPreTime) {
        this.isMerginSystemFaultCodeReportInfo = merged;
        this.merginType = merginType;
        this.strPreTime = strPreTime;
    }

    /**
     * Systems of a before/after report: with error, those with fault codes now or before repair;
     * otherwise the rest.
     */
    public ArrayList<BasicSystemStatusBean> getSystemStatusListMergin(boolean withError) {
        ArrayList<BasicSystemStatusBean> list = new ArrayList<>();
        if (systemStateBeanList == null) {
            return list;
        }
        for (BasicSystemStatusBean bean : systemStateBeanList) {
            boolean hasCodes = (bean.getSystemFaultCodeBean() != null && !bean.getSystemFaultCodeBean().isEmpty())
                    || (bean.getPre_faultCodesList() != null && !bean.getPre_faultCodesList().isEmpty());
            if (hasCodes == withError) {
                list.add(bean);
            }
        }
        return list;
    }

    private ArrayList<BasicSystemStatusBean> splitSystems(boolean withError) {
        if (systemStateBeanList == null) {
            return null;
        }
        ArrayList<BasicSystemStatusBean> list = new ArrayList<>();
        for (BasicSystemStatusBean bean : systemStateBeanList) {
            boolean hasCodes = bean.getSystemFaultCodeBean() != null && !bean.getSystemFaultCodeBean().isEmpty();
            if (hasCodes == withError) {
                list.add(bean);
            }
        }
        return list;
    }

    public ArrayList<BasicSystemStatusBean> getSystemStatusListErr() {
        return systemStatusListErr != null ? systemStatusListErr : splitSystems(true);
    }

    public ArrayList<BasicSystemStatusBean> getSystemStatusListNormal() {
        return systemStatusListNormal != null ? systemStatusListNormal : splitSystems(false);
    }

    public boolean isMotorcycleReport() {
        return strPath != null && strPath.toUpperCase().contains("MOTOR");
    }

    /** The make, by which the report list is filtered. */
    public String getShowName() {
        return strcarType;
    }

    public boolean isSignature() {
        return signature == 1;
    }

    /** Writes the report header as XML beside the report file. */
    public void toXML(String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "report");
            tag(xml, "title", title);
            tag(xml, "type", String.valueOf(type));
            tag(xml, "repairType", strRepairType);
            tag(xml, "time", strTime);
            tag(xml, "reportTime", strReportTime);
            tag(xml, "shop", strShopName);
            tag(xml, "address", strAddr);
            tag(xml, "phone", strPhone);
            tag(xml, "email", strEmail);
            tag(xml, "tester", strTester);
            tag(xml, "customer", strCustomer);
            tag(xml, "serialNo", strSerialNo);
            tag(xml, "plate", diagnoseReportPlatenumber);
            tag(xml, "vin", strCarVin);
            tag(xml, "make", strcarType);
            tag(xml, "model", strCarMode);
            tag(xml, "year", strCarYear);
            tag(xml, "odometer", strODO);
            tag(xml, "engine", strEngineSize);
            tag(xml, "softVersion", strSoftVer);
            tag(xml, "apkVersion", strApkVer);
            tag(xml, "path", strPath);
            tag(xml, "remark", strRemark);
            if (systemStateBeanList != null) {
                xml.startTag(null, "systems");
                for (BasicSystemStatusBean bean : systemStateBeanList) {
                    xml.startTag(null, "system");
                    xml.attribute(null, "name", String.valueOf(bean.getSystemName()));
                    if (bean.getSystemFaultCodeBean() != null) {
                        for (BasicFaultCodeBean code : bean.getSystemFaultCodeBean()) {
                            xml.startTag(null, "dtc");
                            xml.attribute(null, "status", String.valueOf(code.getStatus()));
                            xml.text(String.valueOf(code.getTitle()));
                            xml.endTag(null, "dtc");
                        }
                    }
                    xml.endTag(null, "system");
                }
                xml.endTag(null, "systems");
            }
            xml.endTag(null, "report");
            xml.endDocument();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void tag(XmlSerializer xml, String name, String value) throws java.io.IOException {
        xml.startTag(null, name);
        xml.text(value == null ? "" : value);
        xml.endTag(null, name);
    }

    /** Two reports are the same when they were written to the same file. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReportData)) {
            return false;
        }
        String other = ((ReportData) o).pdfFileName;
        return pdfFileName != null && pdfFileName.equals(other);
    }

    @Override
    public int hashCode() {
        return pdfFileName == null ? 0 : pdfFileName.hashCode();
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getIdentity() { return identity; }
    public void setIdentity(String identity) { this.identity = identity; }
    public int getRepairType() { return repairType; }
    public void setRepairType(int repairType) { this.repairType = repairType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPdfFileName() { return pdfFileName; }
    public void setPdfFileName(String pdfFileName) { this.pdfFileName = pdfFileName; }
    public String getPdfText() { return pdfText; }
    public void setPdfText(String pdfText) { this.pdfText = pdfText; }
    public String getStrRepairType() { return strRepairType; }
    public void setStrRepairType(String strRepairType) { this.strRepairType = strRepairType; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getReportNo() { return reportNo; }
    public void setReportNo(String reportNo) { this.reportNo = reportNo; }
    public void setBatteryReportJSONFilePathName(String path) { this.batteryReportJSONFilePathName = path; }
    public String getStrTester() { return strTester; }
    public void setStrTester(String strTester) { this.strTester = strTester; }
    public String getStrCustomer() { return strCustomer; }
    public void setStrCustomer(String strCustomer) { this.strCustomer = strCustomer; }
    public String getReportLogoPath() { return reportLogoPath; }
    public void setReportLogoPath(String reportLogoPath) { this.reportLogoPath = reportLogoPath; }
    public String getStrShopName() { return strShopName; }
    public void setStrShopName(String strShopName) { this.strShopName = strShopName; }
    public String getStrAddr() { return strAddr; }
    public void setStrAddr(String strAddr) { this.strAddr = strAddr; }
    public String getStrZipCode() { return strZipCode; }
    public void setStrZipCode(String strZipCode) { this.strZipCode = strZipCode; }
    public String getStrEmail() { return strEmail; }
    public void setStrEmail(String strEmail) { this.strEmail = strEmail; }
    public String getStrFax() { return strFax; }
    public void setStrFax(String strFax) { this.strFax = strFax; }
    public String getStrPhone() { return strPhone; }
    public void setStrPhone(String strPhone) { this.strPhone = strPhone; }
    public String getStrAddressLine1() { return strAddressLine1; }
    public void setStrAddressLine1(String strAddressLine1) { this.strAddressLine1 = strAddressLine1; }
    public String getStrAddressLine2() { return strAddressLine2; }
    public void setStrAddressLine2(String strAddressLine2) { this.strAddressLine2 = strAddressLine2; }
    public String getStrCity() { return strCity; }
    public void setStrCity(String strCity) { this.strCity = strCity; }
    public String getStrProvince() { return strProvince; }
    public void setStrProvince(String strProvince) { this.strProvince = strProvince; }
    public String getStrCountry() { return strCountry; }
    public void setStrCountry(String strCountry) { this.strCountry = strCountry; }
    public String getStrRemark() { return strRemark; }
    public void setStrRemark(String strRemark) { this.strRemark = strRemark; }
    public String getStrServiceFee() { return strServiceFee; }
    public void setStrServiceFee(String strServiceFee) { this.strServiceFee = strServiceFee; }
    public double getTotalServiceFee() { return totalServiceFee; }
    public String getStrTime() { return strTime; }
    public void setStrTime(String strTime) { this.strTime = strTime; }
    public String getStrReportTime() { return strReportTime; }
    public void setStrReportTime(String strReportTime) { this.strReportTime = strReportTime; }
    public String getStrPreTime() { return strPreTime; }
    public long getTimeMillis() { return timeMillis; }
    public void setTimeMillis(long timeMillis) { this.timeMillis = timeMillis; }
    public String getStrSerialNo() { return strSerialNo; }
    public void setStrSerialNo(String strSerialNo) { this.strSerialNo = strSerialNo; }
    public String getDiagnoseReportPlatenumber() { return diagnoseReportPlatenumber; }
    public void setDiagnoseReportPlatenumber(String diagnoseReportPlatenumber) { this.diagnoseReportPlatenumber = diagnoseReportPlatenumber; }
    public String getStrCarVin() { return strCarVin; }
    public void setStrCarVin(String strCarVin) { this.strCarVin = strCarVin; }
    public String getStrODO() { return strODO; }
    public void setStrODO(String strODO) { this.strODO = strODO; }
    public void setObdMileage(String obdMileage) { this.obdMileage = obdMileage; }

    /** The odometer shown in the report: the entered one, else the one read over OBD. */
    public String getReportShowMileage() {
        return strODO != null && !strODO.isEmpty() ? strODO : obdMileage;
    }

    public String getStrSoftVer() { return strSoftVer; }
    public void setStrSoftVer(String strSoftVer) { this.strSoftVer = strSoftVer; }
    public String getStrApkVer() { return strApkVer; }
    public void setStrApkVer(String strApkVer) { this.strApkVer = strApkVer; }
    public String getStrcarType() { return strcarType; }
    public void setStrcarType(String strcarType) { this.strcarType = strcarType; }
    public String getStrCarMode() { return strCarMode; }
    public void setStrCarMode(String strCarMode) { this.strCarMode = strCarMode; }
    public String getStrCarYear() { return strCarYear; }
    public void setStrCarYear(String strCarYear) { this.strCarYear = strCarYear; }
    public String getStrPath() { return strPath; }
    public void setStrPath(String strPath) { this.strPath = strPath; }
    public String getStrEngineSize() { return strEngineSize; }
    public void setStrEngineSize(String strEngineSize) { this.strEngineSize = strEngineSize; }
    public String getStrVoltage() { return strVoltage; }
    public String getStrSensing() { return strSensing; }
    public void setStrSensing(String strSensing) { this.strSensing = strSensing; }
    public String getStrSelectImagePath() { return strSelectImagePath; }
    public void setStrSelectImagePath(String strSelectImagePath) { this.strSelectImagePath = strSelectImagePath; }
    public String getStrComment() { return strComment; }
    public void setStrComment(String strComment) { this.strComment = strComment; }
    public String getStrVehicleInfo() { return strVehicleInfo; }
    public void setStrVehicleInfo(String strVehicleInfo) { this.strVehicleInfo = strVehicleInfo; }
    public String getStrRemoteReportURL() { return strRemoteReportURL; }
    public void setStrRemoteReportURL(String strRemoteReportURL) { this.strRemoteReportURL = strRemoteReportURL; }
    public String getStrRemoteReportURL_id() { return strRemoteReportURL_id; }
    public void setStrRemoteReportURL_id(String strRemoteReportURL_id) { this.strRemoteReportURL_id = strRemoteReportURL_id; }
    public String getStrMergedJson() { return strMergedJson; }
    public String getDataStrJson() { return dataStrJson; }
    public void setDataStrJson(String dataStrJson) { this.dataStrJson = dataStrJson; }
    public String getHistory_detail_json() { return history_detail_json; }
    public void setHistory_detail_json(String history_detail_json) { this.history_detail_json = history_detail_json; }
    public String getSoftPackageId() { return softPackageId; }
    public void setSoftPackageId(String softPackageId) { this.softPackageId = softPackageId; }
    public String getBattery_type() { return battery_type; }
    public void setBattery_type(String battery_type) { this.battery_type = battery_type; }
    public String getRated_capacity() { return rated_capacity; }
    public void setRated_capacity(String rated_capacity) { this.rated_capacity = rated_capacity; }
    public String getRated_voltage() { return rated_voltage; }
    public void setRated_voltage(String rated_voltage) { this.rated_voltage = rated_voltage; }
    public String getInsurance_company() { return insurance_company; }
    public void setInsurance_company(String insurance_company) { this.insurance_company = insurance_company; }
    public String getInsurance_number() { return insurance_number; }
    public void setInsurance_number(String insurance_number) { this.insurance_number = insurance_number; }
    public int getMakeType() { return makeType; }
    public void setMakeType(int makeType) { this.makeType = makeType; }
    public int getModelType() { return modelType; }
    public void setModelType(int modelType) { this.modelType = modelType; }
    public int getYearType() { return yearType; }
    public void setYearType(int yearType) { this.yearType = yearType; }
    public int getMileageType() { return mileageType; }
    public void setMileageType(int mileageType) { this.mileageType = mileageType; }
    public int getMerginType() { return merginType; }
    public int getSignature() { return signature; }
    public void setSignature(int signature) { this.signature = signature; }
    public int getUploadState() { return uploadState; }
    public void setUploadState(int uploadState) { this.uploadState = uploadState; }
    public int getCurVersionNo() { return curVersionNo; }
    public void setCurVersionNo(int curVersionNo) { this.curVersionNo = curVersionNo; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public boolean isHost() { return host; }
    public void setHost(boolean host) { this.host = host; }
    public boolean isWebRemote() { return webRemote; }
    public void setWebRemote(boolean webRemote) { this.webRemote = webRemote; }
    public boolean isRemoteReport() { return remoteReport; }
    public void setRemoteReport(boolean remoteReport) { this.remoteReport = remoteReport; }
    public boolean isMergerReport() { return isMergerReport; }
    public void setMergerReport(boolean mergerReport) { this.isMergerReport = mergerReport; }
    public boolean isObfcmUpload() { return obfcmUpload; }
    public void setObfcmUpload(boolean obfcmUpload) { this.obfcmUpload = obfcmUpload; }
    public boolean isShowTranslationText() { return showTranslationText; }
    public void setShowTranslationText(boolean showTranslationText) { this.showTranslationText = showTranslationText; }
    public void setMergerList(ArrayList<ReportData> mergerList) { this.mergerList = mergerList; }
    public ArrayList<String> getPhotosList() { return photosList; }
    public void setPhotosList(ArrayList<String> photosList) { this.photosList = photosList; }
    public ArrayList<BasicSystemStatusBean> getSystemStateBeanList() { return systemStateBeanList; }
    public void setSystemStateBeanList(ArrayList<BasicSystemStatusBean> systemStateBeanList) { this.systemStateBeanList = systemStateBeanList; }
    public void setSystemStatusListErr(ArrayList<BasicSystemStatusBean> systemStatusListErr) { this.systemStatusListErr = systemStatusListErr; }
    public void setSystemStatusListNormal(ArrayList<BasicSystemStatusBean> systemStatusListNormal) { this.systemStatusListNormal = systemStatusListNormal; }
    public ArrayList<BasicFaultCodeBean> getFaultCodeBeanList() { return faultCodeBeanList; }
    public void setFaultCodeBeanList(ArrayList<BasicFaultCodeBean> faultCodeBeanList) { this.faultCodeBeanList = faultCodeBeanList; }
    public ArrayList<MulODOInfo> getMulODOInfoArrayList() { return mulODOInfoArrayList; }
    public List<DiagnosisReport> getMultiSysVinInfo() { return multiSysVinInfo; }
    public void setMultiSysVinInfo(List<DiagnosisReport> multiSysVinInfo) { this.multiSysVinInfo = multiSysVinInfo; }
    public List<NordeMexCarInfoAll> getNordeMexCarInfo() { return nordeMexCarInfo; }
    public void setNordeMexCarInfo(List<NordeMexCarInfoAll> nordeMexCarInfo) { this.nordeMexCarInfo = nordeMexCarInfo; }
    public DataStreamModel getDataStreamModel() { return dataStreamModel; }
    public void setDataStreamModel(DataStreamModel dataStreamModel) { this.dataStreamModel = dataStreamModel; }
    public AdasCalibrationResult getAdasResultInfo() { return adasResultInfo; }
    public void setAdasResultInfo(AdasCalibrationResult adasResultInfo) { this.adasResultInfo = adasResultInfo; }
    public BmsReportInfo getBatteryInfo() { return batteryInfo; }
    public void setBatteryInfo(BmsReportInfo batteryInfo) { this.batteryInfo = batteryInfo; }
    public V3DModel getV3DData() { return v3DData; }
    public void setV3DData(V3DModel v3DData) { this.v3DData = v3DData; }
    public ImData getImDataModel() { return imDataModel; }
    public void setImDataModel(ImData imDataModel) { this.imDataModel = imDataModel; }
    public EmissionReportInfo getAdiliEmissionReportInfo() { return adiliEmissionReportInfo; }
    public void setAdiliEmissionReportInfo(EmissionReportInfo adiliEmissionReportInfo) { this.adiliEmissionReportInfo = adiliEmissionReportInfo; }
    public EmissionLampStatus getLampStatus() { return lampStatus; }
    public void setLampStatus(EmissionLampStatus lampStatus) { this.lampStatus = lampStatus; }
    public ObdTestInfo getObdTestInfo() { return obdTestInfo; }
    public void setObdTestInfo(ObdTestInfo obdTestInfo) { this.obdTestInfo = obdTestInfo; }
    public OBFCMBean getObfcmBean() { return obfcmBean; }
    public void setObfcmBean(OBFCMBean obfcmBean) { this.obfcmBean = obfcmBean; }
    public InsuranceInformation getInsuranceBean() { return insuranceBean; }
    public void setInsuranceBean(InsuranceInformation insuranceBean) { this.insuranceBean = insuranceBean; }
    public SystemCompareBean getSystemStatusCompareData() { return systemStatusCompareData; }
    public CompareCountHolder getSymptomCompareData() { return symptomCompareData; }
}
