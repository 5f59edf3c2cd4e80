/*
 * Holds one folder's record as plain strings plus an is_today flag. Each field has a matching
 * getter and setter that stores or returns the value exactly as given, with no validation or
 * conversion. Being Serializable, an instance can travel whole wherever Java serialization is
 * used, such as an Android Bundle.
 */
package data.model;

import java.io.Serializable;

public final class FolderInfo implements Serializable {
    /**
     * Creation and update times are kept as raw strings, so parsing or comparing them is left to
     * the caller.
     */
    private String create_time;
    private String description;
    private String folder_address;
    private boolean is_today;
    private String name;
    private String owner;
    private String update_time;
    /**
     * The record identifier is also a string and is not checked for presence or uniqueness.
     */
    private String _id;

    public String getCreate_time() {
        return this.create_time;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFolder_address() {
        return this.folder_address;
    }

    public String getName() {
        return this.name;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public String get_id() {
        return this._id;
    }

    /**
     * The boolean getter keeps the field's snake_case name, so it reads is_today() rather than
     * isToday().
     */
    public boolean is_today() {
        return this.is_today;
    }

    public void setCreate_time(String createTime) {
        this.create_time = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFolder_address(String folderAddress) {
        this.folder_address = folderAddress;
    }

    public void setIs_today(boolean isToday) {
        this.is_today = isToday;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setUpdate_time(String updateTime) {
        this.update_time = updateTime;
    }

    public void set_id(String id) {
        this._id = id;
    }
}
