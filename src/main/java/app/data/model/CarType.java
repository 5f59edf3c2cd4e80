package app.data.model;

import app.net2.BaseEntity;

/**
 * Holds one car type on top of BaseEntity: autoId, typeId, a name and a second descriptive name,
 * all as strings. Nothing here checks that autoId and typeId refer to existing entries, and unset
 * fields stay null.
 */
public final class CarType extends BaseEntity {
    private String autoId;
    private String typeId;
    private String typeName;
    private String typeNameDesc;

    public String getAutoId() {
        return this.autoId;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public String getTypeNameDesc() {
        return this.typeNameDesc;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeNameDesc(String typeNameDesc) {
        this.typeNameDesc = typeNameDesc;
    }
}
