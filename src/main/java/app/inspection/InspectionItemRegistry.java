/*
 * Builds the fixed catalogue of vehicle inspection check items and serves it from one lazily
 * created shared instance. The three loaders append CommonCheckItem objects to engineItems,
 * chassisItems and externalItems, setting each item's category, inspection item, sub-item,
 * option-to-status map and numeric id from string resources and literals. Context must be assigned
 * before any loader runs, because every label is resolved through it. findItemById picks one list
 * from the id's hundreds band and scans it. groupByInspectionItem turns a flat list into titled
 * groups, filtered by the shared work order state. applyNormalResults marks unchecked items with
 * their normal option, and toJson copies one item into a JSONObject.
 */
package app.inspection;

import logging.Logger2;

import support.LayoutFactory;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.x431.R;

import app.workorder.WorkOrderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is public and mutable. The item list references are final, except otherItems, but
 * their contents grow with each loader call, and no method here removes entries.
 */
public final class InspectionItemRegistry {
    /**
     * getInstance fills this field on first use. Because the field is public and not final, other
     * code can also overwrite it or set it to null; the next getInstance call then builds a fresh
     * registry with empty lists and no context.
     */
    public static InspectionItemRegistry instance;
    /**
     * findItemById searches this list for every id below 100, negative ids included.
     */
    public final ArrayList<CommonCheckItem> basicItems = new ArrayList<>();
    /**
     * loadEngineItems fills this list with ids from 101 to 139. findItemById reaches it through
     * the 100–199 band.
     */
    public final ArrayList<CommonCheckItem> engineItems = new ArrayList<>();
    /**
     * loadChassisItems fills this list with ids from 201 to 249. findItemById reaches it through
     * the 200–299 band.
     */
    public final ArrayList<CommonCheckItem> chassisItems = new ArrayList<>();
    /**
     * loadExteriorItems fills this list with ids from 301 to 352. Ids 351 and 352 still fall below
     * 400, so findItemById keeps routing them here.
     */
    public final ArrayList<CommonCheckItem> externalItems = new ArrayList<>();
    /**
     * Unlike the other item lists, this field is not final and can be replaced as a whole.
     * findItemById reads it at call time for ids of 400 and above.
     */
    public List<CommonCheckItem> otherItems = new ArrayList<>();
    /**
     * Must be set before any loader or applyNormalResults runs, since both resolve labels through
     * getString. getInstance never assigns it, so a registry fresh from getInstance has a null
     * context.
     */
    public Context context;
    public final ArrayList<CommonCheckItem> extraItems = new ArrayList<>();
    public MaintenanceItemList dataHelper;

    public SystemGroup leftPanel;
    public SystemGroup rightPanel;
    public SystemGroup topPanel;
    public SystemGroup bottomPanel;

    public List<ReportItem> reportItems;
    public Handler handler;

    /**
     * Creates the registry on the first call and returns the same object on later calls. A new
     * registry has empty lists and no context, so the caller still has to assign context and run
     * the loaders.
     */
    public static InspectionItemRegistry getInstance() {
        if (instance == null) {
            instance = new InspectionItemRegistry();
        }
        return instance;
    }

    /**
     * Appends the exterior assessment items to externalItems in display order. The order is: paint
     * surface panels (301–312, 314–316, 351, 352), the badge item (313), lights (317–340), glass
     * (341–347) and wipers (348, 349). Each item is configured and then passed to addAndNext, and
     * the object it returns is the next item to fill. List order therefore follows the code, not
     * the ids. Nothing is cleared first, so a second call puts every item in the list twice, and
     * findItemById then returns the earlier copy.
     */
    public final void loadExteriorItems() {
        // Only the first item is constructed directly; every later one is the object returned by
        // addAndNext. Keep that chain unbroken when inserting or removing an entry, or an item
        // will be configured twice or skipped.
        CommonCheckItem item1 = new CommonCheckItem();
        item1.setCategory(context.getString(R.string.item_external_assessment));
        item1.setInspection_item(context.getString(R.string.item_paint_surface));
        item1.setInspection_sub_item(context.getString(R.string.item_rearview_mirror_left));
        // withInstructions is passed the context, a hint resource and the item, and it returns the
        // map that the following puts fill. Every paint panel passes the same
        // result_paint_surface_hit resource.
        HashMap<String, Integer> resultMap1 = Logger2.withInstructions(context, R.string.result_paint_surface_hit, item1);
        // Keys are the translated option labels and values are status resource ids.
        // applyNormalResults later finds the key whose value is status_normal and copies that
        // label into standard_range and result_option.
        resultMap1.put(context.getString(R.string.result_normal), R.string.status_normal);
        resultMap1.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        resultMap1.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        // Both rearview mirror items include result_loose as a fourth option. The body panels that
        // follow offer only normal, scratches and cave.
        resultMap1.put(context.getString(R.string.result_loose), R.string.status_suggest_deal);
        // applyResultMap receives the map and a long id. Other items in this method use
        // setResult_map and setItem_id instead. Either way the id must stay between 300 and 399,
        // or findItemById will look in another list.
        support.ClickTracker.applyResultMap(item1, resultMap1, 301L, true);
        // addAndNext is passed externalItems and the finished item, and its return value is
        // configured next.
        CommonCheckItem car1 = support.ButtonStyler.addAndNext(externalItems, item1);
        car1.setCategory(context.getString(R.string.item_external_assessment));
        car1.setInspection_item(context.getString(R.string.item_paint_surface));
        car1.setInspection_sub_item(context.getString(R.string.item_rearview_mirror_right));
        HashMap<String, Integer> map = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car1);
        map.put(context.getString(R.string.result_normal), R.string.status_normal);
        map.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        map.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        map.put(context.getString(R.string.result_loose), R.string.status_suggest_deal);
        // Ids here do not follow list order (301, 306, 303, 302, 305, ...). Lookup scans the list
        // linearly, so only uniqueness and the 3xx band matter when adding a panel.
        support.ClickTracker.applyResultMap(car1, map, 306L, true);
        CommonCheckItem item3 = support.ButtonStyler.addAndNext(externalItems, car1);
        item3.setCategory(context.getString(R.string.item_external_assessment));
        item3.setInspection_item(context.getString(R.string.item_paint_surface));
        item3.setInspection_sub_item(context.getString(R.string.item_bumper_front));
        HashMap<String, Integer> map2 = Logger2.withInstructions(context, R.string.result_paint_surface_hit, item3);
        map2.put(context.getString(R.string.result_normal), R.string.status_normal);
        map2.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        map2.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        // The front bumper, like every paint panel after the mirrors, has three options, and both
        // faults map to status_suggest_deal.
        support.ClickTracker.applyResultMap(item3, map2, 303L, true);
        CommonCheckItem car2 = support.ButtonStyler.addAndNext(externalItems, item3);
        car2.setCategory(context.getString(R.string.item_external_assessment));
        car2.setInspection_item(context.getString(R.string.item_paint_surface));
        car2.setInspection_sub_item(context.getString(R.string.item_fender_left_front));
        HashMap<String, Integer> map3 = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car2);
        map3.put(context.getString(R.string.result_normal), R.string.status_normal);
        map3.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        map3.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car2, map3, 302L, true);
        CommonCheckItem car3 = support.ButtonStyler.addAndNext(externalItems, car2);
        car3.setCategory(context.getString(R.string.item_external_assessment));
        car3.setInspection_item(context.getString(R.string.item_paint_surface));
        car3.setInspection_sub_item(context.getString(R.string.item_fender_right_front));
        HashMap<String, Integer> map4 = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car3);
        map4.put(context.getString(R.string.result_normal), R.string.status_normal);
        map4.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        map4.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car3, map4, 305L, true);
        CommonCheckItem car4 = support.ButtonStyler.addAndNext(externalItems, car3);
        car4.setCategory(context.getString(R.string.item_external_assessment));
        car4.setInspection_item(context.getString(R.string.item_paint_surface));
        car4.setInspection_sub_item(context.getString(R.string.item_bumper_back));
        HashMap<String, Integer> map1 = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car4);
        map1.put(context.getString(R.string.result_normal), R.string.status_normal);
        map1.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        map1.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        // The rear bumper takes id 311, so the bumper ids 303 and 311 are far apart even though
        // both belong to the paint surface group.
        support.ClickTracker.applyResultMap(car4, map1, 311L, true);
        CommonCheckItem car5 = support.ButtonStyler.addAndNext(externalItems, car4);
        car5.setCategory(context.getString(R.string.item_external_assessment));
        car5.setInspection_item(context.getString(R.string.item_paint_surface));
        car5.setInspection_sub_item(context.getString(R.string.item_fender_left_back));
        HashMap<String, Integer> car1Map = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car5);
        car1Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car1Map.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        car1Map.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car5, car1Map, 314L, true);
        CommonCheckItem car6 = support.ButtonStyler.addAndNext(externalItems, car5);
        car6.setCategory(context.getString(R.string.item_external_assessment));
        car6.setInspection_item(context.getString(R.string.item_paint_surface));
        car6.setInspection_sub_item(context.getString(R.string.item_fender_right_back));
        HashMap<String, Integer> car4Map = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car6);
        car4Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car4Map.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        car4Map.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car6, car4Map, 310L, true);
        CommonCheckItem car7 = support.ButtonStyler.addAndNext(externalItems, car6);
        car7.setCategory(context.getString(R.string.item_external_assessment));
        car7.setInspection_item(context.getString(R.string.item_paint_surface));
        car7.setInspection_sub_item(context.getString(R.string.item_hood));
        HashMap<String, Integer> car6Map = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car7);
        car6Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car6Map.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        car6Map.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        // The hood uses id 304, which sits between the ids of the front bumper and the right front
        // fender.
        support.ClickTracker.applyResultMap(car7, car6Map, 304L, true);
        CommonCheckItem car8 = support.ButtonStyler.addAndNext(externalItems, car7);
        car8.setCategory(context.getString(R.string.item_external_assessment));
        car8.setInspection_item(context.getString(R.string.item_paint_surface));
        car8.setInspection_sub_item(context.getString(R.string.item_door_left_front));
        HashMap<String, Integer> car7Map = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car8);
        car7Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car7Map.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        car7Map.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        // The left front door takes 351 rather than an id below 317. That is why the external band
        // reaches past 350; any id below 400 still routes here.
        support.ClickTracker.applyResultMap(car8, car7Map, 351L, true);
        CommonCheckItem car9 = support.ButtonStyler.addAndNext(externalItems, car8);
        car9.setCategory(context.getString(R.string.item_external_assessment));
        car9.setInspection_item(context.getString(R.string.item_paint_surface));
        car9.setInspection_sub_item(context.getString(R.string.item_door_right_front));
        HashMap<String, Integer> car8Map = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car9);
        car8Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car8Map.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        car8Map.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car9, car8Map, 307L, true);
        CommonCheckItem car10 = support.ButtonStyler.addAndNext(externalItems, car9);
        car10.setCategory(context.getString(R.string.item_external_assessment));
        car10.setInspection_item(context.getString(R.string.item_paint_surface));
        // The trunk lid keeps the shared three-option map with id 312.
        car10.setInspection_sub_item(context.getString(R.string.item_trunk_lid));
        HashMap<String, Integer> car9Map = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car10);
        car9Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car9Map.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        car9Map.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car10, car9Map, 312L, true);
        CommonCheckItem car11 = support.ButtonStyler.addAndNext(externalItems, car10);
        car11.setCategory(context.getString(R.string.item_external_assessment));
        car11.setInspection_item(context.getString(R.string.item_paint_surface));
        car11.setInspection_sub_item(context.getString(R.string.item_door_left_back));
        HashMap<String, Integer> car10Map = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car11);
        car10Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car10Map.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        car10Map.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car11, car10Map, 315L, true);
        CommonCheckItem car12 = support.ButtonStyler.addAndNext(externalItems, car11);
        car12.setCategory(context.getString(R.string.item_external_assessment));
        car12.setInspection_item(context.getString(R.string.item_paint_surface));
        car12.setInspection_sub_item(context.getString(R.string.item_door_right_back));
        HashMap<String, Integer> car11Map = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car12);
        car11Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car11Map.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        car11Map.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        // The right rear door takes 352, the highest id in externalItems, although it sits in the
        // middle of the list.
        support.ClickTracker.applyResultMap(car12, car11Map, 352L, true);
        CommonCheckItem car13 = support.ButtonStyler.addAndNext(externalItems, car12);
        car13.setCategory(context.getString(R.string.item_external_assessment));
        car13.setInspection_item(context.getString(R.string.item_paint_surface));
        car13.setInspection_sub_item(context.getString(R.string.item_roof));
        HashMap<String, Integer> car12Map = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car13);
        car12Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car12Map.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        car12Map.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car13, car12Map, 309L, true);
        CommonCheckItem car14 = support.ButtonStyler.addAndNext(externalItems, car13);
        car14.setCategory(context.getString(R.string.item_external_assessment));
        car14.setInspection_item(context.getString(R.string.item_paint_surface));
        // The left and right skirts use ids 316 and 308 and are the last paint panels before the
        // badge item.
        car14.setInspection_sub_item(context.getString(R.string.item_skirt_left));
        HashMap<String, Integer> car13Map = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car14);
        car13Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car13Map.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        car13Map.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car14, car13Map, 316L, true);
        CommonCheckItem car15 = support.ButtonStyler.addAndNext(externalItems, car14);
        car15.setCategory(context.getString(R.string.item_external_assessment));
        car15.setInspection_item(context.getString(R.string.item_paint_surface));
        car15.setInspection_sub_item(context.getString(R.string.item_skirt_right));
        HashMap<String, Integer> car14Map = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car15);
        car14Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car14Map.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        car14Map.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car15, car14Map, 308L, true);
        CommonCheckItem car16 = support.ButtonStyler.addAndNext(externalItems, car15);
        car16.setCategory(context.getString(R.string.item_external_assessment));
        car16.setInspection_item(context.getString(R.string.item_paint_surface));
        // The badge item keeps the paint-surface category and hint but replaces the options with
        // result_damaged and result_lost. Its id, 313, sits among the panel ids.
        car16.setInspection_sub_item(context.getString(R.string.item_car_standard_word));
        HashMap<String, Integer> car15Map = Logger2.withInstructions(context, R.string.result_paint_surface_hit, car16);
        car15Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car15Map.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        car15Map.put(context.getString(R.string.result_lost), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car16, car15Map, 313L, true);
        CommonCheckItem car17 = support.ButtonStyler.addAndNext(externalItems, car16);
        car17.setCategory(context.getString(R.string.item_external_assessment));
        // From here the light items take their sub-item from LayoutFactory.withSubItem rather than
        // setInspection_sub_item. The resource passed to it is the only per-light label set in
        // these blocks.
        car17.setInspection_item(context.getString(R.string.item_light));
        // Most lights use a two-option map: result_normal to status_normal and
        // result_abnormal_light to status_suggest_deal. The exceptions below raise faults to
        // status_deal or add more options.
        HashMap<String, Integer> car16Map = LayoutFactory.withSubItem(context, R.string.item_low_light_left_front, car17);
        car16Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car16Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        // Light items store the map and id through setResult_map and setItem_id rather than
        // applyResultMap. The int passed to setItem_id still has to land in the 300–399 band.
        car17.setResult_map(car16Map);
        car17.setItem_id(318);
        CommonCheckItem car18 = support.ButtonStyler.addAndNext(externalItems, car17);
        car18.setCategory(context.getString(R.string.item_external_assessment));
        car18.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> map5 = LayoutFactory.withSubItem(context, R.string.item_low_light_right_front, car18);
        map5.put(context.getString(R.string.result_normal), R.string.status_normal);
        map5.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car18.setResult_map(map5);
        car18.setItem_id(324);
        CommonCheckItem car19 = support.ButtonStyler.addAndNext(externalItems, car18);
        car19.setCategory(context.getString(R.string.item_external_assessment));
        car19.setInspection_item(context.getString(R.string.item_light));
        // The plate light takes id 340, the highest light id, although it is third in the light
        // sequence.
        HashMap<String, Integer> car17Map = LayoutFactory.withSubItem(context, R.string.item_plate_light, car19);
        car17Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car17Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car19.setResult_map(car17Map);
        car19.setItem_id(340);
        CommonCheckItem car20 = support.ButtonStyler.addAndNext(externalItems, car19);
        car20.setCategory(context.getString(R.string.item_external_assessment));
        car20.setInspection_item(context.getString(R.string.item_light));
        // High beam lights use ids 319 and 325, each one above the matching low beam id (318,
        // 324).
        HashMap<String, Integer> car18Map = LayoutFactory.withSubItem(context, R.string.item_hight_light_left_front, car20);
        car18Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car18Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car20.setResult_map(car18Map);
        car20.setItem_id(319);
        CommonCheckItem car21 = support.ButtonStyler.addAndNext(externalItems, car20);
        car21.setCategory(context.getString(R.string.item_external_assessment));
        car21.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car19Map = LayoutFactory.withSubItem(context, R.string.item_hight_light_right_front, car21);
        car19Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car19Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car21.setResult_map(car19Map);
        car21.setItem_id(325);
        CommonCheckItem car22 = support.ButtonStyler.addAndNext(externalItems, car21);
        car22.setCategory(context.getString(R.string.item_external_assessment));
        car22.setInspection_item(context.getString(R.string.item_light));
        // The high brake light adds result_damaged and maps both faults to status_deal, a stricter
        // status than most lights use.
        HashMap<String, Integer> car20Map = LayoutFactory.withSubItem(context, R.string.item_high_brake_light_right_front, car22);
        car20Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car20Map.put(context.getString(R.string.result_damaged), R.string.status_deal);
        car20Map.put(context.getString(R.string.result_abnormal_light), R.string.status_deal);
        car22.setResult_map(car20Map);
        car22.setItem_id(337);
        CommonCheckItem car23 = support.ButtonStyler.addAndNext(externalItems, car22);
        car23.setCategory(context.getString(R.string.item_external_assessment));
        car23.setInspection_item(context.getString(R.string.item_light));
        // The front width lights take 320 and 326 with the standard two-option map.
        HashMap<String, Integer> car21Map = LayoutFactory.withSubItem(context, R.string.item_width_light_left_front, car23);
        car21Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car21Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car23.setResult_map(car21Map);
        car23.setItem_id(320);
        CommonCheckItem car24 = support.ButtonStyler.addAndNext(externalItems, car23);
        car24.setCategory(context.getString(R.string.item_external_assessment));
        car24.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car22Map = LayoutFactory.withSubItem(context, R.string.item_width_light_right_front, car24);
        car22Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car22Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car24.setResult_map(car22Map);
        car24.setItem_id(326);
        CommonCheckItem car25 = support.ButtonStyler.addAndNext(externalItems, car24);
        car25.setCategory(context.getString(R.string.item_external_assessment));
        car25.setInspection_item(context.getString(R.string.item_light));
        // The rear fog light takes 338 with the two-option map, unlike the front fog lights below,
        // which have four options.
        HashMap<String, Integer> car23Map = LayoutFactory.withSubItem(context, R.string.item_fog_light_back, car25);
        car23Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car23Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car25.setResult_map(car23Map);
        car25.setItem_id(338);
        CommonCheckItem car26 = support.ButtonStyler.addAndNext(externalItems, car25);
        car26.setCategory(context.getString(R.string.item_external_assessment));
        car26.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car24Map = LayoutFactory.withSubItem(context, R.string.item_trun_light_left_front, car26);
        car24Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        // Front turn lights map result_abnormal_light to status_deal, while the rear turn lights
        // further down map the same label to status_suggest_deal.
        car24Map.put(context.getString(R.string.result_abnormal_light), R.string.status_deal);
        car26.setResult_map(car24Map);
        car26.setItem_id(321);
        CommonCheckItem car27 = support.ButtonStyler.addAndNext(externalItems, car26);
        car27.setCategory(context.getString(R.string.item_external_assessment));
        car27.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car25Map = LayoutFactory.withSubItem(context, R.string.item_trun_light_right_front, car27);
        car25Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car25Map.put(context.getString(R.string.result_abnormal_light), R.string.status_deal);
        car27.setResult_map(car25Map);
        car27.setItem_id(327);
        CommonCheckItem car28 = support.ButtonStyler.addAndNext(externalItems, car27);
        car28.setCategory(context.getString(R.string.item_external_assessment));
        car28.setInspection_item(context.getString(R.string.item_light));
        // The reversing light takes 339 with the standard two-option map.
        HashMap<String, Integer> car26Map = LayoutFactory.withSubItem(context, R.string.item_reversing_light, car28);
        car26Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car26Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car28.setResult_map(car26Map);
        car28.setItem_id(339);
        CommonCheckItem car29 = support.ButtonStyler.addAndNext(externalItems, car28);
        car29.setCategory(context.getString(R.string.item_external_assessment));
        car29.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car27Map = LayoutFactory.withSubItem(context, R.string.item_fog_light_left_front, car29);
        car27Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        // Front fog lights add result_fog and result_damaged next to result_abnormal_light, all at
        // status_suggest_deal, so applyNormalResults still has exactly one normal key to pick.
        car27Map.put(context.getString(R.string.result_fog), R.string.status_suggest_deal);
        car27Map.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        car27Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car29.setResult_map(car27Map);
        car29.setItem_id(322);
        CommonCheckItem car30 = support.ButtonStyler.addAndNext(externalItems, car29);
        car30.setCategory(context.getString(R.string.item_external_assessment));
        car30.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car28Map = LayoutFactory.withSubItem(context, R.string.item_fog_light_right_front, car30);
        car28Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car28Map.put(context.getString(R.string.result_fog), R.string.status_suggest_deal);
        car28Map.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        car28Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car30.setResult_map(car28Map);
        car30.setItem_id(328);
        CommonCheckItem car31 = support.ButtonStyler.addAndNext(externalItems, car30);
        car31.setCategory(context.getString(R.string.item_external_assessment));
        car31.setInspection_item(context.getString(R.string.item_light));
        // Light assemblies use result_fog, result_abnormal_angle and result_damaged as fault
        // options. The four assemblies take ids 317, 323, 329 and 333.
        HashMap<String, Integer> car29Map = LayoutFactory.withSubItem(context, R.string.item_light_assembly_left_front, car31);
        car29Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car29Map.put(context.getString(R.string.result_fog), R.string.status_suggest_deal);
        car29Map.put(context.getString(R.string.result_abnormal_angle), R.string.status_suggest_deal);
        car29Map.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        car31.setResult_map(car29Map);
        car31.setItem_id(317);
        CommonCheckItem car32 = support.ButtonStyler.addAndNext(externalItems, car31);
        car32.setCategory(context.getString(R.string.item_external_assessment));
        car32.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car30Map = LayoutFactory.withSubItem(context, R.string.item_brake_light_left_back, car32);
        car30Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        // Rear brake lights (330 and 334) map result_abnormal_light to status_deal, like the front
        // turn lights.
        car30Map.put(context.getString(R.string.result_abnormal_light), R.string.status_deal);
        car32.setResult_map(car30Map);
        car32.setItem_id(330);
        CommonCheckItem car33 = support.ButtonStyler.addAndNext(externalItems, car32);
        car33.setCategory(context.getString(R.string.item_external_assessment));
        car33.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car31Map = LayoutFactory.withSubItem(context, R.string.item_brake_light_right_back, car33);
        car31Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car31Map.put(context.getString(R.string.result_abnormal_light), R.string.status_deal);
        car33.setResult_map(car31Map);
        car33.setItem_id(334);
        CommonCheckItem car34 = support.ButtonStyler.addAndNext(externalItems, car33);
        car34.setCategory(context.getString(R.string.item_external_assessment));
        car34.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car32Map = LayoutFactory.withSubItem(context, R.string.item_light_assembly_right_front, car34);
        car32Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car32Map.put(context.getString(R.string.result_fog), R.string.status_suggest_deal);
        car32Map.put(context.getString(R.string.result_abnormal_angle), R.string.status_suggest_deal);
        car32Map.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        car34.setResult_map(car32Map);
        car34.setItem_id(323);
        CommonCheckItem car35 = support.ButtonStyler.addAndNext(externalItems, car34);
        car35.setCategory(context.getString(R.string.item_external_assessment));
        car35.setInspection_item(context.getString(R.string.item_light));
        // Rear width lights take 331 and 335, keeping the two-option suggest-deal map.
        HashMap<String, Integer> car33Map = LayoutFactory.withSubItem(context, R.string.item_width_light_left_back, car35);
        car33Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car33Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car35.setResult_map(car33Map);
        car35.setItem_id(331);
        CommonCheckItem car36 = support.ButtonStyler.addAndNext(externalItems, car35);
        car36.setCategory(context.getString(R.string.item_external_assessment));
        car36.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car34Map = LayoutFactory.withSubItem(context, R.string.item_width_light_right_back, car36);
        car34Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car34Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car36.setResult_map(car34Map);
        car36.setItem_id(335);
        CommonCheckItem car37 = support.ButtonStyler.addAndNext(externalItems, car36);
        car37.setCategory(context.getString(R.string.item_external_assessment));
        car37.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car35Map = LayoutFactory.withSubItem(context, R.string.item_light_assembly_left_back, car37);
        car35Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car35Map.put(context.getString(R.string.result_fog), R.string.status_suggest_deal);
        car35Map.put(context.getString(R.string.result_abnormal_angle), R.string.status_suggest_deal);
        car35Map.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        car37.setResult_map(car35Map);
        car37.setItem_id(329);
        CommonCheckItem car38 = support.ButtonStyler.addAndNext(externalItems, car37);
        car38.setCategory(context.getString(R.string.item_external_assessment));
        car38.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car36Map = LayoutFactory.withSubItem(context, R.string.item_trun_light_left_back, car38);
        car36Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        // Rear turn lights use status_suggest_deal for result_abnormal_light, which differs from
        // the front pair at 321 and 327.
        car36Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car38.setResult_map(car36Map);
        car38.setItem_id(332);
        CommonCheckItem car39 = support.ButtonStyler.addAndNext(externalItems, car38);
        car39.setCategory(context.getString(R.string.item_external_assessment));
        car39.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car37Map = LayoutFactory.withSubItem(context, R.string.item_trun_light_right_back, car39);
        car37Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car37Map.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        car39.setResult_map(car37Map);
        car39.setItem_id(336);
        CommonCheckItem car40 = support.ButtonStyler.addAndNext(externalItems, car39);
        car40.setCategory(context.getString(R.string.item_external_assessment));
        car40.setInspection_item(context.getString(R.string.item_light));
        HashMap<String, Integer> car38Map = LayoutFactory.withSubItem(context, R.string.item_light_assembly_right_back, car40);
        car38Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car38Map.put(context.getString(R.string.result_fog), R.string.status_suggest_deal);
        car38Map.put(context.getString(R.string.result_abnormal_angle), R.string.status_suggest_deal);
        car38Map.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        car40.setResult_map(car38Map);
        car40.setItem_id(333);
        CommonCheckItem car41 = support.ButtonStyler.addAndNext(externalItems, car40);
        car41.setCategory(context.getString(R.string.item_external_assessment));
        // Glass items combine withSubItem for the label with applyResultMap for the map and id.
        // Each offers only result_normal and result_crack.
        car41.setInspection_item(context.getString(R.string.item_glass));
        HashMap<String, Integer> car39Map = LayoutFactory.withSubItem(context, R.string.item_car_door_glass_left_front, car41);
        car39Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car39Map.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car41, car39Map, 341L, true);
        CommonCheckItem car42 = support.ButtonStyler.addAndNext(externalItems, car41);
        car42.setCategory(context.getString(R.string.item_external_assessment));
        car42.setInspection_item(context.getString(R.string.item_glass));
        HashMap<String, Integer> car40Map = LayoutFactory.withSubItem(context, R.string.item_car_door_glass_right_front, car42);
        car40Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car40Map.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car42, car40Map, 343L, true);
        CommonCheckItem car43 = support.ButtonStyler.addAndNext(externalItems, car42);
        car43.setCategory(context.getString(R.string.item_external_assessment));
        car43.setInspection_item(context.getString(R.string.item_glass));
        // The front windshield takes 342, between the two front door glass ids 341 and 343,
        // although it is listed after both.
        HashMap<String, Integer> map6 = LayoutFactory.withSubItem(context, R.string.item_car_glass_front, car43);
        map6.put(context.getString(R.string.result_normal), R.string.status_normal);
        map6.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car43, map6, 342L, true);
        CommonCheckItem car44 = support.ButtonStyler.addAndNext(externalItems, car43);
        car44.setCategory(context.getString(R.string.item_external_assessment));
        car44.setInspection_item(context.getString(R.string.item_glass));
        HashMap<String, Integer> car41Map = LayoutFactory.withSubItem(context, R.string.item_car_door_glass_left_back, car44);
        car41Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car41Map.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car44, car41Map, 345L, true);
        CommonCheckItem car45 = support.ButtonStyler.addAndNext(externalItems, car44);
        car45.setCategory(context.getString(R.string.item_external_assessment));
        car45.setInspection_item(context.getString(R.string.item_glass));
        HashMap<String, Integer> car42Map = LayoutFactory.withSubItem(context, R.string.item_car_door_glass_right_back, car45);
        car42Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car42Map.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car45, car42Map, 347L, true);
        CommonCheckItem car46 = support.ButtonStyler.addAndNext(externalItems, car45);
        car46.setCategory(context.getString(R.string.item_external_assessment));
        car46.setInspection_item(context.getString(R.string.item_glass));
        HashMap<String, Integer> car43Map = LayoutFactory.withSubItem(context, R.string.item_car_glass_back, car46);
        car43Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car43Map.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car46, car43Map, 344L, true);
        CommonCheckItem car47 = support.ButtonStyler.addAndNext(externalItems, car46);
        car47.setCategory(context.getString(R.string.item_external_assessment));
        car47.setInspection_item(context.getString(R.string.item_glass));
        // The skylight glass takes 346, the last glass id before the wipers.
        HashMap<String, Integer> car44Map = LayoutFactory.withSubItem(context, R.string.item_skylight_glass, car47);
        car44Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car44Map.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car47, car44Map, 346L, true);
        CommonCheckItem car48 = support.ButtonStyler.addAndNext(externalItems, car47);
        car48.setCategory(context.getString(R.string.item_external_assessment));
        car48.setInspection_item(context.getString(R.string.item_wiper));
        car48.setInspection_sub_item(context.getString(R.string.item_wiper_front));
        // The instruction text is a literal set directly rather than resolved through context. It
        // therefore shows the same text whatever the device language, and the identical literal is
        // repeated for the rear wiper.
        car48.setInstructions("雨刮片建议更换周期1次/年，长时间使用，橡胶发生老化，造成刮饰效果下降，影响雨季行车安全");
        // Wiper maps start from a new HashMap. The sub-item and instructions are set explicitly
        // above instead of through withInstructions or withSubItem.
        HashMap<String, Integer> car45Map = new HashMap<>();
        car45Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        // Wipers have four fault options (abnormal noise, beat, scratch, scratch aging), all at
        // status_suggest_deal.
        car45Map.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        car45Map.put(context.getString(R.string.result_beat), R.string.status_suggest_deal);
        car45Map.put(context.getString(R.string.result_scratch), R.string.status_suggest_deal);
        car45Map.put(context.getString(R.string.result_scratch_aging), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car48, car45Map, 348L, true);
        CommonCheckItem car49 = support.ButtonStyler.addAndNext(externalItems, car48);
        car49.setCategory(context.getString(R.string.item_external_assessment));
        car49.setInspection_item(context.getString(R.string.item_wiper));
        car49.setInspection_sub_item(context.getString(R.string.item_wiper_back));
        car49.setInstructions("雨刮片建议更换周期1次/年，长时间使用，橡胶发生老化，造成刮饰效果下降，影响雨季行车安全");
        HashMap<String, Integer> car46Map = new HashMap<>();
        car46Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car46Map.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        car46Map.put(context.getString(R.string.result_beat), R.string.status_suggest_deal);
        car46Map.put(context.getString(R.string.result_scratch), R.string.status_suggest_deal);
        car46Map.put(context.getString(R.string.result_scratch_aging), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car49, car46Map, 349L, true);
        // The rear wiper is never passed to addAndNext. This explicit add is the only call in the
        // method that puts it into externalItems.
        externalItems.add(car49);
    }

    /**
     * Appends the chassis items to chassisItems with ids from 201 to 249: axle shafts, fuel
     * filter, engine guard, suspension joints, shock absorbers, then depth, tread condition and
     * pressure for four wheels, spare tire, brake pads and brake discs. Items are chained through
     * addAndNext as in loadExteriorItems, and the last one is added explicitly. Several items use
     * threshold labels as map keys, and those labels become the standard_range text when
     * applyNormalResults marks an item normal.
     */
    public final void loadChassisItems() {
        CommonCheckItem car = new CommonCheckItem();
        car.setCategory(context.getString(R.string.item_chassis_system));
        car.setInspection_item(context.getString(R.string.item_axle_shaft));
        // The first chassis item is built directly. Its sub-item label comes from withSubItem with
        // item_left_shaft.
        HashMap<String, Integer> map = LayoutFactory.withSubItem(context, R.string.item_left_shaft, car);
        map.put(context.getString(R.string.result_normal), R.string.status_normal);
        map.put(context.getString(R.string.result_gap), R.string.status_suggest_deal);
        // A large gap maps to status_deal, while a plain gap, a damaged dust cover and oil seal
        // leakage map to status_suggest_deal, so one item carries three severity levels.
        map.put(context.getString(R.string.result_gap_too_big), R.string.status_deal);
        map.put(context.getString(R.string.result_damaged_dust_cover), R.string.status_suggest_deal);
        map.put(context.getString(R.string.result_oil_seal_leakage), R.string.status_suggest_deal);
        car.setResult_map(map);
        car.setItem_id(201);
        CommonCheckItem car1 = support.ButtonStyler.addAndNext(chassisItems, car);
        car1.setCategory(context.getString(R.string.item_chassis_system));
        car1.setInspection_item(context.getString(R.string.item_axle_shaft));
        // The right shaft repeats the left shaft's five options under id 202.
        HashMap<String, Integer> map1 = LayoutFactory.withSubItem(context, R.string.item_right_shaft, car1);
        map1.put(context.getString(R.string.result_normal), R.string.status_normal);
        map1.put(context.getString(R.string.result_gap), R.string.status_suggest_deal);
        map1.put(context.getString(R.string.result_gap_too_big), R.string.status_deal);
        map1.put(context.getString(R.string.result_damaged_dust_cover), R.string.status_suggest_deal);
        map1.put(context.getString(R.string.result_oil_seal_leakage), R.string.status_suggest_deal);
        car1.setResult_map(map1);
        car1.setItem_id(202);
        CommonCheckItem car2 = support.ButtonStyler.addAndNext(chassisItems, car1);
        car2.setCategory(context.getString(R.string.item_chassis_system));
        car2.setInspection_item(context.getString(R.string.item_fuel_filter));
        car2.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        // The interval is passed as a format argument to the hint resource. The map keys below
        // repeat it as separate literals, so changing the interval means editing both the argument
        // and the keys.
        car2.setInstructions(context.getString(R.string.result_fuel_filter_odo_hit, "20000KM"));
        car2.setNotice(context.getString(R.string.result_notice_odo_hit));
        car2.setRadioButton(true);
        HashMap<String, Integer> car2Map = new HashMap<>();
        // Keys are display labels, not parsed numbers. No value is compared in this class; the
        // option is picked by its label.
        car2Map.put("<20000KM", R.string.status_normal);
        car2Map.put(">20000KM", R.string.status_suggest_deal);
        car2.setResult_map(car2Map);
        car2.setItem_id(203);
        CommonCheckItem car3 = support.ButtonStyler.addAndNext(chassisItems, car2);
        car3.setCategory(context.getString(R.string.item_chassis_system));
        car3.setInspection_item(context.getString(R.string.item_fuel_filter));
        car3.setInspection_sub_item(context.getString(R.string.item_useful_life));
        // The useful-life item passes its interval the same way. Its normal key uses "<=", where
        // the engine air filter's life item uses "<".
        car3.setInstructions(context.getString(R.string.result_fuel_filter_date_hit, "24个月"));
        car3.setNotice(context.getString(R.string.result_notice_date_hit));
        car3.setRadioButton(true);
        HashMap<String, Integer> car3Map = new HashMap<>();
        car3Map.put("<=24个月", R.string.status_normal);
        car3Map.put(">24个月", R.string.status_suggest_deal);
        car3.setResult_map(car3Map);
        car3.setItem_id(204);
        CommonCheckItem car4 = support.ButtonStyler.addAndNext(chassisItems, car3);
        car4.setCategory(context.getString(R.string.item_chassis_system));
        car4.setInspection_item(context.getString(R.string.item_under_the_engine_guard));
        // The engine guard passes item_under_the_engine_guard both as inspection item and to
        // withSubItem, so item and sub-item carry the same label.
        HashMap<String, Integer> map2 = LayoutFactory.withSubItem(context, R.string.item_under_the_engine_guard, car4);
        map2.put(context.getString(R.string.result_normal), R.string.status_normal);
        map2.put(context.getString(R.string.result_loose), R.string.status_suggest_deal);
        map2.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        car4.setResult_map(map2);
        car4.setItem_id(205);
        CommonCheckItem car5 = support.ButtonStyler.addAndNext(chassisItems, car4);
        car5.setCategory(context.getString(R.string.item_chassis_system));
        car5.setInspection_item(context.getString(R.string.item_ball_head));
        // The ball head item has two fault options at status_suggest_deal, one of them
        // result_abnormal_d296.
        HashMap<String, Integer> map3 = LayoutFactory.withSubItem(context, R.string.item_ball_head, car5);
        map3.put(context.getString(R.string.result_normal), R.string.status_normal);
        map3.put(context.getString(R.string.result_loose), R.string.status_suggest_deal);
        map3.put(context.getString(R.string.result_abnormal_d296), R.string.status_suggest_deal);
        car5.setResult_map(map3);
        car5.setItem_id(207);
        CommonCheckItem car6 = support.ButtonStyler.addAndNext(chassisItems, car5);
        car6.setCategory(context.getString(R.string.item_chassis_system));
        car6.setInspection_item(context.getString(R.string.item_chassis_pin_and_bolt));
        HashMap<String, Integer> map4 = LayoutFactory.withSubItem(context, R.string.item_chassis_pin_and_bolt, car6);
        map4.put(context.getString(R.string.result_normal), R.string.status_normal);
        map4.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        map4.put(context.getString(R.string.result_loose_slightly), R.string.status_suggest_deal);
        // Slight looseness maps to status_suggest_deal and serious looseness to status_deal. The
        // same four-option map is repeated for the balance bar, tie rod and swing arm.
        map4.put(context.getString(R.string.result_loose_serious), R.string.status_deal);
        car6.setResult_map(map4);
        car6.setItem_id(208);
        CommonCheckItem car7 = support.ButtonStyler.addAndNext(chassisItems, car6);
        car7.setCategory(context.getString(R.string.item_chassis_system));
        car7.setInspection_item(context.getString(R.string.item_balance_bar));
        // The balance bar, like the tie rod and swing arm after it, uses its own resource as both
        // inspection item and withSubItem label.
        HashMap<String, Integer> map5 = LayoutFactory.withSubItem(context, R.string.item_balance_bar, car7);
        map5.put(context.getString(R.string.result_normal), R.string.status_normal);
        map5.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        map5.put(context.getString(R.string.result_loose_slightly), R.string.status_suggest_deal);
        map5.put(context.getString(R.string.result_loose_serious), R.string.status_deal);
        car7.setResult_map(map5);
        car7.setItem_id(209);
        CommonCheckItem car8 = support.ButtonStyler.addAndNext(chassisItems, car7);
        car8.setCategory(context.getString(R.string.item_chassis_system));
        car8.setInspection_item(context.getString(R.string.item_teering_tie_rod));
        HashMap<String, Integer> map6 = LayoutFactory.withSubItem(context, R.string.item_teering_tie_rod, car8);
        map6.put(context.getString(R.string.result_normal), R.string.status_normal);
        map6.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        map6.put(context.getString(R.string.result_loose_slightly), R.string.status_suggest_deal);
        map6.put(context.getString(R.string.result_loose_serious), R.string.status_deal);
        car8.setResult_map(map6);
        car8.setItem_id(211);
        CommonCheckItem car9 = support.ButtonStyler.addAndNext(chassisItems, car8);
        car9.setCategory(context.getString(R.string.item_chassis_system));
        car9.setInspection_item(context.getString(R.string.item_swing_arm));
        HashMap<String, Integer> map7 = LayoutFactory.withSubItem(context, R.string.item_swing_arm, car9);
        map7.put(context.getString(R.string.result_normal), R.string.status_normal);
        map7.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        map7.put(context.getString(R.string.result_loose_slightly), R.string.status_suggest_deal);
        map7.put(context.getString(R.string.result_loose_serious), R.string.status_deal);
        car9.setResult_map(map7);
        car9.setItem_id(212);
        CommonCheckItem car10 = support.ButtonStyler.addAndNext(chassisItems, car9);
        car10.setCategory(context.getString(R.string.item_chassis_system));
        car10.setInspection_item(context.getString(R.string.item_shock_absorber));
        car10.setInspection_sub_item(context.getString(R.string.item_shock_absorber_left_front));
        // All four shock absorbers share the result_shock_absorber_ringt_hit hint through
        // withInstructions. Their position comes only from setInspection_sub_item just above.
        HashMap<String, Integer> map8 = Logger2.withInstructions(context, R.string.result_shock_absorber_ringt_hit, car10);
        map8.put(context.getString(R.string.result_normal), R.string.status_normal);
        map8.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        // Deformation and oil loss map to status_deal, while noise and damaged rubber parts stay
        // at status_suggest_deal.
        map8.put(context.getString(R.string.result_deform), R.string.status_deal);
        map8.put(context.getString(R.string.result_oil_lost), R.string.status_deal);
        map8.put(context.getString(R.string.result_damaged_rubber_parts), R.string.status_suggest_deal);
        car10.setResult_map(map8);
        car10.setItem_id(215);
        CommonCheckItem car11 = support.ButtonStyler.addAndNext(chassisItems, car10);
        car11.setCategory(context.getString(R.string.item_chassis_system));
        car11.setInspection_item(context.getString(R.string.item_shock_absorber));
        car11.setInspection_sub_item(context.getString(R.string.item_shock_absorber_right_front));
        // The shock absorbers take ids 215 to 218, in the order left front, right front, left
        // back, right back.
        HashMap<String, Integer> map9 = Logger2.withInstructions(context, R.string.result_shock_absorber_ringt_hit, car11);
        map9.put(context.getString(R.string.result_normal), R.string.status_normal);
        map9.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        map9.put(context.getString(R.string.result_deform), R.string.status_deal);
        map9.put(context.getString(R.string.result_oil_lost), R.string.status_deal);
        map9.put(context.getString(R.string.result_damaged_rubber_parts), R.string.status_suggest_deal);
        car11.setResult_map(map9);
        car11.setItem_id(216);
        CommonCheckItem car12 = support.ButtonStyler.addAndNext(chassisItems, car11);
        car12.setCategory(context.getString(R.string.item_chassis_system));
        car12.setInspection_item(context.getString(R.string.item_shock_absorber));
        car12.setInspection_sub_item(context.getString(R.string.item_shock_absorber_left_back));
        HashMap<String, Integer> map10 = Logger2.withInstructions(context, R.string.result_shock_absorber_ringt_hit, car12);
        map10.put(context.getString(R.string.result_normal), R.string.status_normal);
        map10.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        map10.put(context.getString(R.string.result_deform), R.string.status_deal);
        map10.put(context.getString(R.string.result_oil_lost), R.string.status_deal);
        map10.put(context.getString(R.string.result_damaged_rubber_parts), R.string.status_suggest_deal);
        car12.setResult_map(map10);
        car12.setItem_id(217);
        CommonCheckItem car13 = support.ButtonStyler.addAndNext(chassisItems, car12);
        car13.setCategory(context.getString(R.string.item_chassis_system));
        car13.setInspection_item(context.getString(R.string.item_shock_absorber));
        car13.setInspection_sub_item(context.getString(R.string.item_shock_absorber_ringt_back));
        HashMap<String, Integer> map11 = Logger2.withInstructions(context, R.string.result_shock_absorber_ringt_hit, car13);
        map11.put(context.getString(R.string.result_normal), R.string.status_normal);
        map11.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        map11.put(context.getString(R.string.result_deform), R.string.status_deal);
        map11.put(context.getString(R.string.result_oil_lost), R.string.status_deal);
        map11.put(context.getString(R.string.result_damaged_rubber_parts), R.string.status_suggest_deal);
        car13.setResult_map(map11);
        car13.setItem_id(218);
        CommonCheckItem car14 = support.ButtonStyler.addAndNext(chassisItems, car13);
        car14.setCategory(context.getString(R.string.item_chassis_system));
        car14.setInspection_item(context.getString(R.string.item_wheel_left_front));
        car14.setInspection_sub_item(context.getString(R.string.item_depth_of_pattern));
        // The tread depth items set instructions and the radio flag directly and build their map
        // from a new HashMap, with no withInstructions call.
        car14.setInstructions(context.getString(R.string.result_depth_of_pattern_hit));
        car14.setRadioButton(true);
        HashMap<String, Integer> car11Map = new HashMap<>();
        // Tread depth has three bands. A 3 mm reading belongs to "2~4mm" (status_suggest_deal) and
        // 1.5 mm to "<2mm" (status_deal). applyNormalResults would record ">=4mm" as the standard
        // range.
        car11Map.put(">=4mm", R.string.status_normal);
        car11Map.put("2~4mm", R.string.status_suggest_deal);
        car11Map.put("<2mm", R.string.status_deal);
        // Each wheel owns three consecutive ids: depth, tread condition and pressure. The left
        // front uses 219, 220 and 221, and the right front 222 to 224, although the list groups
        // all depths first.
        support.ClickTracker.applyResultMap(car14, car11Map, 219L, true);
        CommonCheckItem car15 = support.ButtonStyler.addAndNext(chassisItems, car14);
        car15.setCategory(context.getString(R.string.item_chassis_system));
        car15.setInspection_item(context.getString(R.string.item_wheel_right_front));
        car15.setInspection_sub_item(context.getString(R.string.item_depth_of_pattern));
        car15.setInstructions(context.getString(R.string.result_depth_of_pattern_hit));
        car15.setRadioButton(true);
        HashMap<String, Integer> car12Map = new HashMap<>();
        car12Map.put(">=4mm", R.string.status_normal);
        car12Map.put("2~4mm", R.string.status_suggest_deal);
        car12Map.put("<2mm", R.string.status_deal);
        support.ClickTracker.applyResultMap(car15, car12Map, 222L, true);
        CommonCheckItem car16 = support.ButtonStyler.addAndNext(chassisItems, car15);
        car16.setCategory(context.getString(R.string.item_chassis_system));
        car16.setInspection_item(context.getString(R.string.item_wheel_left_back));
        car16.setInspection_sub_item(context.getString(R.string.item_depth_of_pattern));
        car16.setInstructions(context.getString(R.string.result_depth_of_pattern_hit));
        car16.setRadioButton(true);
        HashMap<String, Integer> car13Map = new HashMap<>();
        car13Map.put(">=4mm", R.string.status_normal);
        car13Map.put("2~4mm", R.string.status_suggest_deal);
        car13Map.put("<2mm", R.string.status_deal);
        support.ClickTracker.applyResultMap(car16, car13Map, 225L, true);
        CommonCheckItem car17 = support.ButtonStyler.addAndNext(chassisItems, car16);
        car17.setCategory(context.getString(R.string.item_chassis_system));
        car17.setInspection_item(context.getString(R.string.item_wheel_right_back));
        car17.setInspection_sub_item(context.getString(R.string.item_depth_of_pattern));
        car17.setInstructions(context.getString(R.string.result_depth_of_pattern_hit));
        car17.setRadioButton(true);
        HashMap<String, Integer> car14Map = new HashMap<>();
        car14Map.put(">=4mm", R.string.status_normal);
        car14Map.put("2~4mm", R.string.status_suggest_deal);
        car14Map.put("<2mm", R.string.status_deal);
        support.ClickTracker.applyResultMap(car17, car14Map, 228L, true);
        CommonCheckItem car18 = support.ButtonStyler.addAndNext(chassisItems, car17);
        car18.setCategory(context.getString(R.string.item_chassis_system));
        car18.setInspection_item(context.getString(R.string.item_wheel_left_front));
        car18.setInspection_sub_item(context.getString(R.string.item_tread_condition));
        // Tread condition items use withInstructions with the result_tread_hit hint, and their
        // sub-item is item_tread_condition set above.
        HashMap<String, Integer> car15Map = Logger2.withInstructions(context, R.string.result_tread_hit, car18);
        car15Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        // A nail, cracking or a drum bag map to status_deal, and only wear maps to
        // status_suggest_deal.
        car15Map.put(context.getString(R.string.result_nail), R.string.status_deal);
        car15Map.put(context.getString(R.string.result_worn), R.string.status_suggest_deal);
        car15Map.put(context.getString(R.string.result_cracking), R.string.status_deal);
        car15Map.put(context.getString(R.string.result_drum_bag), R.string.status_deal);
        support.ClickTracker.applyResultMap(car18, car15Map, 220L, true);
        CommonCheckItem car19 = support.ButtonStyler.addAndNext(chassisItems, car18);
        car19.setCategory(context.getString(R.string.item_chassis_system));
        car19.setInspection_item(context.getString(R.string.item_wheel_right_front));
        car19.setInspection_sub_item(context.getString(R.string.item_tread_condition));
        HashMap<String, Integer> car16Map = Logger2.withInstructions(context, R.string.result_tread_hit, car19);
        car16Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car16Map.put(context.getString(R.string.result_nail), R.string.status_deal);
        car16Map.put(context.getString(R.string.result_worn), R.string.status_suggest_deal);
        car16Map.put(context.getString(R.string.result_cracking), R.string.status_deal);
        car16Map.put(context.getString(R.string.result_drum_bag), R.string.status_deal);
        support.ClickTracker.applyResultMap(car19, car16Map, 223L, true);
        CommonCheckItem car20 = support.ButtonStyler.addAndNext(chassisItems, car19);
        car20.setCategory(context.getString(R.string.item_chassis_system));
        car20.setInspection_item(context.getString(R.string.item_wheel_left_back));
        car20.setInspection_sub_item(context.getString(R.string.item_tread_condition));
        HashMap<String, Integer> car17Map = Logger2.withInstructions(context, R.string.result_tread_hit, car20);
        car17Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car17Map.put(context.getString(R.string.result_nail), R.string.status_deal);
        car17Map.put(context.getString(R.string.result_worn), R.string.status_suggest_deal);
        car17Map.put(context.getString(R.string.result_cracking), R.string.status_deal);
        car17Map.put(context.getString(R.string.result_drum_bag), R.string.status_deal);
        // This left-rear tread condition item is the only item in the three loaders marked with
        // setCarWash(true). While a work order is in progress, groupByInspectionItem keeps only
        // such items. This item also stores its map and id with setResult_map and setItem_id,
        // unlike the other three tread items.
        car20.setCarWash(true);
        car20.setResult_map(car17Map);
        car20.setItem_id(226);
        CommonCheckItem car21 = support.ButtonStyler.addAndNext(chassisItems, car20);
        car21.setCategory(context.getString(R.string.item_chassis_system));
        car21.setInspection_item(context.getString(R.string.item_wheel_right_back));
        car21.setInspection_sub_item(context.getString(R.string.item_tread_condition));
        HashMap<String, Integer> car18Map = Logger2.withInstructions(context, R.string.result_tread_hit, car21);
        car18Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car18Map.put(context.getString(R.string.result_nail), R.string.status_deal);
        car18Map.put(context.getString(R.string.result_worn), R.string.status_suggest_deal);
        car18Map.put(context.getString(R.string.result_cracking), R.string.status_deal);
        car18Map.put(context.getString(R.string.result_drum_bag), R.string.status_deal);
        support.ClickTracker.applyResultMap(car21, car18Map, 229L, true);
        CommonCheckItem car22 = support.ButtonStyler.addAndNext(chassisItems, car21);
        car22.setCategory(context.getString(R.string.item_chassis_system));
        car22.setInspection_item(context.getString(R.string.item_wheel_left_front));
        // Tire pressure options are result_normal, result_higher and result_lower, and both
        // deviations map to status_suggest_deal.
        car22.setInspection_sub_item(context.getString(R.string.item_tire_pressure));
        HashMap<String, Integer> car19Map = new HashMap<>();
        // Calling setRadioButton before the map is filled has the same effect as calling it after,
        // because the map is only attached by applyResultMap below.
        car22.setRadioButton(true);
        car19Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car19Map.put(context.getString(R.string.result_higher), R.string.status_suggest_deal);
        car19Map.put(context.getString(R.string.result_lower), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car22, car19Map, 221L, true);
        CommonCheckItem car23 = support.ButtonStyler.addAndNext(chassisItems, car22);
        car23.setCategory(context.getString(R.string.item_chassis_system));
        car23.setInspection_item(context.getString(R.string.item_wheel_right_front));
        car23.setInspection_sub_item(context.getString(R.string.item_tire_pressure));
        car23.setRadioButton(true);
        HashMap<String, Integer> car20Map = new HashMap<>();
        car20Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car20Map.put(context.getString(R.string.result_higher), R.string.status_suggest_deal);
        car20Map.put(context.getString(R.string.result_lower), R.string.status_suggest_deal);
        // Pressure ids step by three (221, 224, 227, 230), matching the per-wheel id triples.
        support.ClickTracker.applyResultMap(car23, car20Map, 224L, true);
        CommonCheckItem car24 = support.ButtonStyler.addAndNext(chassisItems, car23);
        car24.setCategory(context.getString(R.string.item_chassis_system));
        car24.setInspection_item(context.getString(R.string.item_wheel_left_back));
        car24.setInspection_sub_item(context.getString(R.string.item_tire_pressure));
        car24.setRadioButton(true);
        HashMap<String, Integer> map12 = new HashMap<>();
        map12.put(context.getString(R.string.result_normal), R.string.status_normal);
        map12.put(context.getString(R.string.result_higher), R.string.status_suggest_deal);
        map12.put(context.getString(R.string.result_lower), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car24, map12, 227L, true);
        CommonCheckItem car25 = support.ButtonStyler.addAndNext(chassisItems, car24);
        car25.setCategory(context.getString(R.string.item_chassis_system));
        car25.setInspection_item(context.getString(R.string.item_wheel_right_back));
        car25.setInspection_sub_item(context.getString(R.string.item_tire_pressure));
        car25.setRadioButton(true);
        HashMap<String, Integer> car21Map = new HashMap<>();
        car21Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car21Map.put(context.getString(R.string.result_higher), R.string.status_suggest_deal);
        car21Map.put(context.getString(R.string.result_lower), R.string.status_suggest_deal);
        support.ClickTracker.applyResultMap(car25, car21Map, 230L, true);
        CommonCheckItem car26 = support.ButtonStyler.addAndNext(chassisItems, car25);
        car26.setCategory(context.getString(R.string.item_chassis_system));
        car26.setInspection_item(context.getString(R.string.item_spare_tire));
        car26.setInspection_sub_item(context.getString(R.string.item_depth_of_pattern));
        // The spare tire reuses the road-wheel depth hint but has only two bands.
        car26.setInstructions(context.getString(R.string.result_depth_of_pattern_hit));
        car26.setRadioButton(true);
        HashMap<String, Integer> car22Map = new HashMap<>();
        // For the spare, "<2mm" maps to status_suggest_deal, while the same label on a road wheel
        // maps to status_deal.
        car22Map.put(">=2mm", R.string.status_normal);
        car22Map.put("<2mm", R.string.status_suggest_deal);
        car26.setResult_map(car22Map);
        car26.setItem_id(231);
        CommonCheckItem car27 = support.ButtonStyler.addAndNext(chassisItems, car26);
        car27.setCategory(context.getString(R.string.item_chassis_system));
        car27.setInspection_item(context.getString(R.string.item_spare_tire));
        // The aging degree item takes its label from withSubItem. Serious cracking and a drum bag
        // both map to status_suggest_deal.
        HashMap<String, Integer> car23Map = LayoutFactory.withSubItem(context, R.string.item_aging_degree, car27);
        car23Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car23Map.put(context.getString(R.string.result_cracking_serious), R.string.status_suggest_deal);
        car23Map.put(context.getString(R.string.result_drum_bag), R.string.status_suggest_deal);
        car27.setResult_map(car23Map);
        car27.setItem_id(232);
        CommonCheckItem car28 = support.ButtonStyler.addAndNext(chassisItems, car27);
        car28.setCategory(context.getString(R.string.item_chassis_system));
        car28.setInspection_item(context.getString(R.string.item_spare_tire));
        // The spare tire items (231–233) store map and id with setResult_map and setItem_id, while
        // the road-wheel pressure items use applyResultMap.
        car28.setInspection_sub_item(context.getString(R.string.item_tire_pressure));
        car28.setRadioButton(true);
        HashMap<String, Integer> car24Map = new HashMap<>();
        car24Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car24Map.put(context.getString(R.string.result_higher), R.string.status_suggest_deal);
        car24Map.put(context.getString(R.string.result_lower), R.string.status_suggest_deal);
        car28.setResult_map(car24Map);
        car28.setItem_id(233);
        CommonCheckItem car29 = support.ButtonStyler.addAndNext(chassisItems, car28);
        car29.setCategory(context.getString(R.string.item_chassis_system));
        car29.setInspection_item(context.getString(R.string.item_brake_pads_left_front));
        car29.setInspection_sub_item(context.getString(R.string.item_thickness));
        car29.setInstructions(context.getString(R.string.result_brake_pads_hit));
        car29.setRadioButton(true);
        HashMap<String, Integer> car25Map = new HashMap<>();
        // Pad thickness bands: a 4 mm reading belongs to "3~5mm" (status_suggest_deal) and a 2 mm
        // reading to "<=3mm" (status_deal).
        car25Map.put(">=5mm", R.string.status_normal);
        car25Map.put("3~5mm", R.string.status_suggest_deal);
        car25Map.put("<=3mm", R.string.status_deal);
        // Pad thickness items take the even ids 234, 236, 238 and 240. Each pad's exterior check
        // takes the next odd id.
        support.ClickTracker.applyResultMap(car29, car25Map, 234L, true);
        CommonCheckItem car30 = support.ButtonStyler.addAndNext(chassisItems, car29);
        car30.setCategory(context.getString(R.string.item_chassis_system));
        car30.setInspection_item(context.getString(R.string.item_brake_pads_right_front));
        car30.setInspection_sub_item(context.getString(R.string.item_thickness));
        car30.setInstructions(context.getString(R.string.result_brake_pads_hit));
        car30.setRadioButton(true);
        HashMap<String, Integer> street = new HashMap<>();
        street.put(">=5mm", R.string.status_normal);
        street.put("3~5mm", R.string.status_suggest_deal);
        street.put("<=3mm", R.string.status_deal);
        support.ClickTracker.applyResultMap(car30, street, 236L, true);
        CommonCheckItem car31 = support.ButtonStyler.addAndNext(chassisItems, car30);
        car31.setCategory(context.getString(R.string.item_chassis_system));
        car31.setInspection_item(context.getString(R.string.item_brake_pads_left_back));
        car31.setInspection_sub_item(context.getString(R.string.item_thickness));
        car31.setInstructions(context.getString(R.string.result_brake_pads_hit));
        car31.setRadioButton(true);
        HashMap<String, Integer> car26Map = new HashMap<>();
        car26Map.put(">=5mm", R.string.status_normal);
        car26Map.put("3~5mm", R.string.status_suggest_deal);
        car26Map.put("<=3mm", R.string.status_deal);
        support.ClickTracker.applyResultMap(car31, car26Map, 238L, true);
        CommonCheckItem car32 = support.ButtonStyler.addAndNext(chassisItems, car31);
        car32.setCategory(context.getString(R.string.item_chassis_system));
        car32.setInspection_item(context.getString(R.string.item_brake_pads_right_back));
        car32.setInspection_sub_item(context.getString(R.string.item_thickness));
        car32.setInstructions(context.getString(R.string.result_brake_pads_hit));
        car32.setRadioButton(true);
        HashMap<String, Integer> car27Map = new HashMap<>();
        car27Map.put(">=5mm", R.string.status_normal);
        car27Map.put("3~5mm", R.string.status_suggest_deal);
        car27Map.put("<=3mm", R.string.status_deal);
        support.ClickTracker.applyResultMap(car32, car27Map, 240L, true);
        CommonCheckItem car33 = support.ButtonStyler.addAndNext(chassisItems, car32);
        car33.setCategory(context.getString(R.string.item_chassis_system));
        car33.setInspection_item(context.getString(R.string.item_brake_pads_left_front));
        // Pad exterior checks use item_exterior_check as sub-item. Oil pollution and a cracked
        // friction plate both map to status_deal.
        HashMap<String, Integer> car28Map = LayoutFactory.withSubItem(context, R.string.item_exterior_check, car33);
        car28Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car28Map.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        car28Map.put(context.getString(R.string.result_friction_plate_cracking), R.string.status_deal);
        // Exterior check ids 235, 237, 239 and 241 pair with the thickness ids for the same wheel.
        support.ClickTracker.applyResultMap(car33, car28Map, 235L, true);
        CommonCheckItem car34 = support.ButtonStyler.addAndNext(chassisItems, car33);
        car34.setCategory(context.getString(R.string.item_chassis_system));
        car34.setInspection_item(context.getString(R.string.item_brake_pads_right_front));
        HashMap<String, Integer> car29Map = LayoutFactory.withSubItem(context, R.string.item_exterior_check, car34);
        car29Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car29Map.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        car29Map.put(context.getString(R.string.result_friction_plate_cracking), R.string.status_deal);
        support.ClickTracker.applyResultMap(car34, car29Map, 237L, true);
        CommonCheckItem car35 = support.ButtonStyler.addAndNext(chassisItems, car34);
        car35.setCategory(context.getString(R.string.item_chassis_system));
        car35.setInspection_item(context.getString(R.string.item_brake_pads_left_back));
        HashMap<String, Integer> car30Map = LayoutFactory.withSubItem(context, R.string.item_exterior_check, car35);
        car30Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car30Map.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        car30Map.put(context.getString(R.string.result_friction_plate_cracking), R.string.status_deal);
        support.ClickTracker.applyResultMap(car35, car30Map, 239L, true);
        CommonCheckItem car36 = support.ButtonStyler.addAndNext(chassisItems, car35);
        car36.setCategory(context.getString(R.string.item_chassis_system));
        car36.setInspection_item(context.getString(R.string.item_brake_pads_right_back));
        HashMap<String, Integer> car31Map = LayoutFactory.withSubItem(context, R.string.item_exterior_check, car36);
        car31Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car31Map.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        car31Map.put(context.getString(R.string.result_friction_plate_cracking), R.string.status_deal);
        support.ClickTracker.applyResultMap(car36, car31Map, 241L, true);
        CommonCheckItem car37 = support.ButtonStyler.addAndNext(chassisItems, car36);
        car37.setCategory(context.getString(R.string.item_chassis_system));
        car37.setInspection_item(context.getString(R.string.item_brake_disc_left_front));
        car37.setInspection_sub_item(context.getString(R.string.item_wear_thicknessk));
        car37.setInstructions(context.getString(R.string.result_brake_disc_hit));
        car37.setRadioButton(true);
        HashMap<String, Integer> car32Map = new HashMap<>();
        // The keys measure wear, so small numbers are normal: "<=1mm" maps to status_normal,
        // "1~2mm" to status_suggest_deal and ">=2mm" to status_deal. That is the reverse direction
        // of the pad thickness bands.
        car32Map.put("<=1mm", R.string.status_normal);
        car32Map.put("1~2mm", R.string.status_suggest_deal);
        car32Map.put(">=2mm", R.string.status_deal);
        // Disc wear ids do not follow list order. Left front is 242, left back 246, right back 248
        // and right front 244.
        support.ClickTracker.applyResultMap(car37, car32Map, 242L, true);
        CommonCheckItem car38 = support.ButtonStyler.addAndNext(chassisItems, car37);
        car38.setCategory(context.getString(R.string.item_chassis_system));
        car38.setInspection_item(context.getString(R.string.item_brake_disc_left_back));
        car38.setInspection_sub_item(context.getString(R.string.item_wear_thicknessk));
        car38.setInstructions(context.getString(R.string.result_brake_disc_hit));
        car38.setRadioButton(true);
        HashMap<String, Integer> car33Map = new HashMap<>();
        car33Map.put("<=1mm", R.string.status_normal);
        car33Map.put("1~2mm", R.string.status_suggest_deal);
        car33Map.put(">=2mm", R.string.status_deal);
        support.ClickTracker.applyResultMap(car38, car33Map, 246L, true);
        CommonCheckItem car39 = support.ButtonStyler.addAndNext(chassisItems, car38);
        car39.setCategory(context.getString(R.string.item_chassis_system));
        car39.setInspection_item(context.getString(R.string.item_brake_disc_right_back));
        car39.setInspection_sub_item(context.getString(R.string.item_wear_thicknessk));
        car39.setInstructions(context.getString(R.string.result_brake_disc_hit));
        car39.setRadioButton(true);
        HashMap<String, Integer> car34Map = new HashMap<>();
        car34Map.put("<=1mm", R.string.status_normal);
        car34Map.put("1~2mm", R.string.status_suggest_deal);
        car34Map.put(">=2mm", R.string.status_deal);
        support.ClickTracker.applyResultMap(car39, car34Map, 248L, true);
        CommonCheckItem car40 = support.ButtonStyler.addAndNext(chassisItems, car39);
        car40.setCategory(context.getString(R.string.item_chassis_system));
        car40.setInspection_item(context.getString(R.string.item_brake_disc_right_front));
        car40.setInspection_sub_item(context.getString(R.string.item_wear_thicknessk));
        car40.setInstructions(context.getString(R.string.result_brake_disc_hit));
        car40.setRadioButton(true);
        HashMap<String, Integer> car35Map = new HashMap<>();
        car35Map.put("<=1mm", R.string.status_normal);
        car35Map.put("1~2mm", R.string.status_suggest_deal);
        car35Map.put(">=2mm", R.string.status_deal);
        support.ClickTracker.applyResultMap(car40, car35Map, 244L, true);
        CommonCheckItem car41 = support.ButtonStyler.addAndNext(chassisItems, car40);
        car41.setCategory(context.getString(R.string.item_chassis_system));
        car41.setInspection_item(context.getString(R.string.item_brake_disc_left_front));
        // Disc exterior checks map grooves and oil pollution to status_deal. Their ids (243, 245,
        // 247, 249) each follow the wear id for the same wheel.
        HashMap<String, Integer> car36Map = LayoutFactory.withSubItem(context, R.string.item_exterior_check, car41);
        car36Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car36Map.put(context.getString(R.string.result_grooves), R.string.status_deal);
        car36Map.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        support.ClickTracker.applyResultMap(car41, car36Map, 243L, true);
        CommonCheckItem car42 = support.ButtonStyler.addAndNext(chassisItems, car41);
        car42.setCategory(context.getString(R.string.item_chassis_system));
        car42.setInspection_item(context.getString(R.string.item_brake_disc_right_front));
        HashMap<String, Integer> car37Map = LayoutFactory.withSubItem(context, R.string.item_exterior_check, car42);
        car37Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car37Map.put(context.getString(R.string.result_grooves), R.string.status_deal);
        car37Map.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        support.ClickTracker.applyResultMap(car42, car37Map, 245L, true);
        CommonCheckItem car43 = support.ButtonStyler.addAndNext(chassisItems, car42);
        car43.setCategory(context.getString(R.string.item_chassis_system));
        car43.setInspection_item(context.getString(R.string.item_brake_disc_left_back));
        HashMap<String, Integer> car38Map = LayoutFactory.withSubItem(context, R.string.item_exterior_check, car43);
        car38Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car38Map.put(context.getString(R.string.result_grooves), R.string.status_deal);
        car38Map.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        support.ClickTracker.applyResultMap(car43, car38Map, 247L, true);
        CommonCheckItem car44 = support.ButtonStyler.addAndNext(chassisItems, car43);
        car44.setCategory(context.getString(R.string.item_chassis_system));
        car44.setInspection_item(context.getString(R.string.item_brake_disc_right_back));
        HashMap<String, Integer> car39Map = LayoutFactory.withSubItem(context, R.string.item_exterior_check, car44);
        car39Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car39Map.put(context.getString(R.string.result_grooves), R.string.status_deal);
        car39Map.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        support.ClickTracker.applyResultMap(car44, car39Map, 249L, true);
        // The right-rear disc exterior check is never passed to addAndNext. Only this explicit add
        // puts it into chassisItems.
        chassisItems.add(car44);
    }

    /**
     * Appends the engine compartment items to engineItems with ids from 101 to 139: battery, air
     * filter, spark plug, external belt, valve cover, antifreeze, brake fluid, oil, gearbox oil,
     * directional booster oil, glass water and lines. Every item stores its map with setResult_map
     * and its id with setItem_id; none goes through applyResultMap. Most mileage and age items
     * pair a hint and a notice resource with keys that repeat the threshold as text.
     */
    public final void loadEngineItems() {
        CommonCheckItem car = new CommonCheckItem();
        car.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car.setInspection_item(context.getString(R.string.item_vehicle_engine_battery));
        // The battery exterior item uses item_exterior through withSubItem. Damage and leakage
        // both map to status_deal.
        HashMap<String, Integer> car06 = LayoutFactory.withSubItem(context, R.string.item_exterior, car);
        car06.put(context.getString(R.string.result_normal), R.string.status_normal);
        car06.put(context.getString(R.string.result_damaged), R.string.status_deal);
        car06.put(context.getString(R.string.result_leakage), R.string.status_deal);
        car.setResult_map(car06);
        car.setItem_id(101);
        CommonCheckItem car1 = support.ButtonStyler.addAndNext(engineItems, car);
        car1.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car1.setInspection_item(context.getString(R.string.item_vehicle_engine_battery));
        car1.setInspection_sub_item(context.getString(R.string.item_start_voltage));
        car1.setInstructions(context.getString(R.string.result_battery_hit));
        car1.setRadioButton(true);
        HashMap<String, Integer> car07 = new HashMap<>();
        // Start voltage bands: 12.0 V is above 11.5 and maps to status_normal, 10 V belongs to
        // "9.5~11.5V" (status_suggest_deal) and 9 V to "<=9.5V" (status_deal).
        car07.put(">11.5V", R.string.status_normal);
        car07.put("9.5~11.5V", R.string.status_suggest_deal);
        car07.put("<=9.5V", R.string.status_deal);
        car1.setResult_map(car07);
        car1.setItem_id(102);
        CommonCheckItem car2 = support.ButtonStyler.addAndNext(engineItems, car1);
        car2.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car2.setInspection_item(context.getString(R.string.item_vehicle_air_filter));
        car2.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        // The air filter hint is formatted with the mileage literal. The keys below repeat the
        // same figure with "<" and ">".
        car2.setInstructions(context.getString(R.string.result_air_filter_hit, "20000KM"));
        car2.setNotice(context.getString(R.string.result_notice_odo_hit));
        HashMap<String, Integer> car08 = new HashMap<>();
        car2.setRadioButton(true);
        car08.put("<20000KM", R.string.status_normal);
        car08.put(">20000KM", R.string.status_suggest_deal);
        car2.setResult_map(car08);
        car2.setItem_id(103);
        CommonCheckItem car3 = support.ButtonStyler.addAndNext(engineItems, car2);
        car3.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car3.setInspection_item(context.getString(R.string.item_vehicle_air_filter));
        car3.setInspection_sub_item(context.getString(R.string.item_useful_life));
        // This life item sets a notice but no instructions. It takes id 139, the highest engine
        // id, although it is third in the list; lookup scans the list, so position and id need not
        // agree.
        car3.setNotice(context.getString(R.string.result_notice_date_hit));
        HashMap<String, Integer> car09 = new HashMap<>();
        car3.setRadioButton(true);
        car09.put("<24个月", R.string.status_normal);
        car09.put(">24个月", R.string.status_suggest_deal);
        car3.setResult_map(car09);
        car3.setItem_id(139);
        CommonCheckItem car14 = support.ButtonStyler.addAndNext(engineItems, car3);
        car14.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car14.setInspection_item(context.getString(R.string.item_vehicle_air_filter));
        // The pollution degree item has a single fault option, result_dust, at
        // status_suggest_deal.
        HashMap<String, Integer> car010Map = LayoutFactory.withSubItem(context, R.string.item_pollution_degree, car14);
        car010Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car010Map.put(context.getString(R.string.result_dust), R.string.status_suggest_deal);
        car14.setResult_map(car010Map);
        car14.setItem_id(104);
        CommonCheckItem car15 = support.ButtonStyler.addAndNext(engineItems, car14);
        car15.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car15.setInspection_item(context.getString(R.string.item_spark_plug));
        car15.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        car15.setInstructions(context.getString(R.string.result_spark_plug_hit));
        car15.setNotice(context.getString(R.string.result_notice_odo_hit));
        car15.setRadioButton(true);
        HashMap<String, Integer> map = new HashMap<>();
        // The spark plug mileage hint is read without a format argument, so the 30000KM figure
        // appears only in the keys.
        map.put("<30000KM", R.string.status_normal);
        map.put(">30000KM", R.string.status_suggest_deal);
        car15.setResult_map(map);
        car15.setItem_id(105);
        CommonCheckItem car11 = support.ButtonStyler.addAndNext(engineItems, car15);
        car11.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car11.setInspection_item(context.getString(R.string.item_spark_plug));
        HashMap<String, Integer> car0101 = LayoutFactory.withSubItem(context, R.string.item_exterior, car11);
        car0101.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0101.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        // Spark plug exterior faults, damage and breakdown, map to status_suggest_deal.
        car0101.put(context.getString(R.string.result_breakdown), R.string.status_suggest_deal);
        car11.setResult_map(car0101);
        car11.setItem_id(106);
        CommonCheckItem car12 = support.ButtonStyler.addAndNext(engineItems, car11);
        car12.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car12.setInspection_item(context.getString(R.string.item_spark_plug));
        // The electrode surface has three fault options (burn, coking, corrosion), all at
        // status_suggest_deal.
        HashMap<String, Integer> car0102 = LayoutFactory.withSubItem(context, R.string.item_electrode_surface, car12);
        car0102.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0102.put(context.getString(R.string.result_burn), R.string.status_suggest_deal);
        car0102.put(context.getString(R.string.result_coking), R.string.status_suggest_deal);
        car0102.put(context.getString(R.string.result_corrosion), R.string.status_suggest_deal);
        car12.setResult_map(car0102);
        car12.setItem_id(107);
        CommonCheckItem car13 = support.ButtonStyler.addAndNext(engineItems, car12);
        car13.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car13.setInspection_item(context.getString(R.string.item_spark_plug));
        car13.setInspection_sub_item(context.getString(R.string.item_electrode_gap));
        car13.setInstructions(context.getString(R.string.result_spark_plug_hit));
        car13.setNotice(context.getString(R.string.result_notice_date_hit));
        car13.setRadioButton(true);
        HashMap<String, Integer> car011Map = new HashMap<>();
        // Gap bands: 1.8 mm belongs to "1.6mm~1.9mm" (status_suggest_deal), and 2.0 mm or more
        // matches ">=2.0mm" (status_deal).
        car011Map.put("<=1.5mm", R.string.status_normal);
        car011Map.put("1.6mm~1.9mm", R.string.status_suggest_deal);
        car011Map.put(">=2.0mm", R.string.status_deal);
        car13.setResult_map(car011Map);
        car13.setItem_id(108);
        CommonCheckItem car16 = support.ButtonStyler.addAndNext(engineItems, car13);
        car16.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car16.setInspection_item(context.getString(R.string.item_external_belt));
        car16.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        // Exceeding the belt mileage maps to status_deal, where the filter mileage items use
        // status_suggest_deal.
        car16.setInstructions(context.getString(R.string.result_belt_odo_hit, "60000KM"));
        car16.setNotice(context.getString(R.string.result_notice_odo_hit));
        car16.setRadioButton(true);
        HashMap<String, Integer> car0110 = new HashMap<>();
        car0110.put("<60000KM", R.string.status_normal);
        car0110.put(">60000KM", R.string.status_deal);
        car16.setResult_map(car0110);
        // The belt mileage item takes 110 and the belt exterior item after it takes 109, so ids
        // run backwards here.
        car16.setItem_id(110);
        CommonCheckItem car5 = support.ButtonStyler.addAndNext(engineItems, car16);
        car5.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car5.setInspection_item(context.getString(R.string.item_external_belt));
        HashMap<String, Integer> car0103 = LayoutFactory.withSubItem(context, R.string.item_exterior_check, car5);
        car0103.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0103.put(context.getString(R.string.result_subtle_cracks), R.string.status_suggest_deal);
        // Subtle cracks map to status_suggest_deal, while aging cracks and abnormal noise map to
        // status_deal.
        car0103.put(context.getString(R.string.result_aging_cracks), R.string.status_deal);
        car0103.put(context.getString(R.string.result_abnormal_noise), R.string.status_deal);
        car5.setResult_map(car0103);
        car5.setItem_id(109);
        CommonCheckItem car17 = support.ButtonStyler.addAndNext(engineItems, car5);
        car17.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car17.setInspection_item(context.getString(R.string.item_external_valve_cover));
        // The valve cover shell, connection hose and gasket items (111–113) share the same damaged
        // and leakage options at status_suggest_deal.
        HashMap<String, Integer> car0104 = LayoutFactory.withSubItem(context, R.string.item_shell, car17);
        car0104.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0104.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        car0104.put(context.getString(R.string.result_leakage), R.string.status_suggest_deal);
        car17.setResult_map(car0104);
        car17.setItem_id(111);
        CommonCheckItem car18 = support.ButtonStyler.addAndNext(engineItems, car17);
        car18.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car18.setInspection_item(context.getString(R.string.item_external_valve_cover));
        HashMap<String, Integer> car0105 = LayoutFactory.withSubItem(context, R.string.item_connection_hose, car18);
        car0105.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0105.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        car0105.put(context.getString(R.string.result_leakage), R.string.status_suggest_deal);
        car18.setResult_map(car0105);
        car18.setItem_id(112);
        CommonCheckItem car19 = support.ButtonStyler.addAndNext(engineItems, car18);
        car19.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car19.setInspection_item(context.getString(R.string.item_external_valve_cover));
        HashMap<String, Integer> car0106 = LayoutFactory.withSubItem(context, R.string.item_gasket, car19);
        car0106.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0106.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        car0106.put(context.getString(R.string.result_leakage), R.string.status_suggest_deal);
        car19.setResult_map(car0106);
        car19.setItem_id(113);
        CommonCheckItem car20 = support.ButtonStyler.addAndNext(engineItems, car19);
        car20.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car20.setInspection_item(context.getString(R.string.item_antifreeze));
        car20.setInspection_sub_item(context.getString(R.string.item_useful_life));
        // Antifreeze has both an age item (114) and a mileage item (115). Each formats its own
        // hint with the interval that its keys repeat.
        car20.setInstructions(context.getString(R.string.result_antifreeze_date_hit, "24个月"));
        car20.setNotice(context.getString(R.string.result_notice_date_hit));
        car20.setRadioButton(true);
        HashMap<String, Integer> car0111 = new HashMap<>();
        car0111.put("<=24个月", R.string.status_normal);
        car0111.put(">24个月", R.string.status_suggest_deal);
        car20.setResult_map(car0111);
        car20.setItem_id(114);
        CommonCheckItem car21 = support.ButtonStyler.addAndNext(engineItems, car20);
        car21.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car21.setInspection_item(context.getString(R.string.item_antifreeze));
        car21.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        car21.setInstructions(context.getString(R.string.result_antifreeze_odo_hit, "40000KM"));
        car21.setNotice(context.getString(R.string.result_notice_odo_hit));
        car21.setRadioButton(true);
        HashMap<String, Integer> car0112 = new HashMap<>();
        car0112.put("<40000KM", R.string.status_normal);
        car0112.put(">40000KM", R.string.status_suggest_deal);
        car21.setResult_map(car0112);
        car21.setItem_id(115);
        CommonCheckItem car31 = support.ButtonStyler.addAndNext(engineItems, car21);
        car31.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car31.setInspection_item(context.getString(R.string.item_antifreeze));
        HashMap<String, Integer> car0107 = LayoutFactory.withSubItem(context, R.string.item_liquid_level, car31);
        car0107.put(context.getString(R.string.result_normal), R.string.status_normal);
        // A low antifreeze level maps to status_suggest_deal, while a low brake fluid, oil or
        // gearbox oil level maps to status_deal.
        car0107.put(context.getString(R.string.result_short), R.string.status_suggest_deal);
        car31.setResult_map(car0107);
        car31.setItem_id(116);
        CommonCheckItem car22 = support.ButtonStyler.addAndNext(engineItems, car31);
        car22.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car22.setInspection_item(context.getString(R.string.item_antifreeze));
        HashMap<String, Integer> car0108 = LayoutFactory.withSubItem(context, R.string.item_traits, car22);
        car0108.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0108.put(context.getString(R.string.result_corrosion), R.string.status_suggest_deal);
        // Antifreeze traits offer corrosion, scale and oil beads, all at status_suggest_deal.
        car0108.put(context.getString(R.string.result_scale), R.string.status_suggest_deal);
        car0108.put(context.getString(R.string.result_oil_beads), R.string.status_suggest_deal);
        car22.setResult_map(car0108);
        car22.setItem_id(117);
        CommonCheckItem car23 = support.ButtonStyler.addAndNext(engineItems, car22);
        car23.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car23.setInspection_item(context.getString(R.string.item_antifreeze));
        HashMap<String, Integer> car0109 = LayoutFactory.withSubItem(context, R.string.item_leakage, car23);
        car0109.put(context.getString(R.string.result_normal), R.string.status_normal);
        // Water leakage maps to status_deal.
        car0109.put(context.getString(R.string.result_leakage_water), R.string.status_deal);
        car23.setResult_map(car0109);
        car23.setItem_id(118);
        CommonCheckItem car24 = support.ButtonStyler.addAndNext(engineItems, car23);
        car24.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car24.setInspection_item(context.getString(R.string.item_brake_fluid));
        car24.setInspection_sub_item(context.getString(R.string.item_useful_life));
        // Two resources are joined: the age hint formatted with the interval, then the general
        // brake fluid hint, which the water content item uses on its own.
        car24.setInstructions(context.getString(R.string.result_brake_fluid_date_hit, "24个月") +
                context.getString(R.string.result_brake_fluid_hit));
        car24.setNotice(context.getString(R.string.result_notice_date_hit));
        car24.setRadioButton(true);
        HashMap<String, Integer> car0113 = new HashMap<>();
        car0113.put("<24个月", R.string.status_normal);
        car0113.put(">24个月", R.string.status_suggest_deal);
        car24.setResult_map(car0113);
        car24.setItem_id(119);
        CommonCheckItem car25 = support.ButtonStyler.addAndNext(engineItems, car24);
        car25.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car25.setInspection_item(context.getString(R.string.item_brake_fluid));
        HashMap<String, Integer> car0120 = LayoutFactory.withSubItem(context, R.string.item_liquid_level, car25);
        car0120.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0120.put(context.getString(R.string.result_short), R.string.status_deal);
        car25.setResult_map(car0120);
        car25.setItem_id(120);
        CommonCheckItem car26 = support.ButtonStyler.addAndNext(engineItems, car25);
        car26.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car26.setInspection_item(context.getString(R.string.item_brake_fluid));
        car26.setInspection_sub_item(context.getString(R.string.item_water_content));
        // The water content item pairs the brake fluid hint with the date notice resource.
        car26.setInstructions(context.getString(R.string.result_brake_fluid_hit));
        car26.setNotice(context.getString(R.string.result_notice_date_hit));
        car26.setRadioButton(true);
        HashMap<String, Integer> car0114 = new HashMap<>();
        // Water content bands: 2.0% belongs to "1.5~2.5%" (status_suggest_deal) and 3% matches
        // ">2.5%" (status_deal).
        car0114.put("<=1.5%", R.string.status_normal);
        car0114.put("1.5~2.5%", R.string.status_suggest_deal);
        car0114.put(">2.5%", R.string.status_deal);
        car26.setResult_map(car0114);
        car26.setItem_id(121);
        CommonCheckItem car010 = support.ButtonStyler.addAndNext(engineItems, car26);
        car010.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car010.setInspection_item(context.getString(R.string.item_oil));
        car010.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        car010.setInstructions(context.getString(R.string.result_oil_hit));
        car010.setNotice(context.getString(R.string.result_notice_odo_hit));
        car010.setRadioButton(true);
        HashMap<String, Integer> car015 = new HashMap<>();
        // Two keys map to status_normal here: the "<5000km" band and result_feed.
        // applyNormalResults will record whichever of them its HashMap iteration visits last.
        // These keys spell the unit as lowercase km.
        car015.put("<5000km", R.string.status_normal);
        car015.put(context.getString(R.string.result_feed), R.string.status_normal);
        car015.put(">5000km", R.string.status_deal);
        car010.setResult_map(car015);
        car010.setItem_id(122);
        CommonCheckItem car011 = support.ButtonStyler.addAndNext(engineItems, car010);
        car011.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car011.setInspection_item(context.getString(R.string.item_oil));
        // Oil level, traits and spill items (123–125) each offer a single fault option at
        // status_deal.
        HashMap<String, Integer> car0151Map = LayoutFactory.withSubItem(context, R.string.item_liquid_level, car011);
        car0151Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0151Map.put(context.getString(R.string.result_short), R.string.status_deal);
        car011.setResult_map(car0151Map);
        car011.setItem_id(123);
        CommonCheckItem car012 = support.ButtonStyler.addAndNext(engineItems, car011);
        car012.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car012.setInspection_item(context.getString(R.string.item_oil));
        HashMap<String, Integer> car0152Map = LayoutFactory.withSubItem(context, R.string.item_traits, car012);
        car0152Map.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0152Map.put(context.getString(R.string.result_go_bad), R.string.status_deal);
        car012.setResult_map(car0152Map);
        car012.setItem_id(124);
        CommonCheckItem car013 = support.ButtonStyler.addAndNext(engineItems, car012);
        car013.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car013.setInspection_item(context.getString(R.string.item_oil));
        HashMap<String, Integer> car0153 = LayoutFactory.withSubItem(context, R.string.item_oil_spill, car013);
        car0153.put(context.getString(R.string.result_normal), R.string.status_normal);
        // The spill fault key is the item_oil_spill label itself rather than a result_ resource,
        // so the option text matches the sub-item label.
        car0153.put(context.getString(R.string.item_oil_spill), R.string.status_deal);
        car013.setResult_map(car0153);
        car013.setItem_id(125);
        CommonCheckItem car014 = support.ButtonStyler.addAndNext(engineItems, car013);
        car014.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car014.setInspection_item(context.getString(R.string.item_gearbox_oil));
        car014.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        // The hint argument and the map keys are separate literals with different unit text.
        // Changing the interval means editing both.
        car014.setInstructions(context.getString(R.string.result_gearbox_oil_odo_hit, "60000公里"));
        car014.setNotice(context.getString(R.string.result_notice_odo_hit));
        HashMap<String, Integer> car0154 = new HashMap<>();
        car014.setRadioButton(true);
        car0154.put("<60000KM", R.string.status_normal);
        car0154.put(">60000KM", R.string.status_deal);
        car014.setResult_map(car0154);
        car014.setItem_id(126);
        CommonCheckItem car0141 = support.ButtonStyler.addAndNext(engineItems, car014);
        car0141.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car0141.setInspection_item(context.getString(R.string.item_gearbox_oil));
        car0141.setInspection_sub_item(context.getString(R.string.item_useful_life));
        car0141.setInstructions(context.getString(R.string.result_gearbox_oil_date_hit, "24个月"));
        car0141.setNotice(context.getString(R.string.result_notice_date_hit));
        HashMap<String, Integer> car0155 = new HashMap<>();
        car0141.setRadioButton(true);
        car0155.put("<=24个月", R.string.status_normal);
        // Gearbox oil past its age or mileage limit maps to status_deal, stricter than the
        // antifreeze intervals.
        car0155.put(">24个月", R.string.status_deal);
        car0141.setResult_map(car0155);
        car0141.setItem_id(127);
        CommonCheckItem car0142 = support.ButtonStyler.addAndNext(engineItems, car0141);
        car0142.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car0142.setInspection_item(context.getString(R.string.item_gearbox_oil));
        // Gearbox oil level, traits and spill (128–130) reuse the same option layout as the engine
        // oil items.
        HashMap<String, Integer> car0156 = LayoutFactory.withSubItem(context, R.string.item_liquid_level, car0142);
        car0156.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0156.put(context.getString(R.string.result_short), R.string.status_deal);
        car0142.setResult_map(car0156);
        car0142.setItem_id(128);
        CommonCheckItem car0143 = support.ButtonStyler.addAndNext(engineItems, car0142);
        car0143.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car0143.setInspection_item(context.getString(R.string.item_gearbox_oil));
        HashMap<String, Integer> car0157 = LayoutFactory.withSubItem(context, R.string.item_traits, car0143);
        car0157.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0157.put(context.getString(R.string.result_go_bad), R.string.status_deal);
        car0143.setResult_map(car0157);
        car0143.setItem_id(129);
        CommonCheckItem car0144 = support.ButtonStyler.addAndNext(engineItems, car0143);
        car0144.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car0144.setInspection_item(context.getString(R.string.item_gearbox_oil));
        HashMap<String, Integer> car0158 = LayoutFactory.withSubItem(context, R.string.item_oil_spill, car0144);
        car0158.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0158.put(context.getString(R.string.item_oil_spill), R.string.status_deal);
        car0144.setResult_map(car0158);
        car0144.setItem_id(130);
        CommonCheckItem car0145 = support.ButtonStyler.addAndNext(engineItems, car0144);
        car0145.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car0145.setInspection_item(context.getString(R.string.item_directional_booster_oil));
        car0145.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        // Both booster oil interval items use result_booster_oil_hit without a format argument, so
        // their thresholds appear only in the keys.
        car0145.setInstructions(context.getString(R.string.result_booster_oil_hit));
        car0145.setNotice(context.getString(R.string.result_notice_odo_hit));
        car0145.setRadioButton(true);
        HashMap<String, Integer> car0159 = new HashMap<>();
        car0159.put("<40000KM", R.string.status_normal);
        car0159.put(">40000KM", R.string.status_deal);
        car0145.setResult_map(car0159);
        car0145.setItem_id(131);
        CommonCheckItem car0146 = support.ButtonStyler.addAndNext(engineItems, car0145);
        car0146.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car0146.setInspection_item(context.getString(R.string.item_directional_booster_oil));
        car0146.setInspection_sub_item(context.getString(R.string.item_useful_life));
        car0146.setInstructions(context.getString(R.string.result_booster_oil_hit));
        car0146.setNotice(context.getString(R.string.result_notice_date_hit));
        car0146.setRadioButton(true);
        HashMap<String, Integer> car0160 = new HashMap<>();
        car0160.put("<=24个月", R.string.status_normal);
        car0160.put(">24个月", R.string.status_deal);
        car0146.setResult_map(car0160);
        car0146.setItem_id(132);
        CommonCheckItem car0147 = support.ButtonStyler.addAndNext(engineItems, car0146);
        car0147.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car0147.setInspection_item(context.getString(R.string.item_directional_booster_oil));
        // The booster oil level sets its sub-item and radio flag directly instead of through
        // withSubItem. It is the only level item with a third option, result_short_serious at
        // status_deal.
        car0147.setInspection_sub_item(context.getString(R.string.item_liquid_level));
        car0147.setRadioButton(true);
        HashMap<String, Integer> car0161 = new HashMap<>();
        car0161.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0161.put(context.getString(R.string.result_short), R.string.status_suggest_deal);
        car0161.put(context.getString(R.string.result_short_serious), R.string.status_deal);
        car0147.setResult_map(car0161);
        car0147.setItem_id(133);
        CommonCheckItem car0148 = support.ButtonStyler.addAndNext(engineItems, car0147);
        car0148.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car0148.setInspection_item(context.getString(R.string.item_directional_booster_oil));
        HashMap<String, Integer> car0162 = LayoutFactory.withSubItem(context, R.string.item_traits, car0148);
        car0162.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0162.put(context.getString(R.string.result_go_bad), R.string.status_deal);
        // Booster oil traits treat both a spoiled state and corrosion as status_deal.
        car0162.put(context.getString(R.string.result_corrosion), R.string.status_deal);
        car0148.setResult_map(car0162);
        car0148.setItem_id(134);
        CommonCheckItem car0149 = support.ButtonStyler.addAndNext(engineItems, car0148);
        car0149.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car0149.setInspection_item(context.getString(R.string.item_directional_booster_oil));
        HashMap<String, Integer> car0163 = LayoutFactory.withSubItem(context, R.string.item_oil_spill, car0149);
        car0163.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0163.put(context.getString(R.string.item_oil_spill), R.string.status_deal);
        car0149.setResult_map(car0163);
        car0149.setItem_id(135);
        CommonCheckItem car0150 = support.ButtonStyler.addAndNext(engineItems, car0149);
        car0150.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car0150.setInspection_item(context.getString(R.string.item_glass_water));
        // Glass water level (136) has one fault option, result_short, at status_suggest_deal.
        HashMap<String, Integer> car0164 = LayoutFactory.withSubItem(context, R.string.item_liquid_level, car0150);
        car0164.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0164.put(context.getString(R.string.result_short), R.string.status_suggest_deal);
        car0150.setResult_map(car0164);
        car0150.setItem_id(136);
        CommonCheckItem car0151 = support.ButtonStyler.addAndNext(engineItems, car0150);
        car0151.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car0151.setInspection_item(context.getString(R.string.item_line));
        // Every circuit fault (short circuit, damage, ageing) maps to status_deal.
        HashMap<String, Integer> car0165 = LayoutFactory.withSubItem(context, R.string.item_circuits, car0151);
        car0165.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0165.put(context.getString(R.string.result_short_circuit), R.string.status_deal);
        car0165.put(context.getString(R.string.result_damaged), R.string.status_deal);
        car0165.put(context.getString(R.string.result_ageing), R.string.status_deal);
        car0151.setResult_map(car0165);
        car0151.setItem_id(137);
        CommonCheckItem car0152 = support.ButtonStyler.addAndNext(engineItems, car0151);
        car0152.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        car0152.setInspection_item(context.getString(R.string.item_line));
        HashMap<String, Integer> car0166 = LayoutFactory.withSubItem(context, R.string.item_pipe_line, car0152);
        car0166.put(context.getString(R.string.result_normal), R.string.status_normal);
        car0166.put(context.getString(R.string.result_leakage_water), R.string.status_deal);
        car0152.setResult_map(car0166);
        car0152.setItem_id(138);
        // The pipe line item is never passed to addAndNext. Only this explicit add puts it into
        // engineItems.
        engineItems.add(car0152);
    }

    /**
     * Groups a flat list by inspection_item title, keeping titles in first-seen order, and returns
     * ItemGroup objects. For example, titles A, B, A give group A with the first and third items
     * and group B with the second. As a side effect every item in the list loses its check flag,
     * including flags set by applyNormalResults, while its result fields are kept.
     */
    public final List groupByInspectionItem(List<CommonCheckItem> list) {
        // Holds ItemGroup objects; raw types are used, so callers must cast the elements.
        List items = new ArrayList();
        ArrayList itemTitles = new ArrayList();

        for (CommonCheckItem item : list) {
            // contains compares with equals, so items whose titles have the same text merge into
            // one group even if they come from different categories.
            if (!itemTitles.contains(item.getInspection_item())) {
                itemTitles.add(item.getInspection_item());
            }
        }

        // Each title triggers a full pass over the list, so the cost grows with titles times
        // items.
        for (String title : (ArrayList<String>) itemTitles) {
            ArrayList<CommonCheckItem> group = new ArrayList<>();
            for (CommonCheckItem item : list) {
                if (title.equals(item.getInspection_item())) {
                    // The reset happens before the work order filter, so items dropped below are
                    // cleared too.
                    item.setCheck(false);
                    // While the shared work order reports isInProgress, only items flagged by
                    // setCarWash(true) are kept; at other times every item with this title is
                    // kept. For example, with a work order in progress, a tread-condition group
                    // containing the one flagged item keeps just that item.
                    if (!WorkOrderManager.getInstance().isInProgress() || item.isCarWash()) {
                        group.add(item);
                    }
                }
            }
            // A title whose items were all filtered out produces no group, so the result never
            // contains empty groups.
            if (group.size() > 0) {
                ItemGroup itemGroup = new ItemGroup();
                itemGroup.setItem_title(title);
                itemGroup.setData(group);
                items.add(itemGroup);
            }
        }

        // No groups, including the case of an empty input list, gives null rather than an empty
        // list, so callers must check for null.
        if (items.size() > 0) {
            return items;
        }
        return null;
    }

    // Item ids are grouped by hundreds: <100 basic, 1xx engine, 2xx chassis, 3xx external, rest other.
    public final CommonCheckItem findItemById(long itemId) {
        // Example: 226 is at least 200 and below 300, so it is searched in chassisItems. 352 goes
        // to externalItems, 50 and any negative id to basicItems, and 450 to otherItems.
        String type = itemId < 100 ? "basic" :
                itemId < 200 ? "engine" :
                        itemId < 300 ? "chassis" :
                                itemId < 400 ? "external" : "other";

        // Only the list for the id's band is searched, so an item stored in a list whose band does
        // not contain its id is never found here.
        switch (type) {
            case "basic":
                for (CommonCheckItem item : basicItems) {
                    // Linear scan in list order that returns the first item with an equal id.
                    if (item.getItem_id() == itemId) {
                        return item;
                    }
                }
                break;

            case "engine":
                for (CommonCheckItem item : engineItems) {
                    if (item.getItem_id() == itemId) {
                        return item;
                    }
                }
                break;

            case "chassis":
                for (CommonCheckItem item : chassisItems) {
                    if (item.getItem_id() == itemId) {
                        return item;
                    }
                }
                break;

            case "external":
                for (CommonCheckItem item : externalItems) {
                    if (item.getItem_id() == itemId) {
                        return item;
                    }
                }
                break;

            case "other":
                for (CommonCheckItem item : otherItems) {
                    if (item.getItem_id() == itemId) {
                        return item;
                    }
                }
                break;
        }

        // Reached when the selected list holds no item with that id.
        return null;
    }


    /**
     * Copies one item's fields into a new JSONObject under snake_case keys. remark, photo_url and
     * deal_method fall back to the text "NULL" when empty, and is_custom and item_id are written
     * as strings.
     */
    public final JSONObject toJson(CommonCheckItem item) {
        JSONObject json = new JSONObject();
        try {
            // For the plain fields, JSONObject.put with a null value removes the key instead of
            // storing null, so a null category or instructions leaves that key out of the object.
            json.put("category", item.getCategory());
            json.put("inspection_item", item.getInspection_item());
            json.put("inspection_sub_item", item.getInspection_sub_item());
            json.put("result_option", item.getResult_option());
            json.put("importance", item.getImportance());
            // TextUtils.isEmpty treats null and zero-length text alike, so either becomes the
            // literal "NULL" and the key is always present.
            json.put("remark", TextUtils.isEmpty(item.getRemark()) ? "NULL" : item.getRemark());
            json.put("photo_url", TextUtils.isEmpty(item.getPhoto_url()) ? "NULL" : item.getPhoto_url());
            json.put("deal_method",
                    !TextUtils.isEmpty(item.getDeal_method()) ? item.getDeal_method() : "NULL");

            json.put("instructions", item.getInstructions());
            // String.valueOf turns the flag and the id into text; for example, item id 226 is
            // written as "226".
            json.put("is_custom", String.valueOf(item.getIsCustom()));
            json.put("repair_plan", item.getRepair_plan());
            json.put("standard_range", item.getStandard_range());
            json.put("item_id", String.valueOf(item.getItem_id()));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return json;
    }

    /**
     * For each item not yet checked, finds the option mapped to status_normal and records it as
     * the chosen result. The item is marked checked with the normal importance text and id. Items
     * already checked keep their results, and an item with no status_normal option stays
     * unchecked.
     */
    public final void applyNormalResults(List<CommonCheckItem> list) {
        // Resolved once before the loop, since the label is the same for every item.
        String importanceText = context.getString(R.string.status_normal);

        for (CommonCheckItem item : list) {
            if (!item.isCheck()) {
                Map<String, Integer> resultMap = item.getResult_map();

                // The loop does not stop at the first match. When two keys map to status_normal,
                // as in the oil mileage item, each overwrites the previous one and the key visited
                // last remains.
                for (String key : resultMap.keySet()) {
                    Integer value = resultMap.get(key);

                    // Compares the stored resource id, not the label, so the match does not depend
                    // on display language. For a tread depth item, this sets both standard_range
                    // and result_option to ">=4mm".
                    if (value.intValue() == R.string.status_normal) {
                        item.setCheck(true);
                        item.setStandard_range(key);
                        item.setResult_option(key);
                        item.setImportance(importanceText);
                        // importance keeps the translated text, while importance_id keeps the
                        // resource id of the same status.
                        item.setImportance_id(R.string.status_normal);
                    }
                }
            }
        }
    }
}
