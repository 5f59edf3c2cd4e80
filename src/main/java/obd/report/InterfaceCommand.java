/*
 * Carries one interface command: an InterfaceModel plus system info, the order indexes of the
 * selected item and button, and default values for an input and a selection. The class only stores
 * what it is given and does no parsing or validation. Until set, the two order fields are 0 and
 * the object fields are null.
 */
package obd.report;

import app.net2.BaseEntity;

public final class InterfaceCommand extends BaseEntity {
    private String input_default_value;

    /**
     * Typed as a parsed InterfaceModel object, not a raw string, even though its name ends in
     * json.
     */
    private InterfaceModel interface_json;

    private int select_button_order;

    private String select_default_item;

    private int select_item_order;

    private String system_info;

    public String getInput_default_value() {
        return this.input_default_value;
    }

    public InterfaceModel getInterface_json() {
        return this.interface_json;
    }

    public int getSelect_button_order() {
        return this.select_button_order;
    }

    public String getSelect_default_item() {
        return this.select_default_item;
    }

    public int getSelect_item_order() {
        return this.select_item_order;
    }

    public String getSystem_info() {
        return this.system_info;
    }

    public void setInput_default_value(String str) {
        this.input_default_value = str;
    }

    public void setInterface_json(InterfaceModel interfaceJsonModel) {
        this.interface_json = interfaceJsonModel;
    }

    public void setSelect_button_order(int i) {
        this.select_button_order = i;
    }

    public void setSelect_default_item(String str) {
        this.select_default_item = str;
    }

    public void setSelect_item_order(int i) {
        this.select_item_order = i;
    }

    public void setSystem_info(String str) {
        this.system_info = str;
    }

    public String toString() {
        // Embeds interface_json through that model's own toString, printing "null" when it is
        // unset. The string fields are quoted, while the two int orders are not.
        StringBuilder append = new StringBuilder("InterfaceCommandModel{interface_json=").append(this.interface_json).append(", system_info='").append(this.system_info).append('\'').append(", select_item_order=").append(this.select_item_order).append(", select_button_order=").append(this.select_button_order).append(", input_default_value='").append(this.input_default_value).append('\'').append(", select_default_item='").append(this.select_default_item).append('\'');
        append.append('}');
        return append.toString();
    }
}
