/*
 * Looks up, for each selected device serial number, which paid service or update expires soonest,
 * and saves that time and name so that an expiry warning can be shown. When a user is logged in,
 * it queries the configuration end time, the list of database update expiries and the card service
 * validity list for each serial through one shared DeviceApi. It then picks the smallest positive
 * expiry and hands it to BusinessExpiryUtils. After every serial has been handled, it broadcasts
 * "show_expiration_dialog" so a listener can show the warning.
 */
package com.renvenix.x431pro.activity.mine.work;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renvenix.x431.R;

import app.common.LoginHelper;

import api.device.DeviceApi;

import app.cardata.SerialEntry;

import app.database.DatabaseManager;

import businessinfo.BusinessTimeBean;

import lmp.service.CardInfo;
import lmp.service.CardInfoListResponse;
import lmp.service.ConfEndTimeResponse;
import lmp.service.DbListResponse;

import app.util5.BusinessExpiryUtils;
import app.util5.StringUtils;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class BusinessTimeWork extends Worker {

    /**
     * Built once in the constructor with the application context and reused for all three fetches
     * of every serial number.
     */
    public DeviceApi businessApi;

    public BusinessTimeWork(@NonNull Context context, @NonNull WorkerParameters workerParams){
        super(context, workerParams);
        businessApi = new DeviceApi(getApplicationContext());
    }

    @NonNull
    @Override
    public Result doWork(){

        Logger2.info("BusinessTimeWork", "doWork()");

        // Starts as Success and is only replaced when a serial's queries throw; once Failure it
        // stays Failure even if later serials succeed.
        Result result = new Result.Success();

        // When nobody is logged in, the worker returns Success without querying anything or
        // sending the broadcast.
        if (LoginHelper.isLoggedIn(getApplicationContext())) {
            List<SerialEntry> serialEntries = DatabaseManager.getInstance(getApplicationContext()).session.serialNumberDao.loadAll();
            if (serialEntries != null) {
                ArrayList<BusinessTimeBean> allBusinessList = new ArrayList<>();
                // Declared before the loop, so the minimum found for one serial number is the
                // starting value for the next serial's comparisons.
                long earliestTime = 0;
                String businessName = "";
                for (SerialEntry serialEntry : serialEntries) {
                    // Only entries the user has marked as selected are queried.
                    if (!serialEntry.selected) continue;
                    String serialNo = serialEntry.serialNo;
                    // One list is reused, so it is emptied first to keep beans from the previous
                    // serial number out of this one's comparison.
                    allBusinessList.clear();
                    try {
                        // 获取配置授权到期时间
                        ConfEndTimeResponse confEndTimeResponse = businessApi.fetchConfInfoTime(serialNo);
                        // A successful config response becomes a bean with the localized software
                        // configuration label and its end time, flagged as the config business.
                        if (confEndTimeResponse != null && confEndTimeResponse.isSuccess()) {
                            BusinessTimeBean bean = new BusinessTimeBean();
                            bean.setMainBusiness(getApplicationContext().getString(R.string.software_configuration));
                            bean.setExpirationDate(confEndTimeResponse.getConfEndTime());
                            bean.setSerialNo(serialNo);
                            bean.setConfigBusiness(true);
                            allBusinessList.add(bean);
                        }

                        // 获取db更新到期时间
                        DbListResponse dbListResponse = businessApi.fetchDbInfoList(serialNo);
                        if (dbListResponse != null && dbListResponse.isSuccess()) {
                            List<BusinessTimeBean> dbList = dbListResponse.getDbList();
                            if (dbList != null) {
                                for (BusinessTimeBean bean : dbList) {
                                    // Database entries are kept only when they have a display name
                                    // that does not contain "sgw" in any letter case, so "SGW
                                    // Gateway" is dropped and "Engine" is kept.
                                    if (!StringUtils.isEmpty(bean.getShowName()) && !bean.getShowName().toLowerCase().contains("sgw")) {
                                        allBusinessList.add(bean);
                                    }
                                }
                            }
                        }

                        // 获取车型最临近的到期业务
                        CardInfoListResponse cardInfoListResponse = businessApi.fetchServiceValidity(serialNo);
                        if (cardInfoListResponse != null && cardInfoListResponse.getData() != null) {
                            List<CardInfo> data = cardInfoListResponse.getData();
                            if (data != null) {
                                for (CardInfo datum : data) {
                                    if (!TextUtils.isEmpty(datum.getBusiness())) {
                                        // Only positive expiry times count, and the first one is
                                        // taken outright while earliestTime is still 0.
                                        if (datum.getFinal_expire_time() > 0 && (earliestTime == 0 || datum.getFinal_expire_time() < earliestTime)) {
                                            earliestTime =  datum.getFinal_expire_time();
                                            // The card expiry is multiplied by 1000 after it is
                                            // stored, so a value of 1500 is kept as 1500000.
                                            earliestTime *= 1000;
                                            businessName = datum.getBusiness();
                                        }
                                    }
                                }
                            }
                        }

                        // 获取最近的到期时间
                        if (!allBusinessList.isEmpty()) {
                            for (BusinessTimeBean tempBean : allBusinessList) {
                                // Beans without a display name are skipped, because they would
                                // leave businessName empty and block the save below.
                                if (TextUtils.isEmpty(tempBean.getShowName())) continue;
                                // Only a strictly smaller date wins, so on a tie the business
                                // found first keeps its name.
                                if (earliestTime == 0 || tempBean.getExpirationDate() < earliestTime) {
                                    earliestTime = tempBean.getExpirationDate();
                                    businessName = tempBean.getShowName();
                                }
                            }
                        }

                        // Nothing is saved for this serial unless a positive time and a name were
                        // found.
                        if (earliestTime > 0 && !TextUtils.isEmpty(businessName)) {
                            BusinessExpiryUtils.saveExpirationInfo(serialNo, earliestTime, businessName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = new Result.Failure();
                    }
                }
                // Sent once after the loop whenever the serial list loaded, even if some serials
                // failed or nothing was saved.
                Intent intent = new Intent("show_expiration_dialog");
                getApplicationContext().sendBroadcast(intent);
            }
        }
        return result;
    }
}
