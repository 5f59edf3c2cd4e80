/*
 * Rebuilds the inspection checklist on a background thread. It empties the registry's five item
 * lists and fills the in-vehicle equipment list here, item by item. It then lets the registry load
 * the engine, chassis and exterior lists, groups each list into a SystemGroup panel, and stores
 * the panels that have data in a fresh MaintenanceItemList. Finally it posts a job to the
 * registry's handler. That job syncs the current work order when a network is available, and
 * queries maintenance data and previously checked items. Every piece of state it reads or writes
 * lives on the InspectionItemRegistry passed to the constructor.
 */
package app.inspection;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.p0_2;

import android.content.Context;

import app.util5.NetworkUtils;
import app.workorder.WorkOrderManager;

import app.workorder.NoOpCallback;

import com.renvenix.x431.R;

import logging.Logger2;

import support.ButtonStyler;
import support.ClickTracker;
import support.LayoutFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChecklistBuilder extends Thread {
    /**
     * Registry whose lists, panels, context and handler run() both reads and overwrites; the
     * builder keeps no other state.
     */
    public final InspectionItemRegistry loader;

    public ChecklistBuilder(InspectionItemRegistry inspectionItemRegistry) {
        loader = inspectionItemRegistry;
    }

    /**
     * Runs once per start(). Callers observe the result through the registry's fields and the
     * posted job, not through a return value.
     */
    @Override
    public void run() {
        // 初始化
        loader.basicItems.clear();
        // All five lists are emptied before anything is added, so running the builder again
        // rebuilds them instead of appending a second copy of every item.
        loader.engineItems.clear();
        loader.chassisItems.clear();
        loader.externalItems.clear();
        loader.otherItems.clear();

        // 车内设备检测单元数据
        CommonCheckItem infoItem = new CommonCheckItem();
        // Each equipment item gets the same category string. createResultMap receives the sub-item
        // string id and the item, and returns the map that the following puts extend.
        infoItem.setCategory(loader.context.getString(R.string.item_vehicle_equipment));
        infoItem.setInspection_item(loader.context.getString(R.string.item_vehicle_equipment_speeaker));
        HashMap<String, Integer> infoResult = LayoutFactory.createResultMap(loader.context, R.string.item_vehicle_equipment_speeaker, infoItem);
        // Result maps are keyed by the localized answer label, and each value is a status string
        // id. Example: on this speaker item, the normal label maps to status_normal and the
        // abnormal-sound label maps to status_deal.
        infoResult.put(loader.context.getString(R.string.result_normal), R.string.status_normal);
        infoResult.put(loader.context.getString(R.string.result_abnormal_sound), R.string.status_deal);
        infoItem.setResult_map(infoResult);
        // Ids are assigned by hand and do not follow list order: further down, the middle belt
        // gets 6 and the rear-left belt gets 5. Match items on id, not on position.
        infoItem.setItem_id(1L);
        // 驻车制动
        CommonCheckItem parkingItem = ButtonStyler.addAndCreate(loader.basicItems, infoItem);
        parkingItem.setCategory(loader.context.getString(R.string.item_vehicle_equipment));
        parkingItem.setInspection_item(loader.context.getString(R.string.item_vehicle_equipment_parking_brake));
        HashMap<String, Integer> parkingResult = LayoutFactory.createResultMap(loader.context, R.string.item_vehicle_equipment_parking_brake_handbrake, parkingItem);
        parkingResult.put(loader.context.getString(R.string.result_normal), R.string.status_normal);
        parkingResult.put(loader.context.getString(R.string.result_abnormal_work), R.string.status_deal);
        // Unlike its neighbours, this item gets its map and id 2 through ClickTracker.applyResult
        // rather than through the setResult_map and setItem_id setters; the true flag is passed as
        // is.
        ClickTracker.applyResult(parkingItem, parkingResult, 2L, true);
        // 安全带 驾驶员座椅
        CommonCheckItem seatbeltCabItem = ButtonStyler.addAndCreate(loader.basicItems, parkingItem);
        seatbeltCabItem.setCategory(loader.context.getString(R.string.item_vehicle_equipment));
        seatbeltCabItem.setInspection_item(loader.context.getString(R.string.item_vehicle_equipment_seat_belt));
        // All five seat-belt items share one inspection title, so grouping by inspection item
        // places them together. They differ only in the seat string id given to createResultMap.
        HashMap<String, Integer> seatbeltCabResult = LayoutFactory.createResultMap(loader.context, R.string.item_vehicle_equipment_seat_belt_cab, seatbeltCabItem);
        seatbeltCabResult.put(loader.context.getString(R.string.result_normal), R.string.status_normal);
        seatbeltCabResult.put(loader.context.getString(R.string.result_damage), R.string.status_deal);
        seatbeltCabResult.put(loader.context.getString(R.string.result_no_warning_effect), R.string.status_deal);
        // Only the two front seats also offer the unplugged-without-alarm answer; the middle and
        // rear belts list three answers.
        seatbeltCabResult.put(loader.context.getString(R.string.result_no_alarm_unplugged), R.string.status_deal);

        seatbeltCabItem.setResult_map(seatbeltCabResult);
        seatbeltCabItem.setItem_id(3L);

        // 安全带 副驾
        CommonCheckItem seatbeltCoItem = ButtonStyler.addAndCreate(loader.basicItems, seatbeltCabItem);
        seatbeltCoItem.setCategory(loader.context.getString(R.string.item_vehicle_equipment));
        seatbeltCoItem.setInspection_item(loader.context.getString(R.string.item_vehicle_equipment_seat_belt));
        HashMap<String, Integer> seatbeltCoResult = LayoutFactory.createResultMap(loader.context, R.string.item_vehicle_equipment_seat_belt_co_pilot, seatbeltCoItem);
        seatbeltCoResult.put(loader.context.getString(R.string.result_normal), R.string.status_normal);
        seatbeltCoResult.put(loader.context.getString(R.string.result_damage), R.string.status_deal);
        seatbeltCoResult.put(loader.context.getString(R.string.result_no_warning_effect), R.string.status_deal);
        seatbeltCoResult.put(loader.context.getString(R.string.result_no_alarm_unplugged), R.string.status_deal);

        seatbeltCoItem.setResult_map(seatbeltCoResult);
        seatbeltCoItem.setItem_id(4L);

        // 安全带 中间
        CommonCheckItem seatbeltMidItem = ButtonStyler.addAndCreate(loader.basicItems, seatbeltCoItem);
        seatbeltMidItem.setCategory(loader.context.getString(R.string.item_vehicle_equipment));
        seatbeltMidItem.setInspection_item(loader.context.getString(R.string.item_vehicle_equipment_seat_belt));
        HashMap<String, Integer> seatbeltMidResult = LayoutFactory.createResultMap(loader.context, R.string.item_vehicle_equipment_seat_belt_mid, seatbeltMidItem);
        seatbeltMidResult.put(loader.context.getString(R.string.result_normal), R.string.status_normal);
        seatbeltMidResult.put(loader.context.getString(R.string.result_damage), R.string.status_deal);
        seatbeltMidResult.put(loader.context.getString(R.string.result_no_warning_effect), R.string.status_deal);
        seatbeltMidItem.setResult_map(seatbeltMidResult);
        // Middle belt takes id 6 although it comes before the rear-left belt, which takes 5.
        seatbeltMidItem.setItem_id(6L);


        CommonCheckItem seatbeltBackLeftItem = ButtonStyler.addAndCreate(loader.basicItems, seatbeltMidItem);
        seatbeltBackLeftItem.setCategory(loader.context.getString(R.string.item_vehicle_equipment));
        seatbeltBackLeftItem.setInspection_item(loader.context.getString(R.string.item_vehicle_equipment_seat_belt));
        HashMap<String, Integer> seatbeltBackLeftResult = LayoutFactory.createResultMap(loader.context, R.string.item_vehicle_equipment_seat_belt_left_back, seatbeltBackLeftItem);
        seatbeltBackLeftResult.put(loader.context.getString(R.string.result_normal), R.string.status_normal);
        seatbeltBackLeftResult.put(loader.context.getString(R.string.result_damage), R.string.status_deal);
        seatbeltBackLeftResult.put(loader.context.getString(R.string.result_no_warning_effect), R.string.status_deal);
        seatbeltBackLeftItem.setResult_map(seatbeltBackLeftResult);
        seatbeltBackLeftItem.setItem_id(5L);

        CommonCheckItem seatbeltBackRightItem = ButtonStyler.addAndCreate(loader.basicItems, seatbeltBackLeftItem);
        seatbeltBackRightItem.setCategory(loader.context.getString(R.string.item_vehicle_equipment));
        seatbeltBackRightItem.setInspection_item(loader.context.getString(R.string.item_vehicle_equipment_seat_belt));
        HashMap<String, Integer> seatbeltBackRightResult = LayoutFactory.createResultMap(loader.context, R.string.item_vehicle_equipment_seat_belt_right_back, seatbeltBackRightItem);
        seatbeltBackRightResult.put(loader.context.getString(R.string.result_normal), R.string.status_normal);
        seatbeltBackRightResult.put(loader.context.getString(R.string.result_damage), R.string.status_deal);
        seatbeltBackRightResult.put(loader.context.getString(R.string.result_no_warning_effect), R.string.status_deal);

        seatbeltBackRightItem.setResult_map(seatbeltBackRightResult);
        seatbeltBackRightItem.setItem_id(7L);
        // 空调
        CommonCheckItem airTempItem = ButtonStyler.addAndCreate(loader.basicItems, seatbeltBackRightItem);
        airTempItem.setCategory(loader.context.getString(R.string.item_vehicle_equipment));
        airTempItem.setInspection_item(loader.context.getString(R.string.item_vehicle_equipment_air_conditioning_system));
        // The air-conditioning items map every non-normal answer to status_suggest_deal, whereas
        // the brake and seat-belt faults above map to status_deal.
        HashMap<String, Integer> airTempResult = LayoutFactory.createResultMap(loader.context, R.string.item_vehicle_equipment_air_conditioning_effect, airTempItem);
        airTempResult.put(loader.context.getString(R.string.result_normal), R.string.status_normal);
        airTempResult.put(loader.context.getString(R.string.result_no_good), R.string.status_suggest_deal);
        airTempItem.setResult_map(airTempResult);
        airTempItem.setItem_id(8L);
        // 空调（热风）
        CommonCheckItem airHotItem = ButtonStyler.addAndCreate(loader.basicItems, airTempItem);
        airHotItem.setCategory(loader.context.getString(R.string.item_vehicle_equipment));
        airHotItem.setInspection_item(loader.context.getString(R.string.item_vehicle_equipment_air_conditioning_system));
        HashMap<String, Integer> airHotResult = LayoutFactory.createResultMap(loader.context, R.string.item_vehicle_equipment_air_hot_effect, airHotItem);
        airHotResult.put(loader.context.getString(R.string.result_normal), R.string.status_normal);
        airHotResult.put(loader.context.getString(R.string.result_no_good), R.string.status_suggest_deal);
        airHotItem.setResult_map(airHotResult);
        airHotItem.setItem_id(9L);
        // 空调（鼓风机）
        CommonCheckItem airBlowerItem = ButtonStyler.addAndCreate(loader.basicItems, airHotItem);
        airBlowerItem.setCategory(loader.context.getString(R.string.item_vehicle_equipment));
        airBlowerItem.setInspection_item(loader.context.getString(R.string.item_vehicle_equipment_air_conditioning_system));
        HashMap<String, Integer> airBlowerResult = LayoutFactory.createResultMap(loader.context, R.string.item_vehicle_equipment_air_conditioning_blower, airBlowerItem);
        airBlowerResult.put(loader.context.getString(R.string.result_normal), R.string.status_normal);
        airBlowerResult.put(loader.context.getString(R.string.result_abnormal_wind_flow), R.string.status_suggest_deal);
        airBlowerItem.setResult_map(airBlowerResult);
        airBlowerItem.setItem_id(10L);
        // 空调异味
        CommonCheckItem airOdorItem = ButtonStyler.addAndCreate(loader.basicItems, airBlowerItem);
        airOdorItem.setCategory(loader.context.getString(R.string.item_vehicle_equipment));
        airOdorItem.setInspection_item(loader.context.getString(R.string.item_vehicle_equipment_air_conditioning_system));
        HashMap<String, Integer> airOdorResult = LayoutFactory.createResultMap(loader.context, R.string.item_vehicle_equipment_air_conditioning_odor, airOdorItem);
        airOdorResult.put(loader.context.getString(R.string.result_normal), R.string.status_normal);
        airOdorResult.put(loader.context.getString(R.string.result_odor), R.string.status_suggest_deal);
        airOdorItem.setResult_map(airOdorResult);
        airOdorItem.setItem_id(11L);
        // 空调滤芯

        CommonCheckItem airFilterMilageItem = ButtonStyler.addAndCreate(loader.basicItems, airOdorItem);
        // This mileage item is built without createResultMap. It sets its sub-item directly, fills
        // the instructions template with 20000KM, and marks itself as a radio-button item.
        airFilterMilageItem.setCategory(loader.context.getString(R.string.item_vehicle_equipment));
        airFilterMilageItem.setInspection_item(loader.context.getString(R.string.item_vehicle_equipment_air_conditioning_filter));
        airFilterMilageItem.setInspection_sub_item(loader.context.getString(R.string.item_vehicle_use_mileage));
        airFilterMilageItem.setInstructions(loader.context.getString(R.string.result_air_conditioning_filter_hit, "20000KM"));
        airFilterMilageItem.setNotice(loader.context.getString(R.string.result_notice_odo_hit));
        airFilterMilageItem.setRadioButton(true);
        HashMap<String, Integer> airFilterMilageResult = new HashMap<>();

        // The keys are literal, unlocalized strings that split on 20000 km: below it is normal,
        // above it suggests service. The threshold must stay in step with the 20000KM argument
        // passed to the instructions string.
        airFilterMilageResult.put("<20000KM", R.string.status_normal);
        airFilterMilageResult.put(">20000KM", R.string.status_suggest_deal);

        airFilterMilageItem.setResult_map(airFilterMilageResult);
        airFilterMilageItem.setItem_id(12L);


        CommonCheckItem airFilterItem = ButtonStyler.addAndCreate(loader.basicItems, airFilterMilageItem);
        airFilterItem.setCategory(loader.context.getString(R.string.item_vehicle_equipment));
        airFilterItem.setInspection_item(loader.context.getString(R.string.item_vehicle_equipment_air_conditioning_filter));
        HashMap<String, Integer> airFilterResult = LayoutFactory.createResultMap(loader.context, R.string.item_vehicle_filter, airFilterItem);
        airFilterResult.put(loader.context.getString(R.string.result_normal), R.string.status_normal);
        airFilterResult.put(loader.context.getString(R.string.result_dust), R.string.status_suggest_deal);
        airFilterItem.setResult_map(airFilterResult);
        airFilterItem.setItem_id(13L);
        // Last link of the addAndCreate chain: no successor is created from this item, so it is
        // added to basicItems here.
        loader.basicItems.add(airFilterItem);
        // 发动机检测单元数据
        // 发动机舱
        loader.loadEngineItems();
        // 底盘检测单元数据
        loader.loadChassisItems();

        // 外部环检检测单元数据 外部检测
        loader.loadExteriorItems();

        // By this point the registry's load methods have filled the engine, chassis and external
        // lists. The report list is dropped, and the four panels and the MaintenanceItemList are
        // new objects, so references kept from an earlier run still show the old data.
        loader.reportItems = null;
        loader.leftPanel = new SystemGroup();
        loader.rightPanel = new SystemGroup();
        loader.topPanel = new SystemGroup();
        loader.bottomPanel = new SystemGroup();
        loader.dataHelper = new MaintenanceItemList();


        //检查列表
        int status = WorkOrderManager.getInstance().status;
        // Panels are appended in the order external, engine, chassis, in-vehicle. A panel joins
        // only when groupByInspectionItem returned a non-null list for it.
        List<SystemGroup> checkLists = new ArrayList<>();

        loader.bottomPanel.setSystem_title(loader.context.getString(R.string.ecology_external_assessment));
        loader.bottomPanel.setData(loader.groupByInspectionItem(loader.externalItems));
        if (loader.bottomPanel.getData() != null)
            checkLists.add(loader.bottomPanel);

        // While the work order is in progress, the engine panel gets null data and no title, so
        // the null check below leaves it out.
        if (WorkOrderManager.getInstance().isInProgress()) {
            loader.rightPanel.setData(null);
        } else {
            loader.rightPanel.setSystem_title(loader.context.getString(R.string.ecology_engine_compartment));
            loader.rightPanel.setData(loader.groupByInspectionItem(loader.engineItems));
        }
        if (loader.rightPanel.getData() != null)
            checkLists.add(loader.rightPanel);

        loader.topPanel.setSystem_title(loader.context.getString(R.string.ecology_chassis_system));
        loader.topPanel.setData(loader.groupByInspectionItem(loader.chassisItems));
        if (loader.topPanel.getData() != null)
            checkLists.add(loader.topPanel);

        loader.leftPanel.setSystem_title(loader.context.getString(R.string.ecology_in_vehicle_equipments));
        loader.leftPanel.setData(loader.groupByInspectionItem(loader.basicItems));
        if (loader.leftPanel.getData() != null)
            checkLists.add(loader.leftPanel);

        //存一份检测单元数据
        if (checkLists.size() > 0) {
            // When no panel qualified, setData is skipped and the new MaintenanceItemList keeps no
            // data, instead of holding an empty list.
            loader.dataHelper.setData(checkLists);
        }

        Logger2.info("jdoe", p0_2.appendSizeToString(checkLists, b0_2.builderOf("********初始化checkItem信息完毕**********size :")));
        // loader.handler must already be non-null here. The job runs on that handler's Looper
        // thread, and only after every list and panel above is in place.
        loader.handler.post(new Runnable() {
            @Override
            public void run() {
                WorkOrderList workOrderList = WorkOrderManager.getInstance().workOrder;
                Context context = loader.context;
                // The order sync reports to UploadCallback, which on data schedules a progress
                // update through the same registry handler.
                WorkOrderAction orderSyncAction = new WorkOrderAction(context);
                String orderId = workOrderList.getOrder_id();
                UploadCallback uploadCallback = new UploadCallback(loader);
                orderSyncAction.orderId = orderId;
                orderSyncAction.resultListener = uploadCallback;
                // 有网络时才提交工单
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Request 6405 is sent only when a network is available; with no network the
                    // order sync is skipped silently.
                    orderSyncAction.sendRequest(6405, true);
                }

                // The two queries below run whether or not the network check passed, and they
                // discard their results through NoOpCallback. They use the current order's brand,
                // model and year, and the VIN held by WorkOrderManager.
                new WorkOrderAction(loader.context).queryMaintenanceData(workOrderList.getCar_brand(), workOrderList.getCar_model(),
                        workOrderList.getYear(), new NoOpCallback());

                new WorkOrderAction(loader.context).queryCheckedItems(WorkOrderManager.getInstance().vin, new NoOpCallback());
            }
        });
    }
}
