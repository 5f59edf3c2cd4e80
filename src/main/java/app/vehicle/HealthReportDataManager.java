/*
 * Builds the payloads for health-diagnosis report uploads from the current car info, the cached
 * system and fault-code status, stored preferences and the health manager singleton.
 * setVehicleInfo can seed carInfo before buildReportData runs, and updateDiagId resets the
 * timestamps that diagnosis ids are formatted from. A type-1 build stores the user id, token,
 * usage and diagnosis id in fields that later type-2 and type-3 builds reuse, so a type-1 build is
 * expected first; until then those four fields are null. Each build returns a new HealthData whose
 * content is a JSON string or empty.
 */
package app.vehicle;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.o0_2;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.diag.CloudDataHelper;
import app.diag.HealthData;
import app.diag.VehicleInfo2;
import app.diagnose4.DiagnoseController;
import app.diagnose4.DensoHealthManager;
import app.util5.AppUtils;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;

import app.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceHelper;

import util.runtime.CarInfo;

import store.VehicleInfoStore;

public final class HealthReportDataManager {
  /**
   * At each build this is replaced by the controller's current report when one exists; otherwise
   * whatever setVehicleInfo filled in is used, so it must be non-null by the time buildReportData
   * reads it.
   */
  public CarInfo carInfo;
  /**
   * Fetched from DiagnoseProcessInfoUtil only by a build that finds it null, then reused by every
   * later build.
   */
  public ArrayList<BasicSystemStatusBean> systemStatusList;

  // 健康诊断的报告数据
  public String diagId;
  /**
   * Set to 16 or 31 by the type switch and incremented after being copied into the report, so a
   * type-2 build sends whatever the previous build left: after a type-1 build (16, then 17) a
   * type-2 build sends 17 and leaves 18.
   */
  public int reportType = 16;
  /**
   * Sent as start_flag; the constructor and updateDiagId set it.
   */
  public long startFlag;
  public String usage;
  public String userId;
  public String token;
  public final Context context;

  /**
   * baseTime and deadlineTime are the two instants a type-1 diagnosis id is formatted from; both
   * setters keep deadlineTime at baseTime plus 10, so a flag of 1000 gives 1000 and 1010.
   */
  public long baseTime;
  public long deadlineTime;

  public HealthReportDataManager(Context context, long flag) {
    this.context = context;
    startFlag = flag;
    Logger2.info("haizhi", "---HealthReportDataManager------");
    baseTime = flag;
    deadlineTime = flag + 10L;
  }

  /**
   * 创建健康诊断的报告数据
   *
   * @param type 数据类型, 1 是诊断基础信息, 2 是数据流, 3 是重新上传(类型31)
   */
  public final HealthData buildReportData(
      int type, List<ArrayList<BasicHealthDiagConditionDataStreamBean>> basicStreamBeans) {
    // Prefers the live report from the controller; when that returns null the carInfo held before
    // stays in place.
    if (DiagnoseController.getInstance().getCurrentReport() != null) {
      carInfo = DiagnoseController.getInstance().getCurrentReport();
    }

    if (systemStatusList == null) {
      systemStatusList = DiagnoseProcessInfoUtil.getInstance().getArSysData();
    }

    switch (type) {
      case 3: // 类型31
        reportType = 31;

        break;

      case 1: // 类型 16
        // Only the type-1 branch refreshes user id, token, usage and diagnosis id; type 2 matches
        // no case here and type 3 only changes reportType.
        userId = PreferenceHelper.getInstance(context).getString("user_id");
        String token = PreferenceHelper.getInstance(DensoHealthManager.appContext).getString("token");
        DensoHealthManager instance = DensoHealthManager.instance;
        // The token is capped at 24 characters: a 30-character token keeps its first 24, a
        // 20-character one is kept whole.
        if (token.length() > 24) {
          this.token = token.substring(0, 24);
        } else {
          this.token = token;
        }

        usage = instance.healthUsage;

        // A running check formats the id from deadlineTime, otherwise from baseTime, giving the
        // serial number, a dash, then that instant as yyyyMMddHHmmss.
        if (instance.isChecking) {
          diagId = carInfo.getSerialNo() + "-" + AppUtils.formatTime(deadlineTime, "yyyyMMddHHmmss");
          Logger2.info("haizhi", b0_2.builderOf("@@@@@@@@@@@@@@@@@@@@@@@混动diag_id：").append(diagId).toString());
        } else {
          diagId = carInfo.getSerialNo() + "-" + AppUtils.formatTime(baseTime, "yyyyMMddHHmmss");
          Logger2.info("haizhi", b0_2.builderOf("@@@@@@@@@@@@@@@@@@@@@@@燃油diag_id：").append(diagId).toString());
        }
        reportType = 16;
        break;
    }

    // The header fields take whatever the fields hold now, before the content switch below.
    HealthData healthData = new HealthData();
    healthData.setSerial_number(carInfo.getSerialNo());
    healthData.setType(String.valueOf(reportType));
    healthData.setStart_flag(String.valueOf(startFlag));
    healthData.setVin(carInfo.getVin());
    healthData.setToken24(token);
    healthData.setUser_id(userId);
    healthData.setUsage(usage);
    healthData.setACDiag(DensoHealthManager.instance.hasAcUrl());
    healthData.setDiag_id(diagId);

    // Incremented after the header took its value, so this build's own type is unaffected.
    reportType++;

    switch (type) {
      case 3: // 类型31
        // Type 31 carries empty content.
        healthData.setContent("");
        break;

      case 2: // 普通数据流
        {
          JSONObject reportContent = new JSONObject();
          JSONArray stream = new JSONArray();
          // A JSONException stops the loop before datastreams is added, so the content becomes an
          // empty object "{}".
          try {
            // The inner lists are flattened in order into one stream array; each entry's timestamp
            // is sent as a string.
            for (int i = 0; i < basicStreamBeans.size(); i++) {
              ArrayList<BasicHealthDiagConditionDataStreamBean> beanList = basicStreamBeans.get(i);
              for (BasicHealthDiagConditionDataStreamBean bean : beanList) {
                JSONObject streamItem = new JSONObject();
                streamItem.put("id", bean.getPID());
                streamItem.put("title", bean.getTitle());
                streamItem.put("unit", bean.getUnit());
                streamItem.put("value", bean.getValue());
                streamItem.put("time", String.valueOf(bean.getTimestamp()));
                stream.put(streamItem);
              }
            }
            reportContent.put("datastreams", stream);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          healthData.setContent(reportContent.toString());
          break;
        }

      case 1: // 类型 16
        // A JSONException leaves obj with the keys added so far, and that partial object is still
        // sent.
        JSONObject obj = new JSONObject();
        try {
          obj.put("serial_number", carInfo.getSerialNo());
          obj.put("vin", carInfo.getVin());
          obj.put("diag_id", diagId);
          obj.put("package_id", carInfo.getPackageId());
          obj.put("diagnose_soft_ver", carInfo.getSoftVersion());

          obj.put("plate", carInfo.getPlate());
          obj.put("vehicle_series", carInfo.getInput_brand());
          obj.put("country", carInfo.getInput_country());
          obj.put("level", carInfo.getInput_level());
          obj.put("models", carInfo.getInput_model());
          obj.put("model_years", carInfo.getInput_year());
          obj.put("month", carInfo.getInput_month());
          obj.put("engine", carInfo.getEngine());
          obj.put("gearbox", carInfo.getInput_gearbox());
          obj.put("drive", carInfo.getInput_drive());

          obj.put("tester", carInfo.getInput_tester());
          obj.put("mileage", carInfo.getMileage());
          obj.put("temperature", carInfo.getInput_temperature());

          obj.put("ecus", buildSystemsJson(systemStatusList));

          // A fuel type of -1 leaves out both fuel_oil_type and energy_type; otherwise energy_type
          // is 1 while a check is running and 0 when not.
          if (-1 != carInfo.getFuel_type()) {
            obj.put("fuel_oil_type", carInfo.getFuel_type());
            if (DensoHealthManager.instance.isChecking) {
              obj.put("energy_type", 1);
            } else {
              obj.put("energy_type", 0);
            }
          }

          obj.put("app_ver", carInfo.getApkVersion());
          obj.put("downloadbin_ver", carInfo.getBin_ver());
          obj.put("gpstype", carInfo.getGpsType());
          obj.put("net_type", carInfo.getNetInfo_type());
          obj.put("user_lon", carInfo.getLon());
          obj.put("user_lat", carInfo.getLat());
          obj.put("system_ver", carInfo.getSystem_ver());
          obj.put("user_id", userId);
          obj.put("token", token);
          obj.put("isBz4x", DensoHealthManager.instance.isRequestDone);
          obj.put("system_time", DateFormatter.formatNow("YYYY-MM-DD") + " " + DateFormatter.formatNow("hh:mm:ss"));
        } catch (JSONException e) {
          Log.e("XEE", "get diagbase info error:" + e);
          e.printStackTrace();
        }
        healthData.setContent(obj.toString());
        Logger2.debug("haizhi", " health data:" + healthData);
        break;
    }
    return healthData;
  }

  /** 设置车辆信息 */
  public final void setVehicleInfo(String vin, long diagTime) {
    // carInfo is created only when absent, so fields set earlier and not overwritten below keep
    // their values.
    if (carInfo == null) {
      carInfo = new CarInfo();
    }

    carInfo.setVin(vin);

    // Stored vehicle data is copied only when the store returns an entry for this VIN; otherwise
    // those fields keep their previous values.
    VehicleInfo2 vehicleInfo = VehicleInfoStore.getInstance(context).getVehicleInfo(vin, true, false);

    if (vehicleInfo != null) {
      carInfo.setPackageId(vehicleInfo.getPackage_id());
      carInfo.setPlate(vehicleInfo.getPlate());
      carInfo.setModel(vehicleInfo.getModel());
      carInfo.setYear(vehicleInfo.getYear());
      carInfo.setDiag_car_mode(vehicleInfo.getDiagnose_model());
      carInfo.setCarVender(vehicleInfo.getVender());
      carInfo.setDisplacement(vehicleInfo.getDisplacement());
      carInfo.setTransmission(vehicleInfo.getTrans());
      carInfo.setCar_series(vehicleInfo.getCar_brand());
      carInfo.setEngine(vehicleInfo.getEngine());
      carInfo.setCylinders(vehicleInfo.getCylinders());
      carInfo.setCamshaft(vehicleInfo.getCamshaft());
    }

    carInfo.setApkVersion(AppUtils.getAppVersion(context));

    // The location array is read by position, 0 latitude, 1 longitude, 2 GPS type, 3 address, so
    // it needs at least four entries.
    String[] locationArray = CloudDataHelper.getInstance(context).getLocation();
    carInfo.setLat(locationArray[0]);
    carInfo.setLon(locationArray[1]);
    carInfo.setGpsType(locationArray[2]);
    carInfo.setAddress(locationArray[3]);

    carInfo.setSystem_ver(Build.DISPLAY);
    carInfo.setSerialNo(PreferenceHelper.getInstance(context).getString("serialNo"));
    carInfo.setDiag_start_time(diagTime);
    carInfo.setLanguage(AppUtils.getLanguage());
  }

  /** 更新diag_id */
  public final void updateDiagId(long flag) {
    // Moves start_flag and both id timestamps to the new flag, so the next type-1 build produces a
    // fresh diagnosis id.
    this.startFlag = flag;
    Logger2.debug("haizhi", o0_2.concat("@@@@@@@@@@@@@@@@@@@@@@@更新diag_id：", flag));
    baseTime = flag;
    deadlineTime = flag + 10L;
  }

  /** 构建系统+故障码实体 */
  public final JSONArray buildSystemsJson(ArrayList<BasicSystemStatusBean> systems) {
    JSONArray systemArray = new JSONArray();
    // A null list yields an empty array.
    if (systems != null) {
      try {
        for (int i = 0; i < systems.size(); i++) {
          BasicSystemStatusBean system = systems.get(i);
          JSONObject json_system = new JSONObject();
          json_system.put("title", system.getSystemName());
          json_system.put("name_id", system.getSystemID());
          json_system.put("system_uid", system.getSystemUUID());
          // A system with a null fault list still gets an empty dtcs array.
          ArrayList<BasicFaultCodeBean> faultCodeBeanList = system.getSystemFaultCodeBean();
          JSONArray faultCodeArray = new JSONArray();
          if (faultCodeBeanList != null) {
            for (BasicFaultCodeBean faultCodeBean : faultCodeBeanList) {
              JSONObject json_faults = new JSONObject();
              json_faults.put("id", faultCodeBean.getId());
              json_faults.put("code", faultCodeBean.getTitle());

              // The literal CONSULT HANDBOOK text is swapped for the localized resource string;
              // any other description is sent as it is.
              if ("CONSULT HANDBOOK".equals(faultCodeBean.getContext())) {
                json_faults.put(
                    "fault_description",
                    context.getString(R.string.diagnose_consult_handbook));
              } else {
                json_faults.put("fault_description", faultCodeBean.getContext());
              }

              json_faults.put("status", faultCodeBean.getStatus());
              json_faults.put("help", faultCodeBean.getHelp());
              faultCodeArray.put(json_faults);
            }
          }
          json_system.put("dtcs", faultCodeArray);
          systemArray.put(json_system);
        }
      } catch (JSONException je) {
        je.printStackTrace();
      }
    }
    return systemArray;
  }
}
