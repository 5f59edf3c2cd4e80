/*
 * Holds one vehicle-inspection check item as plain get/set state. It keeps the category, item and
 * sub-item names, result option and result map, importance, remark, photo locations, handling
 * method and repair plan, plus flags for checked, radio button, uploaded, custom and car wash. The
 * constructor fills most text fields with empty strings so callers can read them without null
 * checks. photo_loacal_path and result_map stay null, and order_id and type stay 0, until they are
 * set. toString lists the fields in a fixed order for logging.
 */
package app.inspection;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;

import app.net2.BaseEntity;

import com.renvenix.x431.R;

import java.util.Map;

public final class CommonCheckItem extends BaseEntity {
    private String aliFilePath;
    private String category;
    private long custom_index;
    private String deal_method;
    private String importance;
    private int importance_id;
    private String inspection_item;
    private String inspection_sub_item;
    private String instructions;
    /**
     * Stored as 0 or 1. setIsCustom takes a boolean and maps it, but getIsCustom hands back the
     * int, so callers compare against 1, not true.
     */
    private int is_custom;
    private boolean isCarWash;
    private boolean isCheck;
    private boolean isRadioButton;
    private boolean isUploaded;
    private long item_id;
    private String notice;
    private int order_id;
    /**
     * The constructor does not set this field, so unlike the other text fields it is null until
     * setPhoto_loacal_path is called.
     */
    private String photo_loacal_path;
    private String photo_url;
    private String remark;
    private String repair_plan;
    /**
     * Null until setResult_map is called. The getter and setter share the same map object with the
     * caller, so edits made on either side show up here.
     */
    private Map<String, Integer> result_map;
    private String result_option;
    private String standard_range;
    private int type;
    /**
     * These three hold Android string resource ids, not status codes. Resolve them with getString
     * before showing them.
     */
    public static final int STATUS_NORMAL = R.string.status_normal;
    public static final int STATUS_DEAL = R.string.status_deal;
    public static final int STATUS_SUGGEST_DEAL = R.string.status_suggest_deal;

    /**
     * A new String field that should read as empty must be added here, or it starts as null like
     * photo_loacal_path.
     */
    public CommonCheckItem() {
        String empty = "";
        this.category = empty;
        this.inspection_item = empty;
        this.inspection_sub_item = empty;
        this.result_option = empty;
        this.importance = empty;
        this.remark = empty;
        this.photo_url = empty;
        this.deal_method = empty;
        this.repair_plan = empty;
        // The zero and false assignments repeat Java's defaults. They change nothing, but they
        // keep the full starting state in one place.
        this.importance_id = 0;
        this.isCheck = false;
        this.item_id = 0L;
        this.instructions = empty;
        this.notice = empty;
        this.isRadioButton = false;
        this.isUploaded = false;
        this.is_custom = 0;
        this.custom_index = 0L;
        this.standard_range = empty;
        this.isCarWash = false;
        this.aliFilePath = empty;
    }

    public final String getAliFilePath() {
        return this.aliFilePath;
    }

    public final String getCategory() {
        return this.category;
    }

    public final long getCustom_index() {
        return this.custom_index;
    }

    public final String getDeal_method() {
        return this.deal_method;
    }

    public final String getImportance() {
        return this.importance;
    }

    public final int getImportance_id() {
        return this.importance_id;
    }

    public final String getInspection_item() {
        return this.inspection_item;
    }

    public final String getInspection_sub_item() {
        return this.inspection_sub_item;
    }

    public final String getInstructions() {
        return this.instructions;
    }

    /**
     * Returns 0 or 1, the encoding that setIsCustom writes.
     */
    public final int getIsCustom() {
        return this.is_custom;
    }

    public final long getItem_id() {
        return this.item_id;
    }

    public final String getNotice() {
        return this.notice;
    }

    public final int getOrder_id() {
        return this.order_id;
    }

    public final String getPhoto_loacal_path() {
        return this.photo_loacal_path;
    }

    public final String getPhoto_url() {
        return this.photo_url;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getRepair_plan() {
        return this.repair_plan;
    }

    /**
     * Returns the stored map itself, not a copy, or null if none was set.
     */
    public final Map<String, Integer> getResult_map() {
        return this.result_map;
    }

    public final String getResult_option() {
        return this.result_option;
    }

    public final String getStandard_range() {
        return this.standard_range;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isCarWash() {
        return this.isCarWash;
    }

    public final boolean isCheck() {
        return this.isCheck;
    }

    public final boolean isRadioButton() {
        return this.isRadioButton;
    }

    public final boolean isUploaded() {
        return this.isUploaded;
    }

    /**
     * This setter and the other String setters store null as given, replacing the empty-string
     * default, so a getter can return null afterwards.
     */
    public final void setAliFilePath(String aliFilePath) {
        this.aliFilePath = aliFilePath;
    }

    public final void setCarWash(boolean isCarWash) {
        this.isCarWash = isCarWash;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public final void setCustom_index(long custom_index) {
        this.custom_index = custom_index;
    }

    public final void setDeal_method(String deal_method) {
        this.deal_method = deal_method;
    }

    public final void setImportance(String importance) {
        this.importance = importance;
    }

    public final void setImportance_id(int importance_id) {
        this.importance_id = importance_id;
    }

    public final void setInspection_item(String inspection_item) {
        this.inspection_item = inspection_item;
    }

    public final void setInspection_sub_item(String inspection_sub_item) {
        this.inspection_sub_item = inspection_sub_item;
    }

    public final void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    /**
     * true becomes 1 and false becomes 0. No other value can be stored through this setter.
     */
    public final void setIsCustom(boolean isCustom) {
        this.is_custom = isCustom ? 1 : 0;
    }

    public final void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public final void setNotice(String notice) {
        this.notice = notice;
    }

    public final void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public final void setPhoto_loacal_path(String photo_loacal_path) {
        this.photo_loacal_path = photo_loacal_path;
    }

    public final void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public final void setRadioButton(boolean isRadioButton) {
        this.isRadioButton = isRadioButton;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setRepair_plan(String repair_plan) {
        this.repair_plan = repair_plan;
    }

    /**
     * Keeps the caller's map by reference, so later changes to it show up in getResult_map and
     * toString.
     */
    public final void setResult_map(Map<String, Integer> map) {
        this.result_map = map;
    }

    public final void setResult_option(String result_option) {
        this.result_option = result_option;
    }

    public final void setStandard_range(String standard_range) {
        this.standard_range = standard_range;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    @Override
    public final String toString() {
        // The text starts with the label CommonCheckItemInfo rather than the class name. Fields
        // follow in a fixed order, with order_id first and standard_range last and text and
        // numeric fields mixed between them. isCarWash and aliFilePath are not part of the output.
        StringBuilder builder = b0_2.builderOf("CommonCheckItemInfo{order_id=");
        builder.append(this.order_id);
        builder.append(", category='");
        k0_2.appendAll(builder, this.category, '\'', ", inspection_item='");
        k0_2.appendAll(builder, this.inspection_item, '\'', ", inspection_sub_item='");
        k0_2.appendAll(builder, this.inspection_sub_item, '\'', ", result_option='");
        k0_2.appendAll(builder, this.result_option, '\'', ", importance='");
        k0_2.appendAll(builder, this.importance, '\'', ", remark='");
        k0_2.appendAll(builder, this.remark, '\'', ", photo_url='");
        k0_2.appendAll(builder, this.photo_url, '\'', ", deal_method='");
        k0_2.appendAll(builder, this.deal_method, '\'', ", repair_plan='");
        k0_2.appendAll(builder, this.repair_plan, '\'', ", photo_loacal_path='");
        k0_2.appendAll(builder, this.photo_loacal_path, '\'', ", importance_id=");
        builder.append(this.importance_id);
        builder.append(", isCheck=");
        builder.append(this.isCheck);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", item_id=");
        builder.append(this.item_id);
        builder.append(", instructions='");
        k0_2.appendAll(builder, this.instructions, '\'', ", notice='");
        k0_2.appendAll(builder, this.notice, '\'', ", isRadioButton=");
        builder.append(this.isRadioButton);
        builder.append(", isUploaded=");
        builder.append(this.isUploaded);
        builder.append(", is_custom=");
        builder.append(this.is_custom);
        builder.append(", result_map=");
        // StringBuilder.append prints a null map as null; otherwise it uses the map's own
        // toString.
        builder.append(this.result_map);
        builder.append(", custom_index=");
        builder.append(this.custom_index);
        builder.append(", standard_range='");
        return j0_2.appendToString(builder, this.standard_range, '\'', '}');
    }
}
