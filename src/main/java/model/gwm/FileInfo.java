/*
 * Bean describing one file by id, name, version, fileCode and size, all held as strings, with a
 * toString that prints every field.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class FileInfo extends BaseEntity {
    private String fileCode;
    private String id;
    private String name;
    private String size;
    private String version;

    @Override
    public String toString() {
        // Unlike the other fields, size is printed without quotes, so a null size shows as null
        // and an empty one shows nothing after "size=".
        return "FileInfo{id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", version='" + this.version + '\'' + ", fileCode='" + this.fileCode + '\'' + ", size=" + this.size + '}';
    }

    public String getFileCode() {
        return this.fileCode;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getSize() {
        return this.size;
    }

    public String getVersion() {
        return this.version;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
