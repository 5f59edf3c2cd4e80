package app.config3;

import app.net2.BaseEntity;

/**
 * One entry of the config service's url list: a lookup key and its address.
 */
public final class EcuItemClickListener extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "{key=" + key + ", value=" + value + "}";
    }
}
