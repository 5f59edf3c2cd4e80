/*
 * Records one diagnostic session's statistics: account, vehicle data, system states, function
 * code, package id, start and end times and duration. It persists them as a JSON file in the
 * diag_statistics folder under the app base path. saveToLocal first calls pruneOldFiles to cap
 * that folder. On the first save it picks a file name from softPackageId and the start time and
 * remembers it in localSavePath, so later saves overwrite that file and delete removes it.
 */
package diagnose.statistics;

import android.text.TextUtils;

import app.diagnose.stats.FileUtils;

import app.net2.BaseEntity;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import core.JsonParser;

import app.util5.PathUtils;
import app.util5.AppUtils;

import http.RequestException;

/**
 * 用户诊断统计数据
 */
public final class DiagnoseStatistics extends BaseEntity {
  /**
   * The function field is an int that starts at 0, which matches none of these five codes until
   * setFunction is called.
   */
  public static final int FUNCTION_LOCAL_DIAGNOSE = 1;
  public static final int FUNCTION_REMOTE_DIAGNOSE = 2;
  public static final int FUNCTION_AI_DIAGNOSE = 3;
  public static final int FUNCTION_SPECAIL_DIAGNOSE = 4;
  public static final int FUNCTION_ADAS_DIAGNOSE = 5;

  /** 本地最多保留的统计文件数 */
  public static final int DATA_CACHE_SIZE = 40;

  /** 被统计的诊断有效时长 */
  public static final int DIAG_EFFECTIVE_TIME = 3;

  /** 相对路径 */
  public static final String DIAG_STATISTICS_PATH = "diag_statistics";

  private String accountType;
  /**
   * The start time is part of the save file name, so two records with the same package id and
   * start time write to one file.
   */
  private long DiagStartTime;
  private long DiagEndTime;

  private String make;
  private String model;
  private String year;
  private String mileage;
  private String vin;
  private String plate;
  private List<BasicSystemStatusBean> systems;

  private String userId;
  private String serialNo;
  /** {@link #FUNCTION_LOCAL_DIAGNOSE} ~ {@link #FUNCTION_ADAS_DIAGNOSE} */
  private int function;
  private String softPackageId;
  private int duration;
  /**
   * Starts at 0. errorTimeAdd raises it by one, and setUploadErrorTimes can replace it outright.
   */
  private int uploadErrorTimes = 0;
  /**
   * Stays empty until the first saveToLocal fills it. Every later save and delete reuses this
   * path.
   */
  private String localSavePath;

  /**
   * Does nothing when the folder is absent. Every entry whose name does not end in .json is passed
   * to delete, and the result of that call is ignored.
   */
  public final void pruneOldFiles() {
    File savePath = new File(PathUtils.getBasePath(), DIAG_STATISTICS_PATH);
    if (!savePath.exists()) {
      return;
    }
    if (!savePath.isDirectory()) {  // By chance the path conflicts with a file name
      savePath.delete();
      return;
    }
    File[] files = savePath.listFiles();
    List<File> list = new ArrayList<>();
    for (int i = 0; i < files.length; i++) {
      if (files[i].getName().endsWith(".json")) {
        list.add(files[i]);
      } else {  // In case of weird file
        files[i].delete();
      }
    }
    // Check file number limit
    if (list.size() < DATA_CACHE_SIZE) {
      // Below the cap nothing is deleted, so with 39 .json files this returns at once.
      return;
    }
    // Sort file by time, newest first
    Collections.sort(list, new ModifiedTimeComparator());
    // Delete extra files
    for (int i = list.size() - 1; i >= DATA_CACHE_SIZE; i--) {
      // Only indexes at or above DATA_CACHE_SIZE are removed. With 43 files, indexes 42, 41 and 40
      // are deleted and 40 files remain.
      list.get(i).delete();
    }
  }

  /**
   * Prunes before writing, so the new file is never counted against the cap in the same call.
   */
  public void saveToLocal() {
    try {
      // Delete old files
      pruneOldFiles();
      // The JSON is built before a path is chosen on the first save, so any localSavePath the JSON
      // captures is the earlier, empty value.
      String json = JsonParser.getInstance().toJson(this);
      if (TextUtils.isEmpty(getLocalSavePath())) {
        String path = PathUtils.joinPaths(PathUtils.getBasePath(), DIAG_STATISTICS_PATH);
        // A softPackageId of P1 with a start time of 1000 gives P1_1000.json. A null softPackageId
        // gives null_1000.json, because string concatenation turns null into the text null.
        File file = new File(path, softPackageId + "_" + getDiagStartTime() + ".json");
        setLocalSavePath(file.getPath());
      }
      // On later saves the naming step is skipped and this overwrites the same path.
      FileUtils.writeToFile(json, getLocalSavePath());
    } catch (RuntimeException e) { // the JSON parser's failure (RequestException wrapped it)
      // Only RuntimeExceptions are caught. The failure is printed and the method returns normally,
      // so the caller cannot tell that the save failed.
      e.printStackTrace();
    }
  }

  @Override
  public String toString() {
    // The printed label is DiagnoseStatisticsModel, not the class name.
    final StringBuilder sb = new StringBuilder("DiagnoseStatisticsModel{");
    sb.append("userId='").append(userId).append('\'');
    sb.append(", serialNo='").append(serialNo).append('\'');
    sb.append(", function=").append(function);
    sb.append(", softPackageId='").append(softPackageId).append('\'');
    sb.append(", duration=").append(duration);
    sb.append(", DiagStartTime=").append(DiagStartTime);
    sb.append(", DiagEndTime=").append(DiagEndTime);
    sb.append(", uploadErrorTimes=").append(uploadErrorTimes);
    sb.append(", localSavePath='").append(localSavePath).append('\'');
    sb.append(", accountType='").append(accountType).append('\'');
    sb.append(", make='").append(make).append('\'');
    sb.append(", model='").append(model).append('\'');
    sb.append(", year='").append(year).append('\'');
    sb.append(", mileage='").append(mileage).append('\'');
    sb.append(", vin='").append(vin).append('\'');
    sb.append(", plate='").append(plate).append('\'');
    sb.append(", systems=").append(systems);
    sb.append('}');
    return sb.toString();
  }

  /**
   * Removes only the file recorded in localSavePath. The path itself is kept, so a later
   * saveToLocal writes to the same file again.
   */
  public void delete() {
    if (TextUtils.isEmpty(getLocalSavePath())) {
      return;
    }
    FileUtils.deleteFile(getLocalSavePath());
  }

  /**
   * Adds one per call; getUploadErrorTimes reads the running count.
   */
  public void errorTimeAdd() {
    uploadErrorTimes++;
  }

  // Getters / Setters

  public String getAccountType()
  {
    return accountType;
  }

  public long getDiagEndTime()
  {
    return DiagEndTime;
  }

  public long getDiagStartTime()
  {
    return DiagStartTime;
  }

  public int getDuration() {
    return duration;
  }

  public int getFunction() {
    return function;
  }

  public String getLocalSavePath() {
    return localSavePath;
  }

  public String getMake() {
    return make;
  }

  public String getMileage() { return mileage;  }

  /**
   * Returns null for null or empty mileage and an empty string when there is no digit. Otherwise
   * it returns the first run of digits: "12,345 km" gives "12", "98765mi" gives "98765" and "1.5
   * km" gives "1".
   */
  public String getMileageNumber() {
    if (TextUtils.isEmpty(mileage)) {
      return null;
    }
    // first run of digits in the mileage text
    Matcher matcher = Pattern.compile("\\d+").matcher(mileage);
    return matcher.find() ? matcher.group(0) : "";
  }

  /**
   * Returns null for null or empty mileage. Otherwise it returns AppUtils.parseMileageUnit's
   * result, calling it twice, whenever that result is non-empty, and falls back to "km" when it is
   * empty.
   */
  public String getMileageUnit() {
    if (TextUtils.isEmpty(mileage)) {
      return null;
    }
    if (!TextUtils.isEmpty(AppUtils.parseMileageUnit(mileage))) {
      return AppUtils.parseMileageUnit(mileage);
    }
    // keep default unit with km
    return "km";
  }

  public String getModel() {
    return model;
  }

  public String getPlate() {
    return plate;
  }

  public String getSerialNo() {
    return serialNo;
  }

  public String getSoftPackageId() {
    return softPackageId;
  }

  public List<BasicSystemStatusBean> getSystems() {
    return systems;
  }

  public int getUploadErrorTimes() {
    return uploadErrorTimes;
  }

  public String getUserId() {
    return userId;
  }

  public String getVin() {
    return vin;
  }

  public String getYear() {
    return year;
  }

  public void setAccountType(String accountType)
  {
    this.accountType = accountType;
  }

  public void setDiagEndTime(long diagEndTime)
  {
    DiagEndTime = diagEndTime;
  }

  public void setDiagStartTime(long startTime) {
    this.DiagStartTime = startTime;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setFunction(int function) {
    this.function = function;
  }

  public void setLocalSavePath(String localSavePath) {
    this.localSavePath = localSavePath;
  }

  public void setMake(String make) {
    this.make = make;
  }

  public void setMileage(String mileage) {
    this.mileage = mileage;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setPlate(String plate) {
    this.plate = plate;
  }

  public void setSerialNo(String serialNo) {
    this.serialNo = serialNo;
  }

  public void setSoftPackageId(String softPackageId) {
    this.softPackageId = softPackageId;
  }

  public void setSystems(List<BasicSystemStatusBean> systems) {
    this.systems = systems;
  }

  public void setUploadErrorTimes(int uploadErrorTimes) {
    this.uploadErrorTimes = uploadErrorTimes;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }

  public void setYear(String year) {
    this.year = year;
  }
}
