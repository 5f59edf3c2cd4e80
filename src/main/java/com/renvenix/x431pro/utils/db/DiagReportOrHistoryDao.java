package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.report.DiagnosisReport;
import nordemex.NordeMexCarInfoAll;
import obd.report.ReportData;

/**
 * Maps ReportData to rows of DIAG_REPORT_OR_HISTORY_INFO, the table ReportDaoMaster creates and
 * upgrades. Only the columns the entity has a value for are mapped; the photo list, the VINs of a
 * multi-system report and the NordeMex vehicle data are kept as JSON text.
 */
public class DiagReportOrHistoryDao extends AbstractDao<ReportData, Long> {

    public static final String TABLENAME = "DIAG_REPORT_OR_HISTORY_INFO";

    private static final Type PHOTOS_TYPE = new TypeToken<ArrayList<String>>() { }.getType();
    private static final Type MULTI_VIN_TYPE = new TypeToken<List<DiagnosisReport>>() { }.getType();
    private static final Type NORDE_MEX_TYPE = new TypeToken<List<NordeMexCarInfoAll>>() { }.getType();

    private final Gson gson = new Gson();

    /** Columns of the entity, for query builders and column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Type = new Property(1, int.class, "TYPE", false, "TYPE");
        public static final Property RepairType = new Property(2, int.class, "REPAIR_TYPE", false, "REPAIR_TYPE");
        public static final Property StrTester = new Property(3, String.class, "strTester", false, "strTester");
        public static final Property StrCustomer = new Property(4, String.class, "strCustomer", false, "strCustomer");
        public static final Property Title = new Property(5, String.class, "title", false, "title");
        public static final Property PdfFileName = new Property(6, String.class, "pdfFileName", false, "pdfFileName");
        public static final Property ReportLogoPath = new Property(7, String.class, "reportLogoPath", false, "reportLogoPath");
        public static final Property StrShopName = new Property(8, String.class, "strShopName", false, "strShopName");
        public static final Property StrAddr = new Property(9, String.class, "strAddr", false, "strAddr");
        public static final Property StrPhone = new Property(10, String.class, "strPhone", false, "strPhone");
        public static final Property StrEmail = new Property(11, String.class, "strEmail", false, "strEmail");
        public static final Property StrFax = new Property(12, String.class, "strFax", false, "strFax");
        public static final Property StrZipCode = new Property(13, String.class, "strZipCode", false, "strZipCode");
        public static final Property DiagnoseReportPlatenumber = new Property(14, String.class, "diagnoseReportPlatenumber", false, "diagnoseReportPlatenumber");
        public static final Property StrcarType = new Property(15, String.class, "strcarType", false, "strcarType");
        public static final Property StrCarMode = new Property(16, String.class, "strCarMode", false, "strCarMode");
        public static final Property StrCarYear = new Property(17, String.class, "strCarYear", false, "strCarYear");
        public static final Property StrCarVin = new Property(18, String.class, "strCarVin", false, "strCarVin");
        public static final Property StrODO = new Property(19, String.class, "strODO", false, "strODO");
        public static final Property StrSoftVer = new Property(20, String.class, "strSoftVer", false, "strSoftVer");
        public static final Property StrApkVer = new Property(21, String.class, "strApkVer", false, "strApkVer");
        public static final Property StrTime = new Property(22, String.class, "strTime", false, "strTime");
        public static final Property StrPath = new Property(23, String.class, "strPath", false, "strPath");
        public static final Property StrRemark = new Property(24, String.class, "strRemark", false, "strRemark");
        public static final Property StrSerialNo = new Property(25, String.class, "strSerialNo", false, "strSerialNo");
        public static final Property DataStrJson = new Property(26, String.class, "dataStrJson", false, "dataStrJson");
        public static final Property IsRemoteReport = new Property(27, boolean.class, "isRemoteReport", false, "isRemoteReport");
        public static final Property StrRemoteReportURL = new Property(28, String.class, "strRemoteReportURL", false, "strRemoteReportURL");
        public static final Property StrServiceFee = new Property(29, String.class, "strServiceFee", false, "strServiceFee");
        public static final Property curVersionNo = new Property(30, int.class, "curVersionNo", false, "curVersionNo");
        public static final Property isMergerReport = new Property(31, boolean.class, "isMergerReport", false, "isMergerReport");
        public static final Property SoftPackageId = new Property(32, String.class, "softPackageId", false, "softPackageId");
        public static final Property Identity = new Property(33, String.class, "identity", false, "identity");
        public static final Property StrSensing = new Property(34, String.class, "strSensing", false, "strSensing");
        public static final Property IsSignature = new Property(35, int.class, "isSignature", false, "isSignature");
        public static final Property SelectPhotoJson = new Property(36, String.class, "selectPhotoJson", false, "selectPhotoJson");
        public static final Property StrRemoteReportURL_id = new Property(37, String.class, "strRemoteReportURL_id", false, "strRemoteReportURL_id");
        public static final Property UploadState = new Property(38, int.class, "uploadState", false, "uploadState");
        public static final Property MultiVinInfo = new Property(39, String.class, "multiVinInfo", false, "multiVinInfo");
        public static final Property NordeMexCarInfo = new Property(40, String.class, "nordeMexCarInfo", false, "nordeMexCarInfo");
    }

    public DiagReportOrHistoryDao(DaoConfig config) {
        super(config);
    }

    public DiagReportOrHistoryDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReportData entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getRepairType());
        String strTester = entity.getStrTester();
        if (strTester != null) {
            stmt.bindString(4, strTester);
        }
        String strCustomer = entity.getStrCustomer();
        if (strCustomer != null) {
            stmt.bindString(5, strCustomer);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        String pdfFileName = entity.getPdfFileName();
        if (pdfFileName != null) {
            stmt.bindString(7, pdfFileName);
        }
        String reportLogoPath = entity.getReportLogoPath();
        if (reportLogoPath != null) {
            stmt.bindString(8, reportLogoPath);
        }
        String strShopName = entity.getStrShopName();
        if (strShopName != null) {
            stmt.bindString(9, strShopName);
        }
        String strAddr = entity.getStrAddr();
        if (strAddr != null) {
            stmt.bindString(10, strAddr);
        }
        String strPhone = entity.getStrPhone();
        if (strPhone != null) {
            stmt.bindString(11, strPhone);
        }
        String strEmail = entity.getStrEmail();
        if (strEmail != null) {
            stmt.bindString(12, strEmail);
        }
        String strFax = entity.getStrFax();
        if (strFax != null) {
            stmt.bindString(13, strFax);
        }
        String strZipCode = entity.getStrZipCode();
        if (strZipCode != null) {
            stmt.bindString(14, strZipCode);
        }
        String diagnoseReportPlatenumber = entity.getDiagnoseReportPlatenumber();
        if (diagnoseReportPlatenumber != null) {
            stmt.bindString(15, diagnoseReportPlatenumber);
        }
        String strcarType = entity.getStrcarType();
        if (strcarType != null) {
            stmt.bindString(16, strcarType);
        }
        String strCarMode = entity.getStrCarMode();
        if (strCarMode != null) {
            stmt.bindString(17, strCarMode);
        }
        String strCarYear = entity.getStrCarYear();
        if (strCarYear != null) {
            stmt.bindString(18, strCarYear);
        }
        String strCarVin = entity.getStrCarVin();
        if (strCarVin != null) {
            stmt.bindString(19, strCarVin);
        }
        String strODO = entity.getStrODO();
        if (strODO != null) {
            stmt.bindString(20, strODO);
        }
        String strSoftVer = entity.getStrSoftVer();
        if (strSoftVer != null) {
            stmt.bindString(21, strSoftVer);
        }
        String strApkVer = entity.getStrApkVer();
        if (strApkVer != null) {
            stmt.bindString(22, strApkVer);
        }
        String strTime = entity.getStrTime();
        if (strTime != null) {
            stmt.bindString(23, strTime);
        }
        String strPath = entity.getStrPath();
        if (strPath != null) {
            stmt.bindString(24, strPath);
        }
        String strRemark = entity.getStrRemark();
        if (strRemark != null) {
            stmt.bindString(25, strRemark);
        }
        String strSerialNo = entity.getStrSerialNo();
        if (strSerialNo != null) {
            stmt.bindString(26, strSerialNo);
        }
        String dataStrJson = entity.getDataStrJson();
        if (dataStrJson != null) {
            stmt.bindString(27, dataStrJson);
        }
        stmt.bindLong(28, entity.isRemoteReport() ? 1L : 0L);
        String strRemoteReportURL = entity.getStrRemoteReportURL();
        if (strRemoteReportURL != null) {
            stmt.bindString(29, strRemoteReportURL);
        }
        String strServiceFee = entity.getStrServiceFee();
        if (strServiceFee != null) {
            stmt.bindString(30, strServiceFee);
        }
        stmt.bindLong(31, entity.getCurVersionNo());
        stmt.bindLong(32, entity.isMergerReport() ? 1L : 0L);
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(33, softPackageId);
        }
        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(34, identity);
        }
        String strSensing = entity.getStrSensing();
        if (strSensing != null) {
            stmt.bindString(35, strSensing);
        }
        stmt.bindLong(36, entity.getSignature());
        Object photosList = entity.getPhotosList();
        if (photosList != null) {
            stmt.bindString(37, gson.toJson(photosList));
        }
        String strRemoteReportURLId = entity.getStrRemoteReportURL_id();
        if (strRemoteReportURLId != null) {
            stmt.bindString(38, strRemoteReportURLId);
        }
        stmt.bindLong(39, entity.getUploadState());
        Object multiSysVinInfo = entity.getMultiSysVinInfo();
        if (multiSysVinInfo != null) {
            stmt.bindString(40, gson.toJson(multiSysVinInfo));
        }
        Object nordeMexCarInfo = entity.getNordeMexCarInfo();
        if (nordeMexCarInfo != null) {
            stmt.bindString(41, gson.toJson(nordeMexCarInfo));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReportData entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getRepairType());
        String strTester = entity.getStrTester();
        if (strTester != null) {
            stmt.bindString(4, strTester);
        }
        String strCustomer = entity.getStrCustomer();
        if (strCustomer != null) {
            stmt.bindString(5, strCustomer);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        String pdfFileName = entity.getPdfFileName();
        if (pdfFileName != null) {
            stmt.bindString(7, pdfFileName);
        }
        String reportLogoPath = entity.getReportLogoPath();
        if (reportLogoPath != null) {
            stmt.bindString(8, reportLogoPath);
        }
        String strShopName = entity.getStrShopName();
        if (strShopName != null) {
            stmt.bindString(9, strShopName);
        }
        String strAddr = entity.getStrAddr();
        if (strAddr != null) {
            stmt.bindString(10, strAddr);
        }
        String strPhone = entity.getStrPhone();
        if (strPhone != null) {
            stmt.bindString(11, strPhone);
        }
        String strEmail = entity.getStrEmail();
        if (strEmail != null) {
            stmt.bindString(12, strEmail);
        }
        String strFax = entity.getStrFax();
        if (strFax != null) {
            stmt.bindString(13, strFax);
        }
        String strZipCode = entity.getStrZipCode();
        if (strZipCode != null) {
            stmt.bindString(14, strZipCode);
        }
        String diagnoseReportPlatenumber = entity.getDiagnoseReportPlatenumber();
        if (diagnoseReportPlatenumber != null) {
            stmt.bindString(15, diagnoseReportPlatenumber);
        }
        String strcarType = entity.getStrcarType();
        if (strcarType != null) {
            stmt.bindString(16, strcarType);
        }
        String strCarMode = entity.getStrCarMode();
        if (strCarMode != null) {
            stmt.bindString(17, strCarMode);
        }
        String strCarYear = entity.getStrCarYear();
        if (strCarYear != null) {
            stmt.bindString(18, strCarYear);
        }
        String strCarVin = entity.getStrCarVin();
        if (strCarVin != null) {
            stmt.bindString(19, strCarVin);
        }
        String strODO = entity.getStrODO();
        if (strODO != null) {
            stmt.bindString(20, strODO);
        }
        String strSoftVer = entity.getStrSoftVer();
        if (strSoftVer != null) {
            stmt.bindString(21, strSoftVer);
        }
        String strApkVer = entity.getStrApkVer();
        if (strApkVer != null) {
            stmt.bindString(22, strApkVer);
        }
        String strTime = entity.getStrTime();
        if (strTime != null) {
            stmt.bindString(23, strTime);
        }
        String strPath = entity.getStrPath();
        if (strPath != null) {
            stmt.bindString(24, strPath);
        }
        String strRemark = entity.getStrRemark();
        if (strRemark != null) {
            stmt.bindString(25, strRemark);
        }
        String strSerialNo = entity.getStrSerialNo();
        if (strSerialNo != null) {
            stmt.bindString(26, strSerialNo);
        }
        String dataStrJson = entity.getDataStrJson();
        if (dataStrJson != null) {
            stmt.bindString(27, dataStrJson);
        }
        stmt.bindLong(28, entity.isRemoteReport() ? 1L : 0L);
        String strRemoteReportURL = entity.getStrRemoteReportURL();
        if (strRemoteReportURL != null) {
            stmt.bindString(29, strRemoteReportURL);
        }
        String strServiceFee = entity.getStrServiceFee();
        if (strServiceFee != null) {
            stmt.bindString(30, strServiceFee);
        }
        stmt.bindLong(31, entity.getCurVersionNo());
        stmt.bindLong(32, entity.isMergerReport() ? 1L : 0L);
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(33, softPackageId);
        }
        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(34, identity);
        }
        String strSensing = entity.getStrSensing();
        if (strSensing != null) {
            stmt.bindString(35, strSensing);
        }
        stmt.bindLong(36, entity.getSignature());
        Object photosList = entity.getPhotosList();
        if (photosList != null) {
            stmt.bindString(37, gson.toJson(photosList));
        }
        String strRemoteReportURLId = entity.getStrRemoteReportURL_id();
        if (strRemoteReportURLId != null) {
            stmt.bindString(38, strRemoteReportURLId);
        }
        stmt.bindLong(39, entity.getUploadState());
        Object multiSysVinInfo = entity.getMultiSysVinInfo();
        if (multiSysVinInfo != null) {
            stmt.bindString(40, gson.toJson(multiSysVinInfo));
        }
        Object nordeMexCarInfo = entity.getNordeMexCarInfo();
        if (nordeMexCarInfo != null) {
            stmt.bindString(41, gson.toJson(nordeMexCarInfo));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ReportData readEntity(Cursor cursor, int offset) {
        ReportData entity = new ReportData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReportData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1));
        entity.setRepairType(cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2));
        entity.setStrTester(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStrCustomer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPdfFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReportLogoPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStrShopName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStrAddr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStrPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStrEmail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStrFax(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStrZipCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDiagnoseReportPlatenumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStrcarType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStrCarMode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStrCarYear(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStrCarVin(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStrODO(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setStrSoftVer(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStrApkVer(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStrTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setStrPath(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setStrRemark(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStrSerialNo(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDataStrJson(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRemoteReport(!cursor.isNull(offset + 27) && cursor.getShort(offset + 27) != 0);
        entity.setStrRemoteReportURL(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setStrServiceFee(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCurVersionNo(cursor.isNull(offset + 30) ? 0 : cursor.getInt(offset + 30));
        entity.setMergerReport(!cursor.isNull(offset + 31) && cursor.getShort(offset + 31) != 0);
        entity.setSoftPackageId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setIdentity(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setStrSensing(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSignature(cursor.isNull(offset + 35) ? 0 : cursor.getInt(offset + 35));
        entity.setPhotosList(cursor.isNull(offset + 36) ? null : gson.fromJson(cursor.getString(offset + 36), PHOTOS_TYPE));
        entity.setStrRemoteReportURL_id(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setUploadState(cursor.isNull(offset + 38) ? 0 : cursor.getInt(offset + 38));
        entity.setMultiSysVinInfo(cursor.isNull(offset + 39) ? null : gson.fromJson(cursor.getString(offset + 39), MULTI_VIN_TYPE));
        entity.setNordeMexCarInfo(cursor.isNull(offset + 40) ? null : gson.fromJson(cursor.getString(offset + 40), NORDE_MEX_TYPE));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReportData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReportData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ReportData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
